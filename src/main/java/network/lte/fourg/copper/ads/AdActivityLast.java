/*
 * Runs the exit screen at the end of the ad flow. It shows a StartApp native ad, or a banner image
 * when none arrives, prepares a full-screen ad, and fills a four-column grid with promoted apps
 * fetched from a server. onCreate wires the views and starts AdLoadTask, whose background
 * fetchAdsFromServer fills adItems and hands it to AdAppInfo, and whose onPostExecute calls
 * showAdList on the UI thread to build the adapter. After 3.5 seconds the yes button leaves to the
 * home screen, while the no button shows the full-screen ad if it has loaded and otherwise returns
 * to AdActivityFirst.
 */
package network.lte.fourg.copper.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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

import org.apache.http.HttpEntity;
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

import unnamed.AdConfig;
import unnamed.AdAppInfo;
import unnamed.AdLoadRequest;
import unnamed.AdViewHolder;
import unnamed.CompatActivity;
import unnamed.BounceEffectInterpolator;
import unnamed.FullScreenAd;
import com.squareup.picasso.Picasso;
import unnamed.FullScreenAdListener;
import unnamed.ItemClickSupport;

public class AdActivityLast extends CompatActivity {

    private TextView exitText;
    private SubmitButton exitYesButton;
    private SubmitButton exitNoButton;
    private RecyclerView exitRecycler;
    private TextView privacyText;
    /**
     * Promoted apps for the grid: fetchAdsFromServer appends to it on a background thread, then
     * showAdList replaces it with AdAppInfo's list, which the click handler indexes by grid
     * position.
     */
    ArrayList<AdAppInfo> adItems = new ArrayList<>();
    private FullScreenAd interstitialAd;
    private LinearLayout nativeAdLayout;
    ImageView bannerImage;
    private ImageView freeAppImage;
    private TextView freeAppText;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * First native ad from a successful load; it stays null until one arrives, so freeapp_click
     * ignores taps before then.
     */
    private NativeAdDetails nativeAd;
    /**
     * The success value from the last server reply; only 1 lets the data array be read.
     */
    int adSuccess = 0;

    /**
     * Requests three native ads with their bitmaps downloaded automatically; the listener shows
     * the native layout in place of the banner on success and does the reverse on failure.
     */
    private void loadNativeAd() {

        // Assign native ad listener
        AdEventListener nativeAdListener = new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                nativeAdLayout.setVisibility(View.VISIBLE);
                bannerImage.setVisibility(View.GONE);
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                // Only the first ad is used; on an empty list nativeAd keeps any earlier value,
                // and the null check below guards the first load.
                if (ads.size() > 0) {
                    nativeAd = ads.get(0);
                }
                if (nativeAd != null) {

                    nativeAd.sendImpression(AdActivityLast.this);
                    // Both views must exist in the layout, otherwise the impression is counted but
                    // the ad is not shown.
                    if (freeAppImage != null && freeAppText != null) {
                        freeAppImage.setEnabled(true);
                        freeAppText.setEnabled(true);
                        freeAppImage.setImageBitmap(nativeAd.getImageBitmap());
                        freeAppText.setText(nativeAd.getTitle());

                    }

                }

            }

