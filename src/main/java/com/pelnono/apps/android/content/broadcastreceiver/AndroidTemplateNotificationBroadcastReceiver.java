/*
 * Handles a tap on a notification by opening its destination screens and clearing its stored
 * state. The destination intents come from the extras, and the main activity is used, with an
 * error report, when the list is null or empty. The stored notification entries are dismissed by
 * hash and by stack hash, the activities are started, and then a user activity and a keyword alert
 * are marked as read when their ids are given. Any exception is reported rather than thrown.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.app.activity.MainActivity;
import app.task.LocalThreadRemovalTask;
import app.task.LocalThreadUpdateTask;
import app.task.NotificationPayloadTask;
import app.task.StackPayloadTask;
import app.di.factory.AppUtils;

import dagger.android.DaggerBroadcastReceiver;

import java.util.ArrayList;

import javax.inject.Inject;

public class AndroidTemplateNotificationBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject
    public NotificationPayloadTask notificationDismisser;

    @Inject
    public StackPayloadTask notificationStackDismisser;

    @Inject
    public LocalThreadRemovalTask keywordAlertReadMarker;

    @Inject
    public LocalThreadUpdateTask userActivityReadMarker;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // DaggerBroadcastReceiver performs injection in its onReceive, so the injected tasks can
        // only be used after this call.
        super.onReceive(context, intent);
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                ArrayList<Intent> intentsToOpen = extras.getParcelableArrayList("com.preisjaeger.extra:notification_destination_intent");
                // Substituting a single main-activity intent guarantees that intents[0] exists
                // below.
                if (intentsToOpen == null || intentsToOpen.size() == 0) {
                    AppUtils.reportError(new Exception("empty intents in a notification"));
                    intentsToOpen = new ArrayList<>(1);
                    Intent openApplication = MainActivity.createIntent(context);
                    openApplication.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentsToOpen.add(
                            openApplication
                    );
                }
                // startActivities takes an array; the last intent is the one shown, with the
                // earlier ones forming the back stack.
                Intent[] intents = intentsToOpen.toArray(new Intent[intentsToOpen.size()]);

                String notificationHash = extras.getString("com.preisjaeger.extra:notification_id");

                if (!TextUtils.isEmpty(notificationHash)) {
                    notificationDismisser.execute(notificationHash);
                }

                String notificationStackHash = extras.getString("com.preisjaeger.extra:notification_stack_id");
                if (!TextUtils.isEmpty(notificationStackHash)) {
                    notificationStackDismisser.execute(notificationStackHash);
                }

                // A receiver context is not an activity, so the first intent needs NEW_TASK in
                // order to start.
                intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivities(intents);

                // The default is -1, so only ids of 0 or more trigger the read marking.
                long userActivityToMarkAsRead = extras.getLong("com.preisjaeger.extra:notification_user_activity_to_mark_as_read", -1);

                if (userActivityToMarkAsRead > -1) {
                    userActivityReadMarker.execute(userActivityToMarkAsRead);
                }

                long keywordAlertNotificationToMarkAsRead = extras.getLong("com.preisjaeger.extra:notification_keyword_alert_thread_id_to_mark_as_read", -1);

                if (keywordAlertNotificationToMarkAsRead > -1) {
                    keywordAlertReadMarker.execute(keywordAlertNotificationToMarkAsRead);
                }

            }
        } catch (Exception e) {
            // Exceptions are reported and swallowed, so a bad notification payload cannot crash
            // the receiver.
            AppUtils.reportError(e);
        }
    }
}
