/*
 * Declares the user list writes: a bulk insert, and deletes of one list's rows by query or by user
 * id.
 */
package app.data.dao;

import app.data.entity.SearchRequest;
import java.util.Collection;

/**
 * Room DAO; UserListDaoImpl implements it.
 */
public interface UserListDao {
  void deleteByListAndQuery(String listId, String query);
  void insertAll(Collection<SearchRequest> listOfRequests);
  void deleteByListAndUser(String listId, long userId);
}
