// Stand-in for Facebook Audience Network's ad type (obfuscated name "a"): the ad a callback is
// about.
package com.facebook.ads;

/** An ad. */
public interface a {
}
