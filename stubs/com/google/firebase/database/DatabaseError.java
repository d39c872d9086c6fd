// Stand-in for Firebase's com.google.firebase.database.DatabaseError: why a read was cancelled; see README.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
