/*
 * Plain holder of an id and a position, both starting at -1, a label, and comment, thread and list
 * ids.
 */
package app.data.entity;

public class ThreadTag {

    public long id = -1;

    public long position = -1;

    public String label;

    public long commentId;

    public long threadId;

    public String listId;
}
