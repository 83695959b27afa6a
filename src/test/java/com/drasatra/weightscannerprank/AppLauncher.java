package com.drasatra.weightscannerprank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import applist.AppListServer;

/**
 * Starts the app as Android does, in Robolectric: the launcher activity from the manifest's
 * MAIN/LAUNCHER filter, with the app-list server stand-in running. Once the partner strip has
 * loaded it saves the screen to target/screen.png and prints the texts on it. Run by the README's
 * start command, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        AppListServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

        waitForStrip(activity.findViewById(R.id.recAds), 30_000);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.activityInfo.name + " (target/screen.png):");
        printTexts(screen);
    }

    /** Runs the main looper while the network works, until the strip has loaded or time is up. */
    static void waitForStrip(RecyclerView strip, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !stripLoaded(strip)) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static boolean stripLoaded(RecyclerView strip) {
        if (strip.getAdapter() == null || strip.getChildCount() < strip.getAdapter().getItemCount()) {
            return false;
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((ImageView) strip.getChildAt(i).findViewById(R.id.imgLogo)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
