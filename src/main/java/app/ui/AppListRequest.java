package app.ui;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

import g2.p_2;

import java.util.HashMap;
import java.util.Map;

public class AppListRequest extends h2.h_2 {
	public AppListRequest(SplashActivityClass activity, int method, String requestUrl, p_2.b_2<String> listener, p_2.a errorListener) {
		super(method, requestUrl, listener, errorListener);
	}

	/**
	 * No request parameters are sent; the returned map is always empty.
	 */
	@Override
	public Map<String, String> g()
	{
		Map<String, String>  params = new HashMap<String, String>();
		return params;
	}
}
