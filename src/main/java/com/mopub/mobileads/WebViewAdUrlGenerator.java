/*
 * Builds the ad request URL for a web view ad by starting from a host plus the /m/ad path and
 * adding query parameters through the inherited addParam. Device, app and network details come
 * from the ClientMetadata singleton. Keywords and the last known location are added only when
 * MoPub allows personal information collection. Consent values come from inherited
 * personalInfoManager and consentData when they are set, and backoff details come from the
 * RequestRateTracker record for the ad unit. adUnitId, keywords, requestedSize and windowInsets
 * are inherited state read here, so they must be set before this is called.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;

import com.mopub.common.AdUrlGenerator;
import com.mopub.common.ClientMetadata;
import com.mopub.common.ExternalViewabilitySessionManager;
import com.mopub.common.LocationService;
import com.mopub.common.MoPub;
import com.mopub.common.Preconditions;
import com.mopub.common.util.DateAndTime;
import com.mopub.network.RequestRateTracker;

public class WebViewAdUrlGenerator extends AdUrlGenerator {
    public WebViewAdUrlGenerator(final Context context) {
        super(context);
    }

    @Override
    public String generateUrlString(final String serverHostname) {
        // Starts the URL from the host and the /m/ad path; every addParam below comes after it.
        initUrlString(serverHostname, "/m/ad");
        addParam("v", "6");
        final ClientMetadata instance = ClientMetadata.getInstance(context);
        addParam("id", adUnitId);
        addParam("nv", instance.getSdkVersion());
        c();
        d();
        // Manufacturer, model and product are joined as "maker,model,product": the loop adds the
        // first two, each with a comma after it, and the third is added alone so no comma trails.
        final String[] array = {instance.getDeviceManufacturer(), instance.getDeviceModel(), instance.getDeviceProduct()};
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 2; ++i) {
            sb.append(array[i]);
            sb.append(",");
        }
        sb.append(array[2]);
        addParam("dn", sb.toString());
        final String appPackageName = instance.getAppPackageName();
        if (!TextUtils.isEmpty(appPackageName)) {
            addParam("bundle", appPackageName);
        }
        addParam("q", keywords);
        // User data keywords and location are sent only while
        // MoPub.canCollectPersonalInformation() returns true.
        if (MoPub.canCollectPersonalInformation()) {
            if (MoPub.canCollectPersonalInformation()) {
                addParam("user_data_q", userDataKeywords);
            }
            if (MoPub.canCollectPersonalInformation()) {
                final Location lastKnownLocation = LocationService.getLastKnownLocation(context);
                if (lastKnownLocation != null) {
                    addParam("ll", lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude());
                    addParam("lla", String.valueOf((int)lastKnownLocation.getAccuracy()));
                    Preconditions.checkNotNull(lastKnownLocation);
                    // llf is the age of the fix in milliseconds, the current time minus the fix
                    // time, cast to int.
                    addParam("llf", String.valueOf((int)(System.currentTimeMillis() - lastKnownLocation.getTime())));
                    addParam("llsdk", "1");
                }
            }
        }
        addParam("z", DateAndTime.getTimeZoneOffsetString());
        addParam("o", instance.getOrientationString());
        final Point deviceDimensions = instance.getDeviceDimensions();
        int x;
        // With no requested size, width and height are 0, so cw and ch are sent as 0 in both
        // branches below.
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
        // On API 28 or later with a cutout, each requested side is capped at the screen side minus
        // its insets. Example: height 2280 with a top inset of 80 and no bottom inset gives a safe
        // height of 2200, so a requested 2400 is sent as ch 2200.
        if (Build.VERSION.SDK_INT >= 28 && windowInsets != null && windowInsets.getDisplayCutout() != null) {
            // Limit the requested size to the area outside the display cutout
            final DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            final int safeInsetLeft = displayCutout.getSafeInsetLeft();
            final int safeInsetRight = displayCutout.getSafeInsetRight();
            final int safeInsetTop = displayCutout.getSafeInsetTop();
            final int safeInsetBottom = displayCutout.getSafeInsetBottom();
            final int safeWidth = deviceDimensions.x - safeInsetLeft - safeInsetRight;
            final int safeHeight = deviceDimensions.y - safeInsetTop - safeInsetBottom;
            addParam("cw", String.valueOf(Math.min(safeWidth, x)));
            addParam("ch", String.valueOf(Math.min(safeHeight, y)));
        }
        else {
            addParam("cw", String.valueOf(x));
            addParam("ch", String.valueOf(y));
        }
        addParam("w", String.valueOf(deviceDimensions.x));
        addParam("h", String.valueOf(deviceDimensions.y));
        addParam("sc", String.valueOf(instance.getDensity()));
        final String networkOperatorForUrl = instance.getNetworkOperatorForUrl();
        String mcc;
        if (networkOperatorForUrl == null) {
            mcc = "";
        }
        else {
            // The operator string is split after its third character: "12345" gives mcc "123" and
            // mnc "45"; a string shorter than three characters becomes the whole mcc with an empty
            // mnc, and null gives two empty values.
            mcc = networkOperatorForUrl.substring(0, Math.min(3, networkOperatorForUrl.length()));
        }
        addParam("mcc", mcc);
        String mnc;
        if (networkOperatorForUrl == null) {
            mnc = "";
        }
        else {
            mnc = networkOperatorForUrl.substring(Math.min(3, networkOperatorForUrl.length()));
        }
        addParam("mnc", mnc);
        addParam("iso", instance.getIsoCountryCode());
        addParam("cn", instance.getNetworkOperatorName());
        addParam("ct", instance.getActiveNetworkType().toString());
        addParam("av", instance.getAppVersion());
        addParam("abt", MoPub.a(context));
        addParam("udid", "mp_tmpl_advertising_id");
        addParam("dnt", "mp_tmpl_do_not_track");
        addParam("mid", "mp_tmpl_mopub_id");
        if (personalInfoManager != null) {
            addParam("gdpr_applies", personalInfoManager.gdprApplies());
        }
        if (consentData != null) {
            addParam("force_gdpr_applies", consentData.isForceGdprApplies());
        }
        if (personalInfoManager != null) {
            addParam("current_consent_status", personalInfoManager.getPersonalInfoConsentStatus().getValue());
        }
        if (consentData != null) {
            addParam("consented_privacy_policy_version", consentData.getConsentedPrivacyPolicyVersion());
        }
        if (consentData != null) {
            addParam("consented_vendor_list_version", consentData.getConsentedVendorListVersion());
        }
        final RequestRateTracker.TimeRecord recordForAdUnit = RequestRateTracker.getInstance().getRecordForAdUnit(adUnitId);
        // Backoff interval and reason are reported only when the ad unit has a record whose block
        // interval is at least 1 ms.
        if (recordForAdUnit != null) {
            final int mBlockIntervalMs = recordForAdUnit.mBlockIntervalMs;
            if (mBlockIntervalMs >= 1) {
                addParam("backoff_ms", String.valueOf(mBlockIntervalMs));
                addParam("backoff_reason", recordForAdUnit.mReason);
            }
        }
        addParam("mr", "1");
        final String enabledVendorKey = ExternalViewabilitySessionManager.ViewabilityVendor.getEnabledVendorKey();
        Preconditions.checkNotNull(enabledVendorKey);
        addParam("vv", enabledVendorKey);
        return getUrlString();
    }
}
