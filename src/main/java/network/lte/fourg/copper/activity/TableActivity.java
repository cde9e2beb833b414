package network.lte.fourg.copper.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.startapp.android.publish.ads.banner.Banner;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import network.lte.fourg.copper.R;
import network.lte.fourg.copper.internet_lte.Home_4GLTE;
import network.lte.fourg.copper.service.DataService;

import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.AxisBase;
import unnamed.BaseActivity;
import unnamed.CardAdapter;
import unnamed.CardItem;
import unnamed.ContextCompat;
import unnamed.Entry;
import unnamed.IAxisValueFormatter;
import unnamed.ILineDataSet;
import unnamed.LimitLine;
import unnamed.LineData;
import unnamed.LineDataSet;
import unnamed.Legend;
import unnamed.TrafficData;
import unnamed.TypeToken;
import unnamed.AppSettings;
import unnamed.Utils;
import unnamed.XAxis;
import unnamed.YAxis;

public class TableActivity extends BaseActivity {

    public static Activity instance = null;
    AppSettings settings;
    private Handler handler;
    private RecyclerView cardList;
    private CardAdapter adapter;
    protected List<Long> downloadSamples;
    private ArrayList<Entry> downloadEntries;
    protected List<Long> uploadSamples;
    private ArrayList<Entry> uploadEntries;
    protected ArrayList<Float> downloadHistory;
    protected ArrayList<Float> uploadHistory;
    public static final String PREFS_NAME = "monthdata";

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private TextView wifiText;
    private TextView mobileText;
    private TextView totalText;

    private int startIndex = 240;
    private float windowSeconds = 59f;
    private TextView downloadText;
    private TextView uploadText;
    private TextView xAxisText;

    LineChart chart;
    TextView adTitle, adDescription;
    List<CardItem> rows;
    Boolean configured = false;
    ImageView adImage;
    LinearLayout mainLayout;
    protected String[] longLabels = new String[]{"30", "27", "24", "21", "18", "15", "12", "9", "6", "3", "0", "0"};
    protected String[] shortLabels = new String[]{"60", "54", "48", "42", "36", "30", "24", "18", "12", "6", "0", "0"};

