/*
 * Handles the result screen's StartApp banner. On success it shows bannerContainer and hides the
 * MoPub adView. On failure adView gets the mo_banner unit and ResultMoPubBannerListener, which
 * takes over visibility once that banner loads.
 */
package app.ads;

import android.view.View;

import com.drasatra.weightscannerprank.R;
import com.drasatra.weightscannerprank.ResultActivity;
import com.startapp.sdk.ads.banner.BannerListener;

public class ResultStartAppBannerListener implements BannerListener {
    public final ResultActivity activity;

    public ResultStartAppBannerListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(View view) {
        activity.bannerContainer.setVisibility(View.VISIBLE);
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.adView.setAdUnitId(activity.getString(R.string.mo_banner));
        // The listener is attached before loadAd so the load result reaches it.
        activity.adView.setBannerAdListener(new ResultMoPubBannerListener(activity));
        activity.adView.loadAd();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onImpression(View view) {
    }
}
