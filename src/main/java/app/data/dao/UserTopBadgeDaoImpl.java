package app.data.dao;

import app.data.entity.ThreadCounter;
import app.util.ContentHelper;
import j.y.f;
import j.y.k_2;
import j.y.u_2;
import java.util.Collection;
import java.util.List;

/**
 * Stores the top badges for each user, held as ThreadCounter values.
 */
public final class UserTopBadgeDaoImpl implements UserTopBadgeDao {

  public final k_2 database;

  public final f<ThreadCounter> userTopBadgeInsertAdapter;

  public final u_2 deleteOrphanedTopBadgesStatement;

  public UserTopBadgeDaoImpl(final k_2 database) {
    this.database = database;

    this.userTopBadgeInsertAdapter = new f<ThreadCounter>(database) {
      @Override
      public void a(final j.a0.a.g.f statement, final ThreadCounter userTopBadge) {
        // id is stored as the badge ID, lastId as the user ID, and count as the order.
        statement.f.bindLong(1, userTopBadge.id);
        statement.f.bindLong(2, userTopBadge.lastId);
        statement.f.bindLong(3, userTopBadge.count);
      }

      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `users_top_badges` (`users_top_badges_badge_id`,`users_top_badges_user_id`,`users_top_badges_order`) VALUES (?,?,?)";
      }
    };

    this.deleteOrphanedTopBadgesStatement = new u_2(database) {
      @Override
      public String b() {
        // Deletes badges whose user row is no longer present.
        return "DELETE FROM users_top_badges WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = users_top_badges_user_id)";
      }
    };
  }

  /**
   * Inserts or replaces all badges in one transaction.
   */
  public void insertAll(final Collection<ThreadCounter> userTopBadges) {
    database.b();
    database.c();
    try {
      userTopBadgeInsertAdapter.a(userTopBadges);
      database.i();
    } finally {
      database.f();
    }
  }

  public int deleteOrphanedTopBadges() {
    database.b();
    final j.a0.a.g.f stmt = this.deleteOrphanedTopBadgesStatement.a();
    database.c();
    try {
      final int _result = stmt.a();
      database.i();
      return _result;
    } finally {
      database.f();
      this.deleteOrphanedTopBadgesStatement.a(stmt);
    }
  }


  public void deleteTopBadgesByUserIds(final List<Long> userIds) {
    // Creates one placeholder for each user ID; the loop binds them starting from index 1.
    final String _sql = ContentHelper.appendListSize(userIds,
        ContentHelper.resetAndAppend(database, "DELETE FROM users_top_badges WHERE users_top_badges_user_id IN ("), ")");
    final j.a0.a.g.f stmt = database.a(_sql);
    int index = 1;
    for (Long id : userIds) {
      if (id == null) {
        // The post-increment moves the index forward on both branches, so every placeholder is
        // filled exactly once.
        stmt.f.bindNull(index++);
      } else {
        stmt.f.bindLong(index++, id);
      }
    }
    database.c();
    try {
      stmt.a();
      database.i();
    } finally {
      database.f();
    }
  }
}
