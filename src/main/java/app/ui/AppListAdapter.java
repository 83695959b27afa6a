package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatra.weightscannerprank.R;

import java.io.InputStream;
import java.util.ArrayList;

import s2.k_2;

/**
 * Binds AppInfo rows into the ads_exit_adapter layout. It loads each icon from iconUrl and makes a
 * tap open the row's url.
 */
public class AppListAdapter extends RecyclerView.Adapter {
	public ArrayList<AppInfo> items;
	public Context context;
	public interface OnAppClickListener {
	}

	public OnAppClickListener listener;

	public AppListAdapter(Context context, ArrayList<AppInfo> items, OnAppClickListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_exit_adapter, parent, false);
		AppViewHolder resViewHolder = new AppViewHolder(inflate);
		return resViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AppViewHolder viewHolder = (AppViewHolder) holder;
		viewHolder.title.setText(items.get(position).name);
		Context context = this.context;
		i2.i_2 glideClient = c3.j_2.e.a(context);
		String iconUrl = items.get(position).iconUrl;
		k_2 streamLoader = i2.e_2.b(String.class, InputStream.class, glideClient.a);
		k_2 fileDescriptorLoader = i2.e_2.b(String.class, ParcelFileDescriptor.class, glideClient.a);
		// The bind fails when neither a stream loader nor a file-descriptor loader is registered
		// for String models.
		if (streamLoader == null && fileDescriptorLoader == null) {
			throw new IllegalArgumentException("Unknown type " + String.valueOf(String.class)
					+ ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
		}
		i2.i_2.b_2 optionsApplier = glideClient.e;
		i2.c_2 requestBuilder = new i2.b_2<>(String.class, streamLoader, fileDescriptorLoader, glideClient.a, glideClient.d, glideClient.c, glideClient.b, optionsApplier);
		i2.i_2.a requestManagerTreeNode = glideClient.f;
		if (requestManagerTreeNode != null) {
			requestManagerTreeNode.a(requestBuilder);
		}
		requestBuilder.g = iconUrl;
		requestBuilder.i = true;
		ImageView into = viewHolder.logo;
		j3.h_2.a();
		if (into != null) {
			// The image view's scale type shapes the request only while r is unset. Scale types
			// not listed leave the request unchanged.
			if (!requestBuilder.r && into.getScaleType() != null) {
				switch (into.getScaleType()) {
					case CENTER_CROP:
						requestBuilder.a();
						break;
					case FIT_CENTER:
						requestBuilder.b();
						break;
					case FIT_START:
						requestBuilder.b();
						break;
					case FIT_END:
						requestBuilder.b();
						break;
				}
			}
			i2.e_2 engine = requestBuilder.b;
			Class resourceClass = requestBuilder.c;
			if (engine.e == null) {
				throw null;
			}
			h3.e_2 target;
			// The target type follows the resource class. Any class outside these three aborts the
			// bind with an exception.
			if (x2.b_2.class.isAssignableFrom(resourceClass)) {
				target = new h3.d_2(into);
			} else if (Bitmap.class.equals(resourceClass)) {
				target = new h3.b_2(into);
			} else if (Drawable.class.isAssignableFrom(resourceClass)) {
				target = new h3.c_2(into);
			} else {
				throw new IllegalArgumentException("Unhandled class: " + resourceClass
						+ ", try .as*(Class).transcode(ResourceTranscoder)");
			}
			requestBuilder.d(target);
			// A new listener is made on every bind, so recycled rows always carry their current
			// position.
			viewHolder.itemView.setOnClickListener(new AppItemClickListener(this, position));
			return;
		}
		// Reached only when the row layout has no imgLogo view.
		throw new IllegalArgumentException("You must pass in a non null View");
	}

	/**
	 * Holds the logo and name views, looked up once for each inflated row.
	 */
	public class AppViewHolder extends RecyclerView.ViewHolder {
		public ImageView logo;
		public TextView title;

		public AppViewHolder(View itemView_1) {
			super(itemView_1);
			logo = (ImageView) itemView_1.findViewById(R.id.imgLogo);
			title = (TextView) itemView_1.findViewById(R.id.txtName);
		}
	}

	/**
	 * The count reads items directly, so adding entries to that list changes the row count.
	 */
	@Override
	public int getItemCount() {
		return items.size();
	}
}
