/*
 * Shows saved favorite sounds as rows with a title, a duration label, and play, edit and remove
 * buttons. The fragment's whichFavoriteIsPlaying field holds which favorite is playing, with -1
 * meaning none. playFavoriteMusic toggles that field and asks the fragment to play or pause, and
 * each bind reads the field to choose the play or pause icon. Removal asks for confirmation,
 * deletes the entry through the host TherapyActivity, then shifts the playing index so it still
 * points at the same favorite. The first five rows have their edit and remove buttons hidden.
 */
package com.lanrivio.sleeptherapynew.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.app.AlertDialog;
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

import java.util.List;

public class FavoriteSoundAdapter extends RecyclerView.Adapter<FavoriteSoundAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<FavoriteSoundData> favoriteSoundDataList;
    MusicTherapyFragment musicTherapyFragment;


    public FavoriteSoundAdapter(MusicTherapyFragment musicTherapyFragment, List<FavoriteSoundData> favoriteSoundDataList)
    {
        this.favoriteSoundDataList = favoriteSoundDataList;
        this.context = musicTherapyFragment.getActivity();
        this.musicTherapyFragment = musicTherapyFragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public FavoriteSoundAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.row_layout_favorite, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FavoriteSoundAdapter.MyViewHolder holder, final int position)
    {
        FavoriteSoundData favoriteSoundData = favoriteSoundDataList.get(position);

        // Positions 0 to 4 hide edit and remove; INVISIBLE rather than GONE keeps the buttons'
        // space in the row layout.
        if(position <= 4)
        {
            holder.imageViewFavoriteEdit.setVisibility(View.INVISIBLE);
            holder.imageViewFavoriteClose.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.imageViewFavoriteEdit.setVisibility(View.VISIBLE);
            holder.imageViewFavoriteClose.setVisibility(View.VISIBLE);
        }

        holder.textViewFavoriteTitle.setText(favoriteSoundData.getTitle());
        // The stored duration is a selection code that getStringOfSelection turns into a label.
        holder.textViewFavoriteTime.setText(getStringOfSelection(favoriteSoundData.getDuration()));

        // Edit first makes this favorite the playing one, or keeps it playing, and then opens the
        // control dialog for the same position.
        holder.imageViewFavoriteEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFavoriteMusic(position, true);
                musicTherapyFragment.showSoundControlDialog(true, position);
            }
        });

        // The icon comes from the shared playing index at bind time, so it changes only when the
        // row is bound again.
        setPausePlayIcon(holder, position);
        holder.imageViewFavoritePausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFavoriteMusic(position, false);
            }
        });


        holder.imageViewFavoriteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // Only the positive button acts; No uses the same listener and falls
                        // through the switch, so the dialog just closes.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                ((TherapyActivity)musicTherapyFragment.getActivity()).deleteFavoriteData(favoriteSoundDataList.get(position).getId());
                                favoriteSoundDataList.remove(position);

                                // Keeps the index on the same favorite after the shift: playing 7
                                // and removing 5 gives 6, removing the playing row gives -1, and
                                // removing a later row changes nothing.
                                if(musicTherapyFragment.whichFavoriteIsPlaying == position)
                                {
                                    musicTherapyFragment.whichFavoriteIsPlaying = -1;
                                }
                                else if(musicTherapyFragment.whichFavoriteIsPlaying > position)
                                {
                                    musicTherapyFragment.whichFavoriteIsPlaying--;
                                }
                                // Later rows move up while their listeners still hold their old
                                // positions, so the range from the removed position on is rebound
                                // to pick up the new ones.
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, favoriteSoundDataList.size());
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
    }

    /**
     * Toggles the shared index: the position already playing goes to -1, and any other position
     * replaces it. For example, with favorite 2 playing, play on 2 gives -1 and calls
     * playOrPauseThisFavorite(-1), while play on 5 gives 5.
     */
    public void playFavoriteMusic(int position,  boolean fromEditButton)
    {

        if(musicTherapyFragment.whichFavoriteIsPlaying == position)
        {
            musicTherapyFragment.whichFavoriteIsPlaying = -1;
        }
        else
        {
            musicTherapyFragment.whichFavoriteIsPlaying = position;
        }

        // When edit is pressed on the row already playing, it keeps playing: the index is set
        // back and nothing is restarted or refreshed.
        if(musicTherapyFragment.whichFavoriteIsPlaying == -1 && fromEditButton)
        {
            musicTherapyFragment.whichFavoriteIsPlaying = position;
            return;
        }
        musicTherapyFragment.playOrPauseThisFavorite(musicTherapyFragment.whichFavoriteIsPlaying);
        musicTherapyFragment.refreshFavoriteView();
    }

    /**
     * The pause icon marks the playing row and the play icon marks every other row;
     * setBackgroundTintList needs API 21, so older devices keep the drawable's own colors.
     */
    public void setPausePlayIcon(MyViewHolder holder, int position)
    {
        if((musicTherapyFragment.whichFavoriteIsPlaying != -1) && (musicTherapyFragment.whichFavoriteIsPlaying == position ))
        {
            holder.imageViewFavoritePausePlay.setBackgroundResource(R.drawable.pause_button_white_64);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                holder.imageViewFavoritePausePlay.setBackgroundTintList(ColorStateList.valueOf(musicTherapyFragment.getActivity().getResources().getColor(R.color.green)));

            }

        }
        else
        {
            holder.imageViewFavoritePausePlay.setBackgroundResource(R.drawable.play_button_white_64);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                holder.imageViewFavoritePausePlay.setBackgroundTintList(ColorStateList.valueOf(musicTherapyFragment.getActivity().getResources().getColor(R.color.green)));

            }
        }
    }

    /**
     * Swaps the backing list; no notify is sent here.
     */
    public void setFavoriteSoundDataList(List<FavoriteSoundData> favoriteSoundDataList)
    {
        this.favoriteSoundDataList = favoriteSoundDataList;
    }

    @Override
    public int getItemCount() {
        return favoriteSoundDataList.size();
    }

    /**
     * Looks up each row's views once, when the row layout is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public SeekBar seekBarSoundLabel;
        public TextView textViewFavoriteTitle;
        public TextView textViewFavoriteTime;
        public ImageView imageViewFavoritePausePlay;
        public ImageView imageViewFavoriteEdit;
        public ImageView imageViewFavoriteClose;



        public MyViewHolder(View view) {
            super(view);
            textViewFavoriteTitle = view.findViewById(R.id.textViewFavoriteTitle);
            textViewFavoriteTime = view.findViewById(R.id.textViewFavoriteTime);
            imageViewFavoritePausePlay = view.findViewById(R.id.imageViewFavoritePausePlay);
            imageViewFavoriteEdit = view.findViewById(R.id.imageViewFavoriteEdit);
            imageViewFavoriteClose = view.findViewById(R.id.imageViewFavoriteClose);


        }
    }

    /**
     * Maps a duration code to its label: 0 is "Always" and 1 to 9 run from "5 min" to "3 hour";
     * any other code gives an empty string.
     */
    public String getStringOfSelection(int selection)
    {
        String time = "";
        switch (selection)
        {
            case 0:
                time = "Always";
                break;

            case 1:
                time = "5 min";
                break;

            case 2:
                time = "10 min";
                break;

            case 3:
                time = "15 min";
                break;

            case 4:
                time = "20 min";
                break;

            case 5:
                time = "30 min";
                break;

            case 6:
                time = "45 min";
                break;

            case 7:
                time = "1 hour";
                break;

            case 8:
                time = "2 hour";
                break;

            case 9:
                time = "3 hour";
                break;
        }
        return time;
    }
}
