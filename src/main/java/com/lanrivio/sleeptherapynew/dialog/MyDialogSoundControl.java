/*
 * Controls a set of sounds in one of two modes. Without isEdit it works on the currently running
 * sounds and can save them as a new favorite. With isEdit it works on the favorite at
 * whichFavoritePlaying in TherapyActivity's favoriteSoundDataList and can rename and re-save it.
 * Both modes list the sounds through SoundControlAdapter, share a ten-position duration spinner
 * tied to the clock text parsed by getPositionOfSelection, and use a volume bar that writes
 * straight to the fragment. The dialog keeps only the mode, the index and the list loaded in
 * onCreate; all other state is read from and written to the activity and the fragment.
 */
package com.lanrivio.sleeptherapynew.dialog;

import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.adapter.SoundControlAdapter;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;

import java.util.ArrayList;
import java.util.List;

public class MyDialogSoundControl extends Dialog {
    private MusicTherapyFragment musicTherapyFragment;
    /**
     * The list the adapter shows, which save and add-to-favorite later read. It is loaded once in
     * onCreate according to the mode.
     */
    List<SoundGroupModel> favotiteSoundGroupModelList;
    boolean isEdit;
    /**
     * Index into favoriteSoundDataList. It is used as such only in edit mode; in the other mode it
     * is just passed on to the adapter.
     */
    int whichFavoritePlaying;
    private Button mButton1;
    private Button mButton2;
    private TextView mTextView1;
    private TextView mTextView2;

    public MyDialogSoundControl(MusicTherapyFragment musicTherapyFragment, boolean isEdit, int whichFavoritePlaying) {
        super(musicTherapyFragment.getActivity());
        this.musicTherapyFragment = musicTherapyFragment;
        this.isEdit = isEdit;
        this.whichFavoritePlaying = whichFavoritePlaying;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sound_control);

        LinearLayout linearLayoutFavorite = findViewById(R.id.linearLayoutFavorite);
        LinearLayout linearLayoutEdit = findViewById(R.id.linearLayoutEdit);
        // Exactly one of the two sections is visible, chosen by the mode.
        if (isEdit) {
            linearLayoutEdit.setVisibility(View.VISIBLE);
            linearLayoutFavorite.setVisibility(View.GONE);
        } else {
            linearLayoutEdit.setVisibility(View.GONE);
            linearLayoutFavorite.setVisibility(View.VISIBLE);
        }


        if (isEdit) {
            // In edit mode whichFavoritePlaying must be a valid index into favoriteSoundDataList,
            // or this get throws before the dialog is built.
            favotiteSoundGroupModelList = ((TherapyActivity) musicTherapyFragment.getActivity()).favoriteSoundDataList.get(whichFavoritePlaying).getSoundGroupModelList();
        } else {
            favotiteSoundGroupModelList = ((TherapyActivity) musicTherapyFragment.getActivity()).getRunningSoundModels();
        }

        RecyclerView recyclerViewAudioControl = findViewById(R.id.recyclerViewAudioControl);
        SoundControlAdapter soundControlAdapter = new SoundControlAdapter(musicTherapyFragment, favotiteSoundGroupModelList, whichFavoritePlaying);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(musicTherapyFragment.getActivity());
        recyclerViewAudioControl.setLayoutManager(mLayoutManager);
        recyclerViewAudioControl.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAudioControl.setAdapter(soundControlAdapter);

