package app.data.dao;

/**
 * Marker interface for smiley access; declares no methods.
 */
public interface SmileyDao {
}
