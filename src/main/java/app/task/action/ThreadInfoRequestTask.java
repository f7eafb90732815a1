/*
 * Supplies the paged base task with its sync item: a ThreadLikersSync built from the thread id,
 * the additional info id and the current page, each time the base class asks for one.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.BaseFetchSyncable;
import app.api.sync.ThreadLikersSync;
import app.sync.tasks2.PagedSyncTask;

public class ThreadInfoRequestTask extends PagedSyncTask {
    public long threadAdditionalInfoId = -1;
    public long threadId = -1;

    public ThreadInfoRequestTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public BaseFetchSyncable createSyncItem(Context context) {
        ThreadLikersSync.ThreadLikersBuilder likersBuilder = new ThreadLikersSync.ThreadLikersBuilder(context);
        likersBuilder.threadId = this.threadId;
        likersBuilder.infoId = this.threadAdditionalInfoId;
        // page comes from the base class and is passed as the load count.
        likersBuilder.loadCount = this.page;
        return new ThreadLikersSync(
            likersBuilder.context,
            likersBuilder.threadId,
            likersBuilder.infoId,
            likersBuilder.loadCount);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        // Runs first so the base class reads its own arguments before the thread ids are read.
        super.loadArguments(arguments);
        this.threadId = arguments.getLong("arg:thread_id", -1);
        this.threadAdditionalInfoId = arguments.getLong("arg:thread_additional_info_id", -1);
    }
}
