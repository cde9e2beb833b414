// Stand-in for Facebook Audience Network's interstitial ad (obfuscated name "h"): no ad network
// here, so every load ends in no fill and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial that never loads. */
public class h implements a {

    private k listener;

    public h(Context context, String placementId) {
    }

    /**
     * Loads an ad. The answer, always an error, comes later on the main thread, to the listener
     * that is set by then.
     */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(h.this, new c());
                }
            }
        });
    }

    /** Sets the listener. */
    public void a(k listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Shows the ad: there is none, so it does nothing. */
    public void c() {
    }
}
