package com.lanrivio.sleeptherapynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrivio.sleeptherapynew.R;
import com.lanrivio.sleeptherapynew.SignInStartUpActivity;
import com.lanrivio.sleeptherapynew.TestSupport;
import com.lanrivio.sleeptherapynew.dialog.MyDialogSoundSearchAll;
import com.lanrivio.sleeptherapynew.model.AlarmModel;
import com.lanrivio.sleeptherapynew.model.AlarmModelRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The smart alarm list, its setter, and the alarm going off. */
@RunWith(RobolectricTestRunner.class)
public class SmartAlarmTest {
    private static final long WEEK = AlarmManager.INTERVAL_DAY * 7;

    private static Intent smartAlarmIntent;

    /** Therapy screen → menu "Smart alarm" → the activity it starts. */
    private static SmartAlarmActivity openSmartAlarm() {
        TherapyActivity therapy = TestSupport.startTherapy();
        assertTrue(shadowOf(therapy).clickMenuItem(R.id.action_smart_alarm));
        smartAlarmIntent = shadowOf(therapy).getNextStartedActivity();
        assertEquals(SmartAlarmActivity.class.getName(), smartAlarmIntent.getComponent().getClassName());
        return Robolectric.buildActivity(SmartAlarmActivity.class, smartAlarmIntent).setup().get();
    }

