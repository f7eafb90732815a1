/*
 * Room data access object for the event_statistics table, holding one RoomDatabase that an insert
 * adapter and two prebuilt delete statements share. insertEventStatistics writes a batch of
 * ThreadPosition rows in one transaction. deleteOrphanEventStatistics removes statistics rows
 * whose id has no matching events row and returns how many were removed.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadPosition;

import java.util.Collection;

public final class EventStatisticsDao implements EventStatisticsContract {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadPosition> insertionEventStatistics;
    public final SharedSQLiteStatement deleteEventStatisticsById;
    public final SharedSQLiteStatement deleteOrphanEventStatisticsStatement;

    public EventStatisticsDao(RoomDatabase database) {
        this.database = database;
        // Maps ThreadPosition by position: id to event_statistics_id, x to the active thread count
        // and y to the merchant count. A row that clashes on a unique key is replaced.
        this.insertionEventStatistics = 
                new EntityInsertionAdapter<ThreadPosition>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, ThreadPosition statistics) {
                        statement.bindLong(1, statistics.id);
                        statement.bindLong(2, statistics.x);
                        statement.bindLong(3, statistics.y);
                    }

                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `event_statistics` (`event_statistics_id`,`event_statistics_active_thread_count`,`event_statistics_merchant_count`) VALUES (?,?,?)";
                    }
                };
        this.deleteEventStatisticsById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM event_statistics WHERE event_statistics_id = ?";
            }
        };
        // A statistics row is kept only while events holds a row with the same id. Example: events
        // ids 1 and 2 with statistics rows 1, 2 and 3 delete row 3, and the method returns 1.
        this.deleteOrphanEventStatisticsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM event_statistics WHERE NOT EXISTS ( SELECT 1 FROM events WHERE events_id = event_statistics_id)";
            }
        };
    }

    public void insertEventStatistics(Collection<ThreadPosition> statistics) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The batch goes in inside one transaction, so a failing row rolls back all earlier
            // rows of the same call.
            this.insertionEventStatistics.insert(statistics);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    public int deleteOrphanEventStatistics() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts. It is released after
        // endTransaction on both the success path and the rethrow path, so the shared statement
        // can be reused.
        SupportSQLiteStatement statement = this.deleteOrphanEventStatisticsStatement.acquire();
        this.database.beginTransaction();
        int deletedCount;
        try {
            deletedCount = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        catch(Throwable error) {
            this.database.endTransaction();
            this.deleteOrphanEventStatisticsStatement.release(statement);
            throw error;
        }

        this.database.endTransaction();
        this.deleteOrphanEventStatisticsStatement.release(statement);
        return deletedCount;
    }
}
