/*
 * Writes thread notes into the rich_content table of a Room database and deletes them by object
 * id. The constructor creates an insertion adapter and one shared delete statement for the given
 * database. Both public methods run their work in a transaction that commits only when it
 * completes without throwing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

public final class RichContentDaoImpl implements RichContentDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<app.data.entity.ThreadNote> richContentInsertionAdapter;

    public final SharedSQLiteStatement deleteByObjectIdStatement;

    public RichContentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.richContentInsertionAdapter = new EntityInsertionAdapter<app.data.entity.ThreadNote>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rich_content` (`rich_content_object_id`,`rich_content_content`,`rich_content_object_type`,`rich_content_tags_info`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, app.data.entity.ThreadNote entity) {
                // Binding follows the insert's column order: id goes to rich_content_object_id,
                // title to rich_content_content, priority to rich_content_object_type and body to
                // rich_content_tags_info, with null strings bound as NULL.
                statement.bindLong(1, entity.id);
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                statement.bindLong(3, entity.priority);
                if (entity.body == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.body);
                }
            }
        };
        this.deleteByObjectIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("DELETE FROM rich_content ");
                _stringBuilder.append("WHERE rich_content_object_id = ? ");
                // Only rows whose object type equals 5 are removed. A note inserted with any other
                // priority value survives a delete by the same object id.
                _stringBuilder.append("AND rich_content_object_type = 5");
                return _stringBuilder.toString();
            }
        };
    }

    @Override
    public void insertAll(final Collection<app.data.entity.ThreadNote> richContent) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole collection is written in one transaction, so a failure on any note leaves
            // none from this call stored.
            richContentInsertionAdapter.insert(richContent);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByObjectId(final long objectId) {
        database.assertNotSuspendingTransaction();
        // The statement is shared: it is acquired and bound outside the transaction and released
        // in finally, so it can be reused after a failure.
        final SupportSQLiteStatement _stmt = deleteByObjectIdStatement.acquire();
        _stmt.bindLong(1, objectId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByObjectIdStatement.release(_stmt);
        }
    }
}
