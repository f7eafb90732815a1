package app.cache;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.android.client.core.application.PepperApplication2;
import app.badge.BadgeFlag;
import app.badge.EmptyHolder;
import app.badge.UriSqlMapper;
import app.data.entity.ThreadOptions;
import app.util.ContentHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The list ids under which the syncs store list rows (thread_lists, group_lists, user_lists,
 * comment_lists) and the screens and tasks read them back. A thread list id names its filters as
 * name and value pairs, e.g. "eventId5orderBy1threadTypeId0" or "orderBy0threadTypeId1groupId12";
 * a filter at -1 is left out. UriSqlMapper reads the "eventId", "groupId" and "threadTypeId3"
 * parts back out of the id.
 */
public final class CacheKeys {

    /** The query column of list rows that belong to no search. */
    public static final String NO_SEARCH_QUERY = "NO_SEARCH_QUERY";

    /**
     * Only the first run of digits after "orderBy" is read. Ids built here hold "orderBy" at most
     * once.
     */
    private static final Pattern ORDER_BY = Pattern.compile("orderBy([0-9]+)");

    /** Days of the hottest time frames, by position of the time frame picker. */
    private static final int[] TIME_FRAME_DAYS = {0, 1, 7, 30};

    private CacheKeys() {
    }

    /**
     * Id of a thread list: eventId, orderBy (always), threadTypeId, groupId, userId, merchantId.
     */
    public static String threadListId(StringBuilder sb, int orderBy, long threadTypeId, long groupId,
            long userId, long merchantId, long eventId) {
        // The builder is shared by callers, so it is cleared before each id is built.
        sb.setLength(0);
        // Any value of -1 or below means "no filter". 0 is a real value, so a type 0 list gets a
        // different id from a list with no type.
        if (eventId > -1L) {
            sb.append("eventId").append(eventId);
        }
        // The order part is always written, so withOrder and threadOrder can always find it.
        sb.append("orderBy").append(orderBy);
        // The order of the parts is fixed: the same filters must always give the same id, or rows
        // stored earlier become unreachable. E.g. (1, 0, -1, -1, -1, 5) gives
        // "eventId5orderBy1threadTypeId0".
        if (threadTypeId > -1L) {
            sb.append("threadTypeId").append(threadTypeId);
        }
        if (groupId > -1L) {
            sb.append("groupId").append(groupId);
        }
        if (userId > -1L) {
            sb.append("userId").append(userId);
        }
        if (merchantId > -1L) {
            sb.append("merchantId").append(merchantId);
        }
        return sb.toString();
    }

    /** Id of a thread list by order and thread type, e.g. "orderBy0threadTypeId0". */
    public static String threadListId(StringBuilder sb, int orderBy, long threadTypeId) {
        return threadListId(sb, orderBy, threadTypeId, -1L, -1L, -1L, -1L);
    }

    /** Id of a group's thread list. */
    public static String groupThreadListId(StringBuilder sb, int orderBy, long threadTypeId, long groupId) {
        return threadListId(sb, orderBy, threadTypeId, groupId, -1L, -1L, -1L);
    }

    /** Id of the newest threads of one type posted by a user. */
    public static String userThreadListId(StringBuilder sb, long threadTypeId, long userId) {
        // Order 0 is the newest order.
        return threadListId(sb, 0, threadTypeId, -1L, userId, -1L, -1L);
    }

    /** Id of a hottest list: its time frame in days and the group, when one is set. */
    public static String hottestListId(StringBuilder sb, int days, long groupId) {
        sb.setLength(0);
        // E.g. 7 days in group 12 gives "hottestdays7groupId12". There is no "orderBy" part, so
        // withOrder returns the id unchanged.
        sb.append("hottest").append("days").append(days);
        if (groupId > -1L) {
            sb.append("groupId").append(groupId);
        }
        return sb.toString();
    }

