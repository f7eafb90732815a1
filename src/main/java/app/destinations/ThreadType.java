/*
 * Maps a numeric thread type to a constant: 1 gives DEAL, 2 VOUCHER, 3 DISCUSSION and 4 FEEDBACK;
 * any other id, e.g. 0 or 5, gives UNKNOWN.
 */
package app.destinations;

public enum ThreadType {

    DEAL(1L),
    VOUCHER(2L),
    DISCUSSION(3L),
    FEEDBACK(4L),
    UNKNOWN(0L);

    public final long id;

    ThreadType(long id) {
        this.id = id;
    }

    public static ThreadType fromId(long id) {

        if (id == 1) {

            return DEAL;
        } else if (id == 2) {

            return VOUCHER;
        } else if (id == 3) {

            return DISCUSSION;
        } else if (id == 4) {

            return FEEDBACK;
        } else {

            return UNKNOWN;
        }
    }
}
