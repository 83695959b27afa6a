package app.ui;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

import g2.p_2;

/**
 * Success callback that carries the activity the parser writes into.
 */
public class AppListResponseListener implements p_2.b_2<String> {
	public final SplashActivityClass activity;

	public AppListResponseListener(SplashActivityClass activity) {
		this.activity = activity;
	}
}
