/*
 * Holds one sound entry as a Realm-managed object: its icons, sound level, header and frequency
 * text, stream and sound ids, play state, the therapy and view it belongs to, a unique id, and
 * optional icon and music file names. Each constructor first writes the same defaults as the
 * no-argument one and then copies its arguments over them, so any field a constructor does not
 * take keeps its default. Fields are public, so callers can read or write them directly as well as
 * through the getters and setters.
 */
package com.lanrivio.sleeptherapynew.model;

import com.lanrivio.sleeptherapynew.R;

import io.realm.RealmObject;

public class SoundGroupModelRealm extends RealmObject {

    /**
     * icon_res_off and icon_res_on hold the same drawable unless a constructor argument or a
     * setter changes them.
     */
    public int icon_res_off;
    public int icon_res_on;
    public int icon;
    public int soundLevel;
    public int headerText;
    public String headerTextString;
    public int frequencyText;
    public int streamId;
    public int sondId;
    public boolean playState;
    public int whichTherapy;
    public int whichView;
    public String soundUniqueId;
    public String fileIcon; //icon file name
    public String fileMusic; //music file name
    public boolean isDefaultMusic;

    /**
     * Realm needs a public no-argument constructor to create instances. The values set here are
     * the defaults every other constructor starts from: sound level 50, the fruit_dance raw
     * resource, not playing and not default music. Fields not set here start at 0, false or null.
     */
    public SoundGroupModelRealm() {
        icon_res_off = R.drawable.headache_white64;
        icon_res_on = R.drawable.headache_white64;
        soundLevel = 50;
        sondId = R.raw.fruit_dance;
        playState = false;
        isDefaultMusic = false;
    }

    /**
     * Sets every field except headerTextString, fileIcon and fileMusic, which stay null. The int
     * arguments run soundLevel, headerText, frequencyText, streamId, sondId. The next constructor
     * takes these ints in a different order, and because they are all int, a call with them
     * swapped still compiles.
     */
    public SoundGroupModelRealm(int icon_res_off, int icon_res_on, int icon, int soundLevel, int headerText, int frequencyText, int streamId, int sondId, boolean playState, int whichTherapy, int whichView, String soundUniqueId, boolean isDefaultMusic) {
        this.icon_res_off = R.drawable.headache_white64;
        this.icon_res_on = R.drawable.headache_white64;
        this.soundLevel = 50;
        this.sondId = R.raw.fruit_dance;
        this.playState = false;
        this.isDefaultMusic = false;

        this.icon_res_off = icon_res_off;
        this.icon_res_on = icon_res_on;
        this.icon = icon;
        this.soundLevel = soundLevel;
        this.headerText = headerText;
        this.frequencyText = frequencyText;
        this.streamId = streamId;
        this.sondId = sondId;
        this.playState = playState;
        this.whichTherapy = whichTherapy;
        this.whichView = whichView;
        this.soundUniqueId = soundUniqueId;

        this.isDefaultMusic = isDefaultMusic;
    }

    /**
     * Like the previous constructor but with no separate icon argument: icon is copied from
     * icon_res_on. The int arguments run headerText, frequencyText, sondId, streamId, soundLevel,
     * so the sound level comes last.
     */
    public SoundGroupModelRealm(int icon_res_off, int icon_res_on, int headerText, int frequencyText, int sondId, int streamId, int soundLevel, boolean playState, int whichTherapy, int whichView, String soundUniqueId, boolean isDefaultMusic) {
        this.icon_res_off = R.drawable.headache_white64;
        this.icon_res_on = R.drawable.headache_white64;
        this.soundLevel = 50;
        this.sondId = R.raw.fruit_dance;
        this.playState = false;
        this.isDefaultMusic = false;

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
        this.whichView = whichView;
        this.soundUniqueId = soundUniqueId;

        this.isDefaultMusic = isDefaultMusic;
    }

    /**
     * Takes a single icon and no on/off icons or frequency text, so icon_res_off and icon_res_on
     * stay at R.drawable.headache_white64 and frequencyText stays 0. For example, passing
     * soundLevel 30 and playState true gives soundLevel 30 and playState true. Both on/off icons
     * equal the default drawable, and headerTextString, fileIcon and fileMusic are null.
     */
    public SoundGroupModelRealm(int icon, int headerText, int sondId, int streamId, int soundLevel, boolean playState, int whichTherapy, int whichView, String soundUniqueId, boolean isDefaultMusic) {
        this.icon_res_off = R.drawable.headache_white64;
        this.icon_res_on = R.drawable.headache_white64;
        this.soundLevel = 50;
        this.sondId = R.raw.fruit_dance;
        this.playState = false;
        this.isDefaultMusic = false;

        this.icon = icon;
        this.soundLevel = soundLevel;
        this.headerText = headerText;
        this.streamId = streamId;
        this.sondId = sondId;
        this.playState = playState;
        this.whichTherapy = whichTherapy;
        this.whichView = whichView;
        this.soundUniqueId = soundUniqueId;

        this.isDefaultMusic = isDefaultMusic;
    }

    /**
     * Builds an entry that names its icon and music by file name and carries header text both as
     * an int and as a string. No icon ids are taken, so icon stays 0 and both on/off icons keep
     * the default drawable.
     */
    public SoundGroupModelRealm(int soundLevel, int headerText, String headerTextString, int frequencyText, int streamId, int sondId, boolean playState, int whichTherapy, int whichView, String soundUniqueId, String fileIcon, String fileMusic, boolean isDefaultMusic) {
        this.icon_res_off = R.drawable.headache_white64;
        this.icon_res_on = R.drawable.headache_white64;
        this.soundLevel = 50;
        this.sondId = R.raw.fruit_dance;
        this.playState = false;
        this.isDefaultMusic = false;

        this.soundLevel = soundLevel;
        this.headerText = headerText;
        this.headerTextString = headerTextString;
        this.frequencyText = frequencyText;
        this.streamId = streamId;
        this.sondId = sondId;
        this.playState = playState;
        this.whichTherapy = whichTherapy;
        this.whichView = whichView;
        this.soundUniqueId = soundUniqueId;
        this.fileIcon = fileIcon;
        this.fileMusic = fileMusic;

        this.isDefaultMusic = isDefaultMusic;
    }

    public String getHeaderTextString() {
        return headerTextString;
    }

    public void setHeaderTextString(String headerTextString) {
        this.headerTextString = headerTextString;
    }

    public boolean isDefaultMusic() {
        return isDefaultMusic;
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

    /**
     * isPlayState and getPlayState both return playState, so either spelling reads the same field.
     */
    public boolean isPlayState() {
        return playState;
    }

    public boolean getPlayState() {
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

    public void setWhichView(int whichView) {
        this.whichView = whichView;
    }

    public String getSoundUniqueId() {
        return soundUniqueId;
    }

    public void setSoundUniqueId(String soundUniqueId) {
        this.soundUniqueId = soundUniqueId;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public void setFileIcon(String fileIcon) {
        this.fileIcon = fileIcon;
    }

    public String getFileMusic() {
        return fileMusic;
    }

    public void setFileMusic(String fileMusic) {
        this.fileMusic = fileMusic;
    }

    /**
     * Returns the same field as isDefaultMusic(); setDefaultMusic below writes it.
     */
    public boolean getIsDefaultMusic() {
        return isDefaultMusic;
    }
    public void setDefaultMusic(boolean isDefaultMusic) {
        this.isDefaultMusic = isDefaultMusic;
    }
}
