package app.data.dao;

/**
 * Marker interface; its implementation holds the user_statistics operations.
 */
public interface UserStatisticsDao {
}
