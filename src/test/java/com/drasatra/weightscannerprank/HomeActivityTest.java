/*
 * Checks the scanner home screen: which ad container and image row show for each ad outcome, the
 * press-and-hold that vibrates, swaps the scan images and opens ResultActivity after five seconds,
 * and a release that cuts this short. The StartAppAd and MoPub fill flags pick the ad outcome
 * before setupActivity runs and are cleared after each test; idling the main looper moves the hold
 * timer forward.
 */
package com.drasatra.weightscannerprank;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.mopub.common.MoPub;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @After
    public void noFill() {
        // Both flags are static, so they are cleared to keep one test's ad fill from reaching the
        // next.
        StartAppAd.fill = false;
        MoPub.fill = false;
    }

    static void touch(HomeActivity home, int action) {
        // An event at the origin with time 0 is enough, since only the action reaching the touch
        // target matters.
        home.touchTarget.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void receivedMrecHidesTheImageRow() {
        // With StartAppAd filling, the Mrec shows in the native container and the image row is set
        // GONE.
        StartAppAd.fill = true;
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(GONE, home.imageContainer.getVisibility());
        assertEquals(VISIBLE, home.nativeAdContainer.getVisibility());
    }

    @Test
    public void failedMrecFallsBackToTheMoPubBannerWhoseLoadShowsTheImageRow() {
        // With only MoPub filling, the Mrec fails and a banner with the mo_re_banner unit loads,
        // which leaves the image row visible and the native container gone.
        MoPub.fill = true;
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(home.getString(R.string.mo_re_banner), home.adView.adUnitId);
        assertEquals(VISIBLE, home.imageContainer.getVisibility());
        assertEquals(GONE, home.nativeAdContainer.getVisibility());
    }

    @Test
    public void holdingTheScannerFiveSecondsOpensTheResult() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(VISIBLE, home.findViewById(R.id.hide).getVisibility());
        // Pressing starts a 500 ms vibration, puts scan_3 in the scan image and swaps the active
        // and idle images at once.
        touch(home, MotionEvent.ACTION_DOWN);
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertEquals(R.drawable.scan_3, shadowOf(home.scanImage.getDrawable()).getCreatedFromResId());
        assertEquals(VISIBLE, home.activeImage.getVisibility());
        assertEquals(INVISIBLE, home.idleImage.getVisibility());

        // At 4900 ms nothing has started; the last 100 ms reach the five-second mark, where
        // ResultActivity opens and home finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ResultActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void releasingEarlierRestoresTheIdleLookAndStartsNothing() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        touch(home, MotionEvent.ACTION_DOWN);
        // Releasing after 2 seconds brings back scanAnimation and the idle image, and five more
        // idle seconds show the pending start was dropped: nothing opens and home keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(home, MotionEvent.ACTION_UP);
        assertSame(home.scanAnimation, home.scanImage.getDrawable());
        assertEquals(INVISIBLE, home.activeImage.getVisibility());
        assertEquals(VISIBLE, home.idleImage.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void onDestroyDestroysTheBanner() {
        // Keeping the controller lets destroy drive onDestroy, after which the banner's destroyed
        // flag must be set.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.destroy();
        assertTrue(home.get().adView.destroyed);
    }
}
