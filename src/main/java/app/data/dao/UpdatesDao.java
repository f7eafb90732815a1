/*
 * Declares batch inserts of ChannelPermission rows and deletes by update id, by thread ids, or of
 * orphaned rows.
 */
package app.data.dao;

import app.data.entity.ChannelPermission;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO of the updates table.
 */
public interface UpdatesDao {
  void insertAll(Collection<ChannelPermission> updatesEntities);

  /**
   * AppUtils.cleanOldData calls this after deleting orphaned threads; its int result goes unused
   * there.
   */
  int deleteOrphaned();

  void deleteById(long updateId);

  void deleteByThreadIds(List<Long> threadIds);
}
