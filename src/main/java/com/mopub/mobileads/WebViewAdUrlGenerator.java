package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.mopub.common.AdUrlGenerator;
import com.mopub.common.ClientMetadata;
import com.mopub.common.ExternalViewabilitySessionManager;
import com.mopub.common.LocationService;
import com.mopub.common.MoPub;
import com.mopub.common.Preconditions;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.common.util.DateAndTime;
import com.mopub.network.RequestRateTracker;

import util.Strings;

/**
 * Builds the web-view ad request URL. Keys go out in the fixed order below, and optional keys are
 * skipped entirely rather than sent empty.
 */
public class WebViewAdUrlGenerator extends AdUrlGenerator {
    public WebViewAdUrlGenerator(final Context context) {
        super(context);
    }

    @Override
    public String generateUrlString(final String serverHostname) {
        f(serverHostname, "/m/ad");
        b("v", "6");
        final ClientMetadata instance = ClientMetadata.getInstance(this.e);
        b("id", this.f);
        b("nv", instance.getSdkVersion());
        c();
        d();
        // Joins manufacturer, model and product with commas, with no trailing comma. For example
        // "Acme", "X1" and "x1p" give "Acme,X1,x1p". A null part is appended by StringBuilder as
        // the text "null".
        final String[] array = {instance.getDeviceManufacturer(), instance.getDeviceModel(), instance.getDeviceProduct()};
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2; ++i) {
            sb.append(array[i]);
            sb.append(",");
        }
        sb.append(array[2]);
        b("dn", sb.toString());
        final String appPackageName = instance.getAppPackageName();
        if (!TextUtils.isEmpty(appPackageName)) {
            b("bundle", appPackageName);
        }
        b("q", this.g);
        // Location keys are only added when personal information may be collected. With no last
        // known location, ll, lla, llf and llsdk are all omitted.
        if (MoPub.canCollectPersonalInformation()) {
            final String userDataQuery = this.h;
            if (MoPub.canCollectPersonalInformation()) {
                b("user_data_q", userDataQuery);
            }
            if (MoPub.canCollectPersonalInformation()) {
                final Location lastKnownLocation = LocationService.getLastKnownLocation(this.e);
                if (lastKnownLocation != null) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append(lastKnownLocation.getLatitude());
                    sb2.append(",");
                    sb2.append(lastKnownLocation.getLongitude());
                    b("ll", sb2.toString());
                    // The int cast truncates accuracy to whole meters, so 12.9 becomes 12.
                    b("lla", String.valueOf((int)lastKnownLocation.getAccuracy()));
                    Preconditions.checkNotNull(lastKnownLocation);
                    // The fix age is the current time minus the fix time, in milliseconds. The int
                    // cast wraps for ages past Integer.MAX_VALUE ms, which is about 24.8 days.
                    b("llf", String.valueOf((int)(System.currentTimeMillis() - lastKnownLocation.getTime())));
                    b("llsdk", "1");
                }
            }
        }
        b("z", DateAndTime.getTimeZoneOffsetString());
        b("o", instance.getOrientationString());
        final Point deviceDimensions = instance.getDeviceDimensions();
        final Point requestedSize = this.i;
        final WindowInsets windowInsets = this.j;
        int x;
        // With no requested size, both cw and ch are sent as 0.
        if (requestedSize != null) {
            x = requestedSize.x;
        }
        else {
            x = 0;
        }
        int y;
        if (requestedSize != null) {
            y = requestedSize.y;
        }
        else {
            y = 0;
        }
        // DisplayCutout exists only from API 28. On older devices, or with no cutout, the
        // requested size is sent unchanged. Otherwise each side is capped to the screen minus the
        // safe insets. For example, height 2340 with an 80 px top inset and a requested 2400 gives
        // ch 2260. A requested 0 stays 0.
        if (Build.VERSION.SDK_INT >= 28 && windowInsets != null && windowInsets.getDisplayCutout() != null) {
            // Limit the requested size to the area outside the display cutout
            final DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            final int safeInsetLeft = displayCutout.getSafeInsetLeft();
            final int safeInsetRight = displayCutout.getSafeInsetRight();
            final int safeInsetTop = displayCutout.getSafeInsetTop();
            final int safeInsetBottom = displayCutout.getSafeInsetBottom();
            final int safeWidth = deviceDimensions.x - safeInsetLeft - safeInsetRight;
            final int safeHeight = deviceDimensions.y - safeInsetTop - safeInsetBottom;
            final StringBuilder builder = Strings.builder("");
            builder.append(Math.min(safeWidth, x));
            b("cw", builder.toString());
            final StringBuilder sb3 = new StringBuilder();
            sb3.append(Math.min(safeHeight, y));
            b("ch", sb3.toString());
        }
        else {
            final StringBuilder sb4 = new StringBuilder();
            sb4.append(x);
            b("cw", sb4.toString());
            final StringBuilder sb5 = new StringBuilder();
            sb5.append(y);
            b("ch", sb5.toString());
        }
        final StringBuilder builder2 = Strings.builder("");
        builder2.append(deviceDimensions.x);
        b("w", builder2.toString());
        final StringBuilder sb6 = new StringBuilder();
        sb6.append(deviceDimensions.y);
        b("h", sb6.toString());
        final StringBuilder sb7 = new StringBuilder();
        sb7.append(instance.getDensity());
        b("sc", sb7.toString());
        // The first three characters of the operator string become mcc and the rest become mnc, so
        // "310260" gives "310" and "260". A shorter string all goes to mcc with an empty mnc, and
        // null gives two empty values. Math.min keeps both substring calls in bounds.
        final String networkOperatorForUrl = instance.getNetworkOperatorForUrl();
        String substring;
        if (networkOperatorForUrl == null) {
            substring = "";
        }
        else {
            substring = networkOperatorForUrl.substring(0, Math.min(3, networkOperatorForUrl.length()));
        }
        b("mcc", substring);
        String substring2;
        if (networkOperatorForUrl == null) {
            substring2 = "";
        }
        else {
            substring2 = networkOperatorForUrl.substring(Math.min(3, networkOperatorForUrl.length()));
        }
        b("mnc", substring2);
        b("iso", instance.getIsoCountryCode());
        b("cn", instance.getNetworkOperatorName());
        b("ct", instance.getActiveNetworkType().toString());
        b("av", instance.getAppVersion());
        b("abt", MoPub.a(this.e));
        b("udid", "mp_tmpl_advertising_id");
        b("dnt", "mp_tmpl_do_not_track");
        b("mid", "mp_tmpl_mopub_id");
        // Each privacy value is null-checked on its own, so any subset of these keys can be
        // present.
        final PersonalInfoManager personalInfoManager = this.k;
        if (personalInfoManager != null) {
            a("gdpr_applies", personalInfoManager.gdprApplies());
        }
        final ConsentData consentData = this.l;
        if (consentData != null) {
            a("force_gdpr_applies", consentData.isForceGdprApplies());
        }
        final PersonalInfoManager personalInfoManager2 = this.k;
        if (personalInfoManager2 != null) {
            b("current_consent_status", personalInfoManager2.getPersonalInfoConsentStatus().getValue());
        }
        final ConsentData consentData2 = this.l;
        if (consentData2 != null) {
            b("consented_privacy_policy_version", consentData2.getConsentedPrivacyPolicyVersion());
        }
        final ConsentData consentData3 = this.l;
        if (consentData3 != null) {
            b("consented_vendor_list_version", consentData3.getConsentedVendorListVersion());
        }
        final RequestRateTracker.TimeRecord recordForAdUnit = RequestRateTracker.getInstance().getRecordForAdUnit(this.f);
        // Backoff keys are sent only when the ad unit has a record with a block interval of at
        // least 1 ms. Zero or negative intervals add nothing.
        if (recordForAdUnit != null) {
            final int mBlockIntervalMs = recordForAdUnit.mBlockIntervalMs;
            if (mBlockIntervalMs >= 1) {
                b("backoff_ms", String.valueOf(mBlockIntervalMs));
                b("backoff_reason", recordForAdUnit.mReason);
            }
        }
        b("mr", "1");
        final String enabledVendorKey = ExternalViewabilitySessionManager.ViewabilityVendor.getEnabledVendorKey();
        // The enabled vendor key is required to be non-null before it is added.
        Preconditions.checkNotNull(enabledVendorKey);
        b("vv", enabledVendorKey);
        return this.e();
    }
}
