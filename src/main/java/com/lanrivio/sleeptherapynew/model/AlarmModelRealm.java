/*
 * Realm-persisted form of an alarm, stored with alarmId as its primary key. It holds the same data
 * as AlarmModel, with the day flags in a RealmList that Realm can store. Here favoriteId and
 * isFavorite also have accessors. Fields are public and are also wrapped by getters and setters.
 */
package com.lanrivio.sleeptherapynew.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AlarmModelRealm extends RealmObject {
    public String time;
    public RealmList<Boolean> days;
    public boolean isSelected;
    public String soundName;
    public boolean alarmState;
    public String soundModelId;
    /**
     * Primary key, so each stored alarm needs its own alarmId value.
     */
    @PrimaryKey
    public int alarmId;
    public String title;
    public boolean isRepetitive;
    public int favoriteId;
    public boolean isFavorite;

    /**
     * Realm needs a public no-argument constructor to build instances when reading. This one
     * starts with an empty days list and a non-repetitive alarm.
     */
    public AlarmModelRealm() {
        this.days = new RealmList<>();
        this.isRepetitive = false;
    }

    /**
     * Every field ends up taken from the arguments. The days list passed in is stored as given,
     * not copied, and isRepetitive finishes as the argument's value.
     */
    public AlarmModelRealm(String time, RealmList<Boolean> days, int favoriteId, String soundModelId, boolean isFavorite, boolean isSelected, String soundName, boolean alarmState, int alarmId, String title, boolean isRepetitive) {
        this.days = new RealmList<>();
        this.isRepetitive = false;
        this.time = time;
        this.days = days;
        this.favoriteId = favoriteId;
        this.soundModelId = soundModelId;
        this.isFavorite = isFavorite;
        this.isSelected = isSelected;
        this.soundName = soundName;
        this.alarmState = alarmState;
        this.alarmId = alarmId;
        this.title = title;
        this.isRepetitive = isRepetitive;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public RealmList<Boolean> getDays() {
        return days;
    }

    public void setDays(RealmList<Boolean> days) {
        this.days = days;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getSoundModelId() {
        return soundModelId;
    }

    public void setSoundModelId(String soundModelId) {
        this.soundModelId = soundModelId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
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

    /**
     * Named isAlarmState here, whereas AlarmModel exposes the same flag as getAlarmState.
     */
    public boolean isAlarmState() {
        return alarmState;
    }

    public void setAlarmState(boolean alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * AlarmModel reaches the same alarmId through getId and setId instead.
     */
    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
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
