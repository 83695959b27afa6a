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
    public Context e;
    public String f;
    /** Keywords. */
    public String g;
    /** Keywords from the user's data. */
    public String h;
    /** The requested ad size. */
    public Point i;
    public WindowInsets j;
    public PersonalInfoManager k;
    public ConsentData l;

    private final StringBuilder url = new StringBuilder();

    public AdUrlGenerator(Context context) {
        e = context;
    }

    public abstract String generateUrlString(String serverHostname);

    /** Starts the URL at the host and path. */
    public void f(String serverHostname, String path) {
        url.setLength(0);
        url.append("https://").append(serverHostname).append(path);
    }

    /** Adds the parameter, its value encoded; a null or empty value adds nothing. */
    public void b(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(Uri.encode(value));
    }

    /** Adds a flag as 1 or 0; null adds nothing. */
    public void a(String key, Boolean value) {
        if (value != null) {
            b(key, value ? "1" : "0");
        }
    }

    /** Nothing calls for a key here, so this adds none. */
    public void c() {
    }

    /** Nothing calls for a key here, so this adds none. */
    public void d() {
    }

    public String e() {
        return url.toString();
    }
}
