// Stand-in for AdMob's ad listener: the callbacks an ad view or full-screen ad makes, each empty
// so a caller overrides only the ones it needs.
package unnamed;

/** Receives what happens to an ad; every callback does nothing unless overridden. */
public abstract class AdEventListener {

    /** An ad has arrived. */
    public void onAdLoaded() {
    }

    /** The ad request ended without an ad; errorCode 3 means no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad has been opened over the screen. */
    public void onAdOpened() {
    }

    /** The user has closed the ad. */
    public void onAdClosed() {
    }
}
