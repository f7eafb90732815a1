package app.data.dao;

import java.util.Collection;
import app.data.entity.UserStatistics;

/**
 * Writes user statistics rows and removes rows whose id has no matching entry in users.
 */
public final class UserStatisticsDaoImpl implements UserStatisticsDao {
    public final j.y.k_2 database;
    public final j.y.f<UserStatistics> insertionAdapter;
    public final j.y.u_2 orphanCleanupStatement;

    public UserStatisticsDaoImpl(j.y.k_2 database) {
        this.database = database;
        this.insertionAdapter = new j.y.f<UserStatistics>(database) {
            @Override
            public String b() {
                // INSERT OR REPLACE means an existing row with the same user_statistics_id is
                // overwritten rather than rejected.
                return "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(j.a0.a.g.f stmt, UserStatistics value) {
                // Bind indexes 1 to 11 follow the column order in the INSERT text above;
                // reordering either side shifts values into the wrong columns.
                stmt.f.bindLong(1, value.id);
                // The average temperature and the hot-deal percentage are bound as doubles; all
                // other columns are bound as longs.
                stmt.f.bindDouble(2, value.averageDealTemp);
                stmt.f.bindLong(3, value.commentCount);
                stmt.f.bindLong(4, value.dealCommentCount);
                stmt.f.bindLong(5, value.dealCount);
                stmt.f.bindLong(6, value.discussionCommentCount);
                stmt.f.bindLong(7, value.discussionCount);
                stmt.f.bindLong(8, value.followerCount);
                stmt.f.bindLong(9, value.hottestDealTemp);
                stmt.f.bindLong(10, value.likeCount);
                stmt.f.bindDouble(11, value.percentageOfHotDeals);
            }
        };
        this.orphanCleanupStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                // A statistics row survives only while a users row has users_id equal to its
                // user_statistics_id.
                return "DELETE FROM user_statistics WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_statistics_id)";
            }
        };
    }

    public void insertAll(Collection<UserStatistics> statistics) {
        // b() runs before c(), so whatever it does happens before the write below starts.
        this.database.b();
        this.database.c();
        try {
            // Every element of the collection goes through the same adapter between c() and i().
            // If one element throws, i() is skipped and f() still runs.
            this.insertionAdapter.a(statistics);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * Returns the number of rows removed. It is 0 when every statistics row has a matching user.
     */
    public int deleteOrphans() {
        this.database.b();
        j.a0.a.g.f stmt = this.orphanCleanupStatement.a();
        this.database.c();
        try {
            int _result = stmt.a();
            this.database.i();
            return _result;
        } finally {
            this.database.f();
            // The reuse flag is cleared only when the statement came from the adapter's cached
            // slot c.
            if(stmt == orphanCleanupStatement.c) {
                orphanCleanupStatement.a.set(false);
            }
        }
    }
}
