package app.data.dao;

/**
 * Marker interface with no declared members; GroupListDaoImpl implements it.
 */
public interface GroupListDao {
}
