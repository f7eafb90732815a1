package app.data.dao;

/**
 * Marker interface for user access; declares no methods.
 */
public interface UserDao {
}
