package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Stand-in for the StartApp SDK's banner view: it loads when made and reports later on the main
 * looper, received when a test set StartAppAd.fill and failed otherwise.
 */
public class Banner extends FrameLayout {
    public Banner(Activity activity, final BannerListener listener) {
        super(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StartAppAd.fill) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }
}
