/*
 * Feeds remote messages straight into the messaging service and checks the notification it posts,
 * the sound it plays, the broadcast that opens the app and the logged token. A media info provider
 * records every data source the shadow player is asked to load, so the notification sound can be
 * found among them. The posted notification is read back under one fixed id, so the second
 * message's notification is read from the same slot.
 */
package com.lanrivio.sleeptherapynew.firebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lanrivio.sleeptherapynew.SignInStartUpActivity;
import com.lanrivio.sleeptherapynew.notification.NotificationListenerFireBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Id under which the test looks up the service's notification.
     */
    private static final int ID = 84488449;

    /** A push shows a plain or a link notification with its sound; "open" opens the app; a new token is logged. */
    @Test
    public void pushMessageNotifiesPlaysSoundOpensAppAndLogsToken() {
        List<DataSource> played = new ArrayList<>();
        // Records every source and answers 1000 ms of media info for each, so any source the
        // service plays can load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage("sender", Map.of("body", "Sleep well")));
        Notification plain = shadowOf(manager).getNotification(ID);
        assertEquals("Sleep well", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SignInStartUpActivity.class.getName(), shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
        // The sound is the raw resource "notification", addressed by an android.resource URI with
        // the app's package name.
        assertTrue(played.contains(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/raw/notification"))));

        // Adding a "link" entry turns the content intent into an ACTION_VIEW on that URL.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("body", "News", "link", "http://127.0.0.1/news")));
        Intent link = shadowOf(shadowOf(manager).getNotification(ID).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/news", link.getDataString());

        // The broadcast with what set to "open" must start the sign-in activity and remove the
        // notification; the idle lets the receiver run.
        app.sendBroadcast(new Intent(app, NotificationListenerFireBase.class).putExtra("what", "open"));
        ShadowLooper.idleMainLooper();
        assertEquals(SignInStartUpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(manager).getNotification(ID));

        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The refreshed token must be logged under the tag "ContentValues" with the prefix
        // "Refreshed token: ".
        assertTrue(ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(l -> l.msg.equals("Refreshed token: " + token)));
    }

    /** Rule: extractUrls gives the first URL in a text, or "" when there is none. */
    @Test
    public void extractUrlsGivesFirstUrlOrNothing() {
        // The first match wins and keeps its query string, and the second URL is ignored; text
        // with no URL gives "" and not null.
        assertEquals("https://127.0.0.1/a?b=1", MyFirebaseMessagingService.extractUrls("see https://127.0.0.1/a?b=1 or http://127.0.0.1/c"));
        assertEquals("", MyFirebaseMessagingService.extractUrls("no link here"));
    }
}
