package app.data.dao;

/**
 * Room DAO that the database declares a getter for and that has no queries.
 */
public interface UserProfileDao {
}
