/*
 * Reacts to a StartApp banner: once an ad arrives only the native ad container stays visible, and
 * on failure the activity goes to SplashActivityClass.loadBannerAd.
 */
package app.ui;

import android.view.View;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;
import com.startapp.sdk.ads.banner.BannerListener;

public class SplashBannerListener implements BannerListener {
	public final SplashActivityClass activity;

	public SplashBannerListener(SplashActivityClass activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveAd(View banner) {
		activity.topLayout.setVisibility(View.GONE);
		activity.secondTopLayout.setVisibility(View.GONE);
		activity.nativeAdContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailedToReceiveAd(View banner) {
		// Hands the activity to the static loader rather than retrying inside this listener.
		SplashActivityClass.loadBannerAd(activity);
	}

	@Override
	public void onClick(View banner) {

	}

	@Override
	public void onImpression(View banner) {

	}

}
