package app.data.dao;

import app.data.entity.ThreadLabel;
import java.util.Collection;

/**
 * Room DAO; CountriesDaoImpl implements it.
 */
public interface CountriesDao {
  void insertAll(Collection<ThreadLabel> countries);
}
