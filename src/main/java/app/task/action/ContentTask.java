/*
 * Supplies the paged sync machinery with a user-list sync item built from the current page.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.BaseFetchSyncable;
import app.api.sync.UserListSyncable;
import app.sync.tasks2.PagedSyncTask;

public class ContentTask extends PagedSyncTask {

    public ContentTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public BaseFetchSyncable createSyncItem(Context context) {
        BaseFetchSyncable.Builder builder = new UserListSyncable.Factory(context);
        // The page value is stored on the factory as loadCount and is also passed directly to the
        // UserListSyncable constructor.
        int page = builder.loadCount = this.page;
        return new UserListSyncable(builder.context, page);
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);

    }

}
