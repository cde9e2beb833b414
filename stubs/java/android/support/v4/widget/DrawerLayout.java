// Stand-in for the Android support library's DrawerLayout: a FrameLayout whose drawer child is
// shown over the content when opened and hidden when closed (no sliding, no scrim).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer is the child whose android:layout_gravity is start (or left). It is hidden (GONE)
 * when added and shown on top of the other children when opened. Listeners are told when it
 * opens and closes.
 */
public class DrawerLayout extends FrameLayout {

    private View drawer;
    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Only the first start child becomes the drawer; the library also takes end drawers.
        if (drawer == null && (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            drawer = child;
            drawer.setVisibility(GONE);
            // An open drawer takes the touches on its area instead of the content below.
            drawer.setClickable(true);
        }
    }

    /** Adds a listener that is told when the drawer opens and closes. */
    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Closes the drawer. */
    public void closeDrawer(View drawerView) {
        // The view is ignored here, unlike the library.
        closeDrawer();
    }

    /** Closes the drawer. */
    public void closeDrawers() {
        closeDrawer();
    }

    /** Closes the drawer (there is only the start one). */
    public void closeDrawer(int gravity) {
        closeDrawer();
    }

    public boolean isDrawerOpen() {
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        if (drawer == null || isDrawerOpen()) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer() {
        if (!isDrawerOpen()) {
            return;
        }
        drawer.setVisibility(GONE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerClosed(drawer);
        }
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
