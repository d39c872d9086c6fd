/*
 * Shows the sounds currently running in a music therapy session, one row each with name, icon,
 * volume seek bar and close button. Moving a seek bar sends the level to
 * MusicTherapyFragment.setSoundVolume and stores it on the SoundGroupModel, so a rebind restores
 * it. Closing a row removes it from the running list and stops that sound. When the list becomes
 * empty the fragment's dialog is closed, and then either the favorite being played is deleted or,
 * if none was, the therapy view is refreshed.
 */
package com.lanrivio.sleeptherapynew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.model.FavoriteSoundData;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.utils.GlideUtil;

import java.util.List;

public class SoundControlAdapter extends RecyclerView.Adapter<SoundControlAdapter.MyViewHolder> {

    private Context context;
    private TherapyActivity therapyActivity;
    private LayoutInflater inflater;
    private List<SoundGroupModel> runningSoundGroupModels;
    private List<FavoriteSoundData> favoriteSoundDataList;

    MusicTherapyFragment musicTherapyFragment;
    /**
     * Index into favoriteSoundDataList of the favorite whose sounds fill this list, or -1 when the
     * list did not come from a favorite.
     */
    int whichFavoriteIsPlaying = -1;

    /**
     * The fragment must already be attached to a TherapyActivity: getActivity() is cast to it and
     * its favorite list reference is copied here.
     */
    public SoundControlAdapter(MusicTherapyFragment musicTherapyFragment, List<SoundGroupModel> runningSoundGroupModels, int whichFavoriteIsPlaying) {

        this.runningSoundGroupModels = runningSoundGroupModels;
        context = musicTherapyFragment.getActivity();
        this.musicTherapyFragment = musicTherapyFragment;
        therapyActivity = (TherapyActivity) musicTherapyFragment.getActivity();
        inflater = LayoutInflater.from(context);
        favoriteSoundDataList = therapyActivity.favoriteSoundDataList;
        this.whichFavoriteIsPlaying = whichFavoriteIsPlaying;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_layout_volume_control, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final SoundGroupModel soundGroupModel = runningSoundGroupModels.get(position);
        // Built-in sounds take their icon from the activity's soundGroupModelList, indexed first
        // by therapy and then by view; other sounds load their icon file through GlideUtil.
        if (soundGroupModel.isDefaultMusic) { // for default sound
            holder.textViewSoundName.setText(soundGroupModel.headerText);
            holder.imageViewSoundIcon.setImageDrawable(context.getResources()
                    .getDrawable(therapyActivity.soundGroupModelList.get(soundGroupModel.getWhichTherapy()).get(soundGroupModel.getWhichView()).icon));
        } else { // for downloading soundModel from fireBase
            holder.textViewSoundName.setText(soundGroupModel.headerTextString);
            GlideUtil.loadSoundIcon(soundGroupModel.fileIcon, holder.imageViewSoundIcon);

        }
        // A recycled row drops the listener of the sound it showed before, so setting progress
        // cannot push this level to that sound.
        holder.seekBarSoundLabel.setOnSeekBarChangeListener(null);
        holder.seekBarSoundLabel.setProgress(soundGroupModel.soundLevel);
        holder.seekBarSoundLabel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {

                // Every reported change sends the level to the fragment first and then records it
                // on the model, which setProgress reads on the next bind.
                musicTherapyFragment.setSoundVolume(soundGroupModel.whichTherapy, soundGroupModel.whichView, i, false);
                soundGroupModel.setSoundLevel(i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        holder.imageViewSoundClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes by the position captured when this row was bound; notifyItemRangeChanged
                // then rebinds the rows that shifted up, so their listeners capture their new
                // positions.
                runningSoundGroupModels.remove(position);

                notifyItemRemoved(position);
                notifyItemRangeChanged(position, runningSoundGroupModels.size());
                musicTherapyFragment.stopSoundModel(soundGroupModel);

                // With a favorite playing, closing the last row deletes that favorite through the
                // activity by its id and removes it from the shared list before the favorite view
                // refreshes. E.g. whichFavoriteIsPlaying 1: entry 1 goes and later entries shift
                // down by one.
                if (runningSoundGroupModels.size() == 0 && whichFavoriteIsPlaying != -1) {// came from favorite sound

                    musicTherapyFragment.closeMyDialog();
                    therapyActivity.deleteFavoriteData(favoriteSoundDataList.get(whichFavoriteIsPlaying).getId());
                    favoriteSoundDataList.remove(whichFavoriteIsPlaying);
                    musicTherapyFragment.refreshFavoriteView();

                }
                // With no favorite playing, closing the last row only closes the dialog and
                // refreshes the therapy view.
                if (runningSoundGroupModels.size() == 0 && whichFavoriteIsPlaying == -1) { // did the first search add view

                    musicTherapyFragment.closeMyDialog();
                    musicTherapyFragment.refreshTherapyView();

                }

            }
        });
    }

    /**
     * Swaps the backing list without any notify call, so rows change only after the caller
     * notifies the adapter.
     */
    public void setRunningSoundGroupModels(List<SoundGroupModel> runningSoundGroupModels) {
        this.runningSoundGroupModels = runningSoundGroupModels;
    }

    @Override
    public int getItemCount() {
        return runningSoundGroupModels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewSoundName;
        public ImageView imageViewSoundIcon;
        public ImageView imageViewSoundClose;

        public SeekBar seekBarSoundLabel;


        public MyViewHolder(View view) {
            super(view);

            textViewSoundName = view.findViewById(R.id.textViewSoundName);
            imageViewSoundIcon = view.findViewById(R.id.imageViewSoundImage);
            seekBarSoundLabel = view.findViewById(R.id.seekBarSoundLevel);
            imageViewSoundClose = view.findViewById(R.id.imageViewSoundClose);

        }
    }
}
