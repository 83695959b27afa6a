/*
 * Switches the splash layout when a MoPub banner loads: the top layout and the native ad container
 * are hidden and the second top layout is shown.
 */
package app.ui;

import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

public class SplashBannerAdListener implements MoPubView.BannerAdListener {
	public final SplashActivityClass activity;

	public SplashBannerAdListener(SplashActivityClass activity) {
		this.activity = activity;
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		activity.topLayout.setVisibility(View.GONE);
		activity.secondTopLayout.setVisibility(View.VISIBLE);
		activity.nativeAdContainer.setVisibility(View.GONE);
	}

	/**
	 * Failure, clicks and expand or collapse leave the layout as it was.
	 */
	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

	}

	@Override
	public void onBannerClicked(MoPubView banner) {

	}

	@Override
	public void onBannerExpanded(MoPubView banner) {

	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {

	}
}
