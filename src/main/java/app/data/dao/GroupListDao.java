package app.data.dao;

import app.data.entity.ThreadCursor;
import java.util.Collection;

/**
 * Room DAO; GroupListDaoImpl implements it.
 */
public interface GroupListDao {
  void insertAll(Collection<ThreadCursor> listRecords);
}
