package app.data.dao;

import java.util.Collection;
import app.data.entity.Flag;

/**
 * Room DAO of the thread_metadata table.
 */
public interface ThreadsDao {
  void insertAll(Collection<Flag> threadMetadata);

  void markReported(long threadId);
}
