// Stand-in for Facebook Audience Network's ad error (obfuscated name "c").
package com.facebook.ads;

/** Why an ad did not load. */
public class c {
}
