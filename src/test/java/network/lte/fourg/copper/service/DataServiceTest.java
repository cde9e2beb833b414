/*
 * Tests DataService, which while running reads the TrafficStats counters every second on the main
 * looper. From them it sets SpeedMonitor's current speeds, appends to its 300-entry histories, and
 * adds the day's mobile and Wi-Fi bytes into the "todaydata" prefs. On a date change it moves the
 * finished day into "monthdata". setUp resets SpeedMonitor's static state and serviceRunning,
 * because both outlive a test. tick sets the counters and then advances one second.
 */
package network.lte.fourg.copper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import unnamed.SpeedMonitor;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    private final SharedPreferences today =
            RuntimeEnvironment.getApplication().getSharedPreferences("todaydata", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        SpeedMonitor.downloadHistory.clear();
        // 300 zeros, the histories' fixed length, which stays the same as new samples push out the
        // oldest.
        SpeedMonitor.downloadHistory.addAll(Collections.nCopies(300, 0L));
        SpeedMonitor.uploadHistory.clear();
        SpeedMonitor.uploadHistory.addAll(Collections.nCopies(300, 0L));
        SpeedMonitor.downloadSpeed = 0L;
        SpeedMonitor.uploadSpeed = 0L;
        DataService.serviceRunning = false;
    }

    @Test
    public void recordsSpeedsHistoryAndTodaysUsageWhileRunning() {
        // A marker at index 3: after three samples push out the three oldest entries, it must sit
        // at index 0.
        SpeedMonitor.downloadHistory.set(3, 7L);
        // Baseline before create(); the first tick measures growth from these values.
        counters(1000, 500, 100, 50);
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        assertTrue(DataService.serviceRunning);
        // each second: 2048 B down, 1024 B up, of which 512 + 256 mobile
        for (int s = 1; s <= 3; s++)
            tick(1000 + 2048 * s, 500 + 1024 * s, 100 + 512 * s, 50 + 256 * s);
        assertEquals(2048L, (long) SpeedMonitor.downloadSpeed);
        assertEquals(1024L, (long) SpeedMonitor.uploadSpeed);
        assertEquals(300, SpeedMonitor.downloadHistory.size());
        assertEquals(7L, (long) SpeedMonitor.downloadHistory.get(0)); // the three oldest dropped
        // Index 296 is the last of the starting zeros; the three new samples follow it.
        assertEquals(Arrays.asList(0L, 2048L, 2048L, 2048L), SpeedMonitor.downloadHistory.subList(296, 300));
        assertEquals(Arrays.asList(0L, 1024L, 1024L, 1024L), SpeedMonitor.uploadHistory.subList(296, 300));
        // Mobile grows by 512 + 256 = 768 B a second, so 2304 after three ticks. Wi-Fi is the
        // rest: 3072 total minus 768 = 2304 a second, so 6912.
        assertEquals(3 * 768L, today.getLong("MOBILE_DATA", -1));
        assertEquals(3 * (3072L - 768), today.getLong("WIFI_DATA", -1));

        service.destroy();
        assertFalse(DataService.serviceRunning);
        // After destroy() a tick with large growth changes nothing, so the loop has stopped.
        tick(100000, 100000, 100, 50);
        assertEquals(3 * 768L, today.getLong("MOBILE_DATA", -1));
    }

    @Test
    public void unsupportedOrFallingCounterAddsNothing() {
        // -1 mobile counters mean the device does not report mobile bytes.
        counters(10000, 1000, -1, -1);
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        tick(500, 1100, -1, -1);     // rx went back (restart): only the 100 sent count
        assertEquals(0L, (long) SpeedMonitor.downloadSpeed);
        assertEquals(100L, (long) SpeedMonitor.uploadSpeed);
        tick(1500, 1100, 5000, 0);   // mobile reported from now on: no growth yet
        tick(1800, 1200, 5100, 50);  // 400 B in all, 150 of them mobile
        assertEquals(150L, today.getLong("MOBILE_DATA", -1));
        // Worked: tick 1 adds 100 (all Wi-Fi, mobile unsupported); tick 2 adds 1000 (mobile only
        // starts reporting, so it counts no growth); tick 3 adds 400 - 150 = 250.
        assertEquals(100L + 1000 + 250, today.getLong("WIFI_DATA", -1));
        service.destroy();
    }

    @Test
    public void newDayMovesFinishedDayToMonthData() throws Exception {
        // Dates in the format used as the "DATE" value and the monthdata keys.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
        Calendar calendar = Calendar.getInstance();
        String date = format.format(calendar.getTime());
        calendar.add(Calendar.DATE, -1);
        String yesterday = format.format(calendar.getTime());
        // Seeds yesterday's totals; commit() writes them before the service is created.
        today.edit().putString("DATE", yesterday).putLong("WIFI_DATA", 300L).putLong("MOBILE_DATA", 200L).commit();
        counters(0, 0, 0, 0);
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        // 1000 B down, 400 of them mobile, so the new day gets 600 Wi-Fi and 400 mobile.
        tick(1000, 0, 400, 0);
        JSONObject day = new JSONObject(RuntimeEnvironment.getApplication()
                .getSharedPreferences("monthdata", Context.MODE_PRIVATE).getString(yesterday, "{}"));
        // strings, as the screens read them with Long.parseLong(getString(..))
        assertEquals("300", day.get("WIFI_DATA"));
        assertEquals("200", day.get("MOBILE_DATA"));
        // The new day's date replaces yesterday's, and its totals hold only the growth from this
        // tick.
        assertEquals(date, today.getString("DATE", null));
        assertEquals(600L, today.getLong("WIFI_DATA", -1));
        assertEquals(400L, today.getLong("MOBILE_DATA", -1));
        service.destroy();
    }

    private static void counters(int rx, int tx, int mobileRx, int mobileTx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        ShadowTrafficStats.setMobileRxBytes(mobileRx);
        ShadowTrafficStats.setMobileTxBytes(mobileTx);
    }

    /** Sets the counters and lets one second of the service's loop pass. */
    private static void tick(int rx, int tx, int mobileRx, int mobileTx) {
        counters(rx, tx, mobileRx, mobileTx);
        // One second is one pass of the service's loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
