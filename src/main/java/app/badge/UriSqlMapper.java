/*
 * Turns content URIs into SQL FROM-clause expressions, and into the table names each query reads.
 * A URI's query string is stripped, and the rest is compared in a fixed order: first against
 * single-table URIs from ContentUris, then against the composite URIs declared here, which map to
 * hand-written join expressions. The thread-list-with-gaps and comment-gap URIs instead yield a
 * parenthesized UNION sub-select, filtered by values taken from the URI's query parameters.
 * getTableNames tests the same set of URIs and returns table-name arrays. Both methods throw
 * IllegalArgumentException for a URI they do not recognize.
 */
package app.badge;

import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import app.provider.uri.ContentUris;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static. The URI constants are built once when the class loads and are the keys
 * that both dispatch methods compare against.
 */
public class UriSqlMapper {
  
  /**
   * Root of every composite URI below, each built by appending path segments with buildUpon.
   * Changing this root changes every composite key, but not the ContentUris keys.
   */
  public static final Uri BASE_URI = Uri.parse("content://pepper_data");

  /**
   * Composite URIs are matched with Uri.equals, which compares the full encoded string, so segment
   * order and spelling are part of the key: BASE_URI plus /actions/threads/merchants matches, and
   * the same segments in another order match nothing. The join itself, which also brings in users,
   * lives in getTableNameFromUri.
   */
  public static final Uri ACTIONS_THREADS_MERCHANTS_URI = BASE_URI.buildUpon().
    appendPath("actions").appendPath("threads").appendPath("merchants").build();
  public static final Uri ACTIVITIES_DESTINATIONS_URI = BASE_URI.buildUpon().
    appendPath("activities").appendPath("destinations").appendPath("exploration_definition").
    appendPath("top_display").appendPath("criteria").appendPath("threads").appendPath("merchants").
    appendPath("users").appendPath("badges").build();
  public static final Uri ADDITIONAL_INFO_URI = BASE_URI.buildUpon().
    appendPath("additional_info").appendPath("users").appendPath("rich_content").
    appendPath("badges").build();
  public static final Uri BADGES_URI = BASE_URI.buildUpon().appendPath("badges").
    appendPath("users_badges").build();
  /**
   * A query on this URI must carry a list_id and a numeric thread_id query parameter.
   * getTableNameFromUri reads both from the original URI to build a UNION of listed comments and
   * comment gaps.
   */
  public static final Uri COMMENT_GAPS_URI = BASE_URI.buildUpon().
    appendPath("comments").appendPath("comment_gaps").appendPath("users").build();
  public static final Uri COMMENT_LISTS_URI = BASE_URI.buildUpon().appendPath("comment_lists").
    appendPath("comments").appendPath("users").appendPath("rich_content").build();
  public static final Uri CONVERSATION_LISTS_URI = BASE_URI.buildUpon().
    appendPath("conversation_lists").appendPath("conversations").appendPath("user_lists").
    appendPath("messages").appendPath("rich_content").build();
  public static final Uri COUNTRIES_URI = BASE_URI.buildUpon().appendPath("countries").
    appendPath("country_lists").build();
  public static final Uri EVENTS_DESTINATIONS_URI = BASE_URI.buildUpon().appendPath("events").
    appendPath("destinations").appendPath("exploration_definition").appendPath("top_display").
    appendPath("criteria").build();
  public static final Uri EVENT_STATISTICS_URI = BASE_URI.buildUpon().appendPath("events").
    appendPath("event_statistics").build();
  public static final Uri GROUP_LISTS_URI = BASE_URI.buildUpon().appendPath("group_lists").
    appendPath("groups").build();
  public static final Uri KEYWORD_LISTS_URI = BASE_URI.buildUpon().appendPath("keyword_lists").
    appendPath("keywords").appendPath("subscribed_keywords").build();
  public static final Uri LIST_BANNERS_URI = BASE_URI.buildUpon().appendPath("list_banners").
    appendPath("banners").appendPath("list_banners_metadata").appendPath("destinations").
    appendPath("exploration_definition").appendPath("top_display").appendPath("criteria").build();
  public static final Uri MERCHANT_STATISTICS_URI = BASE_URI.buildUpon().appendPath("merchants").
    appendPath("merchant_statistics").build();
  public static final Uri MERCHANT_LISTS_URI = BASE_URI.buildUpon().appendPath("merchant_lists").
    appendPath("merchants").build();
  public static final Uri MESSAGES_USER_LISTS_URI = BASE_URI.buildUpon().
    appendPath("messages").appendPath("user_lists").appendPath("user_lists").
    appendPath("rich_content").build();
  public static final Uri THREAD_SUGGESTIONS_URI = BASE_URI.buildUpon().
    appendPath("thread_suggestions").appendPath("threads").appendPath("merchants").
    appendPath("users").appendPath("destinations").appendPath("exploration_definition").
    appendPath("top_display").appendPath("criteria").build();
  /**
   * Differs from THREAD_METADATA_BANNERS_URI by the extra countries, merchants and thread_groups
   * segments, and maps to a wider join in which groups are reached through thread_groups.
   */
  public static final Uri THREAD_METADATA_FULL_URI = BASE_URI.buildUpon().
    appendPath("threads").appendPath("thread_metadata").appendPath("countries").
    appendPath("user_lists").appendPath("users").appendPath("merchants").
    appendPath("thread_groups").appendPath("groups").appendPath("rich_content").
    appendPath("user_type_banners").appendPath("destinations").appendPath("exploration_definition").
    appendPath("top_display").appendPath("criteria").build();
  public static final Uri THREAD_METADATA_BANNERS_URI = BASE_URI.buildUpon().
    appendPath("threads").appendPath("thread_metadata").appendPath("users").
    appendPath("groups").appendPath("rich_content").appendPath("user_type_banners").
    appendPath("destinations").appendPath("exploration_definition").appendPath("top_display").
    appendPath("criteria").build();
  public static final Uri THREADS_USERS_GROUPS_URI = BASE_URI.buildUpon().
    appendPath("threads").appendPath("users").appendPath("groups").appendPath("rich_content").
    appendPath("thread_metadata").appendPath("countries").build();
  public static final Uri PINNED_THREADS_URI = BASE_URI.buildUpon().
    appendPath("threads").appendPath("users").appendPath("merchants").
    appendPath("pinned_threads").appendPath("pinned_threads_metadata").build();
  public static final Uri THREADS_RICH_CONTENT_URI = BASE_URI.buildUpon().appendPath("threads").
    appendPath("users").appendPath("rich_content").build();
  public static final Uri THREAD_EVENTS_URI = BASE_URI.buildUpon().
    appendPath("thread_events").appendPath("events").appendPath("destinations").
    appendPath("exploration_definition").appendPath("top_display").appendPath("criteria").build();
  public static final Uri THREAD_GROUPS_URI = BASE_URI.buildUpon().appendPath("thread_groups").
    appendPath("groups").build();
  public static final Uri THREAD_LISTS_MERCHANTS_URI = BASE_URI.buildUpon().
    appendPath("thread_lists").appendPath("threads").appendPath("users").appendPath("merchants").
    build();
  /**
   * Keys the thread-list sub-select. The URI must carry list_id and query parameters, which select
   * the list rows, the pinned threads to exclude and the gap rows.
   */
  public static final Uri THREAD_LISTS_EVENTS_URI = BASE_URI.buildUpon().
    appendPath("thread_lists").appendPath("threads").appendPath("thread_gaps").appendPath("merchants").
    appendPath("users").appendPath("events").appendPath("groups").build();
  public static final Uri THREAD_LISTS_GROUPS_URI = BASE_URI.buildUpon().
    appendPath("thread_lists").appendPath("threads").appendPath("users").appendPath("thread_groups").
    appendPath("groups").build();
  public static final Uri UPDATES_RICH_CONTENT_URI = BASE_URI.buildUpon().appendPath("updates").
    appendPath("rich_content").build();
  public static final Uri UPDATES_THREADS_URI = BASE_URI.buildUpon().appendPath("updates").
    appendPath("threads").appendPath("thread_metadata").appendPath("rich_content").build();
  public static final Uri USER_STATISTICS_URI = BASE_URI.buildUpon().appendPath("users").
    appendPath("user_statistics").appendPath("users_top_badges").appendPath("badges").
    appendPath("user_type_banners").appendPath("destinations").appendPath("exploration_definition").
    appendPath("top_display").appendPath("criteria").build();
  public static final Uri USER_LISTS_URI = BASE_URI.buildUpon().appendPath("user_lists").
    appendPath("users").build();
  public static final Uri THREAD_COMMENTS_URI = BASE_URI.buildUpon().appendPath("threads").
    appendPath("comments").build();
  
