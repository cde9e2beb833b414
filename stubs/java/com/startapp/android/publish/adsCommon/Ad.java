// Stand-in for StartApp's ad: what its listener callbacks are about.
package com.startapp.android.publish.adsCommon;

/** An ad. */
public class Ad {
}
