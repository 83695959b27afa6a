/*
 * Answers device and app facts by reading the Context, Build and system services at each call,
 * keeping only the Context.
 */
package com.mopub.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Stand-in for the MoPub SDK's device and app facts, read when asked from the Context and the
 * device.
 */
public class ClientMetadata {
    public enum NetworkType { UNKNOWN, ETHERNET, WIFI, MOBILE }

    private final Context context;

    private ClientMetadata(Context context) {
        this.context = context;
    }

    /** It keeps nothing but the Context, so each call may have its own. */
    public static ClientMetadata getInstance(Context context) {
        // This stub makes a new object on every call, unlike the MoPub SDK, where getInstance
        // hands back one shared instance.
        return new ClientMetadata(context);
    }

    public String getSdkVersion() {
        // This stub returns a fixed 1.0, where the SDK returns its own version string.
        return "1.0";
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** p, l, s or u: portrait, landscape, square or unknown. */
    public String getOrientationString() {
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "p";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "l";
            case Configuration.ORIENTATION_SQUARE:
                return "s";
            default:
                return "u";
        }
    }

    public Point getDeviceDimensions() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The operator's MCC and MNC, like 310260; null with no telephony. */
    public String getNetworkOperatorForUrl() {
        TelephonyManager telephony = telephony();
        return telephony == null ? null : telephony.getNetworkOperator();
    }

    public String getIsoCountryCode() {
        TelephonyManager telephony = telephony();
        return telephony == null ? null : telephony.getNetworkCountryIso();
    }

    public String getNetworkOperatorName() {
        TelephonyManager telephony = telephony();
        return telephony == null ? null : telephony.getNetworkOperatorName();
    }

    public NetworkType getActiveNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null) {
            return NetworkType.UNKNOWN;
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
