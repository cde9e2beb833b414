package network.lte.fourg.copper.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.SpeedMonitor;

/**
 * Records the phone's traffic once a second: the speeds in SpeedMonitor, and today's wifi and
 * mobile bytes in "todaydata" (longs WIFI_DATA, MOBILE_DATA, and the day itself under DATE).
 * When the day changes, the finished day goes to "monthdata" under its date as
 * {"WIFI_DATA":"<bytes>","MOBILE_DATA":"<bytes>"}, and today starts at 0.
 */
public class DataService extends Service {

    /**
     * Static so other classes can see it without binding: true from onCreate or onStartCommand
     * until onDestroy.
     */
    public static boolean serviceRunning = false;
    public static boolean activityVisible = false;

    /**
     * This pattern names the days in "monthdata" and DATE in "todaydata"; changing it leaves the
     * stored days under keys that no longer match.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    /**
     * Ticks run on the main looper, so a tick never overlaps another tick or the service's
     * lifecycle calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastRx, lastTx, lastMobileRx, lastMobileTx;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            recordTraffic();
            // Reposting after the work makes each period one second plus the work's time, and only
            // one tick is ever queued.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        serviceRunning = true;
        // The first reading is only the baseline that the next tick grows from.
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        lastMobileRx = TrafficStats.getMobileRxBytes();
        lastMobileTx = TrafficStats.getMobileTxBytes();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceRunning = true;
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removed first, so no queued tick runs after the service has gone.
        handler.removeCallbacks(tick);
        serviceRunning = false;
        super.onDestroy();
    }

    /** Growth from last to now; 0 when either is unsupported (-1) or the counter went back. */
    private static long growth(long last, long now) {
        if (last < 0 || now < 0 || now < last)
            return 0;
        return now - last;
    }

    private void recordTraffic() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        long mobileRx = TrafficStats.getMobileRxBytes();
        long mobileTx = TrafficStats.getMobileTxBytes();
        long download = growth(lastRx, rx);
        long upload = growth(lastTx, tx);
        long mobile = growth(lastMobileRx, mobileRx) + growth(lastMobileTx, mobileTx);
        // Wifi is whatever is not mobile: download 3000 + upload 1000 − mobile 1500 gives 2500.
        // With the totals unsupported (growth 0) and mobile 500, this gives 0 rather than −500.
        long wifi = Math.max(0, download + upload - mobile);
        // Updated even when growth was 0, so after a counter reset the next tick grows from the
        // new value.
        lastRx = rx;
        lastTx = tx;
        lastMobileRx = mobileRx;
        lastMobileTx = mobileTx;

        // One tick is one second, so the growth is the speed in bytes per second.
        SpeedMonitor.addSample(download, upload);

        SharedPreferences today = getSharedPreferences("todaydata", 0);
        // Rolls the day over before adding, so this tick's bytes go to the new day.
        checkDay(today);
        today.edit()
                .putLong("WIFI_DATA", today.getLong("WIFI_DATA", 0L) + wifi)
                .putLong("MOBILE_DATA", today.getLong("MOBILE_DATA", 0L) + mobile)
                .apply();
    }

    /** Moves the stored day to "monthdata" when the date has changed since it was stored. */
    private void checkDay(SharedPreferences today) {
        String date = dateFormat.format(Calendar.getInstance().getTime());
        String storedDate = today.getString("DATE", null);
        if (date.equals(storedDate))
            return;
        SharedPreferences.Editor editor = today.edit().putString("DATE", date);
        // A null date means nothing has been stored yet: only DATE is set and the counts are kept.
        if (storedDate != null) {
            JSONObject day = new JSONObject();
            try {
                day.put("WIFI_DATA", String.valueOf(today.getLong("WIFI_DATA", 0L)));
                day.put("MOBILE_DATA", String.valueOf(today.getLong("MOBILE_DATA", 0L)));
            } catch (JSONException e) {
                // The day is still stored, with whatever fields were put before the failure.
                e.printStackTrace();
            }
            getSharedPreferences("monthdata", 0).edit().putString(storedDate, day.toString()).apply();
            // apply updates the in-memory preferences at once, so the read in recordTraffic right
            // after this sees 0.
            editor.putLong("WIFI_DATA", 0L).putLong("MOBILE_DATA", 0L);
        }
        editor.apply();
    }
}
