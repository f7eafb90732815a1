package app.data.dao;

import java.util.Collection;

/**
 * Room DAO of the keywords table.
 */
public interface KeywordDao {
  void insertAll(Collection<app.data.entity.ThreadAccess> keywords);

  /**
   * AppUtils.cleanOldData calls this last, after the threads and their dependents are gone.
   */
  int deleteOrphanedKeywords();

  void updateFlag(String keywordHash, int flag);
}
