/*
 * Loads one therapy group's sounds from the Firebase Realtime Database node music/<group> and
 * lists them in a dialog. Sounds already in the activity's uniqueSoundMap, or missing any field,
 * are left out. A row's preview downloads the music file and then the icon from Firebase Storage
 * into temp files, and plays the music on a looping MediaPlayer. Each step goes on only while the
 * sound's id is still in downloadingSounds, a map shared with the adapter. Adding a sound copies
 * both files into the app's files directory, hands the model to the fragment and removes the row.
 * Detaching clears that map and releases the player.
 */
package com.lanrivio.sleeptherapynew.dialog;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.adapter.SoundSearchAddAdapter;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.model.SoundModelFireBase;
import com.lanrivio.sleeptherapynew.utils.TherapyIdentifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.io.FileUtils;

public class MyDialogSoundSearchAdd extends Dialog {

    /**
     * Index of the row whose preview was last started, or -1 before any. stopMusic uses it to
     * clear that row's isPlaying flag.
     */
    int lastPosition = -1;
    /**
     * Filled by the database callback and shuffled before display. Rows are removed from it as
     * sounds are added, so adapter positions index it directly.
     */
    public List<SoundModelFireBase> soundModelFireBaseList;
    public int whichtherapy;

    private MusicTherapyFragment musicTherapyFragment;
    SoundSearchAddAdapter mAdapter;
    /**
     * Ids of sounds whose preview download is under way, shared with the adapter. Callbacks here
     * only check and remove entries. Emptying it makes every pending download callback skip
     * playback.
     */
    Map<String, Boolean> downloadingSounds = new HashMap<String, Boolean>();
    Map<String, Boolean> downloadingIcons = new HashMap<String, Boolean>();
    ShimmerFrameLayout shimmerFrameLayout;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    public DatabaseReference mRootReference = firebaseDatabase.getReference();
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * The single preview player, or null when nothing is loaded. Each new preview releases the
     * previous one first.
     */
    MediaPlayer mediaPlayer;

    /**
     * The dialog is built on the fragment's activity. whichtherapy picks the database group in
     * onCreate and the storage folder in getGroupName.
     */
    public MyDialogSoundSearchAdd(MusicTherapyFragment musicTherapyFragment, int whichtherapy) {
        super(musicTherapyFragment.getActivity());
        this.musicTherapyFragment = musicTherapyFragment;
        this.whichtherapy = whichtherapy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sound_search_add);

        shimmerFrameLayout = findViewById(R.id.shimmerFramelayout);
        // The shimmer runs until setRecyclerViewdata hides it. If the query is cancelled or yields
        // no eligible sound, it keeps running and no list appears.
        shimmerFrameLayout.startShimmerAnimation();

