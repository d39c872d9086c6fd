package com.lanrivio.sleeptherapynew.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.activity.SmartAlarmActivity;
import com.lanrivio.sleeptherapynew.dialog.MyDialogSoundSearchAll;
import com.lanrivio.sleeptherapynew.model.AlarmModel;
import com.lanrivio.sleeptherapynew.model.SoundGroupModel;
import com.lanrivio.sleeptherapynew.utils.CircularLayoutMy;
import com.lanrivio.sleeptherapynew.utils.Constants;
import com.lanrivio.sleeptherapynew.utils.MySeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adds or edits the alarm at smartAlarmAdapter.whichAlarmSelected. Changes go to alarmMDummy, a
 * working copy, and reach the list's model and Realm only on save.
 */
public class AlarmSetterFragment extends Fragment {
    public AlarmModel alarmMDummy;
    public HandlerClass handlerClass = new HandlerClass();
    SmartAlarmActivity smartAlarmActivity;
    AlarmModel alarmModel;
    List<SoundGroupModel> soundGroupModelListAll = new ArrayList<>();
    MyDialogSoundSearchAll myDialogSoundSearchAll;
    TextView[] textViewDays = new TextView[7];
    TextView textViewTime, textViewAmPm, textViewTimeLeft, textViewSound;
    int hour, minute;
    boolean isAM;

    public static AlarmSetterFragment newInstance() {
        return new AlarmSetterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smartAlarmActivity = (SmartAlarmActivity) getActivity();
        alarmModel = smartAlarmActivity.alarmModelList.get(smartAlarmActivity.smartAlarmAdapter.whichAlarmSelected);
        alarmMDummy = new AlarmModel(alarmModel.time, new ArrayList<>(alarmModel.days), alarmModel.isSelected, alarmModel.soundName,
                alarmModel.alarmState, alarmModel.soundModelUniqueId, alarmModel.alarmId, alarmModel.isRepetitive);
        alarmMDummy.title = alarmModel.title;
        hour = smartAlarmActivity.getHourFromTimeString(alarmMDummy.time);
        minute = smartAlarmActivity.getMinuteFromTimeString(alarmMDummy.time);
        isAM = smartAlarmActivity.isAMOrPMFromTimeString(alarmMDummy.time);

        // The picker lists the built-in sounds of every therapy, without their add tiles, and the
        // sounds added from the online catalogue.
        List<String[]> soundUniqueIds = new ArrayList<>();
        Map<String, Boolean> isSoundUniqueIdsPresent = new HashMap<>();
        List<List<SoundGroupModel>> allSounds = new ArrayList<>();
        smartAlarmActivity.generateSoundUniqueIds(soundUniqueIds, isSoundUniqueIdsPresent);
        smartAlarmActivity.generateAllLayoutData(allSounds, soundUniqueIds);
        smartAlarmActivity.getAllSoundModelRealmData(isSoundUniqueIdsPresent, allSounds);
        for (List<SoundGroupModel> sounds : allSounds) {
            soundGroupModelListAll.addAll(sounds.subList(0, sounds.size() - 1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm_setter, container, false);
        CircularLayoutMy circularLayoutDays = view.findViewById(R.id.circularLayoutDays);
        for (int k = 0; k < 7; k++) {
            final int day = k;
            textViewDays[k] = (TextView) circularLayoutDays.getChildAt(k);
            textViewDays[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alarmMDummy.days.set(day, !alarmMDummy.days.get(day));
                    showAlarm();
                }
            });
        }
        textViewTime = view.findViewById(R.id.textViewSetterTime);
        textViewAmPm = view.findViewById(R.id.textViewSetterAmPm);
        textViewTimeLeft = view.findViewById(R.id.textViewTimeLeft);
        textViewSound = view.findViewById(R.id.textViewSetterSound);

        textViewAmPm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAM = !isAM;
                showAlarm();
            }
        });
        MySeekBar seekBarHour = view.findViewById(R.id.seekBarHour);
        seekBarHour.setProgress(hour - 1);
        seekBarHour.setOnSeekBarChangeListener(new TimeListener(true));
        MySeekBar seekBarMinute = view.findViewById(R.id.seekBarMinute);
        seekBarMinute.setProgress(minute);
        seekBarMinute.setOnSeekBarChangeListener(new TimeListener(false));

        textViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogSoundSearchAll = new MyDialogSoundSearchAll(AlarmSetterFragment.this, soundGroupModelListAll);
                myDialogSoundSearchAll.show();
            }
        });
        view.findViewById(R.id.buttonSaveAlarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAlarm();
            }
        });
        smartAlarmActivity.editButtonClicked(true);
        showAlarm();
        return view;
    }

    /**
     * Writes the time as "h:mm AM", the form the base activity parses, and shows the copy: time,
     * days, sound and the time left until it rings.
     */
    void showAlarm() {
        alarmMDummy.time = String.format(Locale.US, "%d:%02d %s", hour, minute, isAM ? "AM" : "PM");
        textViewTime.setText(alarmMDummy.time.split(" ")[0]);
        textViewAmPm.setText(isAM ? "AM" : "PM");
        for (int k = 0; k < 7; k++) {
            textViewDays[k].setTextColor(getResources().getColor(alarmMDummy.days.get(k) ? R.color.smart_alarm_text_color_2 : R.color.gray));
        }
        textViewSound.setText(alarmMDummy.soundName);
        int minutesLeft = smartAlarmActivity.calculateAbsoluteTimeDifference(alarmMDummy);
        textViewTimeLeft.setText(minutesLeft == -1 ? "No day chosen" : smartAlarmActivity.absoluteTimeDifferenceToString(minutesLeft));
    }

    void saveAlarm() {
        // An edited alarm's old schedule is cancelled with its old days, before they change.
        if (smartAlarmActivity.isAlarmPresentInRealm(alarmModel)) {
            smartAlarmActivity.cancelAlarmForAlarmModel(alarmModel);
        }
        alarmModel.time = alarmMDummy.time;
        alarmModel.days = alarmMDummy.days;
        alarmModel.soundName = alarmMDummy.soundName;
        alarmModel.soundModelUniqueId = alarmMDummy.soundModelUniqueId;
        alarmModel.alarmState = true;
        smartAlarmActivity.addOrUpadeAlarmDataToRealm(alarmModel);
        smartAlarmActivity.setAlarmForAlarmModel(alarmModel);
        smartAlarmActivity.smartAlarmAdapter.notifyDataSetChanged();
        smartAlarmActivity.onBackPressed();
    }

    /**
     * However the setter closes (save, Back, Up, delete), the selection is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        smartAlarmActivity.smartAlarmAdapter.whichAlarmSelected = -1;
        smartAlarmActivity.editButtonClicked(false);
    }

    class TimeListener implements SeekBar.OnSeekBarChangeListener {
        boolean isHour;

        TimeListener(boolean isHour) {
            this.isHour = isHour;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isHour) {
                hour = progress + 1;
            } else {
                minute = progress;
            }
            showAlarm();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * SET_ALARM_SOUND_NAME: the sound picked in MyDialogSoundSearchAll.
     */
    public class HandlerClass extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constants.SET_ALARM_SOUND_NAME) {
                SoundGroupModel sound = soundGroupModelListAll.get(myDialogSoundSearchAll.soundSearchAllAdapter.selectedMusic);
                alarmMDummy.soundName = sound.isDefaultMusic ? getString(sound.headerText) : sound.headerTextString;
                alarmMDummy.soundModelUniqueId = sound.soundUniqueId;
                showAlarm();
            }
        }
    }
}
