package app.data.dao;

/**
 * Declares an empty interface that requires nothing of implementing types.
 */
public interface ReservedDaoThree {
}
