// Stand-in for Facebook Audience Network's InterstitialAd: no ad network here, so every load ends
// in no fill and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial that never loads. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Loads an ad. The answer, always an error, comes later on the main thread, to the listener
     * that is set by then.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    /** Sets the listener. */
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: there is none, so it does nothing. */
    public void show() {
    }
}
