package app.data.dao;

import app.data.entity.Label;

import java.util.Collection;

/**
 * Stores per-merchant statistics rows for events and prunes rows whose merchant is gone.
 */
public final class MerchantStatisticsDaoImpl implements MerchantStatisticsDao {
    public final j.y.k_2 database;
    public final j.y.f<Label> insertionAdapter;
    public final j.y.u_2 deleteByEventIdStatement;
    public final j.y.u_2 deleteOrphanedStatement;

    public MerchantStatisticsDaoImpl(j.y.k_2 database) {
        this.database = database;
        // Bind positions 1 to 8 follow the INSERT column order; all values are numbers, so nothing
        // is bound as NULL.
        this.insertionAdapter = new j.y.f<Label>(database) {
            @Override
            public void a(j.a0.a.g.f statement, Label value) {
                statement.f.bindLong(1, value.eventId);
                statement.f.bindLong(2, value.merchantId);
                statement.f.bindLong(3, value.activeDealCount);
                statement.f.bindLong(4, value.activeThreadCount);
                statement.f.bindLong(5, value.activeVoucherCount);
                statement.f.bindLong(6, value.hotDealCount);
                statement.f.bindLong(7, value.hotThreadCount);
                statement.f.bindLong(8, value.hotVoucherCount);
            }

            @Override
            public String b() {
                // INSERT OR REPLACE overwrites an existing row with the same key.
                return "INSERT OR REPLACE INTO `merchant_statistics` (`merchant_statistics_event_id`,`merchant_statistics_merchant_id`,`merchant_statistics_active_deal_count`,`merchant_statistics_active_thread_count`,`merchant_statistics_active_voucher_count`,`merchant_statistics_hot_deal_count`,`merchant_statistics_hot_thread_count`,`merchant_statistics_hot_voucher_count`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByEventIdStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("merchant_statistics");
                output.append(" WHERE ");
                output.append("merchant_statistics_event_id");
                output.append(" = ?");
                return output.toString();
            }
        };
        // Removes statistics whose merchant id has no row in merchants.
        this.deleteOrphanedStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("merchant_statistics");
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

    /**
     * One transaction covers the whole batch, so it is stored entirely or not at all.
     */
    public void insert(Collection<Label> merchantStatistics) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(merchantStatistics);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * Removes every statistics row for one event.
     */
    public void deleteByEventId(long eventId) {
        this.database.b();
        j.a0.a.g.f _stmt = this.deleteByEventIdStatement.a();
        _stmt.f.bindLong(1, eventId);
        this.database.c();
        try {
            _stmt.a();
            this.database.i();
        } finally {
            this.database.f();
            j.y.u_2 statement = this.deleteByEventIdStatement;
            if (_stmt == statement.c) {
                statement.a.set(false);
            }
        }
    }

    /**
     * Returns how many statistics rows were removed for missing merchants.
     */
    public int deleteOrphanedMerchants() {
        this.database.b();
        j.a0.a.g.f _stmt = this.deleteOrphanedStatement.a();
        this.database.c();
        int deletedRows;
        try {
            deletedRows = _stmt.a();
            this.database.i();
        } catch (Throwable throwable) {
            this.database.f();
            this.deleteOrphanedStatement.a(_stmt);
            throw throwable;
        }
        this.database.f();
        j.y.u_2 statement = this.deleteOrphanedStatement;
        if (_stmt == statement.c) {
            statement.a.set(false);
        }
        return deletedRows;
    }
}