            // On failure the banner takes the native layout's place, and any earlier nativeAd
            // stays available to freeapp_click.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                nativeAdLayout.setVisibility(View.GONE);
                bannerImage.setVisibility(View.VISIBLE);
                Log.e("MyApplication", "Error while loading Ad");

            }
        };

        // Load an ad
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(3)
                .setAutoBitmapDownload(true).setPrimaryImageSize(3), nativeAdListener);
    }

    /**
     * Called once from onCreate after the unit id and listener are set, and again from onAdClosed
     * after finish.
     */
    private void loadInterstitialAd() {
        AdLoadRequest adRequest =
                new AdLoadRequest
                        .Builder()
                        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                        .build();

        interstitialAd.loadAd(adRequest);
    }


    //native ad handler
    public void freeapp_click(View view) {
        if (nativeAd != null) {
            nativeAd.sendClick(this);
        }
    }

    /**
     * Sets things up in order: the native and full-screen ads (the ad calls only when ads are
     * enabled), then the exit buttons and font, then the grid, which needs its layout manager
     * before showAdList sets an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_close);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        nativeAdLayout = (LinearLayout) findViewById(R.id.ll_native);
        bannerImage = (ImageView) findViewById(R.id.img_banner);

        nativeAdLayout.setVisibility(View.GONE);
        freeAppImage = (ImageView) findViewById(R.id.imgFreeApp);
        freeAppText = (TextView) findViewById(R.id.txtFreeApp);
        if (AdConfig.adsEnabled) {
            loadNativeAd();
        }
        // Created even when ads are disabled, so the no button's isLoaded call always has an
        // object to ask.
        interstitialAd = new FullScreenAd(this);
        if (AdConfig.adsEnabled) {
            // Any exception while setting up or loading is swallowed, and the screen works without
            // the full-screen ad.
            try {
                interstitialAd.setAdUnitId(AdConfig.googleInterstitialAdId2);
                interstitialAd.setAdListener(new FullScreenAdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the full-screen ad sends the user to AdActivityFirst and
                        // finishes this screen.
                        Intent intent = new Intent(AdActivityLast.this, AdActivityFirst.class);
                        startActivity(intent);
                        finish();
                        loadInterstitialAd();
                    }
                });
                loadInterstitialAd();
            } catch (Exception e) {
            }
        }

        exitText = (TextView) findViewById(R.id.txt_exit);
        exitYesButton = (SubmitButton) findViewById(R.id.exit_yes);
        exitNoButton = (SubmitButton) findViewById(R.id.exit_no);
        animateExitButton();
        privacyText = (TextView) findViewById(R.id.tvprivacyandpolicy);

        // The same asset that CustomTextViewBold loads; createFromAsset throws if the file is
        // missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        privacyText.setTypeface(typeface);
        exitText.setTypeface(typeface);

        exitYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go to Home Screen
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // ACTION_MAIN with CATEGORY_HOME opens the device launcher rather than a
                        // screen of this app.
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(homeIntent);
                        finish();
                    }
                }, 3500);
            }
        });

        exitNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Show the interstitial if loaded, otherwise go back to AdActivityFirst
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(AdActivityLast.this, AdActivityFirst.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 3500);
            }
        });

        exitRecycler = (RecyclerView) findViewById(R.id.recycle_exit);
        // The frozen layout blocks scrolling, and the fixed size tells RecyclerView that item
        // changes do not resize the view.
        exitRecycler.setHasFixedSize(true);
        exitRecycler.setLayoutFrozen(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        exitRecycler.setLayoutManager(layoutManager);

        // adItems is empty on every new instance, so the list is fetched here and shown only once
        // the task finishes.
        if (adItems.size() > 0) {
            showAdList();
        } else {
            new AdLoadTask().execute();
        }
    }

    /**
     * Runs the fetch off the UI thread and calls showAdList from onPostExecute on the UI thread;
     * it takes no input and reports no progress.
     */
    class AdLoadTask extends AsyncTask<Void, String, Void> {

        private AdLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            fetchAdsFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAdList();
        }
    }

    /**
     * Posts the package name and, when the JSON reply has success 1, turns each data entry into an
     * AdAppInfo. Network errors are dropped and JSON errors only logged, so entries added before a
     * failure stay in the list.
     */
    private void fetchAdsFromServer() {

        String url = AdConfig.serverUrl + "getalladswithadid.php";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);

        String serverResponse = "";
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            HttpResponse response = client.execute(post);
            HttpEntity httpEntity = response.getEntity();

            serverResponse = EntityUtils.toString(httpEntity);
            Log.e("Response AdPopup: ", "" + serverResponse);
            if (serverResponse != null) {
                // A reply that is not a JSON object, or has no success key, throws JSONException
                // here before anything is added.
                JSONObject jObject = new JSONObject(serverResponse);
                adSuccess = jObject.getInt("success");
                if (adSuccess == 1) {

                    JSONArray jsonArray = jObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject adsObject = jsonArray.getJSONObject(i);
                        String appTitle = adsObject.getString("app_name");
                        // Removes every tab followed by a space, so "My\t App" becomes "MyApp".
                        appTitle = appTitle.replace("\t ", "");
                        String appPackage = adsObject.getString("package_name");
                        String appImageUrl = adsObject.getString("app_icon");
                        AdAppInfo item = new AdAppInfo();
                        item.setAppName(appTitle);
                        item.setPackageName(appPackage);
                        item.setAppIcon(appImageUrl);
                        adItems.add(item);
                        // adItems goes to AdAppInfo after each entry, and showAdList later reads
                        // the grid's list back from AdAppInfo.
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
     * Binds AdAppInfo's list to the grid with a tap handler; an empty list goes to onNoAds, which
     * does nothing.
     */
    private void showAdList() {
        adItems = AdAppInfo.getAdList();
        if (adItems.size() > 0) {
            AdListAdapter adapter = new AdListAdapter(this, adItems);
            exitRecycler.setAdapter(adapter);
            ItemClickSupport.addTo(exitRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position indexes the same list the adapter shows; the app name is
                    // passed, but openMarket uses only the package.
                    openMarket(adItems.get(position).getAppName(), adItems.get(position).getPackageName());
                    adItems.get(position).markClicked();
                }
            });
        } else {
            onNoAds();
        }
    }

    private void onNoAds() {
    }

    private void openMarket(String appTitle, String appPackage) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                    String.format("market://details?id=%s", appPackage)));
            startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }


    /**
     * Opens AdActivityFirst without calling super or finish, so this screen stays on the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AdActivityLast.this, AdActivityFirst.class);
        startActivity(intent);

    }

    /**
     * Plays the bounce once over 3000 ms on the no button only, with the interpolator arguments
     * passed as given; the listener callbacks are empty.
     */
    void animateExitButton() {
        Animation animSlide = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animSlide.setDuration(3000);
        animSlide.setInterpolator(new BounceEffectInterpolator(0.4, 9));
        exitNoButton.startAnimation(animSlide);
        animSlide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public class AdListAdapter extends RecyclerView.Adapter<AdViewHolder> {

        Context context;
        ArrayList<AdAppInfo> items = new ArrayList<>();

        public AdListAdapter(Context context, ArrayList<AdAppInfo> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.ads_adview_listitem, parent, false);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {

            final AdAppInfo item = items.get(position);
            // Picasso loads the icon off the main thread and cancels any earlier request for a
            // recycled holder's image.
            Picasso.with(context).load(item.getAppIcon()).into(holder.iconView);
            holder.titleView.setText(item.getAppName());

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
