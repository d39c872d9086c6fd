/*
 * Binds a list of sound groups to a RecyclerView of cards: the last entry is an "Add New" tile and
 * each earlier entry is a playing sound with a title, icon and volume seek bar. Card actions go to
 * the owning BaseMusicTherapyFragment (volume, tap, image and color drawing) or to its parent
 * MusicTherapyFragment (delete, add dialog, snackbar). Long-pressing a non-default sound puts its
 * card into a delete mode, and the mode's views are appended to two lists shared with the caller.
 * getItemCount and onBindViewHolder read the same list object, so after setRunningSoundGroupModels
 * the caller has to notify the adapter.
 */
package com.lanrivio.sleeptherapynew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.BaseActivitySoundTherapy;
import com.lanrivio.sleeptherapynew.fragment.BaseMusicTherapyFragment;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.utils.GlideUtil;

import java.util.List;

public class BaseFragmentRecycleViewAdapter extends RecyclerView.Adapter<BaseFragmentRecycleViewAdapter.MyViewHolder> {

    /**
     * Activity of the parent fragment; used here only to build the inflater.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<SoundGroupModel> runningSoundGroupModels;
    BaseMusicTherapyFragment baseMusicTherapyFragment;
    /**
     * Passed unchanged to the parent's deleteSoundModel and showSoundSearchAddDialog calls.
     */
    int whichTherapy;

    /**
     * Owned by the caller: on each long-press of a removable sound the adapter appends that row's
     * delete overlay and its disabled card, and this adapter never removes entries from either
     * list.
     */
    List<LinearLayout> linearLayoutsDeletable;
    List<LinearLayout> linearLayoutsDisabled;


    public BaseFragmentRecycleViewAdapter
            (BaseMusicTherapyFragment baseMusicTherapyFragment, List<SoundGroupModel> runningSoundGroupModels, int whichTherapy,
             List<LinearLayout> linearLayoutsDeletable, List<LinearLayout> linearLayoutsDisabled)
    {
        this.runningSoundGroupModels = runningSoundGroupModels;
        // Requires the given fragment's parent to be a MusicTherapyFragment, otherwise the cast
        // throws ClassCastException.
        this.context = ((MusicTherapyFragment)baseMusicTherapyFragment.getParentFragment()).getActivity();
        this.baseMusicTherapyFragment = baseMusicTherapyFragment;
        inflater = LayoutInflater.from(context);
        this.whichTherapy = whichTherapy;

        this.linearLayoutsDeletable = linearLayoutsDeletable;
        this.linearLayoutsDisabled = linearLayoutsDisabled;

    }

    @Override
    public BaseFragmentRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Sound rows and the add tile share one layout and ignore viewType; onBindViewHolder
        // decides what each row shows.
        View view = inflater.inflate(R.layout.include_layout_without_icon_textview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseFragmentRecycleViewAdapter.MyViewHolder holder, final int position)
    {
        final SoundGroupModel soundGroupModel = runningSoundGroupModels.get(position);
        // Writes the current adapter position into the model on every bind, so the model follows
        // its row after the list changes and is rebound.
        soundGroupModel.setWhichView(position);

        // Holders are recycled, so a row left in delete mode by an earlier long-press is reset to
        // its normal, enabled state first.
        holder.linearLayoutCardViewDelete.setVisibility(View.GONE);
        // This runs before the listener below is replaced; a recycled holder may still carry the
        // old row's listener, which ignores the call because fromUser is false.
        holder.seekBarSoundLevel.setProgress(soundGroupModel.soundLevel);

        holder.linearLayoutCardView.setEnabled(true);

        // Every entry but the last is a sound; with four entries, positions 0 to 2 are sounds and
        // 3 is the add tile, and a one-entry list shows only the add tile.
        if(position < runningSoundGroupModels.size() - 1)
        {
            // Built-in sounds use a string resource and a drawable; other sounds carry a plain
            // string title and a file icon loaded through GlideUtil.
            if(soundGroupModel.isDefaultMusic)
            {
                holder.textViewSoundTitle.setText(soundGroupModel.headerText);
                holder.imageViewSoundIcon.setImageResource(soundGroupModel.icon);
            }
            else
            {
                holder.textViewSoundTitle.setText(soundGroupModel.headerTextString);
                GlideUtil.loadSoundIcon(soundGroupModel.fileIcon, holder.imageViewSoundIcon);
            }

            holder.seekBarSoundLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Only drags by the user count, so programmatic setProgress calls neither
                    // write the level back nor reach the fragment.
                    if(fromUser)
                    {
                        // The model keeps the level so that the seek bar shows it again on the
                        // next bind.
                        soundGroupModel.soundLevel = progress;
                        baseMusicTherapyFragment.setSoundVolume(position, progress);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // A tap vibrates through the host activity, which must be a BaseActivitySoundTherapy,
            // and then hands the position and the row root to the fragment.
            holder.linearLayoutCardView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    ((BaseActivitySoundTherapy) baseMusicTherapyFragment.getParentFragment().getActivity()).setVibration();
                    baseMusicTherapyFragment.OnIncludeLayoutClick(position, holder.linearLayout);
                }
            });

