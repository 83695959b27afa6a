/*
 * Checks the splash screen's ad layout for each outcome, the interstitial its start card shows
 * before opening HomeActivity, the rate card's store intent with its web fallback, and which ads
 * onDestroy releases. StartAppAd and MoPub fill flags set before setupActivity decide each outcome
 * and are cleared afterwards; where an ad is shown, HomeActivity starts only once idling the main
 * looper delivers the dismissal.
 */
package com.drasatra.weightscannerprank;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;
import com.mopub.common.MoPub;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void noFill() {
        StartAppAd.fill = false;
        MoPub.fill = false;
    }

    static void assertStarted(Class<?> screen, SplashActivityClass splash) {
        // getNextStartedActivity takes the next start off Robolectric's queue, so each call checks
        // one start.
        assertEquals(screen.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivedMrecLeavesOnlyTheNativeContainer() {
        // A filled Mrec hides both header layouts, keeps the native container, and no MoPub banner
        // view is assigned.
        StartAppAd.fill = true;
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        assertEquals(GONE, splash.topLayout.getVisibility());
        assertEquals(GONE, splash.secondTopLayout.getVisibility());
        assertEquals(VISIBLE, splash.nativeAdContainer.getVisibility());
        assertNull(splash.bannerAdView);
    }

    @Test
    public void failedMrecFallsBackToTheMoPubBannerWhoseLoadShowsTheSecondHeader() {
        // When the Mrec fails, bannerAdView is the layout's adview loaded with mo_re_banner, and
        // its load shows the second header in place of the native container.
        MoPub.fill = true;
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        assertSame(splash.findViewById(R.id.adview), splash.bannerAdView);
        assertEquals(splash.getString(R.string.mo_re_banner), splash.bannerAdView.adUnitId);
        assertEquals(GONE, splash.topLayout.getVisibility());
        assertEquals(VISIBLE, splash.secondTopLayout.getVisibility());
        assertEquals(GONE, splash.nativeAdContainer.getVisibility());
    }

    @Test
    public void initialisedSdkLoadsAnInterstitialWhoseDismissalOpensHome() {
        StartAppAd.fill = true;
        MoPub.fill = true;
        // With both filling, the interstitial made after SDK setup is ready; showing it directly
        // and idling delivers the dismissal, which opens home, and it is ready again afterwards.
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        assertTrue(splash.interstitialAd.isReady());
        splash.interstitialAd.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(HomeActivity.class, splash);
        assertTrue(splash.interstitialAd.isReady());
    }

    @Test
    public void startShowsTheMoPubInterstitialLoadedAfterStartAppFailed() {
        // The StartApp interstitial fails, so the start card shows the MoPub one, and nothing
        // starts until the idle delivers its dismissal.
        MoPub.fill = true;
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        splash.startCard.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(HomeActivity.class, splash);
    }

    @Test
    public void startShowsAReadyStartAppAdFirst() {
        // With both ready, the StartApp ad goes first, which is why the MoPub interstitial is
        // still ready after home opens.
        StartAppAd.fill = true;
        MoPub.fill = true;
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        splash.startCard.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(HomeActivity.class, splash);
        assertTrue(splash.interstitialAd.isReady());
    }

    @Test
    public void startWithNoAdReadyOpensHome() {
        // With neither filling, the start card opens home at once, with no idle needed.
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        splash.startCard.performClick();
        assertStarted(HomeActivity.class, splash);
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        splash.rateCard.performClick();
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.drasatra.weightscannerprank", market.getDataString());

        // A browser is registered only for the https store URL, and checkActivities(true) makes a
        // start with no matching activity fail, so the market intent cannot resolve and the second
        // tap must fall back to the web page.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.drasatra.weightscannerprank");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "example.browser";
        browser.activityInfo.name = "example.browser.Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(splash.getApplication()).checkActivities(true);
        splash.rateCard.performClick();
        assertEquals(web, shadowOf(splash).getNextStartedActivity().getData());
    }

    @Test
    public void onDestroyDestroysTheAdsItMade() {
        // Without StartApp fill the banner and interstitial both exist and are destroyed; with it
        // no banner view is assigned, yet the interstitial is still destroyed.
        ActivityController<SplashActivityClass> both = Robolectric.buildActivity(SplashActivityClass.class).setup();
        both.destroy();
        assertTrue(both.get().bannerAdView.destroyed);
        assertTrue(both.get().interstitialAd.destroyed);

        StartAppAd.fill = true;
        ActivityController<SplashActivityClass> noBanner = Robolectric.buildActivity(SplashActivityClass.class).setup();
        noBanner.destroy();
        assertNull(noBanner.get().bannerAdView);
        assertTrue(noBanner.get().interstitialAd.destroyed);
    }
}
