package app.data.dao;

/**
 * Data access object for the additional info of threads
 */
public interface AdditionalInfoDao {
}
