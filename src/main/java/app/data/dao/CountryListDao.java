package app.data.dao;

import app.data.entity.ThreadName;
import java.util.Collection;

/**
 * Room DAO; CountryListDaoImpl implements it.
 */
public interface CountryListDao {
  void insertAll(Collection<ThreadName> places);
}
