/*
 * Sends a thread report and, only when that run returns status 1, fetches the thread again and
 * turns any mismatch into a special status. A fetched page type that differs from the requested
 * type maps to one of five codes. A different thread id replaces the bundle's thread id and yields
 * 24576.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadFetchSyncable;
import app.api.sync.ThreadReportSync;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ReportThreadAction extends BaseTask {
    public long threadId = -1;
    public long threadTypeId = -1;
    public String reportType;
    public String reason;

    public ReportThreadAction(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void loadArguments(Bundle bundle) {
        threadId = bundle.getLong("arg:thread_id", -1);
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
        reportType = bundle.getString("arg:report_type");
        reason = bundle.getString("arg:reason");
    }

    @Override
    public Object execute() {
        ThreadReportSync reportSync = new ThreadReportSync(context, threadId, reportType, reason);

        ValidationSyncTask.ValidationSyncTaskBuilder reportTask = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        reportTask.tasks.add(reportSync);
        int status = reportTask.execute();

        // Any other report status is returned as is, and no fetch runs.
        if (status == 1) {
            long linkThreadId = threadId;
            PepperPreferences preferences = new PepperPreferences(context);
            ThreadFetchSyncable threadFetch = new ThreadFetchSyncable(context, preferences, linkThreadId, null);
            ValidationSyncTask.ValidationSyncTaskBuilder fetchTask = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
            fetchTask.tasks.add(threadFetch);
            // The fetch status overwrites the report status, so a non-1 fetch status is what the
            // caller sees.
            status = fetchTask.execute();

            if (status == 1) {
                // A changed thread type or a different thread id is reported through the status
                if (threadFetch.lastPageId > -1 && threadTypeId != threadFetch.lastPageId) {
                    // Example: a requested type of 1 and a fetched lastPageId of 3 give 20481. A
                    // fetched value of 0 or above 4 falls through to 20483.
                    if (threadFetch.lastPageId == 1) {
                        status = 20480;
                    } else if (threadFetch.lastPageId == 2) {
                        status = 20484;
                    } else if (threadFetch.lastPageId == 3) {
                        status = 20481;
                    } else if (threadFetch.lastPageId == 4) {
                        status = 20482;
                    } else {
                        status = 20483;
                    }
                } else if (threadFetch.firstPageId > -1 && threadFetch.firstPageId != threadId) {
                    // The replacement id is written under the same key it was read from.
                    bundle.putLong("arg:thread_id", threadFetch.firstPageId);
                    status = 24576;
                }
            }
        }

        bundle.putInt("arg:status", status);

        return bundle;
    }
}
