/*
 * Stand-in for com.firebase:firebase-jobdispatcher's job service (stubs/, not the app's code; the
 * library is not served on Maven Central): the base of the app's job services, which the driver
 * (GooglePlayDriver) creates and calls on the main thread.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    private GooglePlayDriver.Run run;

    /** Starts the job; true when it goes on in the background and ends with {@link #jobFinished}. */
    public abstract boolean onStartJob(JobParameters job);

    /** Stops a running job; the driver drops it (a newer job of the same tag replaces it). */
    public abstract boolean onStopJob(JobParameters job);

    /** Ends the running job; with needsReschedule it runs again after the retry strategy's back-off. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        run.finished(needsReschedule);
    }

    final void attach(Context context, GooglePlayDriver.Run run) {
        attachBaseContext(context);
        this.run = run;
    }

    /**
     * Null here; the library's service answers with the binder its driver calls.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
