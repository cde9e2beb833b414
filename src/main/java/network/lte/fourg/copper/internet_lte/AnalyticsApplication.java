package network.lte.fourg.copper.internet_lte;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import unnamed.NotificationAction;
import unnamed.NotificationOpenResult;
import unnamed.PushNotifications;

/**
 * Registers push handling once per process, because the Application's onCreate runs before any
 * activity or service.
 */
public class AnalyticsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Push notification initialization
        PushNotifications.builder(this).setNotificationOpenedHandler(new NotificationOpenedHandler()).init();
    }


    /**
     * Only logs what it receives. Opening the notification does not start or route to any screen
     * here.
     */
    class NotificationOpenedHandler implements PushNotifications.OpenedHandler {
        /**
         * Logs the "CustomKey" value of the notification's additional data and the id of a pressed action button.
         *
         * @param result the opened notification and the action taken on it
         */
        @Override
        public void onNotificationOpened(NotificationOpenResult result) {
            NotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            String customKey;

            // Notifications without additional data skip the key lookup. The action check below
            // still runs.
            if (data != null) {
                // A null fallback lets a missing key be told apart from a present one, so only
                // keys that are really set get logged.
                customKey = data.optString("CustomKey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "CustomKey set with value: " + customKey);
            }

            // A plain tap on the notification body is not logged. Only a pressed action button is.
            if (actionType == NotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionId);
        }
    }

}
