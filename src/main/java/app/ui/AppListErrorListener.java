package app.ui;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

import g2.p_2;

/**
 * Error callback. The activity argument is accepted but not stored.
 */
public class AppListErrorListener implements p_2.a {

	public AppListErrorListener(SplashActivityClass activity) {
	}

}
