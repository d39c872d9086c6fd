/*
 * A WakefulBroadcastReceiver whose onReceive leaves the context and intent untouched.
 */
package com.lanrivio.sleeptherapynew.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
