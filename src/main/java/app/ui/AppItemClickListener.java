/*
 * Opens a listed app's link when a row is tapped, looking up the entry in the activity's adsList
 * by the position captured at bind time.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

public class AppItemClickListener implements View.OnClickListener {

	public final AppListAdapter adapter;
	public final int position;

	public AppItemClickListener(AppListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		AppListAdapter.OnAppClickListener listener = adapter.listener;
		// A listener of another type fails this cast, and a null one throws NullPointerException
		// below.
		SplashActivityClass.AdsHandler.AppClickListener clickListener = (SplashActivityClass.AdsHandler.AppClickListener) listener;
		if (clickListener == null) {
			throw null;
		}
		// Any failure, such as a position outside adsList or no app to view the URL, is swallowed.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickListener.outer.activity.adsList.get(position).url));
			clickListener.outer.activity.startActivity(intent);
		} catch (Exception ignored) {
		}
	}
}
