/*
 * Shows the privacy policy page from AdConfig.privacyPolicyUrl in a title-less WebView with
 * JavaScript enabled. A progress dialog opened in onCreate stays up until the WebView client
 * reports a finished page. Load errors are shown in one reused alert dialog. The back key is gated
 * by AdConfig.showLaunchOnBack: only when it equals "YES" does back open AdActivityFirst and close
 * this screen.
 */
package network.lte.fourg.copper.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import network.lte.fourg.copper.R;

import unnamed.AdConfig;

public class ActivityPrivacyPolicy extends Activity {

    private ProgressDialog  progressDialog;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.ad_privacy_policy);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // One dialog is built up front and reused for every load error, so repeated errors
        // overwrite its title, message and button instead of stacking dialogs.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        progressDialog = ProgressDialog.show(ActivityPrivacyPolicy.this, "Please Wait...",
                "Loading...");

        // Bind the Web View with A Client Controlling
        // Class
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("Main", "Processing webview url click...");
                // Loading the URL into the same view and returning true keeps clicked links inside
                // this WebView rather than handing them to a browser.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("Main", "Finished loading URL: " + url);
                // The check matters because onPageFinished can fire more than once, for example
                // after a redirect or a clicked link.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Log.e("Main", "Error: " + description);

                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The listener is empty; pressing OK only closes the dialog.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });

        // load the url string here
        webView.loadUrl(AdConfig.privacyPolicyUrl);

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when it is destroyed before
        // the page finishes.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The comparison is case-sensitive, so "yes" counts as off; super.onBackPressed is only
        // reached inside this branch, so otherwise back does nothing.
        if(AdConfig.showLaunchOnBack.equals("YES")){
            Intent intent=new Intent(ActivityPrivacyPolicy.this, AdActivityFirst.class);
            startActivity(intent);
            super.onBackPressed();
        }

    }
}