        // Uses the same therapy-to-node mapping as getGroupName. A value outside these cases
        // starts no query.
        switch (whichtherapy){
            case TherapyIdentifier.ROMANTIC:
                getSoundModelFromFireFor("romantic");
                break;
            case TherapyIdentifier.RELAX:
                getSoundModelFromFireFor("relax");
                break;
            case TherapyIdentifier.STUDY:
                getSoundModelFromFireFor("study");
                break;
            case TherapyIdentifier.YOGA:
                getSoundModelFromFireFor("yoga");
                break;
            case TherapyIdentifier.SLEEP:
                getSoundModelFromFireFor("sleep");
                break;
            case TherapyIdentifier.PARTY:
                getSoundModelFromFireFor("party");
                break;
            case TherapyIdentifier.FREASH_BREAK_UP:
                getSoundModelFromFireFor("sad");
                break;
            case TherapyIdentifier.NATURE:
                getSoundModelFromFireFor("natural");
                break;
        }

    }

    /**
     * Reads the node once rather than listening for changes. Each child is expected to carry
     * string fields id, icon, music and name.
     */
    public void getSoundModelFromFireFor(String groupName) {
        mRootReference.child("music").child(groupName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new list replaces any earlier one on every callback.
                soundModelFireBaseList = new ArrayList<SoundModelFireBase>();
                if(dataSnapshot !=null)
                {
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    while(iterator.hasNext()){
                        DataSnapshot currentData = iterator.next();
                        // The casts throw ClassCastException if a field holds a non-string value.
                        String id = (String) currentData.child("id").getValue();
                        String linkIcon = (String) currentData.child("icon").getValue();
                        String linkMusic = (String) currentData.child("music").getValue();
                        String name = (String) currentData.child("name").getValue();
                        // Skips sounds the activity already has (keyed by id in uniqueSoundMap)
                        // and any child with a missing field.
                        if( !((TherapyActivity)musicTherapyFragment.getActivity()).uniqueSoundMap.containsKey(id)
                                && id!=null && linkIcon!=null && linkMusic!=null && name!=null){
                            // Null file paths and false flags: nothing is downloaded or playing
                            // yet. The download callbacks fill these in later.
                            SoundModelFireBase soundModelFireBase = new SoundModelFireBase(
                                    id,
                                    linkIcon,
                                    linkMusic,
                                    name,
                                    null,
                                    null,
                                    false,
                                    false,
                                    false
                            );
                            soundModelFireBaseList.add(soundModelFireBase);
                        }
                    }
                    // With an empty list the adapter is never created, so a later call that uses
                    // mAdapter would meet null.
                    if(soundModelFireBaseList.size() > 0){
                        // A fresh Random gives a different order each time the dialog opens.
                        Collections.shuffle(soundModelFireBaseList, new Random());
                        setRecyclerViewdata();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Must run only after soundModelFireBaseList is filled. The adapter receives that list and the
     * downloadingSounds map by reference, so later changes here show up in it.
     */
    public void setRecyclerViewdata() {
        RecyclerView rv = findViewById(R.id.recyclerViewAudioSearchAdd);

        mAdapter = new SoundSearchAddAdapter(musicTherapyFragment, this, soundModelFireBaseList, downloadingSounds);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(musicTherapyFragment.getActivity());
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(mAdapter);
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /**
     * First stage of a preview, downloading the music into a temp file. On success it hands over
     * to downloadIconFromLink. Refreshing the adapter first lets the row show its downloading
     * state at once.
     */
    public void downloadMusicFromLink(final String link, File file, final List<SoundModelFireBase> searchedAllSoundModel, final int currPosition) {
        mAdapter.notifyDataSetChanged();
        StorageReference musicRef = storage.getReferenceFromUrl(link);

        try {
            // If the temp file cannot be created, the IOException is only printed. No download
            // starts and the row keeps whatever state it had.
            final File localFile = File.createTempFile("Surya1", "ogg");
            musicRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    try {
                        // The id leaves downloadingSounds on failure or when the dialog detaches.
                        // In those cases the finished download is ignored.
                        if (downloadingSounds.containsKey(searchedAllSoundModel.get(currPosition).id)){
                            downloadIconFromLink(
                                    searchedAllSoundModel.get(currPosition).linkIcon,
                                    null,
                                    searchedAllSoundModel,
                                    soundModelFireBaseList.get(currPosition),
                                    currPosition,
                                    localFile.getAbsolutePath()
                            );
                        }
                    } catch (Exception e) {
                        // Any exception here, such as an index that no longer exists after rows
                        // were removed, is only printed.
                        e.printStackTrace();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // The row leaves its spinner for the play button, so the sound can be tried
                    // again.
                    searchedAllSoundModel.get(currPosition).isPlaying = false;
                    // Removing the id lets the adapter treat the sound as idle again.
                    downloadingSounds.remove(searchedAllSoundModel.get(currPosition).id);
                    mAdapter.notifyDataSetChanged();
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the downloaded files and hands the model to the fragment first, while the model's
     * temp paths are still valid. Then it drops the row. For a five-row list with position 2
     * removed, notifyItemRangeChanged(2, 4) rebinds the rows that moved from 3 and 4 to 2 and 3.
     */
    public void addSoundModelFromFire(SoundGroupModel soundGroupModel, int position){
        storeDataTofile(soundGroupModel);
        soundModelFireBaseList.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position, soundModelFireBaseList.size());
        // Shown even when the copy failed, because storeDataTofile catches the IOException itself.
        musicTherapyFragment.showSnackBarMessage(soundGroupModel.headerTextString +" added",true);

    }

    /**
     * Second stage of a preview. After the icon download, it records both local paths on the model
     * and starts playback of the already-downloaded music file.
     */
    public void downloadIconFromLink(final String link, File file, final List<SoundModelFireBase> searchedAllSoundModel, final SoundModelFireBase soundModelFireBase, final int currPosition, final String musicFilePath) {
        StorageReference iconRef = storage.getReferenceFromUrl(link);
        try {
            final File localFile = File.createTempFile("Surya2", ".xml");
            iconRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Same guard as the music stage: a sound cancelled or failed meanwhile is
                    // neither marked nor played.
                    if (downloadingSounds.containsKey(soundModelFireBase.id)) {
                        soundModelFireBase.isMusicDownloaded = true;
                        soundModelFireBase.isPlaying = true;
                        soundModelFireBase.fileMusic = musicFilePath;
                        playMusic(currPosition, musicFilePath, searchedAllSoundModel);
                        soundModelFireBase.fileIcon = localFile.getAbsolutePath();
                        soundModelFireBase.isIconDownloaded = true;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // An icon failure resets the row the same way a music failure does, and the
                    // downloaded music file is not used.
                    soundModelFireBase.isPlaying = false;
                    downloadingSounds.remove(soundModelFireBase.id);
                    mAdapter.notifyDataSetChanged();
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a running preview first. Through lastPosition this clears the old row's isPlaying
     * flag. Then it creates a new player from the local file path.
     */
    public void playMusic(int lastPosition, String fileLink, List<SoundModelFireBase> searchedAllSoundModel){
        if(mediaPlayer!=null && mediaPlayer.isPlaying()) { //If existing music is already playing stop it
            stopMusic(searchedAllSoundModel);
        }

        Uri uri = Uri.parse(fileLink);
        mediaPlayer = MediaPlayer.create(musicTherapyFragment.getActivity(), uri);
        // Looping keeps the preview playing until stopMusic is called. A file the player cannot
        // read gives no player, and nothing plays.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        mAdapter.notifyDataSetChanged();
        // Stored after the new player starts, so the next stopMusic clears this row and not the
        // previous one.
        this.lastPosition = lastPosition;
    }

    /**
     * A null list skips the row flag and only releases the player, as on detach. The bounds check
     * covers rows removed since the preview started. lastPosition itself is not reset.
     */
    public void stopMusic(List<SoundModelFireBase> searchedAllSoundModel) {
        if (lastPosition != -1 && searchedAllSoundModel!=null && lastPosition < searchedAllSoundModel.size()) {
            searchedAllSoundModel.get(lastPosition).isPlaying = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies a previewed sound into permanent storage. For group "sleep" and id "42", the music
     * goes to <filesDir>/music/sleep/music/42 and the icon to <filesDir>/icon/sleep/icon/42. The
     * model's paths are then pointed at the copies before it goes to the fragment.
     */
    public void storeDataTofile(SoundGroupModel soundGroupModel){

        String id = soundGroupModel.soundUniqueId;
        String fileImagePath = soundGroupModel.fileIcon;
        String fileMusicPath = soundGroupModel.fileMusic;
        String groupName = getGroupName();
        File rootFileMusic;
        File rootFileIcon;
        File groupFileMusic;
        File groupFileIcon;
        File fileMusic;
        File fileIcon;

            //Create root directory
            rootFileMusic = new File(musicTherapyFragment.getActivity().getFilesDir(), "music");
            // mkdir creates one level only, so each parent directory is made before its child.
            if (!rootFileMusic.exists()) {
                rootFileMusic.mkdir();
            }
            groupFileMusic = new File(rootFileMusic, groupName);
            if(!groupFileMusic.exists()){
                groupFileMusic.mkdir();
            }
            fileMusic = new File(groupFileMusic, "music");
            if(!fileMusic.exists()){
                fileMusic.mkdir();
            }
            //Icon
            rootFileIcon = new File(musicTherapyFragment.getActivity().getFilesDir(), "icon");
            if (!rootFileIcon.exists()) {
                rootFileIcon.mkdir();
            }
            groupFileIcon = new File(rootFileIcon, groupName);
            if(!groupFileIcon.exists()){
                groupFileIcon.mkdir();
            }
            fileIcon = new File(groupFileIcon, "icon");
            if(!fileIcon.exists()){
                fileIcon.mkdir();
            }

            File writeFileMusic = new File(fileMusic, id);
            File writeFileIcon = new File(fileIcon, id);

            try {
                // Music is copied first. If it fails, no icon is copied and the fragment gets
                // nothing. If only the icon fails, the music copy stays on disk and the model
                // keeps its temp paths.
                FileUtils.copyFile(new File(fileMusicPath), writeFileMusic);
                FileUtils.copyFile(new File(fileImagePath), writeFileIcon);
                soundGroupModel.fileIcon = writeFileIcon.getAbsolutePath();
                soundGroupModel.fileMusic = writeFileMusic.getAbsolutePath();
                musicTherapyFragment.addSoundGroupModelFromFireStore(soundGroupModel, whichtherapy);
            } catch (IOException e) {
                e.printStackTrace();
            }

    }

    /**
     * Mirrors the node names used in onCreate, so stored files sit under the same group name as
     * the database query. Unknown values give "".
     */
    public String getGroupName(){
        switch (whichtherapy){
            case TherapyIdentifier.ROMANTIC:
                return "romantic";
            case TherapyIdentifier.RELAX:
                return "relax";
            case TherapyIdentifier.STUDY:
                return "study";
            case TherapyIdentifier.YOGA:
                return "yoga";
            case TherapyIdentifier.SLEEP:
                return "sleep";
            case TherapyIdentifier.PARTY:
                return "party";
            case TherapyIdentifier.FREASH_BREAK_UP:
                return "sad";
            case TherapyIdentifier.NATURE:
                return "natural";
                default:
                    return "";
        }
    }

    /**
     * Clears downloadingSounds before releasing the player, so downloads that finish after the
     * dialog closes do not start playback.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        downloadingSounds.clear();
        stopMusic(null);
        // Lets the fragment resume the audio it paused for the dialog once the preview is gone.
        if (musicTherapyFragment.isPausedBySearchDialog) {
            musicTherapyFragment.resumeAudio();
        }
    }
}
