// Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase: one in-memory data tree per app; see README.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import java.util.TreeMap;

public class FirebaseDatabase {
    private static Application app;
    private static FirebaseDatabase instance;

    // The tree: a node with children is a TreeMap<String, Object>, anything else is a leaf value.
    Object root = new TreeMap<String, Object>();

    // One tree per Application: a new app run (or Robolectric test) starts empty.
    public static synchronized FirebaseDatabase getInstance() {
        Application a = ActivityThread.currentApplication();
        if (instance == null || a != app) {
            app = a;
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, null, null);
    }
}
