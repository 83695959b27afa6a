/*
 * Reacts to the home screen's MoPub banner, which is loaded once the StartApp banner fails. A
 * successful load shows imageContainer and hides nativeAdContainer. Failures, clicks, expansion
 * and collapse are ignored, so the layout stays as it was.
 */
package app.ads;

import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.drasatra.weightscannerprank.HomeActivity;

public class HomeMoPubBannerListener implements MoPubView.BannerAdListener {
    public final HomeActivity activity;

    public HomeMoPubBannerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // The containers are set opposite to the StartApp success path, so the two listeners flip
        // the same pair of views.
        activity.imageContainer.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {

    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }
}
