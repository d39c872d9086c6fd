// Stand-in for Firebase's com.google.firebase.database.ValueEventListener: receives a node's data; see README.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
