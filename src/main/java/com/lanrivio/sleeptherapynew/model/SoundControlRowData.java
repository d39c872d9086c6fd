/*
 * Data for one sound control row: an image resource id, a sound name and an int seek-bar label,
 * all set in the constructor and changeable through setters.
 */
package com.lanrivio.sleeptherapynew.model;

public class SoundControlRowData {


    /**
     * Fields are package-private, so code outside the model package uses the accessors.
     */
    int imageId;
    String soundName;
    int seekBarLabel;

    public SoundControlRowData(int imageId, String soundName, int seekBarLabel) {
        this.imageId = imageId;
        this.soundName = soundName;
        this.seekBarLabel = seekBarLabel;
    }




    public int getImageId() {
        return imageId;
    }

    public String getSoundName() {
        return soundName;
    }

    public int getSeekBarLabel() {
        return seekBarLabel;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setSeekBarLabel(int seekBarLabel) {
        this.seekBarLabel = seekBarLabel;
    }
}
