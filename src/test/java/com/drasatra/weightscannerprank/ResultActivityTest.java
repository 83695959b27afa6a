/*
 * Checks the result screen: the weight shown in the digital font, which banner stays visible for
 * each ad outcome, the back-press retry dialog, where its yes and no cards lead with or without an
 * interstitial, and which ads onDestroy releases. The StartAppAd and MoPub fill flags set before
 * setupActivity choose the outcome and are cleared after each test; where an ad is shown, idling
 * the main looper delivers its dismissal, and only then does the screen leave.
 */
package com.drasatra.weightscannerprank;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class ResultActivityTest {
    @After
    public void noFill() {
        StartAppAd.fill = false;
        MoPub.fill = false;
    }

    /**
     * Each way off this screen starts the given activity with FLAG_ACTIVITY_CLEAR_TOP as its only
     * flag and finishes the result screen.
     */
    static void assertLeftFor(Class<?> screen, ResultActivity result) {
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(result.isFinishing());
    }

    @Test
    public void showsEightySevenPlusAnOffsetInTheDigitalFont() {
        ResultActivity result = Robolectric.setupActivity(ResultActivity.class);
        // The weight is 87 plus a nonzero offset of at most 5 either way, so it lies in 82..92 but
        // is never 87, and the kg line repeats the same number.
        int weight = Integer.parseInt(result.weightText.getText().toString());
        assertTrue(weight >= 82 && weight <= 92);
        assertNotEquals(87, weight);
        assertEquals(weight + " kg", result.weightKgText.getText().toString());
        // Both texts use the digital.TTF asset, and the kg line takes its colour from
        // R.color.my_color.
        assertEquals("digital.TTF", shadowOf(result.weightKgText.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("digital.TTF", shadowOf(result.weightText.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(result.getColor(R.color.my_color), result.weightKgText.getCurrentTextColor());
    }

    @Test
    public void receivedStartAppBannerHidesTheMoPubView() {
        // A filled StartApp banner keeps its container visible and hides the MoPub view.
        StartAppAd.fill = true;
        ResultActivity result = Robolectric.setupActivity(ResultActivity.class);
        assertEquals(VISIBLE, result.bannerContainer.getVisibility());
        assertEquals(GONE, result.adView.getVisibility());
    }

    @Test
    public void failedStartAppBannerFallsBackToTheMoPubBanner() {
        // When the StartApp banner fails, the MoPub view loads the mo_banner unit and the StartApp
        // container is hidden.
        MoPub.fill = true;
        ResultActivity result = Robolectric.setupActivity(ResultActivity.class);
        assertEquals(result.getString(R.string.mo_banner), result.adView.adUnitId);
        assertEquals(VISIBLE, result.adView.getVisibility());
        assertEquals(GONE, result.bannerContainer.getVisibility());
    }

    @Test
    public void backOpensTheRetryDialogThatBackCannotDismiss() {
        ResultActivity result = Robolectric.setupActivity(ResultActivity.class);
        // The first back press opens the retry dialog in place of leaving; back on the dialog
        // itself leaves it showing and the activity running.
        result.onBackPressed();
        assertTrue(result.retryDialog.isShowing());
        result.retryDialog.onBackPressed();
        assertTrue(result.retryDialog.isShowing());
        assertFalse(result.isFinishing());
    }

    @Test
    public void withNoAdReadyYesGoesHomeAndNoToTheSplash() {
        // With no ad ready, yes clears retryEnabled, closes the dialog and goes home at once.
        ResultActivity yes = Robolectric.setupActivity(ResultActivity.class);
        yes.onBackPressed();
        yes.yesCard.performClick();
        assertFalse(yes.retryEnabled);
        assertFalse(yes.retryDialog.isShowing());
        assertLeftFor(HomeActivity.class, yes);

        ResultActivity no = Robolectric.setupActivity(ResultActivity.class);
        // retryEnabled is cleared first so the check below proves that no sets it back to true
        // before opening the splash.
        no.retryEnabled = false;
        no.noCard.performClick();
        assertTrue(no.retryEnabled);
        assertLeftFor(SplashActivityClass.class, no);
    }

    @Test
    public void failedStartAppInterstitialFallsBackToMoPubWhoseDismissalLeaves() {
        // When the StartApp interstitial fails, a filled MoPub one is ready; tapping no shows it,
        // so nothing starts until the looper idles and delivers its dismissal.
        MoPub.fill = true;
        ResultActivity no = Robolectric.setupActivity(ResultActivity.class);
        assertTrue(no.interstitialAd.isReady());
        no.noCard.performClick();
        assertNull(shadowOf(no).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertLeftFor(SplashActivityClass.class, no);
        // isReady is true again after the interstitial was shown and dismissed.
        assertTrue(no.interstitialAd.isReady());

        // A fresh screen takes the same path for yes, ending at home in place of the splash.
        ResultActivity yes = Robolectric.setupActivity(ResultActivity.class);
        yes.yesCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLeftFor(HomeActivity.class, yes);
    }

    @Test
    public void aReadyStartAppAdIsShownFirst() {
        // With both networks filling, the StartApp ad is shown first and its dismissal, delivered
        // by the idle, leads home; no MoPub interstitial is ever created.
        StartAppAd.fill = true;
        MoPub.fill = true;
        ResultActivity yes = Robolectric.setupActivity(ResultActivity.class);
        yes.yesCard.performClick();
        assertNull(shadowOf(yes).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertLeftFor(HomeActivity.class, yes);
        assertNull(yes.interstitialAd);

        ResultActivity no = Robolectric.setupActivity(ResultActivity.class);
        no.noCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLeftFor(SplashActivityClass.class, no);
    }

    @Test
    public void onDestroyDestroysTheAdsItMade() {
        // Without StartApp fill the MoPub interstitial and banner both exist and onDestroy
        // destroys both; with StartApp filling no interstitial is made, so only the banner is
        // checked.
        ActivityController<ResultActivity> both = Robolectric.buildActivity(ResultActivity.class).setup();
        both.destroy();
        assertTrue(both.get().interstitialAd.destroyed);
        assertTrue(both.get().adView.destroyed);

        StartAppAd.fill = true;
        ActivityController<ResultActivity> bannerOnly = Robolectric.buildActivity(ResultActivity.class).setup();
        bannerOnly.destroy();
        assertNull(bannerOnly.get().interstitialAd);
        assertTrue(bannerOnly.get().adView.destroyed);
    }
}
