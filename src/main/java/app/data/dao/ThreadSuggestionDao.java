package app.data.dao;

/**
 * Marker interface with no declared members; ThreadSuggestionDaoImpl implements it.
 */
public interface ThreadSuggestionDao {
}
