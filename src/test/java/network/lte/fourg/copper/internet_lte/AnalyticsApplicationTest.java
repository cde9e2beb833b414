/*
 * Checks the handler that the app's Application registers for opened push notifications, by
 * reading ShadowLog entries under the tag "OneSignalExample". A plain "Opened" result, with no
 * data and no action id, must log nothing. A button action with additionalData {"CustomKey":"x"}
 * must log the custom key line and then the button line, in that order.
 */
package network.lte.fourg.copper.internet_lte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.NotificationAction;
import unnamed.NotificationOpenResult;
import unnamed.PushNotifications;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApplicationTest {

    /**
     * Collects the messages logged under the handler's tag, in the order they were logged.
     */
    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalExample"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void appStartRegistersHandlerThatLogsCustomKeyAndPressedButton() throws Exception {
        // Robolectric has created AnalyticsApplication from the manifest for this test.
        NotificationOpenResult plain = new NotificationOpenResult();
        plain.action.type = NotificationAction.ActionType.Opened;
        // Hands the result straight to PushNotifications, as the notification library would on an
        // open.
        PushNotifications.notificationOpened(plain);
        assertTrue(logged().isEmpty());

        NotificationOpenResult button = new NotificationOpenResult();
        button.action.type = NotificationAction.ActionType.ActionTaken;
        button.action.actionId = "x1";
        button.notification.payload.additionalData = new JSONObject("{\"CustomKey\":\"x\"}");
        PushNotifications.notificationOpened(button);
        // Exactly two lines, the key line first: the order is part of the check.
        assertEquals(List.of("CustomKey set with value: x", "Button pressed with id: x1"), logged());
    }
}
