package app.data.dao;

import java.util.Collection;
import java.util.List;
import app.data.entity.ThreadVersion;
import app.util.ContentHelper;

/**
 * Table access for `users_badges`, keyed by badge and user.
 */
public final class UserBadgeDaoImpl implements UserBadgeDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadVersion> insertionAdapter;
    public final j.y.u_2 deleteOrphansStatement;

    public class InsertionAdapter extends j.y.f<ThreadVersion> {
        public InsertionAdapter(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "INSERT OR REPLACE INTO `users_badges` (`users_badges_badge_id`,`users_badges_user_id`,`users_badges_current_progress`,`users_badges_earned`,`users_badges_needed_progress`,`users_badges_position`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        public void a(j.a0.a.g.f statement, ThreadVersion value) {
            ThreadVersion entity = value;
            // Fields bind by position; the names here do not match the badge column names, so keep
            // the order of the column list.
            statement.f.bindLong(1, entity.id);
            statement.f.bindLong(2, entity.etag);
            statement.f.bindLong(3, entity.state);
            statement.f.bindLong(4, entity.time);
            statement.f.bindLong(5, entity.kind);
            statement.f.bindLong(6, entity.version);
        }
    }

    public class DeleteOrphansStatement extends j.y.u_2 {
        public DeleteOrphansStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // Drops badges whose user row no longer exists.
            return "DELETE FROM users_badges WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = users_badges_user_id)";
        }
    }

    public UserBadgeDaoImpl(j.y.k_2 database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
        this.deleteOrphansStatement = new DeleteOrphansStatement(database);
    }

    public void insertAll(Collection<ThreadVersion> collection) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(collection);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    public int deleteOrphans() {
        this.database.b();
        j.a0.a.g.f statement = this.deleteOrphansStatement.a();
        this.database.c();
        try {
            int result = statement.a();
            this.database.i();
            return result;
        } finally {
            this.database.f();
            this.deleteOrphansStatement.a(statement);
        }
    }

    /**
     * Builds a fresh statement each call because the placeholder count depends on the list size;
     * for example, three ids give "IN (?,?,?)".
     */
    public void deleteByUserIds(List<Long> list) {
        // The IN clause gets one placeholder per id in the list.
        String sql = ContentHelper.finishInClause(list, ContentHelper.startQuery(this.database, "DELETE FROM users_badges WHERE users_badges_user_id IN ("), ")");
        j.a0.a.g.f statement = this.database.a(sql);
        int index = 1;
        for (Long userId : list) {
            if (userId == null) {
                // A null id binds NULL, which never matches under IN.
                statement.f.bindNull(index);
            } else {
                statement.f.bindLong(index, userId.longValue());
            }
            index++;
        }
        this.database.c();
        try {
            statement.a();
            this.database.i();
        } finally {
            this.database.f();
        }
    }
}
