/*
 * Stores per-comment report flags in the comment_metadata table and removes rows whose comment no
 * longer exists. The constructor builds an insertion adapter and shared statements once, all bound
 * to the given RoomDatabase. insertAll and deleteOrphans borrow them on each call. Both methods
 * run their write inside their own transaction, so a failure leaves the table as it was before the
 * call.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadFlags;

import java.util.Collection;

public final class CommentMetadataDaoImpl implements CommentMetadataDao {
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public final SharedSQLiteStatement __preparedStmtOfUpdate;

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ThreadFlags> __insertionAdapterOfCommentMetadataEntity;

    public CommentMetadataDaoImpl(RoomDatabase database) {
        super();
        this.__db = database;
        // Each ThreadFlags becomes one INSERT OR REPLACE, so writing a row that conflicts with a
        // stored one overwrites its flags instead of failing.
        this.__insertionAdapterOfCommentMetadataEntity = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                ThreadFlags metadata = (ThreadFlags) o;
                statement.bindLong(1, metadata.id);
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false. Positions 1 to 5 must stay in the column order of createQuery.
                statement.bindLong(2, metadata.canReportOther ? 1 : 0);
                statement.bindLong(3, metadata.canReportSpam ? 1 : 0);
                statement.bindLong(4, metadata.reportedOther ? 1 : 0);
                statement.bindLong(5, metadata.reportedSpam ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `comment_metadata` (`comment_metadata_id`,`comment_metadata_can_report_other`,`comment_metadata_can_report_spam`,`comment_metadata_reported_other`,`comment_metadata_reported_spam`) VALUES (?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE comment_metadata SET comment_metadata_can_report_other = ?, comment_metadata_can_report_spam = ?, comment_metadata_reported_other = ?, comment_metadata_reported_spam = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_metadata WHERE comment_metadata_id = ?";
            }
        };
        // Deletes metadata rows whose id matches no comments_id. For example, metadata id 42 is
        // removed once no comment row has id 42, and stays while one does.
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_metadata WHERE NOT EXISTS ( SELECT 1 FROM comments WHERE comments_id = comment_metadata_id)";
            }
        };
    }

    public void insertAll(Collection<ThreadFlags> metadata) {
        this.__db.assertNotSuspendingTransaction();
        // The whole collection is inserted in one transaction. If any row fails,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
        // written.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCommentMetadataEntity.insert(metadata);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of metadata rows deleted, as counted by executeUpdateDelete. The result
     * is zero when every row still has its comment.
     */
    public int deleteOrphans() {
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement, which must go back on both the success and the
        // failure path; the two release calls below cover each path.
        final SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteOrphans.acquire();
        this.__db.beginTransaction();
        int i;
        try {
            i = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable th) {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOrphans.release(acquire);
            throw th;
        }
        this.__db.endTransaction();
        // Hand the shared statement back so it can be reused.
        SharedSQLiteStatement statement = this.__preparedStmtOfDeleteOrphans;
        statement.release(acquire);
        return i;
    }
}
