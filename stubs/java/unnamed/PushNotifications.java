// Stand-in for the push notification service's SDK: there is no push service here, so a
// notification reaches the app only when something hands one to notificationOpened.
package unnamed;

import android.content.Context;

/** Entry point of the push SDK. */
public final class PushNotifications {

    /** The handler that init() registered, or null before that. */
    private static OpenedHandler openedHandler;

    private PushNotifications() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    /**
     * Hands an opened notification to the registered handler, on the calling thread, as the
     * service does when the user taps one. Does nothing if no handler is registered.
     */
    public static void notificationOpened(NotificationOpenResult result) {
        if (openedHandler != null) {
            openedHandler.onNotificationOpened(result);
        }
    }

    /** Sets up the SDK. */
    public static final class Builder {

        private OpenedHandler handler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(OpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** Starts the SDK: registers the handler, replacing any earlier one. */
        public void init() {
            openedHandler = handler;
        }
    }

    /** Told when the user opens a notification. */
    public interface OpenedHandler {
        void onNotificationOpened(NotificationOpenResult result);
    }
}
