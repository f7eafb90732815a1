package app.data.dao;

import java.util.Collection;

/**
 * Data access object for the additional info of threads
 */
public interface AdditionalInfoDao {
  void insertAll(Collection<app.data.entity.ThreadStatus> additionalInfo);

  void deleteById(long additionalInfoId);
}
