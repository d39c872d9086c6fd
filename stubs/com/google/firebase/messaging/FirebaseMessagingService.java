// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: the service a push message is delivered to; see README.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Nothing in these stubs ever calls this.
     */
    public void onMessageReceived(RemoteMessage message) {
    }
}
