// Stand-in for AdMob's banner size.
package unnamed;

/** The size of a banner ad. */
public final class BannerAdSize {

    /** The standard 320x50 banner. */
    public static final BannerAdSize STANDARD = new BannerAdSize();

    private BannerAdSize() {
    }
}
