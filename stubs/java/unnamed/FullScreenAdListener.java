// Stand-in for AdMob's interstitial listener: the same callbacks as any ad listener.
package unnamed;

/** Listener for a {@link FullScreenAd}. */
public abstract class FullScreenAdListener extends AdEventListener {
}
