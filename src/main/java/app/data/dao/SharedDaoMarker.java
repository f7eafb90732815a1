package app.data.dao;

import app.data.entity.Badge;
import java.util.Collection;

/**
 * Room DAO of the badges table; BadgeDaoImpl implements it.
 */
public interface SharedDaoMarker {
  int countById(long id);
  void insertAll(Collection<Badge> orders);
}
