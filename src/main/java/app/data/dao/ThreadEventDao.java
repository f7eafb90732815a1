/*
 * Declares blocking writes on thread-event links: a batch insert and a delete by a list of thread
 * ids.
 */
package app.data.dao;

import app.data.entity.ThreadRange;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO; ThreadEventDaoImpl implements it.
 */
public interface ThreadEventDao {
  void deleteThreadEventsByThreadIds(List<Long> threadIds);
  void insertAll(Collection<ThreadRange> threadEvents);
}
