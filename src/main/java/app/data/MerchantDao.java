package app.data.dao;

/**
 * x
 */
public interface MerchantDao {
}
