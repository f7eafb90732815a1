package app.data.dao;

/**
 * Marker interface; its implementation holds the comments operations.
 */
public interface CommentDao {
}
