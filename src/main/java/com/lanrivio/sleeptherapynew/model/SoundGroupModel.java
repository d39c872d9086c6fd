/*
 * Describes one sound entry on a therapy screen. It holds icons, a volume level, header and
 * frequency text, a raw sound resource and a playback stream id. It also holds the play state, the
 * therapy and view it belongs to, a unique id, optional icon and music file paths, and a
 * default-music flag. Four constructors fill different subsets of the fields. Whatever a
 * constructor skips keeps the initializers below, such as a sound level of 50 and playState false.
 * FavoriteSoundDataRealm reads every field except fileIcon, fileMusic and headerTextString when
 * converting an entry for Realm.
 */
package com.lanrivio.sleeptherapynew.model;

import com.lanrivio.sleeptherapynew.R;

public class SoundGroupModel {
    public int icon_res_off = R.drawable.headache_white64; // res off icon
    public int icon_res_on = R.drawable.headache_white64; // res on icon
    /**
     * The icon currently shown; the first constructor starts it as icon_res_on.
     */
    public int icon; // on off icon
    public int soundLevel = 50;
    public int headerText;
    /**
     * Set only by the constructor that takes file paths; the other constructors fill the int
     * headerText instead.
     */
    public String headerTextString;
    public int frequencyText;
    public int streamId; // playback stream id
    public int sondId = R.raw.fruit_dance; // raw sound resource id
    public int whichTherapy;
    public int whichView;
    public boolean playState = false;
    public String soundUniqueId;
    public String fileIcon;
    public String fileMusic;
    public boolean isDefaultMusic = false;

    /**
     * Takes sondId before streamId, the reverse of the second constructor, and since both are ints
     * a swapped call still compiles. The icon starts as icon_res_on, and fileIcon and fileMusic
     * stay null.
     */
    public SoundGroupModel(int icon_res_off, int icon_res_on,int headerText, int frequencyText, int sondId, int streamId,int soundLevel,  boolean playState, int whichTherapy, int whichView, String soundUniqueId, boolean isDefaultMusic) {
        this.icon_res_off = icon_res_off;
        this.icon_res_on = icon_res_on;
        this.icon = icon_res_on;
        this.soundLevel = soundLevel;
        this.headerText = headerText;
        this.frequencyText = frequencyText;
        this.streamId = streamId;
        this.sondId = sondId;
        this.playState = playState;
        this.whichTherapy = whichTherapy;
        this.whichView  = whichView;
        this.soundUniqueId = soundUniqueId;
        this.isDefaultMusic = isDefaultMusic;
    }

    /**
     * Takes the shown icon directly and keeps icon_res_off and icon_res_on at their default
     * drawable. Here streamId comes before sondId.
     */
    public SoundGroupModel(int icon, int soundLevel, int headerText, int frequencyText, int streamId, int sondId, boolean playState, int whichTherapy, int whichView, String soundUniqueId, String fileIcon, String fileMusic, boolean isDefaultMusic) {
        this.icon = icon;
        this.soundLevel = soundLevel;
        this.headerText = headerText;
        this.frequencyText = frequencyText;
        this.streamId = streamId;
        this.sondId = sondId;
        this.playState = playState;
        this.whichTherapy = whichTherapy;
        this.whichView  = whichView;
        this.soundUniqueId = soundUniqueId;
        this.fileIcon = fileIcon;
        this.fileMusic=  fileMusic;
        this.isDefaultMusic = isDefaultMusic;
    }


    /**
     * Uses the same sondId-then-streamId order as the first constructor. It has no frequencyText,
     * which stays 0, and no file paths.
     */
    public SoundGroupModel(int icon,int headerText, int  sondId, int  streamId,int soundLevel,  boolean playState, int whichTherapy, int whichView, String soundUniqueId, boolean isDefaultMusic) {
        this.icon = icon;
        this.soundLevel = soundLevel;
        this.headerText = headerText;
        this.streamId = streamId;
        this.sondId = sondId;
        this.playState = playState;
        this.whichTherapy = whichTherapy;
        this.whichView  = whichView;
        this.soundUniqueId = soundUniqueId;
        this.isDefaultMusic = isDefaultMusic;
    }

    /**
     * Sets only identification and file data. soundLevel stays 50, playState false and sondId the
     * default raw resource, while icon, headerText, frequencyText and streamId stay 0.
     */
    public SoundGroupModel(String headerTextString, int whichTherapy, int whichView, String soundUniqueId, String fileIcon, String fileMusic, boolean isDefaultMusic) {
        this.headerTextString = headerTextString;
        this.whichTherapy = whichTherapy;
        this.soundUniqueId = soundUniqueId;
        this.fileIcon = fileIcon;
        this.fileMusic = fileMusic;
        this.isDefaultMusic = isDefaultMusic;
        this.whichView = whichView;
    }

    /**
     * Leaves every field at its initializer or Java default.
     */
    public SoundGroupModel() {

    }

    public int getIcon_res_off() {
        return icon_res_off;
    }

    public void setIcon_res_off(int icon_res_off) {
        this.icon_res_off = icon_res_off;
    }

    public int getIcon_res_on() {
        return icon_res_on;
    }

    public void setIcon_res_on(int icon_res_on) {
        this.icon_res_on = icon_res_on;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(int soundLevel) {
        this.soundLevel = soundLevel;
    }


    public int getHeaderText() {
        return headerText;
    }

    public void setHeaderText(int headerText) {
        this.headerText = headerText;
    }

    public int getFrequencyText() {
        return frequencyText;
    }

    public void setFrequencyText(int frequencyText) {
        this.frequencyText = frequencyText;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public int getSondId() {
        return sondId;
    }

    public void setSondId(int sondId) {
        this.sondId = sondId;
    }

    public boolean isPlayState() {
        return playState;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public int getWhichTherapy() {
        return whichTherapy;
    }

    public void setWhichTherapy(int whichTherapy) {
        this.whichTherapy = whichTherapy;
    }

    public int getWhichView() {
        return whichView;
    }

    public void setWhichView(int whichView) { this.whichView = whichView; }

    public String getSoundUniqueId() {
        return soundUniqueId;
    }

    public void setSoundUniqueId(String soundUniqueId) { this.soundUniqueId = soundUniqueId; }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public String getFileMusic() {
        return fileMusic;
    }

    public void setFileMusic(String fileMusic) { this.fileMusic = fileMusic; }

    public boolean isDefaultMusic() { return isDefaultMusic; }

    public void setDefaultMusic(boolean defaultMusic) { isDefaultMusic = defaultMusic; }

    public String getHeaderTextString() { return headerTextString; }

    public void setHeaderTextString(String headerTextString) { this.headerTextString = headerTextString; }

}
