// Stand-in for the push SDK's opened-notification result: which notification was opened and how.
package unnamed;

import org.json.JSONObject;

/** An opened notification; every part starts empty, ready to be filled in. */
public class NotificationOpenResult {

    /** How it was opened. */
    public NotificationAction action = new NotificationAction();

    public Notification notification = new Notification();

    /** A received notification. */
    public static class Notification {
        public Payload payload = new Payload();
    }

    /** What a notification carries. */
    public static class Payload {
        /** The sender's extra key/value data, or null if it sent none. */
        public JSONObject additionalData;
    }
}
