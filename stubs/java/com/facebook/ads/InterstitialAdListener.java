// Stand-in for Facebook Audience Network's InterstitialAdListener: the six callbacks the app
// overrides.
package com.facebook.ads;

/** Receives what happens to an interstitial. */
public interface InterstitialAdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
