package app.data.dao;

import app.data.entity.ThreadTag;
import java.util.Collection;

/** DAO for the links between comments and comment lists. */
public interface CommentListDao {
  void insert(Collection<ThreadTag> commentListUpdate);

  void deleteCommentListsByThread(long threadId);
}
