/*
 * Counter of running sounds, starting at zero with isPlaying true.
 */
package com.lanrivio.sleeptherapynew.model;

public class RunningSoundsCount {
    public int totalRunningSound;
    public boolean isPlaying;

    public RunningSoundsCount() {
        totalRunningSound = 0;
        isPlaying = true;
    }
}
