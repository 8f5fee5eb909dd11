/*
 * Realtime Database replacement: reads the JSON tree in the file that the system property
 * "firebase.database.file" names (by default the sample data stubs/database.json), afresh on each
 * read, as a server would answer.
 */
package com.google.firebase.database;

import android.net.Uri;
import android.util.Log;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * The tree is a local file already, so there is nothing more to keep; the setting is logged.
     */
    public void setPersistenceEnabled(boolean isEnabled) {
        Log.i("FirebaseDatabase", "persistence " + (isEnabled ? "on" : "off"));
    }

    /**
     * The reference points at the URL's path below its host.
     */
    public DatabaseReference getReferenceFromUrl(String url) {
        // The URL's host is ignored here; Firebase throws when the URL doesn't match the app's
        // database.
        return new DatabaseReference(Uri.parse(url).getPathSegments());
    }

    static String databaseFile() {
        return System.getProperty("firebase.database.file", "stubs/database.json");
    }
}
