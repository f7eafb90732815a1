package app.data.dao;

import app.data.entity.Label;
import java.util.Collection;

/** DAO for merchant statistics. */
public interface MerchantStatisticsDao {
  void insert(Collection<Label> merchantStatistics);
}
