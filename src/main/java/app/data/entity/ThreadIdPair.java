package app.data.entity;

/**
 * Holds a location id and the id of a thread offered there; -1 marks unset.
 */
public class ThreadIdPair {

    public long locationId = -1;

    public long threadId = -1;
}
