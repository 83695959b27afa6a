/*
 * Handles the result screen's retry click, the counterpart of ResultHomeClickListener. It sets
 * retryEnabled, closes retryDialog and, when an ad is ready, leaves the screen only after that ad
 * closes. A ready MoPub interstitial's dismissal handler reads the same flag. With no ad ready, it
 * goes straight to SplashActivityClass. Because the flag is true here, every route ends at the
 * splash screen unless the flag is cleared before the ad closes.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.drasatra.weightscannerprank.HomeActivity;
import com.drasatra.weightscannerprank.ResultActivity;
import com.drasatra.weightscannerprank.Splash.SplashActivityClass;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class ResultSplashClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultSplashClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before any ad is shown, since the ad close handlers read this field to choose
        // SplashActivityClass.
        activity.retryEnabled = true;
        activity.retryDialog.dismiss();
        // StartApp is tried first, then MoPub. When an ad is shown, the screen changes only once
        // it is hidden or dismissed, or, for StartApp, not displayed.
        if(activity.startAppAd != null && activity.startAppAd.isReady()) {
            activity.startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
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

                @Override
                public void adDisplayed(Ad ad) {
                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    // A StartApp ad that cannot be shown still moves on, so the click always ends
                    // in navigation.
                    adHidden(ad);
                }

                @Override
                public void adClicked(Ad ad) {
                }
            });
        } else if(activity.interstitialAd != null && activity.interstitialAd.isReady()) {
            activity.interstitialAd.show();
        } else {
            Intent intent = new Intent(activity, SplashActivityClass.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
