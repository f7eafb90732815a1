package app.data.dao;

/**
 * Empty interface; it declares no queries, so implementers need no methods.
 */
public interface MessageDao {
}
