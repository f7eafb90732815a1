package app.data.dao;

/**
 * Shared marker interface with no members.
 */
public interface SharedDaoMarker {
}
