/*
 * Room data access object whose one method removes search_display rows that nothing references any
 * more, inside a single transaction, and returns the number deleted.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchDisplayDao implements SearchDisplayReadable {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteSearchDisplaysStatement;

    public SearchDisplayDao(RoomDatabase database) {
        this.database = database;
        // A display row survives if its hash appears in either search_section_item or
        // search_history_item; only rows that neither table references are deleted. SQLite ignores
        // the surrounding newlines and spaces.
        this.deleteSearchDisplaysStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n            DELETE FROM search_display\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM search_section_item\n                WHERE search_section_item_display_hash = search_display_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_history_item\n                WHERE search_history_item_display_hash = search_display_hash\n            )\n        ";
            }
        };
    }

    public int deleteOrphanSearchDisplays() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteSearchDisplaysStatement.acquire();
        this.database.beginTransaction();
        int deletedCount;
        try {
            deletedCount = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        catch(Throwable error) {
            // Without setTransactionSuccessful the deletion rolls back, and the statement is still
            // released before the error is rethrown.
            this.database.endTransaction();
            this.deleteSearchDisplaysStatement.release(statement);
            throw error;
        }

        this.database.endTransaction();
        this.deleteSearchDisplaysStatement.release(statement);
        return deletedCount;
    }
}
