// Stand-in for the Android support library's ActionBarDrawerToggle: the toolbar's navigation button
// that opens and closes a DrawerLayout's drawer.
package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * {@link #sync()} puts a navigation button on the toolbar; a click opens the drawer when it is
 * closed and closes it when it is open. The button's content description is the open string
 * while the drawer is closed and the close string while it is open. Add the toggle to the
 * drawer (DrawerLayout.addDrawerListener) so it hears when the drawer opens and closes.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescRes;
    private final int closeDescRes;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                        int openDescRes, int closeDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toolbar.setNavigationContentDescription(closeDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toolbar.setNavigationContentDescription(openDescRes);
    }

    /** Puts the navigation button on the toolbar. */
    public void sync() {
        // A fixed icon; the support library draws an arrow that turns as the drawer moves.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen() ? closeDescRes : openDescRes);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen()) {
                    drawerLayout.closeDrawer();
                } else {
                    drawerLayout.openDrawer();
                }
            }
        });
    }
}
