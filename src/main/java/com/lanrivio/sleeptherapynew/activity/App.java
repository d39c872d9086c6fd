/*
 * Runs once when the app process starts. It registers two notification channels on Android 8.0 and
 * later, then subscribes the device to the SleepTherapy Firebase Cloud Messaging topic. Its public
 * channel IDs and notification ID constants are available to code that posts notifications.
 */
package com.lanrivio.sleeptherapynew.activity;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;

public class App extends Application {
    public static final String CHANNEL_1_ID = "channel1";
    public static final String CHANNEL_2_ID = "channel2";
    public static final int FIREBASE_NOTIFICATION_ID = 84488449;
    public static final int SOUND_NOTIFICATION = 84488448;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannels();
        // The returned task is not awaited, so startup goes on while the subscription completes in
        // the background.
        FirebaseMessaging.getInstance().subscribeToTopic("SleepTherapy");
    }

    private void createNotificationChannels() {
        // Channels exist only from API 26; older versions post notifications without one, so
        // nothing is created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance, so notifications here can pop up and make sound.
            NotificationChannel channel1 = new NotificationChannel(CHANNEL_1_ID, "Channel 1", NotificationManager.IMPORTANCE_HIGH);
            channel1.setDescription("This is Channel 1");
            // Low importance, so these notifications stay silent.
            NotificationChannel channel2 = new NotificationChannel(CHANNEL_2_ID, "Channel 2", NotificationManager.IMPORTANCE_LOW);
            channel2.setDescription("This is Channel 2");
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel whose ID already exists does not duplicate it, so repeating this
            // on every launch is harmless.
            manager.createNotificationChannel(channel1);
            manager.createNotificationChannel(channel2);
        }
    }
}
