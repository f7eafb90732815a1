package app.data.dao;

/**
 * Marker interface; its implementation holds the users_top_badges operations.
 */
public interface UserTopBadgeDao {
}
