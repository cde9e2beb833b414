// Stand-in for StartApp's banner view: no ad network here, so it is an empty area that the app
// hides and shows.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty banner; layouts declare it, so it has the inflation constructor. */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the banner (GONE). */
    public void hideBanner() {
        setVisibility(GONE);
    }

    /** Shows the banner again (VISIBLE). */
    public void showBanner() {
        setVisibility(VISIBLE);
    }
}
