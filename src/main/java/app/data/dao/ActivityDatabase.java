package app.data.dao;

import app.data.entity.Activity2;
import app.util.ContentHelper;
import java.util.Collection;
import java.util.List;
import j.a0.a.g.f;
import j.y.e_2;
import j.y.k_2;
import j.y.u_2;

/**
 * Reads and writes the activities table; boolean and nullable text fields are mapped to SQLite
 * integers and NULLs.
 */
public final class ActivityDatabase implements ThreadDao {
    public final k_2 database;

    public final j.y.f<Activity2> activityInsertAdapter;

    public final e_2<Activity2> activityUpdateAdapter;

    public final u_2 deleteAllStatement;

    public final u_2 deleteByIdStatement;

    public final u_2 deleteByThreadIdStatement;

    public final u_2 deleteOldStatement;

    public final u_2 markAllReadStatement;

    public ActivityDatabase(k_2 database) {
        this.database = database;
        this.activityInsertAdapter = new j.y.f<Activity2>(database) {
            @Override
            public String b() {
                // INSERT OR REPLACE: an activity whose key already exists is overwritten whole,
                // including its read flag, with the incoming values.
                return "INSERT OR REPLACE INTO `activities` (`activities_id`,`activities_badge_id`,`activities_thread_id`,`activities_type_id`,`activities_created`,`activities_destination_hash`,`activities_display_type`,`activities_icon`,`activities_line1`,`activities_line2`,`activities_line3`,`activities_read`,`activities_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f statement,
                    Activity2 entity) {
                statement.f.bindLong(1, entity.id);
                statement.f.bindLong(2, entity.badgeId);
                statement.f.bindLong(3, entity.threadId);
                statement.f.bindLong(4, entity.typeId);
                statement.f.bindLong(5, entity.created);
                // Null text fields are bound as SQL NULL, not as empty strings, so queries that
                // test for NULL still match them.
                if (entity.destinationHash == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindString(6, entity.destinationHash);
                }
                if (entity.displayType == null) {
                    statement.f.bindNull(7);
                } else {
                    statement.f.bindString(7, entity.displayType);
                }
                if (entity.icon == null) {
                    statement.f.bindNull(8);
                } else {
                    statement.f.bindString(8, entity.icon);
                }
                if (entity.line1 == null) {
                    statement.f.bindNull(9);
                } else {
                    statement.f.bindString(9, entity.line1);
                }
                if (entity.line2 == null) {
                    statement.f.bindNull(10);
                } else {
                    statement.f.bindString(10, entity.line2);
                }
                if (entity.line3 == null) {
                    statement.f.bindNull(11);
                } else {
                    statement.f.bindString(11, entity.line3);
                }
                // read is stored as 1 or 0; markAllActivitiesRead depends on exactly these two
                // values.
                final long tmp = entity.read ? 1L : 0L;
                statement.f.bindLong(12, tmp);
                statement.f.bindLong(13, entity.syncDate);
            }
        };
        this.activityUpdateAdapter = new e_2<Activity2>(database) {
            @Override
            public String b() {
                // UPDATE OR ABORT matches on activities_id; an activity with no stored row changes
                // nothing and no row is added.
                return "UPDATE OR ABORT `activities` SET `activities_id` = ?,`activities_badge_id` = ?,`activities_thread_id` = ?,`activities_type_id` = ?,`activities_created` = ?,`activities_destination_hash` = ?,`activities_display_type` = ?,`activities_icon` = ?,`activities_line1` = ?,`activities_line2` = ?,`activities_line3` = ?,`activities_read` = ?,`activities_sync_date` = ? WHERE `activities_id` = ?";
            }

            @Override
            public void a(f statement,
                    Activity2 entity) {
                statement.f.bindLong(1, entity.id);
                statement.f.bindLong(2, entity.badgeId);
                statement.f.bindLong(3, entity.threadId);
                statement.f.bindLong(4, entity.typeId);
                statement.f.bindLong(5, entity.created);
                if (entity.destinationHash == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindString(6, entity.destinationHash);
                }
                if (entity.displayType == null) {
                    statement.f.bindNull(7);
                } else {
                    statement.f.bindString(7, entity.displayType);
                }
                if (entity.icon == null) {
                    statement.f.bindNull(8);
                } else {
                    statement.f.bindString(8, entity.icon);
                }
                if (entity.line1 == null) {
                    statement.f.bindNull(9);
                } else {
                    statement.f.bindString(9, entity.line1);
                }
                if (entity.line2 == null) {
                    statement.f.bindNull(10);
                } else {
                    statement.f.bindString(10, entity.line2);
                }
                if (entity.line3 == null) {
                    statement.f.bindNull(11);
                } else {
                    statement.f.bindString(11, entity.line3);
                }
                final long tmp = entity.read ? 1L : 0L;
                statement.f.bindLong(12, tmp);
                statement.f.bindLong(13, entity.syncDate);
                // Position 14 feeds the WHERE clause and repeats the id from position 1, so the id
                // column is rewritten with its own value.
                statement.f.bindLong(14, entity.id);
            }
        };
        this.deleteAllStatement = new u_2(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM activities";
                return _query;
            }
        };
        this.deleteByIdStatement = new u_2(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM activities WHERE activities_id = ?";
                return _query;
            }
        };
        this.deleteByThreadIdStatement = new u_2(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM activities WHERE activities_thread_id = ?";
                return _query;
            }
        };
        this.deleteOldStatement = new u_2(database) {
            @Override
            public String b() {
                // Deletes rows created before the first argument, but always keeps the N newest
                // rows, where N is the second argument. Example: 10 rows, N = 3, every row older
                // than the cutoff: the 3 newest stay and 7 are deleted.
                final String _query = "DELETE FROM activities WHERE activities_created < ? AND activities_id NOT IN ( SELECT activities_id FROM activities ORDER BY activities_created DESC LIMIT ?)";
                return _query;
            }
        };
        this.markAllReadStatement = new u_2(database) {
            @Override
            public String b() {
                // Only unread rows are touched, so rows already marked read are not rewritten.
                final String _query = "UPDATE activities SET activities_read = 1 WHERE activities_read = 0";
                return _query;
            }
        };
    }

    @Override
    public void insertActivities(final Collection<Activity2> activities) {
        this.database.b();
        this.database.c();
        try {
            this.activityInsertAdapter.a(activities);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override
    public void updateActivities(final Collection<Activity2> activities) {
        this.database.b();
        this.database.c();
        try {
            this.activityUpdateAdapter.a(activities);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override
    public int deleteAllActivities() {
        this.database.b();
        final f _stmt = this.deleteAllStatement.a();
        this.database.c();
        try {
            final int _result = _stmt.a();
            // i() is reached only when the delete did not throw; f() and the return of the
            // statement through a(_stmt) happen in every case.
            this.database.i();
            return _result;
        } finally {
            this.database.f();
            this.deleteAllStatement.a(_stmt);
        }
    }

    @Override
    public void markAllActivitiesRead() {
        this.database.b();
        final f _stmt = this.markAllReadStatement.a();
        this.database.c();
        try {
            _stmt.a();
            this.database.i();
        } finally {
            this.database.f();
            this.markAllReadStatement.a(_stmt);
        }
    }

    @Override
    public void deleteActivitiesByIds(final List<Long> ids) {
        final StringBuilder _stringBuilder = ContentHelper.resetAndAppend(this.database, "DELETE FROM activities WHERE activities_id IN (");
        final String _sql = ContentHelper.finishQuery(ids, _stringBuilder, ")");
        final f _stmt = this.database.a(_sql);
        // Bind positions start at 1 and advance once per element in list order, so the SQL must
        // hold one placeholder for each id.
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id is bound as NULL; in SQL, IN (NULL) matches no row, so a null entry
            // deletes nothing.
            if (_item == null) {
                _stmt.f.bindNull(_argIndex);
            } else {
                _stmt.f.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.c();
        try {
            _stmt.a();
            this.database.i();
        } finally {
            this.database.f();
        }
    }
}
