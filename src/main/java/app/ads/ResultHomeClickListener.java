/*
 * Handles the result screen's home click. It clears retryEnabled, closes retryDialog and, when an
 * ad is ready, shows it before returning to HomeActivity. A StartApp ad leaves the screen from its
 * hide or not-displayed callback. A ready MoPub interstitial hands navigation to its dismissal
 * handler, such as the one ResultInterstitialListener builds. With neither ready, the user goes
 * home at once. retryEnabled, which this class shares with the other listeners, picks Splash or
 * Home once an ad closes.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.drasatra.weightscannerprank.HomeActivity;
import com.drasatra.weightscannerprank.ResultActivity;
import com.drasatra.weightscannerprank.Splash.SplashActivityClass;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class ResultHomeClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public ResultHomeClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This must happen before any ad is shown, because the close callbacks read the field
        // later to pick HomeActivity over the splash screen.
        activity.retryEnabled = false;
        activity.retryDialog.dismiss();
        // StartApp is tried first, then MoPub. When an ad is shown, the screen changes only once
        // it is hidden or dismissed, or, for StartApp, not displayed.
        if(activity.startAppAd != null && activity.startAppAd.isReady()) {
            activity.startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    // The flag is read when the ad closes, not at click time.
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
                    adHidden(ad);
                }

                @Override
                public void adClicked(Ad ad) {
                }
            });
        } else if(activity.interstitialAd != null && activity.interstitialAd.isReady()) {
            activity.interstitialAd.show();
        } else {
            // No ad is ready, so navigation is immediate. CLEAR_TOP removes activities above an
            // existing HomeActivity in the task, and finish closes this screen.
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
