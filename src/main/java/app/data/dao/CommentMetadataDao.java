/*
 * Declares one bulk write of ThreadFlags rows into storage.
 */
package app.data.dao;

import app.data.entity.ThreadFlags;
import java.util.Collection;

public interface CommentMetadataDao {
  void insertAll(Collection<ThreadFlags> metadata);
}
