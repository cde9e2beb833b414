/*
 * Drives the Home_4GLTE screen through its buttons, its navigation drawer and the back key,
 * checking which intents each one starts. tap and tapMenu act as a user would: drawer entries are
 * reached by first clicking the toolbar's navigation button. That button is found by its content
 * description, which switches between the "open" and "close" strings. Each tap returns the next
 * intent from the activity shadow, or null if nothing started. Settings screens are checked by
 * explicit components in com.android.settings, and tearDown restores AdConfig.backPressAdMode, the
 * only shared static the tests change.
 */
package network.lte.fourg.copper.internet_lte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import network.lte.fourg.copper.R;
import network.lte.fourg.copper.activity.MainActivity;
import network.lte.fourg.copper.activity.TableActivity;
import network.lte.fourg.copper.ads.AdActivityFirst;
import network.lte.fourg.copper.speedtest.SpeedTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept without a scheme, so one tail builds both the https share link and the http fallback
     * URL.
     */
    private static final String STORE = "://play.google.com/store/apps/details?id=";
    private static final String PKG = "network.lte.fourg.copper";

    /**
     * Read when JUnit creates the test instance, before the test body changes the field.
     */
    private final String savedBackPressAdMode = AdConfig.backPressAdMode;
    /**
     * The screen from the latest start(); the helpers act on it.
     */
    private Home_4GLTE home;

    @After
    public void tearDown() {
        AdConfig.backPressAdMode = savedBackPressAdMode;
    }

    private Home_4GLTE start() {
        home = Robolectric.buildActivity(Home_4GLTE.class).setup().get();
        return home;
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen();
    }

    /** Taps the toolbar's navigation button. */
    private void tapToolbarButton() {
        ArrayList<View> found = new ArrayList<>();
        // The description reads "navigation_drawer_open" while the drawer is closed and
        // "navigation_drawer_close" while it is open; exactly one view must match.
        home.findViewById(R.id.toolbar).findViewsWithText(found,
                home.getString(drawerOpen() ? R.string.navigation_drawer_close : R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** Clicks a Home button, or opens the drawer and clicks its entry; returns what was started. */
    private Intent tap(int id) {
        // An id whose parent is nav_view is a drawer entry: the drawer is opened first, and after
        // the click it must have closed.
        boolean inDrawer = home.findViewById(id).getParent() == home.findViewById(R.id.nav_view);
        if (inDrawer) {
            tapToolbarButton();
            assertTrue(drawerOpen());
        }
        home.findViewById(id).performClick();
        if (inDrawer)
            assertFalse(drawerOpen());
        // Takes the intent off the queue, so the next tap sees only what it started itself.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the drawer and taps the menu line with this title; returns what was started. */
    private Intent tapMenu(int titleRes) {
        tapToolbarButton();
        ViewGroup nav = (ViewGroup) home.findViewById(R.id.nav_view);
        View line = null;
        // Scans nav_view's direct children for a TextView with this title. If none matches, line
        // stays null and performClick throws, failing the test.
        for (int i = 0; i < nav.getChildCount(); i++) {
            View child = nav.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().equals(home.getString(titleRes)))
                line = child;
        }
        line.performClick();
        assertFalse(drawerOpen());
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static void assertSettings(String screen, Intent started) {
        // Compares the whole component: the settings package plus that package and the given
        // screen name.
        assertEquals(new ComponentName("com.android.settings", "com.android.settings." + screen),
                started.getComponent());
    }

    @Test
    public void homeShowsHelpHidesOverlayAfterOneSecondAndToolbarButtonTogglesDrawer() {
        // Records the time before start(), so the one-second delay is measured from creation.
        long created = SystemClock.uptimeMillis();
        start();
        assertEquals(home.getString(R.string.How_To_USE) + Build.MODEL + home.getString(R.string.phones),
                ((TextView) home.findViewById(R.id.text1)).getText().toString());
        View overlay = home.findViewById(R.id.pRelativeLayout);
        // setup() itself moves the clock on a little (visible()).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, overlay.getVisibility());

        assertFalse(drawerOpen());
        tapToolbarButton();
        assertTrue(drawerOpen());
        assertEquals(View.VISIBLE, home.findViewById(R.id.nav_view).getVisibility());
        tapToolbarButton();
        assertFalse(drawerOpen());
    }

    @Test
    public void homeHidesOverlayAtOnceWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network, then no active network at all; both count as offline and
        // hide the overlay during setup.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(View.GONE, start().findViewById(R.id.pRelativeLayout).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.pRelativeLayout).getVisibility());
    }

    @Test
    public void homeButtonsAndDrawerEntriesOpenTheirScreens() {
        start();
        // button1 and first_sim open RadioInfo; sim2 and dual_sim open TestingSettings, whose
        // intents also carry FLAG_ACTIVITY_NEW_TASK.
        assertSettings("RadioInfo", tap(R.id.button1));
        assertSettings("RadioInfo", tap(R.id.first_sim));
        for (int id : new int[] {R.id.sim2, R.id.dual_sim}) {
            Intent started = tap(id);
            assertSettings("TestingSettings", started);
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        assertStarts(MainActivity.class, tap(R.id.RateUsApp));
        assertStarts(MainActivity.class, tap(R.id.nav_network_graph));
        assertStarts(SpeedTestActivity.class, tap(R.id.button2));
        assertStarts(SpeedTestActivity.class, tap(R.id.nav_network_speed));
        assertStarts(TableActivity.class, tap(R.id.llSpeedTable));
        assertStarts(TableActivity.class, tap(R.id.nav_day_table));
        assertFalse(home.isFinishing());
        // Exit starts nothing and finishes Home.
        assertNull(tap(R.id.nav_exit));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeToastsWhereThePhoneHasNoSettingsScreen() {
        start();
        // Explicit intents that no installed activity resolves now throw ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With RadioInfo unresolvable, button1 starts nothing and toasts Inconvenience; dual_sim
        // toasts D_Inconvenience instead.
        assertNull(tap(R.id.button1));
        assertEquals(home.getString(R.string.Inconvenience), ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.dual_sim));
        assertEquals(home.getString(R.string.D_Inconvenience), ShadowToast.getTextOfLatestToast());
        // Exactly two toasts, one per failed tap.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void drawerMenuSharesRatesOpensStorePagesAndCloses() {
        start();
        Intent share = tapMenu(R.string.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Share sends plain text holding the https link to the app's own store page.
        assertEquals("https" + STORE + PKG, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://details?id=" + PKG, tapMenu(R.string.rate_us).getDataString());
        assertEquals("market://details?id=" + home.getString(R.string.MTK_Engineering_App_Package),
                tapMenu(R.string.mtk_engineering_app).getDataString());
        assertEquals("market://details?id=" + home.getString(R.string.SINGLE_SIM_4G_ONLY_Package),
                tapMenu(R.string.single_sim_4g_only).getDataString());
        assertSettings("RadioInfo", tapMenu(R.string.radio_info));
        assertSettings("TestingSettings", tapMenu(R.string.testing_settings));
        // The privacy policy entry starts no activity through this shadow, and Home stays open.
        assertNull(tapMenu(R.string.privacy_policy));
        assertFalse(home.isFinishing());

        // No store app: rate falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the http store URL resolves now, so the market: intent throws and rate falls back
        // to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http" + STORE + PKG)), browser);
        assertEquals("http" + STORE + PKG, tapMenu(R.string.rate_us).getDataString());

        // Close app starts nothing and finishes Home.
        assertNull(tapMenu(R.string.close_app));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOpensAdScreenInAdModeElseFinishes() {
        // "YES": back opens AdActivityFirst and finishes Home; "NO": back only finishes.
        AdConfig.backPressAdMode = "YES";
        start().onBackPressed();
        assertStarts(AdActivityFirst.class, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());

        AdConfig.backPressAdMode = "NO";
        start().onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }
}
