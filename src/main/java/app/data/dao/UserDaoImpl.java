/*
 * Writes to the users table through Room: bulk inserts that replace on conflict, single-column
 * updates of the followed, ignored and messageable flags, and deletion of users that no other
 * table refers to. The constructor builds one insertion adapter and six shared statements against
 * the same database. Each public method acquires its statement, binds it, runs it in its own
 * transaction and releases it in a finally block. Booleans are stored as 1 or 0 throughout.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import app.data.entity.ThreadDetails;

public final class UserDaoImpl implements UserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadDetails> insertionAdapter;
    /**
     * Statement that sets users_followed and users_ignored on every row of users, because its
     * UPDATE has no WHERE clause.
     */
    public final SharedSQLiteStatement updateFollowedIgnoredStatement;
    public final SharedSQLiteStatement deleteOrphansStatement;
    /**
     * Statement that rewrites users_flags from one value to another. The first argument is the new
     * value and the second is the value to match; for example, binding 2 then 1 turns every flag
     * of 1 into 2.
     */
    public final SharedSQLiteStatement updateFlagsStatement;
    public final SharedSQLiteStatement updateFollowedStatement;
    public final SharedSQLiteStatement updateIgnoredStatement;
    public final SharedSQLiteStatement updateMessageableStatement;

    /**
     * Binds a ThreadDetails to the 26 users columns in INSERT order. Adding or moving a column
     * means updating both the column list and every bind index after it.
     */
    class InsertionAdapter extends EntityInsertionAdapter<ThreadDetails> {
        InsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `users` (`users_id`,`users_best_badge`,`users_active_thread_count`,`users_can_ignore`,`users_comment_count`,`users_comments_per_day`,`users_description`,`users_first_name`,`users_flags`,`users_followable`,`users_followed`,`users_has_profile_user_type_banner`,`users_has_thread_user_type_banner`,`users_icon_detail_url`,`users_icon_list_url`,`users_ignored`,`users_joined`,`users_last_name`,`users_likes_received`,`users_messageable`,`users_pepper_url`,`users_status`,`users_thread_count`,`users_title`,`users_user_type_icon_url`,`users_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, ThreadDetails userEntity) {
            ThreadDetails entity = userEntity;
            // The first columns map as follows: id to users_id, ownerId to best_badge, memberCount
            // to active_thread_count, isDeleted to can_ignore and messageCount to comment_count.
            statement.bindLong(1, entity.id);
            statement.bindLong(2, entity.ownerId);
            statement.bindLong(3, entity.memberCount);
            statement.bindLong(4, entity.isDeleted ? 1L : 0L);
            statement.bindLong(5, entity.messageCount);
            // ratio is the only floating-point field and goes to users_comments_per_day as a
            // double.
            statement.bindDouble(6, entity.ratio);
            String name = entity.name;
            if (name == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, name);
            }
            String topic = entity.topic;
            if (topic == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, topic);
            }
            // position goes to users_flags, the column that DeleteOrphansStatement compares with
            // 1. A ThreadDetails with position 1 is therefore never removed as an orphan.
            statement.bindLong(9, entity.position);
            // isPinned, isMuted, isHidden and isLocked go to followable, followed,
            // has_profile_user_type_banner and has_thread_user_type_banner, each as 1 or 0.
            statement.bindLong(10, entity.isPinned ? 1L : 0L);
            statement.bindLong(11, entity.isMuted ? 1L : 0L);
            statement.bindLong(12, entity.isHidden ? 1L : 0L);
            statement.bindLong(13, entity.isLocked ? 1L : 0L);
            String icon = entity.icon;
            if (icon == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, icon);
            }
            String banner = entity.banner;
            if (banner == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, banner);
            }
            // isNsfw goes to users_ignored, and the timestamp below goes to users_joined.
            statement.bindLong(16, entity.isNsfw ? 1L : 0L);
            statement.bindLong(17, entity.timestamp);
            String color = entity.color;
            if (color == null) {
                statement.bindNull(18);
            } else {
                statement.bindString(18, color);
            }
            // rank goes to likes_received, and isOwner to users_messageable as 1 or 0.
            statement.bindLong(19, entity.rank);
            statement.bindLong(20, entity.isOwner ? 1L : 0L);
            String tag = entity.tag;
            if (tag == null) {
                statement.bindNull(21);
            } else {
                statement.bindString(21, tag);
            }
            String description = entity.description;
            if (description == null) {
                statement.bindNull(22);
            } else {
                statement.bindString(22, description);
            }
            // level goes to users_thread_count.
            statement.bindLong(23, entity.level);
            String label = entity.label;
            if (label == null) {
                statement.bindNull(24);
            } else {
                statement.bindString(24, label);
            }
            String summary = entity.summary;
            if (summary == null) {
                statement.bindNull(25);
            } else {
                statement.bindString(25, summary);
            }
            String note = entity.note;
            if (note == null) {
                statement.bindNull(26);
            } else {
                statement.bindString(26, note);
            }
        }
    }

    class UpdateFollowedIgnoredStatement extends SharedSQLiteStatement {
        UpdateFollowedIgnoredStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "UPDATE users SET users_followed = ?, users_ignored = ?";
        }
    }

    /**
     * Deletes users that nothing refers to. Each LEFT JOIN leaves the joined id NULL only when no
     * row in that table matches the user. A user therefore survives if any comment, thread,
     * additional info row, user list entry or conversation id equals its users_id, or if
     * users_flags is 1. For example, user 7 with one comment gets a non-null comments_id and is
     * kept. A NULL users_flags makes != 1 evaluate to NULL, so that user is kept too.
     */
    class DeleteOrphansStatement extends SharedSQLiteStatement {
        DeleteOrphansStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM users WHERE users_id IN ( SELECT users_id FROM users LEFT JOIN comments ON (comments_user_id = users_id) LEFT JOIN threads ON (threads_user_id = users_id) LEFT JOIN additional_info ON (additional_info_user_id = users_id) LEFT JOIN user_lists ON (user_lists_user_id = users_id) LEFT JOIN conversations ON (conversations_id = users_id) WHERE comments_id IS NULL AND threads_id IS NULL AND additional_info_id IS NULL AND user_lists_user_id IS NULL AND conversations_id IS NULL AND users_flags != 1)";
        }
    }

    class UpdateFlagsStatement extends SharedSQLiteStatement {
        UpdateFlagsStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "UPDATE users SET users_flags = ? WHERE users_flags = ?";
        }
    }

    class UpdateFollowedStatement extends SharedSQLiteStatement {
        UpdateFollowedStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "UPDATE users SET users_followed = ? WHERE users_id = ?";
        }
    }

    class UpdateIgnoredStatement extends SharedSQLiteStatement {
        UpdateIgnoredStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "UPDATE users SET users_ignored = ? WHERE users_id = ?";
        }
    }

    class UpdateMessageableStatement extends SharedSQLiteStatement {
        UpdateMessageableStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "UPDATE users SET users_messageable = ? WHERE users_username = ?";
        }
    }

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
        this.updateFollowedIgnoredStatement = new UpdateFollowedIgnoredStatement(database);
        this.deleteOrphansStatement = new DeleteOrphansStatement(database);
        this.updateFlagsStatement = new UpdateFlagsStatement(database);
        this.updateFollowedStatement = new UpdateFollowedStatement(database);
        this.updateIgnoredStatement = new UpdateIgnoredStatement(database);
        this.updateMessageableStatement = new UpdateMessageableStatement(database);
    }

    public void insertAll(Collection<ThreadDetails> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole collection is inserted in one transaction; an exception from any row rolls
            // back all of them.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOrphansStatement.acquire();
        this.database.beginTransaction();
        try {
            // Returns how many users were removed. Badges pointing at those users stay in
            // users_badges until its own orphan deletion runs.
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteOrphansStatement.release(statement);
        }
    }

    public void updateIgnored(long userId, boolean ignored) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateIgnoredStatement.acquire();
        // The flag is bound first and the id second, matching the placeholder order of SET
        // users_ignored = ? WHERE users_id = ?. An id with no row changes nothing and raises no
        // error.
        statement.bindLong(1, ignored ? 1L : 0L);
        statement.bindLong(2, userId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateIgnoredStatement.release(statement);
        }
    }

    public void updateFollowed(long userId, boolean followed) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateFollowedStatement.acquire();
        // Same binding order as updateIgnored: the flag as 1 or 0, then the user id.
        statement.bindLong(1, followed ? 1L : 0L);
        statement.bindLong(2, userId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateFollowedStatement.release(statement);
        }
    }

    public void updateMessageable(String username, boolean messageable) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateMessageableStatement.acquire();
        // Rows are matched by username, not by id, so every row with that username is updated. A
        // null username binds NULL, which = never matches, so nothing changes.
        statement.bindLong(1, messageable ? 1L : 0L);
        if (username == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, username);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateMessageableStatement.release(statement);
        }
    }
}
