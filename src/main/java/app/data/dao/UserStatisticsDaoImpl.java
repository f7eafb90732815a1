/*
 * Stores per-user statistics in the user_statistics table through Room and removes rows whose user
 * no longer exists. The constructor builds an INSERT OR REPLACE adapter and one shared delete
 * statement. insertAll writes a whole collection in a single transaction. deleteOrphans removes
 * every user_statistics row whose user_statistics_id matches no users_id and returns how many rows
 * went. Both methods check they are not inside a suspending transaction and commit only if their
 * statement finishes without throwing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import app.data.entity.UserStatistics;

public final class UserStatisticsDaoImpl implements UserStatisticsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UserStatistics> insertionAdapter;
    public final SharedSQLiteStatement orphanCleanupStatement;

    public UserStatisticsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UserStatistics>(database) {
            @Override
            public String createQuery() {
                // A row that clashes on a unique or primary key is replaced, so saving statistics
                // again for the same id overwrites them.
                return "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserStatistics value) {
                // averageDealTemp and percentageOfHotDeals use bindDouble so their fractions are
                // kept; every other value is bound as a long.
                stmt.bindLong(1, value.id);
                stmt.bindDouble(2, value.averageDealTemp);
                stmt.bindLong(3, value.commentCount);
                stmt.bindLong(4, value.dealCommentCount);
                stmt.bindLong(5, value.dealCount);
                stmt.bindLong(6, value.discussionCommentCount);
                stmt.bindLong(7, value.discussionCount);
                stmt.bindLong(8, value.followerCount);
                stmt.bindLong(9, value.hottestDealTemp);
                stmt.bindLong(10, value.likeCount);
                stmt.bindDouble(11, value.percentageOfHotDeals);
            }
        };
        this.orphanCleanupStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Example: with users ids 5 and 7 and statistics ids 5, 7 and 9, only the row with
                // id 9 is deleted.
                return "DELETE FROM user_statistics WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_statistics_id)";
            }
        };
    }

    /**
     * If any insert throws, the transaction is not marked successful, and the whole collection is
     * rolled back.
     */
    public void insertAll(Collection<UserStatistics> statistics) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(statistics);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.orphanCleanupStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of deleted rows is returned to the caller after the commit is marked, and
            // the statement is released in the finally block.
            int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            orphanCleanupStatement.release(stmt);
        }
    }
}
