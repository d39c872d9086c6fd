/*
 * Integer ids for therapy kinds, 0 to 8 without gaps, with ADVERTISEMENT taking the last value.
 */
package com.lanrivio.sleeptherapynew.utils;

public class TherapyIdentifier {
    public static final int ROMANTIC = 0;
    public static final int RELAX = 1;
    public static final int STUDY = 2;
    public static final int YOGA = 3;
    public static final int SLEEP = 4;
    public static final int PARTY = 5;
    public static final int FREASH_BREAK_UP = 6;
    public static final int NATURE = 7;
    public static final int ADVERTISEMENT = 8;

}
