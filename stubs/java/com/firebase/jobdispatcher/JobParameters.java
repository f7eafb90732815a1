/*
 * Stand-in for com.firebase:firebase-jobdispatcher's job parameters (stubs/, not the app's code;
 * the library is not served on Maven Central): what a job service is handed when its job runs.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * The library's interface also gives the tag, trigger and constraints; this one only the extras.
 */
public interface JobParameters {
    /** The extras the job was scheduled with, or null. */
    Bundle getExtras();
}
