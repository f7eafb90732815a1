package app.data.dao;

import app.data.entity.UserStatistics;
import java.util.Collection;

/**
 * Room DAO; UserStatisticsDaoImpl implements it.
 */
public interface UserStatisticsDao {
  /**
   * Clean-up of these rows lives on UserStatisticsDaoImpl.deleteOrphans, which cleanOldData casts
   * to.
   */
  void insertAll(Collection<UserStatistics> statistics);
}
