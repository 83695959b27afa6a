/*
 * Once the MoPub SDK has initialized, builds the splash interstitial from the mo_interstial ad
 * unit string, stores it on the activity and starts loading it. Only dismissing the interstitial
 * moves on, by loading it again and opening HomeActivity; the other callbacks do nothing.
 */
package app.ui;

import android.content.Intent;

import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.drasatra.weightscannerprank.HomeActivity;
import com.drasatra.weightscannerprank.R;
import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

public class SplashSdkInitListener implements SdkInitializationListener {
	public final SplashActivityClass activity;

	public SplashSdkInitListener(SplashActivityClass activity) {
		this.activity = activity;
	}

	@Override
	public void onInitializationFinished() {
		activity.interstitialAd = new MoPubInterstitial(activity, activity.getString(R.string.mo_interstial));

		// The listener is attached before the first load so the dismiss callback is in place for
		// any ad that is shown.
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
				// Reloads the same interstitial object before leaving, so activity.interstitialAd
				// starts a fresh load.
				activity.interstitialAd.load();

				activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));

			}
		});

		activity.interstitialAd.load();


	}
}
