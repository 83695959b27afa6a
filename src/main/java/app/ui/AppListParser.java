/*
 * Parses the app list JSON on a worker thread, appends one AppInfo per entry to the activity's
 * adsList, and reports to adsHandler with message 1 after parsing, 2 on bad JSON or 3 on a null
 * reference; without an "apilist" key nothing is added but 1 is still sent.
 */
package app.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListParser implements Runnable {

	public final AppListResponseListener owner;
	public final String json;

	public AppListParser(AppListResponseListener owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("apilist")) {
				JSONArray app_list = jsonObject.getJSONArray("apilist");
				// For {"apilist":[{"name":"A","icn":"i","path":"p"}]} this adds
				// AppInfo("A","i","p"); an entry missing any key throws JSONException, and entries
				// added before it stay in the list.
				for (int i = 0; i < app_list.length(); i++) {
					JSONObject app = app_list.getJSONObject(i);
					String name = app.getString("name");
					String logoUrl = app.getString("icn");
					String url = app.getString("path");
					AppInfo info = new AppInfo(name, logoUrl, url);
					owner.activity.adsList.add(info);
				}
			}
			owner.activity.adsHandler.sendEmptyMessage(1);
		} catch (JSONException e) {
			owner.activity.adsHandler.sendEmptyMessage(2);
			e.printStackTrace();

		} catch (NullPointerException e) {
			owner.activity.adsHandler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
