/*
 * Declares deletion of thread gaps by list, query, order range and thread, plus bulk insertion.
 */
package app.data.dao;

import app.data.entity.ThreadQuery;
import java.util.Collection;

/** DAO for thread gaps. */
public interface ThreadGapDao {
  void deleteGapRange(String listId, String query, long upperOrder, long lowerOrder, long thread);
  void insert(Collection<ThreadQuery> gaps);
}
