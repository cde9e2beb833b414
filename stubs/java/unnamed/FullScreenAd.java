// Stand-in for AdMob's interstitial ad: no ad network here, so every load ends in no fill and
// nothing is ever shown.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that never loads. */
public class FullScreenAd {

    /** The no-fill error code. */
    private static final int ERROR_NO_FILL = 3;

    private AdEventListener listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for an ad. The answer, always no fill, comes later on the main thread, to the listener
     * that is set by then.
     */
    public void loadAd(AdLoadRequest request) {
        // Unlike AdMob, this does not check that the ad unit id was set first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_FILL);
                }
            }
        });
    }

    /** Always false: no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing: there is no ad to show. */
    public void show() {
    }
}
