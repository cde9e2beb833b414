// Stand-in for Facebook Audience Network's Ad: the ad a callback is about.
package com.facebook.ads;

/** An ad. */
public interface Ad {
}
