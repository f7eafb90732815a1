/*
 * Declares blocking writes on users' top badges: a delete by a list of user ids and a batch
 * insert.
 */
package app.data.dao;

import app.data.entity.ThreadCounter;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO; UserTopBadgeDaoImpl implements it.
 */
public interface UserTopBadgeDao {
  void deleteTopBadgesByUserIds(List<Long> userIds);
  void insertAll(Collection<ThreadCounter> userTopBadges);
}
