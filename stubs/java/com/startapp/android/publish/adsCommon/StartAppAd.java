// Stand-in for StartApp's full-screen ad: no ad network here, so nothing is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** StartApp's full-screen ads. */
public class StartAppAd {

    /** Shows an ad: there is none, so it does nothing. */
    public static void showAd(Context context) {
    }

    /** Turns off the launch splash ad: there is none, so it does nothing. */
    public static void disableSplash() {
    }
}
