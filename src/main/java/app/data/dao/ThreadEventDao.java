package app.data.dao;

/**
 * Marker interface; its implementation holds the thread_events operations.
 */
public interface ThreadEventDao {
}
