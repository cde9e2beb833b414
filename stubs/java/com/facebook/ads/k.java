// Stand-in for Facebook Audience Network's interstitial listener (obfuscated name "k"): the six
// callbacks the app overrides.
package com.facebook.ads;

/** Receives what happens to an interstitial. */
public interface k {

    /** The ad has loaded. */
    void a(a ad);

    /** The ad did not load. */
    void a(a ad, c error);

    void b(a ad);

    void c(a ad);

    void d(a ad);

    /** The ad was dismissed. */
    void e(a ad);
}
