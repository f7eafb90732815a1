@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.content.Context
import app.preferences.DefaultPreferences

// region Thread lists

/**
 * The selection of a thread list's rows (the list's uri already names the list) by the filters the
 * user set, the same ones the list requests send: expired deals, expired discussions and local
 * deals are left out while the settings hide them, so rows stored before a setting changed don't
 * show. Discussions (type 3) follow the discussions setting, feedback threads (type 4) are never
 * filtered, every other type follows the deals settings; a feedback list (4) is not filtered at
 * all. Gap rows (union type 2) always stay, so the list keeps its gaps. The text is null when
 * nothing is filtered.
 */
fun createThreadQuery(
    context: Context,
    sb: StringBuilder,
    orderBy: Int,
    threadTypeId: Long,
    groupId: Long,
    userId: Long,
    merchantId: Long,
    eventId: Long,
): TextWithArgs {
    val preferences = DefaultPreferences(context)
    // The builder is shared, so it is cleared first; text from an earlier call would otherwise end
    // up in the selection.
    sb.setLength(0)
    if (threadTypeId != 4L) {
        if (!preferences.isIncludeExpiredDeals(context)) {
            sb.append("(threads_type IN (3, 4) OR threads_expired = 0)")
        }
        if (!preferences.isIncludeExpiredDiscussions(context)) {
            // " AND " goes only between clauses, never before the first one.
            if (sb.isNotEmpty()) sb.append(" AND ")
            sb.append("(threads_type != 3 OR threads_expired = 0)")
        }
        if (!preferences.isIncludeLocalDeals(context)) {
            if (sb.isNotEmpty()) sb.append(" AND ")
            sb.append("(threads_type IN (3, 4) OR threads_local = 0)")
        }
    }
    if (sb.isEmpty()) {
        // Null selection and no args select every row of the list.
        return TextWithArgs(null, null)
    }
    // E.g. with only expired deals hidden: "union_type = ? OR ((threads_type IN (3, 4) OR
    // threads_expired = 0))" with arg "2". The gap test comes first, so gaps pass any filter.
    return TextWithArgs("union_type = ? OR ($sb)", arrayOf("2"))
}

// endregion