    /** Id of a search result list: the filters of the search besides its text. */
    public static String searchListId(StringBuilder sb, int orderBy, long threadTypeId, long groupId,
            long merchantId, boolean showExpired, boolean showLocal) {
        threadListId(sb, orderBy, threadTypeId, groupId, -1L, merchantId, -1L);
        // The "search" prefix keeps these ids apart from plain lists, and they never start with
        // "hottest". The search text itself is not part of the id.
        sb.insert(0, "search");
        // E.g. (0, 1, -1, -1, true, false) gives "searchorderBy0threadTypeId1expired1local0".
        sb.append("expired").append(showExpired ? 1 : 0);
        sb.append("local").append(showLocal ? 1 : 0);
        return sb.toString();
    }

    /** The same list ordered by newest ("orderBy0"); an id without order is returned as it is. */
    public static String newestListId(String listId) {
        return withOrder(listId, 0);
    }

    /** The same list ordered by hottest ("orderBy1"); an id without order is returned as it is. */
    public static String hottestOrderListId(String listId) {
        return withOrder(listId, 1);
    }

    private static String withOrder(String listId, int orderBy) {
        // Null in, null out.
        if (listId == null) {
            return null;
        }
        // The replacement has no "$" or "\", so it is inserted literally. E.g.
        // "orderBy2threadTypeId0" becomes "orderBy0threadTypeId0".
        return ORDER_BY.matcher(listId).replaceFirst("orderBy" + orderBy);
    }

    /**
     * Thread types a list of the default type (0) holds: deals and vouchers, and discussions too in
     * the most discussed order.
     */
    public static String typeIds(StringBuilder sb, int orderBy) {
        sb.setLength(0);
        // E.g. "1,2", or "1,2,3" for order 2.
        sb.append(1L).append(",").append(2L);
        if (orderBy == 2) {
            sb.append(",").append(3L);
        }
        return sb.toString();
    }

    /** Whether a list of the default type (0) also holds discussions, see {@link #typeIds}. */
    public static boolean includesDiscussions(String listId) {
        // Matches any id where order 2 comes directly before type 0, whatever filters come before
        // or after it.
        return listId != null && listId.contains("orderBy2threadTypeId0");
    }

    /**
     * The order of a thread in a list, by the list's order: hot date, last comment, featured date,
     * else the date it was submitted; a hottest list by temperature, the alert feed by the date
     * the thread entered it, the saved threads by the date they were saved.
     */
    public static long threadOrder(ThreadOptions thread, String listId, BadgeFlag flag) {
        // Hottest ids hold no "orderBy" part, so they are checked before the order is parsed.
        if (listId != null && listId.startsWith("hottest")) {
            return thread.temperatureRating;
        }
        // A feed date of 0 or less falls through; the feed id has no order part, so the thread is
        // then ordered by submission.
        if ("feedDealThreads".equals(listId) && thread.feedItemDate > 0L) {
            return thread.feedItemDate;
        }
        if ("savedThreads".equals(listId) && thread.savedAt > 0L) {
            return thread.savedAt;
        }
        int orderBy = 0;
        if (listId != null) {
            Matcher matcher = ORDER_BY.matcher(listId);
            if (matcher.find()) {
                orderBy = Integer.parseInt(matcher.group(1));
            }
        }
        // Order 0, and any order above 3, sorts by submission.
        switch (orderBy) {
            case 1:
                return thread.hotDate;
            case 2:
                // A thread that has never been commented on sorts by its submission date.
                return thread.lastCommented > 0L ? thread.lastCommented : thread.submitted;
            case 3:
                return thread.featured;
            default:
                return thread.submitted;
        }
    }

    /** Days of the hottest time frame at a position of the picker. */
    public static int timeFrameDays(int position) {
        // A position out of range gives the last frame, 30 days; e.g. -1 or 4 both give 30.
        if (position < 0 || position >= TIME_FRAME_DAYS.length) {
            return TIME_FRAME_DAYS[TIME_FRAME_DAYS.length - 1];
        }
        return TIME_FRAME_DAYS[position];
    }

    /** Rows of a thread list (with its gaps), for the list id and no search. */
    public static Uri threadListUri(String listId) {
        // NO_SEARCH_QUERY keeps rows stored for a search out of the plain list.
        return UriSqlMapper.THREAD_LISTS_EVENTS_URI.buildUpon()
                .appendQueryParameter("list_id", listId)
                .appendQueryParameter("query", NO_SEARCH_QUERY)
                .build();
    }

