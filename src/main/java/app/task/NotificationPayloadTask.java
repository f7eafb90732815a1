/*
 * Deletes every stored entry of payload type NOTIFICATIONPayload, then removes the rows matching
 * the inbox hash through deleteByHash, then gives that type to the hash's entry.
 */
package app.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.data.dao.NotificationStore;
import app.data.dao.ThreadDao3;
import app.data.entity.NotificationPayloadType;

public class NotificationPayloadTask extends AsyncTask<String, Void, Boolean> {

    public final ThreadDao3 notifier;
    public final NotificationStore tracker;

    public NotificationPayloadTask(ThreadDao3 notifier, NotificationStore tracker) {
        this.notifier = notifier;
        this.tracker = tracker;
    }

    @Override
    public Boolean doInBackground(String... args) {
        String inboxHash = args[0];
        // A null or empty hash leaves storage untouched; an empty args array makes args[0] throw.
        if (!TextUtils.isEmpty(inboxHash)) {
            tracker.deleteByPayloadType(NotificationPayloadType.NOTIFICATIONPayload);
            notifier.deleteByHash(inboxHash);
            tracker.updatePayloadType(inboxHash, NotificationPayloadType.NOTIFICATIONPayload);
        }
        return true;
    }
}
