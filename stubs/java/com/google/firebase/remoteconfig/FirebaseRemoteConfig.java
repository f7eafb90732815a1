// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served on Maven
// Central). It keeps the in-app defaults, the last fetched values and the active values the way
// the library does; there is no Remote Config backend here, so a fetch brings no new values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; true when that changed the active values. */
    public synchronized Task<Boolean> activate() {
        // True only when values differ; the library answers true whenever it activates a fetch not
        // yet activated, equal or not.
        boolean changed = !active.equals(fetched);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized Task<Void> fetch() {
        return Tasks.forResult(null);
    }
}
