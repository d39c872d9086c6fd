/*
 * Drives the therapy screen through Robolectric the way a user would, by tapping tab titles,
 * tiles, bottom-sheet buttons and dialog controls, then checks the players in the activity's
 * mediaPlayersList, the running-sound count, the notification, the music stream volume and the
 * Realm store. The static helpers build on each other: tab selects a page and lays out its tile
 * list so view holders exist, soundControl opens the speaker dialog from the bottom sheet, and
 * saveMix combines them to create a saved favourite. Every test reaches the same
 * MusicTherapyFragment through TestSupport.music(), and the After hook stops its timer thread so
 * the thread does not outlive the test.
 */
package com.lanrivio.sleeptherapynew.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.TestSupport;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.adapter.SoundControlAdapter;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundDataRealm;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

/** Therapy tabs, tiles, bottom sheet, sound control dialog, favourites, audio focus. */
@RunWith(RobolectricTestRunner.class)
public class TherapyScreenTest {

    /**
     * Runs after every test; the null checks cover tests where no fragment exists or no sleep
     * timer was ever started, and both the running flag and an interrupt are set so a sleeping
     * timer thread is woken as well as told to stop.
     */
    @After
    public void stopTimerThread() {
        MusicTherapyFragment m = TestSupport.music();
        if (m != null && m.threadTimer != null) {
            m.isTimerThreadRuning = false;
            m.threadTimer.interrupt();
        }
    }

