package app.thread.comment;

/**
 * The activity that hosts a thread screen: the screen sets the title from the loaded thread, and
 * clears and disables it while an empty view stands in for the thread.
 */
public interface ThreadCommentsHost {

    /**
     * The screen passes the thread title once the thread has loaded, and clears it while an empty
     * view shows.
     */
    void setTitle(CharSequence title);

    /**
     * Passed false together with a cleared title while the empty view stands in for the thread.
     */
    void setTitleEnabled(boolean enabled);
}
