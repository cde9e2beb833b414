// Stand-in for the push SDK's notification action: how the user opened a notification.
package unnamed;

/** How a notification was opened. */
public class NotificationAction {

    public ActionType type;

    /** The id of the pressed action button, if one was pressed. */
    public String actionId;

    public enum ActionType {
        /** The body of the notification was tapped. */
        Opened,
        /** An action button was pressed. */
        ActionTaken
    }
}
