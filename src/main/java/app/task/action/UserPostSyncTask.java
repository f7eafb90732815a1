/*
 * Fetches a page of threads posted by one user, building on the paging fields parsed by
 * ThreadListSyncTask. For thread type 3, a group list sync is queued first. The flow then matches
 * PostSyncTask: latestListOrder supplies a category id for unbounded requests, and partial bounds
 * produce an excluded-id gap list. A ThreadListRequest keyed by the user id is then run in the
 * same builder, and only the status is returned.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.GroupListSyncable;
import app.api.sync.ThreadListRequest;
import app.cache.CacheKeys;
import app.sync.tasks.ValidationSyncTask;

import java.util.ArrayList;

public class UserPostSyncTask extends ThreadListSyncTask {

    public long userId = -1;

    public UserPostSyncTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        // This is set before the superclass reads the bundle, so it applies while
        // super.loadArguments runs.
        loadOnStart = false;

        super.loadArguments(args);
        userId = args.getLong("arg:user_id", -1);
    }

    @Override
    public Bundle execute() {
        StringBuilder urlBuilder = new StringBuilder();
        ValidationSyncTask.ValidationSyncTaskBuilder taskBuilder = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        // For thread type 3, a GroupListSyncable with list type 0 and thread type 2 is queued
        // ahead of everything else and runs in the same execute.
        if (threadTypeId == 3) {
            GroupListSyncable.GroupListBuilder groupListBuilder = GroupListSyncable.builder(appContext);
            groupListBuilder.listType = 0;
            groupListBuilder.threadType = 2L;
            GroupListSyncable VG = groupListBuilder.build();
            taskBuilder.tasks.add(VG);
        }

        long categoryId = 0;
        // Any non-zero bound forces categoryId to 0; otherwise CacheKeys is asked with the user id
        // and the shared urlBuilder.
        if (after != 0 || before != 0 || notAfter != 0 || notBefore != 0) {
            categoryId = 0;
        } else {
            categoryId = CacheKeys.latestListOrder(appContext, urlBuilder, orderBy, threadTypeId, groupId, userId);
        }

        // With isLatestThreadRequest true and categoryId 0, canInsertGap becomes false; in all
        // other cases it keeps its value.
        canInsertGap &= !isLatestThreadRequest || categoryId > 0;
        ArrayList<Long> excludedIds = null;
        if (partialAfter > 0 && partialNotAfter > 0 && categoryId > 0) {
            // The user id is passed while merchant and event are -1, the mirror of PostSyncTask's
            // call.
            excludedIds = buildGapList(appContext, taskBuilder, urlBuilder, categoryId, userId, -1, -1);
        }
        ThreadListRequest.Builder requestBuilder = new ThreadListRequest.Builder(appContext);
        requestBuilder.urlBuilder = urlBuilder;
        requestBuilder.typeId = threadTypeId;
        // The user id goes into the request's categoryId, while the local categoryId is sent as
        // sortFallback below.
        requestBuilder.categoryId = userId;
        requestBuilder.page = 0;
        requestBuilder.showDetails = enableGap;
        requestBuilder.showMerchants = deleteOldGap;
        requestBuilder.showCategories = canInsertGap;
        requestBuilder.addMascotcardHeader = multiInsertManagement;
        // The before, after, notBefore and notAfter bounds go into the fields the request sends as
        // before, after, not_before and not_after; PostSyncTask sets them the same way.
        requestBuilder.minPrice = before;
        requestBuilder.maxPrice = after;
        requestBuilder.rangeFlag = notBefore;
        requestBuilder.fallbackValue = notAfter;
        requestBuilder.sortFallback = categoryId;
        requestBuilder.excludedIds = excludedIds;
        // Unlike PostSyncTask, no settings or clearance are set on this request.
        ThreadListRequest tl = requestBuilder.build();

        taskBuilder.tasks.add(tl);
        // Runs the optional group list, any gap tasks and the thread list together, so a single
        // status covers all of them.
        int status = taskBuilder.execute();
        result.putInt("arg:status", status);
        return result;
    }
}
