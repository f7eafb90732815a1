package app.data.dao;

import app.data.entity.ThreadSummary;
import java.util.Collection;

/**
 * Room DAO; GroupDaoImpl implements it.
 */
public interface DestinationsDao {
  void insertAll(Collection<ThreadSummary> groupRecords);

  void deleteGroupById(long groupId);
}
