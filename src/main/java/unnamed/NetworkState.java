package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone is online.
 */
public class NetworkState {

    /** True when the active network is connected; false without a network. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the phone counts as offline.
        if (manager == null)
            return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is only connecting does not count.
        return info != null && info.isConnected();
    }
}
