package app.data.dao;

/** DAO for merchant statistics. */
public interface MerchantStatisticsDao {
}
