/*
 * Plain request holder whose offset and limit start at -1 and whose search text starts at the
 * no-search marker.
 */
package app.data.entity;

public class SearchRequest {

    public String category;

    public String searchQuery = "NO_SEARCH_QUERY";

    public long offset = -1;

    public long limit = -1;
}
