package com.mopub.common;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.PersonalInfoManager;

/**
 * Stand-in for the MoPub SDK's base of the ad request URL builders: it builds the URL that
 * WebViewAdUrlGenerator (src/main) fills in.
 */
public abstract class AdUrlGenerator {
    public Context context;
    public String adUnitId;
    public String keywords;
    public String userDataKeywords;
    /** The requested ad size. */
    public Point requestedSize;
    public WindowInsets windowInsets;
    public PersonalInfoManager personalInfoManager;
    public ConsentData consentData;

    private final StringBuilder url = new StringBuilder();

    public AdUrlGenerator(Context context) {
        this.context = context;
    }

    public abstract String generateUrlString(String serverHostname);

    /** Starts the URL at the host and path. */
    public void initUrlString(String serverHostname, String path) {
        url.setLength(0);
        url.append("https://").append(serverHostname).append(path);
    }

    /** Adds the parameter, its value encoded; a null or empty value adds nothing. */
    public void addParam(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(Uri.encode(value));
    }

    /** Adds a flag as 1 or 0; null adds nothing. */
    public void addParam(String key, Boolean value) {
        if (value != null) {
            addParam(key, value ? "1" : "0");
        }
    }

    /** Nothing calls for a key here, so this adds none. */
    public void c() {
    }

    /** Nothing calls for a key here, so this adds none. */
    public void d() {
    }

    public String getUrlString() {
        return url.toString();
    }
}
