/*
 * Plain holder in which id starts at -1 and query starts at the no-search marker; offset, order
 * and the other fields take their Java defaults.
 */
package app.data.entity;

public class ThreadCursor {

    public long id = -1;

    public long offset;

    public String query = "NO_SEARCH_QUERY";

    public String name;

    public long groupId;

    public String listId;

    public long order;
}