    private Thread worker;
    final Type recordListType = new RecordListType().a();
    private String todayKey = null;
    private double lastMobile = 0, lastWifi = 0, mobileTotal, wifiTotal;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_layout);

        handler = new Handler();
        settings = new AppSettings(getApplicationContext());
        configured = settings.isConfigured();
        instance = this;

        // The collector service is started only if it reports that it is not running, and the
        // broadcast is sent on every create.
        if (!DataService.isRunning)
            startService(new Intent(TableActivity.this, DataService.class));
        Intent i = new Intent();
        i.setAction("com.example.internetmeter");
        sendBroadcast(i);

        setupViews();
        // The ad network banner is tried first, and the StartApp banner stays hidden until that
        // request fails.
        if (AdConfig.adsEnabled) {
            final Banner banner = (Banner) findViewById(R.id.startAppBanner4);
            final RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container4);
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.a);
            adView.setAdUnitId(AdConfig.bannerUnitId);
            AdRequest adRequest = new AdRequest.Builder().a();
            adView.a(adRequest);
            bannerContainer.addView(adView);
            banner.hideBanner();
            adView.setAdListener(new AdListener() {
                @Override
                public void b() {
                    super.b();
                    banner.hideBanner();
                    bannerContainer.setVisibility(View.VISIBLE);

                }

                @Override
                public void a(int errorCode) {
                    super.a(errorCode);
                    if (AdConfig.startAppId != "") {
                        banner.showBanner();
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * `updateTotals` needs the text views found above and the totals filled by `loadMonthRecords`,
     * so it has to run after both.
     */
    public void setupViews() {

        wifiText = ((TextView) findViewById(R.id.id_wifi));
        mobileText = ((TextView) findViewById(R.id.id_mobile));
        totalText = ((TextView) findViewById(R.id.id_total));
        mainLayout = (LinearLayout) findViewById(R.id.loutMain);
        adImage = (ImageView) findViewById(R.id.ivAdsImg);
        adTitle = (TextView) findViewById(R.id.tvAdsTitle);
        adDescription = (TextView) findViewById(R.id.tvDes);
        cardList = (RecyclerView) findViewById(R.id.cardList);
        cardList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.b(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(llm);
        cardList.getItemAnimator().a(0L);
        rows = loadMonthRecords(30);
        adapter = new CardAdapter(getApplicationContext(), rows);
        cardList.setAdapter(adapter);

        updateTotals();
        clearOldMonthData();
        startMonitor();

        downloadText = (TextView) findViewById(R.id.text_download);
        uploadText = (TextView) findViewById(R.id.text_upload);
        downloadText.setText(" ");
        uploadText.setText(" ");


        chart = (LineChart) findViewById(R.id.lineChart);
        downloadHistory = new ArrayList<>();
        uploadHistory = new ArrayList<>();
        xAxisText = (TextView) findViewById(R.id.id_xaxisValue);
        xAxisText.setText("← Seconds →");
        buildChart();
        startRefresh();
    }

    public void startRefresh() {
        worker = new Thread(new ChartRefresher());
        worker.setName("started");
        worker.start();
    }

    private void buildChart() {
        downloadSamples = TrafficData.downloadSamples;
        uploadSamples = TrafficData.uploadSamples;
        downloadEntries = new ArrayList<>();
        uploadEntries = new ArrayList<>();
        float max = 0, download, upload;
        // Only samples from `startIndex` onward are plotted, and each is shifted so the first one
        // sits at x = 0. Samples are in bytes, so dividing by 1024 gives KB/s. For example, 2048
        // gives 2.0.
        for (int i = startIndex; i < downloadSamples.size(); i++) {
            download = (downloadSamples.get(i) / 1024f);
            upload = (uploadSamples.get(i) / 1024f);
            downloadEntries.add(new Entry((i - startIndex), download));
            uploadEntries.add(new Entry(i - startIndex, upload));
            if (max < download)
                max = download;
            if (max < upload)
                max = upload;
        }
        // The initial left axis is capped at 512 KB/s while the peak is under 256, and at 1024
        // otherwise. `updateChart` replaces this on its first run.
        float limit;
        if (max < 256)
            limit = 512f;
        else
            limit = 1024f;
        LineDataSet download_ds = new LineDataSet(downloadEntries, "");
        LineDataSet upload_ds = new LineDataSet(uploadEntries, "");

        download_ds.a(10f, 5f, 0f);
        download_ds.b(10f, 5f, 0f);
        download_ds.b(getResources().getColor(R.color.primary_dark_green));
        download_ds.f(1f);
        download_ds.e(3f);
        download_ds.a(false);
        download_ds.b(false);
        download_ds.a(9f);
        download_ds.c(true);
        download_ds.c(1f);
        download_ds.b(15f);
        if (Utils.d() >= 18)
            download_ds.a(ContextCompat.a(getApplicationContext(), R.drawable.fade_download));
        else
            download_ds.f(getResources().getColor(R.color.primary_dark_green));
        download_ds.a(YAxis.AxisDependency.LEFT);

        upload_ds.a(10f, 5f, 0f);
        upload_ds.b(10f, 5f, 0f);
        upload_ds.b(Color.RED);
        upload_ds.f(1f);
        upload_ds.e(3f);
        upload_ds.a(false);
        upload_ds.b(false);
        upload_ds.a(9f);
        upload_ds.c(true);
        upload_ds.c(1f);
        upload_ds.b(15f);
        if (Utils.d() >= 18)
            upload_ds.a(ContextCompat.a(getApplicationContext(), R.drawable.fade_upload));
        else
            upload_ds.f(Color.RED);
        upload_ds.a(YAxis.AxisDependency.LEFT);

        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(upload_ds);
        sets.add(download_ds);
        LineData data = new LineData(sets);
        toString();


        LimitLine llMax = new LimitLine(max, decimalFormat.format(max) + " KB/s");
        llMax.a(1f);
        llMax.a(10f, 10f, 0f);
        llMax.a(LimitLine.LimitLabelPosition.LEFT_TOP);
        llMax.e(12f);
        llMax.a(Typeface.DEFAULT);

        XAxis xl = chart.getXAxis();
        xl.a(10f, 10f, 0f);
        xl.a(XAxis.XAxisPosition.BOTTOM);
        xl.a(true);
        xl.b(true);
        xl.a(11, true);
        xl.a(0f);
        xl.b(windowSeconds);
        xl.c(true);
        xl.a(Typeface.DEFAULT);
        xl.a(5f, 5f, 1f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.a(9, true);
        leftAxis.b((float) limit);
        leftAxis.a(0f);
        leftAxis.e(12f);
        leftAxis.a(10f, 10f, 0f);
        leftAxis.m();
        leftAxis.a(llMax);
        leftAxis.d(true);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.e(true);

        rightAxis = chart.getAxisRight();
        // axis range
        rightAxis.a(10f, 10f, 0f);
        rightAxis.a(9, true);
        rightAxis.e(12f);
        rightAxis.a(false);
        rightAxis.b(1024f);
        rightAxis.a(0f);


        // add data
        chart.setData(data);

        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.rgb(230, 230, 230));
        chart.setTouchEnabled(true);
        chart.setDescription(null);

    }

    private void updateChart() {
        LineData data = chart.getData();
        if (data != null) {
            float max = 0, download, upload;
            downloadSamples = TrafficData.downloadSamples;
            uploadSamples = TrafficData.uploadSamples;
            downloadEntries = new ArrayList<>();
            uploadEntries = new ArrayList<>();
            updateLabels();
            for (int i = startIndex; i < downloadSamples.size(); i++) {
                download = (downloadSamples.get(i) / 1024f);
                upload = (uploadSamples.get(i) / 1024f);
                downloadEntries.add(new Entry((i - startIndex), download));
                uploadEntries.add(new Entry(i - startIndex, upload));
                if (max < download)
                    max = download;
                if (max < upload)
                    max = upload;
            }
            // This picks the left-axis ceiling in KB/s from the peak. Once the peak reaches 1024
            // KB/s, the label switches to MB/s, while the limit line itself stays at the KB value.
            // For example, a peak of 300 gives a 1024 ceiling, and a peak of 1500 gives a 2048
            // ceiling with the label "1.46 MB/s".
            float limit;
            String suffix;
            // value shown in the limit line label; the line itself stays at max
            float shown = max;
            if (max <= 224) {
                limit = 256f;
                suffix = " KB/s";
            } else if (max <= 256) {
                limit = 512f;
                suffix = " KB/s";
            } else if (max <= 896) {
                limit = 1024f;
                suffix = " KB/s";
            } else if (max < 1024) {
                limit = 2048f;
                suffix = " KB/s";
            } else if (max < 1792) {
                limit = 2048f;
                shown = max / 1024;
                suffix = " MB/s";
            } else if (max < 3584) {
                limit = 4096f;
                shown = max / 1024;
                suffix = " MB/s";
            } else if (max < 7168) {
                limit = 8192f;
                shown = max / 1024;
                suffix = " MB/s";
            } else if (max < 14336) {
                limit = 16384f;
                shown = max / 1024;
                suffix = " MB/s";
            } else {
                limit = 32768f;
                shown = max / 1024;
                suffix = " MB/s";
            }

            LineDataSet download_ds = new LineDataSet(downloadEntries, "");
            LineDataSet upload_ds = new LineDataSet(uploadEntries, "");

            download_ds.a(10f, 5f, 0f);
            download_ds.b(10f, 5f, 0f);
            download_ds.b(getResources().getColor(R.color.primary_dark_green));
            download_ds.f(1f);
            download_ds.e(3f);
            download_ds.a(false);
            download_ds.b(false);
            download_ds.a(9f);
            download_ds.c(true);
            download_ds.c(1f);
            download_ds.b(15f);
            if (Utils.d() >= 18)
                download_ds.a(ContextCompat.a(getApplicationContext(), R.drawable.fade_download));
            else
                download_ds.f(getResources().getColor(R.color.primary_dark_green));
            download_ds.a(15f);
            download_ds.a(YAxis.AxisDependency.LEFT);

            upload_ds.a(10f, 5f, 0f);
            upload_ds.b(10f, 5f, 0f);
            upload_ds.b(Color.RED);
            upload_ds.f(1f);
            upload_ds.e(3f);
            upload_ds.a(false);
            upload_ds.b(false);
            upload_ds.a(9f);
            upload_ds.c(true);
            upload_ds.c(1f);
            upload_ds.b(15f);
            if (Utils.d() >= 18)
                upload_ds.a(ContextCompat.a(getApplicationContext(), R.drawable.fade_upload));
            else
                upload_ds.f(Color.RED);
            upload_ds.a(YAxis.AxisDependency.LEFT);
            toString();

            LimitLine llMax = new LimitLine(max, decimalFormat.format(shown) + suffix);
            llMax.a(1f);
            llMax.a(10f, 10f, 0f);
            llMax.a(LimitLine.LimitLabelPosition.LEFT_TOP);
            llMax.e(12f);
            llMax.a(Color.rgb(51, 153, 51));
            llMax.a(Typeface.DEFAULT);

            XAxis xl = chart.getXAxis();
            xl.a(10f, 10f, 0f);
            xl.a(XAxis.XAxisPosition.BOTTOM);
            xl.a(true);
            xl.b(true);
            xl.a(11, true);
            xl.a(0f);
            xl.b(windowSeconds);
            xl.c(true);
            xl.a(Typeface.DEFAULT);
            xl.a(5f, 5f, 1f);
            xl.a(new AxisLabelFormatter());
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.a(9, true);
            leftAxis.b((float) limit);
            leftAxis.f(0f);
            leftAxis.a(10f, 10f, 0f);
            leftAxis.m();
            leftAxis.a(llMax);
            leftAxis.d(true);

            YAxis yAxis = chart.getAxisRight();
            yAxis.e(true);
            yAxis = chart.getAxisRight();
            yAxis.a(9, true);
            // The right axis shows the same range in MB/s. For example, a 2048 KB/s ceiling gives
            // 2.
            yAxis.b((float) limit / 1024f);
            yAxis.a(0f);
            yAxis.a(10f, 10f, 0f);
            yAxis.a(false);
            data.b(0);
            data.b(1);
            data.j();
            data.a(upload_ds);
            data.a(download_ds);
            Legend l = chart.getLegend();
            l.e(10f);
            l.a(Typeface.DEFAULT);
            l.a(Legend.LegendForm.NONE);
            l.a(Legend.LegendHorizontalAlignment.CENTER);
            l.a(Legend.LegendVerticalAlignment.TOP);

            chart.setData(data);
            data.b();

            chart.h();
            chart.invalidate();


        }
    }


    public void updateLabels() {
        String download = " ";
        String upload = " ";
        Long downloadSpeed = TrafficData.downloadSpeed;
        Long uploadSpeed = TrafficData.uploadSpeed;

        // The KB branch divides whole numbers before formatting, so the fraction is lost. For
        // example, 1536 B/s shows as "1 KB/s". The MB branch divides by a double and keeps two
        // decimals.
        if (downloadSpeed < 1024) {
            download = downloadSpeed + " B/s";
        } else if (downloadSpeed < 1048576) {
            download = decimalFormat.format(downloadSpeed / 1024) + " KB/s";
        } else if (downloadSpeed >= 1048576) {
            download = decimalFormat.format(downloadSpeed / 1048576.0) + " MB/s";
        }

        if (uploadSpeed < 1024) {
            upload = uploadSpeed + " B/s";
        } else if (uploadSpeed < 1048576) {
            upload = decimalFormat.format(uploadSpeed / 1024) + " KB/s";
        } else if (uploadSpeed >= 1048576) {
            upload = decimalFormat.format(uploadSpeed / 1048576.0) + " MB/s";
        }

        downloadText.setText(download);
        uploadText.setText(upload);
        downloadText.setTextSize(14);
        uploadText.setTextSize(14);
    }

    /**
     * Keeps the chart current by posting a redraw to the main thread once a second. The loop runs
     * until the thread that `worker` currently refers to is renamed "stopped". Because `worker` is
     * reassigned by both `startMonitor` and `startRefresh`, this loop and `DataPoller` read the
     * name of whichever thread was started last, not necessarily their own.
     */
    class ChartRefresher implements Runnable {
        @Override
        public void run() {
            while (!(worker.getName().equals("stopped"))) {
                handler.post(new ChartUpdater());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        class ChartUpdater implements Runnable {
            @Override
            public void run() {
                updateChart();
            }
        }
    }

    class DataPoller implements Runnable {
        @Override
        public void run() {
            // Each pass formats today's date on this background thread, but compares and changes
            // the rows only inside the posted runnable. This keeps all changes to `rows`, the
            // adapter and the running totals on the main thread.
            while (!(worker.getName().equals("stopped"))) {
                final String today = dateFormat.format(Calendar.getInstance().getTime());
                handler.post(new Runnable() {
                    public void run() {
                        // `todayKey` is set by every `todayRecord` call, so a mismatch here means
                        // the date has rolled over since the last refresh.
                        if (today.equals(todayKey)) {
                            rows.set(0, todayRecord());
                            adapter.refreshItem(0);
                        } else {
                            // These are cleared before reloading so that the new day's counters
                            // are added to the totals in full instead of as a difference from
                            // yesterday's last reading.
                            lastWifi = 0;
                            lastMobile = 0;
                            rows = loadMonthRecords(30);
                            adapter.items = rows;
                            adapter.refreshAll();
                            // Row 0 is written again after `refreshAll` so the "Today" card shows
                            // the newest counters straight after the reload.
                            rows.set(0, todayRecord());
                            adapter.refreshItem(0);
                        }
                        updateTotals();
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void startMonitor() {
        worker = new Thread(new DataPoller());
        worker.setName("started");
        worker.start();
    }

    /**
     * Builds one card per day, newest first: row 0 is "Today", and row i stands for i-1 days ago.
     * The month totals are reset here and rebuilt from the stored days plus today's live counters.
     */
    public List<CardItem> loadMonthRecords(int limit) {

        List<CardItem> records = new ArrayList<>();
        String date;
        List<String> values;
        double wifi_mb, mobile_mb, total_mb;
        wifiTotal = 0;
        mobileTotal = 0;

        SharedPreferences monthdata = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        // Today is added first, while `lastWifi` and `lastMobile` still hold their reset values.
        // This lets `todayRecord` add all of today's usage to the fresh totals.
        for (int i = 1; i <= limit; i++) {

            if (i == 1)
                records.add(todayRecord());
            else {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, (1 - i));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                // This key format has to match both the keys under which daily records are stored
                // in `PREFS_NAME` and the format used by `clearOldMonthData`. Otherwise, days
                // would read as missing or never be pruned.
                date = simpleDateFormat.format(cal.getTime());

                values = new ArrayList<>();
                if (monthdata.contains(date)) {
                    try {
                        String json_string = monthdata.getString(date, null);
                        JSONObject obj = new JSONObject(json_string);
                        // Stored values are byte counts saved as strings. Dividing by 1024*1024
                        // gives MB, so 5242880 becomes 5.0.
                        wifi_mb = (Long.parseLong(obj.getString("WIFI_DATA")) / (1024.0 * 1024.0));
                        mobile_mb = (Long.parseLong(obj.getString("MOBILE_DATA")) / (1024.0 * 1024.0));
                        total_mb = wifi_mb + mobile_mb;
                        values = formatSizes(wifi_mb, mobile_mb, total_mb);
                        wifiTotal = wifiTotal + wifi_mb;
                        mobileTotal = mobileTotal + mobile_mb;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A day with no stored record shows as 0 MB for all three values and adds
                    // nothing to the totals.
                    values = formatSizes(0, 0, 0);
                }
                CardItem dataObj = new CardItem();
                dataObj.date = date;
                dataObj.wifi = values.get(0);
                dataObj.mobile = values.get(1);
                dataObj.total = values.get(2);
                records.add(dataObj);
            }
        }
        return records;
    }

    public CardItem todayRecord() {
        double wifi_mb, mobile_mb;
        String date;
        List<String> values = new ArrayList<>();


        Calendar today = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        date = simpleDateFormat.format(today.getTime());
        todayKey = date;

        wifi_mb = mobile_mb = 0;
        try {
            SharedPreferences todayLog = getApplicationContext().getSharedPreferences("todaydata", 0);
            wifi_mb = (todayLog.getLong("WIFI_DATA", 0) / (1024.0 * 1024.0));
            mobile_mb = (todayLog.getLong("MOBILE_DATA", 0) / (1024.0 * 1024.0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        values = formatSizes(wifi_mb, mobile_mb, (wifi_mb + mobile_mb));
        // The totals take only the growth since the previous call, so calling this every second
        // adds no byte twice. For example, if the last reading was 10 MB and this one is 12 MB, 2
        // MB is added.
        wifiTotal = (wifiTotal + (wifi_mb - lastWifi));
        mobileTotal = mobileTotal + (mobile_mb - lastMobile);
        // These must be updated after the totals above, or the next call would compute its
        // difference from the wrong baseline.
        lastWifi = wifi_mb;
        lastMobile = mobile_mb;

        CardItem dataObj = new CardItem();
        dataObj.date = "Today";
        dataObj.wifi = values.get(0);
        dataObj.mobile = values.get(1);
        dataObj.total = values.get(2);
        return dataObj;
    }

    /**
     * Shows whatever `wifiTotal` and `mobileTotal` hold now. Those are rebuilt by
     * `loadMonthRecords` and moved forward by `todayRecord`.
     */
    public void updateTotals() {
        List<String> sizes = formatSizes(wifiTotal, mobileTotal, (wifiTotal + mobileTotal));
        wifiText.setText(sizes.get(0));
        mobileText.setText(sizes.get(1));
        totalText.setText(sizes.get(2));
    }

    /**
     * The result is always three strings in the order wifi, mobile, total. Callers read them by
     * index 0, 1 and 2. Values below 1024 MB are shown in MB, and larger ones in GB. For example,
     * 2048 shows as "2 GB".
     */
    public List<String> formatSizes(double wifi_mb, double mobile_mb, double total_mb) {

        List<String> sizes = new ArrayList<>();
        if (wifi_mb < 1024)
            sizes.add(decimalFormat.format(wifi_mb) + " MB");
        else
            sizes.add(decimalFormat.format(wifi_mb / 1024) + " GB");

        if (mobile_mb < 1024)
            sizes.add(decimalFormat.format(mobile_mb) + " MB");
        else
            sizes.add(decimalFormat.format(mobile_mb / 1024) + " GB");

        if (total_mb < 1024)
            sizes.add(decimalFormat.format((total_mb)) + " MB");
        else
            sizes.add(decimalFormat.format((total_mb / 1024)) + " GB");
        return sizes;
    }

    void clearOldMonthData() {

        SharedPreferences l = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        Calendar cal;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String date;

        SharedPreferences.Editor ed = l.edit();
        // Keys from 39 through 999 days back are removed, so only the most recent 39 days stay in
        // storage. With 1 - i, i = 40 gives 39 days ago. That leaves room beyond the 30 days that
        // `loadMonthRecords` reads.
        for (int i = 40; i <= 1000; i++) {
            cal = Calendar.getInstance();
            cal.add(Calendar.DATE, (1 - i));
            date = simpleDateFormat.format(cal.getTime());
            if (l.contains(date))
                ed.remove(date);
        }
        // The removals are written in one batch, in the background, after the loop.
        ed.apply();
    }

    class RecordListType extends TypeToken<List<Object>> {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Renaming `worker` ends any loop that is watching this thread's name on its next check,
        // within about one second.
        worker.setName("stopped");
        Log.e("astatus", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        DataService.activityVisible = true;
        // The name is set back before the liveness check, so a thread that is still looping does
        // not exit. New threads are started only if the old one has already finished.
        worker.setName("started");
        if (!worker.isAlive()) {
            startMonitor();
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(TableActivity.this, Home_4GLTE.class));
    }

    // Maps x positions on the chart to the seconds labels
    class AxisLabelFormatter implements IAxisValueFormatter {

        @Override
        public String a(float value, AxisBase axis) {
            int label;
            if (startIndex != 0) {
                label = (int) Math.ceil(value / (60 / 10f));
                return shortLabels[label];
            } else {
                label = (int) Math.ceil(value / (180));
                return longLabels[label];
            }
        }
    }
}
