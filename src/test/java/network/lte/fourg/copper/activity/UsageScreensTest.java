/*
 * Checks both usage screens, MainActivity and TableActivity, against the same stored data under
 * Robolectric. setUp writes today's counters to "todaydata" and a set of past days to "monthdata",
 * in DataService's JSON form and keyed by dates formatted the same way. Each test opens a screen
 * and checks the day cards, the 30-day totals, the speed texts and the line chart. It also checks
 * that old days are deleted, that back opens Home_4GLTE, and that the once-a-second refresh stops
 * on pause and restarts on resume. followsTicks changes the newest upload sample and today's
 * mobile bytes, then waits for the chart and totals to follow.
 */
package network.lte.fourg.copper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import network.lte.fourg.copper.R;
import network.lte.fourg.copper.internet_lte.Home_4GLTE;
import network.lte.fourg.copper.service.DataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ChartLimitLine;
import unnamed.SpeedMonitor;

/** MainActivity and TableActivity are twins: every check runs against both. */
@RunWith(RobolectricTestRunner.class)
public class UsageScreensTest {

    private static final long MB = 1024 * 1024;
    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences today;
    private SharedPreferences month;

    @Before
    public void setUp() {
        // SpeedMonitor's histories and speeds are static, so they are reset to 300 zero samples
        // and zero speeds before each test.
        SpeedMonitor.downloadHistory.clear();
        SpeedMonitor.downloadHistory.addAll(Collections.nCopies(300, 0L));
        SpeedMonitor.uploadHistory.clear();
        SpeedMonitor.uploadHistory.addAll(Collections.nCopies(300, 0L));
        SpeedMonitor.downloadSpeed = 0L;
        SpeedMonitor.uploadSpeed = 0L;
        // Reset along with the other statics. Each test then expects the opened screen to start
        // DataService.
        DataService.serviceRunning = false;
        today = context.getSharedPreferences("todaydata", 0);
        month = context.getSharedPreferences("monthdata", 0);
        today.edit().putLong("WIFI_DATA", 10 * MB).putLong("MOBILE_DATA", 5 * MB).commit();
        storeDay(1, 1000 * MB, 24 * MB);  // total exactly 1024 MB: "1 GB"
        storeDay(3, 1536 * MB, 0);
        // 5 bytes of wifi and no MOBILE_DATA field. The card is expected to show 0 MB for both, so
        // a missing value counts as 0.
        month.edit().putString(day(4), "{\"WIFI_DATA\":\"5\"}").commit(); // no MOBILE_DATA
        storeDay(29, 0, MB);              // the last card, still counted
        storeDay(30, 100 * MB, 0);        // not shown, not counted, kept
        // Days 38, 39 and 999 test deletion: opening a screen should keep day 38 and delete the
        // two older days.
        storeDay(38, MB, 0);
        storeDay(39, MB, 0);
        storeDay(999, MB, 0);
    }

    @Test
    public void mainActivityShowsUsageSpeedsAndChart() throws Exception {
        opensWithUsageSpeedsAndChart(MainActivity.class);
    }

    @Test
    public void tableActivityShowsUsageSpeedsAndChart() throws Exception {
        opensWithUsageSpeedsAndChart(TableActivity.class);
    }

    @Test
    public void eachTickRescalesChartAndAddsTodaysGrowthOnce() throws Exception {
        followsTicks(MainActivity.class);
        followsTicks(TableActivity.class);
    }

