/*
 * Shared constants: outbound page links, a run of int codes, duration labels and VIBRATION_TIME.
 */
package com.lanrivio.sleeptherapynew.utils;

public class Constants {

    /**
     * Fixed external page links.
     */
    public static final String FACEBOOK_LINK = "https://facebook.com/ExamplePage";
    public static final String TWITTER_LINK = "https://twitter.com/ExamplePage";
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.lanrivio.sleeptherapynew";

    /**
     * The codes run from 0 to 14 without gaps or repeats; a new code would need a value not yet
     * used, such as 15.
     */
    public static final int SET_CLOCK_TEXT = 0;
    public static final int SET_VOLUME_CONTROL_LAYOUT = 1;
    public static final int TOGGLE_BOTTOM_SHEET = 2;
    public static final int STOP_ALL_SOUNDS = 3;
    public static final int  UPDATE_REMAINING_TIME= 4;
    public static final int EDIT_BUTTON_CLICKED=5;
    public static final int SET_AM_PM=6;
    public static final int SET_CIR_SEEK_BAR_MINUTE=7;
    public static final int SET_CIR_SEEK_BAR_HOUR=8;
    public static final int SET_MINUTE=9;
    public static final int SET_HOUR=10;
    public static final int SET_TIME_DIFF_INDICATOR=11;
    public static final int NOTIFY_RECYCLER_VIEW_ALARM=12;
    public static final int SET_ALARM_SOUND_NAME=13;
    public static final int VIBRATE=14;
    /**
     * Labels are stored exactly as written, including the singular "2 hour" and "3 hour".
     */
    public static final String Min5="5 min";
    public static final String Min10="10 min";
    public static final String Min15="15 min";
    public static final String Min20="20 min";
    public static final String Min30="30 min";
    public static final String Min45="45 min";
    public static final String Hour1="1 hour";
    public static final String Hour2="2 hour";
    public static final String Hour3="3 hour";
    public static final String Always="Always";


    public static final int  VIBRATION_TIME = 50;
}
