package app.data.dao;

import app.data.entity.ThreadRecord;
import java.util.Collection;

/**
 * Room DAO; LocationDaoImpl implements it.
 */
public interface LocationDao {
  void deleteAll();
  void insertAll(Collection<ThreadRecord> messages);
}
