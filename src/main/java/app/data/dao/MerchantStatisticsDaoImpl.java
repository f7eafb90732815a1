/*
 * Room-backed store for merchant_statistics rows, each keyed by an event id and a merchant id and
 * carrying six counts of active and hot deals, threads and vouchers. Batches are written through
 * one INSERT OR REPLACE adapter inside a transaction. Rows can be deleted by event id, or by an
 * orphan sweep that removes rows whose merchant id has no merchants row. Each method opens and
 * ends its own transaction and returns any shared statement after use.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Label;

import java.util.Collection;

public final class MerchantStatisticsDaoImpl implements MerchantStatisticsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Label> insertionAdapter;
    public final SharedSQLiteStatement deleteByEventIdStatement;
    public final SharedSQLiteStatement deleteOrphanedStatement;

    public MerchantStatisticsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Label>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Label value) {
                // The eight binds follow the column order in createQuery. Every field goes through
                // bindLong, so this adapter never writes NULL into these columns.
                statement.bindLong(1, value.eventId);
                statement.bindLong(2, value.merchantId);
                statement.bindLong(3, value.activeDealCount);
                statement.bindLong(4, value.activeThreadCount);
                statement.bindLong(5, value.activeVoucherCount);
                statement.bindLong(6, value.hotDealCount);
                statement.bindLong(7, value.hotThreadCount);
                statement.bindLong(8, value.hotVoucherCount);
            }

            @Override
            public String createQuery() {
                // A row that clashes on a unique key replaces the stored row, so inserting counts
                // for a key already present overwrites them rather than failing.
                return "INSERT OR REPLACE INTO `merchant_statistics` (`merchant_statistics_event_id`,`merchant_statistics_merchant_id`,`merchant_statistics_active_deal_count`,`merchant_statistics_active_thread_count`,`merchant_statistics_active_voucher_count`,`merchant_statistics_hot_deal_count`,`merchant_statistics_hot_thread_count`,`merchant_statistics_hot_voucher_count`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByEventIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("merchant_statistics");
                output.append(" WHERE ");
                output.append("merchant_statistics_event_id");
                output.append(" = ?");
                return output.toString();
            }
        };
        this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("merchant_statistics");
                // Matches statistics rows whose merchant id has no merchants_id match in the
                // merchants table; no parameters are bound.
                output.append(" WHERE NOT EXISTS (");
                output.append(" SELECT 1 FROM ");
                output.append("merchants");
                output.append(" WHERE ");
                output.append("merchants_id");
                output.append(" = ");
                output.append("merchant_statistics_merchant_id");
                output.append(")");
                return output.toString();
            }
        };
    }

    public void insert(Collection<Label> merchantStatistics) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(merchantStatistics);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes all statistics for one event id. The statement is bound before the transaction opens
     * and released in finally after the transaction ends.
     */
    public void deleteByEventId(long eventId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByEventIdStatement.acquire();
        _stmt.bindLong(1, eventId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.deleteByEventIdStatement;
            statement.release(_stmt);
        }
    }

    /**
     * Returns the number of merchant_statistics rows removed by the orphan sweep. A failure ends
     * the transaction unmarked so it rolls back, then releases the statement and rethrows.
     * Otherwise the transaction is ended and the statement released before the count is returned.
     */
    public int deleteOrphanedMerchants() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
        this.database.beginTransaction();
        int deletedRows;
        try {
            deletedRows = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteOrphanedStatement.release(_stmt);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statement = this.deleteOrphanedStatement;
        statement.release(_stmt);
        return deletedRows;
    }
}
