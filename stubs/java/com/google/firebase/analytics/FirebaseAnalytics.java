// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served on Maven
// Central). It keeps the screen each activity reports, the events logged and the user id and
// properties set; nothing is sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private String currentScreen;
    private String userId;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records the screen the activity shows, under the class name when screenClass is null. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        // The library keeps name and class apart; here a null name falls back to the class.
        currentScreen = screenName != null ? screenName : (screenClass != null ? screenClass : activity.getClass().getSimpleName());
    }

    /** Records the event name; its parameters go nowhere. */
    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
