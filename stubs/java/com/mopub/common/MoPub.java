package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK's entry point, which no registry serves. There is no ad server here:
 * the SDK's loads answer no fill unless a test sets {@link #fill}.
 */
public class MoPub {
    /** Off by default and set only by a test: banner and interstitial loads fill. */
    public static boolean fill;
    /** The user's consent to collect personal information: none until a test gives it. */
    public static boolean personalInfoConsent;

    /** Reports finished later on the main looper. */
    public static void initializeSdk(Context context, SdkConfiguration configuration,
            final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    public static boolean canCollectPersonalInformation() {
        return personalInfoConsent;
    }

    /** The A/B test value sent with a request: none here. */
    public static String a(Context context) {
        return null;
    }
}