    /**
     * The highest order stored in a thread list, 0 when it holds no row: a later sync asks only for
     * what came after it.
     */
    public static long latestListOrder(Context context, StringBuilder sb, int orderBy, long threadTypeId,
            long groupId, long userId, long merchantId, long eventId) {
        // This is the same id the sync stores rows under, so the maximum is taken over exactly
        // that list.
        final String listId = threadListId(sb, orderBy, threadTypeId, groupId, userId, merchantId, eventId);
        final SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(
                ContentHelper.buildUriString(app.provider.uri.ContentUris.threadListsUri, new EmptyHolder()));
        // max() over no rows still returns one row holding NULL. The isNull check below turns that
        // into 0.
        queryBuilder.columns(new String[]{"max(thread_lists_order)"});
        queryBuilder.selection("thread_lists_list_id = ? AND thread_lists_query = ?",
                new String[]{listId, NO_SEARCH_QUERY});
        // The null argument means the query has no cancellation signal.
        final Cursor cursor = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);
        long order = 0L;
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                order = cursor.getLong(0);
            }
            cursor.close();
        }
        return order;
    }

    /** {@link #latestListOrder} of a list without merchant or event. */
    public static long latestListOrder(Context context, StringBuilder sb, int orderBy, long threadTypeId,
            long groupId, long userId) {
        // Merchant and event at -1 are left out of the id.
        return latestListOrder(context, sb, orderBy, threadTypeId, groupId, userId, -1L, -1L);
    }

    /**
     * Id of a group list: 0 the default list, 1 a section's list, 2 the groups of a thread type,
     * 3 the popular groups.
     */
    public static String groupListId(StringBuilder sb, int list, long threadType, long section) {
        sb.setLength(0);
        // E.g. list 1 with section 2 and no type gives "groupList1section2".
        sb.append("groupList").append(list);
        if (threadType > -1L) {
            sb.append("threadTypeId").append(threadType);
        }
        if (section > -1L) {
            sb.append("section").append(section);
        }
        return sb.toString();
    }

    /** Id of the group list of a section (0 all, 1 deals, 2 discussions). */
    public static String groupSectionListId(StringBuilder sb, long section) {
        return groupListId(sb, 1, -1L, section);
    }

    /**
     * Id of a thread's comment list: 0 all comments, 1 the top comments. ThreadRequest reads the
     * number back after "list".
     */
    public static String commentListId(StringBuilder sb, long list) {
        sb.setLength(0);
        // E.g. list 1 gives "comment_list1".
        return sb.append("comment_list").append(list).toString();
    }

    /** Rows of a comment list (with its gaps) of a thread. */
    public static Uri commentListUri(String listId, long threadId) {
        return UriSqlMapper.COMMENT_GAPS_URI.buildUpon()
                .appendQueryParameter("list_id", listId)
                .appendQueryParameter("thread_id", String.valueOf(threadId))
                .build();
    }

    /** Id of the user list of the users the signed-in user follows. */
    public static String followedUsersListId() {
        return "followedUsers";
    }

    /** Id of the user list of the users the signed-in user ignores. */
    public static String mutedUsersListId() {
        // The id differs from the method name. Rows are stored under "ignoredUsers", so changing
        // the string would leave them unreachable.
        return "ignoredUsers";
    }

    /** Id of the user list of a user search. */
    public static String userSearchListId(long page) {
        // E.g. page 3 gives "userSearch3", so each page of the search is a separate list.
        return "userSearch" + page;
    }

    /** Id of the user list of those who liked a comment. */
    public static String commentLikersListId(long commentId) {
        return "commentLikers" + commentId;
    }

    /** Id of the user list of those who liked an additional info of a thread. */
    public static String additionalInfoLikersListId(long threadId, long additionalInfoId) {
        // E.g. thread 12 and additional info 7 give "threadLikers12additionalInfo7".
        return "threadLikers" + threadId + "additionalInfo" + additionalInfoId;
    }
}
