/*
 * Binds a list of AlarmModel entries to alarm cards in a RecyclerView, showing each alarm's time,
 * sound name, on/off switch and seven day labels. Every user action goes back to
 * SmartAlarmActivity. Toggling the switch flips alarmState, then asks the activity to set or
 * cancel the alarm and save the model. Delete asks Yes/No before the alarm is canceled and
 * removed, and tapping a card records its position and opens the alarm setter. The public
 * whichAlarmSelected field and the activity's isNewAlarmAdded flag are state shared between this
 * adapter and the activity.
 */
package com.lanrivio.sleeptherapynew.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.SmartAlarmActivity;
import com.lanrivio.sleeptherapynew.model.AlarmModel;

import java.util.List;

public class SmartAlarmAdapter extends RecyclerView.Adapter<SmartAlarmAdapter.MyViewHolder> {

    private List<AlarmModel> alarmModels;
    SmartAlarmActivity smartAlarmActivity;
    /**
     * Last position passed to setAnimationPushLeft; starting at -1 makes position 0 count as
     * unseen.
     */
    int lastPosition = -1;
    /**
     * Position of the card last tapped or newly added, or -1 when none; binds read it to tell the
     * activity whether editing is on.
     */
    public int whichAlarmSelected = -1;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list reference itself, so changes the activity makes to that list, such
     * as in removeAlarm, are what getItemCount and the binds see.
     */
    public SmartAlarmAdapter(SmartAlarmActivity activity, List<AlarmModel> alarmModels) {
        this.alarmModels = alarmModels;
        this.smartAlarmActivity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.include_layout_smart_alarm_constrain, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The switch is set from the model on every bind because a recycled holder still carries
        // the checked state of the row it showed before.
        if (alarmModels.get(position).alarmState) {
            holder.switchOnOff.setChecked(true);
        } else {
            holder.switchOnOff.setChecked(false);
        }
        holder.textViewSoundName.setText(alarmModels.get(position).soundName);
        holder.textViewAlarmTime.setText(alarmModels.get(position).time);
        // days is read as seven flags, index 0 for Sunday through 6 for Saturday; a list shorter
        // than seven makes get throw IndexOutOfBoundsException.
        setDaysTextColor(holder.textViewSun, alarmModels.get(position).days.get(0));
        setDaysTextColor(holder.textViewMon, alarmModels.get(position).days.get(1));
        setDaysTextColor(holder.textViewTue, alarmModels.get(position).days.get(2));
        setDaysTextColor(holder.textViewWed, alarmModels.get(position).days.get(3));
        setDaysTextColor(holder.textViewThu, alarmModels.get(position).days.get(4));
        setDaysTextColor(holder.textViewFri, alarmModels.get(position).days.get(5));
        setDaysTextColor(holder.textViewSat, alarmModels.get(position).days.get(6));
        // The listener toggles from the model rather than the switch, forces the switch to match,
        // schedules or cancels through the activity, and in both cases then asks the activity to
        // save the model.
        holder.switchOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alarmModels.get(position).alarmState) {
                    alarmModels.get(position).alarmState = false;
                    holder.switchOnOff.setChecked(false);
                    smartAlarmActivity.cancelAlarmForAlarmModel(alarmModels.get(position));
                } else {
                    alarmModels.get(position).alarmState = true;
                    holder.switchOnOff.setChecked(true);
                    smartAlarmActivity.setAlarmForAlarmModel(alarmModels.get(position));
                }
                smartAlarmActivity.updateAlarmModelData(alarmModels.get(position));
            }
        });


        // isNewAlarmAdded works as a one-shot flag: the first bind of position 0 after an add
        // plays the push-down animation and clears it, so later rebinds do not replay it, and the
        // new alarm becomes the selection.
        if (position == 0 && smartAlarmActivity.isNewAlarmAdded) {
            setAnimationPushDown(holder.cardViewRootIncludeAlarm, 0);
            smartAlarmActivity.isNewAlarmAdded = false;
            whichAlarmSelected = 0;
        }

        holder.textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Toast.makeText(smartAlarmActivity, "Alarm removed", Toast.LENGTH_SHORT).show();
                                // The model is fetched and canceled before removeAlarm receives
                                // the list and position; choosing No only dismisses the dialog.
                                smartAlarmActivity.cancelAlarmForAlarmModel(alarmModels.get(position));
                                smartAlarmActivity.removeAlarm(SmartAlarmAdapter.this, alarmModels, position);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(smartAlarmActivity);
                builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        // With no selection the activity is told editing is off; otherwise only the selected row's
        // bind turns it on. E.g. whichAlarmSelected 2: binding row 2 calls
        // editButtonClicked(true), binding rows 0, 1 or 3 calls nothing.
        if (whichAlarmSelected == -1) {
            smartAlarmActivity.editButtonClicked(false);
        } else if (whichAlarmSelected == position) {
            smartAlarmActivity.editButtonClicked(true);
        }

        holder.cardViewRootIncludeAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is stored before the setter fragment starts, so the next bind of
                // this row calls editButtonClicked(true).
                whichAlarmSelected = position;
                smartAlarmActivity.startAlarmSetterFragment();
            }
        });
    }

    /**
     * Animates only when position is beyond the last one passed in, so scrolling back does not
     * replay it; lastPosition is updated either way. E.g. lastPosition 3: position 4 animates and
     * stores 4, position 2 just stores 2.
     */
    private void setAnimationPushLeft(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(smartAlarmActivity, R.anim.push_left_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        } else {
            lastPosition = position;
        }
    }

    private void setAnimationPushDown(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(smartAlarmActivity, R.anim.push_down_in);
        viewToAnimate.startAnimation(animation);

    }

    /**
     * Enabled days get the smart_alarm_text_color_2 resource, disabled days get gray.
     */
    private void setDaysTextColor(TextView textView, boolean isColorChange) {
        if (isColorChange) {
            textView.setTextColor(smartAlarmActivity.getResources().getColor(R.color.smart_alarm_text_color_2));
        } else {
            textView.setTextColor(smartAlarmActivity.getResources().getColor(R.color.gray));
        }
    }


    @Override
    public int getItemCount() {
        return alarmModels.size();
    }


    /**
     * Finds each child view once per inflated row so later binds reuse the references instead of
     * searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewAlarmTime, textViewSoundName,
                textViewSun, textViewMon, textViewTue, textViewWed, textViewThu, textViewFri, textViewSat,
                textViewDelete;
        public CardView cardViewRootIncludeAlarm;

        public Switch switchOnOff;

        public MyViewHolder(View view) {
            super(view);

            textViewAlarmTime = view.findViewById(R.id.textViewAlarmTime);
            textViewSun = view.findViewById(R.id.textViewSun);
            textViewMon = view.findViewById(R.id.textViewMon);
            textViewTue = view.findViewById(R.id.textViewTue);
            textViewWed = view.findViewById(R.id.textViewWed);
            textViewThu = view.findViewById(R.id.textViewThu);
            textViewFri = view.findViewById(R.id.textViewFri);
            textViewSat = view.findViewById(R.id.textViewSat);
            textViewSoundName = view.findViewById(R.id.textViewSoundName);
            textViewDelete = view.findViewById(R.id.textViewDelete);
            switchOnOff = view.findViewById(R.id.mySwitchAlarmOnOff);
            cardViewRootIncludeAlarm = view.findViewById(R.id.cardViewRootIncludeAlarm);

        }
    }
}
