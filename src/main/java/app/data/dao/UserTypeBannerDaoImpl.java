package app.data.dao;

import app.data.entity.Step;
import app.util.ContentHelper;

import java.util.Collection;
import java.util.List;

/**
 * Writes banner rows keyed by user and removes banners whose user no longer exists.
 */
public final class UserTypeBannerDaoImpl implements UserTypeBannerDao {
    public final j.y.k_2 database;
    public final j.y.f<Step> insertionAdapter;
    public final j.y.u_2 deleteOrphanedBannersStatement;

    public UserTypeBannerDaoImpl(j.y.k_2 database) {
        this.database = database;
        // Bind positions 1 to 12 follow the column list in the INSERT below; every string field
        // may be null and is bound as SQL NULL.
        this.insertionAdapter = new j.y.f<Step>(database) {
            @Override
            public void a(j.a0.a.g.f statement, Step step) {
                statement.f.bindLong(1, step.userId);
                String bannerDisplayType = step.bannerDisplayType;
                if (bannerDisplayType == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, bannerDisplayType);
                }
                statement.f.bindLong(3, step.bannerType);
                String button1Text = step.button1Text;
                if (button1Text == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, button1Text);
                }
                String button2Text = step.button2Text;
                if (button2Text == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, button2Text);
                }
                String caption = step.caption;
                if (caption == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindString(6, caption);
                }
                String description = step.description;
                if (description == null) {
                    statement.f.bindNull(7);
                } else {
                    statement.f.bindString(7, description);
                }
                String destination1 = step.destination1;
                if (destination1 == null) {
                    statement.f.bindNull(8);
                } else {
                    statement.f.bindString(8, destination1);
                }
                String destination2 = step.destination2;
                if (destination2 == null) {
                    statement.f.bindNull(9);
                } else {
                    statement.f.bindString(9, destination2);
                }
                String iconUrl = step.iconUrl;
                if (iconUrl == null) {
                    statement.f.bindNull(10);
                } else {
                    statement.f.bindString(10, iconUrl);
                }
                String title = step.title;
                if (title == null) {
                    statement.f.bindNull(11);
                } else {
                    statement.f.bindString(11, title);
                }
                String tag = step.tag;
                if (tag == null) {
                    statement.f.bindNull(12);
                } else {
                    statement.f.bindString(12, tag);
                }
            }

            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                // INSERT OR REPLACE overwrites any existing banner row with the same key.
                output.append("INSERT OR REPLACE INTO `user_type_banners` (`user_type_banners_user_id`,`user_type_banners_banner_display_type`,`user_type_banners_banner_type`,`user_type_banners_button_1_text`,`user_type_banners_button_2_text`,`user_type_banners_caption`,`user_type_banners_description`,`user_type_banners_destination_1`,`user_type_banners_destination_2`,`user_type_banners_icon_url`,`user_type_banners_title`,`user_type_banners_tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");
                return output.toString();
            }
        };
        this.deleteOrphanedBannersStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("user_type_banners");
                // Deletes banners with no matching users row; NOT EXISTS stays correct when the
                // banner user id is NULL, unlike NOT IN.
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
     * One transaction covers the whole collection, so either all banners are written or none are.
     */
    public void insert(Collection<Step> banners) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(banners);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * Returns how many orphaned banners were removed.
     */
    public int deleteOrphanedBanners() {
        this.database.b();
        j.a0.a.g.f _stmt = this.deleteOrphanedBannersStatement.a();
        this.database.c();
        int deletedRows;
        try {
            deletedRows = _stmt.a();
            this.database.i();
        } catch (Throwable throwable) {
            this.database.f();
            this.deleteOrphanedBannersStatement.a(_stmt);
            throw throwable;
        }
        this.database.f();
        // On success the cached statement is released only if this call was using it.
        j.y.u_2 statement = this.deleteOrphanedBannersStatement;
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return deletedRows;
    }

    /**
     * Builds one IN list with a placeholder per id, so a large list yields an equally long
     * statement.
     */
    public void deleteByUserIds(List<Long> userIds) {
        String sql = ContentHelper.appendListSize(userIds,
                ContentHelper.resetAndAppend(this.database, "DELETE FROM user_type_banners WHERE user_type_banners_user_id IN ("), ")");
        j.a0.a.g.f _stmt = this.database.a(sql);
        int _argIndex = 1;
        // Parameters start at 1; a null id binds NULL, which never equals any value, so it deletes
        // nothing.
        for (Long _item : userIds) {
            if (_item == null) {
                _stmt.f.bindNull(_argIndex);
            } else {
                _stmt.f.bindLong(_argIndex, (long) _item.longValue());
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
