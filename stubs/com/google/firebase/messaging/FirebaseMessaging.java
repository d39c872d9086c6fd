// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging: remembers the app's topic subscriptions; see README.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static Application app;
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    // One instance per Application: a new app run (or Robolectric test) starts with no topics.
    public static synchronized FirebaseMessaging getInstance() {
        Application a = ActivityThread.currentApplication();
        if (instance == null || a != app) {
            app = a;
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /**
     * A test hook; Firebase's class has no such method.
     */
    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
