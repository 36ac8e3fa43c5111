/*
 * Static helpers the Robolectric screen tests share. click and await step the main looper after a
 * click or while background work runs, and assertListAboveBottomBar measures the window to check
 * where a list and a bottom bar sit.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

/**
 * What the tests share to drive screens under Robolectric.
 */
final class Screens {

    /**
     * Never instantiated; every member is static.
     */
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
        // 800 rounds of 25 ms give the 20 seconds. On time-out the method returns quietly, so
        // callers assert the condition themselves afterwards.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever the finished background work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the screen out at 720x1280, as the ad slot stays hidden, and checks that the list has
     * room below the toolbar and above the bar, and that the bar sits at the bottom.
     */
    static void assertListAboveBottomBar(Activity activity, int listId, int barId) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        View list = activity.findViewById(listId);
        View bar = activity.findViewById(barId);
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getTop() >= activity.findViewById(R.id.tbMain).getBottom());
        assertTrue(bar.getTop() >= list.getBottom());
        // The bar's bottom edge plus its bottom margin must equal the parent's height, which puts
        // the bar flush with the parent's bottom.
        int margin = ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin;
        assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom() + margin);
    }
}
