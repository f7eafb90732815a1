/*
 * Declares blocking operations on user badge rows: deleting them by a list of user ids and
 * inserting a collection.
 */
package app.data.dao;

import app.data.entity.ThreadVersion;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO; UserBadgeDaoImpl implements it.
 */
public interface UserBadgeDao {
  void deleteByUserIds(List<Long> list);
  void insertAll(Collection<ThreadVersion> collection);
}
