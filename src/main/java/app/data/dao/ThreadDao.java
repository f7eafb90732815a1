package app.data.dao;

/**
 * Marker interface with no declared members.
 */
public interface ThreadDao {
}
