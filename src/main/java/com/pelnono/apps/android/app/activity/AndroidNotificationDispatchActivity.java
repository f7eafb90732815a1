/*
 * Invisible relay that runs when a notification is tapped. It reads the notification's extras,
 * marks the notification, its stack, any user activity and any keyword alert as read through
 * injected tasks, and records the click. It then starts the stored destination intents as a new
 * task and finishes itself. onCreate() and onNewIntent() both route through dispatchIntent() and
 * then make sure the activity finishes.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.preisjaeger.R;

import app.activity.base.BaseActivity;
import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.task.LocalThreadRemovalTask;
import app.task.LocalThreadUpdateTask;
import app.task.NotificationPayloadTask;
import app.task.StackPayloadTask;
import app.notifications.work.PressedNotificationReporter;

import java.util.ArrayList;

/**
 * Dispatch point from a notification to the proper activity.
 */
public class AndroidNotificationDispatchActivity extends BaseActivity {

    /**
     * This field and the four tasks below are filled by the inject call in onCreate(), before any
     * dispatch uses them.
     */
    public PressedNotificationReporter notificationTracker;
    public NotificationPayloadTask markNotificationReadTask;
    public StackPayloadTask markStackReadTask;
    public LocalThreadUpdateTask markUserActivityReadTask;
    public LocalThreadRemovalTask markKeywordAlertReadTask;

    public final void dispatchIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        intent.toString();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // Both the notification id and stack id keys must be present, even if empty, or nothing is
        // dispatched.
        boolean containsIds = extras.containsKey("com.preisjaeger.extra:notification_id")
                && extras.containsKey("com.preisjaeger.extra:notification_stack_id");

        if (!containsIds) {
            finish();
            return;
        }
        try {
            ArrayList<Intent> intentsList
                    = extras.getParcelableArrayList("com.preisjaeger.extra:notification_destination_intent");
            // A missing or empty destination list is reported, and MainActivity with CLEAR_TOP is
            // opened instead, so a tap always leads somewhere.
            if (intentsList == null || intentsList.size() == 0) {
                AppUtils.reportError(new Exception("empty intents in a notification"));
                intentsList = new ArrayList<>(1);
                Intent mainIntent = MainActivity.createIntent(this);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentsList.add(mainIntent);
            }
            Intent[] intents = intentsList.toArray(new Intent[intentsList.size()]);

            String notificationId = extras.getString("com.preisjaeger.extra:notification_id");
            // Each non-empty id is marked read and gets its own click report stamped with the
            // current time; empty ids are skipped.
            if (!TextUtils.isEmpty(notificationId)) {
                markNotificationReadTask.execute(notificationId);
                /*
                 * Track click on notification
                 */
                notificationTracker.scheduleReport(notificationId, System.currentTimeMillis());
            }
            String stackId = extras.getString("com.preisjaeger.extra:notification_stack_id");
            if (!TextUtils.isEmpty(stackId)) {
                markStackReadTask.execute(stackId);
                /*
                 * Track click on notification
                 */
                notificationTracker.scheduleReport(stackId, System.currentTimeMillis());
            }
            // Start the destination activities in a new task
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intents start as one back stack, with the last one shown on top.
            startActivities(intents);

            // Mark user activity as read
            long userActivity = extras.getLong(
                    "com.preisjaeger.extra:notification_user_activity_to_mark_as_read", -1);
            // The read marks for user activity and keyword alerts run only when an id was given
            // (default -1), and only after the destinations have been started.
            if (userActivity > -1) {
                markUserActivityReadTask.execute(userActivity);
            }

            // Mark keyword alert as read
            long keywordAlertThreadId = extras.getLong(
                    "com.preisjaeger.extra:notification_keyword_alert_thread_id_to_mark_as_read", -1);
            if (keywordAlertThreadId > -1) {
                markKeywordAlertReadTask.execute(keywordAlertThreadId);
            }
        } catch (Exception e) {
            // Any failure during dispatch is reported and swallowed; the callers still finish the
            // activity.
            AppUtils.reportError(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tasks and the reporter are injected before super.onCreate.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);

        // Only a fresh launch dispatches, so a restored instance does not mark items or open
        // screens again.
        if (savedInstanceState == null) {
            dispatchIntent(getIntent());
        }
        // dispatchIntent() may already have called finish(); this covers the paths where it did
        // not.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();
        // A tap that reaches an existing instance is dispatched the same way as a fresh launch.
        dispatchIntent(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "dispatch_notifications", null);
    }

}
