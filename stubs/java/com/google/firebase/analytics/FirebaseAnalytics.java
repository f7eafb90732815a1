// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served on Maven
// Central). It keeps the screen each activity reports; nothing is sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private String currentScreen;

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
        currentScreen = screenName != null ? screenName : (screenClass != null ? screenClass : activity.getClass().getSimpleName());
    }
}
