/*
 * Owns the sound player's notification: one builder on CHANNEL_2_ID with a custom small layout is
 * set up in the constructor and rebuilt on each post. Its play/pause and stop buttons and its
 * dismissal send broadcasts carrying a "what" extra of "play_pause" or "stop", which
 * NotificationListener acts on. updateNotification swaps the play/pause icon in the shared
 * RemoteViews and reposts under SOUND_NOTIFICATION, replacing the shown one, and
 * removeNotification cancels it.
 */
package com.lanrivio.sleeptherapynew.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.App;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;

public class NotificationShowHide {

    private NotificationCompat.Builder builder;
    private TherapyActivity context;
    private RemoteViews remoteViews;

    private NotificationManager notificationManager;
    private int notification_id;

    public NotificationShowHide(TherapyActivity therapyActivity) {
        this.context = therapyActivity;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this.context, App.CHANNEL_2_ID);
        remoteViews = new RemoteViews(therapyActivity.getPackageName(), R.layout.custom_notification_sound_small);
        remoteViews.setImageViewResource(R.id.image_play_pause, R.drawable.pause_button); //set icon to pause
        remoteViews.setImageViewResource(R.id.image_stop, R.drawable.stop); //set stop icon
        remoteViews.setImageViewResource(R.id.image_icon, R.drawable.lanrivio_round_icon);
        remoteViews.setTextViewText(R.id.textViewEmailId, context.getResources().getString(R.string.app_name));
        // Set before the PendingIntents below, which use it as their request code.
        this.notification_id = App.SOUND_NOTIFICATION;
        //handling play pause button
        Intent pausePlayIntent = new Intent("button_play_pause");
        pausePlayIntent.putExtra("id", this.notification_id);
        pausePlayIntent.putExtra("what", "play_pause");
        // The stop and dismiss intents reuse this request code; they remain distinct
        // PendingIntents only because their action strings differ, as extras are not compared when
        // matching.
        PendingIntent button_play_pause = PendingIntent.getBroadcast(this.context, this.notification_id, pausePlayIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.image_play_pause, button_play_pause);

        //handling stop button
        Intent buttonStopIntent = new Intent("button_stop");
        buttonStopIntent.putExtra("id", this.notification_id);
        buttonStopIntent.putExtra("what", "stop");
        PendingIntent button_stop = PendingIntent.getBroadcast(this.context, this.notification_id, buttonStopIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.image_stop, button_stop);

        // pending intent for the activity; it is not attached to the notification
        PendingIntent.getActivity(this.context, 0, new Intent(this.context, TherapyActivity.class), 0);

        // Not ongoing, so the user can swipe the notification away, which fires the delete intent.
        builder.setSmallIcon(R.mipmap.ic_launcher).setOngoing(false).setAutoCancel(true)
                .setCustomContentView(remoteViews).setDeleteIntent(createOnDismissedIntent(this.context));


    }

    /**
     * Reads notification_id, so it must run after that field is set.
     */
    private PendingIntent createOnDismissedIntent(Context context) {
        Intent intent = new Intent("delete");
        intent.putExtra("what", "stop");

        return PendingIntent.getBroadcast(context, this.notification_id, intent, 0);
    }

    /**
     * Each call builds a fresh Notification from the builder and posts it under the same id,
     * replacing any shown copy.
     */
    public void showNotification() {
        if (notificationManager != null)
            notificationManager.notify(this.notification_id, builder.build());
    }

    /**
     * The builder holds this same RemoteViews instance, so changing the icon here and building
     * again is enough to refresh the notification.
     */
    public void updateNotification(boolean isPlaying) {

        if (isPlaying)
            remoteViews.setImageViewResource(R.id.image_play_pause, R.drawable.pause_button); //set icon to pause
        else
            remoteViews.setImageViewResource(R.id.image_play_pause, R.drawable.play_button); //set icon to play

        if (notificationManager != null)
            notificationManager.notify(this.notification_id, builder.build());

    }

    public void removeNotification() {

        if (notificationManager != null)
            notificationManager.cancel(this.notification_id);
    }
}
