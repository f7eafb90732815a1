package app.data.entity;

/**
 * Holds a thread id and a user id; -1 marks unset.
 */
public class ThreadIdPair {

    public long threadId = -1;

    public long userId = -1;
}
