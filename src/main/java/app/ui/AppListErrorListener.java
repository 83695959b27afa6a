package app.ui;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback. The activity argument is accepted but not stored.
 */
public class AppListErrorListener implements Response.ErrorListener {

	public AppListErrorListener(SplashActivityClass activity) {
	}

	/**
	 * Nothing to do: the bottom strip stays hidden.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
