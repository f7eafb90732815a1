package app.data.dao;

import java.util.List;
import app.data.entity.ListBannerEntity;

/**
 * Table access for `list_banners`, where a banner is scoped by list id and query.
 */
public final class ListBannerDaoImpl implements SearchHistoryReadable {
    public final j.y.k_2 database;
    public final j.y.f<ListBannerEntity> insertionAdapter;
    public final j.y.u_2 deleteByListIdAndQueryStatement;

    public class InsertionAdapter extends j.y.f<ListBannerEntity> {
        public InsertionAdapter(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "INSERT OR REPLACE INTO `list_banners` (`list_banners_list_id`,`list_banners_query`,`list_banners_position`,`list_banners_hash`,`list_banners_start_time`,`list_banners_stop_time`,`list_banners_analytics_identifier`,`list_banners_can_be_hidden`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public void a(j.a0.a.g.f statement, ListBannerEntity value) {
            ListBannerEntity entity = value;
            String listId = entity.listId;
            if (listId == null) {
                statement.f.bindNull(1);
            } else {
                statement.f.bindString(1, listId);
            }
            String query = entity.query;
            if (query == null) {
                statement.f.bindNull(2);
            } else {
                statement.f.bindString(2, query);
            }
            statement.f.bindLong(3, entity.position);
            String bannerHash = entity.bannerHash;
            if (bannerHash == null) {
                statement.f.bindNull(4);
            } else {
                statement.f.bindString(4, bannerHash);
            }
            // Start and stop times may be null and are stored as NULL rather than zero.
            Long startTime = entity.startTime;
            if (startTime == null) {
                statement.f.bindNull(5);
            } else {
                statement.f.bindLong(5, startTime.longValue());
            }
            Long stopTime = entity.stopTime;
            if (stopTime == null) {
                statement.f.bindNull(6);
            } else {
                statement.f.bindLong(6, stopTime.longValue());
            }
            String analyticsIdentifier = entity.analyticsIdentifier;
            if (analyticsIdentifier == null) {
                statement.f.bindNull(7);
            } else {
                statement.f.bindString(7, analyticsIdentifier);
            }
            // Booleans are stored as 1 or 0.
            statement.f.bindLong(8, entity.canBeHidden ? 1L : 0L);
        }
    }

    public class DeleteByListIdAndQueryStatement extends j.y.u_2 {
        public DeleteByListIdAndQueryStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // With `=`, a NULL list id or query never matches, so no rows are deleted for it.
            return "DELETE FROM list_banners WHERE list_banners_list_id = ? AND list_banners_query = ?";
        }
    }

    public ListBannerDaoImpl(j.y.k_2 database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
        this.deleteByListIdAndQueryStatement = new DeleteByListIdAndQueryStatement(database);
    }

    public void insertAll(List<ListBannerEntity> list) {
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
     * Both parameters are bound before the transaction starts; the statement is released in
     * finally even if execution fails.
     */
    public void deleteByListIdAndQuery(String listId, String query) {
        this.database.b();
        j.a0.a.g.f statement = this.deleteByListIdAndQueryStatement.a();
        if (listId == null) {
            statement.f.bindNull(1);
        } else {
            statement.f.bindString(1, listId);
        }
        if (query == null) {
            statement.f.bindNull(2);
        } else {
            statement.f.bindString(2, query);
        }
        this.database.c();
        try {
            statement.a();
            this.database.i();
        } finally {
            this.database.f();
            this.deleteByListIdAndQueryStatement.a(statement);
        }
    }
}
