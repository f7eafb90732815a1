/*
 * Copies every user-model statistics field into the auth-flow UserStatistics field with the same
 * name, with no conversion or defaults.
 */
package app.teldelor.data.mapper

import app.auth.flow.model.UserStatistics as AuthUserStatistics
import app.user.model.UserStatistics

class DefaultUserStatisticsMapper : UserStatisticsMapper {

    /**
     * Values pass through unchanged, so whatever the input holds, the output holds too.
     */
    override fun map(input: UserStatistics): AuthUserStatistics =
        AuthUserStatistics(
            averageDealTemp = input.averageDealTemp,
            commentsOnDiscussions = input.commentsOnDiscussions,
            commentCount = input.commentCount,
            dealCount = input.dealCount,
            followerCount = input.followerCount,
            hottestDealTemp = input.hottestDealTemp,
            likeCount = input.likeCount,
            numberOfDiscussions = input.numberOfDiscussions,
            percentageOfHotDeals = input.percentageOfHotDeals,
            totalDealComments = input.totalDealComments,
        )
}
