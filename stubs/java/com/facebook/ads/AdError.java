// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
}
