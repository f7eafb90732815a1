/*
 * Declares a batch insert of thread location pairs and a batch deletion by thread id.
 */
package app.data.dao;

import app.data.entity.ThreadIdPair;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO; ThreadLocationsDaoImpl implements it.
 */
public interface ThreadLocationsDao {
  void deleteByThreadIds(List<Long> threadIds);
  void insertAll(Collection<ThreadIdPair> threadLocations);
}
