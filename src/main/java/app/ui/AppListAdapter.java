/*
 * Shows AppInfo entries in a RecyclerView: each row is inflated from ads_exit_adapter, filled with
 * the entry's name and its icon loaded by Glide, and given an AppItemClickListener for its
 * position. The stored listener is never called here; AppItemClickListener reads it back from the
 * adapter.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.drasatra.weightscannerprank.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {
	public ArrayList<AppInfo> items;
	public Context context;
	/**
	 * Has no methods; an instance only serves as a handle that AppItemClickListener casts to a
	 * concrete type.
	 */
	public interface OnAppClickListener {
	}

	public OnAppClickListener listener;

	public AppListAdapter(Context context, ArrayList<AppInfo> items, OnAppClickListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_exit_adapter, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AppViewHolder viewHolder = (AppViewHolder) holder;
		viewHolder.title.setText(items.get(position).name);
		Glide.with(context).load(items.get(position).iconUrl).into(viewHolder.logo);
		// A new click listener is set on each bind, so a recycled row opens the entry for the
		// position it was last bound to.
		viewHolder.itemView.setOnClickListener(new AppItemClickListener(this, position));
	}

	public class AppViewHolder extends RecyclerView.ViewHolder {
		public ImageView logo;
		public TextView title;

		public AppViewHolder(View itemView) {
			super(itemView);
			logo = (ImageView) itemView.findViewById(R.id.imgLogo);
			title = (TextView) itemView.findViewById(R.id.txtName);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
