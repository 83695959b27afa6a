/*
 * Runs when the result screen's StartApp interstitial fails to load, and replaces it with a MoPub
 * interstitial stored in activity.interstitialAd. Dismissal is its only active callback: it starts
 * a new load, then goes to the splash screen when retryEnabled is true and to HomeActivity
 * otherwise, finishing the result screen. The click listeners show this ad only when isReady is
 * true, and they set retryEnabled before doing so.
 */
package app.ads;

import android.content.Intent;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.drasatra.weightscannerprank.HomeActivity;
import com.drasatra.weightscannerprank.R;
import com.drasatra.weightscannerprank.ResultActivity;
import com.drasatra.weightscannerprank.Splash.SplashActivityClass;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class ResultInterstitialListener implements AdEventListener {

    public final ResultActivity activity;


    public ResultInterstitialListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // A new interstitial replaces any earlier one in the shared field. The listener below is
        // attached before load, so the dismissal callback is wired before the ad can appear.
        activity.interstitialAd = new MoPubInterstitial(activity, activity.getString(R.string.mo_interstial));
        activity.interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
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

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // A new load starts before navigation, and the flag check runs whatever its
                // outcome.
                activity.interstitialAd.load();
                if(activity.retryEnabled) {
                    Intent intent = new Intent(activity, SplashActivityClass.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
        activity.interstitialAd.load();
    }
}
