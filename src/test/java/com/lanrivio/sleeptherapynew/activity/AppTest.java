package com.lanrivio.sleeptherapynew.activity;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.NotificationManager;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The app's start creates both notification channels and subscribes to the push topic. */
    @Test
    public void appStartCreatesChannelsAndSubscribesToTopic() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channel1").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("channel2").getImportance());
        assertEquals(Set.of("SleepTherapy"), FirebaseMessaging.getInstance().getSubscribedTopics());
    }
}
