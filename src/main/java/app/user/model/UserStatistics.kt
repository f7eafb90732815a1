/*
 * Groups a user's activity totals and deal temperatures, with no nullable field.
 */
package app.user.model

/**
 * Average temperature and hot-deal percentage are Double, while the hottest temperature is Int.
 */
data class UserStatistics(
    val averageDealTemp:Double,
    val commentsOnDiscussions: Int,
    val commentCount: Int,
    val dealCount: Int,
    val followerCount: Int,
    val hottestDealTemp: Int,
    val likeCount: Int,
    val numberOfDiscussions: Int,
    val percentageOfHotDeals: Double,
    val totalDealComments:Int,
        ) {
}
