package app.data.dao;

import app.data.entity.Activity2;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO of the activities table (the in-app notification feed); ActivityDatabase implements it.
 */
public interface ActivityDao {
  void insertActivities(Collection<Activity2> activities);

  void updateActivities(Collection<Activity2> activities);

  /**
   * Empties the activities table; the int is the number of rows removed.
   */
  int deleteAllActivities();

  void markAllActivitiesRead();

  void deleteActivitiesByIds(List<Long> ids);

  void deleteById(long id);

  Activity2 loadBookmark(long id);
}
