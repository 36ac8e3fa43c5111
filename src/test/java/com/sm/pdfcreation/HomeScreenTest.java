/*
 * Drives the entry screens under Robolectric: a stored data file that sends the splash to the demo
 * screen, the home toolbar's dialog, license and store links, Back into the exit screen, and
 * notification posting by the push service. Each test builds its own activities and reads what
 * they started from the shadow's started-activity queue. After a click, the test idles the main
 * looper so that work the click posted has run before the assertions.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.util.PdfFiles;

import com.google.firebase.messaging.RemoteMessage;
import com.module.activitys.ExitActivity;
import com.sm.pdfcreation.activities.DemoActivity;
import com.sm.pdfcreation.activities.LicenseDetailActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.activities.SplashActivity;
import com.sm.pdfcreation.notification.push.service.FCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start with stored ad data, the home screen's toolbar and Back, and the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Pops the next started intent and names it by its component class, or by its action when the
     * intent is implicit. Popping consumes the intent, so a second call sees the one after it, and
     * an empty queue fails at assertNotNull.
     */
    private static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void storedChangeStatusOpensDemoWhoseSkipOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The data file is written before the splash is built, so the splash finds it on start.
        // The demo's button must then show only "Open", the part of "Pdf##Open" after the ##.
        PdfFiles.writeDataFile(context, "{\"changeStatus\":{\"description\":\"Try our new app\","
                + "\"buttonText\":\"Pdf##Open\",\"playStoreUrl\":\"market://details?id=x\"}}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = StartAppTest.awaitNextActivity(splash);
        assertEquals(DemoActivity.class.getName(), next.getComponent().getClassName());

        // The demo screen is built from the very intent the splash started, so it gets that
        // intent's extras.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        assertEquals("Try our new app", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("Open", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
        // Skip must both start the home screen and finish the demo.
        demo.findViewById(R.id.tvSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), startedClass(demo));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void toolbarIconsAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivInApp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the dialog shown by the ivInApp click, and tapping tvBuy on it
        // must dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvBuy).performClick();
        assertTrue(!dialog.isShowing());

        main.findViewById(R.id.ivEnd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent license = shadowOf(main).getNextStartedActivity();
        assertEquals(LicenseDetailActivity.class.getName(), license.getComponent().getClassName());
        // The license screen is built from the started intent and must load the bundled license
        // page into its WebView.
        LicenseDetailActivity licenseScreen = Robolectric.buildActivity(LicenseDetailActivity.class, license).setup().get();
        WebView webView = licenseScreen.findViewById(R.id.wvAll);
        assertEquals("file:///android_asset/license/license.html", shadowOf(webView).getLastLoadedUrl());

        main.findViewById(R.id.ivAppCenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app-center icon starts an implicit ACTION_VIEW on the store URI for this package, so
        // it is checked by action and data instead of by component.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sm.pdfcreation", store.getDataString());

        // Back on the home screen starts ExitActivity rather than closing right away.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), startedClass(main));
    }

    @Test
    public void exitScreenNoClosesItYesLeavesTheApp() {
        // Each button is tried on a fresh ExitActivity, because either button finishes the screen
        // it is on.
        ExitActivity exitNo = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exitNo.findViewById(R.id.btnNo).performClick();
        assertTrue(exitNo.isFinishing());

        ExitActivity exitYes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exitYes.findViewById(R.id.btnYes).performClick();
        assertTrue(exitYes.isFinishing());
    }

    @Test
    public void pushWithNotificationPostsOneWithoutPostsNone() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        FCMIntentService service = Robolectric.setupService(FCMIntentService.class);

        // This message has no notification part, so nothing may be posted.
        service.onMessageReceived(new RemoteMessage(null));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Title", "Body")));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The shadow keeps every notification posted so far, so a count of 1 shows that the second
        // message posted exactly one and the first posted none.
        assertEquals("Title", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
