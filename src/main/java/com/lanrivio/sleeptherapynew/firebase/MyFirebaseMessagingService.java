/*
 * Handles incoming push messages. It reads "body" and "link" from the data payload and builds a
 * notification from them. It shows a link notification when the link is non-empty and a normal one
 * otherwise, then plays a sound bundled with the app. A static helper returns the first URL-like
 * substring found in a string.
 */
package com.lanrivio.sleeptherapynew.firebase;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanrivio.sleeptherapynew.notification.NotificationFirebase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param message The message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("ContentValues", "From: " + message.getFrom());

        String body = message.getData().get("body");
        String link = message.getData().get("link");

        NotificationFirebase notification = new NotificationFirebase(this, body, link);

        // A missing link (null) and an empty string both fall through to the normal notification.
        if (link != null && link.length() > 0) {
            notification.showLinkNotification();
        } else {
            notification.showNormalNotification();
        }

        playNotificationSound();
    }

    public void playNotificationSound() {

        try {
            // Points at a raw resource named "notification" in this app's own package. Any failure
            // here, including a null ringtone, is caught and only printed.
            Uri notificationSound = Uri.parse("android.resource://"
                    + getApplication().getPackageName() + "/raw/" + "notification");
            Ringtone r = RingtoneManager.getRingtone(getApplication(), notificationSound);
            r.play();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String extractUrls(String input) {
        List<String> result = new ArrayList<String>();
        Pattern pattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return input.substring(matcher.start(0), matcher.end(0));
        }
        return "";
    }
}
