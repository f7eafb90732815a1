/*
 * Syncs a merchant, or one event of a merchant, and reports the status. The two ids from the
 * bundle decide which syncable is built. Only the merchant path copies an id back into the result
 * bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.MerchantEventSyncable;
import app.api.sync.MerchantSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

import com.pelnono.apps.android.api.sync.base.Syncable;

public class MerchantSyncTask extends BaseTask {
    public long merchantId = -1;
    public long eventId = -1;

    public MerchantSyncTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        merchantId = args.getLong("arg:merchant_id", -1);
        eventId = args.getLong("arg:event_id", -1);
    }

    @Override
    public Object execute() {
        // The event syncable is used only when both ids are above -1. For example, merchantId 7
        // with eventId -1 falls back to MerchantSyncable(7), and an eventId alone still builds a
        // MerchantSyncable with merchantId -1.
        Syncable sy = (eventId > -1) && (merchantId > -1) ?
                new MerchantEventSyncable(appContext, merchantId, eventId) :
                new MerchantSyncable(appContext, merchantId);
        ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        syncTask.tasks.add(sy);
        int status = syncTask.execute();

        // The id is taken from the syncable after a status-1 sync; event syncs never add
        // arg:merchant_id.
        if (status == 1 && sy instanceof MerchantSyncable) {
            MerchantSyncable ms = (MerchantSyncable) sy;
            result.putLong("arg:merchant_id", ms.merchantId);
        }
        result.putInt("arg:status", status);
        return result;
    }
}
