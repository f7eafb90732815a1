/*
 * Groups per-user activity counts and deal metrics, all required and non-nullable.
 */
package app.auth.flow.model

/**
 * Averages and percentage are Double; hottestDealTemp is Int.
 */
data class UserStatistics(
    val averageDealTemp: Double,
    val commentsOnDiscussions: Int,
    val commentCount: Int,
    val dealCount: Int,
    val followerCount: Int,
    val hottestDealTemp: Int,
    val likeCount: Int,
    val numberOfDiscussions: Int,
    val percentageOfHotDeals: Double,
    val totalDealComments: Int
)
