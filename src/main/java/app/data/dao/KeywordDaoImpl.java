/*
 * Stores thread access entries in the keywords table of a Room database, removes keywords that no
 * keyword_lists row references, and changes the flag of one keyword found by its hash. The
 * constructor prepares an insertion adapter and shared statements for the given database. Each
 * public method asserts it is not inside a suspending transaction, then runs its statement in a
 * transaction of its own that commits only if execution completes. Shared statements are acquired
 * before each use and released afterwards so their compiled form is reused.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

public final class KeywordDaoImpl implements KeywordDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<app.data.entity.ThreadAccess> keywordInsertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteOrphanedStatement;

    public final SharedSQLiteStatement updateFlagStatement;

    public KeywordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.keywordInsertionAdapter = new EntityInsertionAdapter<app.data.entity.ThreadAccess>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a key is replaced by the new one, so an
                // entry whose key already exists overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `keywords` (`keywords_flag`,`keywords_hash`,`keywords_instant_email`,`keywords_label`,`keywords_temperature`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, app.data.entity.ThreadAccess entity) {
                // Values bind by position in the insert's column list: flags goes to
                // keywords_flag, name to keywords_hash, isAllowed to keywords_instant_email as 1
                // or 0, role to keywords_label and level to keywords_temperature, with null
                // strings bound as NULL.
                statement.bindLong(1, entity.flags);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                final int _tmp = entity.isAllowed ? 1 : 0;
                statement.bindLong(3, _tmp);
                if (entity.role == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.role);
                }
                statement.bindLong(5, entity.level);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("DELETE FROM keywords");
                return _stringBuilder.toString();
            }
        };
        this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final StringBuilder _stringBuilder = new StringBuilder();
                // A keyword survives only if some keyword_lists row carries its hash; a keyword
                // whose hash is NULL matches nothing in the subquery and is therefore removed too.
                _stringBuilder.append("DELETE FROM keywords WHERE NOT EXISTS ");
                _stringBuilder.append("( SELECT 1 FROM keyword_lists ");
                _stringBuilder.append("WHERE keyword_lists_keyword_hash = keywords_hash");
                _stringBuilder.append(")");
                return _stringBuilder.toString();
            }
        };
        this.updateFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("UPDATE keywords SET ");
                _stringBuilder.append("keywords_flag = ? WHERE keywords_hash = ?");
                return _stringBuilder.toString();
            }
        };
    }

    @Override
    public void insertAll(final Collection<app.data.entity.ThreadAccess> keywords) {
        // All entries commit in one transaction; if any insert throws, none from this call are
        // kept.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            keywordInsertionAdapter.insert(keywords);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteOrphanedKeywords() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteOrphanedStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete reports the number of rows removed, and that count is returned.
            // The finally block still runs after the return, so the transaction commits and the
            // statement is released.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteOrphanedStatement.release(_stmt);
        }
    }

    @Override
    public void updateFlag(final String keywordHash, final int flag) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateFlagStatement.acquire();
        // The flag fills the first placeholder, in SET, and the hash fills the second, in WHERE,
        // following their order in the query.
        _stmt.bindLong(1, flag);
        // A null hash binds NULL, and keywords_hash = NULL is never true, so the call then updates
        // no row.
        if (keywordHash == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, keywordHash);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateFlagStatement.release(_stmt);
        }
    }
}
