/*
 * Stand-in for com.firebase:firebase-jobdispatcher's retry strategy (stubs/, not the app's code;
 * the library is not served on Maven Central): the back-off before a job that asked to be
 * rescheduled runs again, doubling from 30 seconds up to an hour.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    /**
     * Only the exponential default here; the library also has DEFAULT_LINEAR.
     */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30, 3600);

    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    long backoffMillis(int attempt) {
        long seconds = Math.min((long) initialBackoffSeconds << Math.min(attempt - 1, 20), maximumBackoffSeconds);
        return seconds * 1000L;
    }
}