    private static View laidOut(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(SmartAlarmActivity a, int position) {
        return laidOut((RecyclerView) a.findViewById(R.id.recyclerViewAlarm), position);
    }

    private static View setter(SmartAlarmActivity a) {
        return a.alarmSetterFragment.getView();
    }

    /** + button, toggle the given days (0 = Sunday), save. */
    private static void saveNewAlarm(SmartAlarmActivity a, int... days) {
        TestSupport.click(a.findViewById(R.id.fab_alarm_add));
        ViewGroup circle = setter(a).findViewById(R.id.circularLayoutDays);
        for (int d : days) {
            TestSupport.click(circle.getChildAt(d));
        }
        TestSupport.click(setter(a).findViewById(R.id.buttonSaveAlarm));
    }

    private static List<ScheduledAlarm> scheduled(Context c) {
        return shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static RealmResults<AlarmModelRealm> stored() {
        return Realm.getDefaultInstance().where(AlarmModelRealm.class).findAll();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The scheduled alarm's intent reaches the launcher, which opens the looping alarm screen; Stop ends it. */
    @Test
    public void scheduledAlarmOpensReceiverThatLoopsUntilStop() throws Exception {
        SmartAlarmActivity smart = openSmartAlarm();
        saveNewAlarm(smart, 1);
        Intent fired = shadowOf(scheduled(smart).get(0).operation).getSavedIntent();

        SignInStartUpActivity launcher = Robolectric.buildActivity(SignInStartUpActivity.class, fired).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AlarmReceiverActivity.class.getName(), next.getComponent().getClassName());

        // A device's alarm stream is audible; Robolectric's starts at 0.
        ((AudioManager) smart.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 6, 0);
        AlarmReceiverActivity receiver = Robolectric.buildActivity(AlarmReceiverActivity.class, next).setup().get();
        Field f = AlarmReceiverActivity.class.getDeclaredField("alarmMediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(receiver);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        receiver.findViewById(R.id.stopAlarm).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(receiver.isFinishing());
    }

    /** Saved alarms are listed; the switch schedules and cancels; delete asks; the delete button, shown instead of +, removes the one being edited. */
    @Test
    public void alarmListSwitchesDeletesAndRemovesEdited() {
        SmartAlarmActivity first = openSmartAlarm();
        saveNewAlarm(first, 1, 3);
        saveNewAlarm(first, 6);

        SmartAlarmActivity smart = Robolectric.buildActivity(SmartAlarmActivity.class, smartAlarmIntent).setup().get();
        assertEquals(2, smart.alarmModelList.size());
        View row = row(smart, 0);
        assertEquals("12:00 AM", text(row, R.id.textViewAlarmTime));
        assertEquals("Select Sound", text(row, R.id.textViewSoundName));
        int on = smart.getResources().getColor(R.color.smart_alarm_text_color_2);
        assertEquals(on, ((TextView) row.findViewById(R.id.textViewMon)).getCurrentTextColor());
        assertFalse(on == ((TextView) row.findViewById(R.id.textViewTue)).getCurrentTextColor());
        assertEquals(3, scheduled(smart).size());

        int firstId = smart.alarmModelList.get(0).alarmId;
        TestSupport.click(row.findViewById(R.id.mySwitchAlarmOnOff));
        assertEquals(1, scheduled(smart).size());
        assertFalse(Realm.getDefaultInstance().where(AlarmModelRealm.class).equalTo("alarmId", firstId).findFirst().isAlarmState());
        TestSupport.click(row.findViewById(R.id.mySwitchAlarmOnOff));
        assertEquals(3, scheduled(smart).size());
        for (ScheduledAlarm alarm : scheduled(smart)) {
            assertEquals(WEEK, alarm.interval);
        }
        assertTrue(Realm.getDefaultInstance().where(AlarmModelRealm.class).equalTo("alarmId", firstId).findFirst().isAlarmState());

        TestSupport.click(row.findViewById(R.id.textViewDelete));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", text(ask.getWindow().getDecorView(), android.R.id.message));
        TestSupport.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, smart.alarmModelList.size());
        assertEquals(1, stored().size());
        assertEquals(1, scheduled(smart).size());

        View fab = smart.findViewById(R.id.fab_alarm_delete), add = smart.findViewById(R.id.fab_alarm_add);
        assertEquals(View.GONE, fab.getVisibility());
        TestSupport.click(row(smart, 0).findViewById(R.id.cardViewRootIncludeAlarm));
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(View.GONE, add.getVisibility());
        TestSupport.click(fab);
        assertEquals(0, smart.alarmModelList.size());
        assertEquals(0, stored().size());
        assertTrue(scheduled(smart).isEmpty());
        assertNull(smart.getSupportFragmentManager().findFragmentById(R.id.frameLayoutAlarm));
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    /** The setter sets time, days and a previewed sound, shows time left, saves and schedules; edits keep the row; Back/Up drop an unsaved new alarm. */
    @Test
    public void setterSetsTimeDaysAndSoundThenSaves() throws Exception {
        SmartAlarmActivity smart = openSmartAlarm();
        TestSupport.click(smart.findViewById(R.id.fab_alarm_add));
        View s = setter(smart);
        ((SeekBar) s.findViewById(R.id.seekBarHour)).setProgress(6);
        ((SeekBar) s.findViewById(R.id.seekBarMinute)).setProgress(30);
        TestSupport.click(s.findViewById(R.id.textViewSetterAmPm));
        assertEquals("7:30", text(s, R.id.textViewSetterTime));
        assertEquals("PM", text(s, R.id.textViewSetterAmPm));
        assertEquals("No day chosen", text(s, R.id.textViewTimeLeft));
        TestSupport.click(((ViewGroup) s.findViewById(R.id.circularLayoutDays)).getChildAt(3));
        assertTrue(text(s, R.id.textViewTimeLeft).matches("\\d+d \\d+h \\d+m"));

        TestSupport.click(s.findViewById(R.id.textViewSetterSound));
        MyDialogSoundSearchAll picker = (MyDialogSoundSearchAll) ShadowDialog.getLatestDialog();
        RecyclerView sounds = picker.findViewById(R.id.recyclerViewAudioSearchAll);
        assertEquals(40, sounds.getAdapter().getItemCount());
        View pick = laidOut(sounds, 2);
        String name = text(pick, R.id.textViewTitle);
        TestSupport.click(pick.findViewById(R.id.linearLayoutSearchAllRow));
        Field f = MyDialogSoundSearchAll.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        MediaPlayer preview = (MediaPlayer) f.get(picker);
        ShadowLooper.idleMainLooper();
        assertTrue(preview.isPlaying() && preview.isLooping());
        assertEquals(name, text(s, R.id.textViewSetterSound));
        picker.dismiss();

        TestSupport.click(s.findViewById(R.id.buttonSaveAlarm));
        assertNull(smart.getSupportFragmentManager().findFragmentById(R.id.frameLayoutAlarm));
        View row = row(smart, 0);
        assertEquals("7:30 PM", text(row, R.id.textViewAlarmTime));
        assertEquals(name, text(row, R.id.textViewSoundName));
        AlarmModelRealm saved = stored().get(0);
        assertEquals("7:30 PM", saved.getTime());
        assertEquals(Arrays.asList(false, false, false, true, false, false, false), saved.getDays());
        assertEquals(1, scheduled(smart).size());
        assertEquals(saved.getAlarmId() * 10 + 4, shadowOf(scheduled(smart).get(0).operation).getRequestCode());

        TestSupport.click(row.findViewById(R.id.cardViewRootIncludeAlarm));
        assertEquals("7:30", text(setter(smart), R.id.textViewSetterTime));
        smart.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, smart.alarmModelList.size());

        TestSupport.click(smart.findViewById(R.id.fab_alarm_add));
        assertEquals(2, smart.alarmModelList.size());
        smart.onBackPressed();
        ShadowLooper.idleMainLooper();
        TestSupport.click(smart.findViewById(R.id.fab_alarm_add));
        smart.onSupportNavigateUp();
        ShadowLooper.idleMainLooper();
        assertEquals(1, smart.alarmModelList.size());
        assertEquals(1, stored().size());
        assertNull(smart.getSupportFragmentManager().findFragmentById(R.id.frameLayoutAlarm));
    }

    /** Rules: minutes until the alarm (later today, later this week, wrap to next week, no day = -1), also in the morning of a locale without "AM"; 12 AM / 12 PM in minutes since midnight. */
    @Test
    public void minutesUntilAlarm() {
        SmartAlarmActivity a = openSmartAlarm();
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            int offset = Math.floorMod(6 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
            Locale.setDefault(Locale.KOREA);
            Calendar soon = Calendar.getInstance();
            soon.add(Calendar.MINUTE, 2);
            String time = new SimpleDateFormat("h:mm a", Locale.US).format(soon.getTime());
            int minutes = a.calculateAbsoluteTimeDifference(new AlarmModel(time, a.createDaysWise(soon.get(Calendar.DAY_OF_WEEK) - 1)));
            assertTrue(time + " in " + minutes, minutes == 1 || minutes == 2);
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
        List<Boolean> wednesday = a.createDaysWise(3);
        assertEquals(30, a.calculateDifference(600, 630, wednesday, 3));
        assertEquals(2 * 1440 + 30, a.calculateDifference(600, 630, wednesday, 1));
        assertEquals(5 * 1440, a.calculateDifference(600, 600, a.createDaysWise(1), 3));
        assertEquals(7 * 1440 - 60, a.calculateDifference(600, 540, wednesday, 3));
        assertEquals(-1, a.calculateDifference(600, 630, Collections.nCopies(7, false), 3));
        assertEquals(15, a.getAbsoluteTime(12, 15, true));
        assertEquals(735, a.getAbsoluteTime(12, 15, false));
    }

    /** Rules: request codes alarmId*10 + k (Sunday 1 … Saturday 7) and their cancelling; an alarm with no day is saved but schedules nothing. */
    @Test
    public void requestCodesAndCancellingAndNoDay() {
        SmartAlarmActivity a = openSmartAlarm();
        saveNewAlarm(a);
        assertEquals(1, stored().size());
        assertTrue(scheduled(a).isEmpty());

        AlarmModel tuesdaySaturday = new AlarmModel("7:00 AM", Arrays.asList(false, false, true, false, false, false, true));
        tuesdaySaturday.alarmId = 3;
        a.setAlarmForAlarmModel(tuesdaySaturday);
        Set<Integer> codes = new HashSet<>();
        for (ScheduledAlarm alarm : scheduled(a)) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        assertEquals(new HashSet<>(Arrays.asList(33, 37)), codes);
        a.cancelAlarmForAlarmModel(tuesdaySaturday);
        assertTrue(scheduled(a).isEmpty());
    }
}
