/*
 * Stand-in for com.firebase:firebase-jobdispatcher's driver (stubs/, not the app's code; the
 * library is not served on Maven Central, and Google Play's scheduler isn't here). It runs the
 * jobs in this process on the main thread, as the library calls its job services: after the
 * trigger's window start, once the network is connected when a job asks for it, and again after
 * the retry strategy's back-off when the service finishes a job asking to be rescheduled.
 * Jobs live as long as the process.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class GooglePlayDriver {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** The job of each tag that is waiting or running, with its service while it runs. */
    private static final Map<String, Run> RUNS = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    void schedule(Job job) {
        synchronized (RUNS) {
            Run current = RUNS.get(job.tag);
            if (current != null) {
                if (!job.replaceCurrent) {
                    return;
                }
                current.stop();
            }
            Run run = new Run(job);
            RUNS.put(job.tag, run);
            // The job runs exactly at window start; the library's scheduler may run it anywhere in
            // the window.
            run.postAfter(job.trigger.windowStart * 1000L);
        }
    }

    final class Run implements Runnable {
        final Job job;
        int attempt;
        JobService service;
        boolean stopped;

        Run(Job job) {
            this.job = job;
        }

        void postAfter(long delayMillis) {
            HANDLER.postDelayed(this, delayMillis);
        }

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (job.needsNetwork() && !connected()) {
                retry();
                return;
            }
            try {
                service = job.service.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + job.service, e);
            }
            service.attach(context, this);
            if (!service.onStartJob(job)) {
                finished(false);
            }
        }

        void finished(boolean needsReschedule) {
            service = null;
            if (stopped) {
                return;
            }
            if (needsReschedule) {
                retry();
            } else if (job.recurring) {
                attempt = 0;
                postAfter(job.trigger.windowEnd * 1000L);
            } else {
                synchronized (RUNS) {
                    RUNS.remove(job.tag, this);
                }
            }
        }

        void retry() {
            attempt++;
            postAfter(job.retryStrategy.backoffMillis(attempt));
        }

        void stop() {
            stopped = true;
            HANDLER.removeCallbacks(this);
            if (service != null) {
                service.onStopJob(job);
                service = null;
            }
        }

        boolean connected() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            // Only network constraints are checked; charging and idle constraints are ignored,
            // unlike the library.
            return network != null && network.isConnected()
                    && ((job.constraints & Job.ON_UNMETERED_NETWORK) == 0 || !manager.isActiveNetworkMetered());
        }
    }
}
