package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.GroupListSyncable;
import app.api.sync.ThreadListRequest;
import app.cache.CacheKeys;
import app.sync.tasks.ValidationSyncTask;

import java.util.ArrayList;

/**
 * Loads the thread list for one user, reusing the paging fields read by ThreadListSyncTask.
 */
public class UserPostSyncTask extends ThreadListSyncTask {

    public long userId = -1;

    public UserPostSyncTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        // Set before the parent reads its arguments, so the parent can still change it.
        loadOnStart = false;

        super.loadArguments(args);
        userId = args.getLong("arg:user_id", -1);
    }

    @Override
    public Bundle execute() {
        StringBuilder urlBuilder = new StringBuilder();
        ValidationSyncTask.ValidationSyncTaskBuilder taskBuilder = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        // Thread type 3 adds a group list request ahead of the thread list in the same sync.
        if (threadTypeId == 3) {
            GroupListSyncable.Builder groupListBuilder = GroupListSyncable.builder(appContext);
            groupListBuilder.useSearchFilter = 0;
            groupListBuilder.groupId = 2L;
            GroupListSyncable VG = groupListBuilder.build();
            taskBuilder.tasks.add(VG);
        }

        long categoryId = 0;
        // Any paging bound skips the category lookup, so the category stays 0.
        if (after != 0 || before != 0 || notAfter != 0 || notBefore != 0) {
            categoryId = 0;
        } else {
            categoryId = CacheKeys.resolveUserListCategoryId(appContext, urlBuilder, orderBy, threadTypeId, groupId, userId);
        }

        // A latest-threads request without a category can never insert a gap.
        canInsertGap &= !isLatestThreadRequest || categoryId > 0;
        ArrayList<Long> excludedIds = null;
        // Gap exclusion needs both partial bounds and a category above 0.
        if (partialAfter > 0 && partialNotAfter > 0 && categoryId > 0) {
            excludedIds = buildGapList(appContext, taskBuilder, urlBuilder, categoryId, userId, -1, -1);
        }
        ThreadListRequest.Builder requestBuilder = new ThreadListRequest.Builder(appContext);
        requestBuilder.urlBuilder = urlBuilder;
        requestBuilder.fromId = threadTypeId;
        requestBuilder.toId = userId;
        requestBuilder.listMode = 0;
        requestBuilder.showDetails = showDetails;
        requestBuilder.showMerchants = showMerchants;
        requestBuilder.useSearchFilter = useSearchFilter;
        requestBuilder.clearance = clearance;
        requestBuilder.useDirectUrl = canInsertGap;
        // The before, after, notBefore and notAfter bounds go into these fields in this order;
        // PostSyncTask sets them the same way.
        requestBuilder.groupId = before;
        requestBuilder.typeId = after;
        requestBuilder.merchantId = notBefore;
        requestBuilder.priceLimit = notAfter;
        requestBuilder.categoryId = categoryId;
        requestBuilder.partialExclusion = excludedIds;
        ThreadListRequest tl = requestBuilder.build();

        taskBuilder.tasks.add(tl);
        int status = taskBuilder.execute();
        result.putInt("arg:status", status);
        return result;
    }
}
