/*
 * Shows a screen with a 30-day table of Wi-Fi and mobile data usage, running totals, and a live
 * line chart of download and upload speed. onCreate starts the data service if needed, builds the
 * views and starts two background loops. Each loop posts work to the main-thread handler once a
 * second: one refreshes today's row and the totals from SharedPreferences, the other rebuilds the
 * chart from SpeedMonitor's sample histories. Both loops read the name of the shared worker
 * thread, so renaming it to "stopped" in onPause ends both. Past days come from "monthdata" keyed
 * by formatted date, and today's byte counts come from "todaydata".
 */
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
import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BannerAdSize;
import unnamed.BannerAdView;
import unnamed.ChartAxisBase;
import unnamed.CompatActivity;
import unnamed.UsageAdapter;
import unnamed.UsageRecord;
import unnamed.CompatResources;
import unnamed.ChartEntry;
import unnamed.ILineSeries;
import unnamed.ChartLimitLine;
import unnamed.LineChartData;
import unnamed.LineSeries;
import unnamed.ChartLegend;
import unnamed.SpeedMonitor;
import com.google.gson.reflect.TypeToken;
import unnamed.AppSettings;
import unnamed.ChartUtils;
import unnamed.ChartXAxis;
import unnamed.ChartYAxis;

public class TableActivity extends CompatActivity {

    /**
     * Set to this activity in onCreate so other code can reach the live instance.
     */
    public static Activity instance = null;
    AppSettings settings;
    private Handler handler;
    private RecyclerView cardList;
    private UsageAdapter adapter;
    /**
     * Points at SpeedMonitor's lists, not copies; it is reassigned on each chart rebuild, so it
     * always reflects the monitor's current history.
     */
    protected List<Long> downloadSamples;
    private ArrayList<ChartEntry> downloadEntries;
    protected List<Long> uploadSamples;
    private ArrayList<ChartEntry> uploadEntries;
    protected ArrayList<Float> downloadHistory;
    protected ArrayList<Float> uploadHistory;
    public static final String PREFS_NAME = "monthdata";

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private TextView wifiText;
    private TextView mobileText;
    private TextView totalText;

    /**
     * First history index plotted, so the sample at this index is drawn at x = 0. Its being
     * non-zero also selects the short label set in SecondsLabelFormatter.
     */
    private int startIndex = 240;
    /**
     * Fixed right edge of the x axis, so the axis spans 0 to 59 whatever the number of samples.
     */
    private float windowSeconds = 59f;
    private TextView downloadText;
    private TextView uploadText;
    private TextView xAxisText;

    LineChart chart;
    TextView adTitle, adDescription;
    List<UsageRecord> rows;
    Boolean configured = false;
    ImageView adImage;
    LinearLayout mainLayout;
    /**
     * Axis label tables indexed by SecondsLabelFormatter. Each has twelve entries, so a computed
     * index of 10 or 11 still finds a label.
     */
    protected String[] longLabels = new String[]{"30", "27", "24", "21", "18", "15", "12", "9", "6", "3", "0", "0"};
    protected String[] shortLabels = new String[]{"60", "54", "48", "42", "36", "30", "24", "18", "12", "6", "0", "0"};

