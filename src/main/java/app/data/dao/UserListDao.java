package app.data.dao;

/**
 * Marker interface with no methods of its own.
 */
public interface UserListDao
{
}
