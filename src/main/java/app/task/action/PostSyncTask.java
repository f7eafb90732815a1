/*
 * Fetches a page of threads filtered by merchant and event, building on the paging fields parsed
 * by ThreadListSyncTask. An unbounded request first gets a category id from
 * CacheKeys.latestListOrder. When partial bounds are present, a gap list of excluded ids is built.
 * Both feed a ThreadListRequest that runs in the same ValidationSyncTask builder as anything the
 * gap step queued, and afterSync receives the request once it has run.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadListRequest;
import app.cache.CacheKeys;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask;

import java.util.ArrayList;

public class PostSyncTask extends ThreadListSyncTask {

    public long eventId = -1;
    public long merchantId = -1;

    public PostSyncTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        // This is set before the superclass reads the bundle, so it applies while
        // super.loadArguments runs.
        loadOnStart = false;

        super.loadArguments(args);

        merchantId = args.getLong("arg:merchant_id", -1);
        eventId = args.getLong("arg:event_id", -1);
    }

    @Override
    public Bundle execute() {
        StringBuilder urlBuilder = new StringBuilder();
        ValidationSyncTask.ValidationSyncTaskBuilder taskBuilder = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        long categoryId = 0;
        // Any non-zero bound forces categoryId to 0; only a request with all four bounds at 0
        // consults CacheKeys, which also receives the shared urlBuilder.
        if (after != 0 || before != 0 || notAfter != 0 || notBefore != 0) {
            categoryId = 0;
        } else {
            categoryId = CacheKeys.latestListOrder(appContext, urlBuilder, orderBy, threadTypeId, groupId,
                    -1, merchantId, eventId);
        }

        // For a latest-thread request, gaps stay allowed only with a positive categoryId. For
        // example, isLatestThreadRequest true with categoryId 0 clears canInsertGap; a non-latest
        // request leaves it unchanged.
        canInsertGap &= !isLatestThreadRequest || categoryId > 0;
        ArrayList<Long> excludedIds = null;
        // buildGapList receives the same task builder and urlBuilder. Anything it queues runs in
        // the single execute below, ahead of the list request.
        if (partialAfter > 0 && partialNotAfter > 0 && categoryId > 0) {
            excludedIds = buildGapList(appContext, taskBuilder, urlBuilder, categoryId, -1, merchantId, eventId);
        }
        PepperPreferences settings = new PepperPreferences(appContext);
        ThreadListRequest.Builder requestBuilder = new ThreadListRequest.Builder(appContext);
        requestBuilder.urlBuilder = urlBuilder;
        requestBuilder.settings = settings;
        requestBuilder.typeId = threadTypeId;
        requestBuilder.groupId = groupId;
        requestBuilder.merchantId = merchantId;
        // eventId goes into priceLimit, and the four paging bounds go into minPrice, maxPrice,
        // rangeFlag and fallbackValue, matching UserPostSyncTask.
        requestBuilder.priceLimit = eventId;
        requestBuilder.showDetails = enableGap;
        requestBuilder.showMerchants = deleteOldGap;
        requestBuilder.showCategories = canInsertGap;
        requestBuilder.addMascotcardHeader = multiInsertManagement;
        requestBuilder.minPrice = before;
        requestBuilder.maxPrice = after;
        requestBuilder.rangeFlag = notBefore;
        requestBuilder.fallbackValue = notAfter;
        requestBuilder.sortFallback = categoryId;
        requestBuilder.excludedIds = excludedIds;
        // UserPostSyncTask leaves clearance unset.
        requestBuilder.clearance = true;
        ThreadListRequest tl = requestBuilder.build();

        // Added last, so the list request runs after any tasks queued while building the gap list.
        taskBuilder.tasks.add(tl);
        int status = taskBuilder.execute();
        // The mascot card is handed on whatever status the sync returns.
        afterSync(tl);
        result.putInt("arg:status", status);
        return result;
    }
}
