/*
 * Inserts Folder rows in batches; deletes one merchant by id, or orphaned merchants during cache
 * clean-up.
 */
package app.data.dao;

import app.data.entity.Folder;
import java.util.Collection;

/**
 * x
 */
public interface MerchantDao {
  void insertAll(Collection<Folder> merchants);

  int deleteOrphanedMerchants();

  void deleteMerchant(long merchantId);
}
