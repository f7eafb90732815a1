/*
 * Sets or clears the hidden flag of one thread by inserting a FlagRecord through the pinned-thread
 * metadata DAO. It then echoes the thread id and the flag back with status 1.
 */
package app.action;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;

import app.android.client.core.application.PepperApplication2;
import app.data.dao.PinnedThreadMetadataDao;
import app.data.entity.FlagRecord;
import app.task.base.BaseTask;

public class HideThreadTask extends BaseTask {

    /**
     * Defaults to true, so a bundle without "arg:hide" hides the thread.
     */
    public boolean hidden = true;
    public long threadId;

    public HideThreadTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // A missing id leaves -1, which is still written as the record id.
        threadId = arguments.getLong("arg:thread_id", -1);
        hidden = arguments.getBoolean("arg:hide", true);
    }

    @Override
    public Object execute() {
        // Update hidden flag
        FlagRecord flagRecord = new FlagRecord();
        flagRecord.id = threadId;
        flagRecord.isEnabled = hidden;
        PinnedThreadMetadataDao pinnedThreadMetadataDao = PepperApplication2.sharedDatabase.pinnedThreadMetadataDao();
        pinnedThreadMetadataDao.insertPinnedThreads(Collections.singletonList(flagRecord));

        result.putLong("arg:thread_id", threadId);
        result.putBoolean("arg:hide", hidden);
        // The status is 1 whenever the insert returns without throwing.
        result.putInt("arg:status", 1);
        return result;
    }
}
