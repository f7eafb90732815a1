/*
 * Public fields with no logic: counts, location fields, and booleans for which actions the thread
 * allows and which reports were made. ThreadsDao inserts these rows in batches and marks one
 * reported by thread id.
 */
package app.data.entity;

/**
 * Row of the thread_metadata table.
 */
public class Flag {

    public long id;

    public long additionalInfoCount;

    public String dispatchedFrom;

    public String locationDisplay;

    public String locationIds;

    public long locationsCount;

    public long topCommentCount;

    public long updateCount;

    public boolean canAddInfo;

    public boolean canAddUpdate;

    public boolean canReportDuplicate;

    public boolean canReportExpired;

    public boolean canReportOther;

    public boolean canReportSpam;

    public boolean canReportUnexpired;

    public boolean canToggleExpiry;

    public boolean isLocked;

    public boolean reportedDuplicate;

    public boolean reportedExpired;

    public boolean reportedOther;

    public boolean reportedSpam;

    public boolean reportedUnexpired;

    public boolean subscribable;

    public boolean subscribed;
}
