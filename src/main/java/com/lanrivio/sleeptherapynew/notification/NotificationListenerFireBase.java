/*
 * Responds to a broadcast about the pushed message notification: when its "what" extra is "open"
 * it launches SignInStartUpActivity in a fresh task, then it cancels the message notification.
 */
package com.lanrivio.sleeptherapynew.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrivio.sleeptherapynew.SignInStartUpActivity;
import com.lanrivio.sleeptherapynew.activity.App;
import com.lanrivio.sleeptherapynew.utils.ActivityFragmentObjectHolder;

public class NotificationListenerFireBase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The extra must be present, since equals is called on it; any value other than "open"
        // only leads to the cancel below.
        String what = intent.getStringExtra("what");
        if (what.equals("open")) {
            if (ActivityFragmentObjectHolder.musicTherapyFragment == null) {
                Intent activityIntent = new Intent(context, SignInStartUpActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's context, and
                // CLEAR_TASK drops the existing task so the sign-in activity becomes its only
                // entry.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(activityIntent);
            }else{
                Intent activityIntent = new Intent(context, SignInStartUpActivity.class);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(activityIntent);
            }
        }
        // Always clears the message notification, whether or not "open" was sent.
        notificationManager.cancel(App.FIREBASE_NOTIFICATION_ID);
    }
}
