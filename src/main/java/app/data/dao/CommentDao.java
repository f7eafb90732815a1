package app.data.dao;

import app.data.entity.ThreadArchive;

/**
 * Marker interface; its implementation holds the comments operations.
 */
public interface CommentDao {
    ThreadArchive loadComment(long id);
}
