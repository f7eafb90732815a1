/*
 * A data class holding a user's statistics block from JSON. Moshi maps each property to the key
 * named in its @Json annotation, and every property is required and non-null.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key for totalDealComments is read exactly as written, in camelCase, unlike the snake_case
 * keys around it.
 */
@JsonClass(generateAdapter = true)
data class UserStatisticsApiRepresentation(
  @Json(name = "average_deal_temp")
  val averageDealTemp: Double,
  @Json(name = "comments_on_discussions")
  val commentsOnDiscussions: Int,
  @Json(name = "comment_count")
  val commentCount: Int,
  @Json(name = "deal_count")
  val dealCount: Int,
  @Json(name = "follower_count")
  val followerCount: Int,
  @Json(name = "hottest_deal_temp")
  val hottestDealTemp: Int,
  @Json(name = "like_count")
  val likeCount: Int,
  @Json(name = "number_of_discussions")
  val numberOfDiscussions: Int,
  @Json(name = "percentage_of_hot_deals")
  val percentageOfHotDeals: Double,
  @Json(name = "totalDealComments")
  val totalDealComments: Int
)
