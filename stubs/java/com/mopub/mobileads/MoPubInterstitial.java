package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

/**
 * Stand-in for the MoPub SDK's interstitial. A load reports later on the main looper: ready when a
 * test set MoPub.fill, failed with no fill otherwise. Showing a ready one reports it shown, then
 * dismissed as if the user closed it, and uses it up. A destroyed one reports nothing.
 */
public class MoPubInterstitial {
    public boolean destroyed;
    private boolean ready;
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            ready = MoPub.fill;
            if (ready) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (ready) {
            ready = false;
            post(() -> {
                listener.onInterstitialShown(this);
                listener.onInterstitialDismissed(this);
            });
        }
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                callback.run();
            }
        });
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
