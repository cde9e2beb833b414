/*
 * Launch screen that shows ads and leads into Home_4GLTE. onCreate finds the views and sets up two
 * buttons that navigate after a delay. When AdConfig.adsEnabled is set, it loads a StartApp native
 * ad into a slot that replaces a fallback banner, and an interstitial whose close opens
 * Home_4GLTE. It then fills a four-column grid of promoted apps: AdLoadTask fetches the list on a
 * worker thread through fetchAdsFromServer, and showAdList binds it on the UI thread from
 * AdAppInfo's shared list. Back always opens AdActivityLast.
 */
package network.lte.fourg.copper.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.submitbutton.SubmitButton;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.lte.fourg.copper.R;
import network.lte.fourg.copper.internet_lte.Home_4GLTE;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FullScreenAdListener;
import unnamed.AdLoadRequest;
import unnamed.FullScreenAd;
import unnamed.LaunchHelper;
import com.squareup.picasso.Picasso;
import unnamed.ItemClickSupport;
import unnamed.AdAppInfo;
import unnamed.AdViewHolder;
import unnamed.AdConfig;
import unnamed.BounceEffectInterpolator;
import unnamed.CompatActivity;

public class AdActivityFirst extends CompatActivity {

    private FullScreenAd interstitialAd;
    /**
     * Built during field initialization with this activity as context, before onCreate has run.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    /**
     * Appended to by fetchAdsFromServer on the worker thread, then replaced in showAdList by
     * AdAppInfo's shared list; grid click positions index into it.
     */
    ArrayList<AdAppInfo> adItems = new ArrayList<>();

    private Context context;

    /**
     * Only read in onDestroy, where a null value is skipped.
     */
    MediaPlayer mediaPlayer;

    private ImageView freeAppImage;
    private TextView freeAppTitle;

    private NativeAdDetails nativeAdDetails;

    private LinearLayout nativeAdLayout;
    ImageView bannerImage;

    /**
     * Holds the server's "success" field; only the value 1 makes fetchAdsFromServer read the data
     * array.
     */
    int adSuccess = 0;

    private SubmitButton privacyPolicyButton;
    private SubmitButton startButton;
    TextView privacyPolicyText;
    RecyclerView adRecyclerView;


    /**
     * Asks for three native ads with bitmaps downloaded automatically. On success the fallback
     * banner is hidden, and the first ad fills the free-app image and title and has an impression
     * sent. On failure the banner is shown again.
     */
    private void loadNativeAd() {

        // Create Ad Event Listener
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

                bannerImage.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);

                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();   // get NativeAds list
                // With an empty list, nativeAdDetails keeps its earlier value, which may be null,
                // so the next check covers both cases.
                if (nativeAds.size() > 0) {
                    nativeAdDetails = nativeAds.get(0);
                }

