package app.util.counter;

/**
 * counts indices upward, raising the limit whenever the index reaches it; also flattens a
 * (group, child) position into a single index
 */
public class IndexCounter {
    public int index = -1;
    public int limit;

    public IndexCounter(int limit) {
        this.limit = limit;
    }

    /**
     * The first call returns 0. The limit stays one past the highest index returned; with limit 3,
     * calls give 0,1,2,3 and the limit becomes 4.
     */
    public int next() {
        index += 1;
        if (index >= limit) {
            limit = index + 1;
        }
        return index;
    }

    /**
     * With limit 4, group 2 and child 3 give 14. Results stay distinct only while groupPosition is
     * below limit.
     */
    public long flatIndex(int groupPosition, long childPosition) {
        return (limit * childPosition) + groupPosition;
    }
}
