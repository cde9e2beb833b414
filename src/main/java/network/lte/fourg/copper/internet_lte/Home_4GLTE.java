/*
 * Serves as the app's home screen, sending the user to phone radio and testing settings, a speed
 * test, MainActivity and a data table, with most taps going through a full-screen ad first. Each
 * tap stores a destination code in pendingAction, then shows whichever of the two interstitials is
 * loaded. When that ad is dismissed or closed, its listener reads pendingAction, starts the
 * destination and requests a new ad. If neither ad is loaded, the tap opens the destination at
 * once and asks StartAppAd for an ad. A banner slot switches between two ad sources depending on
 * whether its load succeeds or fails.
 */
package network.lte.fourg.copper.internet_lte;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import network.lte.fourg.copper.R;
import network.lte.fourg.copper.activity.MainActivity;
import network.lte.fourg.copper.activity.TableActivity;
import network.lte.fourg.copper.ads.AdActivityFirst;
import network.lte.fourg.copper.speedtest.SpeedTestActivity;

import unnamed.AdConfig;
import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.BannerAdView;
import unnamed.BannerAdSize;
import unnamed.CompatActivity;
import unnamed.DrawerToggle;
import unnamed.FullScreenAd;
import unnamed.NetworkState;

/**
 * Navigation-menu selections arrive in onNavigationItemSelected and open their destinations
 * without any ad, unlike the click handlers that onCreate builds for buttons and drawer rows.
 */
