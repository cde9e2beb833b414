// Stand-in for the Android support library's LocalBroadcastManager: only what the app calls,
// getInstance and unregisterReceiver (the app registers nothing).
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** One instance per process; unregistering a receiver that is not registered (or null) does nothing. */
public class LocalBroadcastHelper {

    private static LocalBroadcastHelper instance;

    private final Set<BroadcastReceiver> receivers = new HashSet<>();

    private LocalBroadcastHelper() {
    }

    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper();
        }
        return instance;
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }
}
