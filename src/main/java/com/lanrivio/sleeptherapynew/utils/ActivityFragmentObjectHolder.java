/*
 * Static slots for the live therapy activity and music fragment; the notification receivers treat
 * a null fragment as nothing to control.
 */
package com.lanrivio.sleeptherapynew.utils;

import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.fragment.MusicTherapyFragment;

public class ActivityFragmentObjectHolder {
    public static TherapyActivity therapyActivity;
    public static MusicTherapyFragment musicTherapyFragment;
}
