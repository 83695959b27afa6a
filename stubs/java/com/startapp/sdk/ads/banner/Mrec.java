package com.startapp.sdk.ads.banner;

import android.app.Activity;

/** Stand-in for the StartApp SDK's medium rectangle: a Banner of another size. */
public class Mrec extends Banner {
    public Mrec(Activity activity, BannerListener listener) {
        super(activity, listener);
    }
}
