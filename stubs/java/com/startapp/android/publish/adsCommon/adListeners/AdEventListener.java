// Stand-in for StartApp's ad listener.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

/** Told whether an ad load succeeded. */
public interface AdEventListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
