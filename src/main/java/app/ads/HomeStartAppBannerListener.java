/*
 * Handles the home screen's StartApp banner. On success it shows nativeAdContainer and hides
 * imageContainer. On failure it points the activity's MoPub banner view at the mo_re_banner unit
 * and loads it, and HomeMoPubBannerListener then decides what to show.
 */
package app.ads;

import android.view.View;

import com.drasatra.weightscannerprank.HomeActivity;
import com.drasatra.weightscannerprank.R;
import com.startapp.sdk.ads.banner.BannerListener;

public class HomeStartAppBannerListener implements BannerListener {
    public final HomeActivity activity;

    public HomeStartAppBannerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(View view) {

        activity.imageContainer.setVisibility(View.GONE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // The unit id is set before loadAd so the request goes to the fallback unit.
        activity.adView.setAdUnitId(activity.getString(R.string.mo_re_banner));
        activity.adView.loadAd();
        activity.adView.setBannerAdListener(new HomeMoPubBannerListener(activity));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onImpression(View view) {
    }
}
