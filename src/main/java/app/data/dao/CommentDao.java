/*
 * Loads and deletes ThreadArchive rows by id and inserts them in batches.
 */
package app.data.dao;

import java.util.Collection;

import app.data.entity.ThreadArchive;

/**
 * Room DAO; CommentDaoImpl implements it.
 */
public interface CommentDao {
    ThreadArchive loadComment(long id);
    void insertAll(Collection<ThreadArchive> comment);
    void deleteComment(long id);
}
