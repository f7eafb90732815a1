package app.data.dao;

/**
 * Room DAO of the badges table; BadgeDaoImpl implements it.
 */
public interface SharedDaoMarker {
  int countById(long id);
}
