package app.data.dao;

/**
 * Marker interface with no declared members; CountryListDaoImpl implements it.
 */
public interface CountryListDao {
}
