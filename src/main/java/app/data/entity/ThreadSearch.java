package app.data.entity;

/**
 * query (the list id) starts null, while searchQuery defaults to the no-search marker.
 */
public class ThreadSearch {

    public String query;

    public long offset = -1;

    public int count = 0;

    public long since = 0;

    public String searchQuery = "NO_SEARCH_QUERY";

    public long flags;
}
