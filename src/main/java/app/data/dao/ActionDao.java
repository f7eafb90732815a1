package app.data.dao;

/**
 * Marker interface with no declared members; ActionDaoImpl implements it.
 */
public interface ActionDao {
}
