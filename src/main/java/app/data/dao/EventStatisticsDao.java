package app.data.dao;

import app.data.entity.ThreadPosition;

import java.util.Collection;

/**
 * Stores per-event statistics rows keyed by event_statistics_id.
 */
public final class EventStatisticsDao implements EventStatisticsContract {
    public final j.y.k_2 database;
    public final j.y.f<ThreadPosition> insertionEventStatistics;
    public final j.y.u_2 deleteEventStatisticsById;
    public final j.y.u_2 deleteOrphanEventStatisticsStatement;

    public EventStatisticsDao(j.y.k_2 database) {
        this.database = database;
        // The fields x and y go to the active thread count and merchant count columns, in that
        // order. OR REPLACE overwrites an existing id.
        this.insertionEventStatistics = 
                new j.y.f<ThreadPosition>(database) {
                    @Override
                    public void a(j.a0.a.g.f statement, ThreadPosition statistics) {
                        statement.f.bindLong(1, statistics.id);
                        statement.f.bindLong(2, statistics.x);
                        statement.f.bindLong(3, statistics.y);
                    }

                    @Override
                    public String b() {
                        return "INSERT OR REPLACE INTO `event_statistics` (`event_statistics_id`,`event_statistics_active_thread_count`,`event_statistics_merchant_count`) VALUES (?,?,?)";
                    }
                };
        this.deleteEventStatisticsById = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM event_statistics WHERE event_statistics_id = ?";
            }
        };
        this.deleteOrphanEventStatisticsStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                // This deletes statistics whose id has no row in events. It has to run after
                // events rows are removed for that removal to take effect here.
                return "DELETE FROM event_statistics WHERE NOT EXISTS ( SELECT 1 FROM events WHERE events_id = event_statistics_id)";
            }
        };
    }

    public void insertEventStatistics(Collection<ThreadPosition> statistics) {
        this.database.b();
        this.database.c();
        try {
            this.insertionEventStatistics.a(statistics);
            this.database.i();
        }
        finally {
            this.database.f();
        }
    }

    /**
     * The statement is handed back through a(statement) on both paths. On failure, f() runs before
     * the error is rethrown.
     */
    public int deleteOrphanEventStatistics() {
        this.database.b();
        j.a0.a.g.f statement = this.deleteOrphanEventStatisticsStatement.a();
        this.database.c();
        int deletedCount;
        try {
            deletedCount = statement.a();
            this.database.i();
        }
        catch(Throwable error) {
            this.database.f();
            this.deleteOrphanEventStatisticsStatement.a(statement);
            throw error;
        }

        this.database.f();
        this.deleteOrphanEventStatisticsStatement.a(statement);
        return deletedCount;
    }
}
