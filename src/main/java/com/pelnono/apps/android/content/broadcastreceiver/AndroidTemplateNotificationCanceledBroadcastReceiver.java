package com.pelnono.apps.android.content.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import app.data.dao.ThreadDao3;
import app.di.factory.AppUtils;

import dagger.android.DaggerBroadcastReceiver;

import javax.inject.Inject;

/**
 * Handles a template notification the user dismissed: removes its stored record, or the records of
 * its whole stack when the dismissed one is a stack summary.
 */
public class AndroidTemplateNotificationCanceledBroadcastReceiver extends DaggerBroadcastReceiver {

    @Inject
    public ThreadDao3 notificationRegistry;

    @Override
    public void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        final String notificationHash = extras.getString("com.preisjaeger.extra:notification_id");
        final String notificationStackHash = extras.getString("com.preisjaeger.extra:notification_stack_id");
        // goAsync keeps the broadcast alive after onReceive returns. finish in the finally block
        // must run on every path, or the broadcast stays pending.
        final PendingResult pendingResult = goAsync();
        // The database may not be used on the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                // Either id may be absent. Each delete runs only for a non-empty value, and both
                // may run for one broadcast.
                if (!TextUtils.isEmpty(notificationHash)) {
                    notificationRegistry.deleteByHash(notificationHash);
                }
                if (!TextUtils.isEmpty(notificationStackHash)) {
                    notificationRegistry.deleteById(notificationStackHash);
                }
            } catch (Exception e) {
                // Errors are reported, not rethrown, so a failed delete does not crash the
                // receiver thread.
                AppUtils.reportError(e);
            } finally {
                pendingResult.finish();
            }
        });
    }
}