public class Home_4GLTE extends CompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private long lastBackPressTime = 0;

    private InterstitialAd facebookInterstitial;
    /**
     * Its onAdClosed listener dispatches pendingAction. The click handlers call isLoaded on it
     * without a null check, relying on onCreate having created it.
     */
    private FullScreenAd interstitialAd;
    /**
     * Kept as a field so the click handlers created in onCreate can close the drawer.
     */
    private DrawerLayout drawerLayout;
    // 0/4: radio info, 1/5: testing settings, 2/7: main screen, 3/6: speed test, 8/9: table
    private int pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below; otherwise each lookup finds no
        // view.
        setContentView(R.layout.activity_home_lte);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView helpText = (TextView) findViewById(R.id.text1);

        // The help text is two string resources with the device model between them: prefix, then
        // Build.MODEL, then suffix.
        helpText.setText(getString(R.string.How_To_USE) + Build.MODEL + getString(R.string.phones));
        // When NetworkState.isConnected returns true, the overlay panel stays visible for 1000 ms
        // before it is hidden; otherwise it is hidden at once.
        if (NetworkState.isConnected(this)) {
            // The Handler is created on the main thread during onCreate, so the delayed Runnable
            // also runs there and may change views.
            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout pRelativeLayout = (RelativeLayout) findViewById(R.id.pRelativeLayout);
                    pRelativeLayout.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            RelativeLayout pRelativeLayout = (RelativeLayout) findViewById(R.id.pRelativeLayout);
            pRelativeLayout.setVisibility(View.GONE);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);

        // The Navigation Drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The anonymous subclass only forwards onDrawerOpened to super, so it behaves like the
        // base toggle.
        DrawerToggle toggle = new DrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(toggle);
        // sync is called only after the toggle has been registered as a drawer listener.
        toggle.sync();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The click handlers below share one pattern: store a code, show a loaded interstitial,
        // otherwise open the destination directly. Even codes check interstitialAd first and odd
        // codes check facebookInterstitial first, so the two ad sources alternate priority.
        Button radioInfoButton = (Button) findViewById(R.id.button1);
        radioInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The code must be set before show(), because the dismissal listeners read it
                // afterwards. Code 0 leads either listener to openRadioInfo.
                pendingAction = 0;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    // Neither ad is ready, so the destination opens immediately and StartAppAd is
                    // asked to show an ad on top of it.
                    openRadioInfo();
                    StartAppAd.showAd(Home_4GLTE.this);
                }
            }
        });

        Button testingSettingsButton = (Button) findViewById(R.id.sim2);
        testingSettingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 1;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    openTestingSettings();
                    StartAppAd.showAd(Home_4GLTE.this);
                }
            }
        });


        // Code 2 opens MainActivity, the same destination as drawer row code 7.
        Button networkGraphButton = (Button) findViewById(R.id.RateUsApp);
        networkGraphButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    Intent intent = new Intent(Home_4GLTE.this, MainActivity.class);
                    startActivity(intent);
                    drawerLayout.closeDrawer(v);
                    StartAppAd.showAd(Home_4GLTE.this);
                }
            }
        });


        // Code 3 shares SpeedTestActivity with drawer row code 6; the two differ only in which ad
        // they try first and in closing the drawer.
        Button speedTestButton = (Button) findViewById(R.id.button2);
        speedTestButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 3;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(Home_4GLTE.this, SpeedTestActivity.class);
                    startActivity(intent);
                    StartAppAd.showAd(Home_4GLTE.this);
                }
            }

        });

        // The drawer rows repeat the button destinations with codes 4 to 8 and close the drawer on
        // the direct path. After an ad, the listeners only start the destination.
        LinearLayout nav_first_sim = (LinearLayout) findViewById(R.id.first_sim);
        nav_first_sim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 4;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    openRadioInfo();
                    drawerLayout.closeDrawer(v);
                    StartAppAd.showAd(Home_4GLTE.this);
                }
            }
        });
        LinearLayout nav_dual_sim = (LinearLayout) findViewById(R.id.dual_sim);
        nav_dual_sim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 5;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    openTestingSettings();
                    drawerLayout.closeDrawer(v);
                    StartAppAd.showAd(Home_4GLTE.this);
                }
            }
        });
        LinearLayout nav_network_speed = (LinearLayout) findViewById(R.id.nav_network_speed);
        nav_network_speed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 6;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    Intent intent = new Intent(Home_4GLTE.this, SpeedTestActivity.class);
                    startActivity(intent);
                    drawerLayout.closeDrawer(v);
                    StartAppAd.showAd(Home_4GLTE.this);
                }

            }
        });

        LinearLayout nav_network_graph = (LinearLayout) findViewById(R.id.nav_network_graph);
        nav_network_graph.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 7;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(Home_4GLTE.this, MainActivity.class);
                    startActivity(intent);
                    drawerLayout.closeDrawer(v);
                    StartAppAd.showAd(Home_4GLTE.this);
                }

            }
        });
        LinearLayout nav_day_table = (LinearLayout) findViewById(R.id.nav_day_table);
        nav_day_table.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 8;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else {
                    Intent intent = new Intent(Home_4GLTE.this, TableActivity.class);
                    startActivity(intent);
                    drawerLayout.closeDrawer(v);
                    StartAppAd.showAd(Home_4GLTE.this);
                }

            }
        });

        // Code 9 opens TableActivity, like drawer row code 8, but tries the Facebook ad first.
        Button dataTableButton = (Button) findViewById(R.id.llSpeedTable);
        dataTableButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 9;
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(Home_4GLTE.this, TableActivity.class);
                    startActivity(intent);
                    StartAppAd.showAd(Home_4GLTE.this);

                }

            }
        });
        // The exit row bypasses both ads and pendingAction: it closes every drawer and finishes
        // the activity.
        LinearLayout nav_exit = (LinearLayout) findViewById(R.id.nav_exit);
        nav_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                finish();
            }
        });
        // The banner is set up only when ads are enabled; otherwise both banner views keep their
        // layout state.
        if (AdConfig.adsEnabled) {
//            start app banner
            final Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner1);
            final RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.banner_container1);
            // The banner is built in code and added to bannerContainer, while the StartApp banner
            // from the layout stays hidden unless this one fails to load.
            final BannerAdView adView = new BannerAdView(this);
            adView.setAdSize(BannerAdSize.STANDARD);
            adView.setAdUnitId(AdConfig.googleBannerAdId);
            AdLoadRequest adRequest = new AdLoadRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            bannerContainer.addView(adView);
            startAppBanner.hideBanner();
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    // On success the StartApp banner stays hidden and the container is shown, so
                    // only one banner is visible.
                    startAppBanner.hideBanner();
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    // The fallback banner appears only when a StartApp id is configured. With an
                    // empty id, the StartApp banner stays hidden and the container keeps its
                    // visibility.
                    if (!"".equals(AdConfig.startAppId)) {
                        startAppBanner.showBanner();
                        bannerContainer.setVisibility(View.GONE);
                    }


                }
            });


        }

        // Always constructed, even with ads disabled, so the click handlers' null check passes. In
        // that case loadAd() is never called here.
        facebookInterstitial = new InterstitialAd(this, AdConfig.fbInterstitialAdId1);
        if (AdConfig.adsEnabled) {
            facebookInterstitial.loadAd();
            // Any exception thrown while attaching the listener is caught and ignored, so onCreate
            // goes on to set up the other interstitial.
            try {
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Opens the destination stored by the tap that showed this ad. For
                        // example, tapping the data table button stores 9, the Facebook ad shows,
                        // and on dismissal this chain starts TableActivity. Codes outside 0 to 9
                        // start nothing.
                        if (pendingAction == 0) {
                            openRadioInfo();
                        } else if (pendingAction == 1) {
                            openTestingSettings();
                        } else if (pendingAction == 2) {
                            Intent intent = new Intent(Home_4GLTE.this, MainActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 3) {
                            Intent intent = new Intent(Home_4GLTE.this, SpeedTestActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 4) {
                            openRadioInfo();
                        } else if (pendingAction == 5) {
                            openTestingSettings();
                        } else if (pendingAction == 6) {
                            Intent intent = new Intent(Home_4GLTE.this, SpeedTestActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 7) {
                            Intent intent = new Intent(Home_4GLTE.this, MainActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 8) {
                            Intent intent = new Intent(Home_4GLTE.this, TableActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 9) {
                            Intent intent = new Intent(Home_4GLTE.this, TableActivity.class);
                            startActivity(intent);
                        }
                        // Calls loadAd() again after each dispatch, as done once at setup.
                        facebookInterstitial.loadAd();
                    }
                });
            } catch (Exception e) {

            }

        }

        // Created whether or not ads are enabled, because every click handler calls isLoaded on
        // it.
        interstitialAd = new FullScreenAd(this);
        if (AdConfig.adsEnabled) {
            try {
                interstitialAd.setAdUnitId(AdConfig.googleInterstitialAdId1);

                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Performs the same dispatch as the Facebook dismissal listener, so both
                        // chains must be changed together when a code or destination changes.
                        if (pendingAction == 0) {
                            openRadioInfo();
                        } else if (pendingAction == 1) {
                            openTestingSettings();
                        } else if (pendingAction == 2) {
                            Intent intent = new Intent(Home_4GLTE.this, MainActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 3) {
                            Intent intent = new Intent(Home_4GLTE.this, SpeedTestActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 4) {
                            openRadioInfo();
                        } else if (pendingAction == 5) {
                            openTestingSettings();
                        } else if (pendingAction == 6) {
                            Intent intent = new Intent(Home_4GLTE.this, SpeedTestActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 7) {
                            Intent intent = new Intent(Home_4GLTE.this, MainActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 8) {
                            Intent intent = new Intent(Home_4GLTE.this, TableActivity.class);
                            startActivity(intent);
                        } else if (pendingAction == 9) {
                            Intent intent = new Intent(Home_4GLTE.this, TableActivity.class);
                            startActivity(intent);
                        }
                        // Requests the next ad so that a later tap can show one instead of opening
                        // its destination directly.
                        loadInterstitialAd();
                    }
                });
                // The first load is requested only after the listener is attached, so a close
                // always reaches the dispatch.
                loadInterstitialAd();
            } catch (Exception e) {

            }


        }

    }


    // Request a new interstitial ad
    private void loadInterstitialAd() {
        // Builds a fresh request for each load. It is called once from onCreate and again from
        // each onAdClosed.
        AdLoadRequest adRequest = new AdLoadRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // With backPressAdMode exactly "YES" (the comparison is case-sensitive), back opens
        // AdActivityFirst and finishes this activity, so returning from it does not land here. Any
        // other value, including "yes", takes the default back handling.
        if (AdConfig.backPressAdMode.equals("YES")) {
            Intent intent = new Intent(this, AdActivityFirst.class);
            this.startActivity(intent);
            finish();

        } else {
            super.onBackPressed();
            finish();
        }


    }


    /**
     * Menu selections never touch pendingAction or show an interstitial. The ids first_sim and
     * dual_sim are also the ids of the drawer rows wired in onCreate.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.first_sim) {
            openRadioInfo();
        } else if (id == R.id.dual_sim) {
            openTestingSettings();
        } else if (id == R.id.nav_slideshow) {
            openMtkEngineeringApp();
        } else if (id == R.id.nav_manage) {
            openSingleSim4gApp();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_rate) {
            rateApp();
        } else if (id == R.id.nav_privacy) {
            // the privacy entry has no action
        } else if (id == R.id.nav_send) {
            // The nav_send item ends the activity rather than sending anything.
            finish();
        }
        // Looks the drawer up again instead of using the drawerLayout field; both come from
        // R.id.drawer_layout. Returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Tries the store app's market scheme first. Only ActivityNotFoundException switches to the
     * same listing opened over HTTP in a browser.
     */
    private void rateApp() {
        try {
            String packageName = getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            String packageName = getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            startActivity(i);
        }
    }

    /**
     * Launches a settings activity by explicit package and class name. Any Exception, such as
     * ActivityNotFoundException when the device lacks the class, shows a short toast instead.
     */
    public void openRadioInfo() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.settings", "com.android.settings.RadioInfo");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.Inconvenience), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Uses the same approach as openRadioInfo for the testing settings screen. NEW_TASK starts it
     * in its own task, and CLEAR_TOP clears activities above an existing instance there.
     */
    public void openTestingSettings() {

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TestingSettings"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplication(), R.string.D_Inconvenience, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shares the store page address for this package as plain text, built from getPackageName so
     * it follows the installed package id.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    /**
     * Opens the store listing of the package named in the SINGLE_SIM_4G_ONLY_Package string
     * resource, with the same market-then-web fallback as rateApp.
     */
    private void openSingleSim4gApp() {
        try {
            String packageName = getString(R.string.SINGLE_SIM_4G_ONLY_Package);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            String packageName = getString(R.string.SINGLE_SIM_4G_ONLY_Package);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            startActivity(i);
        }
    }


    /**
     * Opens the store listing of the package named in the MTK_Engineering_App_Package string
     * resource, again with the market-then-web fallback.
     */
    private void openMtkEngineeringApp() {
        try {
            String packageName = getString(R.string.MTK_Engineering_App_Package);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            String packageName = getString(R.string.MTK_Engineering_App_Package);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            startActivity(i);
        }
    }


}
