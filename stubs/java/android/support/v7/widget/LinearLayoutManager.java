// Stand-in for the Android support library's LinearLayoutManager: tells RecyclerView to show its
// items in one column (or one row).
package android.support.v7.widget;

import android.content.Context;

/** Arranges a RecyclerView's items one after another in the chosen orientation. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /** Sets the orientation: {@link #VERTICAL} or {@link #HORIZONTAL}. */
    public void setOrientation(int orientation) {
        // The library throws for other values; this stub keeps any.
        this.orientation = orientation;
    }
}
