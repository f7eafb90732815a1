package app.data.dao;

import app.data.entity.ThreadOptions;
import java.util.Collection;

/**
 * Room DAO of the threads table; ThreadDaoImpl implements it.
 */
public interface ThreadDao {
  void insert(Collection<ThreadOptions> threads);

  void update(Collection<ThreadOptions> threads);

  ThreadOptions getThreadById(long id);

  void deleteThread(long id);

  void decrementCommentCount(long id);

  int deleteOrphanedThreads();
}
