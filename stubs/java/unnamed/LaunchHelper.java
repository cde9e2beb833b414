// Stand-in for a launch-time library that the app starts from its first screen; nothing says what
// it does, so this one does nothing.
package unnamed;

import android.app.Activity;

/** Started once by the launch screen. */
public final class LaunchHelper {

    private LaunchHelper() {
    }

    public static LaunchHelper with(Activity activity) {
        return new LaunchHelper();
    }

    /** Does nothing. */
    public void run() {
    }
}
