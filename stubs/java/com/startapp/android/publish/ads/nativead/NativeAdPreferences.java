// Stand-in for StartApp's native ad preferences: the settings are chained and, with no ad network
// to send them to, dropped.
package com.startapp.android.publish.ads.nativead;

/** What a native ad request asks for. */
public class NativeAdPreferences {

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
