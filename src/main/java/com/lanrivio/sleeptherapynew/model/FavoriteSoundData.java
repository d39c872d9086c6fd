/*
 * In-memory favorite: a list of sound selections saved together with a duration, a volume level, a
 * title and an id. It is the counterpart of FavoriteSoundDataRealm.
 */
package com.lanrivio.sleeptherapynew.model;

import java.util.List;

public class FavoriteSoundData {
    /**
     * Fields are package-private, so code outside the model package goes through the accessors.
     */
    List<SoundGroupModel> soundGroupModelList;
    int duration;
    int volumeLevel;
    String title;
    int id;

    public FavoriteSoundData(List<SoundGroupModel> soundGroupModelList,int duration,int volumeLevel,String title,int id) {
        this.soundGroupModelList = soundGroupModelList;
        this.duration = duration;
        this.volumeLevel = volumeLevel;
        this.title = title;
        this.id = id;
    }

    /**
     * Leaves id at 0, so callers that need an id set it afterwards with setId.
     */
    public FavoriteSoundData(List<SoundGroupModel> soundGroupModelList,int duration,int volumeLevel,String title) {
        this.soundGroupModelList = soundGroupModelList;
        this.duration = duration;
        this.volumeLevel = volumeLevel;
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<SoundGroupModel> getSoundGroupModelList() {
        return soundGroupModelList;
    }

    public void setSoundGroupModelList(List<SoundGroupModel> soundGroupModelList) {
        this.soundGroupModelList = soundGroupModelList;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.volumeLevel = volumeLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
}