        final Spinner spinnerDuration = findViewById(R.id.spinnerDuration);
        // The selection is set before the listener is attached, but the Spinner can still report
        // it later. A position equal to the one the clock label shows leaves a running timer
        // alone. In edit mode it is the favorite's own duration: the clock label is only updated
        // by a message posted when the favorite starts, so here it may still show another value.
        spinnerDuration.setSelection(isEdit ? ((TherapyActivity) musicTherapyFragment.getActivity()).favoriteSoundDataList.get(whichFavoritePlaying).getDuration() : getPositionOfSelection());
        spinnerDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == getPositionOfSelection()) {
                    return;
                }
                // Each position from 0 to 9 is passed unchanged to setTimerAndText, so position
                // and timer code must agree. Any other position is ignored.
                switch (i) {
                    case 0:
                        musicTherapyFragment.setTimerAndText(0);
                        break;
                    case 1:
                        musicTherapyFragment.setTimerAndText(1);
                        break;
                    case 2:
                        musicTherapyFragment.setTimerAndText(2);
                        break;
                    case 3:
                        musicTherapyFragment.setTimerAndText(3);
                        break;
                    case 4:
                        musicTherapyFragment.setTimerAndText(4);
                        break;
                    case 5:
                        musicTherapyFragment.setTimerAndText(5);
                        break;
                    case 6:
                        musicTherapyFragment.setTimerAndText(6);
                        break;
                    case 7:
                        musicTherapyFragment.setTimerAndText(7);
                        break;
                    case 8:
                        musicTherapyFragment.setTimerAndText(8);
                        break;
                    case 9:
                        musicTherapyFragment.setTimerAndText(9);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ImageView imageViewAddToFavorite = findViewById(R.id.imageViewAddToFavorite);
        imageViewAddToFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the references into a new list, so the saved favorite does not share the
                // list object it was built from. The SoundGroupModel items themselves are shared.
                List<SoundGroupModel> myList = new ArrayList<>();
                for (SoundGroupModel soundGroupModel : favotiteSoundGroupModelList) {
                    myList.add(soundGroupModel);
                }
                int idFavorite = ((TherapyActivity) musicTherapyFragment.getActivity()).idFavorite;
                // The default title uses idFavorite + 1, so an idFavorite of 2 gives "Favorite 3".
                // The duration is stored as the spinner position rather than minutes, and the
                // activity's soundLevel.level is the saved level.
                FavoriteSoundData favoriteSoundData = new FavoriteSoundData(myList, spinnerDuration.getSelectedItemPosition(), ((TherapyActivity) musicTherapyFragment.getActivity()).soundLevel.level, "Favorite " + Integer.toString(idFavorite + 1));

                ((TherapyActivity) musicTherapyFragment.getActivity()).addFavoriteDataToDataBase(favoriteSoundData);

                musicTherapyFragment.closeMyDialog(true);
            }
        });

        final TextView textViewSeekBar = findViewById(R.id.textViewSeekBar);
        SeekBar seekBarVolume = findViewById(R.id.seekBarVolume);
        // The range runs from 0 to the music stream's maximum, so progress is already a stream
        // volume index that setVolume can take as is.
        seekBarVolume.setMax(musicTherapyFragment.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only changes made by the user act. Progress set from code neither changes the
                // volume nor the label.
                if (b) {
                    musicTherapyFragment.setVolume(progress);
                    textViewSeekBar.setText(Integer.toString(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (isEdit) {
            final EditText editTextTitle = findViewById(R.id.editTextTitle);
            editTextTitle.setText(((TherapyActivity) musicTherapyFragment.getActivity()).favoriteSoundDataList.get(whichFavoritePlaying).getTitle());

            // The title is selected on focus, so typing replaces the old title instead of
            // appending to it.
            editTextTitle.setSelectAllOnFocus(true);

            TextView textViewCancel = findViewById(R.id.textViewCancel);
            ImageView imageViewSave = findViewById(R.id.imageViewSave);
            textViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    musicTherapyFragment.closeMyDialog();
                }
            });

            // Title and duration are written into the in-memory favorite first. Then
            // updateFavoriteData gets the index, the sound list, the favorite's id and the whole
            // list, and after that the dialog closes and the favorites view is refreshed.
            imageViewSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TherapyActivity) musicTherapyFragment.getActivity()).favoriteSoundDataList.get(whichFavoritePlaying).setTitle(editTextTitle.getText().toString());
                    ((TherapyActivity) musicTherapyFragment.getActivity()).favoriteSoundDataList.get(whichFavoritePlaying).setDuration(spinnerDuration.getSelectedItemPosition());
                    ((TherapyActivity) musicTherapyFragment.getActivity()).updateFavoriteData(whichFavoritePlaying, favotiteSoundGroupModelList, ((TherapyActivity) musicTherapyFragment.getActivity()).favoriteSoundDataList.get(whichFavoritePlaying).getId(), ((TherapyActivity) musicTherapyFragment.getActivity()).favoriteSoundDataList);
                    musicTherapyFragment.closeMyDialog();
                    musicTherapyFragment.refreshFavoriteView();
                }
            });
        }

    }

    /**
     * Maps the clock label text back to a spinner position: "Always" is 0, "5 min" is 1, and so on
     * up to "3 hour" at 9; "45 min", for example, gives 6. Any text not listed also gives 0, the
     * same as "Always". This order must match the spinner entries, since both the initial
     * selection and the unchanged-selection check in the listener compare against it.
     */
    public int getPositionOfSelection() {
        int itemPositionNum = 0;
        String clockText = ((TextView) musicTherapyFragment.layoutBottomSheet.findViewById(R.id.textViewClockTimer)).getText().toString();
        if (clockText.equals("Always")) {
            itemPositionNum = 0;
        } else if (clockText.equals("5 min")) {
            itemPositionNum = 1;
        } else if (clockText.equals("10 min")) {
            itemPositionNum = 2;
        } else if (clockText.equals("15 min")) {
            itemPositionNum = 3;
        } else if (clockText.equals("20 min")) {
            itemPositionNum = 4;
        } else if (clockText.equals("30 min")) {
            itemPositionNum = 5;
        } else if (clockText.equals("45 min")) {
            itemPositionNum = 6;
        } else if (clockText.equals("1 hour")) {
            itemPositionNum = 7;
        } else if (clockText.equals("2 hour")) {
            itemPositionNum = 8;
        } else if (clockText.equals("3 hour")) {
            itemPositionNum = 9;
        }

        return itemPositionNum;
    }
}
