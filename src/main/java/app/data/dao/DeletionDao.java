package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * DAO with no queries that the database instantiates itself: it holds the database it was built
 * with.
 */
public class DeletionDao {
  /**
   * The database this DAO was built with; final, so it never changes.
   */
  public final RoomDatabase database;

  public DeletionDao(RoomDatabase database) {
    this.database = database;
  }
}