    private Thread worker;
    /**
     * Gson TypeToken subclass capturing the generic List type at runtime.
     */
    final Type recordListType = new RecordListType().getType();
    /**
     * Date string of the last today-record built; DataPoller compares it with the current date to
     * detect a day change.
     */
    private String todayKey = null;
    /**
     * lastWifi and lastMobile hold today's MB as last added to the totals, so each refresh adds
     * only the growth since the previous read. wifiTotal and mobileTotal are the sums shown in the
     * header.
     */
    private double lastMobile = 0, lastWifi = 0, mobileTotal, wifiTotal;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_layout);

        // Created on the main thread in onCreate, so the Runnables posted from the worker loops
        // run on the UI thread where views may be touched.
        handler = new Handler();
        settings = new AppSettings(getApplicationContext());
        configured = settings.isInitialized();
        instance = this;

        // DataService exposes a static flag, so a second start is skipped while it is already
        // running.
        if (!DataService.serviceRunning)
            startService(new Intent(TableActivity.this, DataService.class));
        Intent i = new Intent();
        i.setAction("com.example.internetmeter");
        sendBroadcast(i);

        setupViews();
        // The banner container stays hidden until an ad loads. The StartApp banner is hidden first
        // and is only shown again from the failure callback.
        if (AdConfig.adsEnabled) {
            final Banner banner = (Banner) findViewById(R.id.startAppBanner4);
            final RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container4);
            final BannerAdView adView = new BannerAdView(this);
            adView.setAdSize(BannerAdSize.STANDARD);
            adView.setAdUnitId(AdConfig.googleBannerAdId);
            AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
            adView.loadAd(adRequest);
            bannerContainer.addView(adView);
            banner.hideBanner();
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    banner.hideBanner();
                    bannerContainer.setVisibility(View.VISIBLE);

                }

                // On a failed load the StartApp banner may take the container's place, and the
                // container is then set to GONE.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if (AdConfig.startAppId != "") {
                        banner.showBanner();
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Order matters here. The table and totals are filled before startMonitor launches the poller,
     * and the chart is built before startRefresh. Both background loops touch these views and
     * lists.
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
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(llm);
        // A zero change duration stops the once-a-second refreshItem(0) on today's row from
        // animating.
        cardList.getItemAnimator().setChangeDuration(0L);
        // Loads today plus the 29 previous days. As a side effect it resets and recomputes
        // wifiTotal and mobileTotal, which updateTotals then shows.
        rows = loadMonthRecords(30);
        adapter = new UsageAdapter(getApplicationContext(), rows);
        cardList.setAdapter(adapter);

        updateTotals();
        // Runs once per activity creation, pruning old daily entries before the table is polled.
        clearOldMonthData();
        // Assigns worker to the poller thread. startRefresh below then reassigns worker to the
        // chart thread, and both loops check that thread's name.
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

    /**
     * Replaces the worker field with a new thread, so onPause and onResume act on this thread's
     * name and liveness.
     */
    public void startRefresh() {
        worker = new Thread(new ChartRefresher());
        worker.setName("started");
        worker.start();
    }

    /**
     * Builds the initial chart once. updateChart later rebuilds the series, axes and limit line
     * every second with finer scaling.
     */
    private void buildChart() {
        downloadSamples = SpeedMonitor.downloadHistory;
        uploadSamples = SpeedMonitor.uploadHistory;
        downloadEntries = new ArrayList<>();
        uploadEntries = new ArrayList<>();
        float max = 0, download, upload;
        // Each sample from startIndex on becomes a point at x = i - startIndex, with the value
        // divided by 1024 so it reads in KB/s. For example, sample 250 of 51200 becomes the point
        // (10, 50). The upload list is read at the same index, so it must be at least as long as
        // the download list.
        for (int i = startIndex; i < downloadSamples.size(); i++) {
            download = (downloadSamples.get(i) / 1024f);
            upload = (uploadSamples.get(i) / 1024f);
            downloadEntries.add(new ChartEntry((i - startIndex), download));
            uploadEntries.add(new ChartEntry(i - startIndex, upload));
            if (max < download)
                max = download;
            if (max < upload)
                max = upload;
        }
        // Coarse initial y range: a peak below 256 KB/s gives a 512 axis, anything else 1024. A
        // peak of 300 yields 1024.
        float limit;
        if (max < 256)
            limit = 512f;
        else
            limit = 1024f;
        LineSeries download_ds = new LineSeries(downloadEntries, "");
        LineSeries upload_ds = new LineSeries(uploadEntries, "");

        download_ds.setLineDash(10f, 5f, 0f);
        download_ds.setHighlightDash(10f, 5f, 0f);
        download_ds.setColor(getResources().getColor(R.color.primary_dark_green));
        download_ds.setLineWidth(1f);
        download_ds.setCircleRadius(3f);
        download_ds.setDrawCircles(false);
        download_ds.setDrawValues(false);
        download_ds.setValueTextSize(9f);
        download_ds.setDrawFilled(true);
        download_ds.setFormLineWidth(1f);
        download_ds.setFormSize(15f);
        if (ChartUtils.getSdkVersion() >= 18)
            download_ds.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_download));
        else
            download_ds.setFillColor(getResources().getColor(R.color.primary_dark_green));
        download_ds.setAxisSide(ChartYAxis.AxisSide.LEFT);

        upload_ds.setLineDash(10f, 5f, 0f);
        upload_ds.setHighlightDash(10f, 5f, 0f);
        upload_ds.setColor(Color.RED);
        upload_ds.setLineWidth(1f);
        upload_ds.setCircleRadius(3f);
        upload_ds.setDrawCircles(false);
        upload_ds.setDrawValues(false);
        upload_ds.setValueTextSize(9f);
        upload_ds.setDrawFilled(true);
        upload_ds.setFormLineWidth(1f);
        upload_ds.setFormSize(15f);
        if (ChartUtils.getSdkVersion() >= 18)
            upload_ds.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_upload));
        else
            upload_ds.setFillColor(Color.RED);
        upload_ds.setAxisSide(ChartYAxis.AxisSide.LEFT);

        // Upload is added first and download second, so download is drawn over upload.
        List<ILineSeries> sets = new ArrayList<>();
        sets.add(upload_ds);
        sets.add(download_ds);
        LineChartData data = new LineChartData(sets);


        // Dashed horizontal line at the highest value of either series, labelled with up to two
        // decimals, for example "123.46 KB/s".
        ChartLimitLine llMax = new ChartLimitLine(max, decimalFormat.format(max) + " KB/s");
        llMax.setLineWidth(1f);
        llMax.setDash(10f, 10f, 0f);
        llMax.setLabelPosition(ChartLimitLine.LabelPosition.LEFT_TOP);
        llMax.setTextSize(12f);
        llMax.setTypeface(Typeface.DEFAULT);

        ChartXAxis xl = chart.getXAxis();
        xl.setGridDash(10f, 10f, 0f);
        xl.setPosition(ChartXAxis.XAxisPosition.BOTTOM);
        xl.setDrawGrid(true);
        xl.setDrawAxisLine(true);
        xl.setLabelCount(11, true);
        xl.setAxisMinimum(0f);
        xl.setAxisMaximum(windowSeconds);
        xl.setDrawLabels(true);
        xl.setTypeface(Typeface.DEFAULT);
        xl.setGridDash(5f, 5f, 1f);

        // Nine evenly spaced labels from 0 to the chosen limit; for a limit of 512 they step by
        // 64.
        ChartYAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(9, true);
        leftAxis.setAxisMaximum(limit);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(12f);
        leftAxis.setGridDash(10f, 10f, 0f);
        leftAxis.clearLimitLines();
        leftAxis.addLimitLine(llMax);
        leftAxis.setLimitLinesBehindData(true);
        ChartYAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);

        rightAxis = chart.getAxisRight();
        // axis range
        rightAxis.setGridDash(10f, 10f, 0f);
        rightAxis.setLabelCount(9, true);
        rightAxis.setTextSize(12f);
        rightAxis.setDrawGrid(false);
        // The right axis starts fixed at 0 to 1024. updateChart later rescales it to the left
        // limit divided by 1024.
        rightAxis.setAxisMaximum(1024f);
        rightAxis.setAxisMinimum(0f);


        // add data
        chart.setData(data);

        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.rgb(230, 230, 230));
        chart.setTouchEnabled(true);
        chart.setDescription(null);

    }

    /**
     * Skips everything until buildChart has set chart data. It then rereads the monitor histories,
     * refreshes the text speed labels, and replaces both series with freshly styled ones on the
     * existing data object.
     */
    private void updateChart() {
        LineChartData data = chart.getData();
        if (data != null) {
            float max = 0, download, upload;
            downloadSamples = SpeedMonitor.downloadHistory;
            uploadSamples = SpeedMonitor.uploadHistory;
            downloadEntries = new ArrayList<>();
            uploadEntries = new ArrayList<>();
            // The speed labels refresh on the same one-second tick as the chart.
            updateLabels();
            for (int i = startIndex; i < downloadSamples.size(); i++) {
                download = (downloadSamples.get(i) / 1024f);
                upload = (uploadSamples.get(i) / 1024f);
                downloadEntries.add(new ChartEntry((i - startIndex), download));
                uploadEntries.add(new ChartEntry(i - startIndex, upload));
                if (max < download)
                    max = download;
                if (max < upload)
                    max = upload;
            }
            float limit;
            String suffix;
            // value shown in the limit line label; the line itself stays at max
            float shown = max;
            // Picks the left-axis ceiling from the peak KB/s and switches the limit-line label to
            // MB/s from 1024 up. For example, a peak of 300 gives a 1024 axis labelled "300 KB/s",
            // and a peak of 1500 gives a 2048 axis labelled "1.46 MB/s". The line itself is still
            // placed at 1500 on the KB scale.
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

            LineSeries download_ds = new LineSeries(downloadEntries, "");
            LineSeries upload_ds = new LineSeries(uploadEntries, "");

            download_ds.setLineDash(10f, 5f, 0f);
            download_ds.setHighlightDash(10f, 5f, 0f);
            download_ds.setColor(getResources().getColor(R.color.primary_dark_green));
            download_ds.setLineWidth(1f);
            download_ds.setCircleRadius(3f);
            download_ds.setDrawCircles(false);
            download_ds.setDrawValues(false);
            download_ds.setValueTextSize(9f);
            download_ds.setDrawFilled(true);
            download_ds.setFormLineWidth(1f);
            download_ds.setFormSize(15f);
            if (ChartUtils.getSdkVersion() >= 18)
                download_ds.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_download));
            else
                download_ds.setFillColor(getResources().getColor(R.color.primary_dark_green));
            download_ds.setValueTextSize(15f);
            download_ds.setAxisSide(ChartYAxis.AxisSide.LEFT);

            upload_ds.setLineDash(10f, 5f, 0f);
            upload_ds.setHighlightDash(10f, 5f, 0f);
            upload_ds.setColor(Color.RED);
            upload_ds.setLineWidth(1f);
            upload_ds.setCircleRadius(3f);
            upload_ds.setDrawCircles(false);
            upload_ds.setDrawValues(false);
            upload_ds.setValueTextSize(9f);
            upload_ds.setDrawFilled(true);
            upload_ds.setFormLineWidth(1f);
            upload_ds.setFormSize(15f);
            if (ChartUtils.getSdkVersion() >= 18)
                upload_ds.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_upload));
            else
                upload_ds.setFillColor(Color.RED);
            upload_ds.setAxisSide(ChartYAxis.AxisSide.LEFT);

            // Positioned at max in KB/s to match the left axis, while the text uses the possibly
            // MB-converted value and suffix.
            ChartLimitLine llMax = new ChartLimitLine(max, decimalFormat.format(shown) + suffix);
            llMax.setLineWidth(1f);
            llMax.setDash(10f, 10f, 0f);
            llMax.setLabelPosition(ChartLimitLine.LabelPosition.LEFT_TOP);
            llMax.setTextSize(12f);
            llMax.setLineColor(Color.rgb(51, 153, 51));
            llMax.setTypeface(Typeface.DEFAULT);

            ChartXAxis xl = chart.getXAxis();
            xl.setGridDash(10f, 10f, 0f);
            xl.setPosition(ChartXAxis.XAxisPosition.BOTTOM);
            xl.setDrawGrid(true);
            xl.setDrawAxisLine(true);
            xl.setLabelCount(11, true);
            xl.setAxisMinimum(0f);
            xl.setAxisMaximum(windowSeconds);
            xl.setDrawLabels(true);
            xl.setTypeface(Typeface.DEFAULT);
            xl.setGridDash(5f, 5f, 1f);
            // From here the x labels come from SecondsLabelFormatter instead of raw x values.
            xl.setLabelFormatter(new SecondsLabelFormatter());
            ChartYAxis leftAxis = chart.getAxisLeft();
            leftAxis.setLabelCount(9, true);
            leftAxis.setAxisMaximum(limit);
            leftAxis.setBottomSpace(0f);
            leftAxis.setGridDash(10f, 10f, 0f);
            leftAxis.clearLimitLines();
            leftAxis.addLimitLine(llMax);
            leftAxis.setLimitLinesBehindData(true);

            ChartYAxis yAxis = chart.getAxisRight();
            yAxis.setEnabled(true);
            yAxis = chart.getAxisRight();
            yAxis.setLabelCount(9, true);
            // The right axis shows the same range divided by 1024: a 2048 left limit gives 0 to 2
            // on the right.
            yAxis.setAxisMaximum(limit / 1024f);
            yAxis.setAxisMinimum(0f);
            yAxis.setGridDash(10f, 10f, 0f);
            yAxis.setDrawGrid(false);
            // The old series are dropped and clearSeries empties whatever remains, so the data
            // object ends up holding only the two new series, upload first.
            data.removeSeries(0);
            data.removeSeries(1);
            data.clearSeries();
            data.addSeries(upload_ds);
            data.addSeries(download_ds);
            ChartLegend legend = chart.getLegend();
            legend.setTextSize(10f);
            legend.setTypeface(Typeface.DEFAULT);
            legend.setForm(ChartLegend.LegendForm.NONE);
            legend.setHorizontalAlignment(ChartLegend.LegendHorizontalAlignment.CENTER);
            legend.setVerticalAlignment(ChartLegend.LegendVerticalAlignment.TOP);

            // The data object and then the chart are notified, and invalidate redraws it, so the
            // new series and axis ranges are shown.
            chart.setData(data);
            data.notifyChanged();

            chart.notifyDataSetChanged();
            chart.invalidate();


        }
    }


    /**
     * Formats SpeedMonitor's current byte-per-second rates with binary steps. For example, 800
     * gives "800 B/s", 1536 gives "1.5 KB/s" and 2621440 gives "2.5 MB/s". The values are unboxed
     * Longs.
     */
    public void updateLabels() {
        String download = " ";
        String upload = " ";
        Long downloadSpeed = SpeedMonitor.downloadSpeed;
        Long uploadSpeed = SpeedMonitor.uploadSpeed;

        if (downloadSpeed < 1024) {
            download = downloadSpeed + " B/s";
        } else if (downloadSpeed < 1048576) {
            download = decimalFormat.format(downloadSpeed / 1024.0) + " KB/s";
        } else if (downloadSpeed >= 1048576) {
            download = decimalFormat.format(downloadSpeed / 1048576.0) + " MB/s";
        }

        if (uploadSpeed < 1024) {
            upload = uploadSpeed + " B/s";
        } else if (uploadSpeed < 1048576) {
            upload = decimalFormat.format(uploadSpeed / 1024.0) + " KB/s";
        } else if (uploadSpeed >= 1048576) {
            upload = decimalFormat.format(uploadSpeed / 1048576.0) + " MB/s";
        }

        downloadText.setText(download);
        uploadText.setText(upload);
        downloadText.setTextSize(14);
        uploadText.setTextSize(14);
    }

    /**
     * Background loop that schedules a chart update on the main thread every second. It checks the
     * shared worker's name before each round, so the chart stops within about a second of the name
     * becoming "stopped".
     */
    class ChartRefresher implements Runnable {
        @Override
        public void run() {
            while (!(worker.getName().equals("stopped"))) {
                // Only a Runnable is posted; updateChart runs on the UI thread, never on this
                // background thread.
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

    /**
     * Background loop that, once a second, posts a main-thread refresh of today's row and the
     * header totals. It stops under the same worker-name check as ChartRefresher.
     */
    class DataPoller implements Runnable {
        @Override
        public void run() {
            while (!(worker.getName().equals("stopped"))) {
                // The date is formatted off the UI thread and captured as final for the posted
                // Runnable, which compares it with the key set by the last todayRecord call.
                final String today = dateFormat.format(Calendar.getInstance().getTime());
                handler.post(new Runnable() {
                    public void run() {
                        // Same day: only row 0 is rebuilt. todayRecord adds just today's growth
                        // since the previous read to the totals.
                        if (today.equals(todayKey)) {
                            rows.set(0, todayRecord());
                            adapter.refreshItem(0);
                        } else {
                            // New day: the last-read values are zeroed and the whole list is
                            // reloaded. The reload resets the totals and counts the new today in
                            // full. Row 0 is then rebuilt again, which adds nothing unless the
                            // counters moved in between.
                            lastWifi = 0;
                            lastMobile = 0;
                            rows = loadMonthRecords(30);
                            adapter.records = rows;
                            adapter.refreshAll();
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

    /**
     * Assigns the poller thread to worker, the same field startRefresh uses.
     */
    public void startMonitor() {
        worker = new Thread(new DataPoller());
        worker.setName("started");
        worker.start();
    }

    /**
     * Row 0 is today from todayRecord, and rows 1 to limit-1 are the days before it. For limit 30
     * that is today back to 29 days ago. Past days missing from storage, or failing to parse, show
     * zeros and add nothing to the totals.
     */
    public List<UsageRecord> loadMonthRecords(int limit) {

        List<UsageRecord> records = new ArrayList<>();
        String date;
        List<String> values;
        double wifi_mb, mobile_mb, total_mb;
        wifiTotal = 0;
        mobileTotal = 0;

        SharedPreferences monthdata = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        // wifiTotal and mobileTotal are zeroed above. todayRecord then adds today's value minus
        // lastWifi/lastMobile, so callers clear those first when today must be counted in full.
        for (int i = 1; i <= limit; i++) {

            if (i == 1)
                records.add(todayRecord());
            else {
                Calendar cal = Calendar.getInstance();
                // For i = 2 the offset is -1 (yesterday); for i = 30 it is -29.
                cal.add(Calendar.DATE, (1 - i));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                date = simpleDateFormat.format(cal.getTime());

                values = new ArrayList<>();
                if (monthdata.contains(date)) {
                    try {
                        String json_string = monthdata.getString(date, null);
                        JSONObject obj = new JSONObject(json_string);
                        // The stored JSON holds byte counts as strings under WIFI_DATA and
                        // MOBILE_DATA, converted here to MB. For example, "3145728" becomes 3.0.
                        wifi_mb = (Long.parseLong(obj.getString("WIFI_DATA")) / (1024.0 * 1024.0));
                        mobile_mb = (Long.parseLong(obj.getString("MOBILE_DATA")) / (1024.0 * 1024.0));
                        total_mb = wifi_mb + mobile_mb;
                        values = formatSizes(wifi_mb, mobile_mb, total_mb);
                        wifiTotal = wifiTotal + wifi_mb;
                        mobileTotal = mobileTotal + mobile_mb;
                    } catch (Exception e) {
                        e.printStackTrace();
                        values = formatSizes(0, 0, 0);
                    }
                } else {
                    values = formatSizes(0, 0, 0);
                }
                UsageRecord dataObj = new UsageRecord();
                dataObj.date = date;
                dataObj.wifi = values.get(0);
                dataObj.mobile = values.get(1);
                dataObj.total = values.get(2);
                records.add(dataObj);
            }
        }
        return records;
    }

    /**
     * Reads today's cumulative byte counts from the "todaydata" preferences, converts them to MB
     * and formats them. It also folds the change since the last call into the running totals, so
     * calling it repeatedly adds each increase once.
     */
    public UsageRecord todayRecord() {
        double wifi_mb, mobile_mb;
        String date;
        List<String> values = new ArrayList<>();


        Calendar today = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        date = simpleDateFormat.format(today.getTime());
        // Recording the date here is what lets DataPoller tell when the calendar day has changed.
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
        // Delta update example: if lastWifi was 10 and today now reads 12.5, wifiTotal grows by
        // 2.5 and lastWifi becomes 12.5.
        wifiTotal = (wifiTotal + (wifi_mb - lastWifi));
        mobileTotal = mobileTotal + (mobile_mb - lastMobile);
        lastWifi = wifi_mb;
        lastMobile = mobile_mb;

        UsageRecord dataObj = new UsageRecord();
        dataObj.date = "Today";
        dataObj.wifi = values.get(0);
        dataObj.mobile = values.get(1);
        dataObj.total = values.get(2);
        return dataObj;
    }

    /**
     * The formatted results come back in Wi-Fi, mobile, total order and are set on the matching
     * header views.
     */
    public void updateTotals() {
        List<String> sizes = formatSizes(wifiTotal, mobileTotal, (wifiTotal + mobileTotal));
        wifiText.setText(sizes.get(0));
        mobileText.setText(sizes.get(1));
        totalText.setText(sizes.get(2));
    }

    /**
     * Returns exactly three strings in the order Wi-Fi, mobile, total. Each value is in MB,
     * switching to GB at 1024 with up to two decimals. For example, 700.5 gives "700.5 MB" and
     * 1536 gives "1.5 GB".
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

    /**
     * Deletes stored daily entries from 39 to 999 days ago. The table reads back only 29 days, so
     * days 30 to 38 ago are kept. Removals are collected in one editor and written asynchronously
     * by apply.
     */
    void clearOldMonthData() {

        SharedPreferences preferences = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        Calendar cal;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        String date;

        SharedPreferences.Editor ed = preferences.edit();
        // i = 40 gives an offset of -39, and i = 1000 gives -999.
        for (int i = 40; i <= 1000; i++) {
            cal = Calendar.getInstance();
            cal.add(Calendar.DATE, (1 - i));
            date = simpleDateFormat.format(cal.getTime());
            if (preferences.contains(date))
                ed.remove(date);
        }
        ed.apply();
    }

    /**
     * Anonymous-subclass trick: subclassing TypeToken keeps the List type argument readable at
     * runtime for Gson.
     */
    class RecordListType extends TypeToken<List<Object>> {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both background loops read this same worker reference, so renaming it makes each exit
        // after its current sleep.
        worker.setName("stopped");
        Log.e("astatus", "onPause");
    }

    /**
     * Marks the activity visible for the service. If the worker thread has already died, both
     * loops are relaunched. If it is still sleeping, renaming it to "started" lets the loops keep
     * running.
     */
    @Override
    public void onResume() {
        super.onResume();
        DataService.activityVisible = true;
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

    /**
     * Opens the home screen instead of the default back behaviour, since super is not called.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(TableActivity.this, Home_4GLTE.class));
    }

    // Maps x positions on the chart to the seconds labels
    class SecondsLabelFormatter implements AxisLabelFormatter {

        /**
         * With startIndex non-zero, the x value is bucketed into steps of 6 and rounded up to
         * index shortLabels. For example, 0 gives "60", 12 gives "48" and 59 gives index 10, "0".
         * With startIndex 0 the longLabels index is ceil(value / 180).
         */
        @Override
        public String formatLabel(float value, ChartAxisBase axis) {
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
