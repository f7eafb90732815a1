/*
 * Plain holder in which offset starts at -1, limit at 0 and searchQuery at the no-search marker,
 * while listId and query start null.
 */
package app.data.entity;

public class ThreadQuery {

    public String listId;

    public long offset = -1;

    public long limit = 0;

    public String searchQuery = "NO_SEARCH_QUERY";

    public long threadId;

    public long order;

    public String query;
}
