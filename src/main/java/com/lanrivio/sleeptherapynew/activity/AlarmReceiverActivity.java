package com.lanrivio.sleeptherapynew.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanrivio.sleeptherapynew.R;

public class AlarmReceiverActivity extends Activity {
    private MediaPlayer alarmMediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar while the alarm shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_alarm_receiver);
        if (getIntent().getIntExtra("i", -1) != -1) {
            Toast.makeText(this, "Hi received 1", Toast.LENGTH_LONG).show();
        }
        findViewById(R.id.stopAlarm).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Assumes playAlarm already assigned the player; it is created before the touch
                // listener can fire.
                AlarmReceiverActivity.this.alarmMediaPlayer.stop();
                AlarmReceiverActivity.this.finish();
                // Returning false leaves the touch unconsumed so the button still handles it
                // normally.
                return false;
            }
        });
        playAlarm(this);
    }

    private void playAlarm(Context context) {
        // Assigned first so the stop button always has a player to stop, even when the alarm
        // stream is muted and nothing plays.
        this.alarmMediaPlayer = new MediaPlayer();
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A muted alarm stream skips playback entirely.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                // MediaPlayer.create returns an already prepared player, replacing the idle one
                // made above, which is released.
                this.alarmMediaPlayer.release();
                this.alarmMediaPlayer = MediaPlayer.create(this, R.raw.oriental_om);
                this.alarmMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // A partial wake lock keeps the CPU running while the alarm loops.
                        AlarmReceiverActivity.this.alarmMediaPlayer.setWakeMode(AlarmReceiverActivity.this, PowerManager.PARTIAL_WAKE_LOCK);
                        AlarmReceiverActivity.this.alarmMediaPlayer.setLooping(true);
                        AlarmReceiverActivity.this.alarmMediaPlayer.start();
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("OOPS");
        }
    }

    @Override
    protected void onDestroy() {
        // Null only when the alarm sound could not be loaded.
        if (this.alarmMediaPlayer != null) {
            this.alarmMediaPlayer.release();
        }
        super.onDestroy();
    }

    private Uri getAlarmUri() {
        // Falls back from alarm to notification to ringtone, returning the first default that
        // exists.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null && (alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) == null) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        return alert;
    }
}
