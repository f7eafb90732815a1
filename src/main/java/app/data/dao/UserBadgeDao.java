package app.data.dao;

/**
 * Marker interface for user badge access; declares no methods.
 */
public interface UserBadgeDao {
}
