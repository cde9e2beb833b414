// Stand-in for the chart library's utilities: the default value and the platform version.
package unnamed;

import android.os.Build;

public final class ChartUtils {

    /**
     * The starting value of a usage figure: 0.
     */
    public static final double DEFAULT_VALUE = 0;

    private ChartUtils() {
    }

    /**
     * The platform's API level, Build.VERSION.SDK_INT.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
