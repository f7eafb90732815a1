/*
 * Stand-in for com.firebase:firebase-jobdispatcher's trigger (stubs/, not the app's code; the
 * library is not served on Maven Central): the window, in seconds from scheduling, in which a job
 * runs. The driver runs it at the window's start.
 */
package com.firebase.jobdispatcher;

/**
 * The library's trigger is abstract, with immediate, window and content-URI kinds; this is only a
 * window.
 */
public final class JobTrigger {
    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
