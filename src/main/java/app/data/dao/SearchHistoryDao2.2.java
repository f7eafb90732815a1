package app.data.dao;

/**
 * Declares no members.
 */
public interface SearchHistoryDao2 {
}
