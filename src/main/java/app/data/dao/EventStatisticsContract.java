package app.data.dao;

import app.data.entity.ThreadPosition;
import java.util.Collection;

/**
 * Room DAO of the event_statistics table; EventStatisticsDao implements it.
 */
public interface EventStatisticsContract {
  void insertEventStatistics(Collection<ThreadPosition> statistics);
}
