/*
 * Drives the app's launch flow under Robolectric against AdServer, a local HTTP server that
 * answers from a JSON file written by serve(). setUp snapshots AdConfig's public fields and points
 * AdConfig.serverUrl at the server on a free port. It then writes a default answer with success 1,
 * "YES" and one app. tearDown waits for queued AsyncTasks, stops the server and restores the
 * snapshot, so no test leaks settings into the next. Timing checks move the paused main looper's
 * clock with idleFor, and read started intents from the application shadow one at a time.
 */
package network.lte.fourg.copper.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;
import network.lte.fourg.copper.R;
import network.lte.fourg.copper.internet_lte.Home_4GLTE;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AdAppInfo;
import unnamed.AdConfig;

/** The launch flow against the ad-server stand-in: splash, launch screen, exit screen, privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /** The ad ids the server sends, each with its own name as value. */
    private static final String[] IDS = {"f_native_ad_id1", "f_native_ad_id2", "f_interstial_ad_id1",
            "f_interstial_ad_id2", "f_banner_ad_id", "g_reward_ad_id", "g_native_ad_id1",
            "g_native_ad_id2", "g_interstial_ad_id1", "g_interstial_ad_id2", "g_banner_ad_id",
            "start_app_id"};

    /**
     * Gives each test its own folder, so ads.json starts fresh every time and is removed after the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Values of AdConfig's public fields before the test, keyed by Field. tearDown writes them
     * back, and splashMovesOnWithDefaults compares against them to prove the splash took nothing
     * from a refused or missing answer.
     */
    private final Map<Field, Object> savedConfig = new HashMap<>();
    private HttpServer server;
    private Path adsJson;
    /**
     * JSON for the one app the server lists. Its name holds a tab and a space ("Foo\t Bar"), and
     * onlyItem expects the title "FooBar", so the screens must drop that whitespace.
     */
    private String fooApp;

    @Before
    public void setUp() throws Exception {
        for (Field field : AdConfig.class.getFields())
            savedConfig.put(field, field.get(null));
        // AdAppInfo keeps its list in static state; emptying it here stops apps from an earlier
        // test showing in this test's grids.
        AdAppInfo.setAdList(new ArrayList<AdAppInfo>());
        adsJson = folder.newFile("ads.json").toPath();
        // Port 0 lets the system choose a free port; the real port is read back from getAddress()
        // on the next line.
        server = AdServer.start(0, adsJson);
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AdConfig.serverUrl = address + "prank_adservice/";
        fooApp = "{\"app_name\":\"Foo\\t Bar\",\"package_name\":\"com.example.foo\",\"app_icon\":\""
                + address + "icon.png\"}";
        // Default answer for every test: success 1, ad screen active, the one app.
        serve(1, "YES", fooApp);
    }

    @After
    public void tearDown() throws Exception {
        // Waiting for started AsyncTasks first keeps a request from this test from writing
        // AdConfig after it has been restored.
        runAsyncTasks();
        stopServer();
        // Restores every snapshotted field, serverUrl included.
        for (Map.Entry<Field, Object> saved : savedConfig.entrySet())
            saved.getKey().set(null, saved.getValue());
        AdAppInfo.setAdList(new ArrayList<AdAppInfo>());
    }

    @Test
    public void splashTakesServerSettingsOpensNextScreenAfter700msAndReportsInstallOnce() throws Exception {
        // Once startAndRunTasks returns, the splash's server request has run and its result has
        // been applied on the main looper.
        Activity splash = startAndRunTasks(Ads_SplashActivity.class);
        // Each id field must hold the id's own name, which proves each key of ad_data went to its
        // matching field, in IDS order.
        assertEquals(Arrays.asList(IDS), Arrays.asList(AdConfig.fbNativeAdId1, AdConfig.fbNativeAdId2,
                AdConfig.fbInterstitialAdId1, AdConfig.fbInterstitialAdId2, AdConfig.fbBannerAdId,
                AdConfig.googleRewardAdId, AdConfig.googleNativeAdId1, AdConfig.googleNativeAdId2,
                AdConfig.googleInterstitialAdId1, AdConfig.googleInterstitialAdId2,
                AdConfig.googleBannerAdId, AdConfig.startAppId));
        // 699 ms starts nothing, and one more millisecond does, which pins the delay at exactly
        // 700 ms.
        idleFor(699);
        assertNull(nextStarted());
        idleFor(1);
        assertStarted(AdActivityFirst.class);
        assertTrue(splash.isFinishing());
        // downloadCount counts the install reports the server got for this package; the first
        // start sends one.
        assertEquals(1, AdServer.downloadCount(splash.getPackageName()));

        // A later start, the server now saying "NO": Home opens, and the install is not reported again.
        serve(1, "NO", fooApp);
        // Second start of the splash, now with "NO" served.
        splash = startAndRunTasks(Ads_SplashActivity.class);
        assertEquals("NO", AdConfig.isAdScreenActive);
        idleFor(700);
        assertStarted(Home_4GLTE.class);
        assertTrue(splash.isFinishing());
        // Still 1 after the second start: the install is reported only once.
        assertEquals(1, AdServer.downloadCount(splash.getPackageName()));
    }

    @Test
    public void splashMovesOnWithDefaultsWhenServerRefusesOrIsDown() throws Exception {
        // First an answer with success 0 (its "NO" and ids are not taken), then no server at all.
        serve(0, "NO", fooApp);
        // Runs the same checks twice: attempt 0 against the refusing answer, attempt 1 with the
        // server stopped.
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt == 1)
                stopServer();
            startAndRunTasks(Ads_SplashActivity.class);
            idleFor(700);
            // With the settings left at their defaults, both cases lead to AdActivityFirst.
            assertStarted(AdActivityFirst.class);
            // serverUrl is skipped because setUp changed it on purpose; every other field must
            // still equal its saved value.
            for (Map.Entry<Field, Object> saved : savedConfig.entrySet()) {
                if (!saved.getKey().getName().equals("serverUrl"))
                    assertEquals(saved.getKey().getName(), saved.getValue(), saved.getKey().get(null));
            }
        }
    }

    @Test
    public void launchScreenShowsServerAppsOpensTheirStorePageAndBackOpensExitScreen() throws Exception {
        Activity launch = startAndRunTasks(AdActivityFirst.class);
        // No ad fills: the native-ad area stays hidden and the banner image shows.
        assertEquals(View.GONE, launch.findViewById(R.id.ll_native).getVisibility());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.img_banner).getVisibility());
        // Throws unless the grid holds exactly the one served app, titled "FooBar".
        View item = onlyItem(launch.findViewById(R.id.fragment_app_inter_recycle_view));

        item.performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The tap opens the app's store page through the market: scheme.
        assertEquals("market://details?id=com.example.foo", store.getDataString());

        // Back from the launch screen opens the exit screen.
        launch.onBackPressed();
        assertStarted(AdActivityLast.class);

        // Without a store app (only a browser installed) the tap opens the web store instead.
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), starting an intent that nothing resolves throws. The browser
        // ResolveInfo added below makes only the http store URL resolvable, so the market: intent
        // fails and the screen must fall back.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.example.foo"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        item.performClick();
        // The fallback intent carries the same web store URL that was made resolvable.
        assertEquals(web.getDataString(), nextStarted().getDataString());
    }

    @Test
    public void launchScreenStartAndPrivacyPolicyOpenTheirScreens3500msAfterTheTap() throws Exception {
        // Plain start: this check needs no server result.
        Activity launch = start(AdActivityFirst.class);
        launch.findViewById(R.id.startbutton).performClick();
        // Nothing at 3499 ms, and the screen opens at 3500, for both buttons.
        idleFor(3499);
        assertNull(nextStarted());
        idleFor(1);
        assertStarted(Home_4GLTE.class);

        launch.findViewById(R.id.privacypolicy).performClick();
        idleFor(3499);
        assertNull(nextStarted());
        idleFor(1);
        assertStarted(ActivityPrivacyPolicy.class);
    }

    @Test
    public void launchScreenGridStaysEmptyWithoutApps() throws Exception {
        // First a server answer without apps, then no server at all.
        serve(1, "YES", "");
        // attempt 0 serves an empty data array; attempt 1 has no server at all.
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt == 1)
                stopServer();
            Activity launch = startAndRunTasks(AdActivityFirst.class);
            // Either way the grid gets no rows.
            assertEquals(0, ((ViewGroup) launch.findViewById(R.id.fragment_app_inter_recycle_view))
                    .getChildCount());
        }
    }

    @Test
    public void exitScreenShowsServerAppsAndBackOrNoReturnsToLaunchScreen() throws Exception {
        Activity exit = startAndRunTasks(AdActivityLast.class);
        // The exit grid shows the same served app and opens its market: page.
        onlyItem(exit.findViewById(R.id.recycle_exit)).performClick();
        assertEquals("market://details?id=com.example.foo", nextStarted().getDataString());

        // Back on the exit screen returns to the launch screen at once, with no delay.
        exit.onBackPressed();
        assertStarted(AdActivityFirst.class);

        // "No" returns to the launch screen too, but only after 3500 ms, and it finishes the exit
        // screen.
        exit.findViewById(R.id.exit_no).performClick();
        idleFor(3499);
        assertNull(nextStarted());
        idleFor(1);
        assertStarted(AdActivityFirst.class);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitScreenYesOpensPhoneHomeScreen3500msAfterTheTap() throws Exception {
        Activity exit = start(AdActivityLast.class);
        // "Yes" starts nothing until 3500 ms, then sends a MAIN/HOME intent, which opens the
        // phone's home screen, and finishes.
        exit.findViewById(R.id.exit_yes).performClick();
        idleFor(3499);
        assertNull(nextStarted());
        idleFor(1);
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsPageWithJavaScriptAndShowsWaitAndErrorDialogs() throws Exception {
        Activity policy = start(ActivityPrivacyPolicy.class);
        WebView webView = policy.findViewById(R.id.webview);
        // The WebView loads AdConfig.privacyPolicyUrl, whatever its value.
        assertEquals(AdConfig.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // A wait dialog shows while the page loads.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The WebViewClient callbacks are called directly, as the WebView would call them;
        // finishing the page closes the wait dialog.
        client.onPageFinished(webView, AdConfig.privacyPolicyUrl);
        assertFalse(wait.isShowing());

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED",
                AdConfig.privacyPolicyUrl);
        // A load error opens an alert titled "Error" that shows the error's description as its
        // message.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(error).getMessage().toString());
    }

    @Test
    public void privacyPolicyBackOpensLaunchScreenOnlyWhenShowLaunchOnBackIsYes() throws Exception {
        Activity policy = start(ActivityPrivacyPolicy.class);
        // With "NO", back neither starts a screen nor finishes.
        AdConfig.showLaunchOnBack = "NO";
        policy.onBackPressed();
        assertNull(nextStarted());
        assertFalse(policy.isFinishing());

        AdConfig.showLaunchOnBack = "YES";
        // With "YES", back opens the launch screen and finishes the policy screen.
        policy.onBackPressed();
        assertStarted(AdActivityFirst.class);
        assertTrue(policy.isFinishing());
    }

    /** Writes the server's answer: the ad ids, and the apps given as JSON objects. */
    private void serve(int success, String adScreenActive, String apps) throws Exception {
        // Builds the ad_data members as "id":"id" pairs joined by commas. For example, the first
        // two give "f_native_ad_id1":"f_native_ad_id1","f_native_ad_id2":"f_native_ad_id2".
        StringBuilder ids = new StringBuilder();
        for (String id : IDS)
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(id).append("\":\"").append(id).append('"');
        // For example, serve(1, "YES", app) yields
        // {"success":1,"is_ad_screen_active":"YES","ad_data":{...},"data":[app]}; an empty apps
        // string gives "data":[].
        String json = "{\"success\":" + success + ",\"is_ad_screen_active\":\"" + adScreenActive
                + "\",\"ad_data\":{" + ids + "},\"data\":[" + apps + "]}";
        // Tests call this after the server has started and expect the next answer to change, so
        // the file is rewritten in place.
        Files.write(adsJson, json.getBytes(StandardCharsets.UTF_8));
    }

    private void stopServer() {
        // The null check lets this run twice, once inside a test and again from tearDown.
        if (server != null)
            server.stop(0);
        server = null;
    }

    private static Activity start(Class<? extends Activity> screen) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Starts the screen with its AsyncTasks held, then runs them on a thread and their results on
     * the main looper: the results come at a known time (the clock moves while a screen is set up).
     */
    private static Activity startAndRunTasks(Class<? extends Activity> screen) throws InterruptedException {
        final List<Runnable> held = new ArrayList<>();
        // Each task the screen submits is added to held instead of running, so none finishes while
        // setup() moves the clock.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity activity = start(screen);
        // Resetting the executor sends later tasks to the default one again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // One worker thread runs the held tasks in order, off the main thread, so their network
        // calls can block.
        Thread worker = new Thread(() -> held.forEach(Runnable::run));
        worker.start();
        // Waits at most 5 s; if the worker is still alive, the next assert fails the test instead
        // of hanging it.
        worker.join(5000);
        assertFalse("AsyncTasks still running", worker.isAlive());
        // idle() runs the results the tasks posted to the main looper, without moving the clock.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits (at most 5 s) until the AsyncTasks started so far have run, then runs their results:
     * execute() runs tasks one at a time, so a task queued now runs after them.
     */
    private static void runAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Because execute() runs tasks one at a time, this task runs only after every earlier one,
        // so the latch opening means those are done.
        AsyncTask.execute(done::countDown);
        assertTrue("AsyncTasks still running", done.await(5, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the paused looper's clock forward and runs every message that falls due, so delays
        // can be checked to the millisecond.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent nextStarted() {
        // Each call takes one intent off the queue, so a null right after a check means nothing
        // else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<? extends Activity> screen) {
        Intent started = nextStarted();
        assertNotNull("nothing started", started);
        // Compares by class name of the intent's explicit component; an implicit intent would
        // throw here.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** The one item of an app grid (its children are rows of items), checked to show "FooBar". */
    private static View onlyItem(ViewGroup grid) {
        List<View> items = new ArrayList<>();
        // The grid's children are rows and each row's children are items; this flattens them into
        // one list.
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++)
                items.add(row.getChildAt(i));
        }
        assertEquals(1, items.size());
        // The item must show "FooBar" in its ad_title view.
        assertEquals("FooBar", ((TextView) items.get(0).findViewById(R.id.ad_title)).getText().toString());
        return items.get(0);
    }
}
