/*
 * Realtime Database replacement: why a read failed.
 */
package com.google.firebase.database;

/**
 * Unlike Firebase's DatabaseError, this stub carries no error code, only message and details.
 */
public class DatabaseError {

    private final String message;
    private final String details;

    DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
