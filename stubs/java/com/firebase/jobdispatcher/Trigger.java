/*
 * Stand-in for com.firebase:firebase-jobdispatcher's triggers (stubs/, not the app's code; the
 * library is not served on Maven Central): run now, or within a window of seconds.
 */
package com.firebase.jobdispatcher;

public final class Trigger {
    /**
     * A 0 to 30 second window here; the library's NOW is an immediate trigger.
     */
    public static final JobTrigger NOW = new JobTrigger(0, 30);

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        if (windowStart < 0 || windowEnd < windowStart) {
            throw new IllegalArgumentException("bad execution window " + windowStart + ".." + windowEnd);
        }
        return new JobTrigger(windowStart, windowEnd);
    }
}
