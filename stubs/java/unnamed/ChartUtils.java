// Stand-in for the chart library's utilities: the platform version.
package unnamed;

import android.os.Build;

public final class ChartUtils {

    private ChartUtils() {
    }

    /**
     * The platform's API level, Build.VERSION.SDK_INT.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
