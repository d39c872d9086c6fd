/*
 * Plain in-memory alarm record: a time string, per-day flags, the chosen sound and state flags,
 * exposed as public fields and through getters and setters. Three constructors fill different
 * subsets of the fields. Any field a constructor skips keeps its initializer or its Java default
 * of null, false or 0. It pairs with AlarmModelRealm, except that the sound id field is called
 * soundModelUniqueId here and soundModelId there.
 */
package com.lanrivio.sleeptherapynew.model;

import java.util.ArrayList;
import java.util.List;

public class AlarmModel {
    public String time;
    /**
     * Starts as an empty list, but every constructor replaces it with the caller's list, so it
     * holds null if null is passed in.
     */
    public List<Boolean> days = new ArrayList<Boolean>();
    public List<SoundGroupModel> soundGroupModelsAlarm;
    public boolean isSelected;
    public String soundName;
    public boolean alarmState;
    public String soundModelUniqueId;
    public int alarmId;
    public String title;
    public boolean isRepetitive = false;
    /**
     * No constructor or accessor in this class sets favoriteId or isFavorite, so callers write
     * these public fields directly.
     */
    public int favoriteId;
    public boolean isFavorite;



    /**
     * Carries the sound as the soundGroupModelsAlarm list and leaves soundModelUniqueId null.
     */
    public AlarmModel(String time, List<Boolean> days, List<SoundGroupModel> soundGroupModelsAlarm, boolean isSelected, String soundName, boolean alarmState, int alarmId, String title, boolean isRepetitive) {
        this.time = time;
        this.days = days;
        this.soundGroupModelsAlarm = soundGroupModelsAlarm;
        this.isSelected = isSelected;
        this.soundName = soundName;
        this.alarmState = alarmState;
        this.alarmId = alarmId;
        this.title = title;
        this.isRepetitive = isRepetitive;
    }

    /**
     * Identifies the sound by soundModelUniqueId and leaves soundGroupModelsAlarm and title null.
     */
    public AlarmModel(String time, List<Boolean> days, boolean isSelected, String soundName, boolean alarmState, String soundModelUniqueId, int alarmId, boolean isRepetitive) {
        this.time = time;
        this.days = days;
        this.isSelected = isSelected;
        this.soundName = soundName;
        this.alarmState = alarmState;
        this.soundModelUniqueId = soundModelUniqueId;
        this.alarmId = alarmId;
        this.isRepetitive = isRepetitive;
    }

    /**
     * Only time and days are set: alarmState and isRepetitive stay false, alarmId stays 0, and the
     * other object fields stay null.
     */
    public AlarmModel(String time, List<Boolean> days) {
        this.time = time;

        this.days = days;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Boolean> getDays() {
        return days;
    }

    public void setDays(List<Boolean> days) {
        this.days = days;
    }

    public List<SoundGroupModel> getSoundGroupModelsAlarm() {
        return soundGroupModelsAlarm;
    }

    public void setSoundGroupModelsAlarm(List<SoundGroupModel> soundGroupModelsAlarm) {
        this.soundGroupModelsAlarm = soundGroupModelsAlarm;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public boolean getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(boolean alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * getId and setId read and write alarmId.
     */
    public int getId() {
        return alarmId;
    }

    public void setId(int alarmId) {
        this.alarmId = alarmId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsRepetitive() {
        return isRepetitive;
    }

    public void setIsRepetitive(boolean repetitive) {
        isRepetitive = repetitive;
    }
}
