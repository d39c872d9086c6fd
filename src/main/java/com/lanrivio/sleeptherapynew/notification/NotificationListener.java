/*
 * Handles taps and dismissal of the sound notification by forwarding them to the music fragment
 * held in ActivityFragmentObjectHolder: ACTION_DELETE or a "what" of "stop" stops all sounds, and
 * "play_pause" toggles playback.
 */
package com.lanrivio.sleeptherapynew.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrivio.sleeptherapynew.activity.App;
import com.lanrivio.sleeptherapynew.utils.ActivityFragmentObjectHolder;

public class NotificationListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String action = intent.getAction();
        if (ActivityFragmentObjectHolder.musicTherapyFragment != null) {
            // Checked before the extra is read, so a dismissal needs no "what" value.
            if (action != null && action.equals(Intent.ACTION_DELETE)){
                ActivityFragmentObjectHolder.musicTherapyFragment.stopAllSoundsHandler();
                return;
            }

            // Every other broadcast must carry a "what" extra; a value other than "stop" or
            // "play_pause" is ignored.
            if (intent.getStringExtra("what").equals("stop"))
                ActivityFragmentObjectHolder.musicTherapyFragment.stopAllSoundsHandler();
            else if (intent.getStringExtra("what").equals("play_pause"))
                ActivityFragmentObjectHolder.musicTherapyFragment.notificationPausePlay();


        } else {

            // With no fragment to control, the therapy notification is just removed.
            notificationManager.cancel(App.SOUND_NOTIFICATION);

        }
    }
}
