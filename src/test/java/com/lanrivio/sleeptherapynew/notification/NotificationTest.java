/*
 * Checks that the sound notification's broadcast actions control a running TherapyActivity: a
 * sound is started from the first therapy tab, then play_pause and stop broadcasts and the
 * notification's delete intent are sent, with player state and notification presence checked after
 * each step. The activity is built from the intent the account picker starts, so it receives the
 * same extras as after a real sign-in. Finally the activity is destroyed and the notification is
 * shown again, to check that a button press with no screen removes it.
 */
package com.lanrivio.sleeptherapynew.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.TestSupport;
import com.lanrivio.sleeptherapynew.activity.App;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** The media notification's play/pause, stop and swipe-away act on the playing sound; with no screen it is removed. */
    @Test
    public void notificationButtonsControlPlayingSounds() throws Exception {
        TestSupport.allowMedia();
        // The intent the launch flow starts after an account is picked is reused to build the
        // therapy screen.
        Intent signedIn = shadowOf(TestSupport.launchAndPickAccount()).getNextStartedActivity();
        ActivityController<TherapyActivity> screen = Robolectric.buildActivity(TherapyActivity.class, signedIn).setup();
        TherapyActivity therapy = screen.get();
        NotificationManager manager = therapy.getSystemService(NotificationManager.class);

        MediaPlayer player = playFirstRomanticSound(therapy);
        assertTrue(player.isPlaying());
        assertNotNull(shadowOf(manager).getNotification(App.SOUND_NOTIFICATION));
        send(therapy, "button_play_pause", "play_pause");
        assertFalse(player.isPlaying());
        send(therapy, "button_play_pause", "play_pause");
        assertTrue(player.isPlaying());
        send(therapy, "button_stop", "stop");
        // State.END means the player was released, not merely paused.
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(shadowOf(manager).getNotification(App.SOUND_NOTIFICATION));

        player = playFirstRomanticSound(therapy);
        // Swiping the notification away fires its deleteIntent, which must release the sound and
        // clear the running count.
        shadowOf(manager).getNotification(App.SOUND_NOTIFICATION).deleteIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(State.END, shadowOf(player).getState());
        assertEquals(0, therapy.runningSoundsCount.totalRunningSound);

        screen.pause().stop().destroy();
        therapy.notificationShowHide.showNotification(); // as a device may still show it
        send(therapy, "button_play_pause", "play_pause");
        assertNull(shadowOf(manager).getNotification(App.SOUND_NOTIFICATION));
    }

    private static MediaPlayer playFirstRomanticSound(TherapyActivity therapy) {
        ViewPager pager = TestSupport.pager(therapy);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView tiles = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView().findViewById(R.id.recyclerViewAirFire);
        // measure(0, 0) uses UNSPECIFIED specs, and the tall layout frame that follows makes the
        // first tile's holder exist for the click.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        TestSupport.click(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutCardView));
        return therapy.mediaPlayersList.get(0).get(0);
    }

    private static void send(TherapyActivity therapy, String action, String what) {
        // Each broadcast carries the action name plus a what extra naming the button, then the
        // looper is idled so the receiver has run before the caller checks anything.
        therapy.getApplicationContext().sendBroadcast(new Intent(action).putExtra("what", what));
        ShadowLooper.idleMainLooper();
    }
}
