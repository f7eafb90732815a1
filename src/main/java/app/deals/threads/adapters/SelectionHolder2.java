package app.deals.threads.adapters;

public class SelectionHolder2 {

    /**
     * -1 means the comment count is not known yet.
     */
    public int commentCount = -1;

    public SelectionHolder2() {
    }
}