    /**
     * A RecyclerView creates view holders only after measure and layout, so
     * findViewHolderForAdapterPosition returns null on a list that was never laid out; the fixed
     * 480 by 2000 pixel frame leaves room for the six rows the tests read.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    /**
     * Throws NullPointerException when row i has no holder, so callers pass a list that laidOut
     * has just processed.
     */
    static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static void tap(View root, int id) {
        TestSupport.click(root.findViewById(id));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the tab's title in the tab strip. */
    static TextView tabTitle(int page) {
        // Tab views come from SmartTabLayout.getTabAt, and clicking one switches the pager to that
        // page; the title is returned so callers can also check its text.
        TextView title = (TextView) ((SmartTabLayout) TestSupport.music().getView().findViewById(R.id.viewpagertab)).getTabAt(page);
        TestSupport.click(title);
        return title;
    }

    /**
     * The tab is selected first so the pager has created that page's fragment and view before
     * getPage is read; every therapy page keeps its tiles in recyclerViewAirFire.
     */
    static RecyclerView tab(int page) {
        tabTitle(page);
        Fragment f = TestSupport.music().viewPagerAdapter.getPage(page);
        return laidOut(f.getView().findViewById(R.id.recyclerViewAirFire));
    }

    static RecyclerView favourites() {
        // Reads page 0 without tapping its tab, so it relies on the Favourites fragment still
        // having a view, as it does in the calls made here.
        return laidOut(TestSupport.music().viewPagerAdapter.getPage(0).getView().findViewById(R.id.recyclerViewFavoriteSounds));
    }

    static void drag(SeekBar bar, int progress) {
        // Calls the listener directly with fromUser set to true instead of moving the bar, then
        // runs pending main-looper work so the results of the change are visible.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        ShadowLooper.idleMainLooper();
    }

    static Dialog soundControl() {
        tap(TestSupport.music().layoutBottomSheet, R.id.imageViewSoundControlSpeaker);
        // getLatestDialog keeps returning a dialog after it has closed, which is why tests check
        // isShowing rather than looking for a new dialog.
        return ShadowDialog.getLatestDialog();
    }

    static void select(Dialog d, int position) {
        ((Spinner) d.findViewById(R.id.spinnerDuration)).setSelection(position);
        // Runs pending main-looper work so the spinner's selection listener has fired before the
        // test checks the timer.
        ShadowLooper.idleMainLooper();
    }

    static FavoriteSoundDataRealm stored(int id) {
        // Queries the default Realm by id; findFirst gives null when no row matches.
        return Realm.getDefaultInstance().where(FavoriteSoundDataRealm.class).equalTo("id", id).findFirst();
    }

    /** Plays the first Romantic tile, saves the mix with this duration from the speaker dialog, then stops all. */
    static FavoriteSoundData saveMix(TherapyActivity a, int duration) {
        // Page 1 is the first therapy tab, and its first tile is the only sound in the saved mix.
        tap(row(tab(1), 0), R.id.linearLayoutCardView);
        Dialog d = soundControl();
        select(d, duration);
        tap(d.getWindow().getDecorView(), R.id.imageViewAddToFavorite);
        // Stopping everything afterwards leaves no sound running, so later plays start from an
        // empty state.
        tap(TestSupport.music().layoutBottomSheet, R.id.imageViewStop);
        // Relies on the new favourite being appended at the end of the list.
        return a.favoriteSoundDataList.get(a.favoriteSoundDataList.size() - 1);
    }

    static Notification notification(Context c) {
        // Gives null once the notification is cancelled, which tests use to check that it is gone.
        return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(84488448);
    }

    static int streamVolume(Context c) {
        return ((AudioManager) c.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    static int background(View tile) {
        // Compares states by the drawable resource the tile's background was created from, rather
        // than by drawable instance.
        return shadowOf(tile.findViewById(R.id.linearLayoutCardView).getBackground()).getCreatedFromResId();
    }

    /** Tabs Favourites, 8 therapies (the last "Nature") and "Ad" at adsPosition; each therapy tab lists its 5 sounds and "Add New". */
    @Test
    public void therapyScreenShowsFavouritesEightTherapiesAndAnAdTab() {
        TherapyActivity a = TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        // Ten pages in all: Favourites, eight therapies and one ad page.
        assertEquals(10, m.viewPagerAdapter.getCount());
        assertTrue(m.viewPagerAdapter.getPage(0) instanceof FavoriteSoundsFragment);
        assertTrue(m.adsPosition >= 3 && m.adsPosition <= 8);
        for (int page = 9; page > 0; page--) { // the first tap jumps from Favourites to the last tab
            if (page == m.adsPosition) {
                assertEquals("Ad", tabTitle(page).getText().toString());
                assertTrue(m.viewPagerAdapter.getPage(page) instanceof AdvertisementFragment);
                continue;
            }
            RecyclerView rv = tab(page);
            // Page 0 is Favourites and the ad page shifts later pages by one, so with adsPosition
            // 4, page 3 gives therapy 2 and page 5 gives therapy 5 - 2 = 3.
            int therapy = page - (page > m.adsPosition ? 2 : 1);
            // Five sounds plus the trailing Add New tile.
            assertEquals(6, rv.getAdapter().getItemCount());
            for (int i = 0; i < 5; i++) {
                assertEquals(a.getString(a.soundGroupModelList.get(therapy).get(i).headerText), text(row(rv, i), R.id.textViewType));
            }
            assertEquals("Add New", text(row(rv, 5), R.id.textViewType));
        }
        // Tapping 9 and then 0 after the loop checks the titles at both ends of the strip.
        assertEquals("Nature", tabTitle(9).getText().toString());
        assertEquals("Favourites", tabTitle(0).getText().toString());
    }

    /** A tap plays the sound looped, marks it, opens the sheet, posts the notification; its seek bar sets its volume; a second tap stops it. */
    @Test
    public void tappingATilePlaysItAndTappingAgainStopsIt() {
        TherapyActivity a = TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        View tile = row(tab(1), 0);
        tap(tile, R.id.linearLayoutCardView);
        // Therapy 0, sound 0; the tap fills this slot with a player, and stopping sets it back to
        // null.
        MediaPlayer player = a.mediaPlayersList.get(0).get(0);
        assertTrue(player.isPlaying() && player.isLooping());
        assertEquals(R.drawable.background_include_on, background(tile));
        assertEquals("1", text(m.layoutBottomSheet, R.id.textViewNoOfSoundsPlaying));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, m.sheetBehavior.getState());
        assertEquals("channel2", notification(a).getChannelId());

        drag(tile.findViewById(R.id.seekBar), 80);
        assertEquals(80, a.soundGroupModelList.get(0).get(0).soundLevel);
        // The player volume is not level divided by 100: level 80 is expected to give a left
        // volume of about 0.35, not 0.8.
        assertEquals(0.3495f, shadowOf(player).getLeftVolume(), 1e-3);

        tap(tile, R.id.linearLayoutCardView);
        assertFalse(player.isPlaying());
        assertNull(a.mediaPlayersList.get(0).get(0));
        assertEquals(R.drawable.background_include_off, background(tile));
        assertEquals("0", text(m.layoutBottomSheet, R.id.textViewNoOfSoundsPlaying));
        assertNull(notification(a));

        // Stopped while still loading (before onPrepared arrives): it stays silent.
        tile.findViewById(R.id.linearLayoutCardView).performClick();
        // Captured straight after performClick, before any posted looper work has run, so the
        // player is still loading when the second tap stops it.
        MediaPlayer loading = a.mediaPlayersList.get(0).get(0);
        tap(tile, R.id.linearLayoutCardView);
        assertFalse(loading.isPlaying());
        // The running count returns to 0 even though the player never reached playback.
        assertEquals(0, a.runningSoundsCount.totalRunningSound);
    }

    /** Pause/resume and stop all (harmless with nothing playing), master volume, a sleep timer that stops all at 0. */
    @Test
    public void bottomSheetPausesStopsSetsVolumeAndTimesOut() throws Exception {
        TherapyActivity a = TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        View sheet = m.layoutBottomSheet;
        // Stop with nothing playing must leave the count at 0 and not fail.
        tap(sheet, R.id.imageViewStop);
        assertEquals(0, a.runningSoundsCount.totalRunningSound);

        RecyclerView rv = tab(1);
        tap(row(rv, 0), R.id.linearLayoutCardView);
        tap(row(rv, 1), R.id.linearLayoutCardView);
        MediaPlayer first = a.mediaPlayersList.get(0).get(0), second = a.mediaPlayersList.get(0).get(1);
        assertEquals("2", text(sheet, R.id.textViewNoOfSoundsPlaying));
        // The same button toggles: the first tap pauses both players and the second resumes both.
        tap(sheet, R.id.imageViewPausePlay);
        assertFalse(first.isPlaying() || second.isPlaying());
        tap(sheet, R.id.imageViewPausePlay);
        assertTrue(first.isPlaying() && second.isPlaying());

        // The master bar sets the music stream volume directly, and the label beside it shows the
        // same number.
        drag(sheet.findViewById(R.id.seekBarVolume), 3);
        assertEquals(3, streamVolume(a));
        assertEquals("3", text(sheet, R.id.textViewSeekBar));

        tap(sheet, R.id.imageViewStop);
        assertFalse(first.isPlaying() || second.isPlaying());
        assertEquals("0", text(sheet, R.id.textViewNoOfSoundsPlaying));
        assertNull(notification(a));

        tap(row(rv, 2), R.id.linearLayoutCardView);
        MediaPlayer third = a.mediaPlayersList.get(0).get(2);
        tap(sheet, R.id.imageViewSoundControlTime);
        // The timer button opens a popup menu whose content is a ListView; item 1 is the 5 min
        // entry.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("5 min", ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());
        // A null view is enough for performItemClick to fire the menu's item listener.
        menu.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("5 min", text(sheet, R.id.textViewClockTimer));
        // Cuts the remaining countdown to 2 seconds so the test need not wait five minutes; the
        // timer thread reads this field.
        m.threadSleepTimeSecond = 2;
        // Polls at most 100 times with 50 ms sleeps, about 5 seconds, idling the looper each time
        // so label updates posted by the timer thread are applied.
        for (int i = 0; i < 100 && !text(sheet, R.id.textViewClockTimerRemaining).equals("00:00:01"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("00:00:01", text(sheet, R.id.textViewClockTimerRemaining));
        assertTrue(third.isPlaying());
        // Waits up to 5 seconds for the timer thread to end, then idles the looper so its final
        // stop-all work runs.
        m.threadTimer.join(5000);
        ShadowLooper.idleMainLooper();
        assertFalse(third.isPlaying());
        assertEquals("0", text(sheet, R.id.textViewNoOfSoundsPlaying));
        // When the timer runs out, the label goes back to Always.
        assertEquals("Always", text(sheet, R.id.textViewClockTimer));
    }

    /** The speaker dialog: running sounds with level bar and close, timer, master volume, save as "Favorite N". */
    @Test
    public void soundControlDialogAdjustsClosesAndSavesTheMix() {
        TherapyActivity a = TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        RecyclerView tiles = tab(9); // Nature, always after the ad tab
        tap(row(tiles, 0), R.id.linearLayoutCardView);
        tap(row(tiles, 1), R.id.linearLayoutCardView);
        // Nature is therapy index 7, the last of the eight.
        MediaPlayer river = a.mediaPlayersList.get(7).get(0);

        Dialog d = soundControl();
        View dv = d.getWindow().getDecorView();
        RecyclerView sounds = laidOut(d.findViewById(R.id.recyclerViewAudioControl));
        assertEquals(2, sounds.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.nature_river), text(row(sounds, 0), R.id.textViewSoundName));
        drag(row(sounds, 0).findViewById(R.id.seekBarSoundLevel), 99);
        // Level 99 is expected to give full volume, 1.0.
        assertEquals(1f, shadowOf(river).getLeftVolume(), 1e-4);
        SoundControlAdapter control = (SoundControlAdapter) sounds.getAdapter();
        // Rebinding a reused holder to another row while its bar still reads 99 must not push that
        // value into the river's player, so the river's volume is checked again after the rebind.
        SoundControlAdapter.MyViewHolder recycled = (SoundControlAdapter.MyViewHolder) sounds.findViewHolderForAdapterPosition(0);
        recycled.seekBarSoundLabel.setProgress(99); // where a drag leaves the bar
        control.onBindViewHolder(recycled, 1); // the river's row now shows the other sound
        assertEquals(1f, shadowOf(river).getLeftVolume(), 1e-4);
        // Binds the holder back to the river so the row matches the list again for the later taps.
        control.onBindViewHolder(recycled, 0);
        // Spinner position 2 is 10 min, and choosing it in the dialog also updates the bottom
        // sheet's timer label.
        select(d, 2);
        assertEquals("10 min", text(m.layoutBottomSheet, R.id.textViewClockTimer));
        drag(d.findViewById(R.id.seekBarVolume), 4);
        assertEquals(4, streamVolume(a));
        assertEquals("4", text(dv, R.id.textViewSeekBar));

        // The lists are laid out again because closing a sound changes them; closing row 1 stops
        // that sound and switches its tile off.
        tap(row(laidOut(sounds), 1), R.id.imageViewSoundClose);
        assertEquals("1", text(m.layoutBottomSheet, R.id.textViewNoOfSoundsPlaying));
        assertEquals(R.drawable.background_include_off, background(row(laidOut(tiles), 1)));

        tap(dv, R.id.imageViewAddToFavorite);
        assertFalse(d.isShowing());
        // Saving also moves the pager to Favourites, page 0.
        assertEquals(0, m.viewPager.getCurrentItem());
        // Index 5 comes right after the five preset favourites.
        FavoriteSoundData saved = a.favoriteSoundDataList.get(5);
        assertTrue(saved.getTitle().matches("Favorite \\d+"));
        // The stored duration is the spinner position, 2, not a number of minutes.
        assertEquals(2, saved.getDuration());
        assertEquals(99, saved.getSoundGroupModelList().get(0).getSoundLevel());
        // The mix is also written to Realm under the same id and title.
        assertEquals(saved.getTitle(), stored(saved.getId()).getTitle());

        tab(9);
        d = soundControl();
        // Closing the only remaining sound empties the dialog, and the dialog then closes itself.
        tap(row(laidOut(d.findViewById(R.id.recyclerViewAudioControl)), 0), R.id.imageViewSoundClose);
        assertFalse(d.isShowing());
        assertFalse(river.isPlaying());
        assertEquals(0, a.runningSoundsCount.totalRunningSound);
    }

    /** Closing the last sound in the speaker dialog on the ad tab or the Favourites tab just closes it. */
    @Test
    public void closingTheLastSoundOffATherapyTabClosesTheDialog() {
        TherapyActivity a = TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        // Runs once on the ad page and once on Favourites, and each pass starts a fresh sound
        // before leaving the therapy tab.
        for (int page : new int[] {m.adsPosition, 0}) {
            tap(row(tab(1), 0), R.id.linearLayoutCardView);
            tabTitle(page);
            Dialog d = soundControl();
            tap(row(laidOut(d.findViewById(R.id.recyclerViewAudioControl)), 0), R.id.imageViewSoundClose);
            assertFalse(d.isShowing());
            assertEquals(0, a.runningSoundsCount.totalRunningSound);
        }
    }

    /** Presets (no edit/delete) and saved mixes; play/pause at their levels and duration; edit; delete after "Are you sure?". */
    @Test
    public void favouritesTabPlaysEditsAndDeletesMixes() throws Exception {
        TherapyActivity a = TestSupport.startTherapy();
        MusicTherapyFragment m = TestSupport.music();
        // Duration 2 is spinner position 2, which the list later shows as 10 min.
        FavoriteSoundData saved = saveMix(a, 2);
        RecyclerView favs = favourites();
        // The five presets plus the one saved mix.
        assertEquals(6, favs.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // Only the user's mix at index 5 offers edit and close; the presets keep them
            // invisible.
            int shown = i < 5 ? View.INVISIBLE : View.VISIBLE;
            assertEquals(shown, row(favs, i).findViewById(R.id.imageViewFavoriteEdit).getVisibility());
            assertEquals(shown, row(favs, i).findViewById(R.id.imageViewFavoriteClose).getVisibility());
        }

        tap(row(favs, 0), R.id.imageViewFavoritePausePlay);
        // Preset 0 plays Romantic sounds 1 and 2 together.
        MediaPlayer guitar = a.mediaPlayersList.get(0).get(1);
        assertTrue(guitar.isPlaying() && a.mediaPlayersList.get(0).get(2).isPlaying());
        assertEquals(0.1990f, shadowOf(guitar).getLeftVolume(), 1e-3); // level 60
        // favourites() is called again after each tap so row lookups use freshly laid-out holders.
        tap(row(favourites(), 0), R.id.imageViewFavoritePausePlay);
        assertFalse(guitar.isPlaying());

        tap(row(favourites(), 5), R.id.imageViewFavoritePausePlay);
        MediaPlayer mixed = a.mediaPlayersList.get(0).get(0);
        assertTrue(mixed.isPlaying());
        assertEquals("10 min", text(m.layoutBottomSheet, R.id.textViewClockTimer));
        // One second left, so the join below returns soon after the timer stops all sounds.
        m.threadSleepTimeSecond = 1;
        m.threadTimer.join(5000);
        ShadowLooper.idleMainLooper();
        assertFalse(mixed.isPlaying());

        tap(row(favourites(), 5), R.id.imageViewFavoriteEdit);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText title = edit.findViewById(R.id.editTextTitle);
        assertEquals(saved.getTitle(), title.getText().toString());
        assertEquals(2, ((Spinner) edit.findViewById(R.id.spinnerDuration)).getSelectedItemPosition());
        // The edit dialog lists the mix's single sound.
        assertEquals(1, laidOut(edit.findViewById(R.id.recyclerViewAudioControl)).getChildCount());
        title.setText("Night rain");
        tap(edit.getWindow().getDecorView(), R.id.imageViewSave);
        assertFalse(edit.isShowing());
        assertEquals("Night rain", text(row(favourites(), 5), R.id.textViewFavoriteTitle));
        assertEquals("10 min", text(row(favourites(), 5), R.id.textViewFavoriteTime));
        // Only the title changed, so the duration stored in Realm is still 2.
        assertEquals(2, stored(saved.getId()).getDuration());

        tap(row(favourites(), 5), R.id.imageViewFavoriteClose);
        // The negative button cancels, so the list keeps all six entries.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(6, a.favoriteSoundDataList.size());
        tap(row(favourites(), 5), R.id.imageViewFavoriteClose);
        // Confirming deletes the mix, leaving the five presets.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(5, favourites().getAdapter().getItemCount());
    }

    /** Audio focus loss pauses the playing sounds, a second loss keeps them paused for play/pause, gain resumes them; with nothing playing nothing happens. */
    @Test
    public void audioFocusLossPausesAndGainResumes() {
        TherapyActivity a = TestSupport.startTherapy();
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) a.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        // A loss with nothing playing leaves the isPlaying flag set and does nothing else.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(a.runningSoundsCount.isPlaying);

        tap(row(tab(1), 0), R.id.linearLayoutCardView);
        MediaPlayer player = a.mediaPlayersList.get(0).get(0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.isPlaying());
        // A transient loss while already paused must not block resuming; play/pause then starts
        // the sound again.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        tap(TestSupport.music().layoutBottomSheet, R.id.imageViewPausePlay);
        assertTrue(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // A gain after a fresh loss resumes the sound the loss paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
    }
}
