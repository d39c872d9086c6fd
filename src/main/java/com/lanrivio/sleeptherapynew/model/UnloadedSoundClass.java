/*
 * Groups a therapy, a view and a sound level as three package-private ints set by the constructor;
 * the class has no accessors.
 */
package com.lanrivio.sleeptherapynew.model;

public class UnloadedSoundClass {

    int whichTherapy;
    int whichView;
    int soundLevel;

    public UnloadedSoundClass(int whichTherapy, int whichView, int soundLevel) {
        this.whichTherapy = whichTherapy;
        this.whichView = whichView;
        this.soundLevel = soundLevel;
    }
}
