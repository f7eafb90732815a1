package app.data.dao;

import java.util.Collection;
import app.data.entity.ThreadDetails;

/**
 * Table access for `users`, holding prepared updates and an orphan cleanup.
 */
public final class UserDaoImpl implements UserDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadDetails> insertionAdapter;
    public final j.y.u_2 updateFollowedIgnoredStatement;
    public final j.y.u_2 deleteOrphansStatement;
    public final j.y.u_2 updateFlagsStatement;
    public final j.y.u_2 updateFollowedStatement;
    public final j.y.u_2 updateIgnoredStatement;
    public final j.y.u_2 updateMessageableStatement;

    class InsertionAdapter extends j.y.f<ThreadDetails> {
        InsertionAdapter(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // Twenty-six columns, one per placeholder; adding a column means updating both this
            // list and every index in the binder.
            return "INSERT OR REPLACE INTO `users` (`users_id`,`users_best_badge`,`users_active_thread_count`,`users_can_ignore`,`users_comment_count`,`users_comments_per_day`,`users_description`,`users_first_name`,`users_flags`,`users_followable`,`users_followed`,`users_has_profile_user_type_banner`,`users_has_thread_user_type_banner`,`users_icon_detail_url`,`users_icon_list_url`,`users_ignored`,`users_joined`,`users_last_name`,`users_likes_received`,`users_messageable`,`users_pepper_url`,`users_status`,`users_thread_count`,`users_title`,`users_user_type_icon_url`,`users_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void a(j.a0.a.g.f statement, ThreadDetails userEntity) {
            ThreadDetails entity = userEntity;
            statement.f.bindLong(1, entity.id);
            statement.f.bindLong(2, entity.ownerId);
            statement.f.bindLong(3, entity.memberCount);
            statement.f.bindLong(4, entity.isDeleted ? 1L : 0L);
            statement.f.bindLong(5, entity.messageCount);
            // The per-day rate is the only REAL column and is bound as a double.
            statement.f.bindDouble(6, entity.ratio);
            String name = entity.name;
            if (name == null) {
                statement.f.bindNull(7);
            } else {
                statement.f.bindString(7, name);
            }
            String topic = entity.topic;
            if (topic == null) {
                statement.f.bindNull(8);
            } else {
                statement.f.bindString(8, topic);
            }
            statement.f.bindLong(9, entity.position);
            statement.f.bindLong(10, entity.isPinned ? 1L : 0L);
            statement.f.bindLong(11, entity.isMuted ? 1L : 0L);
            statement.f.bindLong(12, entity.isHidden ? 1L : 0L);
            statement.f.bindLong(13, entity.isLocked ? 1L : 0L);
            String icon = entity.icon;
            if (icon == null) {
                statement.f.bindNull(14);
            } else {
                statement.f.bindString(14, icon);
            }
            String banner = entity.banner;
            if (banner == null) {
                statement.f.bindNull(15);
            } else {
                statement.f.bindString(15, banner);
            }
            statement.f.bindLong(16, entity.isNsfw ? 1L : 0L);
            statement.f.bindLong(17, entity.timestamp);
            String color = entity.color;
            if (color == null) {
                statement.f.bindNull(18);
            } else {
                statement.f.bindString(18, color);
            }
            statement.f.bindLong(19, entity.rank);
            statement.f.bindLong(20, entity.isOwner ? 1L : 0L);
            String tag = entity.tag;
            if (tag == null) {
                statement.f.bindNull(21);
            } else {
                statement.f.bindString(21, tag);
            }
            String description = entity.description;
            if (description == null) {
                statement.f.bindNull(22);
            } else {
                statement.f.bindString(22, description);
            }
            statement.f.bindLong(23, entity.level);
            String label = entity.label;
            if (label == null) {
                statement.f.bindNull(24);
            } else {
                statement.f.bindString(24, label);
            }
            String summary = entity.summary;
            if (summary == null) {
                statement.f.bindNull(25);
            } else {
                statement.f.bindString(25, summary);
            }
            String note = entity.note;
            if (note == null) {
                statement.f.bindNull(26);
            } else {
                statement.f.bindString(26, note);
            }
        }
    }

    class UpdateFollowedIgnoredStatement extends j.y.u_2 {
        UpdateFollowedIgnoredStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // Has no WHERE clause, so it resets followed and ignored for every user row.
            return "UPDATE users SET users_followed = ?, users_ignored = ?";
        }
    }

    class DeleteOrphansStatement extends j.y.u_2 {
        DeleteOrphansStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // Deletes users referenced by no comment, thread, additional info, user list or
            // conversation, but keeps rows whose flags equal 1.
            return "DELETE FROM users WHERE users_id IN ( SELECT users_id FROM users LEFT JOIN comments ON (comments_user_id = users_id) LEFT JOIN threads ON (threads_user_id = users_id) LEFT JOIN additional_info ON (additional_info_user_id = users_id) LEFT JOIN user_lists ON (user_lists_user_id = users_id) LEFT JOIN conversations ON (conversations_id = users_id) WHERE comments_id IS NULL AND threads_id IS NULL AND additional_info_id IS NULL AND user_lists_user_id IS NULL AND conversations_id IS NULL AND users_flags != 1)";
        }
    }

    class UpdateFlagsStatement extends j.y.u_2 {
        UpdateFlagsStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // Moves every user from one flag value to another in a single pass.
            return "UPDATE users SET users_flags = ? WHERE users_flags = ?";
        }
    }

    class UpdateFollowedStatement extends j.y.u_2 {
        UpdateFollowedStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "UPDATE users SET users_followed = ? WHERE users_id = ?";
        }
    }

    class UpdateIgnoredStatement extends j.y.u_2 {
        UpdateIgnoredStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "UPDATE users SET users_ignored = ? WHERE users_id = ?";
        }
    }

    class UpdateMessageableStatement extends j.y.u_2 {
        UpdateMessageableStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // Matches by username, not id; a NULL username never matches, so no row changes.
            return "UPDATE users SET users_messageable = ? WHERE users_username = ?";
        }
    }

    public UserDaoImpl(j.y.k_2 database) {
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
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(list);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * Returns how many orphaned users were removed.
     */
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

    public void updateMessageable(String username, boolean messageable) {
        this.database.b();
        j.a0.a.g.f statement = this.updateMessageableStatement.a();
        // The flag is stored as 1 or 0.
        statement.f.bindLong(1, messageable ? 1L : 0L);
        if (username == null) {
            statement.f.bindNull(2);
        } else {
            statement.f.bindString(2, username);
        }
        this.database.c();
        try {
            statement.a();
            this.database.i();
        } finally {
            this.database.f();
            this.updateMessageableStatement.a(statement);
        }
    }
}
