/*
 * Handles the result screen's fallback MoPub banner, attached after the StartApp banner fails.
 * When it loads, adView is shown and bannerContainer hidden, the reverse of the StartApp success
 * path. A failure leaves the layout unchanged, and clicks, expansion and collapse only print a
 * marker to standard output.
 */
package app.ads;

import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.drasatra.weightscannerprank.ResultActivity;

public class ResultMoPubBannerListener implements MoPubView.BannerAdListener {
    public final ResultActivity activity;

    public ResultMoPubBannerListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        activity.adView.setVisibility(View.VISIBLE);
        activity.bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        System.out.println("B==3");
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        System.out.println("B==4");
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        System.out.println("B==5");
    }
}
