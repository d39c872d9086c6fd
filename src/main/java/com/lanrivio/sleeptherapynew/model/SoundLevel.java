/*
 * Wraps one public integer level, which starts at 12 when constructed.
 */
package com.lanrivio.sleeptherapynew.model;

public class SoundLevel{

    public int level;

    public SoundLevel() {
        this.level = 12;
    }
}
