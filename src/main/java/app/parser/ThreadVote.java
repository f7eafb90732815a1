package app.parser;

/**
 * What the server answers to a vote on a thread: its new temperature and how many have voted.
 */
public class ThreadVote {
    /**
     * -1 marks a field the answer did not hold.
     */
    public long threadId = -1L;
    public long temperature = -1L;
    public long voteCount = -1L;
}
