/*
 * Declares bulk insertion and single-row deletion of Event records.
 */
package app.data.dao;

import app.data.entity.Event;
import java.util.Collection;

public interface EventDao {
  void insertAll(Collection<Event> events);

  void deleteById(long eventId);
}
