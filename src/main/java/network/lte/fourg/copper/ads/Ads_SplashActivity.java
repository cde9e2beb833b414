/*
 * Splash screen that loads ad settings from the server and reports the install on first launch
 * only. AdConfigTask posts the package name, copies the returned ad unit ids and the ad-screen
 * switch into AdConfig's static fields, starts the StartApp SDK, and then calls openNextScreen.
 * After 700 ms that opens AdActivityFirst if the switch is "YES" and Home_4GLTE otherwise. Nothing
 * waits for DownloadCountTask, and AdActivityLast later reads the AdConfig ids written here.
 */
package network.lte.fourg.copper.ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.lte.fourg.copper.R;
import network.lte.fourg.copper.internet_lte.Home_4GLTE;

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
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.CompatActivity;

public class Ads_SplashActivity extends CompatActivity {
    /**
     * Preference key recording that the install has already been reported.
     */
    private static String installPrefKey = "install_pref_infius";
    String serverResponse = "";
    private int adSuccess = 0;
    /**
     * The same object as this, stored in onCreate; the config task uses it for logging.
     */
    private Ads_SplashActivity activity;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = Ads_SplashActivity.this;

        // Turns off StartApp's own splash ad before its SDK is started.
        StartAppAd.disableSplash();

        // The config task's completion, not the count task's, decides when the next screen opens.
        new AdConfigTask().execute();
        if (!isInstallRecorded()) {
            // no need wait for response
            // Now Report that install by send packagename.
            new DownloadCountTask().execute();
        }
    }


    /**
     * Reads and sets the flag in one step: it returns false only on the first call after install
     * and stores true right then, so the count is sent at most once even if that request fails.
     */
    private boolean isInstallRecorded() {
        final SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean recorded = sharedPreferences.getBoolean(installPrefKey, false);
        if (!recorded) {
            // commit writes synchronously, so the flag is stored before the count task starts.
            sharedPreferences.edit()
                    .putBoolean(installPrefKey, true)
                    .commit();
        }
        return recorded;
    }

    public void openNextScreen() {
        // Runs after the config fetch ends, so isAdScreenActive holds the server value if the
        // fetch succeeded and its earlier value otherwise.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Only the exact, case-sensitive "YES" opens the ad screen.
                if (AdConfig.isAdScreenActive.equals("YES")) {
                    Intent intent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Ads_SplashActivity.this, Home_4GLTE.class);
                    Ads_SplashActivity.this.startActivity(intent);
                    Ads_SplashActivity.this.finish();
                }
            }
        }, 700);
    }

    class DownloadCountTask extends AsyncTask<Void, String, Void> {

        private DownloadCountTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            updateDownloadCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Posts the package name to the download-count endpoint and keeps the reply without parsing
     * it; network errors are ignored.
     */
    private void updateDownloadCount() {
        String url = AdConfig.serverUrl + "updatedownloadcount.php";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = client.execute(post);
            HttpEntity httpEntity = response.getEntity();
            serverResponse = EntityUtils.toString(httpEntity);
            Log.i("updateDownloadCounter: ", "" + getPackageName());

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }


    @Override
    protected void onPause() {
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * onPostExecute opens the next screen whether or not the fetch succeeded.
     */
    public class AdConfigTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            fetchAdConfig();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            openNextScreen();
        }

        /**
         * When success is 1, copies the ids from ad_data into AdConfig, except isAdScreenActive,
         * which comes from the top-level object. A missing key throws JSONException, which is
         * swallowed: the later fields are left unchanged and StartApp is not started.
         */
        protected Void fetchAdConfig() {
            String url = AdConfig.serverUrl + "getalladswithadid.php";
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);

            try {

                // Add your data
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                // Execute HTTP Post Request
                HttpResponse response = client.execute(post);
                HttpEntity httpEntity = response.getEntity();

                String serverResponse = EntityUtils.toString(httpEntity);
                Log.i("getAdDataExit:", "" + activity.getPackageName());
                Log.i("Response AdPopup: ", "" + serverResponse);

                JSONObject jObject = new JSONObject(serverResponse);
                adSuccess = jObject.getInt("success");
                if (adSuccess == 1) {

                    JSONObject jsonObject = jObject.getJSONObject("ad_data");
                    AdConfig.isAdScreenActive = jObject.getString("is_ad_screen_active");
                    AdConfig.fbNativeAdId1 = jsonObject.getString("f_native_ad_id1");
                    AdConfig.fbNativeAdId2 = jsonObject.getString("f_native_ad_id2");

                    AdConfig.fbInterstitialAdId1 = jsonObject.getString("f_interstial_ad_id1");
                    AdConfig.fbInterstitialAdId2 = jsonObject.getString("f_interstial_ad_id2");

                    AdConfig.fbBannerAdId = jsonObject.getString("f_banner_ad_id");

                    AdConfig.googleRewardAdId = jsonObject.getString("g_reward_ad_id");

                    AdConfig.googleNativeAdId1 = jsonObject.getString("g_native_ad_id1");
                    AdConfig.googleNativeAdId2 = jsonObject.getString("g_native_ad_id2");
                    AdConfig.googleInterstitialAdId1 = jsonObject.getString("g_interstial_ad_id1");
                    AdConfig.googleInterstitialAdId2 = jsonObject.getString("g_interstial_ad_id2");
                    AdConfig.googleBannerAdId = jsonObject.getString("g_banner_ad_id");
                    AdConfig.startAppId = jsonObject.getString("start_app_id");
                    // Reached only when every key above was present; it runs on the background
                    // thread with the id just read.
                    StartAppSDK.init(Ads_SplashActivity.this, AdConfig.startAppId, true);
                }

            } catch (ClientProtocolException e) {
            } catch (IOException | JSONException e) {
            }
            return null;
        }
    }
}
