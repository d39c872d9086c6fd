/*
 * Exercises the "Add New" catalogue dialog on the romantic tab: listing sounds from the database
 * node "music/romantic", previewing one, adding it, deleting it, and pausing and resuming the mix
 * around the dialog. The helpers seed the database with sound maps whose icon and music fields are
 * file URIs in the cache directory. They switch the pager to page 1 and take its tile list, then
 * open the catalogue by clicking the last tile. Rows are read only after a forced measure and
 * layout, because the list has no view holders until it is laid out. Saved state is checked on a
 * second activity built from the same intent.
 */
package com.lanrivio.sleeptherapynew.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.TestSupport;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.adapter.BaseFragmentRecycleViewAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Icon bytes written as each entry's icon file and later compared byte for byte with the copy
     * that the add step stores.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);
    /**
     * Music bytes written as each entry's music file; adding must copy exactly these bytes into
     * the files directory.
     */
    private static final byte[] WAV = "RIFF-waves".getBytes();

    /** "Add New" lists a catalogue sound; play previews it, add stores and saves the tile; a long press deletes it. */
    @Test
    public void addNewPreviewsAddsAndDeletesCatalogueSound() throws Exception {
        TherapyActivity therapy = TestSupport.startTherapy();
        putSound(therapy, "k1", sound(therapy, "web_waves", "Waves"));
        RecyclerView tiles = romanticTiles(therapy);
        // The catalogue opens on the freshly seeded entry, and its add button starts disabled, so
        // the test presses play before add.
        MyDialogSoundSearchAdd dialog = openCatalogue(tiles);
        RecyclerView list = dialog.findViewById(R.id.recyclerViewAudioSearchAdd);
        assertFalse(row(list, 0).findViewById(R.id.imageViewAdd).isEnabled());

        TestSupport.click(row(list, 0).findViewById(R.id.imageViewPausePlay));
        assertTrue(dialog.mediaPlayer.isPlaying());
        TestSupport.click(row(list, 0).findViewById(R.id.imageViewAdd));
        // Adding stores the music under files/music/romantic/music/<id> and the icon under
        // files/icon/romantic/icon/<id>, both keyed by the entry's id field.
        assertArrayEquals(WAV, stored(therapy, "music/romantic/music/web_waves"));
        assertArrayEquals(PNG, stored(therapy, "icon/romantic/icon/web_waves"));
        dialog.onBackPressed();
        // The tiles are read only after idling, so any work queued when the dialog closed has
        // already run.
        ShadowLooper.idleMainLooper();
        // The new sound takes index 5 and pushes "Add New" to 6; a restarted activity that finds
        // "Waves" at index 5 shows the change was saved and not only drawn.
        assertEquals("Waves", title(row(tiles, 5)));
        assertEquals("Add New", title(row(tiles, 6)));
        assertEquals("Waves", restarted(therapy).soundGroupModelList.get(0).get(5).headerTextString);

        // Rebinds the holder that shows Waves to position 6, as a recycled holder would be; a long
        // press there must not reveal the delete layer, because that position is "Add New". The
        // holder is then bound back to 5 so it matches the adapter again.
        BaseFragmentRecycleViewAdapter.MyViewHolder recycled = (BaseFragmentRecycleViewAdapter.MyViewHolder) tiles.findViewHolderForAdapterPosition(5);
        ((BaseFragmentRecycleViewAdapter) tiles.getAdapter()).onBindViewHolder(recycled, 6); // the Waves row now shows "Add New"
        recycled.linearLayoutCardView.performLongClick();
        assertEquals(View.GONE, recycled.linearLayoutCardViewDelete.getVisibility());
        ((BaseFragmentRecycleViewAdapter) tiles.getAdapter()).onBindViewHolder(recycled, 5);

        View tile = row(tiles, 5);
        // performLongClick must return true (the press was handled) and reveal the delete layer on
        // the real Waves tile.
        assertTrue(tile.findViewById(R.id.linearLayoutCardView).performLongClick());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.linearLayoutCardViewdDelete).getVisibility());
        TestSupport.click(tile.findViewById(R.id.imageViewDelete));
        // Deleting moves "Add New" back to index 5, and the restarted activity again holds 6
        // entries in group 0.
        assertEquals("Add New", title(row(tiles, 5)));
        assertEquals(6, restarted(therapy).soundGroupModelList.get(0).size());
    }

    /** "Add New" pauses a playing mix and resumes it on closing; a paused mix stays paused, and with nothing playing nothing is posted. */
    @Test
    public void addNewResumesOnlyTheMixItPaused() {
        TherapyActivity therapy = TestSupport.startTherapy();
        NotificationManager notifications = therapy.getSystemService(NotificationManager.class);
        RecyclerView tiles = romanticTiles(therapy);
        openCatalogue(tiles).onBackPressed();
        ShadowLooper.idleMainLooper();
        // With nothing playing, opening and closing the catalogue must post no notification at
        // all.
        assertEquals(0, shadowOf(notifications).size());

        // Starting tile 0 creates the first player of group 0, which the catalogue must pause on
        // opening and resume once it closes and the looper is idled.
        TestSupport.click(row(tiles, 0).findViewById(R.id.linearLayoutCardView));
        MediaPlayer player = therapy.mediaPlayersList.get(0).get(0);
        MyDialogSoundSearchAdd dialog = openCatalogue(tiles);
        assertFalse(player.isPlaying());
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());

        // The mix is paused from the bottom sheet first, so the catalogue finds it already paused
        // and must leave it paused, with the running flag still false.
        TestSupport.click(TestSupport.music().layoutBottomSheet.findViewById(R.id.imageViewPausePlay));
        openCatalogue(tiles).onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
        assertFalse(therapy.runningSoundsCount.isPlaying);
    }

    /** Deleting a catalogue sound moves the next one down at once, its tile's index with its player, before any row is redrawn. */
    @Test
    public void deletingACatalogueSoundMovesTheNextOneWithItsPlayer() throws Exception {
        TherapyActivity therapy = TestSupport.startTherapy();
        putSound(therapy, "k1", sound(therapy, "web_waves", "Waves"));
        putSound(therapy, "k2", sound(therapy, "web_rain", "Rain"));
        RecyclerView tiles = romanticTiles(therapy);
        // Each pass adds whatever entry sits in row 0; added sounds drop out of the catalogue, so
        // after two passes the two sounds fill tiles 5 and 6.
        for (int i = 0; i < 2; i++) {
            MyDialogSoundSearchAdd dialog = openCatalogue(tiles);
            RecyclerView list = dialog.findViewById(R.id.recyclerViewAudioSearchAdd);
            TestSupport.click(row(list, 0).findViewById(R.id.imageViewPausePlay));
            TestSupport.click(row(list, 0).findViewById(R.id.imageViewAdd));
            dialog.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        // Starts the sound at tile 6 and keeps its player, then deletes tile 5 without idling the
        // looper, so no row is redrawn in between.
        TestSupport.click(row(tiles, 6).findViewById(R.id.linearLayoutCardView));
        MediaPlayer later = therapy.mediaPlayersList.get(0).get(6);
        assertTrue(row(tiles, 5).findViewById(R.id.linearLayoutCardView).performLongClick());
        row(tiles, 5).findViewById(R.id.imageViewDelete).performClick();
        // The entry now at index 5 must report, through getWhichView, an index whose player is the
        // one started at tile 6, so the entry's index and the player list shifted together.
        assertSame(later, therapy.mediaPlayersList.get(0).get(therapy.soundGroupModelList.get(0).get(5).getWhichView()));
    }

    /** A catalogue sound whose file the player cannot read plays nothing, and the dialog stays open. */
    @Test
    public void catalogueSoundThePlayerCannotReadPlaysNothing() throws Exception {
        TherapyActivity therapy = TestSupport.startTherapy();
        // Only sources whose string is all digits get media info (1000 ms); every other source,
        // including the catalogue's file URI, gets null, which the shadow player takes as media it
        // cannot load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.toString().matches("\\d+") ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null);
        putSound(therapy, "k1", sound(therapy, "web_waves", "Waves"));
        MyDialogSoundSearchAdd dialog = openCatalogue(romanticTiles(therapy));
        TestSupport.click(row(dialog.findViewById(R.id.recyclerViewAudioSearchAdd), 0).findViewById(R.id.imageViewPausePlay));
        // A failed preview leaves the dialog with no player and does not close it.
        assertNull(dialog.mediaPlayer);
        assertTrue(dialog.isShowing());
    }

    /** Rule: the catalogue lists only entries with id, icon, music and name whose id is not on the screen yet. */
    @Test
    public void catalogueSkipsAddedAndIncompleteSounds() throws Exception {
        TherapyActivity therapy = TestSupport.startTherapy();
        // "romantic_0" has the same id as a tile already on the screen and "web_fresh" is complete
        // and new; the loop then adds four entries, each missing one of id, icon, music or name.
        putSound(therapy, "builtIn", sound(therapy, "romantic_0", "Built in"));
        putSound(therapy, "fresh", sound(therapy, "web_fresh", "Fresh"));
        for (String field : List.of("id", "icon", "music", "name")) {
            Map<String, Object> incomplete = sound(therapy, "web_no_" + field, "No " + field);
            incomplete.remove(field);
            putSound(therapy, "no_" + field, incomplete);
        }
        RecyclerView list = openCatalogue(romanticTiles(therapy)).findViewById(R.id.recyclerViewAudioSearchAdd);
        // Of the six entries seeded here, only "Fresh" may be listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fresh", ((TextView) row(list, 0).findViewById(R.id.textViewTitle)).getText().toString());
    }

    /** Harmless mistake: "Add New" without a network only says so. */
    @Test
    public void addNewWithoutNetworkShowsToast() {
        TherapyActivity therapy = TestSupport.startTherapy();
        // A null active network is how the activity sees no connection; on an untouched tab the
        // "Add New" tile is at 5, and clicking it must toast and open no dialog.
        shadowOf(therapy.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TestSupport.click(row(romanticTiles(therapy), 5).findViewById(R.id.linearLayoutCardView));
        assertEquals("You don't have an internet access", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Map<String, Object> sound(TherapyActivity therapy, String id, String name) throws Exception {
        // Wraps the entry in a HashMap because Map.of gives an immutable map and one test removes
        // a field from it; every entry points at the same two cache files.
        return new HashMap<>(Map.of("id", id, "name", name, "icon", file(therapy, "icon.png", PNG), "music", file(therapy, "waves.wav", WAV)));
    }

    private static String file(TherapyActivity therapy, String name, byte[] bytes) throws Exception {
        // Writes the bytes into the cache directory and returns the file's URI string, which
        // serves as the icon or music value in the database.
        return Files.write(new File(therapy.getCacheDir(), name).toPath(), bytes).toUri().toString();
    }

    private static byte[] stored(TherapyActivity therapy, String path) throws Exception {
        return Files.readAllBytes(new File(therapy.getFilesDir(), path).toPath());
    }

    private static void putSound(TherapyActivity therapy, String key, Map<String, Object> sound) {
        // Writes under music/romantic/<key>; the key only names the child, and the catalogue reads
        // the entry's own fields.
        FirebaseDatabase.getInstance().getReference().child("music").child("romantic").child(key).setValue(sound);
    }

    private static RecyclerView romanticTiles(TherapyActivity therapy) {
        ViewPager pager = TestSupport.pager(therapy);
        // Page 1 is the romantic tab; the idle lets its fragment build the view before the tile
        // list is looked up.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView().findViewById(R.id.recyclerViewAirFire);
    }

    private static MyDialogSoundSearchAdd openCatalogue(RecyclerView tiles) {
        // Opens the catalogue by clicking the last adapter position, which is where the "Add New"
        // tile is in these tests.
        TestSupport.click(row(tiles, tiles.getAdapter().getItemCount() - 1).findViewById(R.id.linearLayoutCardView));
        return (MyDialogSoundSearchAdd) ShadowDialog.getLatestDialog();
    }

    private static TherapyActivity restarted(TherapyActivity therapy) {
        // Only create() is run on a new activity from the same intent, so its lists come from
        // stored data and not from the running screen.
        return Robolectric.buildActivity(TherapyActivity.class, therapy.getIntent()).create().get();
    }

    private static View row(RecyclerView list, int position) {
        // A measure and a 1080 by 4000 layout make the list bind holders for its rows; without
        // them findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View tile) {
        return ((TextView) tile.findViewById(R.id.textViewType)).getText().toString();
    }
}
