// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served on
// Maven Central). It keeps the collection switch the app sets at start-up; nothing is sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /**
     * Off until set; the library follows the app's data collection setting, on by default.
     */
    private volatile boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** A message that a crash report would carry: written to the device log while collection is on. */
    public void log(String message) {
        if (collectionEnabled) {
            android.util.Log.i("FirebaseCrashlytics", message);
        }
    }
}
