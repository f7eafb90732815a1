package app.deals.threads.adapters;

public class SelectionHolder2 {

    /**
     * -1 means nothing is selected.
     */
    public int selectedIndex = -1;

    public SelectionHolder2() {
    }
}
