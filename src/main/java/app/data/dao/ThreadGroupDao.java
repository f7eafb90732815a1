package app.data.dao;

/**
 * Declares no methods of its own.
 */
public interface ThreadGroupDao {
}
