/*
 * Plain paging holder: the list id and the search text start as placeholder markers, and offset
 * and limit start at zero.
 */
package app.data.entity;

public class ListFilter {

    public String listId = "NO_LIST_ID";

    public String searchQuery = "NO_SEARCH_QUERY";

    public long offset;

    public long limit;
}
