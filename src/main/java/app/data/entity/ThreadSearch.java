package app.data.entity;

/**
 * query defaults to a marker string, while searchQuery starts null.
 */
public class ThreadSearch {

    public String query = "NO_SEARCH_QUERY";

    public long offset = -1;

    public int count = 0;

    public long since = 0;

    public String searchQuery;

    public long flags;
}
