/*
 * Writes ThreadHistory values into the smileys table through one Room insertion adapter and
 * inserts a whole collection in a single transaction. A row that conflicts with an existing key
 * replaces it instead of being rejected.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import app.data.entity.ThreadHistory;

public final class SmileyDaoImpl implements SmileyDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadHistory> insertionAdapter;

    public class InsertionAdapter extends EntityInsertionAdapter<ThreadHistory> {
        public InsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `smileys` (`smileys_available_in_editor`,`smileys_file`,`smileys_last_updated_at`,`smileys_name`,`smileys_order`,`smileys_resources_identifier`,`smileys_text`) VALUES (?,?,?,?,?,?,?)";
        }

        /**
         * Fields map to columns in INSERT order: kind to available_in_editor, title to file,
         * startMs to last_updated_at, author to name, timestamp to order, index to
         * resources_identifier and content to text. A change to the column list needs these bind
         * indexes changed to match.
         */
        @Override
        public void bind(SupportSQLiteStatement statement, ThreadHistory value) {
            ThreadHistory entity = value;
            // Numeric fields are primitives bound without null checks, so only the three string
            // fields can be stored as NULL.
            statement.bindLong(1, entity.kind);
            String title = entity.title;
            if (title == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, title);
            }
            statement.bindLong(3, entity.startMs);
            String author = entity.author;
            if (author == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, author);
            }
            statement.bindLong(5, entity.timestamp);
            statement.bindLong(6, entity.index);
            String content = entity.content;
            if (content == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, content);
            }
        }
    }

    public SmileyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
    }

    public void insertAll(Collection<ThreadHistory> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any row fails, endTransaction rolls back the whole collection, including the rows
            // inserted before it.
            this.insertionAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
