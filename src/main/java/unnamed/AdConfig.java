package unnamed;

/**
 * The ad settings shared by every screen. The splash screen replaces the ids and
 * isAdScreenActive with the ad server's answer; until then these defaults apply.
 */
public class AdConfig {

    /**
     * These are plain static fields: any screen may change them, and the last write holds for all.
     */
    public static boolean adsEnabled = true;

    /** "YES" opens the launch screen after the splash, anything else opens Home. */
    public static String isAdScreenActive = "YES";
    /** "YES" makes back on the privacy policy open the launch screen. */
    public static String showLaunchOnBack = "YES";
    /** "YES" makes back on Home open the launch screen. */
    public static String backPressAdMode = "YES";

    /** The ad service; the file names ("getalladswithadid.php", ...) are appended to it. */
    public static String serverUrl = "http://ads.example/prank_adservice/";
    /**
     * Not derived from serverUrl, so moving the service means changing both.
     */
    public static String privacyPolicyUrl = "http://ads.example/prank_adservice/privacy_policy.html";

    public static String startAppId = "";

    public static String fbNativeAdId1 = "";
    public static String fbNativeAdId2 = "";
    public static String fbInterstitialAdId1 = "";
    public static String fbInterstitialAdId2 = "";
    public static String fbBannerAdId = "";

    public static String googleRewardAdId = "";
    public static String googleNativeAdId1 = "";
    public static String googleNativeAdId2 = "";
    public static String googleInterstitialAdId1 = "";
    public static String googleInterstitialAdId2 = "";
    public static String googleBannerAdId = "";
}
