/*
 * Sends a reply typed into a notification as a message in a conversation, inside a background job.
 * startQuickReply packs the conversation id, the reply text and two notification hashes into
 * extras. onHandleWork injects its dependencies, then runs a sync chain that marks the
 * conversation read and sends the message. On success it deletes the stored notification records
 * and cancels the system notifications; on failure it shows a failure notification. In both cases
 * it posts a toast on the main thread.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

import app.api.sync.ConversationReadAllSync;
import app.api.sync.SendMessageSync;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.badge.NotificationHelper;
import app.data.dao.ThreadDao3;
import app.exploration.model.JsonPayload;
import com.preisjaeger.R;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplyService extends JobIntentService {
    /**
     * Injected in onHandleWork, so it is null until work starts; it is queried by notification
     * hash to decide what to cancel.
     */
    @Inject
    public ThreadDao3 notificationRegistry;

    /**
     * Used only when the send fails, to show a notification for the failed reply under the same
     * hash.
     */
    @Inject
    public NotificationHelper failedReplyHandler;

    /**
     * The extra keys must match the ones read in onHandleWork; job id 13 keeps this work apart
     * from the migration job, which uses 11.
     */
    public static void startQuickReply(Context context, long conversationId, String notificationHash, String notificationStackHash, String message) {
        Intent intent = new Intent(context, QuickReplyService.class);
        intent.putExtra("com.preisjaeger:extra:conversation_id", conversationId);
        intent.putExtra("com.preisjaeger:extra:message", message);
        intent.putExtra("com.preisjaeger:extra:notification_id", notificationHash);
        intent.putExtra("com.preisjaeger:extra:notification_stack_id", notificationStackHash);
        JobIntentService.enqueueWork(
            context,
            QuickReplyService.class,
            13,
            intent
        );
    }

    @Override
    public void onHandleWork(Intent intent) {
        // Injection must come first, because both injected fields are used further down.
        AndroidInjection.inject(this);

        final Context context = getApplicationContext();

        // A missing id reads as -1 and is passed on to the syncs without a check.
        long conversationId = intent.getLongExtra("com.preisjaeger:extra:conversation_id", -1);
        String notificationHash = intent.getStringExtra("com.preisjaeger:extra:notification_id");
        String notificationStackHash = intent.getStringExtra("com.preisjaeger:extra:notification_stack_id");

        String message = intent.getStringExtra("com.preisjaeger:extra:message");

        // Putting a constant string cannot realistically fail, so the checked JSONException is
        // simply rethrown as a RuntimeException.
        JSONObject settings = new JSONObject();
        try {
            settings.put("screen_name", "os_notifications");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        JsonPayload payload = new JsonPayload(settings.toString());

        ConversationReadAllSync conversationReadAllSync = new ConversationReadAllSync(context, conversationId);
        SendMessageSync.Builder sendMessageBuilder = new SendMessageSync.Builder(context);
        // The reply goes into the conversation (messageId, the id the sync sends it to).
        sendMessageBuilder.messageId = conversationId;
        sendMessageBuilder.threadId = conversationId;
        // The reply is the sync's conversationKey, its form key the content (as the conversation
        // tasks set them).
        sendMessageBuilder.conversationKey = message;
        // The content is the current time in milliseconds, written as decimal text.
        sendMessageBuilder.content = String.valueOf(System.currentTimeMillis());
        // The sync's own error display is turned off, and the outcome is reported below from the
        // chain's response code instead.
        sendMessageBuilder.throwOnError = true;
        sendMessageBuilder.showErrorMessage = false;
        sendMessageBuilder.settings = payload;
        SendMessageSync sendMessageSync = sendMessageBuilder.build();

        Bundle data = new Bundle();
        // The tasks are added in this order: the read-all sync first, then the send.
        ValidationSyncTaskBuilder syncTaskBuilder = new ValidationSyncTaskBuilder(context, data);
        syncTaskBuilder.tasks.add(conversationReadAllSync);
        syncTaskBuilder.tasks.add(sendMessageSync);
        // execute returns a code that drives both the notification handling and the choice of
        // toast text below.
        int response = syncTaskBuilder.execute();

        // the task chain reports 1 on success, otherwise an error code
        boolean isSuccessful = response == 1;
        if (isSuccessful) {
            notificationRegistry.deleteByHash(notificationHash);
            // The count returned here decides whether the stack's summary notification, tagged
            // "summary_" plus the stack hash, is cancelled: it is cancelled only when the count is
            // 0.
            int notificationsForStackHash = notificationRegistry.deleteAllById(notificationStackHash);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.cancel(notificationHash, 0);
            if (notificationsForStackHash == 0) {
                notificationManager.cancel("summary_" + notificationStackHash, 0);
            }
        } else {
            failedReplyHandler.showNotification(context, notificationHash);
        }

        // A success keeps this message; any other code is mapped below, and a code not listed
        // falls to the generic error text.
        int errorMessageResource = R.string.post_quick_reply_success;
        if (!isSuccessful) {
            switch (response) {
                case 61477: {
                    errorMessageResource = R.string.conversation_error_message_flood;
                    break;
                }
                case 61488: {
                    errorMessageResource = R.string.conversation_error_message_inactive_user;
                    break;
                }
                case 61479: {
                    errorMessageResource = R.string.conversation_error_message_not_sent;
                    break;
                }
                case 61535: {
                    errorMessageResource = R.string.conversation_error_message_not_authorized;
                    break;
                }
                case 61451: {
                    errorMessageResource = R.string.conversation_error_message_cannot_send_to_self;
                    break;
                }
                case 61455: {
                    errorMessageResource = R.string.conversation_error_message_limited;
                    break;
                }
                case 61534: {
                    errorMessageResource = R.string.conversation_error_message_user_not_found;
                    break;
                }
                case 61527: {
                    errorMessageResource = R.string.conversation_error_message_muted_user;
                    break;
                }
                case 61480: {
                    errorMessageResource = R.string.conversation_error_message_muted_by_user;
                    break;
                }
                default: {
                    errorMessageResource = R.string.conversation_error_occurred;
                }
            }
        }
        final int errorMessageResourceCopy = errorMessageResource;
        // Toasts must be shown on the main looper, while this work runs on the job's worker
        // thread; the resource id is copied into a final local so the lambda can capture it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context != null) {
                Toast.makeText(context, errorMessageResourceCopy, Toast.LENGTH_LONG).show();
            }
        });
    }
}
