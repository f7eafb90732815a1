package app.data.dao;

import app.data.entity.Folder;
import java.util.Collection;

/**
 * Room DAO of the merchants table.
 */
public interface MerchantDao {
  void insertAll(Collection<Folder> merchants);

  int deleteOrphanedMerchants();
}
