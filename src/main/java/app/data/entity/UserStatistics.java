/*
 * Public fields with no logic. UserStatisticsDao inserts these rows in batches; the average
 * temperature and the hot-deal share are doubles, and the other fields are longs.
 */
package app.data.entity;

/**
 * Row of the user_statistics table.
 */
public class UserStatistics {

    public long id;

    public double averageDealTemp;

    public long commentCount;

    public long dealCommentCount;

    public long dealCount;

    public long discussionCommentCount;

    public long discussionCount;

    public long followerCount;

    public long hottestDealTemp;

    public long likeCount;

    public double percentageOfHotDeals;
}
