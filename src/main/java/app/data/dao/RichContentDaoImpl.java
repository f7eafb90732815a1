package app.data.dao;

import java.util.Collection;

/**
 * DAO for rich_content rows; each write runs in its own transaction.
 */
public final class RichContentDaoImpl implements RichContentDao {
    public final j.y.k_2 database;

    public final j.y.f<app.data.entity.ThreadNote> richContentInsertionAdapter;

    public final j.y.u_2 deleteByObjectIdStatement;

    public RichContentDaoImpl(j.y.k_2 database) {
        this.database = database;
        this.richContentInsertionAdapter = new j.y.f<app.data.entity.ThreadNote>(database) {
            @Override
            public String b() {
                // INSERT OR REPLACE overwrites an existing row with the same key instead of
                // failing.
                return "INSERT OR REPLACE INTO `rich_content` (`rich_content_object_id`,`rich_content_content`,`rich_content_object_type`,`rich_content_tags_info`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(j.a0.a.g.f statement, app.data.entity.ThreadNote entity) {
                statement.f.bindLong(1, entity.id);
                if (entity.title == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, entity.title);
                }
                statement.f.bindLong(3, entity.priority);
                if (entity.body == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, entity.body);
                }
            }
        };
        this.deleteByObjectIdStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("DELETE FROM rich_content ");
                _stringBuilder.append("WHERE rich_content_object_id = ? ");
                // Only rows of object type 5 are deleted; rows of other types with the same object
                // id are kept.
                _stringBuilder.append("AND rich_content_object_type = 5");
                return _stringBuilder.toString();
            }
        };
    }

    @Override
    public void insertAll(final Collection<app.data.entity.ThreadNote> richContent) {
        database.b();
        database.c();
        try {
            richContentInsertionAdapter.a(richContent);
            database.i();
        } finally {
            database.f();
        }
    }

    @Override
    public void deleteByObjectId(final long objectId) {
        database.b();
        final j.a0.a.g.f _stmt = deleteByObjectIdStatement.a();
        _stmt.f.bindLong(1, objectId);
        database.c();
        try {
            _stmt.a();
            database.i();
        } finally {
            database.f();
            // The statement is returned for reuse even when the delete fails.
            deleteByObjectIdStatement.a(_stmt);
        }
    }
}