    private void opensWithUsageSpeedsAndChart(Class<? extends Activity> screen) throws Exception {
        SpeedMonitor.downloadSpeed = 1536L;
        SpeedMonitor.uploadSpeed = 500L;
        // Index 239 lies just outside samples 240..299, so this larger value must not become the
        // peak line, which is expected at 2000.
        SpeedMonitor.downloadHistory.set(239, 20000 * 1024L); // before the drawn window
        SpeedMonitor.downloadHistory.set(250, 2000 * 1024L);
        SpeedMonitor.uploadHistory.set(299, 100 * 1024L);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        try {
            assertEquals(DataService.class.getName(),
                    shadowOf(activity).getNextStartedService().getComponent().getClassName());
            assertFalse(month.contains(day(39)) || month.contains(day(999)));
            assertTrue(month.contains(day(38)));

            // 30 cards: Today plus days 1 to 29. Day 2 has no stored entry but still gets a card
            // of zeros.
            assertEquals(30, ((ViewGroup) activity.findViewById(R.id.cardList)).getChildCount());
            assertCard(activity, 0, "Today", "10 MB", "5 MB", "15 MB");
            assertCard(activity, 1, day(1), "1000 MB", "24 MB", "1 GB");
            assertCard(activity, 2, day(2), "0 MB", "0 MB", "0 MB");
            assertCard(activity, 3, day(3), "1.5 GB", "0 MB", "1.5 GB");
            assertCard(activity, 4, day(4), "0 MB", "0 MB", "0 MB");
            assertCard(activity, 29, day(29), "0 MB", "1 MB", "1 MB");
            // 2546 MB wifi, 30 MB mobile, 2576 MB in all
            assertTotals(activity, "2.49 GB", "30 MB", "2.52 GB");

            LineChart chart = activity.findViewById(R.id.lineChart);
            // The refresh loop fills the chart, so the test waits for it. For a 2000 KB/s peak the
            // left axis tops out at 4096. The expected tops are powers of two, and a peak just
            // below one (2000 against 2048) gets the next one up.
            waitFor(() -> chart.getAxisLeft().getAxisMaximum() == 4096f);
            assertEquals("1.5 KB/s", text(activity, R.id.text_download));
            assertEquals("500 B/s", text(activity, R.id.text_upload));
            ChartLimitLine peak = chart.getAxisLeft().getLimitLines().get(0);
            assertEquals(2000f, peak.getValue(), 0f);
            // 2000 KB/s / 1024 = 1.953..., shown with two decimals as 1.95 MB/s.
            assertEquals("1.95 MB/s", peak.getLabel());
            // The right axis is the left axis in MB/s: 4096 / 1024 = 4.
            assertEquals(4f, chart.getAxisRight().getAxisMaximum(), 0f);
            assertEquals(Arrays.asList("60", "54", "48", "42", "36", "30", "24", "18", "12", "6", "0"),
                    chart.getXAxis().getLabels());
            // upload drawn first, then download; x 0..59 from history 240..299, in KB/s
            assertEquals(2, chart.getData().getSeries().size());
            assertEquals(60, chart.getData().getSeries().get(1).getEntries().size());
            // Entry 10 is history index 250 (250 - 240), which was set to 2000 KB/s above.
            assertEquals(2000f, chart.getData().getSeries().get(1).getEntries().get(10).getY(), 0f);
            // Entry 59 is upload history index 299, which was set to 100 KB/s.
            assertEquals(100f, chart.getData().getSeries().get(0).getEntries().get(59).getY(), 0f);

            activity.onBackPressed();
            assertEquals(Home_4GLTE.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Leaving stops the refresh: once the loops have ended, new usage is not shown.
            controller.pause();
            // Lets the running refresh finish before usage changes, so the next check shows only
            // that no new refresh happens.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            today.edit().putLong("MOBILE_DATA", 50 * MB).commit();
            // Longer than one refresh period, so a refresh loop still running would already show
            // 50 MB.
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idle();
            assertCard(activity, 0, "Today", "10 MB", "5 MB", "15 MB");
            controller.resume();
            waitFor(() -> card(activity, 0, R.id.card_mobile).equals("50 MB"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private void followsTicks(Class<? extends Activity> screen) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        LineChart chart = activity.findViewById(R.id.lineChart);
        try {
            // peak KB/s, left axis top, limit line label, today's mobile MB, 30-day mobile total
            Object[][] ticks = {
                    {224, 256f, "224 KB/s", 6, "31 MB"},
                    {896, 1024f, "896 KB/s", 7, "32 MB"},
                    {1000, 2048f, "1000 KB/s", 7, "32 MB"},
                    {1024, 2048f, "1 MB/s", 8, "33 MB"},
            };
            // 1.5 MB in bytes, expected as "1.5 MB/s". The download history stays all zero, so the
            // peak comes from the upload sample alone.
            SpeedMonitor.downloadSpeed = 1572864L;
            // 224 KB/s gets a top of 256 and 896 gets 1024, while 1000 and 1024 both get 2048. The
            // label switches to MB/s at 1024 KB/s. The mobile total is 25 MB of past days plus
            // today's value. Rows two and three both use 7 MB, so a total that kept adding today's
            // value on every refresh would not match.
            for (Object[] tick : ticks) {
                SpeedMonitor.uploadHistory.set(299, (Integer) tick[0] * 1024L);
                today.edit().putLong("MOBILE_DATA", (Integer) tick[3] * MB).commit();
                float top = (Float) tick[1];
                waitFor(() -> chart.getAxisLeft().getAxisMaximum() == top
                        && chart.getAxisLeft().getLimitLines().get(0).getLabel().equals(tick[2])
                        && text(activity, R.id.id_mobile).equals(tick[4]));
                // The right axis is again expected to be the left top in MB/s.
                assertEquals(top / 1024, chart.getAxisRight().getAxisMaximum(), 0f);
                assertEquals(tick[3] + " MB", card(activity, 0, R.id.card_mobile));
            }
            assertEquals("1.5 MB/s", text(activity, R.id.text_download));
            assertTotals(activity, "2.49 GB", "33 MB", "2.52 GB");
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private void storeDay(int daysAgo, long wifi, long mobile) {
        month.edit().putString(day(daysAgo),
                "{\"WIFI_DATA\":\"" + wifi + "\",\"MOBILE_DATA\":\"" + mobile + "\"}").commit();
    }

    private static String day(int daysAgo) {
        // Formatted with the default locale and pattern that DataService's formatter uses, so the
        // keys match the ones it writes.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
    }

    /** Runs the main looper until the condition holds; the screens' loops post once a second. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. Each round sleeps, then runs whatever the main
        // looper has queued.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("not reached within 5 s", condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String card(Activity activity, int position, int id) {
        // Cards are read from the RecyclerView's children, so position is a child index and only
        // cards that have been laid out can be read.
        View card = ((ViewGroup) activity.findViewById(R.id.cardList)).getChildAt(position);
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void assertCard(Activity activity, int position, String date, String wifi,
                                   String mobile, String total) {
        assertEquals(Arrays.asList(date, wifi, mobile, total), Arrays.asList(
                card(activity, position, R.id.card_date), card(activity, position, R.id.card_wifi),
                card(activity, position, R.id.card_mobile), card(activity, position, R.id.card_total)));
    }

    private static void assertTotals(Activity activity, String wifi, String mobile, String total) {
        assertEquals(Arrays.asList(wifi, mobile, total), Arrays.asList(text(activity, R.id.id_wifi),
                text(activity, R.id.id_mobile), text(activity, R.id.id_total)));
    }
}
