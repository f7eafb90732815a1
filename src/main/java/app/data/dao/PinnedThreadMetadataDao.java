/*
 * Declares two batch inserts of FlagRecord rows and one delete of orphaned rows.
 */
package app.data.dao;

import app.data.entity.FlagRecord;
import java.util.Collection;

/**
 * Room DAO of the pinned_threads_metadata table.
 */
public interface PinnedThreadMetadataDao {
  void insertPinnedThreads(Collection<FlagRecord> pinnedThreadMetadata);

  void insertIgnorePinnedThreads(Collection<FlagRecord> pinnedThreadMetadata);

  /**
   * AppUtils.cleanOldData runs this after deleting orphaned threads and ignores its int result.
   */
  int deleteOrphanedMetadata();
}
