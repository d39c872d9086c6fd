/*
 * Shows a given list of sound groups in a dialog so the user can pick an alarm sound, previewing
 * the chosen one. Selection changes arrive through updateRecyclerView. That method posts a message
 * to a Handler, which refreshes the list, replaces the player with one for the selected entry and
 * tells the alarm fragment. A single MediaPlayer field is shared by playMusic and playSoundModel,
 * and each stop method releases it. Detaching releases it too.
 */
package com.lanrivio.sleeptherapynew.dialog;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.SmartAlarmActivity;
import com.lanrivio.sleeptherapynew.adapter.SoundSearchAllAdapter;
import com.lanrivio.sleeptherapynew.fragment.AlarmSetterFragment;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.model.SoundModelFireBase;
import com.lanrivio.sleeptherapynew.utils.Constants;

import java.util.List;

public class MyDialogSoundSearchAll extends Dialog {

    int lastPosition = -1;
    SmartAlarmActivity smartAlarmActivity;
    AlarmSetterFragment alarmSetterFragment;
    /**
     * Shared with SoundSearchAllAdapter. The adapter's selectedMusic is an index into this list.
     */
    List<SoundGroupModel> soundGroupModelList;

    public SoundSearchAllAdapter soundSearchAllAdapter;
    ShimmerFrameLayout shimmerFrameLayout;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    MediaPlayer mediaPlayer;

    /**
     * The cast throws ClassCastException unless the fragment's activity is a SmartAlarmActivity.
     */
    public MyDialogSoundSearchAll(AlarmSetterFragment alarmSetterFragment, List<SoundGroupModel> soundGroupModelList) {
        super(alarmSetterFragment.getActivity());
        smartAlarmActivity = (SmartAlarmActivity) alarmSetterFragment.getActivity();
        this.soundGroupModelList = soundGroupModelList;
        this.alarmSetterFragment = alarmSetterFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sound_search_all);

        setRecyclerViewdata();

    }


    public void setRecyclerViewdata() {
        RecyclerView rv = findViewById(R.id.recyclerViewAudioSearchAll);

        soundSearchAllAdapter = new SoundSearchAllAdapter(smartAlarmActivity,this, soundGroupModelList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(smartAlarmActivity);
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(soundSearchAllAdapter);
    }

    /**
     * Releases any existing player, paused or playing, before creating a new looping one from the
     * file path.
     */
    public void playMusic(int lastPosition, String fileLink, List<SoundModelFireBase> searchedAllSoundModel){
        if(mediaPlayer!=null) { //If a player exists, stop and release it
            stopMusic(searchedAllSoundModel);
        }

        Uri uri = Uri.parse(fileLink);
        mediaPlayer = MediaPlayer.create(smartAlarmActivity, uri);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        soundSearchAllAdapter.notifyDataSetChanged();
        this.lastPosition = lastPosition;
    }

    public void stopMusic(List<SoundModelFireBase> searchedAllSoundModel) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Creates a player only when none exists. It uses the bundled resource sondId for default
     * sounds and the stored file path otherwise. If a player exists but is paused, it is resumed
     * instead.
     */
    public void playSoundModel(SoundGroupModel soundGroupModel){
        if (mediaPlayer==null) {
            if(soundGroupModel.isDefaultMusic)
                mediaPlayer = MediaPlayer.create(smartAlarmActivity, soundGroupModel.sondId);
            else
                mediaPlayer = MediaPlayer.create(smartAlarmActivity, Uri.parse(soundGroupModel.fileMusic));
            // Wake mode, looping and start are applied in the prepared callback, so the player
            // keeps running with a partial wake lock.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.setWakeMode(smartAlarmActivity, PowerManager.PARTIAL_WAKE_LOCK);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            });

        } else if(!mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }

    public void stopSoundModel() {
        // Releases a player that is not yet started too, so playSoundModel creates one for the
        // new selection.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Posting a message defers the refresh and player swap to the handler's thread rather than
     * doing them inside the caller.
     */
    public void updateRecyclerView() {
        handlerClassMyDialog.obtainMessage(handlerClassMyDialog.UPDATE_RECYCLERVIEW).sendToTarget();
    }

    HandlerClassMyDialog handlerClassMyDialog = new HandlerClassMyDialog();
    /**
     * Uses the default constructor, so messages run on the Looper of the thread that constructs
     * the dialog.
     */
    class HandlerClassMyDialog extends Handler{
        public static final int UPDATE_RECYCLERVIEW = 12;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_RECYCLERVIEW:
                    
                    soundSearchAllAdapter.notifyDataSetChanged();
                    // The player is released first so playSoundModel finds it null and builds one
                    // for the new selection, instead of resuming the old sound.
                    stopSoundModel();
                    // Throws if selectedMusic is outside the list's range.
                    playSoundModel(soundGroupModelList.get(soundSearchAllAdapter.selectedMusic));
                    // SET_ALARM_SOUND_NAME tells the alarm fragment that the selection changed.
                    alarmSetterFragment.handlerClass.obtainMessage(Constants.SET_ALARM_SOUND_NAME).sendToTarget();
                    break;
            }
        }
    }

    /**
     * Releases the player when the dialog leaves the window, so no preview keeps playing after it
     * closes.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMusic(null);
    }
}
