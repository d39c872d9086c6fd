// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: one random token per app; see README.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;

import java.util.UUID;

/**
 * Token: a random UUID, lost between app runs, unlike Firebase's.
 */
public class FirebaseInstanceId {
    private static Application app;
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        Application a = ActivityThread.currentApplication();
        if (instance == null || a != app) {
            app = a;
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
