/*
 * Checks the ad request URL that WebViewAdUrlGenerator builds: its path and exact order of query
 * keys, the location keys that need both consent and a known location, the creative size capped by
 * a display cutout, how the network operator splits into mcc and mnc, and the privacy and backoff
 * values. Before each test the device name parts, the operator and the ad unit are set through
 * Robolectric shadows. Afterwards the default time zone, the consent flag and the shared rate
 * tracker records are put back, since all three are static and would otherwise reach later tests.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.network.RequestRateTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WebViewAdUrlGeneratorTest {
    /**
     * JUnit builds a new instance per test method, so these fields are fresh each time; zone holds
     * the default time zone of that moment for reset to restore.
     */
    final Application context = RuntimeEnvironment.getApplication();
    final WebViewAdUrlGenerator generator = new WebViewAdUrlGenerator(context);
    final TimeZone zone = TimeZone.getDefault();
    final DisplayMetrics screen = context.getResources().getDisplayMetrics();

    @Before
    public void device() {
        generator.adUnitId = "unit-1";
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setProduct("x1p");
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The generator splits "310260" into a three-digit mcc and the rest as mnc, as the first
        // test checks.
        shadowOf(telephony).setNetworkOperator("310260");
        shadowOf(telephony).setNetworkCountryIso("us");
        shadowOf(telephony).setNetworkOperatorName("Carrier");
    }

    @After
    public void reset() {
        TimeZone.setDefault(zone);
        MoPub.personalInfoConsent = false;
        RequestRateTracker.getInstance().records.clear();
    }

    Uri url() {
        // Each call builds a new URL from the generator's current fields, so a test can change a
        // field and call again.
        return Uri.parse(generator.generateUrlString("ads.example"));
    }

    @Test
    public void sendsTheDeviceAndAppInOrderLeavingOptionalKeysOut() {
        // GMT+01:00 makes z come out as +0100 whatever the host's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        Uri url = url();
        // Clearing the query leaves the base: https, the given host and the path /m/ad.
        assertEquals("https://ads.example/m/ad", url.buildUpon().clearQuery().build().toString());
        // The keys must appear in exactly this order; optional ones such as user_data_q, ll and
        // the privacy keys are absent while their inputs are unset.
        assertEquals(Arrays.asList("v", "id", "nv", "dn", "bundle", "z", "o", "cw", "ch", "w", "h", "sc",
                "mcc", "mnc", "iso", "cn", "ct", "udid", "dnt", "mid", "mr", "vv"),
                new ArrayList<>(url.getQueryParameterNames()));
        assertEquals("unit-1", url.getQueryParameter("id"));
        // dn joins manufacturer, model and product with commas.
        assertEquals("Acme,X1,x1p", url.getQueryParameter("dn"));
        assertEquals("com.drasatra.weightscannerprank", url.getQueryParameter("bundle"));
        assertEquals("+0100", url.getQueryParameter("z"));
        // With no requested size cw and ch are 0, while w and h carry the display metrics.
        assertEquals("0", url.getQueryParameter("cw"));
        assertEquals("0", url.getQueryParameter("ch"));
        assertEquals(String.valueOf(screen.widthPixels), url.getQueryParameter("w"));
        assertEquals(String.valueOf(screen.heightPixels), url.getQueryParameter("h"));
        assertEquals("310", url.getQueryParameter("mcc"));
        assertEquals("260", url.getQueryParameter("mnc"));
    }

    @Test
    public void locationNeedsConsentAndAFix() {
        generator.userDataKeywords = "likes=scales";
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.25);
        fix.setAccuracy(12.9f);
        fix.setTime(System.currentTimeMillis() - 5000);

        // Consent alone sends the keywords, but ll stays out while no last known location exists.
        MoPub.personalInfoConsent = true;
        Uri noFix = url();
        assertEquals("likes=scales", noFix.getQueryParameter("user_data_q"));
        assertNull(noFix.getQueryParameter("ll"));

        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Uri located = url();
        // ll joins latitude and longitude; lla is the accuracy 12.9 cut to 12; llf is the
        // location's age in ms, about 5000 with a second of slack for run time; llsdk is 1.
        assertEquals("52.5,13.25", located.getQueryParameter("ll"));
        assertEquals("12", located.getQueryParameter("lla"));
        int age = Integer.parseInt(located.getQueryParameter("llf"));
        assertEquals(5000, age, 1000);
        assertEquals("1", located.getQueryParameter("llsdk"));

        // Without consent neither keywords nor location are sent, even though the location is
        // still known.
        MoPub.personalInfoConsent = false;
        Uri noConsent = url();
        assertFalse(noConsent.getQueryParameterNames().contains("user_data_q"));
        assertFalse(noConsent.getQueryParameterNames().contains("ll"));
    }

    @Test
    public void requestedSizeIsCappedByTheDisplayCutout() {
        // A size 100 px larger than the screen is sent as asked while there are no insets.
        generator.requestedSize = new Point(screen.widthPixels + 100, screen.heightPixels + 100);
        Uri uncut = url();
        assertEquals(String.valueOf(screen.widthPixels + 100), uncut.getQueryParameter("cw"));

        // An 80 px top cutout caps the size at the screen width and the screen height minus 80.
        generator.windowInsets = new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null)).build();
        Uri cut = url();
        assertEquals(String.valueOf(screen.widthPixels), cut.getQueryParameter("cw"));
        assertEquals(String.valueOf(screen.heightPixels - 80), cut.getQueryParameter("ch"));

        // A size that already fits passes unchanged, and a zero height stays 0.
        generator.requestedSize = new Point(100, 0);
        assertEquals("100", url().getQueryParameter("cw"));
        assertEquals("0", url().getQueryParameter("ch"));
    }

    @Test
    public void shortOrMissingOperatorLeavesMncOrBothOut() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A two-digit operator still fills mcc with what there is but leaves mnc out; a null
        // operator leaves out both.
        shadowOf(telephony).setNetworkOperator("31");
        Uri shortOperator = url();
        assertEquals("31", shortOperator.getQueryParameter("mcc"));
        assertFalse(shortOperator.getQueryParameterNames().contains("mnc"));

        shadowOf(telephony).setNetworkOperator(null);
        Uri none = url();
        assertFalse(none.getQueryParameterNames().contains("mcc"));
        assertFalse(none.getQueryParameterNames().contains("mnc"));
    }

    @Test
    public void privacyValuesAndBackoffAreSentWhenPresent() {
        // These overrides give GDPR applying, not forced, explicit-no consent and versions 3 and
        // 7, sent as 1, 0, explicit_no, 3 and 7.
        generator.personalInfoManager = new PersonalInfoManager() {
            public Boolean gdprApplies() {
                return true;
            }

            public ConsentStatus getPersonalInfoConsentStatus() {
                return ConsentStatus.EXPLICIT_NO;
            }
        };
        generator.consentData = new ConsentData() {
            public boolean isForceGdprApplies() {
                return false;
            }

            public String getConsentedPrivacyPolicyVersion() {
                return "3";
            }

            public String getConsentedVendorListVersion() {
                return "7";
            }
        };
        // A record with 0 ms backoff for this unit sends no backoff keys, while one with 250 ms
        // sends backoff_ms and backoff_reason.
        RequestRateTracker.getInstance().records.put("unit-1", new RequestRateTracker.TimeRecord(0, "none"));
        Uri url = url();
        assertEquals("1", url.getQueryParameter("gdpr_applies"));
        assertEquals("0", url.getQueryParameter("force_gdpr_applies"));
        assertEquals("explicit_no", url.getQueryParameter("current_consent_status"));
        assertEquals("3", url.getQueryParameter("consented_privacy_policy_version"));
        assertEquals("7", url.getQueryParameter("consented_vendor_list_version"));
        assertFalse(url.getQueryParameterNames().contains("backoff_ms"));

        RequestRateTracker.getInstance().records.put("unit-1", new RequestRateTracker.TimeRecord(250, "rate limited"));
        Uri backoff = url();
        assertEquals("250", backoff.getQueryParameter("backoff_ms"));
        assertEquals("rate limited", backoff.getQueryParameter("backoff_reason"));
    }
}
