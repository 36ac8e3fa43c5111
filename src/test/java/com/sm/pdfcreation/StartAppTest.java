/*
 * One Robolectric test with native graphics. It starts the launcher screen, polls until that
 * screen launches the next one, builds the home screen from that intent, lays it out at 1080x1920
 * and saves a PNG of it, printing each screen's class along the way.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher screen with no stored ad data opens the home screen. Prints each
 * screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    /**
     * Runs the main looper until the activity starts another screen; the ad request fails or
     * answers on OkHttp's thread.
     */
    static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        // 400 rounds of 25 ms wait up to 10 seconds. A null result means no screen was started,
        // which the caller asserts against.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric takes the intent off the shadow's queue, so it is returned the first
            // time it is seen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void splashOpensHomeScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getName());
        Intent next = awaitNextActivity(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent gives the home screen exactly what the launcher sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Screen: " + main.getClass().getName());
        View decor = main.getWindow().getDecorView();
        // The window has no size of its own under Robolectric, so it is measured and laid out
        // exactly before drawing. Native graphics mode makes draw produce real pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working folder, and FileOutputStream throws if the target
        // folder is missing.
        File screen = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(screen)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + screen.getAbsolutePath());
    }
}
