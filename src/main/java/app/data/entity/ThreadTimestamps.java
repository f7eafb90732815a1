/*
 * Plain holder with no preset values: the id, the count, the four times and the three flags all
 * start at zero or false.
 */
package app.data.entity;

public class ThreadTimestamps {

    public long id;

    public int count;

    public long expiresAt;

    public long createdAt;

    public long updatedAt;

    public long syncedAt;

    public boolean isActive;

    public boolean isSynced;

    public boolean isDirty;
}
