/*
 * Receives the reply action from a notification and passes the typed text, together with the
 * conversation id and the notification hashes, to QuickReplyService. Nothing is enqueued when the
 * intent carries no RemoteInput results or when the text under "KEY_TEXT_REPLY" is empty.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.app.service.QuickReplyService;

import dagger.android.DaggerBroadcastReceiver;

public class QuickReplyBroadcastReceiver extends DaggerBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A missing id reads as -1 and is forwarded unchanged to the service.
        long conversationId = intent.getLongExtra("com.preisjaeger:extra:conversation_id", -1);
        String notificationHash = intent.getStringExtra("com.preisjaeger:extra:notification_id");
        String notificationStackHash = intent.getStringExtra("com.preisjaeger:extra:notification_stack_id");
        Bundle replyResults = RemoteInput.getResultsFromIntent(intent);
        if (replyResults != null) {
            CharSequence reply = replyResults.getCharSequence("KEY_TEXT_REPLY");
            // A null or empty reply is dropped silently, with no toast and no notification update.
            if (!TextUtils.isEmpty(reply)) {
                QuickReplyService.startQuickReply(context, conversationId, notificationHash, notificationStackHash, reply.toString());
            }
        }
    }
}
