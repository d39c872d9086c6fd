/*
 * Prepares both versions of a pushed message notification when constructed, then posts whichever
 * one the caller picks. The two share channel, icons, app-name title, message text, high priority
 * and auto-cancel, and differ only in what a tap does. The normal one opens SignInStartUpActivity,
 * and the link one fires an ACTION_VIEW intent for the given link. Both are posted under the same
 * id, so showing one after the other replaces the shown message, and removeNotification clears
 * either.
 */
package com.lanrivio.sleeptherapynew.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.SignInStartUpActivity;
import com.lanrivio.sleeptherapynew.activity.App;

public class NotificationFirebase {

    private NotificationCompat.Builder notificationBuilder;
    private Context context;
    private RemoteViews remoteViews;

    /**
     * Both notifications are fully built in the constructor, so the show methods only post them
     * and never rebuild.
     */
    Notification normalNotification;
    Notification linkNotification;

    private NotificationManager notificationManager;
    private int notification_id;

    public NotificationFirebase(Context context, String notificationMessage, String link) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same id that NotificationListenerFireBase cancels; the therapy controls use SOUND_NOTIFICATION, so
        // the two never replace each other.
        this.notification_id = App.FIREBASE_NOTIFICATION_ID;
        Intent mainIntent = new Intent(context, SignInStartUpActivity.class);
        // Request code 0 is shared with the link intent below; the two stay separate
        // PendingIntents because their intents differ in component, action and data.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);

        // Decoded once and used as the large icon of both notifications.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);

             // Auto-cancel removes the notification once tapped, and only-alert-once keeps a
             // repost under the same id from sounding again while it is still showing.
             normalNotification = new NotificationCompat.Builder(context, App.CHANNEL_1_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bm)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(notificationMessage)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setColor(Color.BLUE)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build();



        // The link notification is built even when only the normal one will be shown; a message
        // without a link gets an empty Uri, as Uri.parse throws on null.
        Intent linkIntent = new Intent(Intent.ACTION_VIEW, link == null ? Uri.EMPTY : Uri.parse(link));
        PendingIntent linkPendingIntent = PendingIntent.getActivity(context, 0, linkIntent, 0);
        linkNotification = new NotificationCompat.Builder(context, App.CHANNEL_1_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bm)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(notificationMessage)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setColor(Color.BLUE)
                .setContentIntent(linkPendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build();

    }


    public void showNormalNotification() {
        // getSystemService can return null, in which case nothing is posted.
        if (notificationManager != null)
            notificationManager.notify(notification_id, normalNotification);
    }

    public void showLinkNotification() {
        if (notificationManager != null)
            notificationManager.notify(notification_id, linkNotification);
    }


    public void removeNotification() {
        if (notificationManager != null)
            notificationManager.cancel(notification_id);
    }


}
