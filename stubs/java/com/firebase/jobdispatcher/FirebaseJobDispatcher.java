/*
 * Stand-in for com.firebase:firebase-jobdispatcher (stubs/, not the app's code): the library is
 * not served on Maven Central. This is the dispatcher the app's job services are scheduled with;
 * it hands each job to the driver, which runs it in this process.
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; with replace-current it takes the place of a pending job of the same tag. */
    public void mustSchedule(Job job) {
        // Nothing is validated here; the library's mustSchedule throws when scheduling fails.
        driver.schedule(job);
    }
}