                if (nativeAdDetails != null) {
                    nativeAdDetails.sendImpression(AdActivityFirst.this);

                    if (freeAppImage != null && freeAppTitle != null) {
                        freeAppImage.setEnabled(true);
                        freeAppTitle.setEnabled(true);
                        freeAppImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                        freeAppTitle.setText(nativeAdDetails.getTitle());
                    }
                }

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                nativeAdLayout.setVisibility(View.GONE);
                bannerImage.setVisibility(View.VISIBLE);
                Log.e("MyApplication", "Error while loading Ad");
            }

        };
        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(3)                //  3 Ads
                .setAutoBitmapDownload(true)    //  retrieve Bitmap
                .setPrimaryImageSize(3);

        startAppNativeAd.loadAd(prefs, listener);
    }

    /**
     * Public with a single View parameter, the signature Android requires for a layout onClick
     * handler; it does nothing until a native ad has arrived.
     */
    public void freeapp_click(View view){
        if(nativeAdDetails != null){
            nativeAdDetails.sendClick(this);
        }
    }

    /**
     * A fresh request is built on each call; onAdClosed calls this again so another interstitial
     * loads after each close.
     */
    private void loadInterstitialAd() {
        AdLoadRequest adRequest = new AdLoadRequest.Builder().
                addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Must run after setContentView because every lookup searches the inflated layout, and
     * startButton has to be assigned before startButtonAnimation runs.
     */
    public void initViews(){
        nativeAdLayout = (LinearLayout) findViewById(R.id.ll_native);
        bannerImage = (ImageView)findViewById(R.id.img_banner);
        nativeAdLayout.setVisibility(View.GONE);
        freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
        freeAppTitle = (TextView) findViewById(R.id.txtFreeApp);


        privacyPolicyButton = (SubmitButton)findViewById(R.id.privacypolicy);
        privacyPolicyText = (TextView)findViewById(R.id.tvprivacyandpolicy);
        startButton=(SubmitButton)findViewById(R.id.startbutton);
        startButtonAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ads_activity_launch);


        this.context = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LaunchHelper.with(this).run();

        initViews();
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicyButton.a();
                // The privacy screen opens 3500 ms after the tap, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(AdActivityFirst.this, ActivityPrivacyPolicy.class);
                        startActivity(i);
                    }
                }, 3500);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home_4GLTE likewise opens 3500 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(AdActivityFirst.this, Home_4GLTE.class);
                        startActivity(i);
                    }
                }, 3500);
            }
        });

        // native ad
        if (AdConfig.adsEnabled)
        {
            loadNativeAd();
        }
        // The interstitial is created even when ads are off, but it is only configured and asked to
        // load inside the block below.
        interstitialAd = new FullScreenAd(this);

        // full screen ad
        if (AdConfig.adsEnabled)
        {
            // Any exception while configuring or loading the interstitial is caught and ignored,
            // so the launch screen still comes up without it.
            try {
                interstitialAd.setAdUnitId(AdConfig.googleInterstitialAdId1);
                interstitialAd.setAdListener(new FullScreenAdListener() {
                    @Override
                    public void onAdOpened() {
                    }

                    // Closing the interstitial takes the user to Home_4GLTE and immediately
                    // requests the next one.
                    @Override
                    public void onAdClosed() {

                        Intent i = new Intent(AdActivityFirst.this, Home_4GLTE.class);
                        startActivity(i);
                        loadInterstitialAd();
                    }
                });
                loadInterstitialAd();
            } catch (Exception e) {

            }
        }







        privacyPolicyText = (TextView) findViewById(R.id.tvprivacyandpolicy);
        // The font is read from the app's assets; createFromAsset throws if the file cannot be
        // loaded.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        privacyPolicyText.setTypeface(tf);

        adRecyclerView = (RecyclerView) findViewById(R.id.fragment_app_inter_recycle_view);
        adRecyclerView.setHasFixedSize(true);
        // A frozen layout ignores scrolling, so the grid behaves as a fixed panel.
        adRecyclerView.setLayoutFrozen(true);
        // With four columns, 10 apps lay out as rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adRecyclerView.setLayoutManager(gridLayoutManager);

        // adItems starts empty in each new instance, so on creation this branch goes to the
        // background fetch.
        if (adItems.size() > 0) {
            showAdList();
        } else {
            // Web Service Called
            new AdLoadTask().execute();
        }
    }

    /**
     * Runs on AdLoadTask's worker thread, so it must not touch views. It posts the package name as
     * the form field "packagename" and expects JSON shaped like
     * {"success":1,"data":[{"app_name","package_name","app_icon"}]}, adding each entry to adItems
     * as an AdAppInfo. Protocol and IO errors are dropped silently and JSON errors are only
     * logged, keeping any entries parsed before the failure.
     */
    private void fetchAdsFromServer() {
        String url = AdConfig.serverUrl + "getalladswithadid.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url );
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpPost);
            String responseBody = EntityUtils.toString(response.getEntity());

            Log.e("Response AdPopup: ", "" + responseBody);

            if (responseBody != null) {
                JSONObject jObj = new JSONObject(responseBody);
                adSuccess = jObj.getInt("success");
                if (adSuccess == 1) {
                    JSONArray jsonArray = jObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Strips every tab-plus-space pair from the name, so "\t My App" becomes
                        // "My App".
                        String adName = jsonObject.getString("app_name").replace("\t ", "");
                        String adPkg = jsonObject.getString("package_name");
                        String adIcon = jsonObject.getString("app_icon");
                        AdAppInfo adAppInfo = new AdAppInfo();
                        adAppInfo.setAppName(adName);
                        adAppInfo.setPackageName(adPkg);
                        adAppInfo.setAppIcon(adIcon);
                        adItems.add(adAppInfo);
                        // adItems is passed to the shared list after every entry, so a parse error
                        // on a later entry still leaves the earlier ones passed along.
                        AdAppInfo.setAdList(adItems);
                    }
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
            Log.e("Error", e.toString());
        }

    }

    /**
     * Called on the UI thread from onPostExecute. It reads AdAppInfo's shared list rather than the
     * field, so the grid shows what fetchAdsFromServer last handed over. An empty list goes to
     * showNoAds, which does nothing.
     */
    private void showAdList() {
        adItems = AdAppInfo.getAdList();

        if (adItems.size() > 0) {
            AdListAdapter adListAdapter = new AdListAdapter(AdActivityFirst.this, adItems);
            adRecyclerView.setAdapter(adListAdapter);

            ItemClickSupport.addTo(adRecyclerView)
                    .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // Opens the clicked app's store page, then marks that entry as
                            // clicked.
                            openMarket(adItems.get(position).getAppName(), adItems.get(position).getPackageName());
                            adItems.get(position).markClicked();
                        }
                    });
        } else {
            // Show No Ads
            showNoAds();
        }
    }

    private void showNoAds() {
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, falls back to the Play Store
     * web page.
     */
    private void openMarket(String appName, String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * super.onBackPressed is never called, so this screen is not finished here.
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing AdActivityLast in the task.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(AdActivityFirst.this, AdActivityLast.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Loads the bounce animation, stretches it to 3000 ms and applies BounceEffectInterpolator
     * with 0.4 and 9.0. It runs from initViews and again from onResume, so the start button
     * bounces each time the screen returns.
     */
    void startButtonAnimation(){
        Animation shake;
        shake= AnimationUtils.loadAnimation(this,R.anim.bounce);
        shake.setDuration(3000);
        shake.setInterpolator(new BounceEffectInterpolator(0.4, 9.0));
        startButton.startAnimation(shake);
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startButtonAnimation();
    }

    /**
     * Moves the network call off the UI thread. onPostExecute runs back on the UI thread, which is
     * why showAdList may touch the RecyclerView there.
     */
    class AdLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            // Call Web Service
            fetchAdsFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAdList();
        }
    }

    /**
     * Inflates ads_adview_listitem into an AdViewHolder per row and binds each AdAppInfo's icon
     * URL and name. It keeps the list reference it was given, so its item count follows that list.
     */
    public class AdListAdapter extends RecyclerView.Adapter {

        ArrayList<AdAppInfo> items = new ArrayList<>();
        Context context;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder only returns AdViewHolder instances.
            AdViewHolder itemHolder = (AdViewHolder) holder;
            bindItemHolder(itemHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public AdListAdapter(Context context, ArrayList<AdAppInfo> adItems) {
            this.items = adItems;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public AdViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_adview_listitem, parent, false);
            return new AdViewHolder(v);
        }

        public void bindItemHolder(AdViewHolder holder, int position) {
            AdAppInfo adListItem = items.get(position);
            // Picasso fetches the icon from its URL in the background and sets it on the view when
            // it arrives.
            Picasso.with(context).load(adListItem.getAppIcon()).into(holder.iconView);
            holder.titleView.setText(adListItem.getAppName());
        }
    }
}
