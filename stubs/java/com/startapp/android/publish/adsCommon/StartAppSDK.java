// Stand-in for StartApp's SDK entry point: no ad network here, so there is nothing to set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** StartApp's SDK. */
public class StartAppSDK {

    /** Sets up the SDK for the app id; does nothing. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
