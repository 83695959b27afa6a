/*
 * Shows a splash screen that loads ads from two networks, requests a list of apps over the network
 * for a horizontal strip, and offers start and rate buttons. onCreate wires everything: it finds
 * the views, initializes the MoPub SDK, loads a StartApp interstitial with a MoPub interstitial as
 * fallback, adds a StartApp Mrec to a container, and queues a Volley GET request. The ad fields
 * and adsList are shared state, read later by the click listeners, the nested handler and
 * onDestroy. The start button reaches HomeActivity either directly or after a shown ad closes.
 */
package com.drasatra.weightscannerprank.Splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.drasatra.weightscannerprank.HomeActivity;
import com.drasatra.weightscannerprank.R;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.util.ArrayList;

import app.ui.AppInfo;
import app.ui.AppListAdapter;
import app.ui.AppListErrorListener;
import app.ui.AppListRequest;
import app.ui.AppListResponseListener;
import app.ui.SplashBannerAdListener;
import app.ui.SplashBannerListener;
import app.ui.SplashSdkInitListener;

public class SplashActivityClass extends AppCompatActivity {

    public LinearLayout topLayout, secondTopLayout;
    public CardView startCard, rateCard;
    public LinearLayout bottomLayout;
    /**
     * Starts empty; the handler only reveals the strip once this holds at least one entry, so it
     * must be filled before message 1 is handled.
     */
    public ArrayList<AppInfo> adsList = new ArrayList<>();
    public RecyclerView adsRecycler;
    /**
     * Both ad fields stay null until loadBannerAd runs or StartApp fails to deliver an ad, which
     * is why the start button and onDestroy check them for null.
     */
    public MoPubView bannerAdView;
    public MoPubInterstitial interstitialAd;
    public StartAppAd startAppAd;
    public RelativeLayout nativeAdContainer;

    /**
     * A Handler built without an explicit Looper binds to the looper of the thread constructing
     * the activity, so its callback runs on that thread and may touch views.
     */
    public Handler adsHandler = new Handler(new AdsHandler(this));

    public static class AdsHandler implements Handler.Callback {
        public final SplashActivityClass activity;

        public AdsHandler(SplashActivityClass activity) {
            this.activity = activity;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only message code 1 is acted on; any other code is ignored.
            if (msg.what == 1) {
                // With an empty list the bottom layout keeps its inflated visibility and the
                // recycler gets no adapter.
                if (activity.adsList.size() > 0) {
                    activity.bottomLayout.setVisibility(View.VISIBLE);

                    activity.adsRecycler.setAdapter(new AppListAdapter(activity, activity.adsList, new AppClickListener(this)));
                }
            }
            // Returning false lets the Handler's own handleMessage run afterwards too, which does
            // nothing for a plain Handler.
            return false;
        }

        public static class AppClickListener implements AppListAdapter.OnAppClickListener {
            /**
             * Holds the handler that created it, so the activity is reachable as outer.activity.
             */
            public final AdsHandler outer;

            public AppClickListener(AdsHandler outer) {
                this.outer = outer;
            }
        }
    }

    /**
     * Static, so the target activity is passed in; it assigns the activity's bannerAdView field,
     * which onDestroy later destroys.
     */
    public static void loadBannerAd(SplashActivityClass splashActivityClass) {
        splashActivityClass.bannerAdView = (MoPubView) splashActivityClass.findViewById(R.id.adview);
        // The ad unit id is set before loadAd so the request is made for that unit.
        splashActivityClass.bannerAdView.setAdUnitId(splashActivityClass.getString(R.string.mo_re_banner));
        splashActivityClass.bannerAdView.loadAd();
        splashActivityClass.bannerAdView.setBannerAdListener(new SplashBannerAdListener(splashActivityClass));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        topLayout = (LinearLayout) this.findViewById(R.id.top1);
        secondTopLayout = (LinearLayout) this.findViewById(R.id.top2);
        startCard = (CardView) this.findViewById(R.id.linStart);
        rateCard = (CardView) this.findViewById(R.id.linRate);
        bottomLayout = (LinearLayout) this.findViewById(R.id.linBottom);
        adsRecycler = (RecyclerView) this.findViewById(R.id.recAds);
        // Horizontal and not reversed, so the app list scrolls sideways from the start edge.
        adsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        String adUnitId = getString(R.string.mo_interstial);

        // The SDK is configured with the interstitial unit id string, the same one the fallback
        // MoPubInterstitial uses below.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();

        MoPub.initializeSdk(this, sdkConfiguration, new SplashSdkInitListener(this));


        startAppAd = new StartAppAd(this);
        // Loading starts at once but nothing is shown here; showing waits for the start button,
        // which checks isReady.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            // The MoPub interstitial is created only on this failure path, so when StartApp
            // succeeds interstitialAd stays null.
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Set up the interstitial ad
                interstitialAd = new MoPubInterstitial(SplashActivityClass.this, getString(R.string.mo_interstial));

                interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {

                    }

                    // Reloads so a later start click can show an ad again, then goes to
                    // HomeActivity; no other callback navigates, so a failed load just leaves the
                    // ad not ready.
                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        interstitialAd.load();
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    }
                });

                interstitialAd.load();
            }
        });


        nativeAdContainer = (RelativeLayout) this.findViewById(R.id.native_ad_container);
        SplashBannerListener splashBannerListener = new SplashBannerListener(this);
        Mrec mrec = new Mrec(this, splashBannerListener);

        RelativeLayout.LayoutParams mrecParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Centers the Mrec within the container, whatever its wrapped size turns out to be.
        mrecParameters.addRule(RelativeLayout.CENTER_IN_PARENT);

        nativeAdContainer.addView(mrec, mrecParameters);

        AppListResponseListener appListResponseListener = new AppListResponseListener(this);
        AppListErrorListener appListErrorListener = new AppListErrorListener(this);
        // Method 0 is Volley's GET.
        Request<String> apiRequest = new AppListRequest(this, 0, "https://apps.example/api/list.php", appListResponseListener, appListErrorListener);
        // 90000 ms timeout, one retry, backoff multiplier 1.0; Volley grows the timeout by timeout
        // times multiplier, so the retry waits 90000 + 90000 = 180000 ms.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(SplashActivityClass.this.getCacheDir(), "volley");
        // The queue is local to onCreate, with a disk cache in a "volley" folder under the app
        // cache directory; start launches its dispatcher threads before the request is added.
        RequestQueue mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        mRequestQueue.start();
        mRequestQueue.add(apiRequest);

        startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartApp is tried first, then MoPub, and only then HomeActivity directly. If an
                // ad is shown, navigation waits for its hidden or dismissed callback; a StartApp ad
                // that is not displayed goes on as if hidden.
                if (startAppAd != null && startAppAd.isReady()) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            // Delegating to adHidden makes a failed display navigate exactly as a
                            // closed ad would.
                            adHidden(ad);
                        }
                    });
                } else if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                }
            }
        });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store app directly on this app's own package page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each ad object is destroyed only if it was ever created, since either field may still be
        // null here.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
