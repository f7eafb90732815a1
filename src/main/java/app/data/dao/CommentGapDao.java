/*
 * Declares blocking writes on comment gaps: a range delete within one thread and list, a batch
 * insert, and a per-thread delete.
 */
package app.data.dao;

import app.data.entity.ReadMarker;
import java.util.Collection;

/**
 * Room DAO; CommentGapDaoImpl implements it.
 */
public interface CommentGapDao {
  void deleteCommentGapsInRange(long threadId, String listId, long postedFrom, long postedTo, long commentId);
  void insertAll(Collection<ReadMarker> commentGaps);
  void deleteCommentGapsByThread(long threadId);
}
