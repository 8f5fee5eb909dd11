/*
 * Realtime Database replacement: a path in the JSON tree. A read answers on the main thread with
 * the node at that path, or with an empty snapshot when there is none.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class DatabaseReference {

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = read();
                } catch (IOException | JSONException e) {
                    // A missing or malformed file is reported through onCancelled here; the real
                    // database calls onCancelled when the server fails or refuses the read, such
                    // as by its rules.
                    listener.onCancelled(new DatabaseError("Could not read the database",
                            FirebaseDatabase.databaseFile() + ": " + e.getMessage()));
                    return;
                }
                listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node));
            }
        });
    }

    private Object read() throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get(FirebaseDatabase.databaseFile())), StandardCharsets.UTF_8);
        Object node = new JSONTokener(text).nextValue();
        for (String key : path) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else if (node instanceof JSONArray && key.matches("\\d+")) {
                node = ((JSONArray) node).opt(Integer.parseInt(key));
            } else {
                node = null;
            }
        }
        return node == JSONObject.NULL ? null : node;
    }
}
