/*
 * Room-backed store for user_type_banners rows: one set of banner texts, destinations, icon url
 * and tag per user id. Batches go through one INSERT OR REPLACE adapter. Rows are removed either
 * for a list of user ids, with SQL built to fit the list size, or when their user id has no users
 * row. Every method runs its write inside its own transaction.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Step;

import java.util.Collection;
import java.util.List;

public final class UserTypeBannerDaoImpl implements UserTypeBannerDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Step> insertionAdapter;
    public final SharedSQLiteStatement deleteOrphanedBannersStatement;

    public UserTypeBannerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Step>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Step step) {
                // Twelve binds in the column order of createQuery; userId and bannerType are
                // numeric. Each string field that is null is written as SQL NULL.
                statement.bindLong(1, step.userId);
                String bannerDisplayType = step.bannerDisplayType;
                if (bannerDisplayType == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bannerDisplayType);
                }
                statement.bindLong(3, step.bannerType);
                String button1Text = step.button1Text;
                if (button1Text == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, button1Text);
                }
                String button2Text = step.button2Text;
                if (button2Text == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, button2Text);
                }
                String caption = step.caption;
                if (caption == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, caption);
                }
                String description = step.description;
                if (description == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, description);
                }
                String destination1 = step.destination1;
                if (destination1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, destination1);
                }
                String destination2 = step.destination2;
                if (destination2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, destination2);
                }
                String iconUrl = step.iconUrl;
                if (iconUrl == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, iconUrl);
                }
                String title = step.title;
                if (title == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, title);
                }
                String tag = step.tag;
                if (tag == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, tag);
                }
            }

            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                // A banner that clashes on a unique key replaces the stored row instead of failing
                // the batch.
                output.append("INSERT OR REPLACE INTO `user_type_banners` (`user_type_banners_user_id`,`user_type_banners_banner_display_type`,`user_type_banners_banner_type`,`user_type_banners_button_1_text`,`user_type_banners_button_2_text`,`user_type_banners_caption`,`user_type_banners_description`,`user_type_banners_destination_1`,`user_type_banners_destination_2`,`user_type_banners_icon_url`,`user_type_banners_title`,`user_type_banners_tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
                return output.toString();
            }
        };
        this.deleteOrphanedBannersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("user_type_banners");
                // Selects banners whose user id has no matching users_id in the users table; the
                // statement takes no parameters.
                output.append(" WHERE NOT EXISTS (");
                output.append(" SELECT 1 FROM ");
                output.append("users");
                output.append(" WHERE ");
                output.append("users_id");
                output.append(" = ");
                output.append("user_type_banners_user_id");
                output.append(")");
                return output.toString();
            }
        };
    }

    /**
     * All banners are inserted in one transaction; if any bind or insert throws, none of the batch
     * is kept.
     */
    public void insert(Collection<Step> banners) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(banners);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns how many orphaned banners were removed. The catch path ends the transaction unmarked
     * so it rolls back, then releases the statement and rethrows. The normal path ends the
     * transaction, releases the statement and returns the count.
     */
    public int deleteOrphanedBanners() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteOrphanedBannersStatement.acquire();
        this.database.beginTransaction();
        int deletedRows;
        try {
            deletedRows = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteOrphanedBannersStatement.release(_stmt);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statement = this.deleteOrphanedBannersStatement;
        statement.release(_stmt);
        return deletedRows;
    }

    /**
     * Builds one placeholder per id, so ids [4, 8, 15] give "IN (?,?,?)" bound at indexes 1, 2 and
     * 3. The statement is compiled on each call because its text depends on the list size. An
     * empty list gives "IN ()", which SQLite accepts and which matches no row.
     */
    public void deleteByUserIds(List<Long> userIds) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM user_type_banners WHERE user_type_banners_user_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, userIds.size());
        _stringBuilder.append(")");
        String sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.database.compileStatement(sql);
        int _argIndex = 1;
        for (Long _item : userIds) {
            // A null element binds SQL NULL, which never matches inside IN, so that slot deletes
            // nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, (long) _item.longValue());
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