            holder.linearLayoutCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Built-in sounds cannot enter delete mode; returning true still consumes the
                    // long-press, so no click follows it.
                    if(soundGroupModel.isDefaultMusic)
                    {
                        return true;
                    }
                    // Delete mode shows the overlay and disables the card, so the card ignores
                    // taps until the overlay is dismissed.
                    holder.linearLayoutCardViewDelete.setVisibility(View.VISIBLE);
                    linearLayoutsDeletable.add(holder.linearLayoutCardViewDelete);

                    holder.linearLayoutCardView.setEnabled(false);
                    linearLayoutsDisabled.add(holder.linearLayoutCardView);

                    // Tapping the overlay leaves delete mode, but both views stay in the shared
                    // lists.
                    holder.linearLayoutCardViewDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            holder.linearLayoutCardViewDelete.setVisibility(View.GONE);
                            holder.linearLayoutCardView.setEnabled(true);

                        }
                    });
                    return true;
                }
            });

            // Removal goes through the parent with the position captured at bind time; the
            // snackbar text uses headerTextString, the plain title field.
            holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((MusicTherapyFragment)baseMusicTherapyFragment.getParentFragment()).deleteSoundModel(whichTherapy, position);
                    ((MusicTherapyFragment)baseMusicTherapyFragment.getParentFragment()).showSnackBarMessage(soundGroupModel.headerTextString +" removed", true);
                }
            });

            baseMusicTherapyFragment.populateSingleLayoutVectorImage(position, holder.linearLayout);
        }
        else
        {
            // Add tile: the last entry is never read for title or icon, only its sound level and
            // position are applied. A recycled row drops the listeners of the sound it showed.
            holder.seekBarSoundLevel.setOnSeekBarChangeListener(null);
            holder.linearLayoutCardView.setOnLongClickListener(null);
            holder.imageViewDelete.setOnClickListener(null);
            holder.textViewSoundTitle.setText("Add New");
            holder.imageViewSoundIcon.setImageResource(R.drawable.add);
            // The add tile needs a connection: without one it shows a toast and returns before the
            // search dialog opens.
            holder.linearLayoutCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivitySoundTherapy) baseMusicTherapyFragment.getParentFragment().getActivity()).setVibration();
                    if(!((BaseActivitySoundTherapy) baseMusicTherapyFragment.getParentFragment().getActivity()).isInternetConnection())
                    {
                        Toast.makeText(baseMusicTherapyFragment.getParentFragment().getActivity(), "You don't have an internet access", Toast.LENGTH_LONG).show();
                        return;
                    }

                   ((MusicTherapyFragment)baseMusicTherapyFragment.getParentFragment()).showSoundSearchAddDialog(baseMusicTherapyFragment, whichTherapy);
                }
            });
        }

        // Runs for every row, the add tile included, passing the row root and its position to the
        // fragment.
        baseMusicTherapyFragment.setLayoutColorsVectorImageONOFF(holder.linearLayout, position);
    }

    /**
     * Replaces the backing list without notifying; the caller must call a notify method for the
     * view to follow.
     */
    public void setRunningSoundGroupModels(List<SoundGroupModel> runningSoundGroupModels)
    {
        this.runningSoundGroupModels = runningSoundGroupModels;
    }

    @Override
    public int getItemCount() {
        return runningSoundGroupModels.size();
    }

    /**
     * Looks up the row's views once per inflated layout; linearLayout is the inflated root itself,
     * so the layout's root must be a LinearLayout for the cast to succeed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textViewSoundTitle;
        public ImageView imageViewSoundIcon;
        public SeekBar seekBarSoundLevel;
        public LinearLayout linearLayoutCardView;
        public LinearLayout linearLayoutCardViewDelete;
        public LinearLayout linearLayout;
        public ImageView imageViewDelete;
        public LinearLayout linearLayoutParent;


        public MyViewHolder(View view) {
            super(view);
            textViewSoundTitle = view.findViewById(R.id.textViewType);
            imageViewSoundIcon = view.findViewById(R.id.image_icon);
            seekBarSoundLevel = view.findViewById(R.id.seekBar);
            linearLayoutCardView = view.findViewById(R.id.linearLayoutCardView);
            linearLayoutCardViewDelete = view.findViewById(R.id.linearLayoutCardViewdDelete);
            linearLayout = (LinearLayout) view;
            imageViewDelete = view.findViewById(R.id.imageViewDelete);
            linearLayoutParent = view.findViewById(R.id.linearLayoutParent);

        }
    }
}
