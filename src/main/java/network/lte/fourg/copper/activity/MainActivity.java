/*
 * Shows the device's data usage and live transfer speed: a thirty-row card list of daily Wi-Fi and
 * mobile figures, sums over those rows, and a line chart of recent download and upload rates.
 * onCreate starts the background service if its flag says it isn't running, then initViews builds
 * the list from two preference files and starts two background loops. Each loop wakes every second
 * and posts work to the main-thread handler: one refreshes today's row and the sums, the other
 * rebuilds the chart from the sample histories held in SpeedMonitor. Both loops stop once the
 * thread held in refreshThread is renamed "stopped", which onPause does and onResume undoes. The
 * wifiTotal, mobileTotal, lastWifiTotal and lastMobileTotal fields are shared between the list
 * loader and today's record, so the sums can be kept current by adding deltas.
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
import unnamed.AppSettings;
import unnamed.BannerAdSize;
import unnamed.BannerAdView;
import unnamed.ChartAxisBase;
import unnamed.ChartEntry;
import unnamed.ChartLegend;
import unnamed.ChartLimitLine;
import unnamed.ChartUtils;
import unnamed.ChartXAxis;
import unnamed.ChartYAxis;
import unnamed.CompatActivity;
import unnamed.CompatResources;
import unnamed.ILineSeries;
import unnamed.LineChartData;
import unnamed.LineSeries;
import unnamed.SpeedMonitor;
import com.google.gson.reflect.TypeToken;
import unnamed.UsageAdapter;
import unnamed.UsageRecord;

public class MainActivity extends CompatActivity {

    /**
     * Static reference set in onCreate to the most recently created instance, so code outside the
     * activity can reach it.
     */
    public static Activity activeInstance = null;

    /**
     * Produces both the row labels and the keys looked up in the "monthdata" preferences (month
     * abbreviation, two-digit day, four-digit year); stored keys must be written in this same
     * pattern, or lookups and pruning miss them.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 1.5 prints as "1.5" and 2.0
     * prints as "2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private TextView textWifi;
    private TextView textMobile;
    private TextView textTotal;
    private RecyclerView cardRecycler;
    private TextView textDownload;
    private TextView textUpload;
    private TextView textXAxis;
    /**
     * Holds whichever loop thread was started last; startChartThread runs after startUsageThread,
     * so this ends up pointing at the chart thread, and both loops read their stop flag from this
     * one thread's name.
     */
    private Thread refreshThread;
    /**
     * Running sums, in megabytes, over all rows in the list; loadUsageRecords resets them and
     * loadTodayRecord adjusts them by deltas.
     */
    private double mobileTotal;
    private double wifiTotal;
    protected List<Long> downloadSamples;
    protected List<Long> uploadSamples;
    LineChart chart;
    protected ArrayList<Float> downloadValues;
    protected ArrayList<Float> uploadValues;
    LinearLayout mainLayout;
    TextView adsTitle, adsDescription;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted by the
     * background loops run on the UI thread, where touching views and the row list is allowed.
     */
    private Handler handler = new Handler();
    /**
     * Upper bound of the x axis; entries are numbered from 0, so 59 leaves room for sixty samples.
     */
    private float xAxisRange = 59;
    private ArrayList<ChartEntry> uploadEntries;
    private ArrayList<ChartEntry> downloadEntries;
    /**
     * Axis labels indexed by SecondsLabelFormatter; the last element repeats "0", so an index that
     * rounds up one step past the final grid line still finds a label.
     */
    protected String[] labelsLong = new String[]{"30", "27", "24", "21", "18", "15", "12", "9", "6", "3", "0", "0"};
    protected String[] labelsShort = new String[]{"60", "54", "48", "42", "36", "30", "24", "18", "12", "6", "0", "0"};
    /**
     * First history index plotted; earlier samples are skipped, and sample startIndex is drawn at
     * x = 0. With 300 samples in the history, indexes 240 to 299 become x = 0 to 59, which fills
     * xAxisRange.
     */
    private int startIndex = 240;
    private UsageAdapter cardAdapter;
    private String todayDate = null;
    /**
     * Today's Wi-Fi and mobile figures as they were last added into the sums; loadTodayRecord adds
     * only the difference from these, so polling every second doesn't count the same bytes twice.
     */
    private double lastMobileTotal = 0;
    private double lastWifiTotal = 0;
    ImageView adsImage;
    AppSettings settings;
    Boolean initialized = false;
    List<UsageRecord> usageRows;
    /**
     * Captures List<Object> as a runtime Type through a TypeToken subclass, which a class literal
     * can't express because generic arguments are erased.
     */
    final Type listType = new ListTypeCapture().getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        settings = new AppSettings(this.getApplicationContext());
        initialized = settings.isInitialized();
        activeInstance = this;
        // Starts the background service only when its static flag reports it isn't running, so
        // recreating the activity doesn't send repeated start requests.
        if (!DataService.serviceRunning)
            startService(new Intent(MainActivity.this, DataService.class));
        Intent intent = new Intent();
        // Sends an implicit broadcast with this action string; any receiver registered for it
        // runs, and nothing here waits for a reply.
        intent.setAction("com.example.internetmeter");
        sendBroadcast(intent);
        // Must follow setContentView, because initViews looks up views in the inflated layout.
        initViews();

        //Banner ads
        if (AdConfig.adsEnabled) {
            // The banner view goes into bannerContainer, and the fallback banner is hidden at
            // first; the listener below decides which of the two stays visible once loading ends.
            final Banner startAppBanner;
            startAppBanner = (Banner) findViewById(R.id.startAppBanner3);
            final RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container3);
            BannerAdView adView = new BannerAdView(this);
            adView.setAdSize(BannerAdSize.STANDARD);
            adView.setAdUnitId(AdConfig.googleBannerAdId);
            AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
            adView.loadAd(adRequest);
            bannerContainer.addView(adView);
            startAppBanner.hideBanner();

            adView.setAdListener(new AdEventListener() {

                @Override
                public void onAdLoaded() {
                    // On success the fallback stays hidden and the container is shown.
                    super.onAdLoaded();
                    startAppBanner.hideBanner();
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // This is a reference comparison of strings, not a content comparison, so the
                    // fallback depends on which string object AdConfig.startAppId holds.
                    if (AdConfig.startAppId != "") {
                        // The fallback banner takes over, and the container is set to GONE so it
                        // no longer takes layout space.
                        startAppBanner.showBanner();
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void initViews() {
        textWifi = (TextView) findViewById(R.id.id_wifi);
        textMobile = (TextView) findViewById(R.id.id_mobile);
        textTotal = (TextView) findViewById(R.id.id_total);
        mainLayout = (LinearLayout) findViewById(R.id.loutMain);
        adsImage = (ImageView) findViewById(R.id.ivAdsImg);
        adsTitle = (TextView) findViewById(R.id.tvAdsTitle);
        adsDescription = (TextView) findViewById(R.id.tvDes);

        // card setup
        cardRecycler = (RecyclerView) findViewById(R.id.cardList);
        // Tells the RecyclerView that its own size doesn't depend on adapter contents, so item
        // changes don't force it to lay itself out again.
        cardRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        cardRecycler.setLayoutManager(llm);
        RecyclerView.ItemAnimator itemAnimator = cardRecycler.getItemAnimator();
        // A zero change duration keeps the per-second refresh of row 0 from playing a cross-fade
        // every time.
        itemAnimator.setChangeDuration(0L);
        // Loading the rows also rebuilds wifiTotal and mobileTotal, so updateTotals must come
        // after it to show the matching sums.
        usageRows = loadUsageRecords(30);
        cardAdapter = new UsageAdapter(getApplicationContext(), usageRows);
        cardRecycler.setAdapter(cardAdapter);
        updateTotals();
        // Deletes stored days that are 39 to 999 days old; the rows read by loadUsageRecords reach
        // back only 29 days.
        pruneOldMonths();

        // Its posted tasks can only run after onCreate returns, since they queue on the same main
        // thread this method runs on.
        startUsageThread();

        textDownload = (TextView) findViewById(R.id.text_download);
        textUpload = (TextView) findViewById(R.id.text_upload);
        textDownload.setText(" ");
        textUpload.setText(" ");

        chart = (LineChart) findViewById(R.id.lineChart);
        downloadValues = new ArrayList<>();
        uploadValues = new ArrayList<>();

        textXAxis = (TextView) findViewById(R.id.id_xaxisValue);
        // Arrows on both sides of the word mark the x-axis unit.
        textXAxis.setText("\u2190 Seconds \u2192");
        // setupChart gives the chart its first data; updateChart, run by the loop started next,
        // does nothing while chart.getData() is null, so this order matters.
        setupChart();
        startChartThread();

    }




    /**
     * Starts ChartRefreshLoop and overwrites refreshThread, so the reference to the usage thread
     * started earlier is lost; that thread keeps polling this field's name to decide when to stop.
     */
    public void startChartThread() {
        refreshThread = new Thread(new ChartRefreshLoop());
        refreshThread.setName("started");
        refreshThread.start();
    }

    private void setupChart() {
        // Uses the history lists held by SpeedMonitor directly. The upload list is read at the
        // same indexes as the download list, so it must be at least as long.
        downloadSamples = SpeedMonitor.downloadHistory;
        uploadSamples = SpeedMonitor.uploadHistory;
        downloadEntries = new ArrayList<>();
        uploadEntries = new ArrayList<>();
        float maxValue = 0;
        for (int i = startIndex; i < downloadSamples.size(); i++) {
            // History values divided by 1024 are plotted as KB/s, treating samples as bytes per
            // second, as updateSpeedText does.
            float downloadSample = ((float) downloadSamples.get(i)) / 1024;
            float uploadSample = ((float) uploadSamples.get(i)) / 1024;
            downloadEntries.add(new ChartEntry(i - startIndex, downloadSample));
            uploadEntries.add(new ChartEntry(i - startIndex, uploadSample));
            if (maxValue < downloadSample)
                maxValue = downloadSample;
            if (maxValue < uploadSample)
                maxValue = uploadSample;
        }
        // Initial top of the left axis: 512 while the peak is under 256 KB/s, otherwise 1024.
        // updateChart replaces this with its finer scale table on the first tick.
        float max = 0;
        if (maxValue < 256)
            max = 512;
        else
            max = 1024;

        LineSeries downloadSet;
        LineSeries uploadSet;

        downloadSet = new LineSeries(downloadEntries, "");
        uploadSet = new LineSeries(uploadEntries, "");

        downloadSet.setLineDash(10, 5, 0);
        downloadSet.setHighlightDash(10, 5, 0);
        downloadSet.setColor(getResources().getColor(R.color.primary_dark_green));
        downloadSet.setLineWidth(1f);
        downloadSet.setCircleRadius(3f);
        downloadSet.setDrawCircles(false);
        downloadSet.setDrawValues(false);
        downloadSet.setValueTextSize(9f);
        downloadSet.setDrawFilled(true);
        downloadSet.setFormLineWidth(1f);
        downloadSet.setFormSize(15f);
        // Gradient drawable fills are used only from API 18 on; older versions get a flat fill in
        // the line colour.
        if (ChartUtils.getSdkVersion() >= 18)
            downloadSet.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_download));
        else
            downloadSet.setFillColor(getResources().getColor(R.color.primary_dark_green));
        downloadSet.setAxisSide(ChartYAxis.AxisSide.LEFT);

        uploadSet.setLineDash(10, 5, 0);
        uploadSet.setHighlightDash(10, 5, 0);
        uploadSet.setColor(Color.RED);
        uploadSet.setLineWidth(1f);
        uploadSet.setCircleRadius(3f);
        uploadSet.setDrawCircles(false);
        uploadSet.setDrawValues(false);
        uploadSet.setValueTextSize(9f);
        uploadSet.setDrawFilled(true);
        uploadSet.setFormLineWidth(1f);
        uploadSet.setFormSize(15f);
        if (ChartUtils.getSdkVersion() >= 18)
            uploadSet.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_upload));
        else
            uploadSet.setFillColor(Color.RED);
        uploadSet.setAxisSide(ChartYAxis.AxisSide.LEFT);

        // Upload is added first and download second; updateChart adds them in the same order, so
        // series indexes match between the two.
        List<ILineSeries> dataSets = new ArrayList<>();
        dataSets.add(uploadSet);
        dataSets.add(downloadSet);

        // The limit line marks the highest speed in the window and is always labelled in KB/s
        // here. For example, a peak of 123.456 gives "123.46 KB/s".
        String label = decimalFormat.format(maxValue) + " KB/s";
        ChartLimitLine llMax = new ChartLimitLine(maxValue, label);
        llMax.setLineWidth(1f);
        llMax.setDash(10, 10, 0);
        llMax.setLabelPosition(ChartLimitLine.LabelPosition.LEFT_TOP);
        llMax.setTextSize(12f);
        llMax.setTypeface(Typeface.DEFAULT);

        ChartXAxis xl = chart.getXAxis();
        xl.setGridDash(10, 10, 0);
        xl.setPosition(ChartXAxis.XAxisPosition.BOTTOM);
        xl.setDrawGrid(true);
        xl.setDrawAxisLine(true);
        // Eleven labels forced across 0..59 give one label every 5.9 units.
        xl.setLabelCount(11, true);
        xl.setAxisMinimum(0);
        xl.setAxisMaximum(xAxisRange);
        xl.setDrawLabels(true);
        xl.setTypeface(Typeface.DEFAULT);
        xl.setGridDash(5, 5, 1f);

        ChartYAxis leftAxis = chart.getAxisLeft();
        // Nine forced labels between 0 and max split the left axis into eight equal bands, for
        // example 64 KB/s each when max is 512.
        leftAxis.setLabelCount(9, true);
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextSize(12f);
        leftAxis.setGridDash(10f, 10f, 0f);
        leftAxis.clearLimitLines();
        leftAxis.addLimitLine(llMax);
        leftAxis.setLimitLinesBehindData(true);

        ChartYAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);

        rightAxis = chart.getAxisRight();
        rightAxis.setGridDash(10, 10, 0);
        rightAxis.setLabelCount(9, true);
        rightAxis.setTextSize(12f);
        rightAxis.setDrawGrid(false);
        // Fixed at 0..1024 here; updateChart later sets it to the left-axis maximum divided by
        // 1024.
        rightAxis.setAxisMaximum(1024);
        rightAxis.setAxisMinimum(0);

        LineChartData data = new LineChartData(dataSets);
        chart.setData(data);

        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.rgb(230, 230, 230));

        chart.setTouchEnabled(true);
        // Passing null removes the chart's description text.
        chart.setDescription(null);

    }

    private void updateChart() {
        LineChartData data = chart.getData();
        // Returns without doing anything until setupChart has put data into the chart.
        if (data != null) {
            downloadSamples = SpeedMonitor.downloadHistory;
            uploadSamples = SpeedMonitor.uploadHistory;
            downloadEntries = new ArrayList<>();
            uploadEntries = new ArrayList<>();
            // The speed labels are refreshed on the same tick as the chart, before the entries are
            // rebuilt.
            updateSpeedText();
            float maxValue = 0;
            // Rebuilds every entry from scratch on each tick rather than appending, so x positions
            // always count from startIndex.
            for (int i = startIndex; i < downloadSamples.size(); i++) {
                float downloadSample = ((float) downloadSamples.get(i)) / 1024;
                float uploadSample = ((float) uploadSamples.get(i)) / 1024;
                downloadEntries.add(new ChartEntry(i - startIndex, downloadSample));
                uploadEntries.add(new ChartEntry(i - startIndex, uploadSample));
                if (maxValue < downloadSample)
                    maxValue = downloadSample;
                if (maxValue < uploadSample)
                    maxValue = uploadSample;

            }
            float max = 0;
            float shown = 0;
            String suffix = " KB/s";
            // Picks the top of the left axis from the peak in KB/s, leaving headroom, and switches
            // the label to MB/s from 1024 KB/s up. A peak of 300 gives an axis top of 1024 and the
            // label "300 KB/s"; a peak of 2000 gives 4096 and "1.95 MB/s" (2000 / 1024 = 1.953…).
            // The last branch uses 32768 whatever the peak.
            if (maxValue <= 224) {
                max = 256;
                shown = maxValue;
            } else if (maxValue <= 256) {
                max = 512;
                shown = maxValue;
            } else if (maxValue <= 896) {
                max = 1024;
                shown = maxValue;
            } else if (maxValue < 1024) {
                max = 2048;
                shown = maxValue;
            } else if (maxValue < 1792) {
                max = 2048;
                shown = maxValue / 1024;
                suffix = " MB/s";
            } else if (maxValue < 3584) {
                max = 4096;
                shown = maxValue / 1024;
                suffix = " MB/s";
            } else if (maxValue < 7168) {
                max = 8192;
                shown = maxValue / 1024;
                suffix = " MB/s";
            } else if (maxValue < 14336) {
                max = 16384;
                shown = maxValue / 1024;
                suffix = " MB/s";
            } else {
                max = 32768;
                shown = maxValue / 1024;
                suffix = " MB/s";
            }

            LineSeries downloadSet;
            LineSeries uploadSet;

            downloadSet = new LineSeries(downloadEntries, "");
            uploadSet = new LineSeries(uploadEntries, "");

            downloadSet.setLineDash(10, 5, 0);
            downloadSet.setHighlightDash(10, 5, 0);
            downloadSet.setColor(getResources().getColor(R.color.primary_dark_green));
            downloadSet.setLineWidth(1f);
            downloadSet.setCircleRadius(3f);
            downloadSet.setDrawCircles(false);
            downloadSet.setDrawValues(false);
            downloadSet.setValueTextSize(9f);
            downloadSet.setDrawFilled(true);
            downloadSet.setFormLineWidth(1f);
            downloadSet.setFormSize(15f);
            if (ChartUtils.getSdkVersion() >= 18)
                downloadSet.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_download));
            else
                downloadSet.setFillColor(getResources().getColor(R.color.primary_dark_green));
            downloadSet.setValueTextSize(15f);
            downloadSet.setAxisSide(ChartYAxis.AxisSide.LEFT);

            uploadSet.setLineDash(10, 5, 0);
            uploadSet.setHighlightDash(10, 5, 0);
            uploadSet.setColor(Color.RED);
            uploadSet.setLineWidth(1f);
            uploadSet.setCircleRadius(3f);
            uploadSet.setDrawCircles(false);
            uploadSet.setDrawValues(false);
            uploadSet.setValueTextSize(9f);
            uploadSet.setDrawFilled(true);
            uploadSet.setFormLineWidth(1f);
            uploadSet.setFormSize(15f);
            if (ChartUtils.getSdkVersion() >= 18)
                uploadSet.setFillDrawable(CompatResources.getDrawable(getApplicationContext(), R.drawable.fade_upload));
            else
                uploadSet.setFillColor(Color.RED);
            uploadSet.setAxisSide(ChartYAxis.AxisSide.LEFT);

            String label = decimalFormat.format(shown) + suffix;
            // The line sits at the peak in KB/s on the left axis, while its label may be
            // converted; a peak of 2000 is drawn at 2000 and reads "1.95 MB/s".
            ChartLimitLine llMax = new ChartLimitLine(maxValue, label);
            llMax.setLineWidth(1f);
            llMax.setDash(10, 10, 0);
            llMax.setLabelPosition(ChartLimitLine.LabelPosition.LEFT_TOP);
            llMax.setTextSize(12f);
            llMax.setLineColor(Color.rgb(51, 153, 51));
            llMax.setTypeface(Typeface.DEFAULT);

            ChartXAxis xl = chart.getXAxis();
            xl.setGridDash(10, 10, 0);
            xl.setPosition(ChartXAxis.XAxisPosition.BOTTOM);
            xl.setDrawGrid(true);
            xl.setDrawAxisLine(true);
            xl.setLabelCount(11, true);
            xl.setAxisMinimum(0);
            xl.setAxisMaximum(xAxisRange);
            xl.setDrawLabels(true);
            xl.setTypeface(Typeface.DEFAULT);
            xl.setGridDash(5, 5, 1f);
            // Replaces numeric x positions with the seconds labels from SecondsLabelFormatter,
            // counting down to 0 at the right edge.
            xl.setLabelFormatter(new SecondsLabelFormatter());

            ChartYAxis leftAxis = chart.getAxisLeft();
            leftAxis.setLabelCount(9, true);
            leftAxis.setAxisMaximum(max);
            leftAxis.setBottomSpace(0);
            leftAxis.setGridDash(10f, 10f, 0f);
            leftAxis.clearLimitLines();
            leftAxis.addLimitLine(llMax);
            leftAxis.setLimitLinesBehindData(true);

            ChartYAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(true);

            rightAxis = chart.getAxisRight();
            rightAxis.setLabelCount(9, true);
            // Divides by 1024 so the right axis shows the same range in MB/s: a left top of 4096
            // KB/s gives a right top of 4.
            rightAxis.setAxisMaximum(max / 1024);
            rightAxis.setAxisMinimum(0);
            rightAxis.setGridDash(10f, 10f, 0f);
            rightAxis.setDrawGrid(false);

            // The old series are dropped, and the fresh upload and download series are added back
            // in that order, matching setupChart.
            data.removeSeries(0);
            data.removeSeries(1);
            data.clearSeries();
            data.addSeries(uploadSet);
            data.addSeries(downloadSet);

            // legend styling
            ChartLegend legend = chart.getLegend();
            legend.setTextSize(10f);
            legend.setTypeface(Typeface.DEFAULT);
            legend.setForm(ChartLegend.LegendForm.NONE);
            legend.setHorizontalAlignment(ChartLegend.LegendHorizontalAlignment.CENTER);
            legend.setVerticalAlignment(ChartLegend.LegendVerticalAlignment.TOP);

            // let the chart know its data has changed
            chart.setData(data);
            data.notifyChanged();

            chart.notifyDataSetChanged();

            // Schedules a redraw; this is allowed here because updateChart only runs from tasks
            // posted to the main-thread handler.
            chart.invalidate();
        }
    }

    /**
     * Formats SpeedMonitor's current speeds as bytes per second in the largest unit that keeps the
     * number at least 1: under 1024 prints B/s, under 1048576 (1024 × 1024) prints KB/s, and
     * anything else prints MB/s. For example, 1536 prints "1.5 KB/s" and 3145728 prints "3 MB/s".
     */
    public void updateSpeedText() {
        String downloadText = " ", uploadText = " ";
        Long downloadSpeed = SpeedMonitor.downloadSpeed;
        Long uploadSpeed = SpeedMonitor.uploadSpeed;

        if (downloadSpeed < 1024)
            downloadText = downloadSpeed + " B/s";
        else if (downloadSpeed < 1048576)
            downloadText = decimalFormat.format(downloadSpeed / 1024.0) + " KB/s";
        else if (downloadSpeed >= 1048576)
            downloadText = decimalFormat.format(downloadSpeed / 1048576.0) + " MB/s";

        if (uploadSpeed < 1024)
            uploadText = uploadSpeed + " B/s";
        else if (uploadSpeed < 1048576)
            uploadText = decimalFormat.format(uploadSpeed / 1024.0) + " KB/s";
        else if (uploadSpeed >= 1048576)
            uploadText = decimalFormat.format(uploadSpeed / 1048576.0) + " MB/s";

        textDownload.setText(downloadText);
        textUpload.setText(uploadText);
        textDownload.setTextSize(14);
        textUpload.setTextSize(14);
    }


    /**
     * Starts UsageRefreshLoop and stores it in refreshThread; startChartThread, which follows it
     * in initViews and onResume, overwrites this reference.
     */
    public void startUsageThread() {
        refreshThread = new Thread(new UsageRefreshLoop());
        refreshThread.setName("started");
        refreshThread.start();
    }

    // load and return usage records for number of days
    public List<UsageRecord> loadUsageRecords(int daysCount) {
        // Row 0 is always today, from loadTodayRecord; the rows after it go back one day each, so
        // 30 gives today plus the 29 days before it.
        List<UsageRecord> usageRows = new ArrayList<>();
        // A full rebuild starts the sums at zero, which is why UsageRefreshLoop zeroes the
        // last-seen figures before calling this.
        wifiTotal = 0;
        mobileTotal = 0;
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("monthdata", 0);
        for (int dayIndex = 1; dayIndex <= daysCount; dayIndex++) {
            if (dayIndex == 1) {
                usageRows.add(loadTodayRecord());
                continue;
            }
            UsageRecord usageRecord = new UsageRecord();
            List<String> formattedUsage = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // Moves back dayIndex - 1 days: dayIndex 2 is yesterday, and dayIndex 30 is 29 days
            // ago.
            calendar.add(Calendar.DATE, 1 - dayIndex);
            String date = dateFormat.format(calendar.getTime());

            // Days without a stored key still get a row showing "0 MB" in each column, so the list
            // always holds daysCount rows.
            if (preferences.contains(date)) {
                try {
                    // Each stored day is a JSON object whose WIFI_DATA and MOBILE_DATA fields hold
                    // byte counts as strings; dividing by 1024 × 1024 gives megabytes, so 52428800
                    // bytes becomes 50 MB.
                    JSONObject jsonObject = new JSONObject(preferences.getString(date, null));
                    double wifi = (Long.parseLong(jsonObject.getString("WIFI_DATA"))) / (1024.0 * 1024.0);
                    double mobile = (Long.parseLong(jsonObject.getString("MOBILE_DATA"))) / (1024.0 * 1024.0);
                    double total = wifi + mobile;
                    formattedUsage = formatUsage(wifi, mobile, total);
                    wifiTotal += wifi;
                    mobileTotal += mobile;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    formattedUsage = formatUsage(0, 0, 0);
                }
            } else {
                formattedUsage = formatUsage(0, 0, 0);
            }

            usageRecord.date = date;
            usageRecord.wifi = formattedUsage.get(0);
            usageRecord.mobile = formattedUsage.get(1);
            usageRecord.total = formattedUsage.get(2);
            usageRows.add(usageRecord);
        }
        return usageRows;
    }

    public UsageRecord loadTodayRecord() {
        // Records the date of the current row; UsageRefreshLoop compares it with the clock to
        // notice when the day changes.
        todayDate = dateFormat.format(Calendar.getInstance().getTime());
        double wifi = 0;
        double mobile = 0;
        try {
            // Today's counters live in a separate "todaydata" file as long byte counts rather than
            // JSON; a missing key reads as 0.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("todaydata", 0);
            wifi = (preferences.getLong("WIFI_DATA", 0L)) / (1024.0 * 1024.0);
            mobile = (preferences.getLong("MOBILE_DATA", 0L)) / (1024.0 * 1024.0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        double total = wifi + mobile;
        List<String> formattedUsage = formatUsage(wifi, mobile, total);
        // Worked case: if today's Wi-Fi was 10 MB on the last call and is now 12 MB, only 2 MB is
        // added, which keeps wifiTotal equal to the sum over the visible rows.
        wifiTotal += (wifi - lastWifiTotal);
        mobileTotal += (mobile - lastMobileTotal);
        // These must be reset to 0 whenever the totals are rebuilt from
        // scratch, or the next delta would subtract a figure that is no longer in the totals.
        lastWifiTotal = wifi;
        lastMobileTotal = mobile;
        UsageRecord usageRow = new UsageRecord();
        // The row shows "Today" in place of the date, so todayDate keeps the real date for
        // comparison.
        usageRow.date = "Today";
        usageRow.wifi = formattedUsage.get(0);
        usageRow.mobile = formattedUsage.get(1);
        usageRow.total = formattedUsage.get(2);

        return usageRow;
    }

    public void updateTotals() {
        // Shows the sums across all loaded rows, not just today, in the same units as the rows.
        List<String> formattedUsage = formatUsage(wifiTotal, mobileTotal, wifiTotal + mobileTotal);
        textWifi.setText(formattedUsage.get(0));
        textMobile.setText(formattedUsage.get(1));
        textTotal.setText(formattedUsage.get(2));
    }

    /**
     * Inputs are megabytes. Each value below 1024 prints in MB; otherwise it is divided by 1024
     * and printed in GB, so 1536 becomes "1.5 GB" and 0 becomes "0 MB". Results come back in the
     * fixed order Wi-Fi, mobile, total, which every caller relies on when reading indexes 0, 1 and
     * 2.
     */
    public List<String> formatUsage(double wifi, double mobile, double total) {
        List<String> formattedStrings = new ArrayList<>();
        if (wifi < 1024)
            formattedStrings.add(decimalFormat.format(wifi) + " MB");
        else
            formattedStrings.add(decimalFormat.format(wifi / 1024.0) + " GB");
        if (mobile < 1024)
            formattedStrings.add(decimalFormat.format(mobile) + " MB");
        else
            formattedStrings.add(decimalFormat.format(mobile / 1024.0) + " GB");
        if (total < 1024)
            formattedStrings.add(decimalFormat.format(total) + " MB");
        else
            formattedStrings.add(decimalFormat.format(total / 1024.0) + " GB");

        return formattedStrings;
    }

    void pruneOldMonths() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("monthdata", 0);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        // Walks day offsets from 39 through 999 days ago and removes each key found. All edits go
        // into one editor, committed once by apply, which writes in the background. Days 30 to 38
        // ago are kept even though the list doesn't show them.
        for (int i = 40; i <= 1000; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1 - i);
            String date = dateFormat.format(calendar.getTime());
            if (preferences.contains(date))
                preferencesEditor.remove(date);
        }
        preferencesEditor.apply();
    }

    // runs until the refresh thread is renamed to "stopped"
    class UsageRefreshLoop implements Runnable {
        @Override
        public void run() {
            // Checks the name of whatever thread refreshThread currently points to, not its own,
            // so renaming that thread stops this loop too.
            while (!refreshThread.getName().equals("stopped")) {
                // Must use the same pattern as dateFormat, or the string would never equal
                // todayDate and the whole list would reload every second.
                final String newDate = new SimpleDateFormat("MMM dd, yyyy").format(Calendar.getInstance().getTime());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On the same day only row 0 and the sums change; a new date means every
                        // stored row has shifted by one day, so the list is rebuilt.
                        if (newDate.equals(todayDate)) {
                            usageRows.set(0, loadTodayRecord());
                            cardAdapter.refreshItem(0);
                        } else {
                            // Zeroing these before the rebuild lets the loadTodayRecord call
                            // inside loadUsageRecords add today's full figure; the call below then
                            // adds only whatever changed since.
                            lastWifiTotal = 0;
                            lastMobileTotal = 0;
                            usageRows = loadUsageRecords(30);
                            // The adapter's list is replaced with the rebuilt one before
                            // refreshAll, so the adapter reads the new rows.
                            cardAdapter.records = usageRows;
                            cardAdapter.refreshAll();
                            usageRows.set(0, loadTodayRecord());
                            cardAdapter.refreshItem(0);
                        }
                        updateTotals();
                    }
                });
                try {
                    // One-second poll; because the work is posted rather than run here, a busy
                    // main thread makes the tasks queue up instead of being skipped.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class SecondsLabelFormatter implements AxisLabelFormatter {
        @Override
        public String formatLabel(float value, ChartAxisBase axis) {
            // When startIndex isn't 0, each label index covers six x units: x 0 reads "60", x 30
            // reads "30", and x 59 gives ceil(9.83) = 10, which reads "0". The ceil means values
            // between steps take the next label.
            if (startIndex != 0)
                return labelsShort[(int) Math.ceil(value / 6)];
            // Used only when startIndex is 0; each index step spans 180 x units, so x 0 reads "30"
            // and any x from 1 to 180 reads "27".
            return labelsLong[(int) Math.ceil(value / 180)];
        }
    }

    // runs until the refresh thread is renamed to "stopped"
    class ChartRefreshLoop implements Runnable {

        @Override
        public void run() {
            // Uses the same shared stop flag as UsageRefreshLoop. It only posts the work, so
            // updateChart itself always runs on the main thread.
            while (!refreshThread.getName().equals("stopped")) {
                handler.post(new RefreshChartTask());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        class RefreshChartTask implements Runnable {

            @Override
            public void run() {
                updateChart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Renaming tells both loops to stop; each exits at its next check, up to a second later,
        // and its sleep is not interrupted.
        refreshThread.setName("stopped");
        Log.e("astatus", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Static flag on the service class, set true here; nothing in this class sets it back.
        DataService.activityVisible = true;
        // Renaming back to "started" before the alive check lets loops that haven't yet seen the
        // "stopped" name keep running; new loops are started only when the thread held in
        // refreshThread has already ended.
        refreshThread.setName("started");
        if (!refreshThread.isAlive()) {
            startUsageThread();
            startChartThread();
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
        // Opens the home screen without calling super, so the back key does not finish this
        // activity and it stays in the back stack.
        startActivity(new Intent(MainActivity.this, Home_4GLTE.class));
    }

    /**
     * Its getType() supplies the List<Object> type stored in listType.
     */
    class ListTypeCapture extends TypeToken<List<Object>> {
    }
}
