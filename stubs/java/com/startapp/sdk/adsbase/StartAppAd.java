package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Stand-in for the StartApp SDK's interstitial. There is no ad server here: a load answers no
 * fill, later on the main looper, unless a test sets {@link #fill}.
 */
public class StartAppAd extends Ad {
    /** Off by default and set only by a test: loads of this SDK's ads and banners fill. */
    public static boolean fill;

    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd(final AdEventListener listener) {
        post(() -> {
            ready = fill;
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** A ready ad is displayed, then hidden as if the user closed it; it is used up. */
    public void showAd(final AdDisplayListener listener) {
        final boolean shown = ready;
        ready = false;
        post(() -> {
            if (shown) {
                listener.adDisplayed(this);
                listener.adHidden(this);
            } else {
                listener.adNotDisplayed(this);
            }
        });
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
