// Stand-in for the Android support library's GridLayoutManager: tells RecyclerView to show its
// items in rows of spanCount.
package android.support.v7.widget;

import android.content.Context;

/** Arranges a RecyclerView's items in rows (columns when horizontal) of spanCount items. */
public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
