package app.data.dao;

import app.data.entity.ThreadHistory;
import java.util.Collection;

/**
 * Room DAO; SmileyDaoImpl implements it.
 */
public interface SmileyDao {
  void insertAll(Collection<ThreadHistory> collection);
}
