// Stand-in for AdMob's banner view: no ad network here, so every load ends in no fill.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner ad view that never gets an ad: it stays empty, and so takes no room. */
public class BannerAdView extends FrameLayout {

    /** The no-fill error code. */
    private static final int ERROR_NO_FILL = 3;

    private AdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Asks for an ad. The answer, always no fill, comes later on the main thread, to the listener
     * that is set by then.
     */
    public void loadAd(AdLoadRequest request) {
        // Unlike AdMob, this does not check that the size and ad unit id were set first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_FILL);
                }
            }
        });
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }
}