  /**
   * Returns the table name or join expression (or sub-select) to query for the given content URI.
   */
  public static String getTableNameFromUri(Uri uri, EmptyHolder threadListQueryHelper,
      BadgeConstants commentListQueryHelper) {
    // getQuery yields the decoded query string, or null when there is none; TextUtils.isEmpty
    // treats null and zero-length alike.
    String query = uri.getQuery();
    Uri baseUri;
    if (TextUtils.isEmpty(query)) {
      baseUri = uri.buildUpon().build();
    } else {
      String logMessage = "getTableNameFromUri() query = " + query;
      // Parameters have to be removed because equality is on the whole string:
      // .../comments/comment_gaps/users?list_id=a&thread_id=5 would never equal COMMENT_GAPS_URI.
      // The original uri is still used further down to read those parameters.
      baseUri = uri.buildUpon().clearQuery().build();
    }
    // Single-table URIs are tried first and return the bare table name. The first equal URI wins,
    // so if a constant declared in this class ever equaled one of these, this earlier branch would
    // shadow it.
    if (ContentUris.threadListsUri.equals(baseUri)) {
      return "thread_lists";
    } else if (ContentUris.threadsUri.equals(baseUri)) {
      return "threads";
    } else if (ContentUris.threadGapsUri.equals(baseUri)) {
      return "thread_gaps";
    } else if (ContentUris.usersUri.equals(baseUri)) {
      return "users";
    } else if (ContentUris.groupsUri.equals(baseUri)) {
      return "groups";
    } else if (ContentUris.commentListsUri.equals(baseUri)) {
      return "comment_lists";
    } else if (ContentUris.commentsUri.equals(baseUri)) {
      return "comments";
    } else if (ContentUris.richContentUri.equals(baseUri)) {
      return "rich_content";
    } else if (ContentUris.commentGapsUri.equals(baseUri)) {
      return "comment_gaps";
    } else if (ContentUris.merchantsUri.equals(baseUri)) {
      return "merchants";
    } else if (ContentUris.badgesUri.equals(baseUri)) {
      return "badges";
    } else if (ContentUris.usersBadgesUri.equals(baseUri)) {
      return "users_badges";
    } else if (ContentUris.additionalInfoUri.equals(baseUri)) {
      return "additional_info";
    } else if (ContentUris.updatesUri.equals(baseUri)) {
      return "updates";
    } else if (ContentUris.merchantListsUri.equals(baseUri)) {
      return "merchant_lists";
    } else if (ContentUris.userListsUri.equals(baseUri)) {
      return "user_lists";
    } else if (ContentUris.activitiesUri.equals(baseUri)) {
      return "activities";
    } else if (ContentUris.userStatisticsUri.equals(baseUri)) {
      return "user_statistics";
    } else if (ContentUris.actionsUri.equals(baseUri)) {
      return "actions";
    } else if (ContentUris.eventsUri.equals(baseUri)) {
      return "events";
    } else if (ContentUris.conversationsUri.equals(baseUri)) {
      return "conversations";
    } else if (ContentUris.messagesUri.equals(baseUri)) {
      return "messages";
    } else if (ContentUris.conversationListsUri.equals(baseUri)) {
      return "conversation_lists";
    } else if (ContentUris.merchantStatisticsUri.equals(baseUri)) {
      return "merchant_statistics";
    } else if (ContentUris.smileysUri.equals(baseUri)) {
      return "smileys";
    } else if (ContentUris.pinnedThreadsUri.equals(baseUri)) {
      return "pinned_threads";
    } else if (ContentUris.pinnedThreadsMetadataUri.equals(baseUri)) {
      return "pinned_threads_metadata";
    } else if (ContentUris.threadEventsUri.equals(baseUri)) {
      return "thread_events";
    } else if (ContentUris.eventStatisticsUri.equals(baseUri)) {
      return "event_statistics";
    } else if (ContentUris.subscribedKeywordsUri.equals(baseUri)) {
      return "subscribed_keywords";
    } else if (ContentUris.threadMetadataUri.equals(baseUri)) {
      return "thread_metadata";
    } else if (ContentUris.commentMetadataUri.equals(baseUri)) {
      return "comment_metadata";
    } else if (ContentUris.threadGroupsUri.equals(baseUri)) {
      return "thread_groups";
    } else if (ContentUris.groupListsUri.equals(baseUri)) {
      return "group_lists";
    } else if (ContentUris.countriesUri.equals(baseUri)) {
      return "countries";
    } else if (ContentUris.countryListsUri.equals(baseUri)) {
      return "country_lists";
    } else if (ContentUris.locationsUri.equals(baseUri)) {
      return "locations";
    } else if (ContentUris.threadLocationsUri.equals(baseUri)) {
      return "thread_locations";
    } else if (UPDATES_RICH_CONTENT_URI.equals(baseUri)) {
      // Composite branches start here and return a join expression for a FROM clause rather than a
      // table name. Columns carry their table name as a prefix (updates_id,
      // rich_content_object_id), so join conditions need no qualification. Here each update needs
      // rich_content with its id and object type 1.
      return "updates" +
        " INNER JOIN rich_content" +
          " ON updates_id = rich_content_object_id" +
          " AND rich_content_object_type = 1";
    } else if (UPDATES_THREADS_URI.equals(baseUri)) {
      // Inner joins require a thread, a rich_content row with the update's id and a
      // thread_metadata row for the thread. The object-type test sits in the thread_metadata ON
      // clause; for inner joins that filters the same as a WHERE condition.
      return "updates" +
        " INNER JOIN threads" +
          " ON updates_thread_id = threads_id" +
        " INNER JOIN rich_content" +
          " ON updates_id = rich_content_object_id" +
        " INNER JOIN thread_metadata" +
          " ON updates_thread_id = thread_metadata_id" +
          " AND rich_content_object_type = 1";
    } else if (THREADS_RICH_CONTENT_URI.equals(baseUri)) {
      // Each thread needs its author, found through threads_user_id, and type-0 rich_content
      // sharing its id. Threads lacking either are left out.
      return "threads" +
        " INNER JOIN users" +
          " ON threads_user_id = users_id" +
        " INNER JOIN rich_content" +
          " ON threads_id = rich_content_object_id" +
          " AND rich_content_object_type = 0";
    } else if (THREADS_USERS_GROUPS_URI.equals(baseUri)) {
      // groups, thread_metadata and countries (linked by the metadata's dispatched_from ISO code)
      // are optional. The trailing inner join on type-0 rich_content still removes threads that
      // have no such row.
      return "threads" +
        " INNER JOIN users" +
          " ON threads_user_id = users_id" +
        " LEFT JOIN groups" +
          " ON groups_id = _main_group_id" +
        " LEFT JOIN thread_metadata" +
          " ON thread_metadata_id = threads_id" +
        " LEFT JOIN countries" +
          " ON thread_metadata_dispatched_from = countries_iso" +
        " INNER JOIN rich_content" +
          " ON threads_id = rich_content_object_id" +
          " AND rich_content_object_type = 0";
    } else if (THREAD_METADATA_BANNERS_URI.equals(baseUri)) {
      // Only the users join is inner, so a thread whose author row is missing is dropped.
      // user_type_banners is matched to the author with banner type 0, then followed through
      // user_type_banners_destination_1 to destinations, exploration_definition, top_display and
      // criteria by hash.
      return "threads" +
        " LEFT JOIN thread_metadata" +
          " ON threads_id = thread_metadata_id" +
        " INNER JOIN users" +
          " ON threads_user_id = users_id" +
        " LEFT JOIN groups" +
          " ON groups_id = _main_group_id" +
        " LEFT JOIN rich_content" +
          " ON threads_id = rich_content_object_id" +
          " AND rich_content_object_type = 0" +
        " LEFT JOIN badges" +
          " ON badges_id = users_best_badge" +
        " LEFT JOIN user_type_banners" +
          " ON user_type_banners_user_id = users_id" +
          " AND user_type_banners_banner_type = 0" +
        " LEFT JOIN destinations" +
          " ON destinations_hash = user_type_banners_destination_1" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash";
    } else if (THREAD_METADATA_FULL_URI.equals(baseUri)) {
      // Adds countries, merchants and thread_groups to the banner join. Because groups are reached
      // through thread_groups here, a thread in two groups yields two rows, each carrying one
      // group's columns.
      return "threads" +
        " LEFT JOIN thread_metadata" +
          " ON threads_id = thread_metadata_id" +
        " LEFT JOIN countries" +
          " ON thread_metadata_dispatched_from = countries_iso" +
        " INNER JOIN users" +
          " ON threads_user_id = users_id" +
        " LEFT JOIN merchants" +
          " ON threads_merchant_id = merchants_id" +
        " LEFT JOIN thread_groups" +
          " ON threads_id = thread_groups_thread_id" +
        " LEFT JOIN groups" +
          " ON thread_groups_group_id = groups_id" +
        " LEFT JOIN rich_content" +
          " ON threads_id = rich_content_object_id" +
          " AND rich_content_object_type = 0" +
        " LEFT JOIN badges" +
          " ON badges_id = users_best_badge" +
        " LEFT JOIN user_type_banners" +
          " ON user_type_banners_user_id = users_id" +
          " AND user_type_banners_banner_type = 0" +
        " LEFT JOIN destinations" +
          " ON destinations_hash = user_type_banners_destination_1" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash";
    } else if (COMMENT_LISTS_URI.equals(baseUri)) {
      // A list entry needs its comment, that comment's user and rich content of object type 3. The
      // user's best badge is optional.
      return "comment_lists" +
        " INNER JOIN comments" +
          " ON comments_id = comment_lists_comment_id" +
        " INNER JOIN users" +
          " ON comments_user_id = users_id" +
        " INNER JOIN rich_content" +
          " ON comments_id = rich_content_object_id" +
          " AND rich_content_object_type = 3" +
        " LEFT JOIN badges" +
          " ON badges_id = users_best_badge";
    } else if (MERCHANT_LISTS_URI.equals(baseUri)) {
      // Only list entries whose merchant row exists are returned.
      return "merchant_lists" +
        " INNER JOIN merchants" +
          " ON merchants_id = merchant_lists_merchant_id";
    } else if (USER_LISTS_URI.equals(baseUri)) {
      // Users without a matching best badge stay in the result with null badge columns.
      return "user_lists" +
        " INNER JOIN users" +
          " ON users_id = user_lists_user_id" +
        " LEFT JOIN badges" +
          " ON badges_id = users_best_badge";
    } else if (ADDITIONAL_INFO_URI.equals(baseUri)) {
      // An additional_info row needs its user and type-2 rich content with the same id. A missing
      // best badge only leaves the badge columns null.
      return "additional_info" +
        " INNER JOIN users" +
          " ON additional_info_user_id = users_id" +
        " INNER JOIN rich_content" +
          " ON additional_info_id = rich_content_object_id" +
          " AND rich_content_object_type = 2" +
        " LEFT JOIN badges" +
          " ON users_best_badge = badges_id";
    } else if (BADGES_URI.equals(baseUri)) {
      // users_badges drives this join, so the result has one row per link row whose badge id
      // exists in badges.
      return "users_badges" +
        " INNER JOIN badges" +
          " ON users_badges_badge_id=badges_id";
    } else if (USER_STATISTICS_URI.equals(baseUri)) {
      // Drives from users with LEFT joins throughout. A user with three users_top_badges rows
      // yields three rows, and a user with none still yields one row with null badge columns.
      // Banners are matched with banner type 1 here, not 0.
      return "users" +
        " LEFT JOIN user_statistics" +
          " ON users_id = user_statistics_id" +
        " LEFT JOIN users_top_badges" +
          " ON users_id = users_top_badges_user_id" +
        " LEFT JOIN badges" +
          " ON users_top_badges_badge_id = badges_id" +
        " LEFT JOIN user_type_banners" +
          " ON users_id = user_type_banners_user_id" +
          " AND user_type_banners_banner_type = 1" +
        " LEFT JOIN destinations" +
          " ON destinations_hash = user_type_banners_destination_1" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash";
    } else if (THREAD_LISTS_MERCHANTS_URI.equals(baseUri)) {
      // List threads are required, but merchant and author are LEFT joined, so a thread whose
      // merchant is missing still appears with null merchant columns.
      return "thread_lists" +
        " INNER JOIN threads" +
          " ON thread_lists_thread_id = threads_id" +
        " LEFT JOIN merchants" +
          " ON threads_merchant_id = merchants_id" +
        " LEFT JOIN users" +
          " ON threads_user_id = users_id";
    } else if (THREAD_LISTS_GROUPS_URI.equals(baseUri)) {
      // Here the author is required, whereas the merchants variant keeps threads without one.
      // groups is matched on _main_group_id rather than on thread_groups_group_id.
      return "thread_lists" +
        " INNER JOIN threads" +
          " ON thread_lists_thread_id = threads_id" +
        " INNER JOIN users" +
          " ON threads_user_id = users_id" +
        " LEFT JOIN thread_groups" +
          " ON threads_id = thread_groups_thread_id" +
        " LEFT JOIN groups" +
          " ON _main_group_id = groups_id";
    } else if (ACTIONS_THREADS_MERCHANTS_URI.equals(baseUri)) {
      // An action needs its thread. The user joined is the one in actions_user_id, and that user
      // is optional, as is the thread's merchant.
      return "actions" +
        " INNER JOIN threads" +
          " ON actions_thread_id = threads_id" +
        " LEFT JOIN users" +
          " ON actions_user_id = users_id" +
        " LEFT JOIN merchants" +
          " ON threads_merchant_id = merchants_id";
    } else if (MERCHANT_STATISTICS_URI.equals(baseUri)) {
      // merchants drives this join; merchants without a statistics row are dropped.
      return "merchants" +
        " INNER JOIN merchant_statistics" +
          " ON merchants_id = merchant_statistics_merchant_id";
    } else if (PINNED_THREADS_URI.equals(baseUri)) {
      // Keeps only threads that have a pinned_threads row. The join has no list filter, so a
      // thread pinned in several lists appears once per pin.
      return "threads" +
        " INNER JOIN users" +
          " ON threads_user_id = users_id" +
        " INNER JOIN pinned_threads" +
          " ON threads_id = pinned_threads_thread_id" +
        " LEFT JOIN pinned_threads_metadata" +
          " ON threads_id= pinned_threads_metadata_thread_id" +
        " LEFT JOIN merchants" +
          " ON threads_merchant_id = merchants_id";
    } else if (CONVERSATION_LISTS_URI.equals(baseUri)) {
      // All joins are inner: an entry appears only if its conversation, the user in
      // conversations_with, the message in conversations_recent_message and rich content with that
      // message's id all exist. The rich_content match uses the object id alone.
      return "conversation_lists" +
        " INNER JOIN conversations" +
          " ON conversation_lists_conversation_id = conversations_id" +
        " INNER JOIN users" +
          " ON conversations_with = users_id" +
        " INNER JOIN messages" +
          " ON conversations_recent_message = messages_id" +
        " INNER JOIN rich_content" +
          " ON rich_content_object_id = messages_id";
    } else if (EVENTS_DESTINATIONS_URI.equals(baseUri)) {
      // Each event needs its destination; the exploration definition, top display and criteria
      // beneath it are optional.
      return "events" +
        " INNER JOIN destinations" +
          " ON destinations_hash = events_destination_hash" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash";
    } else if (MESSAGES_USER_LISTS_URI.equals(baseUri)) {
      // users is joined twice under the aliases users_sender and users_recipient, so selections
      // must qualify users columns with one of them. rich_content matches either the message id
      // with type 4 or messages_buffer_id with type 5.
      return "messages" +
        " INNER JOIN users users_sender" +
          " ON messages_sender = users_sender.users_id" +
        " INNER JOIN users users_recipient" +
          " ON messages_recipient = users_recipient.users_id" +
        " INNER JOIN rich_content" +
          " ON (" +
              "rich_content_object_id = messages_id" +
                " AND rich_content_object_type = 4" +
              ") OR (" + 
              "rich_content_object_id = messages_buffer_id" +
                " AND rich_content_object_type = 5" +
              ")";
    } else if (THREAD_EVENTS_URI.equals(baseUri)) {
      // A thread_events row needs its event and that event's destination; the rest of the
      // destination chain is optional.
      return "thread_events" +
        " INNER JOIN events" +
          " ON thread_events_event_id = events_id" +
        " INNER JOIN destinations" +
          " ON destinations_hash = events_destination_hash" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash";
    } else if (EVENT_STATISTICS_URI.equals(baseUri)) {
      // Events without an event_statistics row sharing their id are dropped.
      return "events" +
        " INNER JOIN event_statistics" +
          " ON events_id = event_statistics_id";
    } else if (THREAD_COMMENTS_URI.equals(baseUri)) {
      // Gives one row per comment of each thread; threads without comments are absent.
      return "threads" +
        " INNER JOIN comments" +
          " ON threads_id = comments_thread_id";
    } else if (THREAD_GROUPS_URI.equals(baseUri)) {
      // thread_groups links whose group row is missing are dropped.
      return "thread_groups" +
        " INNER JOIN groups" +
          " ON thread_groups_group_id = groups_id";
    } else if (GROUP_LISTS_URI.equals(baseUri)) {
      // group_lists entries are returned only when the referenced group exists.
      return "group_lists" +
        " INNER JOIN groups" +
          " ON groups_id = group_lists_group_id";
    } else if (COUNTRIES_URI.equals(baseUri)) {
      // Countries are LEFT joined to country_lists on the ISO code. An unlisted country appears
      // once with null list columns; a listed one appears once per list row naming it.
      return "countries" +
        " LEFT JOIN country_lists" +
          " ON countries_iso = country_lists_country_iso";
    } else if (THREAD_SUGGESTIONS_URI.equals(baseUri)) {
      // Every join is LEFT, so a suggestion row survives with no display thread or destination. A
      // merchant and author are found only through the display thread.
      return "thread_suggestions" +
        " LEFT JOIN threads" +
          " ON thread_suggestions_display_thread_id = threads_id" +
        " LEFT JOIN merchants" +
          " ON threads_merchant_id = merchants_id" +
        " LEFT JOIN users" +
          " ON users_id = threads_user_id" +
        " LEFT JOIN destinations" +
          " ON thread_suggestions_destination_hash = destinations_hash" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash";
    } else if (KEYWORD_LISTS_URI.equals(baseUri)) {
      // Each list entry needs a keywords row with the same hash. subscribed_keywords is LEFT
      // joined on that hash, so its columns are null when no subscription row exists.
      return "keyword_lists" +
        " INNER JOIN keywords" +
          " ON keyword_lists_keyword_hash = keywords_hash" +
        " LEFT JOIN subscribed_keywords" +
          " ON keyword_lists_keyword_hash = subscribed_keywords_hash";
    } else if (LIST_BANNERS_URI.equals(baseUri)) {
      // list_banners requires its banner by hash. list_banners_metadata is matched optionally by
      // hash against its id column, then the banner's destination chain follows.
      return "list_banners" +
        " INNER JOIN banners" +
          " ON list_banners_hash = banners_hash" +
        " LEFT JOIN list_banners_metadata" +
          " ON list_banners_hash = list_banners_metadata_id" +
        " LEFT JOIN destinations" +
          " ON banners_destination_hash = destinations_hash" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash";
    } else if (THREAD_LISTS_EVENTS_URI.equals(baseUri)) {
        // Parameters are read from the original uri because baseUri has no query. list_id feeds
        // both the regex tests and the WHERE filters.
        final String listId = uri.getQueryParameter("list_id");
        final String listQuery = uri.getQueryParameter("query");
        // threadListQueryHelper must be non-null for this URI; otherwise NullPointerException is
        // thrown before any SQL is built.
        if (threadListQueryHelper == null) {
          throw new NullPointerException();
        }
        // Pattern.matches must match the whole listId, and the surrounding .* turns that into
        // "contains eventId followed by at least one digit": deals_eventId12 counts as an event
        // page, eventIdX does not.
        final boolean isEventSearchPage = Pattern.matches(".*eventId([0-9]+).*", listId);
        boolean isGroupSearchPage = false;
        if (!isEventSearchPage) {
          // Tested only when the event pattern failed, so a list id holding both eventId and
          // groupId digits counts as an event page.
          final Matcher groupSearchPageMatcher = Pattern.compile(".*groupId([0-9]+).*").matcher(listId);
          // For example, search_groupId7 sets this flag, which adds the thread_groups_group_id
          // column and a thread_groups join below.
          isGroupSearchPage = groupSearchPageMatcher.matches() && groupSearchPageMatcher.groupCount() == 1;
        }
        // Set when no groupId-with-digits match was found and listId contains threadTypeId3. It
        // adds groups_title, joins thread_groups and groups, and appends GROUP BY threads_id.
        final boolean isGroupSearchPageWithSpecifics = !isGroupSearchPage
            && listId.contains("threadTypeId3");
        StringBuilder builder = new StringBuilder();
        // The first UNION half selects list threads with merchant and author columns. Its column
        // order is the template the gap half must copy, because SQLite names compound-select
        // columns after the first SELECT and pairs them by position.
        builder.append("(SELECT ")
            .append("threads_id, ")
            .append("thread_lists_list_id, ")
            .append("thread_lists_query, ")
            .append("thread_lists_order, ")
            .append("threads_title, ")
            .append("threads_type, ")
            .append("threads_type_group_id, ")
            .append("threads_status, ")
            .append("threads_local, ")
            .append("threads_expired, ")
            .append("merchants_id, ")
            .append("merchants_name, ")
            .append("merchants_url_name, ")
            .append("threads_temperature_rating, ")
            .append("threads_is_hot, ")
            .append("threads_is_super_hot, ")
            .append("threads_is_trending, ")
            .append("threads_temperature_level, ")
            .append("threads_icon_list_url, ")
            .append("threads_is_nsfw, ")
            .append("threads_saved, ")
            .append("threads_saved_at, ")
            .append("threads_price, ")
            .append("threads_next_best_price, ")
            .append("threads_is_shipping_free, ")
            .append("threads_shipping_price, ")
            .append("threads_show_bumped_status, ")
            .append("threads_is_free_shipping_voucher, ")
            .append("threads_price_off, ")
            .append("threads_price_discount, ")
            .append("threads_percentage_off, ")
            .append("threads_comment_count, ")
            .append("threads_visit_uri, ")
            .append("threads_deal_uri, ")
            .append("threads_can_vote, ")
            .append("threads_previous_vote, ")
            .append("users_id, ")
            .append("users_username, ")
            .append("users_user_type_icon_url, ")
            .append("users_icon_list_url, ")
            .append("users_flags, ")
            .append("users_has_profile_user_type_banner, ")
            .append("threads_submitted, ")
            .append("threads_updated, ")
            .append("threads_start_date, ")
            .append("threads_expiration_date, ")
            .append("threads_hot_date, ")
            .append("threads_featured, ")
            .append("threads_tracking_pixel_url, ")
            .append("threads_display_price_as_free, ")
            .append("threads_display_update_pending, ")
            .append("threads_status, ");
        // One extra column is chosen by page kind, testing event, then group, then the
        // threadTypeId3 case. A plain list id adds none. The gap half mirrors this choice so both
        // halves keep the same column count.
        if (isEventSearchPage) {
          builder.append("thread_events_event_id, ");
        } else if (isGroupSearchPage) {
          builder.append("thread_groups_group_id, ");
        } else if (isGroupSearchPageWithSpecifics) {
          builder.append("groups_title, ");
        }
        // union_type '1' marks rows that come from thread_lists; gap rows get '2', which the final
        // ORDER BY uses to break ties.
        builder.append("thread_lists_flags, ")
            .append("threads_sync_date, ")
            .append("'1' AS union_type")
            .append(" FROM ")
            .append("thread_lists" +
              " INNER JOIN threads" +
                " ON thread_lists_thread_id = threads_id" +
              " INNER JOIN users" +
                " ON threads_user_id = users_id" +
              " LEFT JOIN merchants" +
                " ON threads_merchant_id = merchants_id");
        // These joins supply the extra column chosen above. thread_groups is LEFT joined, so in
        // the group cases a thread in several groups yields one row per group.
        if (isEventSearchPage) {
          builder.append(" LEFT JOIN thread_events" +
              " ON threads_id = thread_events_thread_id");
        } else if (isGroupSearchPage) {
          builder.append(" LEFT JOIN thread_groups" +
              " ON threads_id = thread_groups_thread_id");
        } else if (isGroupSearchPageWithSpecifics) {
          builder.append(" LEFT JOIN thread_groups" +
              " ON threads_id = thread_groups_thread_id" +
              " LEFT JOIN groups" +
              " ON _main_group_id = groups_id");
        }
        // List rows must match the requested list id and query string exactly.
        builder.append(" WHERE thread_lists_list_id = ");
        // appendEscapedSQLString wraps the value in single quotes and doubles any embedded quote,
        // so o'hot is written as 'o''hot'.
        DatabaseUtils.appendEscapedSQLString(builder, listId);
        builder.append(" AND thread_lists_query = ");
        DatabaseUtils.appendEscapedSQLString(builder, listQuery);
        // Threads pinned under the same list id and query are removed from this half, so a thread
        // present in both tables is not returned as a list row.
        builder.append(" AND threads_id NOT IN (" +
          "SELECT pinned_threads_thread_id" +
          " FROM pinned_threads" +
          " WHERE pinned_threads_list_id = ");
        DatabaseUtils.appendEscapedSQLString(builder, listId);
        builder.append(" AND pinned_threads_query = ");
        DatabaseUtils.appendEscapedSQLString(builder, listQuery);
        builder.append(")");
        // Collapses the extra rows from the thread_groups join to one per thread. SQLite takes the
        // other columns from an arbitrary row of each group.
        if (isGroupSearchPageWithSpecifics) {
          builder.append(" GROUP BY threads_id");
        }
        // Add thread gaps
        builder.append(" UNION " +
          "SELECT " +
            "thread_gaps_thread_id AS threads_id, " +
            "thread_gaps_list_id AS thread_lists_list_id, " +
            "thread_gaps_query AS thread_lists_query, " +
            "thread_gaps_order AS thread_lists_order, " +
            "null AS threads_title, " +
            "null AS threads_type, " +
            "null AS threads_type_group_id, " +
            "null AS threads_status, " +
            "null AS threads_local, " +
            "null AS threads_expired, " +
            "null AS merchants_id, " +
            "null AS merchants_name, " +
            "null AS merchants_url_name, " +
            "null AS threads_temperature_rating, " +
            "null AS threads_is_hot, " +
            "null AS threads_is_super_hot, " +
            "null AS threads_is_trending, " +
            "null AS threads_temperature_level, " +
            "null AS threads_icon_list_url, " +
            "null AS threads_is_nsfw, " +
            "null AS threads_saved, " +
            "null AS threads_saved_at, " +
            "null AS threads_price, " +
            "null AS threads_next_best_price, " +
            "null AS threads_is_shipping_free, " +
            "null AS threads_shipping_price, " +
            "null AS threads_show_bumped_status, " +
            "null AS threads_is_free_shipping_voucher, " +
            "null AS threads_price_off, " +
            "null AS threads_price_discount, " +
            "null AS threads_percentage_off, " +
            "null AS threads_comment_count, " +
            "null AS threads_visit_uri, " +
            "null AS threads_deal_uri, " +
            "null AS threads_can_vote, " +
            "null AS threads_previous_vote, " +
            "null AS users_id, " +
            "null AS users_username, " +
            "null AS users_user_type_icon_url, " +
            "null AS users_icon_list_url, " +
            "null AS users_flags, " +
            "null AS users_has_profile_user_type_banner, " +
            "null AS threads_submitted, " +
            "null AS threads_updated, " +
            "null AS threads_start_date, " +
            "null AS threads_expiration_date, " +
            "null AS threads_hot_date, " +
            "null AS threads_featured, " +
            "null AS threads_tracking_pixel_url, " +
            "null AS threads_display_price_as_free, " +
            "null AS threads_display_update_pending, " +
            "null AS threads_status, ");
        // Mirrors the list half's optional column with a null of the same name. Without it the two
        // SELECTs would differ in width and SQLite would reject the UNION.
        if (isEventSearchPage) {
          builder.append("null AS thread_events_event_id, ");
        } else if (isGroupSearchPage) {
          builder.append("null AS thread_groups_group_id, ");
        } else if (isGroupSearchPageWithSpecifics) {
          builder.append("null AS groups_title, ");
        }
        // Gap rows supply only their thread id, list id, query and order; every other column is
        // null and union_type is '2'. Filters follow on the same list id and query.
        builder.append("null AS thread_lists_flags, " +
            "null AS threads_sync_date, " +
            "'2' AS union_type" +
          " FROM thread_gaps" +
          " WHERE thread_gaps_list_id = ");
        DatabaseUtils.appendEscapedSQLString(builder, listId);
        builder.append(" AND thread_gaps_query = ");
        DatabaseUtils.appendEscapedSQLString(builder, listQuery);
        // Rows sort by thread_lists_order descending, and on equal order the list row ('1')
        // precedes the gap row ('2'). A thread and a gap both at order 10 return thread, then gap,
        // then anything at order 9. UNION also drops rows identical in every column. The closing
        // parenthesis ends the sub-select, so the string can follow FROM.
        return builder.append(" ORDER BY thread_lists_order DESC" +
          ", union_type ASC)").toString();
    } else if (COMMENT_GAPS_URI.equals(baseUri)) {
      // Both parameters come from the original uri. thread_id is parsed before the helper check,
      // so a missing or non-numeric value throws NumberFormatException first.
      final String listId = uri.getQueryParameter("list_id");
      // A value outside the long range also throws NumberFormatException. The parsed number is
      // appended bare below, so it needs no quoting.
      final long threadId = Long.parseLong(uri.getQueryParameter("thread_id"));
      // commentListQueryHelper must be non-null for this URI, or NullPointerException is thrown.
      if (commentListQueryHelper == null) {
        throw new NullPointerException();
      }
      StringBuilder builder = new StringBuilder();
      // The comment half uses the comment-list join with the best badge and selects fixed columns,
      // with union_type 1 for real comments. The gap half must follow this column order by
      // position.
      builder.append("(SELECT " +
          "comments_id" +
          ", comments_thread_id" +
          ", comment_lists_list_id" +
          ", comments_posted" +
          ", rich_content_content" +
          ", rich_content_object_id" +
          ", rich_content_object_type" +
          ", rich_content_tags_info" +
          ", users_id" +
          ", users_icon_list_url" +
          ", users_username" +
          ", users_ignored" +
          ", users_user_type_icon_url" +
          ", users_has_profile_user_type_banner" +
          ", comments_likes" +
          ", comments_origin" +
          ", comments_status" +
          ", comments_editable" +
          ", comments_can_like" +
          ", comments_liked" +
          ", comments_permalink" +
          ", users_flags" +
          ", comments_flags" +
          ", comments_sync_date" +
          ", badges_uri_large_small" +
          ", 1 AS union_type" +
          " FROM " +
          "comment_lists" +
            " INNER JOIN comments" +
              " ON comments_id = comment_lists_comment_id" +
            " INNER JOIN users" +
              " ON comments_user_id = users_id" +
            " INNER JOIN rich_content" +
              " ON comments_id = rich_content_object_id" +
              " AND rich_content_object_type = 3" +
            " LEFT JOIN badges" +
              " ON badges_id = users_best_badge" +
          " WHERE " +
            "comment_lists_list_id" +
            " = ");
      // Limits comments to the requested list, escaped as a quoted literal, and then to the
      // requested thread.
      DatabaseUtils.appendEscapedSQLString(builder, listId);
      // threadId is a long, so appending it directly produces a numeric literal such as 42.
      builder.append(" AND comments_thread_id = ")
          .append(threadId);
      // Add comment gaps
      builder.append(" UNION " +
            "SELECT " +
            "comment_gaps_comment_id AS comments_id, " +
            "comment_gaps_thread_id AS comments_thread_id, " +
            "comment_gaps_list_id AS comment_lists_list_id, " +
            "comment_gaps_posted AS comments_posted, " +
            "null AS rich_content_content, " +
            "null AS rich_content_object_id, " +
            "null AS rich_content_object_type, " +
            "null AS rich_content_tags_info, " +
            "null AS users_id, " +
            "null AS users_icon_list_url, " +
            "null AS users_username, " +
            "null AS users_ignored, " +
            "null AS users_user_type_icon_url, " +
            "null AS users_has_profile_user_type_banner, " +
            "null AS comments_likes, " +
            "null AS comments_status, " +
            "null AS comments_origin, " +
            "null AS comments_editable, " +
            "null AS comments_can_like, " +
            "null AS comments_liked, " +
            "null AS comments_permalink, " +
            "null AS users_flags, " +
            "null AS comments_flags, " +
            "null AS comments_sync_date, " +
            "null AS badges_uri_large_small, " +
            "2 AS union_type" +
            " FROM comment_gaps" +
            " WHERE comment_gaps_list_id = ");
      // Gap rows are limited to the same list id and thread. They carry their comment id, thread
      // id, list id and posted time, with nulls elsewhere and union_type 2.
      DatabaseUtils.appendEscapedSQLString(builder, listId);
      // Sorted oldest first by comments_posted. At an equal posted time the gap (2) comes before
      // the comment (1), because union_type sorts descending: comment at 100, gap at 100 and
      // comment at 50 return as comment 50, gap 100, comment 100.
      return builder.append(" AND comment_gaps_thread_id = ").append(threadId)
          .append(" ORDER BY comments_posted ASC, union_type DESC)").toString();
    } else if (ACTIVITIES_DESTINATIONS_URI.equals(baseUri)) {
      // Every join is LEFT, so each activity appears at least once even without a destination,
      // thread or badge. The badge comes from activities_badge_id, not from the user.
      return "activities" +
        " LEFT JOIN destinations" +
          " ON activities_destination_hash = destinations_hash" +
        " LEFT JOIN exploration_definition" +
          " ON exploration_definition_hash = destinations_exploration_definition_hash" +
        " LEFT JOIN top_display" +
          " ON top_display_hash = exploration_definition_top_display_hash" +
        " LEFT JOIN criteria" +
          " ON criteria_hash = exploration_definition_criteria_hash" +
        " LEFT JOIN threads" +
          " ON activities_thread_id = threads_id" +
        " LEFT JOIN merchants" +
          " ON threads_merchant_id = merchants_id" +
        " LEFT JOIN users" +
          " ON threads_user_id = users_id" +
        " LEFT JOIN badges" +
          " ON activities_badge_id = badges_id";
    } else {
      // Any other base URI is rejected; the message shows the original uri, query included.
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  /**
   * Returns the names of all tables touched by a query on the given content URI.
   */
  public static String[] getTableNames(Uri uri) {
    // The query is always cleared here, so parameters never affect the match. The set of URIs
    // tested is the same as in getTableNameFromUri; a URI added to one method needs a branch in
    // the other, or that method throws.
    Uri baseUri = uri.buildUpon().clearQuery().build();
    // Single-table URIs return a one-element array naming that table.
    if (ContentUris.threadListsUri.equals(baseUri)) {
      return new String[]{"thread_lists"};
    } else if (ContentUris.threadsUri.equals(baseUri)) {
      return new String[]{"threads"};
    } else if (ContentUris.threadGapsUri.equals(baseUri)) {
      return new String[]{"thread_gaps"};
    } else if (ContentUris.usersUri.equals(baseUri)) {
      return new String[]{"users"};
    } else if (ContentUris.groupsUri.equals(baseUri)) {
      return new String[]{"groups"};
    } else if (ContentUris.commentListsUri.equals(baseUri)) {
      return new String[]{"comment_lists"};
    } else if (ContentUris.commentsUri.equals(baseUri)) {
      return new String[]{"comments"};
    } else if (ContentUris.richContentUri.equals(baseUri)) {
      return new String[]{"rich_content"};
    } else if (ContentUris.commentGapsUri.equals(baseUri)) {
      return new String[]{"comment_gaps"};
    } else if (ContentUris.merchantsUri.equals(baseUri)) {
      return new String[]{"merchants"};
    } else if (ContentUris.badgesUri.equals(baseUri)) {
      return new String[]{"badges"};
    } else if (ContentUris.usersBadgesUri.equals(baseUri)) {
      return new String[]{"users_badges"};
    } else if (ContentUris.additionalInfoUri.equals(baseUri)) {
      return new String[]{"additional_info"};
    } else if (ContentUris.updatesUri.equals(baseUri)) {
      return new String[]{"updates"};
    } else if (ContentUris.merchantListsUri.equals(baseUri)) {
      return new String[]{"merchant_lists"};
    } else if (ContentUris.userListsUri.equals(baseUri)) {
      return new String[]{"user_lists"};
    } else if (ContentUris.activitiesUri.equals(baseUri)) {
      return new String[]{"activities"};
    } else if (ContentUris.userStatisticsUri.equals(baseUri)) {
      return new String[]{"user_statistics"};
    } else if (ContentUris.actionsUri.equals(baseUri)) {
      return new String[]{"actions"};
    } else if (ContentUris.eventsUri.equals(baseUri)) {
      return new String[]{"events"};
    } else if (ContentUris.conversationsUri.equals(baseUri)) {
      return new String[]{"conversations"};
    } else if (ContentUris.messagesUri.equals(baseUri)) {
      return new String[]{"messages"};
    } else if (ContentUris.conversationListsUri.equals(baseUri)) {
      return new String[]{"conversation_lists"};
    } else if (ContentUris.merchantStatisticsUri.equals(baseUri)) {
      return new String[]{"merchant_statistics"};
    } else if (ContentUris.smileysUri.equals(baseUri)) {
      return new String[]{"smileys"};
    } else if (ContentUris.pinnedThreadsUri.equals(baseUri)) {
      return new String[]{"pinned_threads"};
    } else if (ContentUris.pinnedThreadsMetadataUri.equals(baseUri)) {
      return new String[]{"pinned_threads_metadata"};
    } else if (ContentUris.threadEventsUri.equals(baseUri)) {
      return new String[]{"thread_events"};
    } else if (ContentUris.eventStatisticsUri.equals(baseUri)) {
      return new String[]{"event_statistics"};
    } else if (ContentUris.subscribedKeywordsUri.equals(baseUri)) {
      return new String[]{"subscribed_keywords"};
    } else if (ContentUris.threadMetadataUri.equals(baseUri)) {
      return new String[]{"thread_metadata"};
    } else if (ContentUris.commentMetadataUri.equals(baseUri)) {
      return new String[]{"comment_metadata"};
    } else if (ContentUris.threadGroupsUri.equals(baseUri)) {
      return new String[]{"thread_groups"};
    } else if (ContentUris.groupListsUri.equals(baseUri)) {
      return new String[]{"group_lists"};
    } else if (ContentUris.countriesUri.equals(baseUri)) {
      return new String[]{"countries"};
    } else if (ContentUris.countryListsUri.equals(baseUri)) {
      return new String[]{"country_lists"};
    } else if (ContentUris.locationsUri.equals(baseUri)) {
      return new String[]{"locations"};
    } else if (ContentUris.threadLocationsUri.equals(baseUri)) {
      return new String[]{"thread_locations"};
    } else if (UPDATES_RICH_CONTENT_URI.equals(baseUri)) {
      return new String[]{"updates", "rich_content"};
    } else if (UPDATES_THREADS_URI.equals(baseUri)) {
      return new String[]{"updates", "threads", "rich_content", "thread_metadata"};
    } else if (THREADS_RICH_CONTENT_URI.equals(baseUri)) {
      return new String[]{"threads", "users", "rich_content"};
    } else if (THREADS_USERS_GROUPS_URI.equals(baseUri)) {
      return new String[]{"threads", "users", "groups", "thread_metadata", "countries", "rich_content"};
    } else if (THREAD_METADATA_BANNERS_URI.equals(baseUri)) {
      return new String[]{"threads", "thread_metadata", "users", "groups", "rich_content", "badges",
          "user_type_banners", "destinations", "exploration_definition", "top_display", "criteria"};
    } else if (THREAD_METADATA_FULL_URI.equals(baseUri)) {
      return new String[]{"threads", "thread_metadata", "countries", "users", "merchants", "thread_groups",
          "groups", "rich_content", "badges", "user_type_banners", "destinations", "exploration_definition",
          "top_display", "criteria"};
    } else if (COMMENT_LISTS_URI.equals(baseUri)) {
      return new String[]{"comment_lists", "comments", "users", "rich_content"};
    } else if (MERCHANT_LISTS_URI.equals(baseUri)) {
      return new String[]{"merchant_lists", "merchants"};
    } else if (USER_LISTS_URI.equals(baseUri)) {
      return new String[]{"user_lists", "users"};
    } else if (ADDITIONAL_INFO_URI.equals(baseUri)) {
      return new String[]{"additional_info", "users", "rich_content", "badges"};
    } else if (BADGES_URI.equals(baseUri)) {
      return new String[]{"badges", "users_badges"};
    } else if (USER_STATISTICS_URI.equals(baseUri)) {
      return new String[]{"users", "user_statistics", "users_top_badges", "badges", "user_type_banners",
          "destinations", "exploration_definition", "top_display", "criteria"};
    } else if (THREAD_LISTS_MERCHANTS_URI.equals(baseUri)) {
      return new String[]{"thread_lists", "threads", "merchants", "users"};
    } else if (THREAD_LISTS_GROUPS_URI.equals(baseUri)) {
      return new String[]{"thread_lists", "threads", "users", "thread_groups", "groups"};
    } else if (ACTIONS_THREADS_MERCHANTS_URI.equals(baseUri)) {
      return new String[]{"actions", "threads", "users", "merchants"};
    } else if (CONVERSATION_LISTS_URI.equals(baseUri)) {
      return new String[]{"conversation_lists", "conversations", "users", "messages", "rich_content"};
    } else if (MESSAGES_USER_LISTS_URI.equals(baseUri)) {
      // users is listed once although the join uses it twice, under the sender and recipient
      // aliases.
      return new String[]{"messages", "users", "rich_content"};
    } else if (MERCHANT_STATISTICS_URI.equals(baseUri)) {
      return new String[]{"merchants", "merchant_statistics"};
    } else if (PINNED_THREADS_URI.equals(baseUri)) {
      return new String[]{"threads", "users", "pinned_threads", "pinned_threads_metadata", "merchants"};
    } else if (EVENTS_DESTINATIONS_URI.equals(baseUri)) {
      return new String[]{"events", "destinations", "exploration_definition", "top_display", "criteria"};
    } else if (THREAD_EVENTS_URI.equals(baseUri)) {
      return new String[]{"thread_events", "events", "destinations", "exploration_definition", "top_display",
          "criteria"};
    } else if (EVENT_STATISTICS_URI.equals(baseUri)) {
      return new String[]{"events", "event_statistics"};
    } else if (THREAD_COMMENTS_URI.equals(baseUri)) {
      return new String[]{"threads", "comments"};
    } else if (THREAD_GROUPS_URI.equals(baseUri)) {
      return new String[]{"thread_groups", "groups"};
    } else if (GROUP_LISTS_URI.equals(baseUri)) {
      return new String[]{"group_lists", "groups"};
    } else if (COUNTRIES_URI.equals(baseUri)) {
      return new String[]{"countries", "country_lists"};
    } else if (THREAD_SUGGESTIONS_URI.equals(baseUri)) {
      return new String[]{"thread_suggestions", "threads", "merchants", "users", "destinations",
          "exploration_definition", "top_display", "criteria"};
    } else if (KEYWORD_LISTS_URI.equals(baseUri)) {
      return new String[]{"keyword_lists", "subscribed_keywords", "keywords"};
    } else if (LIST_BANNERS_URI.equals(baseUri)) {
      return new String[]{"list_banners", "banners", "list_banners_metadata", "destinations",
          "exploration_definition", "top_display", "criteria"};
    } else if (THREAD_LISTS_EVENTS_URI.equals(baseUri)) {
      // Includes the tables of every page kind (thread_events, thread_groups, groups) whatever
      // list_id the URI carries, because the query string is cleared before matching.
      return new String[]{"thread_gaps", "thread_lists", "threads", "users", "merchants", "thread_events",
          "thread_groups", "groups"};
    } else if (COMMENT_GAPS_URI.equals(baseUri)) {
      // Names the tables of both UNION halves: comment_gaps and the comment-list join with badges.
      return new String[]{"comment_gaps", "comment_lists", "comments", "users", "rich_content", "badges"};
    } else if (ACTIVITIES_DESTINATIONS_URI.equals(baseUri)) {
      return new String[]{"activities", "destinations", "exploration_definition", "top_display", "criteria",
          "threads", "merchants", "users", "badges"};
    } else {
      // Unlike getTableNameFromUri, the message shows the URI without its query.
      throw new IllegalArgumentException("Unknown URI " + baseUri);
    }
  }
}
