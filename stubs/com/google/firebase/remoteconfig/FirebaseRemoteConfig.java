/*
 * Remote Config replacement: the "server" is the JSON object in the file that the system property
 * "firebase.remoteconfig.file" names. Defaults hold until a successful fetch is activated.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        defaults.putAll(defaultsMap);
        return Tasks.forResult(null);
    }

    /**
     * Reads the server's values; the task fails when the file is not set or can't be read.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // minimumFetchIntervalInSeconds is ignored, so every call reads the file again, unlike
        // Remote Config, which answers from its cache within that interval.
        String file = System.getProperty("firebase.remoteconfig.file");
        try {
            if (file == null) {
                throw new FileNotFoundException("no Remote Config file is set");
            }
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            fetched.clear();
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                fetched.put(key, values.get(key));
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> activate() {
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(true);
    }

    public boolean getBoolean(String key) {
        // Only the text "true", in any letter case, reads as true here; Remote Config also accepts
        // values such as 1, yes and on.
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
