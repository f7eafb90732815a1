package app.data.dao;

import app.data.entity.MessageRecord;
import java.util.Collection;

/**
 * Room DAO; ThreadSuggestionDaoImpl implements it.
 */
public interface ThreadSuggestionDao {
  void insertAll(Collection<MessageRecord> users);
}
