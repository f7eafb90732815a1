package app.data.dao;

import java.util.Collection;
import app.data.entity.ThreadArchive;

/**
 * Room DAO implementation for the comments table.
 */
public final class CommentDaoImpl implements ReservedDaoThree {
    /**
     * Database handle shared by every adapter and statement below.
     */
    public final j.y.k_2 database;
    public final j.y.f<ThreadArchive> insertionAdapter;
    public final j.y.u_2 updateFlagsStatement;
    public final j.y.u_2 deleteByIdStatement;
    public final j.y.u_2 deleteByStatusStatement;
    public final j.y.u_2 deleteCommentStatement;
    public final j.y.u_2 orphanCleanupStatement;

    public CommentDaoImpl(j.y.k_2 database) {
        this.database = database;
        // Bind indexes 1 to 14 must stay in the same order as the column list in the INSERT text.
        this.insertionAdapter = new j.y.f<ThreadArchive>(database) {
            @Override
            public String b() {
                // INSERT OR REPLACE overwrites any existing row that has the same comments_id.
                return "INSERT OR REPLACE INTO `comments` (`comments_id`,`comments_thread_id`,`comments_user_id`,`comments_can_like`,`comments_editable`,`comments_flags`,`comments_liked`,`comments_likes`,`comments_origin`,`comments_permalink`,`comments_posted`,`comments_status`,`comments_sync_date`,`comments_updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(j.a0.a.g.f stmt, ThreadArchive value) {
                stmt.f.bindLong(1, value.id);
                stmt.f.bindLong(2, value.guildId);
                stmt.f.bindLong(3, value.channelId);
                // Booleans are stored as 1 or 0, because the bind calls here only take long,
                // double, string or null values.
                stmt.f.bindLong(4, value.hasMore ? 1L : 0L);
                stmt.f.bindLong(5, value.isDone ? 1L : 0L);
                stmt.f.bindLong(6, value.count);
                stmt.f.bindLong(7, value.isSynced ? 1L : 0L);
                stmt.f.bindLong(8, value.state);
                // Nullable text columns are bound with bindNull instead of bindString. This
                // applies to indexes 9, 10 and 12.
                if (value.name == null) {
                    stmt.f.bindNull(9);
                } else {
                    stmt.f.bindString(9, value.name);

                }

                if (value.url == null) {
                    stmt.f.bindNull(10);
                } else {
                    stmt.f.bindString(10, value.url);
                }

                stmt.f.bindLong(11, value.startTime);
                if (value.ownerName == null) {
                    stmt.f.bindNull(12);
                } else {
                    stmt.f.bindString(12, value.ownerName);
                }

                stmt.f.bindLong(13, value.endTime);
                stmt.f.bindLong(14, value.lastSeen);
            }
        };
        new j.y.e_2<ThreadArchive>(database) {
            @Override
            public String b() {
                // UPDATE OR ABORT rewrites every column and matches on the old id through the 15th
                // parameter.
                return "UPDATE OR ABORT `comments` SET `comments_id` = ?,`comments_thread_id` = ?,`comments_user_id` = ?,`comments_can_like` = ?,`comments_editable` = ?,`comments_flags` = ?,`comments_liked` = ?,`comments_likes` = ?,`comments_origin` = ?,`comments_permalink` = ?,`comments_posted` = ?,`comments_status` = ?,`comments_sync_date` = ?,`comments_updated` = ? WHERE `comments_id` = ?";
            }

            @Override
            public void a(j.a0.a.g.f stmt, ThreadArchive value) {
                stmt.f.bindLong(1, value.id);
                stmt.f.bindLong(2, value.guildId);
                stmt.f.bindLong(3, value.channelId);
                stmt.f.bindLong(4, value.hasMore ? 1L : 0L);
                stmt.f.bindLong(5, value.isDone ? 1L : 0L);
                stmt.f.bindLong(6, value.count);
                stmt.f.bindLong(7, value.isSynced ? 1L : 0L);
                stmt.f.bindLong(8, value.state);
                if (value.name == null) {
                    stmt.f.bindNull(9);
                } else {
                    stmt.f.bindString(9, value.name);
                }

                if (value.url == null) {
                    stmt.f.bindNull(10);
                } else {
                    stmt.f.bindString(10, value.url);
                }

                stmt.f.bindLong(11, value.startTime);
                if (value.ownerName == null) {
                    stmt.f.bindNull(12);
                } else {
                    stmt.f.bindString(12, value.ownerName);
                }

                stmt.f.bindLong(13, value.endTime);
                stmt.f.bindLong(14, value.lastSeen);
                // Index 15 binds the id a second time, this time for the WHERE clause. It must
                // stay last.
                stmt.f.bindLong(15, value.id);
            }
        };
        this.updateFlagsStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "UPDATE comments SET comments_editable = ?, comments_can_like = ?, comments_liked = ?";
            }
        };
        this.deleteByIdStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM comments WHERE comments_id = ?";
            }
        };
        this.deleteByStatusStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM comments WHERE comments_status = ?";
            }
        };
        this.deleteCommentStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM comments WHERE comments_id = ?";
            }
        };
        this.orphanCleanupStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                // Removes each comment that no comment_lists row points to through
                // comment_lists_comment_id.
                return "DELETE FROM comments WHERE NOT EXISTS ( SELECT 1 FROM comment_lists WHERE comment_lists_comment_id = comments_id)";
            }
        };
    }

    /**
     * Adds the whole collection as one unit. i() is reached only after every element has been
     * bound and written.
     */
    public void insertAll(Collection<ThreadArchive> comment) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(comment);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * Returns the count of deleted orphan comments, which can be 0.
     */
    public int deleteOrphans() {
        this.database.b();
        j.a0.a.g.f stmt = this.orphanCleanupStatement.a();
        this.database.c();
        try {
            int _result = stmt.a();
            this.database.i();
            return _result;
        } finally {
            // f() runs on both the success path and the exception path, so it always pairs with
            // the c() call above.
            this.database.f();
            if (stmt == orphanCleanupStatement.c) {
                orphanCleanupStatement.a.set(false);
            }
        }
    }

}
