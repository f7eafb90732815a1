/*
 * Plain holder of a min and a max, both starting at -1, with a group id and a thread id.
 */
package app.data.entity;

public class ThreadBounds {

    public long min = -1;

    public long max = -1;

    public long groupId;

    public long threadId;
}
