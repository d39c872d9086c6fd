/*
 * Lists the sounds found by a search in the sound-add dialog, each row with a name, icon,
 * play/pause control and add button. Play flips the model's isPlaying flag. An undownloaded sound
 * is marked in the shared downloadingSounds map and handed to MyDialogSoundSearchAdd to download,
 * a downloaded one is played directly, and a second tap stops playback. Add builds a
 * SoundGroupModel and passes it to the dialog only if the activity's uniqueSoundMap lacks its
 * unique id, then records that id. Each bind derives the row's look from the isMusicDownloaded,
 * isPlaying and isIconDownloaded flags.
 */
package com.lanrivio.sleeptherapynew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.dialog.MyDialogSoundSearchAdd;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.model.SoundModelFireBase;
import com.lanrivio.sleeptherapynew.utils.GlideUtil;

import java.util.List;
import java.util.Map;

public class SoundSearchAddAdapter extends RecyclerView.Adapter<SoundSearchAddAdapter.MyViewHolder> {

    private Context context;
    private TherapyActivity therapyActivity;
    private LayoutInflater inflater;
    private List<SoundModelFireBase> searchedAllSoundModel;
    MusicTherapyFragment musicTherapyFragment;
    MyDialogSoundSearchAdd myDialogSoundSearchAdd;

    /**
     * Map owned by the caller and keyed by sound id; this adapter only ever writes true into it,
     * when a download starts.
     */
    Map<String, Boolean> downloadingSounds;

    public SoundSearchAddAdapter(MusicTherapyFragment musicTherapyFragment, MyDialogSoundSearchAdd myDialogSoundSearchAdd,
                                 List<SoundModelFireBase> searchedAllSoundModel, Map<String, Boolean> downloadingSounds) {

        this.searchedAllSoundModel = searchedAllSoundModel;
        this.context = musicTherapyFragment.getActivity();
        this.musicTherapyFragment = musicTherapyFragment;
        this.myDialogSoundSearchAdd = myDialogSoundSearchAdd;
        this.therapyActivity = (TherapyActivity) musicTherapyFragment.getActivity();
        this.inflater = LayoutInflater.from(context);
        this.downloadingSounds = downloadingSounds;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_layout_search_add, parent, false);
        return new SoundSearchAddAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final SoundModelFireBase soundModelFireBase = searchedAllSoundModel.get(position);
        holder.textViewName.setText(soundModelFireBase.name);

        holder.imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!searchedAllSoundModel.get(position).isPlaying) {

                    // isPlaying is set before any download, so until isMusicDownloaded turns true
                    // each bind of this row shows the progress spinner instead of the play button.
                    searchedAllSoundModel.get(position).isPlaying = true;
                    if (!soundModelFireBase.isMusicDownloaded) {

                        downloadingSounds.put(soundModelFireBase.id, true);
                        myDialogSoundSearchAdd.downloadMusicFromLink(soundModelFireBase.linkMusic, null, searchedAllSoundModel, position);

                    }else{

                        myDialogSoundSearchAdd.playMusic(position, soundModelFireBase.fileMusic, searchedAllSoundModel);

                    }
                } else {

                    soundModelFireBase.isPlaying = false;
                    // Stopping hands the whole list to the dialog rather than just this entry.
                    myDialogSoundSearchAdd.stopMusic(searchedAllSoundModel);

                }
            }
        });

        holder.imageViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final SoundGroupModel soundGroupModel = new SoundGroupModel(soundModelFireBase.name,myDialogSoundSearchAdd.whichtherapy, 0,
                        soundModelFireBase.id, soundModelFireBase.fileIcon, soundModelFireBase.fileMusic, false);
                // The unique-id check stops the same sound from being added to the running list
                // twice; a repeat tap lands in the else branch and shows a snackbar.
                if (!therapyActivity.uniqueSoundMap.containsKey(soundGroupModel.getSoundUniqueId())) { // sound model in not added into running Sound List


                    // A position past the end of the dialog's soundModelFireBaseList is reported
                    // as already added, and nothing is added or recorded.
                    if (position >= myDialogSoundSearchAdd.soundModelFireBaseList.size()) {

                        musicTherapyFragment.showSnackBarMessage("Sound already added",true);
                        return;
                    }

                    myDialogSoundSearchAdd.addSoundModelFromFire(soundGroupModel, position);
                    // The id is recorded only after addSoundModelFromFire is called, so an early
                    // return above leaves the map unchanged.
                    therapyActivity.uniqueSoundMap.put(soundGroupModel.getSoundUniqueId(), true);

                }else{ // sound model is added again

                    musicTherapyFragment.showSnackBarMessage("Sound already added",true);

                }
            }
        });
        // The add button stays disabled and gray until the music file has been downloaded.
        if (soundModelFireBase.isMusicDownloaded) {
            holder.imageViewAdd.setEnabled(true);
            holder.imageViewAdd.setImageResource(R.drawable.add__3_);
        } else {
            holder.imageViewAdd.setEnabled(false);
            holder.imageViewAdd.setImageResource(R.drawable.add_gray);
        }
        // A sound marked playing but not downloaded is shown as downloading; otherwise the control
        // shows pause while playing and play when stopped.
        if (soundModelFireBase.isPlaying && !soundModelFireBase.isMusicDownloaded) {


            holder.progressDownload.setVisibility(View.VISIBLE);
            holder.imageViewPlay.setVisibility(View.INVISIBLE);

        } else {

            holder.progressDownload.setVisibility(View.INVISIBLE);
            holder.imageViewPlay.setVisibility(View.VISIBLE);

            if (soundModelFireBase.isPlaying) {

                holder.imageViewPlay.setImageResource(R.drawable.pause_button);

            } else {

                holder.imageViewPlay.setImageResource(R.drawable.play_button);

            }
        }

        // Loads the icon from the local file once it is downloaded, otherwise from its link.
        if(soundModelFireBase.isIconDownloaded){

            GlideUtil.loadSoundIcon(soundModelFireBase.fileIcon, holder.imageViewIcon);

        }else{

            GlideUtil.loadSoundIcon(soundModelFireBase.linkIcon, holder.imageViewIcon);

        }

    }

    /**
     * Replaces the backing list without notifying, so the caller has to call a notify method for
     * the rows to change.
     */
    public void setSearchedAllSoundModel(List<SoundModelFireBase> searchedAllSoundModel) {
        this.searchedAllSoundModel = searchedAllSoundModel;
    }

    @Override
    public int getItemCount() {
        return searchedAllSoundModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewName;
        public ImageView imageViewIcon;
        public ImageView imageViewPlay;
        public ImageView imageViewAdd;
        public ProgressBar progressDownload;


        public MyViewHolder(View view) {
            super(view);

            textViewName = view.findViewById(R.id.textViewTitle);
            imageViewIcon = view.findViewById(R.id.imageViewIcon);
            imageViewPlay = view.findViewById(R.id.imageViewPausePlay);
            imageViewAdd = view.findViewById(R.id.imageViewAdd);
            progressDownload = view.findViewById(R.id.progressDownload);

        }
    }
}
