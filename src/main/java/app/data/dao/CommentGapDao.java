package app.data.dao;

/**
 * Marker interface; its implementation holds the comment_gaps operations.
 */
public interface CommentGapDao {
}
