/*
 * Plain holder of an id starting at -1 and eight boolean flags, all false at first, covering
 * display state and the other and spam reports.
 */
package app.data.entity;

public class ThreadFlags {

    public long id = -1;

    public boolean isFavorite;

    public boolean isHidden;

    public boolean isMuted;

    public boolean isPinned;

    public boolean canReportOther;

    public boolean canReportSpam;

    public boolean reportedOther;

    public boolean reportedSpam;
}
