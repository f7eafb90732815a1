package app.data.dao;

/** DAO for thread gaps. */
public interface ThreadGapDao {
}
