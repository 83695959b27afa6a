/*
 * Drives the splash screen's partner-app strip against AppListServer: a good load shows three apps
 * and a tap opens one's store page, a server error keeps the strip hidden, and AppListParser is
 * run directly to check the handler message it posts for each kind of response. The server is
 * started before each test and failing is reset afterwards.
 */
package com.drasatra.weightscannerprank;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drasatra.weightscannerprank.Splash.SplashActivityClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppListParser;
import app.ui.AppListResponseListener;
import applist.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    @Before
    public void startServer() throws Exception {
        AppListServer.start();
    }

    @After
    public void serve() {
        // failing is static, so without this reset a test that sets it would hand errors to later
        // tests.
        AppListServer.failing = false;
    }

    @Test
    public void stripShowsTheServersAppsAndATapOpensOne() throws Exception {
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        // waitForStrip pumps the main looper while the request runs and returns once every row has
        // a logo, or after 20 seconds.
        AppLauncher.waitForStrip(splash.adsRecycler, 20_000);
        assertEquals(VISIBLE, splash.bottomLayout.getVisibility());
        assertEquals(3, splash.adsRecycler.getChildCount());
        assertTrue(AppLauncher.stripLoaded(splash.adsRecycler));
        String[] names = {"Spirit Level", "Compass", "Ruler"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) splash.adsRecycler.getChildAt(i).findViewById(R.id.txtName)).getText());
        }
        // The second row is "Compass"; tapping it must start a VIEW intent for that app's market
        // URI.
        splash.adsRecycler.getChildAt(1).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=example.partner.compass", open.getDataString());
    }

    @Test
    public void serverErrorLeavesTheStripHidden() throws Exception {
        // With failing set the strip is not expected to load, so 3 seconds of waiting is enough
        // before checking that the list is empty and the bottom layout GONE.
        AppListServer.failing = true;
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        AppLauncher.waitForStrip(splash.adsRecycler, 3_000);
        assertTrue(splash.adsList.isEmpty());
        assertEquals(GONE, splash.bottomLayout.getVisibility());
    }

    @Test
    public void parserReportsEachOutcome() {
        // failing keeps the activity's own request from filling adsList, so only the parser runs
        // below change it.
        AppListServer.failing = true;
        SplashActivityClass splash = Robolectric.setupActivity(SplashActivityClass.class);
        AppListResponseListener owner = new AppListResponseListener(splash);

        // JSON without an "apilist" array makes the parser post message 1, and once the looper
        // idles the list is still empty and the bottom layout hidden.
        new AppListParser(owner, "{\"other\":[]}").run();
        assertTrue(splash.adsHandler.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.adsList.isEmpty());
        assertEquals(GONE, splash.bottomLayout.getVisibility());

        // Only the first entry, which has name, icn and path, reaches adsList; the second lacks
        // path and is dropped, and message 2 is posted in place of 1.
        new AppListParser(owner, "{\"apilist\":[{\"name\":\"A\",\"icn\":\"i\",\"path\":\"p\"},{\"name\":\"B\",\"icn\":\"i\"}]}").run();
        assertTrue(splash.adsHandler.hasMessages(2));
        assertFalse(splash.adsHandler.hasMessages(1));
        assertEquals(1, splash.adsList.size());
        assertEquals("A", splash.adsList.get(0).name);
        shadowOf(Looper.getMainLooper()).idle();

        // The idle before this drained the earlier message 2, so this check sees a new message 2
        // posted for text that is not JSON.
        new AppListParser(owner, "not json").run();
        assertTrue(splash.adsHandler.hasMessages(2));
    }
}
