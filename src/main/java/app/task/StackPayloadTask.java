/*
 * Deletes stored entries of type STACK, removes the row whose id is the inbox hash, then marks
 * that hash's entry as STACK, in that order.
 */
package app.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.data.dao.NotificationStore;
import app.data.dao.ThreadDao3;
import app.data.entity.NotificationPayloadType;

public class StackPayloadTask extends AsyncTask<String, Void, Boolean> {

    public final ThreadDao3 notifier;
    public final NotificationStore tracker;

    public StackPayloadTask(ThreadDao3 notifier, NotificationStore tracker) {
        this.notifier = notifier;
        this.tracker = tracker;
    }

    @Override
    public Boolean doInBackground(String... args) {
        String inboxHash = args[0];
        // A null or empty hash skips all three steps and still returns true.
        if (!TextUtils.isEmpty(inboxHash)) {
            tracker.deleteByPayloadType(NotificationPayloadType.STACK);
            notifier.deleteById(inboxHash);
            tracker.updatePayloadType(inboxHash, NotificationPayloadType.STACK);
        }
        return true;
    }
}
