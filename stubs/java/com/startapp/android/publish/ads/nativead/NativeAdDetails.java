// Stand-in for StartApp's native ad: one received ad. None is ever received here.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

/** One native ad. */
public interface NativeAdDetails {

    /** Reports that the ad was shown. */
    void sendImpression(Context context);

    /** Reports that the ad was tapped. */
    void sendClick(Context context);

    Bitmap getImageBitmap();

    String getTitle();
}
