/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification.
 * onMessageReceived picks a notification id from the current time and a channel id from the
 * package name. sendOtherNotification then reads the title and body from the message's
 * notification part and passes them, with a tap intent, to AppUtils.showNotification. Messages
 * without a notification part show nothing.
 */
package com.sm.pdfcreation.notification.push.service;

import android.content.Intent;

import app.util.AppUtils;

import com.common.module.storage.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sm.pdfcreation.activities.SplashActivity;
import com.sm.pdfcreation.application.BaseApplication;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public int NOTIFICATION_ID = 0;
    String action = "";
    String channelId = null;

    public long id;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage == null) return;
        channelId = getPackageName().concat("PUSH");
        int notifId;
        try {
            // Milliseconds become seconds, so messages in the same second share an id; for
            // example, a getTime() of 5,000,123 gives 5,000.
            notifId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // nextInt(8999) + 10 gives an id from 10 to 9008.
            notifId = new Random().nextInt(9000 - 1) + 10;
        }
        NOTIFICATION_ID = notifId;
        sendOtherNotification(remoteMessage);

    }

    private void sendOtherNotification(RemoteMessage remoteMessage) {

        if (remoteMessage.getNotification() == null) return;

        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();
        boolean enableAds = true;
        try {
            // If loading BaseApplication fails, enableAds keeps its default of true.
            enableAds = BaseApplication.adsEnabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e) {
            e.printStackTrace();
        }

        Intent intent = null;
        if (enableAds)
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        // Without ads the tap intent is an empty Intent, which names no activity to open.
        if (intent == null) intent = new Intent();
        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        AppUtils.showNotification(this, channelId, NOTIFICATION_ID, title, message, intent);
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
    }
}
