/*
 * Converts a user statistics JSON object to and from UserStatisticsApiRepresentation, which has
 * ten required, non-null fields. fromJson looks up each key in the options table, in any order,
 * and stores the value in a nullable local. It builds the object only after endObject, so an
 * absent key is caught at the end, while an explicit null fails at once. toJson writes all ten
 * keys back in a fixed order, using the same two shared value adapters and the same key strings
 * that fromJson accepts.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserStatisticsApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserStatisticsApiRepresentation>() {
    /**
     * The position of each key here is the index selectName returns, so it must match the when
     * branches in fromJson; inserting a key in the middle shifts every later index. Keys match
     * exactly, so the camelCase totalDealComments would not match total_deal_comments, which would
     * be skipped and then reported missing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "average_deal_temp",
        "comments_on_discussions",
        "comment_count",
        "deal_count",
        "follower_count",
        "hottest_deal_temp",
        "like_count",
        "number_of_discussions",
        "percentage_of_hot_deals",
        "totalDealComments"
    )

    /**
     * This one Double adapter serves both averageDealTemp and percentageOfHotDeals;
     * hottestDealTemp is read as an Int.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java, emptySet(), "averageDealTemp"
    )

    /**
     * Shared by all eight Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "commentsOnDiscussions"
    )

    override fun fromJson(reader: JsonReader): UserStatisticsApiRepresentation {
        reader.beginObject()
        // Null means "not seen yet". If a key repeats, the later value overwrites the earlier one.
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
        while (reader.hasNext()) {
            // Example: for {"deal_count": 3, "badge": "x"}, deal_count gives index 3 and stores 3;
            // badge gives -1, and its name is left unconsumed.
            when (reader.selectName(options)) {
                // A JSON null throws here straight away, with the path of that value, rather than
                // at the missing-property check below.
                0 -> averageDealTemp = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'averageDealTemp' was null at ${reader.path}"
                )
                1 -> commentsOnDiscussions = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'commentsOnDiscussions' was null at ${reader.path}"
                )

                2 -> commentCount = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'commentCount' was null at ${reader.path}"
                )

                3 -> dealCount = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'dealCount' was null at ${reader.path}"
                )

                4 -> followerCount = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'followerCount' was null at ${reader.path}"
                )

                5 -> hottestDealTemp = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'hottestDealTemp' was null at ${reader.path}"
                )

                6 -> likeCount = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'likeCount' was null at ${reader.path}"
                )

                7 -> numberOfDiscussions = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'numberOfDiscussions' was null at ${reader.path}"
                )

                8 -> percentageOfHotDeals = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'percentageOfHotDeals' was null at ${reader.path}"
                )

                9 -> totalDealComments = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'totalDealComments' was null at ${reader.path}"
                )

                -1 -> { // Unknown name, skip it.
                    // Both calls are needed because selectName did not consume the unknown name;
                    // skipValue then discards a nested object or array whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null was absent from the input, so construction throws for the first
        // such property in declaration order. Since endObject has already run, reader.path names
        // the enclosing location.
        return UserStatisticsApiRepresentation(
            averageDealTemp = averageDealTemp ?: throw JsonDataException(
                "Required property 'averageDealTemp' missing at ${reader.path}"
            ),
            commentsOnDiscussions = commentsOnDiscussions ?: throw JsonDataException(
                "Required property 'commentsOnDiscussions' missing at ${reader.path}"
            ),
            commentCount = commentCount ?: throw JsonDataException("Required property 'commentCount' missing at ${reader.path}"),
            dealCount = dealCount ?: throw JsonDataException("Required property 'dealCount' missing at ${reader.path}"),
            followerCount = followerCount ?: throw JsonDataException("Required property 'followerCount' missing at ${reader.path}"),
            hottestDealTemp = hottestDealTemp ?: throw JsonDataException(
                "Required property 'hottestDealTemp' missing at ${reader.path}"
            ),
            likeCount = likeCount ?: throw JsonDataException("Required property 'likeCount' missing at ${reader.path}"),
            numberOfDiscussions = numberOfDiscussions ?: throw JsonDataException(
                "Required property 'numberOfDiscussions' missing at ${reader.path}"
            ),
            percentageOfHotDeals = percentageOfHotDeals ?: throw JsonDataException(
                "Required property 'percentageOfHotDeals' missing at ${reader.path}"
            ),
            totalDealComments = totalDealComments ?: throw JsonDataException(
                "Required property 'totalDealComments' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: UserStatisticsApiRepresentation?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null; callers must wrap the adapter
            // with nullSafe() for nullable values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    /**
     * Returns a fixed label naming the target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UserStatisticsApiRepresentation)"
    }
}
