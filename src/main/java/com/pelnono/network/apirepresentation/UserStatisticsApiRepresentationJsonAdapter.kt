/*
 * Reads and writes the user statistics JSON object with Moshi, mapping ten fixed keys to a
 * UserStatisticsApiRepresentation and back. fromJson matches each key against a prebuilt Options
 * table and decodes the value through a shared Double or Int adapter into a nullable local. Only
 * after the object closes does it build the result, so key order in the input does not matter. An
 * explicit JSON null fails at once, while an absent key fails at construction. toJson writes all
 * ten keys in one fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserStatisticsApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserStatisticsApiRepresentation>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order: "deal_count" yields 3. Reordering names without renumbering the branches
   * would store values in the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("average_deal_temp",
      "comments_on_discussions", "comment_count", "deal_count", "follower_count",
      "hottest_deal_temp", "like_count", "number_of_discussions", "percentage_of_hot_deals",
      "totalDealComments")

  /**
   * Shared by both Double fields, averageDealTemp and percentageOfHotDeals, although it is
   * requested under the first field's name.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "averageDealTemp")

  /**
   * Shared by all eight Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "commentsOnDiscussions")

  /**
   * 53 is only the initial builder capacity, so a different number changes allocation, not the
   * returned text.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("UserStatisticsApiRepresentation").append(')')
    }

  override fun fromJson(reader: JsonReader): UserStatisticsApiRepresentation {
    // Each local stays null until its key is read, which lets the constructor call below tell a
    // missing key from a read one.
    var averageDealTemp: Double? = null
    var commentsOnDiscussions: Int? = null
    var commentCount: Int? = null
    var dealCount: Int? = null
    var followerCount: Int? = null
    var hottestDealTemp: Int? = null
    var likeCount: Int? = null
    var numberOfDiscussions: Int? = null
    var percentageOfHotDeals: Double? = null
    var totalDealComments: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key outside options and leaves that name unconsumed.
      when (reader.selectName(options)) {
        // A repeated key simply overwrites the earlier value.
        0 -> averageDealTemp = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("averageDealTemp", "average_deal_temp", reader)
        1 -> commentsOnDiscussions = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commentsOnDiscussions", "comments_on_discussions", reader)
        2 -> commentCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commentCount", "comment_count", reader)
        3 -> dealCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dealCount", "deal_count", reader)
        4 -> followerCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("followerCount", "follower_count", reader)
        5 -> hottestDealTemp = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hottestDealTemp", "hottest_deal_temp", reader)
        6 -> likeCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("likeCount", "like_count", reader)
        7 -> numberOfDiscussions = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("numberOfDiscussions", "number_of_discussions", reader)
        8 -> percentageOfHotDeals = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("percentageOfHotDeals", "percentage_of_hot_deals", reader)
        // The key here is camelCase, as in options, so input spelled total_deal_comments would be
        // skipped as unknown and then reported missing.
        9 -> totalDealComments = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalDealComments", "totalDealComments", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has consumed the unmatched key; skipValue discards its whole value, nested
          // objects or arrays included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after the whole object is read; if several are absent,
    // the first in this argument order is the one reported.
    return UserStatisticsApiRepresentation(
        averageDealTemp = averageDealTemp ?:
            throw Util.missingProperty("averageDealTemp", "average_deal_temp", reader),
        commentsOnDiscussions = commentsOnDiscussions ?:
            throw Util.missingProperty("commentsOnDiscussions", "comments_on_discussions", reader),
        commentCount = commentCount ?:
            throw Util.missingProperty("commentCount", "comment_count", reader),
        dealCount = dealCount ?:
            throw Util.missingProperty("dealCount", "deal_count", reader),
        followerCount = followerCount ?:
            throw Util.missingProperty("followerCount", "follower_count", reader),
        hottestDealTemp = hottestDealTemp ?:
            throw Util.missingProperty("hottestDealTemp", "hottest_deal_temp", reader),
        likeCount = likeCount ?:
            throw Util.missingProperty("likeCount", "like_count", reader),
        numberOfDiscussions = numberOfDiscussions ?:
            throw Util.missingProperty("numberOfDiscussions", "number_of_discussions", reader),
        percentageOfHotDeals = percentageOfHotDeals ?:
            throw Util.missingProperty("percentageOfHotDeals", "percentage_of_hot_deals", reader),
        totalDealComments = totalDealComments ?:
            throw Util.missingProperty("totalDealComments", "totalDealComments", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserStatisticsApiRepresentation?) {
    // A null value is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, zeros included, in the same key order as options.
    writer.beginObject()
    writer.name("average_deal_temp")
    doubleAdapter.toJson(writer, value.averageDealTemp)
    writer.name("comments_on_discussions")
    intAdapter.toJson(writer, value.commentsOnDiscussions)
    writer.name("comment_count")
    intAdapter.toJson(writer, value.commentCount)
    writer.name("deal_count")
    intAdapter.toJson(writer, value.dealCount)
    writer.name("follower_count")
    intAdapter.toJson(writer, value.followerCount)
    writer.name("hottest_deal_temp")
    intAdapter.toJson(writer, value.hottestDealTemp)
    writer.name("like_count")
    intAdapter.toJson(writer, value.likeCount)
    writer.name("number_of_discussions")
    intAdapter.toJson(writer, value.numberOfDiscussions)
    writer.name("percentage_of_hot_deals")
    doubleAdapter.toJson(writer, value.percentageOfHotDeals)
    writer.name("totalDealComments")
    intAdapter.toJson(writer, value.totalDealComments)
    writer.endObject()
  }
}
