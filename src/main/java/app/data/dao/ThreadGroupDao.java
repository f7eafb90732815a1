/*
 * Declares bulk insertion of rows that pair a group id with a thread id.
 */
package app.data.dao;

import app.data.entity.ThreadBounds;
import java.util.Collection;

public interface ThreadGroupDao {
  void insertAll(Collection<ThreadBounds> threadGroups);
}
