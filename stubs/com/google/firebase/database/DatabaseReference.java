// Stand-in for Firebase's com.google.firebase.database.DatabaseReference: a path in the in-memory tree; see README.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

/**
 * Holds data in an in-memory tree, not on a server; setValue returns void, not Firebase's Task,
 * and reads never call onCancelled.
 */
public class DatabaseReference {
    private static long lastPushKey;

    private final FirebaseDatabase db;
    private final DatabaseReference parent;
    private final String key;

    DatabaseReference(FirebaseDatabase db, DatabaseReference parent, String key) {
        this.db = db;
        this.parent = parent;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(db, this, name);
    }

    public DatabaseReference push() {
        return child(newPushKey());
    }

    public void setValue(Object value) {
        write(DataSnapshot.copy(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(key, DataSnapshot.copy(read())));
            }
        });
    }

    private Object read() {
        if (parent == null) {
            return db.root;
        }
        Object p = parent.read();
        return p instanceof Map ? ((Map<?, ?>) p).get(key) : null;
    }

    @SuppressWarnings("unchecked")
    private void write(Object value) {
        if (parent == null) {
            db.root = value;
            return;
        }
        Object p = parent.read();
        if (!(p instanceof Map)) {
            p = new TreeMap<String, Object>();
            parent.write(p);
        }
        if (value == null) {
            ((Map<String, Object>) p).remove(key);
        } else {
            ((Map<String, Object>) p).put(key, value);
        }
    }

    // Unique, time-ordered key: the clock in ms times 1000, plus one for each key in the same ms.
    private static synchronized String newPushKey() {
        // Keys are a dash and 15 hex digits, unlike Firebase's 20-character push IDs.
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis() * 1000);
        return String.format("-%015x", lastPushKey);
    }
}
