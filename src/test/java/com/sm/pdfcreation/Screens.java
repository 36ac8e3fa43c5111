package com.sm.pdfcreation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/**
 * What the tests share to drive screens under Robolectric.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Clicks and lets the main looper run, which also re-arms ButterKnife's static click debounce
     * for the next click, in this test or the next.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Runs the main looper until done holds, for at most 20 seconds; background tasks run on
     * their own threads.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
