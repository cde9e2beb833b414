// Stand-in for StartApp's native ad loader: no ad network here, so every load ends in no fill.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/** Loads native ads; it never gets any. */
public class StartAppNativeAd extends Ad {

    /** Stored only: apps create this as a field, before the activity is set up. */
    private final Context context;

    public StartAppNativeAd(Context context) {
        this.context = context;
    }

    /** Asks for ads. The answer, always no fill, comes later on the main thread. */
    public void loadAd(NativeAdPreferences prefs, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(StartAppNativeAd.this);
            }
        });
    }

    /** The ads received: always none. */
    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<NativeAdDetails>();
    }
}
