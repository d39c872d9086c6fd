/*
 * Checks the rules behind the therapy screen, using helpers from TherapyScreenTest: tap and row
 * press tiles, tab and tabTitle move between pages, soundControl opens the speaker dialog, and
 * favourites, saveMix and stored work on favourites kept in Realm. The timer tests run on real
 * countdown threads held by the music fragment. They join a replaced thread with a two-second
 * limit, and one test clears the running flag and interrupts in finally so its countdown cannot
 * outlive it.
 */
package com.lanrivio.sleeptherapynew.fragment;

import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.drag;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.favourites;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.laidOut;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.row;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.saveMix;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.soundControl;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.stored;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.tab;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.tabTitle;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.tap;
import static com.lanrivio.sleeptherapynew.fragment.TherapyScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.TestSupport;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The rules under the therapy screen: volume curve, timer selections and changes, favourite ids in Realm. */
@RunWith(RobolectricTestRunner.class)
public class TherapyRulesTest {

    /** setSoundVolume: level 0 gives volume 0, 50 about 0.15, 99 and 100 give 1; a level bar moved on the ad tab sets it too. */
    @Test
    public void soundLevelMapsToPlayerVolumeOnALogCurve() {
        TherapyActivity a = TestSupport.startTherapy();
        // Starting tile 0 on tab 1 creates the first player of group 0, which the volume calls
        // then set.
        tap(row(tab(1), 0), R.id.linearLayoutCardView);
        MediaPlayer player = a.mediaPlayersList.get(0).get(0);
        MusicTherapyFragment m = TestSupport.music();
        // The curve is not linear: level 50 gives about 0.15, and 99 already reaches 1, the same
        // as 100. The test reads either the left or the right channel.
        m.setSoundVolume(0, 0, 0, true);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 1e-6);
        m.setSoundVolume(0, 0, 50, true);
        assertEquals(0.15f, shadowOf(player).getRightVolume(), 0.005);
        m.setSoundVolume(0, 0, 99, true);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 1e-6);
        m.setSoundVolume(0, 0, 100, true);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 1e-6);

        // From the ad tab, dragging the first level bar in the speaker dialog to 50 must give the
        // same player the same volume as the direct call.
        tabTitle(m.adsPosition);
        Dialog d = soundControl();
        drag(row(laidOut(d.findViewById(R.id.recyclerViewAudioControl)), 0).findViewById(R.id.seekBarSoundLevel), 50);
        assertEquals(0.15f, shadowOf(player).getLeftVolume(), 0.005);
    }

    /** Changing the timer leaves one countdown; leaving the tab and opening the speaker dialog keep it and its label. */
    @Test
    public void aChangedTimerKeepsOneCountdownAndItsLabel() throws Exception {
        TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        try {
            tap(row(tab(1), 0), R.id.linearLayoutCardView);
            // Selecting 2 and then 3 must end the first countdown thread within two seconds, so
            // only one countdown is left running.
            m.setTimerAndText(2);
            Thread first = m.threadTimer;
            m.setTimerAndText(3);
            first.join(2000);
            assertFalse(first.isAlive());

            // Leaving tab 1 and coming back must keep the "15 min" label of selection 3.
            tabTitle(0);
            tabTitle(1);
            assertEquals("15 min", text(m.layoutBottomSheet, R.id.textViewClockTimer));
            // With 100 seconds left, opening the speaker dialog must keep the same countdown
            // running and never raise the remaining time.
            m.threadSleepTimeSecond = 100;
            soundControl();
            assertTrue(m.isTimerThreadRuning && m.threadTimer.isAlive());
            assertTrue(m.threadSleepTimeSecond <= 100);
            assertEquals("15 min", text(m.layoutBottomSheet, R.id.textViewClockTimer));
        } finally {
            // Clearing the flag and interrupting stops the countdown thread even when an assertion
            // above has failed.
            m.isTimerThreadRuning = false;
            m.threadTimer.interrupt();
        }
    }

    /** "Always", Stop or an "Always" favourite mid-countdown end it for good: no tick left shown, pause/resume starts no countdown. */
    @Test
    public void alwaysOrStopEndTheCountdown() throws Exception {
        TherapyActivity a = TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        tap(row(tab(1), 0), R.id.linearLayoutCardView);
        m.setTimerAndText(1);
        Thread countdown = m.threadTimer;
        // Selection 0 ("Always") must end the running countdown, and after idling the
        // remaining-time label is empty.
        m.setTimerAndText(0);
        countdown.join(2000);
        ShadowLooper.idleMainLooper();
        assertEquals("", text(m.layoutBottomSheet, R.id.textViewClockTimerRemaining));
        // Pausing and resuming must not start a new countdown.
        tap(m.layoutBottomSheet, R.id.imageViewPausePlay);
        tap(m.layoutBottomSheet, R.id.imageViewPausePlay);
        assertFalse(m.isTimerThreadRuning);

        m.setTimerAndText(1);
        // Stop must reset the countdown to -1, the "Always" value, so a newly played tile and a
        // pause and resume start nothing.
        tap(m.layoutBottomSheet, R.id.imageViewStop);
        tap(row(tab(1), 1), R.id.linearLayoutCardView);
        tap(m.layoutBottomSheet, R.id.imageViewPausePlay);
        tap(m.layoutBottomSheet, R.id.imageViewPausePlay);
        assertFalse(m.isTimerThreadRuning);
        assertEquals(-1, m.threadSleepTimeSecond);

        m.setTimerAndText(1);
        countdown = m.threadTimer;
        // Starting the first favourite mid countdown must end that countdown. After a pause and
        // resume, player 1 of group 0 plays with the "Always" label and no remaining time.
        tap(row(favourites(), 0), R.id.imageViewFavoritePausePlay);
        countdown.join(2000);
        tap(m.layoutBottomSheet, R.id.imageViewPausePlay);
        tap(m.layoutBottomSheet, R.id.imageViewPausePlay);
        // Any thread the pause and resume left behind is joined before idling, so its last label
        // update has landed.
        m.threadTimer.join(2000);
        ShadowLooper.idleMainLooper();
        assertTrue(a.mediaPlayersList.get(0).get(1).isPlaying());
        assertFalse(m.isTimerThreadRuning);
        assertEquals("Always", text(m.layoutBottomSheet, R.id.textViewClockTimer));
        assertEquals("", text(m.layoutBottomSheet, R.id.textViewClockTimerRemaining));
    }

    /** Timer selections: 0 is "Always" (-1 s), 9 is "3 hour" (10800 s), out of range 0 s and no label; hh:mm:ss. */
    @Test
    public void timerSelectionsGiveSecondsAndLabels() {
        TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        // Position 0 means "Always" (-1 s) and position 9 is 3 × 3600 = 10800 s; positions 10 and
        // -1 fall outside and give 0 s and an empty label.
        assertEquals(-1, m.getTimeFromPosotion(0));
        assertEquals(10800, m.getTimeFromPosotion(9));
        assertEquals(0, m.getTimeFromPosotion(10));
        assertEquals(0, m.getTimeFromPosotion(-1));
        assertEquals("Always", m.getStringOfSelection(0));
        assertEquals("3 hour", m.getStringOfSelection(9));
        assertEquals("", m.getStringOfSelection(10));
        // 3725 s = 1 × 3600 + 2 × 60 + 5, formatted as "01:02:05".
        assertEquals("01:02:05", m.secondToHourMinSec(3725));
    }

    /** Favourites in Realm: distinct ids, counting names; edit and delete touch only their row; a new screen reloads them after the presets. */
    @Test
    public void favouritesKeepTheirIdsInRealm() {
        TherapyActivity a = TestSupport.startTherapy();
        // Each saved mix gets a distinct id, and its title counts up: if the first is "Favorite
        // n", the next is "Favorite n+1".
        FavoriteSoundData one = saveMix(a, 1);
        FavoriteSoundData two = saveMix(a, 0);
        assertNotEquals(one.getId(), two.getId());
        int n = Integer.parseInt(one.getTitle().substring("Favorite ".length()));
        assertEquals("Favorite " + (n + 1), two.getTitle());

        // The two new favourites sit at rows 5 and 6, after the five presets; editing row 6 must
        // change only the second one in Realm.
        tap(row(favourites(), 6), R.id.imageViewFavoriteEdit);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editTextTitle)).setText("Second");
        tap(edit.getWindow().getDecorView(), R.id.imageViewSave);
        assertEquals("Second", stored(two.getId()).getTitle());
        assertEquals(one.getTitle(), stored(one.getId()).getTitle());

        // Closing row 5 and confirming removes only the first favourite from Realm.
        tap(row(favourites(), 5), R.id.imageViewFavoriteClose);
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(stored(one.getId()));
        assertEquals("Second", stored(two.getId()).getTitle());

        // A new screen loads the presets first ("Romantic" at 0) and then the saved favourite at 5
        // with its edited title; a further save must not reuse that id.
        TherapyActivity again = Robolectric.buildActivity(TherapyActivity.class, a.getIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(6, again.favoriteSoundDataList.size());
        assertEquals("Romantic", again.favoriteSoundDataList.get(0).getTitle());
        assertEquals(two.getId(), again.favoriteSoundDataList.get(5).getId());
        assertEquals("Second", again.favoriteSoundDataList.get(5).getTitle());
        assertNotEquals(two.getId(), saveMix(again, 0).getId());
    }
}
