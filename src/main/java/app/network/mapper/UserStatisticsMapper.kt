/*
 * Copies a user response's statistics into UserStatistics, field for field; UserMapper calls it
 * only when statistics are present.
 */
package app.network.mapper

import app.common.result.Mapper
import app.user.model.UserStatistics
import com.pelnono.network.apirepresentation.UserStatisticsApiRepresentation

class UserStatisticsMapper : Mapper<UserStatisticsApiRepresentation, UserStatistics> {
    /**
     * Nothing is recomputed or checked here, so figures such as averageDealTemp and
     * percentageOfHotDeals arrive exactly as the API sent them.
     */
    override fun map(input: UserStatisticsApiRepresentation) = UserStatistics(
        averageDealTemp = input.averageDealTemp,
        commentsOnDiscussions = input.commentsOnDiscussions,
        commentCount = input.commentCount,
        dealCount = input.dealCount,
        followerCount = input.followerCount,
        hottestDealTemp = input.hottestDealTemp,
        likeCount = input.likeCount,
        numberOfDiscussions = input.numberOfDiscussions,
        percentageOfHotDeals = input.percentageOfHotDeals,
        totalDealComments = input.totalDealComments
    )
}
