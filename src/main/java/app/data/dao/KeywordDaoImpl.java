package app.data.dao;

import java.util.Collection;

/**
 * Room-style DAO for the keywords table; each write runs in its own transaction, and the reusable
 * statements are borrowed and handed back around every call.
 */
public final class KeywordDaoImpl implements KeywordDao {
    public final j.y.k_2 database;

    public final j.y.f<app.data.entity.ThreadAccess> keywordInsertionAdapter;

    public final j.y.u_2 deleteAllStatement;

    public final j.y.u_2 deleteOrphanedStatement;

    public final j.y.u_2 updateFlagStatement;

    public KeywordDaoImpl(j.y.k_2 database) {
        this.database = database;
        this.keywordInsertionAdapter = new j.y.f<app.data.entity.ThreadAccess>(database) {
            @Override
            public String b() {
                // INSERT OR REPLACE means a row with a clashing key is overwritten rather than
                // failing the batch.
                return "INSERT OR REPLACE INTO `keywords` (`keywords_flag`,`keywords_hash`,`keywords_instant_email`,`keywords_label`,`keywords_temperature`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(j.a0.a.g.f statement, app.data.entity.ThreadAccess entity) {
                statement.f.bindLong(1, entity.flags);
                if (entity.name == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, entity.name);
                }
                // The boolean is stored as 1 or 0, since the column holds an integer.
                final int _tmp = entity.isAllowed ? 1 : 0;
                statement.f.bindLong(3, _tmp);
                if (entity.role == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, entity.role);
                }
                statement.f.bindLong(5, entity.level);
            }
        };
        this.deleteAllStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("DELETE FROM keywords");
                return _stringBuilder.toString();
            }
        };
        this.deleteOrphanedStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                final StringBuilder _stringBuilder = new StringBuilder();
                // Removes keywords no keyword_lists row points to by hash; a keyword with no list
                // entry is always deleted.
                _stringBuilder.append("DELETE FROM keywords WHERE NOT EXISTS ");
                _stringBuilder.append("( SELECT 1 FROM keyword_lists ");
                _stringBuilder.append("WHERE keyword_lists_keyword_hash = keywords_hash");
                _stringBuilder.append(")");
                return _stringBuilder.toString();
            }
        };
        this.updateFlagStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("UPDATE keywords SET ");
                _stringBuilder.append("keywords_flag = ? WHERE keywords_hash = ?");
                return _stringBuilder.toString();
            }
        };
    }

    @Override
    public void insertAll(final Collection<app.data.entity.ThreadAccess> keywords) {
        // The check runs before the transaction opens, and the transaction commits only if the
        // insert did not throw.
        database.b();
        database.c();
        try {
            keywordInsertionAdapter.a(keywords);
            database.i();
        } finally {
            database.f();
        }
    }

    @Override
    public int deleteOrphanedKeywords() {
        database.b();
        final j.a0.a.g.f _stmt = deleteOrphanedStatement.a();
        database.c();
        try {
            // Returns the number of rows deleted, 0 when every keyword is still referenced.
            final int _result = _stmt.a();
            database.i();
            return _result;
        } finally {
            database.f();
            // The statement goes back for reuse only after the transaction ends, even if the
            // delete threw.
            deleteOrphanedStatement.a(_stmt);
        }
    }

    @Override
    public void updateFlag(final String keywordHash, final int flag) {
        database.b();
        final j.a0.a.g.f _stmt = updateFlagStatement.a();
        _stmt.f.bindLong(1, flag);
        // With a null hash the WHERE compares against NULL, which never matches, so no row is
        // updated.
        if (keywordHash == null) {
            _stmt.f.bindNull(2);
        } else {
            _stmt.f.bindString(2, keywordHash);
        }
        database.c();
        try {
            _stmt.a();
            database.i();
        } finally {
            database.f();
            updateFlagStatement.a(_stmt);
        }
    }
}
