/*
 * Shows a single-choice list of sound groups for the search-all dialog, one row per
 * SoundGroupModel, with a radio button marking the chosen row. The choice lives only in
 * selectedMusic: a row tap stores its position and calls the dialog's updateRecyclerView, and
 * onBindViewHolder checks just the radio button whose position equals it. Built-in sounds take
 * their title and icon from resource ids; the others take a string title and an image loaded
 * through GlideUtil.
 */
package com.lanrivio.sleeptherapynew.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.SmartAlarmActivity;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.dialog.MyDialogSoundSearchAll;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.utils.GlideUtil;

import java.util.List;
import java.util.Map;

public class SoundSearchAllAdapter extends RecyclerView.Adapter<SoundSearchAllAdapter.MyViewHolder> {
    /**
     * Adapter position of the chosen row. It starts at -1, which matches no position, so no radio
     * button is checked until a row is tapped. It is public so the dialog can read the choice.
     */
    public int selectedMusic = -1;
    boolean[] radioButtons;
    Map<String, Boolean> downloadingSounds;
    MyDialogSoundSearchAll myDialogSoundSearchAll;
    int lastPosition = -1;
    SmartAlarmActivity smartAlarmActivity;
    private List<SoundGroupModel> soundGroupModelList;
    private LayoutInflater inflater;
    private TherapyActivity therapyActivity;

    public SoundSearchAllAdapter(SmartAlarmActivity smartAlarmActivity, MyDialogSoundSearchAll myDialogSoundSearchAll, List<SoundGroupModel> values) {
        this.soundGroupModelList = values;
        this.myDialogSoundSearchAll = myDialogSoundSearchAll;
        this.smartAlarmActivity = smartAlarmActivity;
        inflater = LayoutInflater.from(smartAlarmActivity);
        this.downloadingSounds = downloadingSounds;
        // One flag per item, sized from the list as it is at construction.
        radioButtons = new boolean[soundGroupModelList.size()];

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_layout_search_all, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SoundGroupModel soundGroupModel = soundGroupModelList.get(position);
        // isDefaultMusic picks the data source: the resource ids headerText and icon, or the
        // string headerTextString and fileIcon.
        if (soundGroupModel.isDefaultMusic) {
            holder.textViewName.setText(soundGroupModel.headerText);
            holder.imageViewIcon.setImageResource(soundGroupModel.icon);
        } else {
            holder.textViewName.setText(soundGroupModel.headerTextString);
            GlideUtil.loadSoundIcon(soundGroupModel.fileIcon, holder.imageViewIcon);
        }
        // The checked state is set on every bind, true or false, because a recycled holder still
        // carries the state of the row it showed before.
        holder.radioButtonSelect.setChecked(selectedMusic == position);

        holder.linearLayoutSearchAllRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the bound position, so it records the row this holder
                // showed when bound. The radio button is not touched here; its state is drawn only
                // in onBindViewHolder from selectedMusic.
                selectedMusic = position;
                myDialogSoundSearchAll.updateRecyclerView();
            }
        });
    }

    @Override
    public int getItemCount() {
        return soundGroupModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewName;
        public ImageView imageViewIcon;
        public RadioButton radioButtonSelect;
        public LinearLayout linearLayoutSearchAllRow;

        public MyViewHolder(View view) {
            super(view);

            // Views are looked up once per holder, so binding does not search the layout again.
            textViewName = view.findViewById(R.id.textViewTitle);
            imageViewIcon = view.findViewById(R.id.imageViewIcon);
            radioButtonSelect = view.findViewById(R.id.radioButtonSelect);
            linearLayoutSearchAllRow = view.findViewById(R.id.linearLayoutSearchAllRow);
        }
    }
}
