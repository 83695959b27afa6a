/*
 * Volley string request for the app list whose parameter map is always empty.
 */
package app.ui;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AppListRequest extends StringRequest {
	public AppListRequest(SplashActivityClass activity, int method, String requestUrl, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, requestUrl, listener, errorListener);
	}

	@Override
	public Map<String, String> getParams()
	{
		// A new empty map on each call, so Volley encodes no form parameters into a body for POST
		// or PUT.
		Map<String, String>  params = new HashMap<String, String>();
		return params;
	}
}
