package app.data.dao;

import java.util.Collection;

/**
 * Room DAO of the rich_content table.
 */
public interface RichContentDao {
  void insertAll(Collection<app.data.entity.ThreadNote> richContent);

  /**
   * Removes every rich content row of that object, not a single row by its own id.
   */
  void deleteByObjectId(long objectId);
}
