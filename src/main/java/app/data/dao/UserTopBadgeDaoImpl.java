/*
 * Maintains users_top_badges rows, each linking a badge, a user and an order value. insertAll
 * upserts ThreadCounter values, deleteTopBadgesByUserIds clears the given users' rows, and
 * deleteOrphanedTopBadges removes rows whose user no longer exists. Each method commits its
 * statement in its own transaction on database.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadCounter;
import java.util.Collection;
import java.util.List;

public final class UserTopBadgeDaoImpl implements UserTopBadgeDao {

  public final RoomDatabase database;

  public final EntityInsertionAdapter<ThreadCounter> userTopBadgeInsertAdapter;

  public final SharedSQLiteStatement deleteOrphanedTopBadgesStatement;

  public UserTopBadgeDaoImpl(final RoomDatabase database) {
    this.database = database;

    // ThreadCounter fields map by position: id to badge_id, lastId to user_id and count to order.
    this.userTopBadgeInsertAdapter = new EntityInsertionAdapter<ThreadCounter>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ThreadCounter userTopBadge) {
        statement.bindLong(1, userTopBadge.id);
        statement.bindLong(2, userTopBadge.lastId);
        statement.bindLong(3, userTopBadge.count);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `users_top_badges` (`users_top_badges_badge_id`,`users_top_badges_user_id`,`users_top_badges_order`) VALUES (?,?,?)";
      }
    };

    this.deleteOrphanedTopBadgesStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only the user reference is checked here.
        return "DELETE FROM users_top_badges WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = users_top_badges_user_id)";
      }
    };
  }

  public void insertAll(final Collection<ThreadCounter> userTopBadges) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An exception on any element rolls back the whole batch.
      userTopBadgeInsertAdapter.insert(userTopBadges);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public int deleteOrphanedTopBadges() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = this.deleteOrphanedTopBadgesStatement.acquire();
    database.beginTransaction();
    try {
      // Returns how many rows were removed.
      final int _result = stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      this.deleteOrphanedTopBadgesStatement.release(stmt);
    }
  }


  public void deleteTopBadgesByUserIds(final List<Long> userIds) {
    database.assertNotSuspendingTransaction();
    // The SQL is rebuilt on each call because the placeholder count follows the list size: two ids
    // give IN (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM users_top_badges WHERE users_top_badges_user_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, userIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement stmt = database.compileStatement(_sql);
    int index = 1;
    // index++ binds at the current position, then advances, so each list element keeps one
    // position even when it is a null id, which matches nothing.
    for (Long id : userIds) {
      if (id == null) {
        stmt.bindNull(index++);
      } else {
        stmt.bindLong(index++, id);
      }
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
