package app.data.dao;

import app.data.entity.ThreadPair;
import java.util.Collection;

/**
 * Room DAO; KeywordListDaoImpl implements it.
 */
public interface ReadStateDao {
  int deleteByListId(String listId);
  void insertAll(Collection<ThreadPair> collection);
}
