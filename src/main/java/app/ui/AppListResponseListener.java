/*
 * Takes the app list response from Volley and hands the body to AppListParser on a new thread,
 * keeping JSON parsing off the delivery thread.
 */
package app.ui;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

import com.android.volley.Response;

public class AppListResponseListener implements Response.Listener<String> {
	public final SplashActivityClass activity;

	public AppListResponseListener(SplashActivityClass activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		new Thread(new AppListParser(this, response)).start();
	}
}
