/*
 * Owns the schema of 61 tables for PepperDatabase and hands out the DAOs that read and write them.
 * createOpenHelper wraps an anonymous RoomOpenHelper.Delegate, which creates every table and index
 * for a new file, drops them on a destructive migration, passes lifecycle events to registered
 * callbacks, and during validation rebuilds each expected TableInfo and compares it with what
 * SQLite reports, stopping at the first mismatch. The identity hash that createAllTables writes
 * into room_master_table is the same string given to RoomOpenHelper, which compares the stored row
 * with it when the file opens. clearAllTables and createInvalidationTracker name the same tables,
 * in the same order, as dropAllTables. Every DAO accessor builds its instance lazily under this
 * object's monitor and keeps it in a volatile field.
 */
package com.pelnono.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.InvalidationTracker;

import app.data.dao.MerchantDao;
import app.data.dao.MerchantDaoImpl;
import app.data.dao.PinnedThreadMetadataDao;
import app.data.dao.PinnedThreadMetadataDaoImpl;
import app.data.dao.KeywordDao;
import app.data.dao.KeywordDaoImpl;
import app.data.dao.RichContentDao;
import app.data.dao.RichContentDaoImpl;
import app.data.dao.CacheContract;
import app.data.dao.DestinationDao;
import app.data.dao.DestinationUrlDao;
import app.data.dao.DestinationUrlDaoImpl;
import app.data.dao.DestinationsDao;
import app.data.dao.EventDao;
import app.data.dao.EventDaoImpl;
import app.data.dao.EventStatisticsContract;
import app.data.dao.EventStatisticsDao;
import app.data.dao.ExplorationDao;
import app.data.dao.ExplorationDefinitionDaoImpl;
import app.data.dao.GroupDaoImpl;
import app.data.dao.GroupListDao;
import app.data.dao.GroupListDaoImpl;
import app.data.dao.KeywordListDaoImpl;
import app.data.dao.ListBannerDaoImpl;
import app.data.dao.ListBannersMetadataDaoImpl;
import app.data.dao.LocationDao;
import app.data.dao.LocationDaoImpl;
import app.data.dao.MerchantStatisticsDao;
import app.data.dao.MerchantStatisticsDaoImpl;
import app.data.dao.MessageDao;
import app.data.dao.MessageDaoImpl;
import app.data.dao.MessageDraftDao;
import app.data.dao.NotificationPayloadDaoImpl;
import app.data.dao.NotificationReadable;
import app.data.dao.NotificationStore;
import app.data.dao.OcularEventStore;
import app.data.dao.OcularOnClickEventDaoImpl;
import app.data.dao.OptionDao;
import app.data.dao.ReadStateDao;
import app.data.dao.RecentSearchDao;
import app.data.dao.SavedSearchDao;
import app.data.dao.ScreenReadable;
import app.data.dao.SearchAlertDao;
import app.data.dao.SearchCounterStore;
import app.data.dao.SearchDao;
import app.data.dao.SearchDisplayReadable;
import app.data.dao.SearchHistoryDao;
import app.data.dao.SearchHistoryDaoImpl;
import app.data.dao.SearchHistoryReadable;
import app.data.dao.SearchHistoryStore;
import app.data.dao.SearchListDaoImpl;
import app.data.dao.SearchQueryDao;
import app.data.dao.SearchSectionAndItemsJoinDaoImpl;
import app.data.dao.SearchSectionDaoImpl;
import app.data.dao.ThreadDetailDao;
import app.data.dao.ThreadMediaDao;
import app.data.dao.ThreadStateDao;
import app.data.dao.UserProfileDao;
import app.data.dao.ActionDao;
import app.data.dao.ActionDaoImpl;
import app.data.dao.ActivityDao;
import app.data.dao.ActivityDatabase;
import app.data.dao.AdditionalInfoDao;
import app.data.dao.AdditionalInfoDaoImpl;
import app.data.dao.BadgeDaoImpl;
import app.data.dao.BannerDaoImpl;
import app.data.dao.BannerReadable;
import app.data.dao.CommentDao;
import app.data.dao.CommentDaoImpl;
import app.data.dao.CommentGapDao;
import app.data.dao.CommentGapDaoImpl;
import app.data.dao.CommentListDao;
import app.data.dao.CommentListDaoImpl;
import app.data.dao.CommentMetadataDao;
import app.data.dao.CommentMetadataDaoImpl;
import app.data.dao.ConversationDao2;
import app.data.dao.ConversationDao;
import app.data.dao.ConversationListsDao;
import app.data.dao.ConversationListsDaoImpl;
import app.data.dao.CountriesDao;
import app.data.dao.CountriesDaoImpl;
import app.data.dao.CountryListDao;
import app.data.dao.CountryListDaoImpl;
import app.data.dao.PinnedThreadDaoImpl;
import app.data.dao.CriteriaDaoImpl;
import app.data.dao.DeletionDao;
import app.data.dao.LorlazaMessageDao;
import app.data.dao.LorlazaMessagesDaoImpl;
import app.data.dao.SearchCounterDao;
import app.data.dao.SearchDaoImpl;
import app.data.dao.SearchSectionDao;
import app.data.dao.SearchSuggestionCacheMarker;
import app.data.dao.SearchSuggestionItemDao;
import app.data.dao.SearchSuggestionItemDaoImpl;
import app.data.dao.SearchSuggestionMarker;
import app.data.dao.SearchSuggestionsDao;
import app.data.dao.SharedDaoMarker;
import app.data.dao.SmileyDao;
import app.data.dao.SmileyDaoImpl;
import app.data.dao.SubscribedKeywordDao;
import app.data.dao.SubscribedKeywordDaoImpl;
import app.data.dao.TemplateNotificationDao;
import app.data.dao.ThreadDao3;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.ThreadEventDao;
import app.data.dao.ThreadEventDaoImpl;
import app.data.dao.ThreadGapDao;
import app.data.dao.ThreadGapDaoImpl;
import app.data.dao.ThreadGroupDao;
import app.data.dao.ThreadGroupDaoImpl;
import app.data.dao.ThreadListDao;
import app.data.dao.ThreadLocationsDao;
import app.data.dao.ThreadLocationsDaoImpl;
import app.data.dao.ThreadMetadataDaoImpl;
import app.data.dao.ThreadSuggestionDao;
import app.data.dao.ThreadSuggestionDaoImpl;
import app.data.dao.ThreadsDao;
import app.data.dao.TopDisplayDaoImpl;
import app.data.dao.UpdatesDao;
import app.data.dao.UpdatesDaoImpl;
import app.data.dao.UserBadgeDao;
import app.data.dao.UserBadgeDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserListDao;
import app.data.dao.UserListDaoImpl;
import app.data.dao.UserStatisticsDao;
import app.data.dao.UserStatisticsDaoImpl;
import app.data.dao.UserTopBadgeDao;
import app.data.dao.UserTopBadgeDaoImpl;
import app.data.dao.UserTypeBannerDao;
import app.data.dao.UserTypeBannerDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

// Room implementation of the database: creates and drops every table, checks the
// schema on open, and builds the helper that opens the database.
public final class PepperDatabase_Impl extends PepperDatabase {

    /**
     * getSearchSuggestionMarker fills this field with a CriteriaDaoImpl. It is a different field
     * from cachedCriteriaDao, which criteriaDao fills with its own CriteriaDaoImpl, so the two
     * methods end up holding two separate objects of that class.
     */
    public volatile SearchSuggestionMarker searchSuggestionMarker;
    /**
     * getCountryListDao fills this field. countryListDao uses cachedCountryListDao instead, so
     * each of those two methods keeps its own CountryListDaoImpl and they never return the same
     * object.
     */
    public volatile CountryListDao countryListDao;
    /**
     * getSearchCounterDao fills this field with a SearchSectionAndItemsJoinDaoImpl. Within this
     * class, only that method reads or writes it.
     */
    public volatile SearchCounterDao searchCounterDao;

    /**
     * Builds the SupportSQLiteOpenHelper that Room uses for every connection. The RoomOpenHelper
     * built first becomes the SQLite open callback, so the delegate's create, drop, migrate and
     * validate hooks run inside the helper's open sequence. Building the helper opens no file;
     * those hooks fire only when a database is first requested from it.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 27 is the schema version given to the delegate. The SQLite helper compares it with the
        // version stored in the file to choose between creating the tables, running migrations or
        // a plain open. The two strings after the delegate are the identity hash, identical to the
        // value createAllTables writes, and a legacy hash that RoomOpenHelper also accepts when it
        // checks the stored row.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
            // Runs when the file has no schema yet. Every statement uses IF NOT EXISTS, so a table
            // or index that is already present is left as it is instead of raising an error.
            // Column names, types, NOT NULL flags, keys and indices written here must agree
            // exactly with onValidateSchema, because validation compares them one by one and
            // rejects any difference.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Keyed by the single integer actions_id. Only actions_image_uri and actions_uri
                // accept NULL. No column declares a default, so every NOT NULL column has to be
                // supplied on each insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `actions` (`actions_id` INTEGER NOT NULL, `actions_comment_id` INTEGER NOT NULL, `actions_thread_id` INTEGER NOT NULL, `actions_type_id` INTEGER NOT NULL, `actions_user_id` INTEGER NOT NULL, `actions_force_generic_display` INTEGER NOT NULL, `actions_image_uri` TEXT, `actions_sync_date` INTEGER NOT NULL, `actions_text` TEXT NOT NULL, `actions_updated` INTEGER NOT NULL, `actions_uri` TEXT, PRIMARY KEY(`actions_id`))");
                // Index names follow index_ plus table plus an underscore plus the columns, so
                // this one is index_ + actions + _ + actions_thread_id. Validation expects that
                // exact name, so renaming the index here alone makes validation fail.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_actions_actions_thread_id` ON `actions` (`actions_thread_id`)");
                // Second non-unique index on actions, on the user id column. Many actions may
                // share a user because nothing here enforces uniqueness.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_actions_actions_user_id` ON `actions` (`actions_user_id`)");
                // Keyed by activities_id. Among the 13 columns, only the destination hash, display
                // type, icon and the three line columns are nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`activities_id` INTEGER NOT NULL, `activities_badge_id` INTEGER NOT NULL, `activities_thread_id` INTEGER NOT NULL, `activities_type_id` INTEGER NOT NULL, `activities_created` INTEGER NOT NULL, `activities_destination_hash` TEXT, `activities_display_type` TEXT, `activities_icon` TEXT, `activities_line1` TEXT, `activities_line2` TEXT, `activities_line3` TEXT, `activities_read` INTEGER NOT NULL, `activities_sync_date` INTEGER NOT NULL, PRIMARY KEY(`activities_id`))");
                // The only index on activities, on activities_thread_id, which is the one
                // onValidateSchema expects for this table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_activities_activities_thread_id` ON `activities` (`activities_thread_id`)");
                // All ten columns are NOT NULL, including the TEXT column additional_info_status.
                // The key is additional_info_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `additional_info` (`additional_info_id` INTEGER NOT NULL, `additional_info_thread_id` INTEGER NOT NULL, `additional_info_user_id` INTEGER NOT NULL, `additional_info_can_edit` INTEGER NOT NULL, `additional_info_can_like` INTEGER NOT NULL, `additional_info_created` INTEGER NOT NULL, `additional_info_liked` INTEGER NOT NULL, `additional_info_likes` INTEGER NOT NULL, `additional_info_status` TEXT NOT NULL, `additional_info_updated` INTEGER NOT NULL, PRIMARY KEY(`additional_info_id`))");
                // Non-unique index on the user id column only. The thread id column of this table
                // has no index.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_additional_info_additional_info_user_id` ON `additional_info` (`additional_info_user_id`)");
                // The primary key is the TEXT column
                // android_template_notification_columns_unique_id, not the integer conversation id
                // declared before it. Two rows may therefore share a conversation id but never a
                // unique id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `android_template_notification_columns` (`android_template_notification_columns_conversation_id` INTEGER NOT NULL, `android_template_notification_columns_unique_id` TEXT NOT NULL, `android_template_notification_columns_android_channel` TEXT NOT NULL, `android_template_notification_columns_description` TEXT, `android_template_notification_columns_destination_hash` TEXT, `android_template_notification_columns_display_template` TEXT NOT NULL, `android_template_notification_columns_expire_at` INTEGER NOT NULL, `android_template_notification_columns_image_url` TEXT, `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` INTEGER NOT NULL, `android_template_notification_columns_one_line_summary` TEXT, `android_template_notification_columns_push_message_type` TEXT NOT NULL, `android_template_notification_columns_send_date` INTEGER NOT NULL, `android_template_notification_columns_stack_notification_type_caption` TEXT, `android_template_notification_columns_stack_title` TEXT, `android_template_notification_columns_stack_with` TEXT, `android_template_notification_columns_title` TEXT, `android_template_notification_columns_user_activity_to_mark_as_read` INTEGER NOT NULL, PRIMARY KEY(`android_template_notification_columns_unique_id`))");
                // Keyed by badges_id. The other eight TEXT columns are all nullable, so a badge
                // row may carry nothing but its id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`badges_id` INTEGER NOT NULL, `badges_description` TEXT, `badges_detail` TEXT, `badges_image_greyscale_uri_large` TEXT, `badges_image_greyscale_uri_small` TEXT, `badges_uri_large_large` TEXT, `badges_uri_large_small` TEXT, `badges_locked_description` TEXT, `badges_name` TEXT, PRIMARY KEY(`badges_id`))");
                // Keyed by the TEXT column banners_hash. The two colour columns and
                // banners_countdown_date are INTEGER columns declared without NOT NULL, so they
                // can hold NULL, while banners_display_type is required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`banners_hash` TEXT NOT NULL, `banners_destination_hash` TEXT, `banners_display_type` TEXT NOT NULL, `banners_background_image_smartphone_url` TEXT, `banners_background_image_tablet_url` TEXT, `banners_foreground_image_smartphone_url` TEXT, `banners_foreground_image_tablet_url` TEXT, `banners_icon_url` TEXT, `banners_background_color` INTEGER, `banners_title` TEXT, `banners_title_color` INTEGER, `banners_countdown_date` INTEGER, PRIMARY KEY(`banners_hash`))");
                // Keyed by comments_id. comments_permalink is the only TEXT column that must be
                // present; origin and status may be NULL. Only the user id column is indexed.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`comments_id` INTEGER NOT NULL, `comments_thread_id` INTEGER NOT NULL, `comments_user_id` INTEGER NOT NULL, `comments_can_like` INTEGER NOT NULL, `comments_editable` INTEGER NOT NULL, `comments_flags` INTEGER NOT NULL, `comments_liked` INTEGER NOT NULL, `comments_likes` INTEGER NOT NULL, `comments_origin` TEXT, `comments_permalink` TEXT NOT NULL, `comments_posted` INTEGER NOT NULL, `comments_status` TEXT, `comments_sync_date` INTEGER NOT NULL, `comments_updated` INTEGER NOT NULL, PRIMARY KEY(`comments_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id` ON `comments` (`comments_user_id`)");
                // Composite key (comment_gaps_comment_id, comment_gaps_list_id). The same comment
                // may appear once per list id, and inserting the same pair twice breaks the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_gaps` (`comment_gaps_comment_id` INTEGER NOT NULL, `comment_gaps_list_id` TEXT NOT NULL, `comment_gaps_thread_id` INTEGER NOT NULL, `comment_gaps_posted` INTEGER NOT NULL, PRIMARY KEY(`comment_gaps_comment_id`, `comment_gaps_list_id`))");
                // The three index columns are list id, thread id and posted, in that order. SQLite
                // can use the index for lookups that constrain list id first, and validation
                // compares the column order as well.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted` ON `comment_gaps` (`comment_gaps_list_id`, `comment_gaps_thread_id`, `comment_gaps_posted`)");
                // Same two-column key shape as comment_gaps. Rows carry only the comment, list and
                // thread ids.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_lists` (`comment_lists_comment_id` INTEGER NOT NULL, `comment_lists_list_id` TEXT NOT NULL, `comment_lists_thread_id` INTEGER NOT NULL, PRIMARY KEY(`comment_lists_comment_id`, `comment_lists_list_id`))");
                // Index on list id then thread id, without the posted column that the comment_gaps
                // index adds.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_lists_comment_lists_list_id_comment_lists_thread_id` ON `comment_lists` (`comment_lists_list_id`, `comment_lists_thread_id`)");
                // One row per comment_metadata_id, holding four NOT NULL integer columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_metadata` (`comment_metadata_id` INTEGER NOT NULL, `comment_metadata_can_report_other` INTEGER NOT NULL, `comment_metadata_can_report_spam` INTEGER NOT NULL, `comment_metadata_reported_other` INTEGER NOT NULL, `comment_metadata_reported_spam` INTEGER NOT NULL, PRIMARY KEY(`comment_metadata_id`))");
                // Composite key (conversation id, list id), so one conversation may sit in several
                // lists, with its own flags and order in each.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_lists` (`conversation_lists_conversation_id` INTEGER NOT NULL, `conversation_lists_list_id` TEXT NOT NULL, `conversation_lists_flags` INTEGER NOT NULL, `conversation_lists_order` INTEGER NOT NULL, PRIMARY KEY(`conversation_lists_conversation_id`, `conversation_lists_list_id`))");
                // Keyed by conversations_id. All nine columns are NOT NULL integers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`conversations_id` INTEGER NOT NULL, `conversations_can_reply` INTEGER NOT NULL, `conversations_count` INTEGER NOT NULL, `conversations_infraction` INTEGER NOT NULL, `conversations_read` INTEGER NOT NULL, `conversations_recent_message` INTEGER NOT NULL, `conversations_sync_date` INTEGER NOT NULL, `conversations_updated` INTEGER NOT NULL, `conversations_with` INTEGER NOT NULL, PRIMARY KEY(`conversations_id`))");
                // Keyed by the TEXT column countries_iso. Both columns are required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`countries_iso` TEXT NOT NULL, `countries_name` TEXT NOT NULL, PRIMARY KEY(`countries_iso`))");
                // Keyed by country_lists_country_iso alone, so each country has at most one row
                // here whatever its is_top flag or order.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `country_lists` (`country_lists_country_iso` TEXT NOT NULL, `country_lists_is_top` INTEGER NOT NULL, `country_lists_order` INTEGER NOT NULL, PRIMARY KEY(`country_lists_country_iso`))");
                // Keyed by criteria_hash. Every other column accepts NULL, including the four
                // INTEGER id columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `criteria` (`criteria_hash` TEXT NOT NULL, `criteria_query` TEXT, `criteria_tab` TEXT, `criteria_group_id` INTEGER, `criteria_merchant_id` INTEGER, `criteria_event_id` INTEGER, `criteria_user_id` INTEGER, PRIMARY KEY(`criteria_hash`))");
                // Keyed by the TEXT column lorlaza_messages_id. All four columns are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lorlaza_messages` (`lorlaza_messages_id` TEXT NOT NULL, `lorlaza_messages_content` TEXT NOT NULL, `lorlaza_messages_sort_value` INTEGER NOT NULL, `lorlaza_messages_display_date` INTEGER NOT NULL, PRIMARY KEY(`lorlaza_messages_id`))");
                // The key is destinations_hash, the 19th of 28 columns. Ten INTEGER columns and
                // the hash are NOT NULL; the other 17 TEXT columns accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`destinations_additional_info_id` INTEGER NOT NULL, `destinations_comment_id` INTEGER NOT NULL, `destinations_event_id` INTEGER NOT NULL, `destinations_group_id` INTEGER NOT NULL, `destinations_mascotcard_campaign_id` TEXT, `destinations_merchant_id` INTEGER NOT NULL, `destinations_thread_id` INTEGER NOT NULL, `destinations_thread_type_id` INTEGER NOT NULL, `destinations_update_id` INTEGER NOT NULL, `destinations_user_id` INTEGER NOT NULL, `destinations_append_debug_info_to_body` INTEGER NOT NULL, `destinations_body` TEXT, `destinations_canonical_url` TEXT, `destinations_destination_type` TEXT, `destinations_exploration_definition_hash` TEXT, `destinations_field_name` TEXT, `destinations_field_type` TEXT, `destinations_group_name` TEXT, `destinations_hash` TEXT NOT NULL, `destinations_hash_code` TEXT, `destinations_mascotcard_campaign_url` TEXT, `destinations_query` TEXT, `destinations_recipient` TEXT, `destinations_section` TEXT, `destinations_subject` TEXT, `destinations_tab` TEXT, `destinations_url` TEXT, `destinations_username` TEXT, PRIMARY KEY(`destinations_hash`))");
                // PRIMARY KEY lists destination_urls_url before destination_urls_hash, although
                // the columns are declared the other way round. Key positions follow this clause,
                // so validation gives url position 1 and hash position 2.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `destination_urls` (`destination_urls_hash` TEXT NOT NULL, `destination_urls_sync_date` INTEGER NOT NULL, `destination_urls_url` TEXT NOT NULL, PRIMARY KEY(`destination_urls_url`, `destination_urls_hash`))");
                // Keyed by events_id. Each colour has a TEXT column and an INTEGER column, both
                // NOT NULL, and events_title is required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`events_id` INTEGER NOT NULL, `events_background_color` TEXT NOT NULL, `events_background_color_int` INTEGER NOT NULL, `events_dashboard_logos_smartphone_url` TEXT, `events_dashboard_logos_tablet_url` TEXT, `events_description` TEXT, `events_description_without_line_breaks` TEXT, `events_destination_hash` TEXT, `events_foreground_color` TEXT NOT NULL, `events_foreground_color_int` INTEGER NOT NULL, `events_hero_banner_smartphone_url` TEXT, `events_hero_banner_table_url` TEXT, `events_icon_detail_url` TEXT, `events_icon_list_url` TEXT, `events_order_by` INTEGER NOT NULL, `events_pepper_url` TEXT, `events_start_date` INTEGER NOT NULL, `events_title` TEXT NOT NULL, `events_should_be_displayed_as_banner_in_list` INTEGER NOT NULL, PRIMARY KEY(`events_id`))");
                // One row per event_statistics_id, with two NOT NULL counts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `event_statistics` (`event_statistics_id` INTEGER NOT NULL, `event_statistics_active_thread_count` INTEGER NOT NULL, `event_statistics_merchant_count` INTEGER NOT NULL, PRIMARY KEY(`event_statistics_id`))");
                // Keyed by exploration_definition_hash. The top-display hash and criteria hash are
                // required, while the section may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `exploration_definition` (`exploration_definition_hash` TEXT NOT NULL, `exploration_definition_top_display_hash` TEXT NOT NULL, `exploration_definition_criteria_hash` TEXT NOT NULL, `exploration_definition_section` TEXT, PRIMARY KEY(`exploration_definition_hash`))");
                // Keyed by groups_id, with 23 columns. Two of them are named groupsicon_detail_url
                // and groupsicon_list_url. Validation matches names character for character, so
                // that spelling must stay identical here and in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`groups_id` INTEGER NOT NULL, `groups_active_deal_count` INTEGER NOT NULL, `groups_active_voucher_count` INTEGER NOT NULL, `groups_comment_count` INTEGER NOT NULL, `groups_description` TEXT, `groups_description_without_line_breaks` TEXT, `groups_display_order` INTEGER NOT NULL, `groups_flag` INTEGER NOT NULL, `groups_hero_banner_smartphone_url` TEXT, `groups_hero_banner_tablet_url` TEXT, `groupsicon_detail_url` TEXT, `groupsicon_list_url` TEXT, `groups_default` INTEGER NOT NULL, `groups_title` TEXT NOT NULL, `groups_pepper_url` TEXT, `groups_section_deals` INTEGER NOT NULL, `groups_section_discussions` INTEGER NOT NULL, `groups_sync_date` INTEGER NOT NULL, `groups_thread_count` INTEGER NOT NULL, `groups_thread_type_deal` INTEGER NOT NULL, `groups_thread_type_deal_voucher` INTEGER NOT NULL, `groups_thread_type_discussion_feedback` INTEGER NOT NULL, `groups_thread_type_voucher` INTEGER NOT NULL, PRIMARY KEY(`groups_id`))");
                // Three-part key (group id, list id, query). Because query is part of the key and
                // NOT NULL, the same group may appear in one list once for each query string.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `group_lists` (`group_lists_group_id` INTEGER NOT NULL, `group_lists_list_id` TEXT NOT NULL, `group_lists_order` INTEGER NOT NULL, `group_lists_query` TEXT NOT NULL, PRIMARY KEY(`group_lists_group_id`, `group_lists_list_id`, `group_lists_query`))");
                // Extra non-unique index on group_lists_group_id, for lookups by group alone.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_lists_group_lists_group_id` ON `group_lists` (`group_lists_group_id`)");
                // The key is keywords_hash, the second declared column, so rows are identified by
                // hash and not by the leading flag column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `keywords` (`keywords_flag` INTEGER NOT NULL, `keywords_hash` TEXT NOT NULL, `keywords_instant_email` INTEGER NOT NULL, `keywords_label` TEXT NOT NULL, `keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`keywords_hash`))");
                // The key is (keyword hash, list id) in that order, the reverse of the order in
                // which the columns are declared.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `keyword_lists` (`keyword_lists_list_id` TEXT NOT NULL, `keyword_lists_keyword_hash` TEXT NOT NULL, `keyword_lists_order` INTEGER NOT NULL, PRIMARY KEY(`keyword_lists_keyword_hash`, `keyword_lists_list_id`))");
                // The index columns are list id then order, and validation expects that exact
                // sequence.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_keyword_lists_keyword_lists_list_id_keyword_lists_order` ON `keyword_lists` (`keyword_lists_list_id`, `keyword_lists_order`)");
                // Three-part key (hash, list id, query). start_time and stop_time are nullable
                // INTEGER columns, and the analytics identifier is nullable TEXT; can_be_hidden is
                // required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `list_banners` (`list_banners_list_id` TEXT NOT NULL, `list_banners_query` TEXT NOT NULL, `list_banners_position` INTEGER NOT NULL, `list_banners_hash` TEXT NOT NULL, `list_banners_start_time` INTEGER, `list_banners_stop_time` INTEGER, `list_banners_analytics_identifier` TEXT, `list_banners_can_be_hidden` INTEGER NOT NULL, PRIMARY KEY(`list_banners_hash`, `list_banners_list_id`, `list_banners_query`))");
                // Keyed by the TEXT column list_banners_metadata_id. The hidden flag and insert
                // date are both required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `list_banners_metadata` (`list_banners_metadata_id` TEXT NOT NULL, `list_banners_metadata_hidden` INTEGER NOT NULL, `list_banners_metadata_insert_date` INTEGER NOT NULL, PRIMARY KEY(`list_banners_metadata_id`))");
                // Keyed by locations_id. Of the six columns, only locations_name is nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`locations_id` INTEGER NOT NULL, `locations_parent_id` INTEGER NOT NULL, `locations_children_count` INTEGER NOT NULL, `locations_depth` INTEGER NOT NULL, `locations_name` TEXT, `locations_order` INTEGER NOT NULL, PRIMARY KEY(`locations_id`))");
                // Keyed by merchants_id. merchants_name is the only required TEXT column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `merchants` (`merchants_id` INTEGER NOT NULL, `merchants_description` TEXT, `merchants_description_without_line_breaks` TEXT, `merchants_external_url` TEXT, `merchants_hero_banner_smartphone_url` TEXT, `merchants_hero_banner_tablet_url` TEXT, `merchants_icon_detail_uri` TEXT, `merchants_icon_list_uri` TEXT, `merchants_name` TEXT NOT NULL, `merchants_pepper_url` TEXT, `merchants_url_name` TEXT, PRIMARY KEY(`merchants_id`))");
                // Three-part key (merchant id, list id, query), listed in a different order from
                // the column declarations.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_lists` (`merchant_lists_list_id` TEXT NOT NULL, `merchant_lists_merchant_id` INTEGER NOT NULL, `merchant_lists_order` INTEGER NOT NULL, `merchant_lists_query` TEXT NOT NULL, PRIMARY KEY(`merchant_lists_merchant_id`, `merchant_lists_list_id`, `merchant_lists_query`))");
                // Composite key (merchant id, event id), so there is one row per merchant per
                // event. All eight columns are required integers.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_statistics` (`merchant_statistics_event_id` INTEGER NOT NULL, `merchant_statistics_merchant_id` INTEGER NOT NULL, `merchant_statistics_active_deal_count` INTEGER NOT NULL, `merchant_statistics_active_thread_count` INTEGER NOT NULL, `merchant_statistics_active_voucher_count` INTEGER NOT NULL, `merchant_statistics_hot_deal_count` INTEGER NOT NULL, `merchant_statistics_hot_thread_count` INTEGER NOT NULL, `merchant_statistics_hot_voucher_count` INTEGER NOT NULL, PRIMARY KEY(`merchant_statistics_merchant_id`, `merchant_statistics_event_id`))");
                // Composite key (messages_id, messages_buffer_id), so the same message id may
                // appear under different buffer ids.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messages_id` INTEGER NOT NULL, `messages_buffer_id` INTEGER NOT NULL, `messages_conversation_id` INTEGER NOT NULL, `messages_can_reply` INTEGER NOT NULL, `messages_conversation_name` TEXT, `messages_error` TEXT, `messages_flag` INTEGER NOT NULL, `messages_infraction` INTEGER NOT NULL, `messages_read` INTEGER NOT NULL, `messages_recipient` INTEGER NOT NULL, `messages_sender` INTEGER NOT NULL, `messages_sender_connected_user` INTEGER NOT NULL, `messages_sent` INTEGER NOT NULL, `messages_sync_date` INTEGER NOT NULL, PRIMARY KEY(`messages_id`, `messages_buffer_id`))");
                // Keyed by the TEXT column notification_payload_notification_payload_id. The
                // payload text and its delete flag are required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_payload` (`notification_payload_notification_payload_id` TEXT NOT NULL, `notification_payload_notification_payload` TEXT NOT NULL, `notification_payload_notification_payload_to_delete_flag` INTEGER NOT NULL, PRIMARY KEY(`notification_payload_notification_payload_id`))");
                // Keyed by ocular_on_click_event_hash. Event name and event data are both required
                // TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ocular_on_click_event` (`ocular_on_click_event_hash` TEXT NOT NULL, `ocular_on_click_event_event_name` TEXT NOT NULL, `ocular_on_click_event_event_data` TEXT NOT NULL, PRIMARY KEY(`ocular_on_click_event_hash`))");
                // Three-part key (thread id, list id, query). Every column, including the colours
                // and title, is NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_threads` (`pinned_threads_list_id` TEXT NOT NULL, `pinned_threads_thread_id` INTEGER NOT NULL, `pinned_threads_background_color` TEXT NOT NULL, `pinned_threads_foreground_color` TEXT NOT NULL, `pinned_threads_position` INTEGER NOT NULL, `pinned_threads_title` TEXT NOT NULL, `pinned_threads_query` TEXT NOT NULL, PRIMARY KEY(`pinned_threads_thread_id`, `pinned_threads_list_id`, `pinned_threads_query`))");
                // One row per pinned thread id, with a required hidden flag.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_threads_metadata` (`pinned_threads_metadata_thread_id` INTEGER NOT NULL, `pinned_threads_metadata_hidden` INTEGER NOT NULL, PRIMARY KEY(`pinned_threads_metadata_thread_id`))");
                // Composite key (object id, object type), so the same numeric id may carry
                // separate content for different object types.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rich_content` (`rich_content_object_id` INTEGER NOT NULL, `rich_content_content` TEXT, `rich_content_object_type` INTEGER NOT NULL, `rich_content_tags_info` TEXT, PRIMARY KEY(`rich_content_object_id`, `rich_content_object_type`))");
                // Keyed by the TEXT column search_history_item_id. Only the analytics event column
                // accepts NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_item` (`search_history_item_id` TEXT NOT NULL, `search_history_item_date_in_millis` INTEGER NOT NULL, `search_history_item_display_hash` TEXT NOT NULL, `search_history_item_destination_hash` TEXT NOT NULL, `search_history_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_history_item_id`))");
                // Keyed by search_display_hash. The image URL is the only nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_display` (`search_display_hash` TEXT NOT NULL, `search_display_title` TEXT NOT NULL, `search_display_image_url` TEXT, `search_display_template` TEXT NOT NULL, `search_display_image_placeholder_type` TEXT NOT NULL, PRIMARY KEY(`search_display_hash`))");
                // Composite key (criteria hash, section id), with a required order and sync date.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_list` (`search_list_criteria_hash` TEXT NOT NULL, `search_list_section_id` TEXT NOT NULL, `search_list_order` INTEGER NOT NULL, `search_list_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_list_criteria_hash`, `search_list_section_id`))");
                // Three-part key (criteria hash, section id, section item id), so one item may be
                // linked under many sections and criteria.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash` TEXT NOT NULL, `search_section_and_section_items_join_section_id` TEXT NOT NULL, `search_section_and_section_items_join_section_item_id` TEXT NOT NULL, `search_section_and_section_items_join_order` INTEGER NOT NULL, `search_section_and_section_items_join_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_section_and_section_items_join_criteria_hash`, `search_section_and_section_items_join_section_id`, `search_section_and_section_items_join_section_item_id`))");
                // Keyed by search_section_id. Title and analytics id are required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_section` (`search_section_id` TEXT NOT NULL, `search_section_title` TEXT NOT NULL, `search_section_analytics_id` TEXT NOT NULL, PRIMARY KEY(`search_section_id`))");
                // Keyed by search_section_item_id. The display and destination hashes are
                // required; the analytics event is not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_section_item` (`search_section_item_id` TEXT NOT NULL, `search_section_item_display_hash` TEXT NOT NULL, `search_section_item_destination_hash` TEXT NOT NULL, `search_section_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_section_item_id`))");
                // Keyed by smileys_name, the fourth declared column. smileys_file is the only
                // nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `smileys` (`smileys_available_in_editor` INTEGER NOT NULL, `smileys_file` TEXT, `smileys_last_updated_at` INTEGER NOT NULL, `smileys_name` TEXT NOT NULL, `smileys_order` INTEGER NOT NULL, `smileys_resources_identifier` INTEGER NOT NULL, `smileys_text` TEXT NOT NULL, PRIMARY KEY(`smileys_name`))");
                // Keyed by subscribed_keywords_hash. subscribed_keywords_id is a required INTEGER
                // but is not part of the key, so two rows may share an id if their hashes differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_keywords` (`subscribed_keywords_id` INTEGER NOT NULL, `subscribed_keywords_hash` TEXT NOT NULL, `subscribed_keywords_instant_email` INTEGER NOT NULL, `subscribed_keywords_label` TEXT NOT NULL, `subscribed_keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`subscribed_keywords_hash`))");
                // Keyed by threads_id, across 57 columns. One column is named _main_group_id,
                // without the threads_ prefix that every other column here has; validation uses
                // that name as it stands.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `threads` (`threads_id` INTEGER NOT NULL, `_main_group_id` INTEGER NOT NULL, `threads_merchant_id` INTEGER NOT NULL, `threads_type_group_id` INTEGER NOT NULL, `threads_type` INTEGER NOT NULL, `threads_user_id` INTEGER NOT NULL, `threads_is_shipping_free` INTEGER NOT NULL, `threads_can_vote` INTEGER NOT NULL, `threads_clearance` INTEGER NOT NULL, `threads_code` TEXT, `threads_comment_count` INTEGER NOT NULL, `threads_deal_uri` TEXT, `threads_discount` TEXT, `threads_display_price_as_free` INTEGER NOT NULL, `threads_display_update_pending` INTEGER NOT NULL, `threads_editable` INTEGER NOT NULL, `threads_event_count` INTEGER NOT NULL, `threads_expiration_date` INTEGER NOT NULL, `threads_expired` INTEGER NOT NULL, `threads_featured` INTEGER NOT NULL, `threads_feed_item_date` INTEGER NOT NULL, `threads_flaggable` INTEGER NOT NULL, `threads_group_count` INTEGER NOT NULL, `threads_has_suggested_keywords` INTEGER NOT NULL, `threads_has_suggestion_cards` INTEGER NOT NULL, `threads_hot_date` INTEGER NOT NULL, `threads_icon_detail_url` TEXT, `threads_icon_list_url` TEXT, `threads_is_free_shipping_voucher` INTEGER NOT NULL, `threads_is_hot` INTEGER NOT NULL, `threads_is_nsfw` INTEGER NOT NULL, `threads_is_super_hot` INTEGER NOT NULL, `threads_is_trending` INTEGER NOT NULL, `threads_last_commented` INTEGER NOT NULL, `threads_link_uri` TEXT, `threads_local` INTEGER NOT NULL, `threads_next_best_price` TEXT, `threads_origin` TEXT, `threads_percentage_off` TEXT, `threads_previous_vote` INTEGER NOT NULL, `threads_price` TEXT, `threads_price_discount` TEXT, `threads_price_off` TEXT, `threads_saved` INTEGER NOT NULL, `threads_saved_at` INTEGER NOT NULL, `threads_shipping_price` TEXT, `threads_show_bumped_status` INTEGER NOT NULL, `threads_start_date` INTEGER NOT NULL, `threads_status` TEXT, `threads_submitted` INTEGER NOT NULL, `threads_sync_date` INTEGER NOT NULL, `threads_temperature_level` TEXT, `threads_temperature_rating` INTEGER NOT NULL, `threads_title` TEXT, `threads_tracking_pixel_url` TEXT, `threads_updated` INTEGER NOT NULL, `threads_visit_uri` TEXT, PRIMARY KEY(`threads_id`))");
                // Non-unique index on the merchant id column.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)");
                // Non-unique index on the user id column. Together with the merchant id index,
                // these are the only indices on threads.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)");
                // Composite key (thread id, event id) with no other columns, so each row is one
                // thread-event pair and a repeated pair is rejected.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_events` (`thread_events_event_id` INTEGER NOT NULL, `thread_events_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_events_thread_id`, `thread_events_event_id`))");
                // Three-part key (thread id, list id, query), with a required order column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_gaps` (`thread_gaps_list_id` TEXT NOT NULL, `thread_gaps_thread_id` INTEGER NOT NULL, `thread_gaps_order` INTEGER NOT NULL, `thread_gaps_query` TEXT NOT NULL, PRIMARY KEY(`thread_gaps_thread_id`, `thread_gaps_list_id`, `thread_gaps_query`))");
                // The index columns run list id, query, order, so the rows of one list and query
                // can be found and read in order. The key cannot do that, because it starts with
                // thread id.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order` ON `thread_gaps` (`thread_gaps_list_id`, `thread_gaps_query`, `thread_gaps_order`)");
                // Same key shape as thread_gaps, plus a required flags column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_lists` (`thread_lists_list_id` TEXT NOT NULL, `thread_lists_thread_id` INTEGER NOT NULL, `thread_lists_flags` INTEGER NOT NULL, `thread_lists_order` INTEGER NOT NULL, `thread_lists_query` TEXT NOT NULL, PRIMARY KEY(`thread_lists_thread_id`, `thread_lists_list_id`, `thread_lists_query`))");
                // Same three-column layout as the thread_gaps index: list id, query, order.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order` ON `thread_lists` (`thread_lists_list_id`, `thread_lists_query`, `thread_lists_order`)");
                // Pair key (thread id, group id), one row per thread-group link.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_groups` (`thread_groups_group_id` INTEGER NOT NULL, `thread_groups_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_groups_thread_id`, `thread_groups_group_id`))");
                // Pair key (thread id, location id), one row per thread-location link.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_locations` (`thread_locations_location_id` INTEGER NOT NULL, `thread_locations_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_locations_thread_id`, `thread_locations_location_id`))");
                // Keyed by thread_metadata_id, with 24 columns. Only dispatched_from,
                // location_display and location_ids accept NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_metadata` (`thread_metadata_id` INTEGER NOT NULL, `thread_metadata_additional_info_count` INTEGER NOT NULL, `thread_metadata_can_add_info` INTEGER NOT NULL, `thread_metadata_can_add_update` INTEGER NOT NULL, `thread_metadata_can_report_duplicate` INTEGER NOT NULL, `thread_metadata_can_report_expired` INTEGER NOT NULL, `thread_metadata_can_report_other` INTEGER NOT NULL, `thread_metadata_can_report_spam` INTEGER NOT NULL, `thread_metadata_can_report_unexpired` INTEGER NOT NULL, `thread_metadata_can_toggle_expiry` INTEGER NOT NULL, `thread_metadata_dispatched_from` TEXT, `thread_metadata_is_locked` INTEGER NOT NULL, `thread_metadata_location_display` TEXT, `thread_metadata_location_ids` TEXT, `thread_metadata_locations_count` INTEGER NOT NULL, `thread_metadata_reported_duplicate` INTEGER NOT NULL, `thread_metadata_reported_expired` INTEGER NOT NULL, `thread_metadata_reported_other` INTEGER NOT NULL, `thread_metadata_reported_spam` INTEGER NOT NULL, `thread_metadata_reported_unexpired` INTEGER NOT NULL, `thread_metadata_subscribable` INTEGER NOT NULL, `thread_metadata_subscribed` INTEGER NOT NULL, `thread_metadata_top_comment_count` INTEGER NOT NULL, `thread_metadata_update_count` INTEGER NOT NULL, PRIMARY KEY(`thread_metadata_id`))");
                // Composite key (suggestion id, thread id). The separate display thread id is
                // required but is not part of the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_suggestions` (`thread_suggestions_id` INTEGER NOT NULL, `thread_suggestions_display_thread_id` INTEGER NOT NULL, `thread_suggestions_thread_id` INTEGER NOT NULL, `thread_suggestions_destination_hash` TEXT, `thread_suggestions_display_order` INTEGER NOT NULL, `thread_suggestions_display_type` TEXT, `thread_suggestions_image_url` TEXT, `thread_suggestions_line1` TEXT, `thread_suggestions_line2` TEXT, `thread_suggestions_sync_date` INTEGER NOT NULL, PRIMARY KEY(`thread_suggestions_id`, `thread_suggestions_thread_id`))");
                // Keyed by top_display_hash. Only the image URL may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `top_display` (`top_display_hash` TEXT NOT NULL, `top_display_title` TEXT NOT NULL, `top_display_image_url` TEXT, `top_display_template` TEXT NOT NULL, PRIMARY KEY(`top_display_hash`))");
                // Keyed by updates_id. updates_status is required TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `updates` (`updates_id` INTEGER NOT NULL, `updates_thread_id` INTEGER NOT NULL, `updates_can_edit` INTEGER NOT NULL, `updates_created` INTEGER NOT NULL, `updates_priority_update` INTEGER NOT NULL, `updates_status` TEXT NOT NULL, `updates_top_update` INTEGER NOT NULL, `updates_updated` INTEGER NOT NULL, PRIMARY KEY(`updates_id`))");
                // Keyed by users_id, with 26 columns. users_comments_per_day is REAL NOT NULL, and
                // users_username is the only required TEXT column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`users_id` INTEGER NOT NULL, `users_best_badge` INTEGER NOT NULL, `users_active_thread_count` INTEGER NOT NULL, `users_can_ignore` INTEGER NOT NULL, `users_comment_count` INTEGER NOT NULL, `users_comments_per_day` REAL NOT NULL, `users_description` TEXT, `users_first_name` TEXT, `users_flags` INTEGER NOT NULL, `users_followable` INTEGER NOT NULL, `users_followed` INTEGER NOT NULL, `users_has_profile_user_type_banner` INTEGER NOT NULL, `users_has_thread_user_type_banner` INTEGER NOT NULL, `users_icon_detail_url` TEXT, `users_icon_list_url` TEXT, `users_ignored` INTEGER NOT NULL, `users_joined` INTEGER NOT NULL, `users_last_name` TEXT, `users_likes_received` INTEGER NOT NULL, `users_messageable` INTEGER NOT NULL, `users_pepper_url` TEXT, `users_status` TEXT, `users_thread_count` INTEGER NOT NULL, `users_title` TEXT, `users_user_type_icon_url` TEXT, `users_username` TEXT NOT NULL, PRIMARY KEY(`users_id`))");
                // Composite key (user id, badge id), listed in the reverse of the order in which
                // the two columns are declared.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `users_badges` (`users_badges_badge_id` INTEGER NOT NULL, `users_badges_user_id` INTEGER NOT NULL, `users_badges_current_progress` INTEGER NOT NULL, `users_badges_earned` INTEGER NOT NULL, `users_badges_needed_progress` INTEGER NOT NULL, `users_badges_position` INTEGER NOT NULL, PRIMARY KEY(`users_badges_user_id`, `users_badges_badge_id`))");
                // Three-part key (user id, list id, query), plus a required order column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_lists` (`user_lists_list_id` TEXT NOT NULL, `user_lists_user_id` INTEGER NOT NULL, `user_lists_order` INTEGER NOT NULL, `user_lists_query` TEXT NOT NULL, PRIMARY KEY(`user_lists_user_id`, `user_lists_list_id`, `user_lists_query`))");
                // Non-unique index on user id alone, which validation expects alongside the key.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_lists_user_lists_user_id` ON `user_lists` (`user_lists_user_id`)");
                // Keyed by user_statistics_id. user_statistics_average_deal_temp and
                // user_statistics_percentage_of_hot_deals are REAL NOT NULL; the other columns are
                // INTEGER NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_statistics` (`user_statistics_id` INTEGER NOT NULL, `user_statistics_average_deal_temp` REAL NOT NULL, `user_statistics_comment_count` INTEGER NOT NULL, `user_statistics_deal_comment_count` INTEGER NOT NULL, `user_statistics_deal_count` INTEGER NOT NULL, `user_statistics_discussion_comment_count` INTEGER NOT NULL, `user_statistics_discussion_count` INTEGER NOT NULL, `user_statistics_follower_count` INTEGER NOT NULL, `user_statistics_hottest_deal_temp` INTEGER NOT NULL, `user_statistics_like_count` INTEGER NOT NULL, `user_statistics_percentage_of_hot_deals` REAL NOT NULL, PRIMARY KEY(`user_statistics_id`))");
                // Composite key (user id, badge id), with a required order column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `users_top_badges` (`users_top_badges_badge_id` INTEGER NOT NULL, `users_top_badges_user_id` INTEGER NOT NULL, `users_top_badges_order` INTEGER NOT NULL, PRIMARY KEY(`users_top_badges_user_id`, `users_top_badges_badge_id`))");
                // Composite key (user id, banner type). The button texts, the two destinations and
                // the tag are the nullable columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_type_banners` (`user_type_banners_user_id` INTEGER NOT NULL, `user_type_banners_banner_display_type` TEXT NOT NULL, `user_type_banners_banner_type` INTEGER NOT NULL, `user_type_banners_button_1_text` TEXT, `user_type_banners_button_2_text` TEXT, `user_type_banners_caption` TEXT NOT NULL, `user_type_banners_description` TEXT NOT NULL, `user_type_banners_destination_1` TEXT, `user_type_banners_destination_2` TEXT, `user_type_banners_icon_url` TEXT NOT NULL, `user_type_banners_title` TEXT NOT NULL, `user_type_banners_tag` TEXT, PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))");
                // Room's bookkeeping table, created after the schema tables. It is not listed in
                // dropAllTables, clearAllTables or the invalidation tracker, so its row survives
                // those operations.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id means rerunning this overwrites the single row
                // instead of adding another. The hash string must equal the identity hash passed
                // to RoomOpenHelper; if the two differ, opening the file fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7fb7ae4eaf463ac2b8959be999d49567')");
            }

            // Called for a destructive migration. It drops each schema table and then tells every
            // registered callback. IF EXISTS lets it run on a file where some of the tables were
            // never created.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The table order matches createAllTables. No table in this schema declares a
                // foreign key, so the order does not affect whether a drop succeeds.
                _db.execSQL("DROP TABLE IF EXISTS `actions`");
                _db.execSQL("DROP TABLE IF EXISTS `activities`");
                _db.execSQL("DROP TABLE IF EXISTS `additional_info`");
                _db.execSQL("DROP TABLE IF EXISTS `android_template_notification_columns`");
                _db.execSQL("DROP TABLE IF EXISTS `badges`");
                _db.execSQL("DROP TABLE IF EXISTS `banners`");
                _db.execSQL("DROP TABLE IF EXISTS `comments`");
                _db.execSQL("DROP TABLE IF EXISTS `comment_gaps`");
                _db.execSQL("DROP TABLE IF EXISTS `comment_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `comment_metadata`");
                _db.execSQL("DROP TABLE IF EXISTS `conversation_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `conversations`");
                _db.execSQL("DROP TABLE IF EXISTS `countries`");
                _db.execSQL("DROP TABLE IF EXISTS `country_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `criteria`");
                _db.execSQL("DROP TABLE IF EXISTS `lorlaza_messages`");
                _db.execSQL("DROP TABLE IF EXISTS `destinations`");
                _db.execSQL("DROP TABLE IF EXISTS `destination_urls`");
                _db.execSQL("DROP TABLE IF EXISTS `events`");
                _db.execSQL("DROP TABLE IF EXISTS `event_statistics`");
                _db.execSQL("DROP TABLE IF EXISTS `exploration_definition`");
                _db.execSQL("DROP TABLE IF EXISTS `groups`");
                _db.execSQL("DROP TABLE IF EXISTS `group_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `keywords`");
                _db.execSQL("DROP TABLE IF EXISTS `keyword_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `list_banners`");
                _db.execSQL("DROP TABLE IF EXISTS `list_banners_metadata`");
                _db.execSQL("DROP TABLE IF EXISTS `locations`");
                _db.execSQL("DROP TABLE IF EXISTS `merchants`");
                _db.execSQL("DROP TABLE IF EXISTS `merchant_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `merchant_statistics`");
                _db.execSQL("DROP TABLE IF EXISTS `messages`");
                _db.execSQL("DROP TABLE IF EXISTS `notification_payload`");
                _db.execSQL("DROP TABLE IF EXISTS `ocular_on_click_event`");
                _db.execSQL("DROP TABLE IF EXISTS `pinned_threads`");
                _db.execSQL("DROP TABLE IF EXISTS `pinned_threads_metadata`");
                _db.execSQL("DROP TABLE IF EXISTS `rich_content`");
                _db.execSQL("DROP TABLE IF EXISTS `search_history_item`");
                _db.execSQL("DROP TABLE IF EXISTS `search_display`");
                _db.execSQL("DROP TABLE IF EXISTS `search_list`");
                _db.execSQL("DROP TABLE IF EXISTS `search_section_and_section_items_join`");
                _db.execSQL("DROP TABLE IF EXISTS `search_section`");
                _db.execSQL("DROP TABLE IF EXISTS `search_section_item`");
                _db.execSQL("DROP TABLE IF EXISTS `smileys`");
                _db.execSQL("DROP TABLE IF EXISTS `subscribed_keywords`");
                _db.execSQL("DROP TABLE IF EXISTS `threads`");
                _db.execSQL("DROP TABLE IF EXISTS `thread_events`");
                _db.execSQL("DROP TABLE IF EXISTS `thread_gaps`");
                _db.execSQL("DROP TABLE IF EXISTS `thread_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `thread_groups`");
                _db.execSQL("DROP TABLE IF EXISTS `thread_locations`");
                _db.execSQL("DROP TABLE IF EXISTS `thread_metadata`");
                _db.execSQL("DROP TABLE IF EXISTS `thread_suggestions`");
                _db.execSQL("DROP TABLE IF EXISTS `top_display`");
                _db.execSQL("DROP TABLE IF EXISTS `updates`");
                _db.execSQL("DROP TABLE IF EXISTS `users`");
                _db.execSQL("DROP TABLE IF EXISTS `users_badges`");
                _db.execSQL("DROP TABLE IF EXISTS `user_lists`");
                _db.execSQL("DROP TABLE IF EXISTS `user_statistics`");
                _db.execSQL("DROP TABLE IF EXISTS `users_top_badges`");
                _db.execSQL("DROP TABLE IF EXISTS `user_type_banners`");
                // mCallbacks is null when the builder registered no callbacks, so the null test
                // has to come before the loop.
                if (mCallbacks != null) {
                    // The loop bound is read once, before the first callback runs.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks run only after every table is gone, so they see an empty
                        // schema.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // RoomOpenHelper calls this after createAllTables for a new file, so callbacks
            // registered on the builder can insert seed rows into tables that already exist.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks run in the order they were registered, by index. None run when
                // mCallbacks is null.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any creation or migration has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database in RoomDatabase's field before anything else, because
                // the invalidation tracker and later queries reach the database through it.
                mDatabase = _db;
                // Sets up change tracking on this connection. It comes before the callbacks, so
                // they run against a database whose tracker is already initialised.
                internalInitInvalidationTracker(_db);
                // Callbacks receive onOpen last, once the field and the tracker are in place.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before any migration step.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any Room FTS sync triggers before the migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty: nothing has to run after migrations for this schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Rebuilds the expected shape of each table in turn, reads the live shape with
            // TableInfo.read and compares the two. The first mismatch returns an invalid result
            // naming the table, the entity class and both shapes, and the tables after it are not
            // checked. A valid result comes back only when all 61 tables match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns of actions, keyed by column name. The capacity argument, 11,
                // equals the number of columns put into the map below.
                final HashMap<String, TableInfo.Column> _columnsActions = new HashMap<String, TableInfo.Column>(11);
                // Column arguments are the name, declared type, NOT NULL flag, position in the
                // primary key (0 when outside it), default value, and a last flag that is 1
                // throughout this method. actions_id gets position 1 because it alone forms the
                // key.
                _columnsActions.put("actions_id", new TableInfo.Column("actions_id", "INTEGER", true, 1, null, 1));
                _columnsActions.put("actions_comment_id", new TableInfo.Column("actions_comment_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_thread_id", new TableInfo.Column("actions_thread_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_type_id", new TableInfo.Column("actions_type_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_user_id", new TableInfo.Column("actions_user_id", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_force_generic_display", new TableInfo.Column("actions_force_generic_display", "INTEGER", true, 0, null, 1));
                // The third argument, false, matches the absence of NOT NULL on actions_image_uri
                // in createAllTables. Changing either side alone makes validation fail.
                _columnsActions.put("actions_image_uri", new TableInfo.Column("actions_image_uri", "TEXT", false, 0, null, 1));
                _columnsActions.put("actions_sync_date", new TableInfo.Column("actions_sync_date", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_text", new TableInfo.Column("actions_text", "TEXT", true, 0, null, 1));
                _columnsActions.put("actions_updated", new TableInfo.Column("actions_updated", "INTEGER", true, 0, null, 1));
                _columnsActions.put("actions_uri", new TableInfo.Column("actions_uri", "TEXT", false, 0, null, 1));
                // No table in this schema declares a foreign key, so every foreign-key set in this
                // method is empty. A matching table read from SQLite also reports none.
                final HashSet<TableInfo.ForeignKey> _foreignKeysActions = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 2 is the number of indices added below.
                final HashSet<TableInfo.Index> _indicesActions = new HashSet<TableInfo.Index>(2);
                // The second argument, false, marks the index non-unique, matching a CREATE INDEX
                // without UNIQUE. The column list must name the same columns in the same order as
                // the statement.
                _indicesActions.add(new TableInfo.Index("index_actions_actions_thread_id", false, Arrays.asList("actions_thread_id")));
                _indicesActions.add(new TableInfo.Index("index_actions_actions_user_id", false, Arrays.asList("actions_user_id")));
                // Bundles the name, columns, foreign keys and indices into the shape Room expects
                // to find.
                final TableInfo _infoActions = new TableInfo("actions", _columnsActions, _foreignKeysActions, _indicesActions);
                // Reads the table as SQLite actually holds it. A table that does not exist reads
                // back with no columns, so it cannot equal the expected shape.
                final TableInfo _existingActions = TableInfo.read(_db, "actions");
                // Equality compares the table name, each column's name, type, nullability and key
                // position, the foreign keys, and the indices.
                if (!_infoActions.equals(_existingActions)) {
                    // Returning an invalid result stops validation at this table. The split string
                    // literals join with nothing between them, giving
                    // actions(com.pelnono.database.entity.ActionEntity). followed by the expected
                    // and found dumps. RoomOpenHelper raises an IllegalStateException that
                    // contains this text.
                    return new RoomOpenHelper.ValidationResult(false, "actions(com.pelnono.database.entity" +
                            ".ActionEntity).\n"
                            + " Expected:\n" + _infoActions + "\n"
                            + " Found:\n" + _existingActions);
                }
                // Expected shape of activities: 13 columns, with activities_id at key position 1
                // and a single index.
                final HashMap<String, TableInfo.Column> _columnsActivities = new HashMap<String, TableInfo.Column>(13);
                _columnsActivities.put("activities_id", new TableInfo.Column("activities_id", "INTEGER", true, 1, null, 1));
                _columnsActivities.put("activities_badge_id", new TableInfo.Column("activities_badge_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_thread_id", new TableInfo.Column("activities_thread_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_type_id", new TableInfo.Column("activities_type_id", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_created", new TableInfo.Column("activities_created", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_destination_hash", new TableInfo.Column("activities_destination_hash", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_display_type", new TableInfo.Column("activities_display_type", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_icon", new TableInfo.Column("activities_icon", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line1", new TableInfo.Column("activities_line1", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line2", new TableInfo.Column("activities_line2", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_line3", new TableInfo.Column("activities_line3", "TEXT", false, 0, null, 1));
                _columnsActivities.put("activities_read", new TableInfo.Column("activities_read", "INTEGER", true, 0, null, 1));
                _columnsActivities.put("activities_sync_date", new TableInfo.Column("activities_sync_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivities = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActivities = new HashSet<TableInfo.Index>(1);
                // The only expected index, on activities_thread_id, named as in createAllTables.
                _indicesActivities.add(new TableInfo.Index("index_activities_activities_thread_id", false, Arrays.asList("activities_thread_id")));
                final TableInfo _infoActivities = new TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
                final TableInfo _existingActivities = TableInfo.read(_db, "activities");
                if (!_infoActivities.equals(_existingActivities)) {
                    // The two literals join into
                    // activities(com.pelnono.database.entity.ActivityEntity) followed by a period.
                    return new RoomOpenHelper.ValidationResult(false, "activities(com.pelnono.database"
                            + ".entity.ActivityEntity).\n"
                            + " Expected:\n" + _infoActivities + "\n"
                            + " Found:\n" + _existingActivities);
                }
                // additional_info: ten columns, every one with notNull true, keyed by
                // additional_info_id.
                final HashMap<String, TableInfo.Column> _columnsAdditionalInfo = new HashMap<String, TableInfo.Column>(10);
                _columnsAdditionalInfo.put("additional_info_id", new TableInfo.Column("additional_info_id", "INTEGER", true, 1, null, 1));
                _columnsAdditionalInfo.put("additional_info_thread_id", new TableInfo.Column("additional_info_thread_id", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_user_id", new TableInfo.Column("additional_info_user_id", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_can_edit", new TableInfo.Column("additional_info_can_edit", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_can_like", new TableInfo.Column("additional_info_can_like", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_created", new TableInfo.Column("additional_info_created", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_liked", new TableInfo.Column("additional_info_liked", "INTEGER", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_likes", new TableInfo.Column("additional_info_likes", "INTEGER", true, 0, null, 1));
                // TEXT with notNull true, mirroring TEXT NOT NULL on additional_info_status in
                // createAllTables.
                _columnsAdditionalInfo.put("additional_info_status", new TableInfo.Column("additional_info_status", "TEXT", true, 0, null, 1));
                _columnsAdditionalInfo.put("additional_info_updated", new TableInfo.Column("additional_info_updated", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionalInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAdditionalInfo = new HashSet<TableInfo.Index>(1);
                // One non-unique index on the user id column.
                _indicesAdditionalInfo.add(new TableInfo.Index("index_additional_info_additional_info_user_id", false, Arrays.asList("additional_info_user_id")));
                final TableInfo _infoAdditionalInfo = new TableInfo("additional_info", _columnsAdditionalInfo, _foreignKeysAdditionalInfo, _indicesAdditionalInfo);
                final TableInfo _existingAdditionalInfo = TableInfo.read(_db, "additional_info");
                if (!_infoAdditionalInfo.equals(_existingAdditionalInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "additional_info(com.pelnono" +
                            ".database.entity.AdditionalInfoEntity).\n"
                            + " Expected:\n" + _infoAdditionalInfo + "\n"
                            + " Found:\n" + _existingAdditionalInfo);
                }
                // android_template_notification_columns: 17 columns. Key position 1 goes to the
                // unique id column even though the conversation id is put into the map first;
                // insertion order does not matter, only the position argument.
                final HashMap<String, TableInfo.Column> _columnsAndroidTemplateNotificationColumns = new HashMap<String, TableInfo.Column>(17);
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_conversation_id", new TableInfo.Column("android_template_notification_columns_conversation_id", "INTEGER", true, 0, null, 1));
                // Position 1 marks android_template_notification_columns_unique_id as the whole
                // primary key.
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_unique_id", new TableInfo.Column("android_template_notification_columns_unique_id", "TEXT", true, 1, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_android_channel", new TableInfo.Column("android_template_notification_columns_android_channel", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_description", new TableInfo.Column("android_template_notification_columns_description", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_destination_hash", new TableInfo.Column("android_template_notification_columns_destination_hash", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_display_template", new TableInfo.Column("android_template_notification_columns_display_template", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_expire_at", new TableInfo.Column("android_template_notification_columns_expire_at", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_image_url", new TableInfo.Column("android_template_notification_columns_image_url", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", new TableInfo.Column("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_one_line_summary", new TableInfo.Column("android_template_notification_columns_one_line_summary", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_push_message_type", new TableInfo.Column("android_template_notification_columns_push_message_type", "TEXT", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_send_date", new TableInfo.Column("android_template_notification_columns_send_date", "INTEGER", true, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_notification_type_caption", new TableInfo.Column("android_template_notification_columns_stack_notification_type_caption", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_title", new TableInfo.Column("android_template_notification_columns_stack_title", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_with", new TableInfo.Column("android_template_notification_columns_stack_with", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_title", new TableInfo.Column("android_template_notification_columns_title", "TEXT", false, 0, null, 1));
                _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_user_activity_to_mark_as_read", new TableInfo.Column("android_template_notification_columns_user_activity_to_mark_as_read", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAndroidTemplateNotificationColumns = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 0: this table has no index, so the expected index set stays empty.
                final HashSet<TableInfo.Index> _indicesAndroidTemplateNotificationColumns = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAndroidTemplateNotificationColumns = new TableInfo("android_template_notification_columns", _columnsAndroidTemplateNotificationColumns, _foreignKeysAndroidTemplateNotificationColumns, _indicesAndroidTemplateNotificationColumns);
                final TableInfo _existingAndroidTemplateNotificationColumns = TableInfo.read(_db, "android_template_notification_columns");
                if (!_infoAndroidTemplateNotificationColumns.equals(_existingAndroidTemplateNotificationColumns)) {
                    return new RoomOpenHelper.ValidationResult(false, "android_template_notification_columns(com.pelnono.database.entity.AndroidTemplateNotificationEntity).\n"
                            + " Expected:\n" + _infoAndroidTemplateNotificationColumns + "\n"
                            + " Found:\n" + _existingAndroidTemplateNotificationColumns);
                }
                // badges: nine columns, badges_id at key position 1, all eight TEXT columns
                // nullable, and no indices.
                final HashMap<String, TableInfo.Column> _columnsBadges = new HashMap<String, TableInfo.Column>(9);
                _columnsBadges.put("badges_id", new TableInfo.Column("badges_id", "INTEGER", true, 1, null, 1));
                _columnsBadges.put("badges_description", new TableInfo.Column("badges_description", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_detail", new TableInfo.Column("badges_detail", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_image_greyscale_uri_large", new TableInfo.Column("badges_image_greyscale_uri_large", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_image_greyscale_uri_small", new TableInfo.Column("badges_image_greyscale_uri_small", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_uri_large_large", new TableInfo.Column("badges_uri_large_large", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_uri_large_small", new TableInfo.Column("badges_uri_large_small", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_locked_description", new TableInfo.Column("badges_locked_description", "TEXT", false, 0, null, 1));
                _columnsBadges.put("badges_name", new TableInfo.Column("badges_name", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBadges = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBadges = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBadges = new TableInfo("badges", _columnsBadges, _foreignKeysBadges, _indicesBadges);
                final TableInfo _existingBadges = TableInfo.read(_db, "badges");
                if (!_infoBadges.equals(_existingBadges)) {
                    return new RoomOpenHelper.ValidationResult(false, "badges(com.pelnono.database"
                            + ".entity.BadgeEntity).\n"
                            + " Expected:\n" + _infoBadges + "\n"
                            + " Found:\n" + _existingBadges);
                }
                // banners: 12 columns keyed by banners_hash. banners_background_color,
                // banners_title_color and banners_countdown_date are INTEGER with notNull false.
                final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(12);
                // A TEXT key at position 1 with notNull true, matching TEXT NOT NULL plus the
                // PRIMARY KEY clause.
                _columnsBanners.put("banners_hash", new TableInfo.Column("banners_hash", "TEXT", true, 1, null, 1));
                _columnsBanners.put("banners_destination_hash", new TableInfo.Column("banners_destination_hash", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_display_type", new TableInfo.Column("banners_display_type", "TEXT", true, 0, null, 1));
                _columnsBanners.put("banners_background_image_smartphone_url", new TableInfo.Column("banners_background_image_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_background_image_tablet_url", new TableInfo.Column("banners_background_image_tablet_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_foreground_image_smartphone_url", new TableInfo.Column("banners_foreground_image_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_foreground_image_tablet_url", new TableInfo.Column("banners_foreground_image_tablet_url", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_icon_url", new TableInfo.Column("banners_icon_url", "TEXT", false, 0, null, 1));
                // INTEGER with notNull false, matching the colour column declared without NOT
                // NULL.
                _columnsBanners.put("banners_background_color", new TableInfo.Column("banners_background_color", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_title", new TableInfo.Column("banners_title", "TEXT", false, 0, null, 1));
                _columnsBanners.put("banners_title_color", new TableInfo.Column("banners_title_color", "INTEGER", false, 0, null, 1));
                _columnsBanners.put("banners_countdown_date", new TableInfo.Column("banners_countdown_date", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBanners = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBanners = new TableInfo("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
                final TableInfo _existingBanners = TableInfo.read(_db, "banners");
                if (!_infoBanners.equals(_existingBanners)) {
                    return new RoomOpenHelper.ValidationResult(false, "banners(com.pelnono.database"
                            + ".entity.BannerEntity).\n"
                            + " Expected:\n" + _infoBanners + "\n"
                            + " Found:\n" + _existingBanners);
                }
                // comments: 14 columns, keyed by comments_id, with one index on comments_user_id.
                final HashMap<String, TableInfo.Column> _columnsComments = new HashMap<String, TableInfo.Column>(14);
                _columnsComments.put("comments_id", new TableInfo.Column("comments_id", "INTEGER", true, 1, null, 1));
                _columnsComments.put("comments_thread_id", new TableInfo.Column("comments_thread_id", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_user_id", new TableInfo.Column("comments_user_id", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_can_like", new TableInfo.Column("comments_can_like", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_editable", new TableInfo.Column("comments_editable", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_flags", new TableInfo.Column("comments_flags", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_liked", new TableInfo.Column("comments_liked", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_likes", new TableInfo.Column("comments_likes", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_origin", new TableInfo.Column("comments_origin", "TEXT", false, 0, null, 1));
                // The permalink is the only TEXT column here with notNull true.
                _columnsComments.put("comments_permalink", new TableInfo.Column("comments_permalink", "TEXT", true, 0, null, 1));
                _columnsComments.put("comments_posted", new TableInfo.Column("comments_posted", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_status", new TableInfo.Column("comments_status", "TEXT", false, 0, null, 1));
                _columnsComments.put("comments_sync_date", new TableInfo.Column("comments_sync_date", "INTEGER", true, 0, null, 1));
                _columnsComments.put("comments_updated", new TableInfo.Column("comments_updated", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysComments = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesComments = new HashSet<TableInfo.Index>(1);
                _indicesComments.add(new TableInfo.Index("index_comments_comments_user_id", false, Arrays.asList("comments_user_id")));
                final TableInfo _infoComments = new TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments);
                final TableInfo _existingComments = TableInfo.read(_db, "comments");
                if (!_infoComments.equals(_existingComments)) {
                    return new RoomOpenHelper.ValidationResult(false, "comments(com.pelnono.database"
                            + ".entity.CommentEntity).\n"
                            + " Expected:\n" + _infoComments + "\n"
                            + " Found:\n" + _existingComments);
                }
                // comment_gaps: four columns, a two-part key and one three-column index.
                final HashMap<String, TableInfo.Column> _columnsCommentGaps = new HashMap<String, TableInfo.Column>(4);
                // Position 1 here and position 2 on the next line encode PRIMARY
                // KEY(comment_gaps_comment_id, comment_gaps_list_id). Swapping them would describe
                // a key in the other order and fail validation.
                _columnsCommentGaps.put("comment_gaps_comment_id", new TableInfo.Column("comment_gaps_comment_id", "INTEGER", true, 1, null, 1));
                _columnsCommentGaps.put("comment_gaps_list_id", new TableInfo.Column("comment_gaps_list_id", "TEXT", true, 2, null, 1));
                _columnsCommentGaps.put("comment_gaps_thread_id", new TableInfo.Column("comment_gaps_thread_id", "INTEGER", true, 0, null, 1));
                _columnsCommentGaps.put("comment_gaps_posted", new TableInfo.Column("comment_gaps_posted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommentGaps = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommentGaps = new HashSet<TableInfo.Index>(1);
                // Columns list id, thread id and posted, in the same order as the CREATE INDEX
                // statement.
                _indicesCommentGaps.add(new TableInfo.Index("index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted", false, Arrays.asList("comment_gaps_list_id", "comment_gaps_thread_id", "comment_gaps_posted")));
                final TableInfo _infoCommentGaps = new TableInfo("comment_gaps", _columnsCommentGaps, _foreignKeysCommentGaps, _indicesCommentGaps);
                final TableInfo _existingCommentGaps = TableInfo.read(_db, "comment_gaps");
                if (!_infoCommentGaps.equals(_existingCommentGaps)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_gaps(com.pelnono.database"
                            + ".entity.CommentGapEntity).\n"
                            + " Expected:\n" + _infoCommentGaps + "\n"
                            + " Found:\n" + _existingCommentGaps);
                }
                // comment_lists: three columns, with comment id at key position 1 and list id at
                // 2.
                final HashMap<String, TableInfo.Column> _columnsCommentLists = new HashMap<String, TableInfo.Column>(3);
                _columnsCommentLists.put("comment_lists_comment_id", new TableInfo.Column("comment_lists_comment_id", "INTEGER", true, 1, null, 1));
                _columnsCommentLists.put("comment_lists_list_id", new TableInfo.Column("comment_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsCommentLists.put("comment_lists_thread_id", new TableInfo.Column("comment_lists_thread_id", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommentLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommentLists = new HashSet<TableInfo.Index>(1);
                // Two-column index, list id then thread id.
                _indicesCommentLists.add(new TableInfo.Index("index_comment_lists_comment_lists_list_id_comment_lists_thread_id", false, Arrays.asList("comment_lists_list_id", "comment_lists_thread_id")));
                final TableInfo _infoCommentLists = new TableInfo("comment_lists", _columnsCommentLists, _foreignKeysCommentLists, _indicesCommentLists);
                final TableInfo _existingCommentLists = TableInfo.read(_db, "comment_lists");
                if (!_infoCommentLists.equals(_existingCommentLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_lists(com.pelnono.database"
                            + ".entity.CommentListEntity).\n"
                            + " Expected:\n" + _infoCommentLists + "\n"
                            + " Found:\n" + _existingCommentLists);
                }
                // comment_metadata: five required integer columns keyed by comment_metadata_id.
                final HashMap<String, TableInfo.Column> _columnsCommentMetadata = new HashMap<String, TableInfo.Column>(5);
                _columnsCommentMetadata.put("comment_metadata_id", new TableInfo.Column("comment_metadata_id", "INTEGER", true, 1, null, 1));
                _columnsCommentMetadata.put("comment_metadata_can_report_other", new TableInfo.Column("comment_metadata_can_report_other", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_can_report_spam", new TableInfo.Column("comment_metadata_can_report_spam", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_reported_other", new TableInfo.Column("comment_metadata_reported_other", "INTEGER", true, 0, null, 1));
                _columnsCommentMetadata.put("comment_metadata_reported_spam", new TableInfo.Column("comment_metadata_reported_spam", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommentMetadata = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommentMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCommentMetadata = new TableInfo("comment_metadata", _columnsCommentMetadata, _foreignKeysCommentMetadata, _indicesCommentMetadata);
                final TableInfo _existingCommentMetadata = TableInfo.read(_db, "comment_metadata");
                if (!_infoCommentMetadata.equals(_existingCommentMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_metadata(com.pelnono"
                            + ".database.entity.CommentMetadataEntity).\n"
                            + " Expected:\n" + _infoCommentMetadata + "\n"
                            + " Found:\n" + _existingCommentMetadata);
                }
                // conversation_lists: conversation id at key position 1 and list id at 2; flags
                // and order sit outside the key.
                final HashMap<String, TableInfo.Column> _columnsConversationLists = new HashMap<String, TableInfo.Column>(4);
                _columnsConversationLists.put("conversation_lists_conversation_id", new TableInfo.Column("conversation_lists_conversation_id", "INTEGER", true, 1, null, 1));
                _columnsConversationLists.put("conversation_lists_list_id", new TableInfo.Column("conversation_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsConversationLists.put("conversation_lists_flags", new TableInfo.Column("conversation_lists_flags", "INTEGER", true, 0, null, 1));
                _columnsConversationLists.put("conversation_lists_order", new TableInfo.Column("conversation_lists_order", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversationLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversationLists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversationLists = new TableInfo("conversation_lists", _columnsConversationLists, _foreignKeysConversationLists, _indicesConversationLists);
                final TableInfo _existingConversationLists = TableInfo.read(_db, "conversation_lists");
                if (!_infoConversationLists.equals(_existingConversationLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversation_lists(com.pelnono" +
                            ".database.entity.ConversationListEntity).\n"
                            + " Expected:\n" + _infoConversationLists + "\n"
                            + " Found:\n" + _existingConversationLists);
                }
                // conversations: nine INTEGER columns, every one with notNull true, keyed by
                // conversations_id.
                final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(9);
                _columnsConversations.put("conversations_id", new TableInfo.Column("conversations_id", "INTEGER", true, 1, null, 1));
                _columnsConversations.put("conversations_can_reply", new TableInfo.Column("conversations_can_reply", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_count", new TableInfo.Column("conversations_count", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_infraction", new TableInfo.Column("conversations_infraction", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_read", new TableInfo.Column("conversations_read", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_recent_message", new TableInfo.Column("conversations_recent_message", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_sync_date", new TableInfo.Column("conversations_sync_date", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_updated", new TableInfo.Column("conversations_updated", "INTEGER", true, 0, null, 1));
                _columnsConversations.put("conversations_with", new TableInfo.Column("conversations_with", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
                final TableInfo _existingConversations = TableInfo.read(_db, "conversations");
                if (!_infoConversations.equals(_existingConversations)) {
                    return new RoomOpenHelper.ValidationResult(false, "conversations(com.pelnono"
                            + ".database.entity.ConversationEntity).\n"
                            + " Expected:\n" + _infoConversations + "\n"
                            + " Found:\n" + _existingConversations);
                }
                // countries: two TEXT columns, with countries_iso at key position 1.
                final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(2);
                _columnsCountries.put("countries_iso", new TableInfo.Column("countries_iso", "TEXT", true, 1, null, 1));
                _columnsCountries.put("countries_name", new TableInfo.Column("countries_name", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
                final TableInfo _existingCountries = TableInfo.read(_db, "countries");
                if (!_infoCountries.equals(_existingCountries)) {
                    return new RoomOpenHelper.ValidationResult(false, "countries(com.pelnono.database"
                            + ".entity.CountryEntity).\n"
                            + " Expected:\n" + _infoCountries + "\n"
                            + " Found:\n" + _existingCountries);
                }
                // country_lists: country_lists_country_iso alone at key position 1, so there is
                // one row per country.
                final HashMap<String, TableInfo.Column> _columnsCountryLists = new HashMap<String, TableInfo.Column>(3);
                _columnsCountryLists.put("country_lists_country_iso", new TableInfo.Column("country_lists_country_iso", "TEXT", true, 1, null, 1));
                _columnsCountryLists.put("country_lists_is_top", new TableInfo.Column("country_lists_is_top", "INTEGER", true, 0, null, 1));
                _columnsCountryLists.put("country_lists_order", new TableInfo.Column("country_lists_order", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountryLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountryLists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountryLists = new TableInfo("country_lists", _columnsCountryLists, _foreignKeysCountryLists, _indicesCountryLists);
                final TableInfo _existingCountryLists = TableInfo.read(_db, "country_lists");
                if (!_infoCountryLists.equals(_existingCountryLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "country_lists(com.pelnono" +
                            ".database.entity.CountryListEntity).\n"
                            + " Expected:\n" + _infoCountryLists + "\n"
                            + " Found:\n" + _existingCountryLists);
                }
                // criteria: seven columns. Only criteria_hash has notNull true, and it is the key.
                final HashMap<String, TableInfo.Column> _columnsCriteria = new HashMap<String, TableInfo.Column>(7);
                _columnsCriteria.put("criteria_hash", new TableInfo.Column("criteria_hash", "TEXT", true, 1, null, 1));
                _columnsCriteria.put("criteria_query", new TableInfo.Column("criteria_query", "TEXT", false, 0, null, 1));
                _columnsCriteria.put("criteria_tab", new TableInfo.Column("criteria_tab", "TEXT", false, 0, null, 1));
                // One of four INTEGER columns with notNull false, matching the INTEGER
                // declarations without NOT NULL in createAllTables.
                _columnsCriteria.put("criteria_group_id", new TableInfo.Column("criteria_group_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_merchant_id", new TableInfo.Column("criteria_merchant_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_event_id", new TableInfo.Column("criteria_event_id", "INTEGER", false, 0, null, 1));
                _columnsCriteria.put("criteria_user_id", new TableInfo.Column("criteria_user_id", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCriteria = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCriteria = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCriteria = new TableInfo("criteria", _columnsCriteria, _foreignKeysCriteria, _indicesCriteria);
                final TableInfo _existingCriteria = TableInfo.read(_db, "criteria");
                if (!_infoCriteria.equals(_existingCriteria)) {
                    return new RoomOpenHelper.ValidationResult(false, "criteria(com.pelnono.database"
                            + ".entity.CriteriaEntity).\n"
                            + " Expected:\n" + _infoCriteria + "\n"
                            + " Found:\n" + _existingCriteria);
                }
                // lorlaza_messages: four required columns keyed by the TEXT id.
                final HashMap<String, TableInfo.Column> _columnsLorlazaMessages = new HashMap<String, TableInfo.Column>(4);
                _columnsLorlazaMessages.put("lorlaza_messages_id", new TableInfo.Column("lorlaza_messages_id", "TEXT", true, 1, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_content", new TableInfo.Column("lorlaza_messages_content", "TEXT", true, 0, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_sort_value", new TableInfo.Column("lorlaza_messages_sort_value", "INTEGER", true, 0, null, 1));
                _columnsLorlazaMessages.put("lorlaza_messages_display_date", new TableInfo.Column("lorlaza_messages_display_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLorlazaMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLorlazaMessages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLorlazaMessages = new TableInfo("lorlaza_messages", _columnsLorlazaMessages, _foreignKeysLorlazaMessages, _indicesLorlazaMessages);
                final TableInfo _existingLorlazaMessages = TableInfo.read(_db, "lorlaza_messages");
                if (!_infoLorlazaMessages.equals(_existingLorlazaMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "lorlaza_messages(com.pelnono"
                            + ".database.entity.LorlazaMessageEntity).\n"
                            + " Expected:\n" + _infoLorlazaMessages + "\n"
                            + " Found:\n" + _existingLorlazaMessages);
                }
                // destinations: 28 columns. The map is filled in declaration order, but only
                // destinations_hash carries a key position.
                final HashMap<String, TableInfo.Column> _columnsDestinations = new HashMap<String, TableInfo.Column>(28);
                _columnsDestinations.put("destinations_additional_info_id", new TableInfo.Column("destinations_additional_info_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_comment_id", new TableInfo.Column("destinations_comment_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_event_id", new TableInfo.Column("destinations_event_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_group_id", new TableInfo.Column("destinations_group_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_mascotcard_campaign_id", new TableInfo.Column("destinations_mascotcard_campaign_id", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_merchant_id", new TableInfo.Column("destinations_merchant_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_thread_id", new TableInfo.Column("destinations_thread_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_thread_type_id", new TableInfo.Column("destinations_thread_type_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_update_id", new TableInfo.Column("destinations_update_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_user_id", new TableInfo.Column("destinations_user_id", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_append_debug_info_to_body", new TableInfo.Column("destinations_append_debug_info_to_body", "INTEGER", true, 0, null, 1));
                _columnsDestinations.put("destinations_body", new TableInfo.Column("destinations_body", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_canonical_url", new TableInfo.Column("destinations_canonical_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_destination_type", new TableInfo.Column("destinations_destination_type", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_exploration_definition_hash", new TableInfo.Column("destinations_exploration_definition_hash", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_field_name", new TableInfo.Column("destinations_field_name", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_field_type", new TableInfo.Column("destinations_field_type", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_group_name", new TableInfo.Column("destinations_group_name", "TEXT", false, 0, null, 1));
                // Position 1 here and 0 for the other 27 columns, so the TEXT hash is the whole
                // key.
                _columnsDestinations.put("destinations_hash", new TableInfo.Column("destinations_hash", "TEXT", true, 1, null, 1));
                _columnsDestinations.put("destinations_hash_code", new TableInfo.Column("destinations_hash_code", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_mascotcard_campaign_url", new TableInfo.Column("destinations_mascotcard_campaign_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_query", new TableInfo.Column("destinations_query", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_recipient", new TableInfo.Column("destinations_recipient", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_section", new TableInfo.Column("destinations_section", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_subject", new TableInfo.Column("destinations_subject", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_tab", new TableInfo.Column("destinations_tab", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_url", new TableInfo.Column("destinations_url", "TEXT", false, 0, null, 1));
                _columnsDestinations.put("destinations_username", new TableInfo.Column("destinations_username", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDestinations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDestinations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDestinations = new TableInfo("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
                final TableInfo _existingDestinations = TableInfo.read(_db, "destinations");
                if (!_infoDestinations.equals(_existingDestinations)) {
                    return new RoomOpenHelper.ValidationResult(false, "destinations(com.pelnono"
                            + ".database.entity.DestinationEntity).\n"
                            + " Expected:\n" + _infoDestinations + "\n"
                            + " Found:\n" + _existingDestinations);
                }
                // destination_urls: the hash is put into the map first yet carries key position 2,
                // and url carries 1, because the CREATE statement lists url first in PRIMARY KEY.
                final HashMap<String, TableInfo.Column> _columnsDestinationUrls = new HashMap<String, TableInfo.Column>(3);
                // Position 2: the second column of PRIMARY KEY(destination_urls_url,
                // destination_urls_hash).
                _columnsDestinationUrls.put("destination_urls_hash", new TableInfo.Column("destination_urls_hash", "TEXT", true, 2, null, 1));
                _columnsDestinationUrls.put("destination_urls_sync_date", new TableInfo.Column("destination_urls_sync_date", "INTEGER", true, 0, null, 1));
                // Position 1: the url leads the key.
                _columnsDestinationUrls.put("destination_urls_url", new TableInfo.Column("destination_urls_url", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDestinationUrls = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDestinationUrls = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDestinationUrls = new TableInfo("destination_urls", _columnsDestinationUrls, _foreignKeysDestinationUrls, _indicesDestinationUrls);
                final TableInfo _existingDestinationUrls = TableInfo.read(_db, "destination_urls");
                if (!_infoDestinationUrls.equals(_existingDestinationUrls)) {
                    return new RoomOpenHelper.ValidationResult(false, "destination_urls(com.pelnono" +
                            ".database.entity.DestinationUrlEntity).\n"
                            + " Expected:\n" + _infoDestinationUrls + "\n"
                            + " Found:\n" + _existingDestinationUrls);
                }
                // events: 19 columns keyed by events_id. Both colour TEXT columns and their
                // INTEGER counterparts have notNull true.
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(19);
                _columnsEvents.put("events_id", new TableInfo.Column("events_id", "INTEGER", true, 1, null, 1));
                _columnsEvents.put("events_background_color", new TableInfo.Column("events_background_color", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_background_color_int", new TableInfo.Column("events_background_color_int", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_dashboard_logos_smartphone_url", new TableInfo.Column("events_dashboard_logos_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_dashboard_logos_tablet_url", new TableInfo.Column("events_dashboard_logos_tablet_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_description", new TableInfo.Column("events_description", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_description_without_line_breaks", new TableInfo.Column("events_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_destination_hash", new TableInfo.Column("events_destination_hash", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_foreground_color", new TableInfo.Column("events_foreground_color", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_foreground_color_int", new TableInfo.Column("events_foreground_color_int", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_hero_banner_smartphone_url", new TableInfo.Column("events_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_hero_banner_table_url", new TableInfo.Column("events_hero_banner_table_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_icon_detail_url", new TableInfo.Column("events_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_icon_list_url", new TableInfo.Column("events_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_order_by", new TableInfo.Column("events_order_by", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_pepper_url", new TableInfo.Column("events_pepper_url", "TEXT", false, 0, null, 1));
                _columnsEvents.put("events_start_date", new TableInfo.Column("events_start_date", "INTEGER", true, 0, null, 1));
                _columnsEvents.put("events_title", new TableInfo.Column("events_title", "TEXT", true, 0, null, 1));
                _columnsEvents.put("events_should_be_displayed_as_banner_in_list", new TableInfo.Column("events_should_be_displayed_as_banner_in_list", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final TableInfo _existingEvents = TableInfo.read(_db, "events");
                if (!_infoEvents.equals(_existingEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "events(com.pelnono.database"
                            + ".entity.EventEntity).\n"
                            + " Expected:\n" + _infoEvents + "\n"
                            + " Found:\n" + _existingEvents);
                }
                // event_statistics: three required integers keyed by event_statistics_id.
                final HashMap<String, TableInfo.Column> _columnsEventStatistics = new HashMap<String, TableInfo.Column>(3);
                _columnsEventStatistics.put("event_statistics_id", new TableInfo.Column("event_statistics_id", "INTEGER", true, 1, null, 1));
                _columnsEventStatistics.put("event_statistics_active_thread_count", new TableInfo.Column("event_statistics_active_thread_count", "INTEGER", true, 0, null, 1));
                _columnsEventStatistics.put("event_statistics_merchant_count", new TableInfo.Column("event_statistics_merchant_count", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEventStatistics = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEventStatistics = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEventStatistics = new TableInfo("event_statistics", _columnsEventStatistics, _foreignKeysEventStatistics, _indicesEventStatistics);
                final TableInfo _existingEventStatistics = TableInfo.read(_db, "event_statistics");
                if (!_infoEventStatistics.equals(_existingEventStatistics)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_statistics(com.pelnono" +
                            ".database.entity.EventStatisticEntity).\n"
                            + " Expected:\n" + _infoEventStatistics + "\n"
                            + " Found:\n" + _existingEventStatistics);
                }
                // exploration_definition: four TEXT columns keyed by hash. The section alone may
                // be NULL.
                final HashMap<String, TableInfo.Column> _columnsExplorationDefinition = new HashMap<String, TableInfo.Column>(4);
                _columnsExplorationDefinition.put("exploration_definition_hash", new TableInfo.Column("exploration_definition_hash", "TEXT", true, 1, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_top_display_hash", new TableInfo.Column("exploration_definition_top_display_hash", "TEXT", true, 0, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_criteria_hash", new TableInfo.Column("exploration_definition_criteria_hash", "TEXT", true, 0, null, 1));
                _columnsExplorationDefinition.put("exploration_definition_section", new TableInfo.Column("exploration_definition_section", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExplorationDefinition = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesExplorationDefinition = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoExplorationDefinition = new TableInfo("exploration_definition", _columnsExplorationDefinition, _foreignKeysExplorationDefinition, _indicesExplorationDefinition);
                final TableInfo _existingExplorationDefinition = TableInfo.read(_db, "exploration_definition");
                if (!_infoExplorationDefinition.equals(_existingExplorationDefinition)) {
                    return new RoomOpenHelper.ValidationResult(false, "exploration_definition(com.pelnono.database.entity.ExplorationDefinitionEntity).\n"
                            + " Expected:\n" + _infoExplorationDefinition + "\n"
                            + " Found:\n" + _existingExplorationDefinition);
                }
                // groups: 23 columns keyed by groups_id, with no indices.
                final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(23);
                _columnsGroups.put("groups_id", new TableInfo.Column("groups_id", "INTEGER", true, 1, null, 1));
                _columnsGroups.put("groups_active_deal_count", new TableInfo.Column("groups_active_deal_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_active_voucher_count", new TableInfo.Column("groups_active_voucher_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_comment_count", new TableInfo.Column("groups_comment_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_description", new TableInfo.Column("groups_description", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_description_without_line_breaks", new TableInfo.Column("groups_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_display_order", new TableInfo.Column("groups_display_order", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_flag", new TableInfo.Column("groups_flag", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_hero_banner_smartphone_url", new TableInfo.Column("groups_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_hero_banner_tablet_url", new TableInfo.Column("groups_hero_banner_tablet_url", "TEXT", false, 0, null, 1));
                // The name groupsicon_detail_url, with no separator after groups, is matched as it
                // stands against the live column.
                _columnsGroups.put("groupsicon_detail_url", new TableInfo.Column("groupsicon_detail_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groupsicon_list_url", new TableInfo.Column("groupsicon_list_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_default", new TableInfo.Column("groups_default", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_title", new TableInfo.Column("groups_title", "TEXT", true, 0, null, 1));
                _columnsGroups.put("groups_pepper_url", new TableInfo.Column("groups_pepper_url", "TEXT", false, 0, null, 1));
                _columnsGroups.put("groups_section_deals", new TableInfo.Column("groups_section_deals", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_section_discussions", new TableInfo.Column("groups_section_discussions", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_sync_date", new TableInfo.Column("groups_sync_date", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_count", new TableInfo.Column("groups_thread_count", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_deal", new TableInfo.Column("groups_thread_type_deal", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_deal_voucher", new TableInfo.Column("groups_thread_type_deal_voucher", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_discussion_feedback", new TableInfo.Column("groups_thread_type_discussion_feedback", "INTEGER", true, 0, null, 1));
                _columnsGroups.put("groups_thread_type_voucher", new TableInfo.Column("groups_thread_type_voucher", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
                final TableInfo _existingGroups = TableInfo.read(_db, "groups");
                if (!_infoGroups.equals(_existingGroups)) {
                    return new RoomOpenHelper.ValidationResult(false, "groups(com.pelnono.database"
                            + ".entity.GroupEntity).\n"
                            + " Expected:\n" + _infoGroups + "\n"
                            + " Found:\n" + _existingGroups);
                }
                // group_lists: a three-part key with group id at 1, list id at 2 and query at 3;
                // order sits outside the key.
                final HashMap<String, TableInfo.Column> _columnsGroupLists = new HashMap<String, TableInfo.Column>(4);
                _columnsGroupLists.put("group_lists_group_id", new TableInfo.Column("group_lists_group_id", "INTEGER", true, 1, null, 1));
                _columnsGroupLists.put("group_lists_list_id", new TableInfo.Column("group_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsGroupLists.put("group_lists_order", new TableInfo.Column("group_lists_order", "INTEGER", true, 0, null, 1));
                // Position 3: query is the last column of the key, even though order is put into
                // the map before it.
                _columnsGroupLists.put("group_lists_query", new TableInfo.Column("group_lists_query", "TEXT", true, 3, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroupLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroupLists = new HashSet<TableInfo.Index>(1);
                // Single-column index on group id, separate from the key.
                _indicesGroupLists.add(new TableInfo.Index("index_group_lists_group_lists_group_id", false, Arrays.asList("group_lists_group_id")));
                final TableInfo _infoGroupLists = new TableInfo("group_lists", _columnsGroupLists, _foreignKeysGroupLists, _indicesGroupLists);
                final TableInfo _existingGroupLists = TableInfo.read(_db, "group_lists");
                if (!_infoGroupLists.equals(_existingGroupLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "group_lists(com.pelnono.database"
                            + ".entity.GroupListEntity).\n"
                            + " Expected:\n" + _infoGroupLists + "\n"
                            + " Found:\n" + _existingGroupLists);
                }
                // keywords: five columns. keywords_hash is put in second but holds key position 1.
                final HashMap<String, TableInfo.Column> _columnsKeywords = new HashMap<String, TableInfo.Column>(5);
                _columnsKeywords.put("keywords_flag", new TableInfo.Column("keywords_flag", "INTEGER", true, 0, null, 1));
                _columnsKeywords.put("keywords_hash", new TableInfo.Column("keywords_hash", "TEXT", true, 1, null, 1));
                _columnsKeywords.put("keywords_instant_email", new TableInfo.Column("keywords_instant_email", "INTEGER", true, 0, null, 1));
                _columnsKeywords.put("keywords_label", new TableInfo.Column("keywords_label", "TEXT", true, 0, null, 1));
                _columnsKeywords.put("keywords_temperature", new TableInfo.Column("keywords_temperature", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeywords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeywords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKeywords = new TableInfo("keywords", _columnsKeywords, _foreignKeysKeywords, _indicesKeywords);
                final TableInfo _existingKeywords = TableInfo.read(_db, "keywords");
                if (!_infoKeywords.equals(_existingKeywords)) {
                    return new RoomOpenHelper.ValidationResult(false, "keywords(com.pelnono.database"
                            + ".entity.KeywordEntity).\n"
                            + " Expected:\n" + _infoKeywords + "\n"
                            + " Found:\n" + _existingKeywords);
                }
                // keyword_lists: list id is put in first yet holds key position 2; keyword hash
                // holds 1.
                final HashMap<String, TableInfo.Column> _columnsKeywordLists = new HashMap<String, TableInfo.Column>(3);
                _columnsKeywordLists.put("keyword_lists_list_id", new TableInfo.Column("keyword_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsKeywordLists.put("keyword_lists_keyword_hash", new TableInfo.Column("keyword_lists_keyword_hash", "TEXT", true, 1, null, 1));
                _columnsKeywordLists.put("keyword_lists_order", new TableInfo.Column("keyword_lists_order", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKeywordLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKeywordLists = new HashSet<TableInfo.Index>(1);
                // Index columns are list id then order.
                _indicesKeywordLists.add(new TableInfo.Index("index_keyword_lists_keyword_lists_list_id_keyword_lists_order", false, Arrays.asList("keyword_lists_list_id", "keyword_lists_order")));
                final TableInfo _infoKeywordLists = new TableInfo("keyword_lists", _columnsKeywordLists, _foreignKeysKeywordLists, _indicesKeywordLists);
                final TableInfo _existingKeywordLists = TableInfo.read(_db, "keyword_lists");
                if (!_infoKeywordLists.equals(_existingKeywordLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "keyword_lists(com.pelnono" +
                            ".database.entity.KeywordListEntity).\n"
                            + " Expected:\n" + _infoKeywordLists + "\n"
                            + " Found:\n" + _existingKeywordLists);
                }
                // list_banners: positions 1, 2 and 3 go to hash, list id and query, matching
                // PRIMARY KEY(list_banners_hash, list_banners_list_id, list_banners_query).
                final HashMap<String, TableInfo.Column> _columnsListBanners = new HashMap<String, TableInfo.Column>(8);
                _columnsListBanners.put("list_banners_list_id", new TableInfo.Column("list_banners_list_id", "TEXT", true, 2, null, 1));
                _columnsListBanners.put("list_banners_query", new TableInfo.Column("list_banners_query", "TEXT", true, 3, null, 1));
                _columnsListBanners.put("list_banners_position", new TableInfo.Column("list_banners_position", "INTEGER", true, 0, null, 1));
                _columnsListBanners.put("list_banners_hash", new TableInfo.Column("list_banners_hash", "TEXT", true, 1, null, 1));
                // The start and stop times are INTEGER with notNull false.
                _columnsListBanners.put("list_banners_start_time", new TableInfo.Column("list_banners_start_time", "INTEGER", false, 0, null, 1));
                _columnsListBanners.put("list_banners_stop_time", new TableInfo.Column("list_banners_stop_time", "INTEGER", false, 0, null, 1));
                _columnsListBanners.put("list_banners_analytics_identifier", new TableInfo.Column("list_banners_analytics_identifier", "TEXT", false, 0, null, 1));
                _columnsListBanners.put("list_banners_can_be_hidden", new TableInfo.Column("list_banners_can_be_hidden", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysListBanners = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesListBanners = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoListBanners = new TableInfo("list_banners", _columnsListBanners, _foreignKeysListBanners, _indicesListBanners);
                final TableInfo _existingListBanners = TableInfo.read(_db, "list_banners");
                if (!_infoListBanners.equals(_existingListBanners)) {
                    return new RoomOpenHelper.ValidationResult(false, "list_banners(com.pelnono" +
                            ".database.entity.ListBannerEntity).\n"
                            + " Expected:\n" + _infoListBanners + "\n"
                            + " Found:\n" + _existingListBanners);
                }
                // list_banners_metadata: a TEXT id at key position 1 plus two required integers.
                final HashMap<String, TableInfo.Column> _columnsListBannersMetadata = new HashMap<String, TableInfo.Column>(3);
                _columnsListBannersMetadata.put("list_banners_metadata_id", new TableInfo.Column("list_banners_metadata_id", "TEXT", true, 1, null, 1));
                _columnsListBannersMetadata.put("list_banners_metadata_hidden", new TableInfo.Column("list_banners_metadata_hidden", "INTEGER", true, 0, null, 1));
                _columnsListBannersMetadata.put("list_banners_metadata_insert_date", new TableInfo.Column("list_banners_metadata_insert_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysListBannersMetadata = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesListBannersMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoListBannersMetadata = new TableInfo("list_banners_metadata", _columnsListBannersMetadata, _foreignKeysListBannersMetadata, _indicesListBannersMetadata);
                final TableInfo _existingListBannersMetadata = TableInfo.read(_db, "list_banners_metadata");
                if (!_infoListBannersMetadata.equals(_existingListBannersMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "list_banners_metadata(com.pelnono.database.entity.ListBannerMetadataEntity).\n"
                            + " Expected:\n" + _infoListBannersMetadata + "\n"
                            + " Found:\n" + _existingListBannersMetadata);
                }
                // locations: six columns keyed by locations_id. Only the name has notNull false.
                final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(6);
                _columnsLocations.put("locations_id", new TableInfo.Column("locations_id", "INTEGER", true, 1, null, 1));
                _columnsLocations.put("locations_parent_id", new TableInfo.Column("locations_parent_id", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_children_count", new TableInfo.Column("locations_children_count", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_depth", new TableInfo.Column("locations_depth", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("locations_name", new TableInfo.Column("locations_name", "TEXT", false, 0, null, 1));
                _columnsLocations.put("locations_order", new TableInfo.Column("locations_order", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
                final TableInfo _existingLocations = TableInfo.read(_db, "locations");
                if (!_infoLocations.equals(_existingLocations)) {
                    return new RoomOpenHelper.ValidationResult(false, "locations(com.pelnono.database"
                            + ".entity.LocationEntity).\n"
                            + " Expected:\n" + _infoLocations + "\n"
                            + " Found:\n" + _existingLocations);
                }
                // merchants: 11 columns keyed by merchants_id. merchants_name is the only required
                // TEXT column.
                final HashMap<String, TableInfo.Column> _columnsMerchants = new HashMap<String, TableInfo.Column>(11);
                _columnsMerchants.put("merchants_id", new TableInfo.Column("merchants_id", "INTEGER", true, 1, null, 1));
                _columnsMerchants.put("merchants_description", new TableInfo.Column("merchants_description", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_description_without_line_breaks", new TableInfo.Column("merchants_description_without_line_breaks", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_external_url", new TableInfo.Column("merchants_external_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_hero_banner_smartphone_url", new TableInfo.Column("merchants_hero_banner_smartphone_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_hero_banner_tablet_url", new TableInfo.Column("merchants_hero_banner_tablet_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_icon_detail_uri", new TableInfo.Column("merchants_icon_detail_uri", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_icon_list_uri", new TableInfo.Column("merchants_icon_list_uri", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_name", new TableInfo.Column("merchants_name", "TEXT", true, 0, null, 1));
                _columnsMerchants.put("merchants_pepper_url", new TableInfo.Column("merchants_pepper_url", "TEXT", false, 0, null, 1));
                _columnsMerchants.put("merchants_url_name", new TableInfo.Column("merchants_url_name", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMerchants = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMerchants = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMerchants = new TableInfo("merchants", _columnsMerchants, _foreignKeysMerchants, _indicesMerchants);
                final TableInfo _existingMerchants = TableInfo.read(_db, "merchants");
                if (!_infoMerchants.equals(_existingMerchants)) {
                    return new RoomOpenHelper.ValidationResult(false, "merchants(com.pelnono.database"
                            + ".entity.MerchantEntity).\n"
                            + " Expected:\n" + _infoMerchants + "\n"
                            + " Found:\n" + _existingMerchants);
                }
                // merchant_lists: merchant id 1, list id 2, query 3, although list id is put into
                // the map first.
                final HashMap<String, TableInfo.Column> _columnsMerchantLists = new HashMap<String, TableInfo.Column>(4);
                _columnsMerchantLists.put("merchant_lists_list_id", new TableInfo.Column("merchant_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsMerchantLists.put("merchant_lists_merchant_id", new TableInfo.Column("merchant_lists_merchant_id", "INTEGER", true, 1, null, 1));
                _columnsMerchantLists.put("merchant_lists_order", new TableInfo.Column("merchant_lists_order", "INTEGER", true, 0, null, 1));
                _columnsMerchantLists.put("merchant_lists_query", new TableInfo.Column("merchant_lists_query", "TEXT", true, 3, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMerchantLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMerchantLists = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMerchantLists = new TableInfo("merchant_lists", _columnsMerchantLists, _foreignKeysMerchantLists, _indicesMerchantLists);
                final TableInfo _existingMerchantLists = TableInfo.read(_db, "merchant_lists");
                if (!_infoMerchantLists.equals(_existingMerchantLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "merchant_lists(com.pelnono" +
                            ".database.entity.MerchantListEntity).\n"
                            + " Expected:\n" + _infoMerchantLists + "\n"
                            + " Found:\n" + _existingMerchantLists);
                }
                // merchant_statistics: event id is put in first but holds key position 2; merchant
                // id holds 1.
                final HashMap<String, TableInfo.Column> _columnsMerchantStatistics = new HashMap<String, TableInfo.Column>(8);
                _columnsMerchantStatistics.put("merchant_statistics_event_id", new TableInfo.Column("merchant_statistics_event_id", "INTEGER", true, 2, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_merchant_id", new TableInfo.Column("merchant_statistics_merchant_id", "INTEGER", true, 1, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_deal_count", new TableInfo.Column("merchant_statistics_active_deal_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_thread_count", new TableInfo.Column("merchant_statistics_active_thread_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_active_voucher_count", new TableInfo.Column("merchant_statistics_active_voucher_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_deal_count", new TableInfo.Column("merchant_statistics_hot_deal_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_thread_count", new TableInfo.Column("merchant_statistics_hot_thread_count", "INTEGER", true, 0, null, 1));
                _columnsMerchantStatistics.put("merchant_statistics_hot_voucher_count", new TableInfo.Column("merchant_statistics_hot_voucher_count", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMerchantStatistics = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMerchantStatistics = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMerchantStatistics = new TableInfo("merchant_statistics", _columnsMerchantStatistics, _foreignKeysMerchantStatistics, _indicesMerchantStatistics);
                final TableInfo _existingMerchantStatistics = TableInfo.read(_db, "merchant_statistics");
                if (!_infoMerchantStatistics.equals(_existingMerchantStatistics)) {
                    return new RoomOpenHelper.ValidationResult(false, "merchant_statistics(com.pelnono.database.entity.MerchantStatisticEntity).\n"
                            + " Expected:\n" + _infoMerchantStatistics + "\n"
                            + " Found:\n" + _existingMerchantStatistics);
                }
                // messages: messages_id at key position 1 and messages_buffer_id at 2.
                final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(14);
                _columnsMessages.put("messages_id", new TableInfo.Column("messages_id", "INTEGER", true, 1, null, 1));
                _columnsMessages.put("messages_buffer_id", new TableInfo.Column("messages_buffer_id", "INTEGER", true, 2, null, 1));
                _columnsMessages.put("messages_conversation_id", new TableInfo.Column("messages_conversation_id", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_can_reply", new TableInfo.Column("messages_can_reply", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_conversation_name", new TableInfo.Column("messages_conversation_name", "TEXT", false, 0, null, 1));
                _columnsMessages.put("messages_error", new TableInfo.Column("messages_error", "TEXT", false, 0, null, 1));
                _columnsMessages.put("messages_flag", new TableInfo.Column("messages_flag", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_infraction", new TableInfo.Column("messages_infraction", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_read", new TableInfo.Column("messages_read", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_recipient", new TableInfo.Column("messages_recipient", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sender", new TableInfo.Column("messages_sender", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sender_connected_user", new TableInfo.Column("messages_sender_connected_user", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sent", new TableInfo.Column("messages_sent", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("messages_sync_date", new TableInfo.Column("messages_sync_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
                final TableInfo _existingMessages = TableInfo.read(_db, "messages");
                if (!_infoMessages.equals(_existingMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.pelnono.database"
                            + ".entity.MessageEntity).\n"
                            + " Expected:\n" + _infoMessages + "\n"
                            + " Found:\n" + _existingMessages);
                }
                // notification_payload: three required columns keyed by the TEXT id.
                final HashMap<String, TableInfo.Column> _columnsNotificationPayload = new HashMap<String, TableInfo.Column>(3);
                _columnsNotificationPayload.put("notification_payload_notification_payload_id", new TableInfo.Column("notification_payload_notification_payload_id", "TEXT", true, 1, null, 1));
                _columnsNotificationPayload.put("notification_payload_notification_payload", new TableInfo.Column("notification_payload_notification_payload", "TEXT", true, 0, null, 1));
                _columnsNotificationPayload.put("notification_payload_notification_payload_to_delete_flag", new TableInfo.Column("notification_payload_notification_payload_to_delete_flag", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationPayload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotificationPayload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotificationPayload = new TableInfo("notification_payload", _columnsNotificationPayload, _foreignKeysNotificationPayload, _indicesNotificationPayload);
                final TableInfo _existingNotificationPayload = TableInfo.read(_db, "notification_payload");
                if (!_infoNotificationPayload.equals(_existingNotificationPayload)) {
                    return new RoomOpenHelper.ValidationResult(false, "notification_payload(com.pelnono.database.entity.NotificationPayloadEntity).\n"
                            + " Expected:\n" + _infoNotificationPayload + "\n"
                            + " Found:\n" + _existingNotificationPayload);
                }
                // ocular_on_click_event: three required TEXT columns keyed by hash.
                final HashMap<String, TableInfo.Column> _columnsOcularOnClickEvent = new HashMap<String, TableInfo.Column>(3);
                _columnsOcularOnClickEvent.put("ocular_on_click_event_hash", new TableInfo.Column("ocular_on_click_event_hash", "TEXT", true, 1, null, 1));
                _columnsOcularOnClickEvent.put("ocular_on_click_event_event_name", new TableInfo.Column("ocular_on_click_event_event_name", "TEXT", true, 0, null, 1));
                _columnsOcularOnClickEvent.put("ocular_on_click_event_event_data", new TableInfo.Column("ocular_on_click_event_event_data", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOcularOnClickEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOcularOnClickEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOcularOnClickEvent = new TableInfo("ocular_on_click_event", _columnsOcularOnClickEvent, _foreignKeysOcularOnClickEvent, _indicesOcularOnClickEvent);
                final TableInfo _existingOcularOnClickEvent = TableInfo.read(_db, "ocular_on_click_event");
                if (!_infoOcularOnClickEvent.equals(_existingOcularOnClickEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "ocular_on_click_event(com.pelnono.database.entity.OcularOnClickEventEntity).\n"
                            + " Expected:\n" + _infoOcularOnClickEvent + "\n"
                            + " Found:\n" + _existingOcularOnClickEvent);
                }
                // pinned_threads: thread id 1, list id 2, query 3. The other four columns are
                // required but sit outside the key.
                final HashMap<String, TableInfo.Column> _columnsPinnedThreads = new HashMap<String, TableInfo.Column>(7);
                _columnsPinnedThreads.put("pinned_threads_list_id", new TableInfo.Column("pinned_threads_list_id", "TEXT", true, 2, null, 1));
                _columnsPinnedThreads.put("pinned_threads_thread_id", new TableInfo.Column("pinned_threads_thread_id", "INTEGER", true, 1, null, 1));
                _columnsPinnedThreads.put("pinned_threads_background_color", new TableInfo.Column("pinned_threads_background_color", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_foreground_color", new TableInfo.Column("pinned_threads_foreground_color", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_position", new TableInfo.Column("pinned_threads_position", "INTEGER", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_title", new TableInfo.Column("pinned_threads_title", "TEXT", true, 0, null, 1));
                _columnsPinnedThreads.put("pinned_threads_query", new TableInfo.Column("pinned_threads_query", "TEXT", true, 3, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedThreads = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPinnedThreads = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPinnedThreads = new TableInfo("pinned_threads", _columnsPinnedThreads, _foreignKeysPinnedThreads, _indicesPinnedThreads);
                final TableInfo _existingPinnedThreads = TableInfo.read(_db, "pinned_threads");
                if (!_infoPinnedThreads.equals(_existingPinnedThreads)) {
                    return new RoomOpenHelper.ValidationResult(false, "pinned_threads(com.pelnono" +
                            ".database.entity.PinnedThreadEntity).\n"
                            + " Expected:\n" + _infoPinnedThreads + "\n"
                            + " Found:\n" + _existingPinnedThreads);
                }
                // pinned_threads_metadata: thread id at key position 1 and a required hidden flag.
                final HashMap<String, TableInfo.Column> _columnsPinnedThreadsMetadata = new HashMap<String, TableInfo.Column>(2);
                _columnsPinnedThreadsMetadata.put("pinned_threads_metadata_thread_id", new TableInfo.Column("pinned_threads_metadata_thread_id", "INTEGER", true, 1, null, 1));
                _columnsPinnedThreadsMetadata.put("pinned_threads_metadata_hidden", new TableInfo.Column("pinned_threads_metadata_hidden", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedThreadsMetadata = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPinnedThreadsMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPinnedThreadsMetadata = new TableInfo("pinned_threads_metadata", _columnsPinnedThreadsMetadata, _foreignKeysPinnedThreadsMetadata, _indicesPinnedThreadsMetadata);
                final TableInfo _existingPinnedThreadsMetadata = TableInfo.read(_db, "pinned_threads_metadata");
                if (!_infoPinnedThreadsMetadata.equals(_existingPinnedThreadsMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "pinned_threads_metadata(com.pelnono.database.entity.PinnedThreadMetadataEntity).\n"
                            + " Expected:\n" + _infoPinnedThreadsMetadata + "\n"
                            + " Found:\n" + _existingPinnedThreadsMetadata);
                }
                // rich_content: object id 1 and object type 2 form the key; content and tags info
                // are nullable.
                final HashMap<String, TableInfo.Column> _columnsRichContent = new HashMap<String, TableInfo.Column>(4);
                _columnsRichContent.put("rich_content_object_id", new TableInfo.Column("rich_content_object_id", "INTEGER", true, 1, null, 1));
                _columnsRichContent.put("rich_content_content", new TableInfo.Column("rich_content_content", "TEXT", false, 0, null, 1));
                _columnsRichContent.put("rich_content_object_type", new TableInfo.Column("rich_content_object_type", "INTEGER", true, 2, null, 1));
                _columnsRichContent.put("rich_content_tags_info", new TableInfo.Column("rich_content_tags_info", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRichContent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRichContent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRichContent = new TableInfo("rich_content", _columnsRichContent, _foreignKeysRichContent, _indicesRichContent);
                final TableInfo _existingRichContent = TableInfo.read(_db, "rich_content");
                if (!_infoRichContent.equals(_existingRichContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "rich_content(com.pelnono" +
                            ".database.entity.RichContentEntity).\n"
                            + " Expected:\n" + _infoRichContent + "\n"
                            + " Found:\n" + _existingRichContent);
                }
                // search_history_item: five columns keyed by the TEXT id.
                final HashMap<String, TableInfo.Column> _columnsSearchHistoryItem = new HashMap<String, TableInfo.Column>(5);
                _columnsSearchHistoryItem.put("search_history_item_id", new TableInfo.Column("search_history_item_id", "TEXT", true, 1, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_date_in_millis", new TableInfo.Column("search_history_item_date_in_millis", "INTEGER", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_display_hash", new TableInfo.Column("search_history_item_display_hash", "TEXT", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_destination_hash", new TableInfo.Column("search_history_item_destination_hash", "TEXT", true, 0, null, 1));
                _columnsSearchHistoryItem.put("search_history_item_on_click_analytics_event", new TableInfo.Column("search_history_item_on_click_analytics_event", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistoryItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchHistoryItem = new TableInfo("search_history_item", _columnsSearchHistoryItem, _foreignKeysSearchHistoryItem, _indicesSearchHistoryItem);
                final TableInfo _existingSearchHistoryItem = TableInfo.read(_db, "search_history_item");
                if (!_infoSearchHistoryItem.equals(_existingSearchHistoryItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history_item(com.pelnono.database.entity.SearchHistoryItemEntity).\n"
                            + " Expected:\n" + _infoSearchHistoryItem + "\n"
                            + " Found:\n" + _existingSearchHistoryItem);
                }
                // search_display: keyed by hash, with four of its five columns required.
                final HashMap<String, TableInfo.Column> _columnsSearchDisplay = new HashMap<String, TableInfo.Column>(5);
                _columnsSearchDisplay.put("search_display_hash", new TableInfo.Column("search_display_hash", "TEXT", true, 1, null, 1));
                _columnsSearchDisplay.put("search_display_title", new TableInfo.Column("search_display_title", "TEXT", true, 0, null, 1));
                _columnsSearchDisplay.put("search_display_image_url", new TableInfo.Column("search_display_image_url", "TEXT", false, 0, null, 1));
                _columnsSearchDisplay.put("search_display_template", new TableInfo.Column("search_display_template", "TEXT", true, 0, null, 1));
                _columnsSearchDisplay.put("search_display_image_placeholder_type", new TableInfo.Column("search_display_image_placeholder_type", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchDisplay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchDisplay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchDisplay = new TableInfo("search_display", _columnsSearchDisplay, _foreignKeysSearchDisplay, _indicesSearchDisplay);
                final TableInfo _existingSearchDisplay = TableInfo.read(_db, "search_display");
                if (!_infoSearchDisplay.equals(_existingSearchDisplay)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_display(com.pelnono.database.entity.SearchDisplayEntity).\n"
                            + " Expected:\n" + _infoSearchDisplay + "\n"
                            + " Found:\n" + _existingSearchDisplay);
                }
                // search_list: criteria hash 1, section id 2.
                final HashMap<String, TableInfo.Column> _columnsSearchList = new HashMap<String, TableInfo.Column>(4);
                _columnsSearchList.put("search_list_criteria_hash", new TableInfo.Column("search_list_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsSearchList.put("search_list_section_id", new TableInfo.Column("search_list_section_id", "TEXT", true, 2, null, 1));
                _columnsSearchList.put("search_list_order", new TableInfo.Column("search_list_order", "INTEGER", true, 0, null, 1));
                _columnsSearchList.put("search_list_sync_date", new TableInfo.Column("search_list_sync_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchList = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchList = new TableInfo("search_list", _columnsSearchList, _foreignKeysSearchList, _indicesSearchList);
                final TableInfo _existingSearchList = TableInfo.read(_db, "search_list");
                if (!_infoSearchList.equals(_existingSearchList)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_list(com.pelnono.database.entity.SearchListEntity).\n"
                            + " Expected:\n" + _infoSearchList + "\n"
                            + " Found:\n" + _existingSearchList);
                }
                // search_section_and_section_items_join: criteria hash 1, section id 2, section
                // item id 3.
                final HashMap<String, TableInfo.Column> _columnsSearchSectionAndSectionItemsJoin = new HashMap<String, TableInfo.Column>(5);
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_criteria_hash", new TableInfo.Column("search_section_and_section_items_join_criteria_hash", "TEXT", true, 1, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_id", new TableInfo.Column("search_section_and_section_items_join_section_id", "TEXT", true, 2, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_item_id", new TableInfo.Column("search_section_and_section_items_join_section_item_id", "TEXT", true, 3, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_order", new TableInfo.Column("search_section_and_section_items_join_order", "INTEGER", true, 0, null, 1));
                _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_sync_date", new TableInfo.Column("search_section_and_section_items_join_sync_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSectionAndSectionItemsJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchSectionAndSectionItemsJoin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchSectionAndSectionItemsJoin = new TableInfo("search_section_and_section_items_join", _columnsSearchSectionAndSectionItemsJoin, _foreignKeysSearchSectionAndSectionItemsJoin, _indicesSearchSectionAndSectionItemsJoin);
                final TableInfo _existingSearchSectionAndSectionItemsJoin = TableInfo.read(_db, "search_section_and_section_items_join");
                if (!_infoSearchSectionAndSectionItemsJoin.equals(_existingSearchSectionAndSectionItemsJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_section_and_section_items_join(com.pelnono.database.entity.SearchSectionAndSectionItemJoinEntity).\n"
                            + " Expected:\n" + _infoSearchSectionAndSectionItemsJoin + "\n"
                            + " Found:\n" + _existingSearchSectionAndSectionItemsJoin);
                }
                // search_section: three required TEXT columns keyed by id.
                final HashMap<String, TableInfo.Column> _columnsSearchSection = new HashMap<String, TableInfo.Column>(3);
                _columnsSearchSection.put("search_section_id", new TableInfo.Column("search_section_id", "TEXT", true, 1, null, 1));
                _columnsSearchSection.put("search_section_title", new TableInfo.Column("search_section_title", "TEXT", true, 0, null, 1));
                _columnsSearchSection.put("search_section_analytics_id", new TableInfo.Column("search_section_analytics_id", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSection = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchSection = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchSection = new TableInfo("search_section", _columnsSearchSection, _foreignKeysSearchSection, _indicesSearchSection);
                final TableInfo _existingSearchSection = TableInfo.read(_db, "search_section");
                if (!_infoSearchSection.equals(_existingSearchSection)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_section(com.pelnono" +
                            ".database.entity.SearchSectionEntity).\n"
                            + " Expected:\n" + _infoSearchSection + "\n"
                            + " Found:\n" + _existingSearchSection);
                }
                // search_section_item: keyed by id; the analytics event has notNull false.
                final HashMap<String, TableInfo.Column> _columnsSearchSectionItem = new HashMap<String, TableInfo.Column>(4);
                _columnsSearchSectionItem.put("search_section_item_id", new TableInfo.Column("search_section_item_id", "TEXT", true, 1, null, 1));
                _columnsSearchSectionItem.put("search_section_item_display_hash", new TableInfo.Column("search_section_item_display_hash", "TEXT", true, 0, null, 1));
                _columnsSearchSectionItem.put("search_section_item_destination_hash", new TableInfo.Column("search_section_item_destination_hash", "TEXT", true, 0, null, 1));
                _columnsSearchSectionItem.put("search_section_item_on_click_analytics_event", new TableInfo.Column("search_section_item_on_click_analytics_event", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSectionItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchSectionItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchSectionItem = new TableInfo("search_section_item", _columnsSearchSectionItem, _foreignKeysSearchSectionItem, _indicesSearchSectionItem);
                final TableInfo _existingSearchSectionItem = TableInfo.read(_db, "search_section_item");
                if (!_infoSearchSectionItem.equals(_existingSearchSectionItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_section_item(com.pelnono.database.entity.SearchSectionItemEntity).\n"
                            + " Expected:\n" + _infoSearchSectionItem + "\n"
                            + " Found:\n" + _existingSearchSectionItem);
                }
                // smileys: seven columns. smileys_name carries key position 1 although three other
                // columns are put in before it.
                final HashMap<String, TableInfo.Column> _columnsSmileys = new HashMap<String, TableInfo.Column>(7);
                _columnsSmileys.put("smileys_available_in_editor", new TableInfo.Column("smileys_available_in_editor", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_file", new TableInfo.Column("smileys_file", "TEXT", false, 0, null, 1));
                _columnsSmileys.put("smileys_last_updated_at", new TableInfo.Column("smileys_last_updated_at", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_name", new TableInfo.Column("smileys_name", "TEXT", true, 1, null, 1));
                _columnsSmileys.put("smileys_order", new TableInfo.Column("smileys_order", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_resources_identifier", new TableInfo.Column("smileys_resources_identifier", "INTEGER", true, 0, null, 1));
                _columnsSmileys.put("smileys_text", new TableInfo.Column("smileys_text", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSmileys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSmileys = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSmileys = new TableInfo("smileys", _columnsSmileys, _foreignKeysSmileys, _indicesSmileys);
                final TableInfo _existingSmileys = TableInfo.read(_db, "smileys");
                if (!_infoSmileys.equals(_existingSmileys)) {
                    return new RoomOpenHelper.ValidationResult(false, "smileys(com.pelnono.database"
                            + ".entity.SmileyEntity).\n"
                            + " Expected:\n" + _infoSmileys + "\n"
                            + " Found:\n" + _existingSmileys);
                }
                // subscribed_keywords: subscribed_keywords_id has position 0 and is therefore
                // outside the key; the hash at position 1 is the key.
                final HashMap<String, TableInfo.Column> _columnsSubscribedKeywords = new HashMap<String, TableInfo.Column>(5);
                _columnsSubscribedKeywords.put("subscribed_keywords_id", new TableInfo.Column("subscribed_keywords_id", "INTEGER", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_hash", new TableInfo.Column("subscribed_keywords_hash", "TEXT", true, 1, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_instant_email", new TableInfo.Column("subscribed_keywords_instant_email", "INTEGER", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_label", new TableInfo.Column("subscribed_keywords_label", "TEXT", true, 0, null, 1));
                _columnsSubscribedKeywords.put("subscribed_keywords_temperature", new TableInfo.Column("subscribed_keywords_temperature", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribedKeywords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSubscribedKeywords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSubscribedKeywords = new TableInfo("subscribed_keywords", _columnsSubscribedKeywords, _foreignKeysSubscribedKeywords, _indicesSubscribedKeywords);
                final TableInfo _existingSubscribedKeywords = TableInfo.read(_db, "subscribed_keywords");
                if (!_infoSubscribedKeywords.equals(_existingSubscribedKeywords)) {
                    return new RoomOpenHelper.ValidationResult(false, "subscribed_keywords(com.pelnono.database.entity.SubscribedKeywordEntity).\n"
                            + " Expected:\n" + _infoSubscribedKeywords + "\n"
                            + " Found:\n" + _existingSubscribedKeywords);
                }
                // threads: 57 columns, the largest map in this method, plus two indices.
                final HashMap<String, TableInfo.Column> _columnsThreads = new HashMap<String, TableInfo.Column>(57);
                _columnsThreads.put("threads_id", new TableInfo.Column("threads_id", "INTEGER", true, 1, null, 1));
                // _main_group_id is compared under this exact name.
                _columnsThreads.put("_main_group_id", new TableInfo.Column("_main_group_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_merchant_id", new TableInfo.Column("threads_merchant_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_type_group_id", new TableInfo.Column("threads_type_group_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_type", new TableInfo.Column("threads_type", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_user_id", new TableInfo.Column("threads_user_id", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_shipping_free", new TableInfo.Column("threads_is_shipping_free", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_can_vote", new TableInfo.Column("threads_can_vote", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_clearance", new TableInfo.Column("threads_clearance", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_code", new TableInfo.Column("threads_code", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_comment_count", new TableInfo.Column("threads_comment_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_deal_uri", new TableInfo.Column("threads_deal_uri", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_discount", new TableInfo.Column("threads_discount", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_display_price_as_free", new TableInfo.Column("threads_display_price_as_free", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_display_update_pending", new TableInfo.Column("threads_display_update_pending", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_editable", new TableInfo.Column("threads_editable", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_event_count", new TableInfo.Column("threads_event_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_expiration_date", new TableInfo.Column("threads_expiration_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_expired", new TableInfo.Column("threads_expired", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_featured", new TableInfo.Column("threads_featured", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_feed_item_date", new TableInfo.Column("threads_feed_item_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_flaggable", new TableInfo.Column("threads_flaggable", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_group_count", new TableInfo.Column("threads_group_count", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_has_suggested_keywords", new TableInfo.Column("threads_has_suggested_keywords", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_has_suggestion_cards", new TableInfo.Column("threads_has_suggestion_cards", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_hot_date", new TableInfo.Column("threads_hot_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_icon_detail_url", new TableInfo.Column("threads_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_icon_list_url", new TableInfo.Column("threads_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_is_free_shipping_voucher", new TableInfo.Column("threads_is_free_shipping_voucher", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_hot", new TableInfo.Column("threads_is_hot", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_nsfw", new TableInfo.Column("threads_is_nsfw", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_super_hot", new TableInfo.Column("threads_is_super_hot", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_is_trending", new TableInfo.Column("threads_is_trending", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_last_commented", new TableInfo.Column("threads_last_commented", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_link_uri", new TableInfo.Column("threads_link_uri", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_local", new TableInfo.Column("threads_local", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_next_best_price", new TableInfo.Column("threads_next_best_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_origin", new TableInfo.Column("threads_origin", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_percentage_off", new TableInfo.Column("threads_percentage_off", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_previous_vote", new TableInfo.Column("threads_previous_vote", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_price", new TableInfo.Column("threads_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_price_discount", new TableInfo.Column("threads_price_discount", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_price_off", new TableInfo.Column("threads_price_off", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_saved", new TableInfo.Column("threads_saved", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_saved_at", new TableInfo.Column("threads_saved_at", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_shipping_price", new TableInfo.Column("threads_shipping_price", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_show_bumped_status", new TableInfo.Column("threads_show_bumped_status", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_start_date", new TableInfo.Column("threads_start_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_status", new TableInfo.Column("threads_status", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_submitted", new TableInfo.Column("threads_submitted", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_sync_date", new TableInfo.Column("threads_sync_date", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_temperature_level", new TableInfo.Column("threads_temperature_level", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_temperature_rating", new TableInfo.Column("threads_temperature_rating", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_title", new TableInfo.Column("threads_title", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_tracking_pixel_url", new TableInfo.Column("threads_tracking_pixel_url", "TEXT", false, 0, null, 1));
                _columnsThreads.put("threads_updated", new TableInfo.Column("threads_updated", "INTEGER", true, 0, null, 1));
                _columnsThreads.put("threads_visit_uri", new TableInfo.Column("threads_visit_uri", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreads = new HashSet<TableInfo.ForeignKey>(0);
                // Capacity 2, for the merchant id and user id indices.
                final HashSet<TableInfo.Index> _indicesThreads = new HashSet<TableInfo.Index>(2);
                _indicesThreads.add(new TableInfo.Index("index_threads_threads_merchant_id", false, Arrays.asList("threads_merchant_id")));
                _indicesThreads.add(new TableInfo.Index("index_threads_threads_user_id", false, Arrays.asList("threads_user_id")));
                final TableInfo _infoThreads = new TableInfo("threads", _columnsThreads, _foreignKeysThreads, _indicesThreads);
                final TableInfo _existingThreads = TableInfo.read(_db, "threads");
                if (!_infoThreads.equals(_existingThreads)) {
                    return new RoomOpenHelper.ValidationResult(false, "threads(com.pelnono.database"
                            + ".entity.ThreadEntity).\n"
                            + " Expected:\n" + _infoThreads + "\n"
                            + " Found:\n" + _existingThreads);
                }
                // thread_events: event id is put in first with key position 2; thread id holds 1.
                final HashMap<String, TableInfo.Column> _columnsThreadEvents = new HashMap<String, TableInfo.Column>(2);
                _columnsThreadEvents.put("thread_events_event_id", new TableInfo.Column("thread_events_event_id", "INTEGER", true, 2, null, 1));
                _columnsThreadEvents.put("thread_events_thread_id", new TableInfo.Column("thread_events_thread_id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreadEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThreadEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadEvents = new TableInfo("thread_events", _columnsThreadEvents, _foreignKeysThreadEvents, _indicesThreadEvents);
                final TableInfo _existingThreadEvents = TableInfo.read(_db, "thread_events");
                if (!_infoThreadEvents.equals(_existingThreadEvents)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_events(com.pelnono.database.entity.ThreadEventEntity).\n"
                            + " Expected:\n" + _infoThreadEvents + "\n"
                            + " Found:\n" + _existingThreadEvents);
                }
                // thread_gaps: thread id 1, list id 2, query 3. Order sits outside the key but is
                // the last column of the index.
                final HashMap<String, TableInfo.Column> _columnsThreadGaps = new HashMap<String, TableInfo.Column>(4);
                _columnsThreadGaps.put("thread_gaps_list_id", new TableInfo.Column("thread_gaps_list_id", "TEXT", true, 2, null, 1));
                _columnsThreadGaps.put("thread_gaps_thread_id", new TableInfo.Column("thread_gaps_thread_id", "INTEGER", true, 1, null, 1));
                _columnsThreadGaps.put("thread_gaps_order", new TableInfo.Column("thread_gaps_order", "INTEGER", true, 0, null, 1));
                _columnsThreadGaps.put("thread_gaps_query", new TableInfo.Column("thread_gaps_query", "TEXT", true, 3, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreadGaps = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThreadGaps = new HashSet<TableInfo.Index>(1);
                // Index columns list id, query, order.
                _indicesThreadGaps.add(new TableInfo.Index("index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order", false, Arrays.asList("thread_gaps_list_id", "thread_gaps_query", "thread_gaps_order")));
                final TableInfo _infoThreadGaps = new TableInfo("thread_gaps", _columnsThreadGaps, _foreignKeysThreadGaps, _indicesThreadGaps);
                final TableInfo _existingThreadGaps = TableInfo.read(_db, "thread_gaps");
                if (!_infoThreadGaps.equals(_existingThreadGaps)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_gaps(com.pelnono.database"
                            + ".entity.ThreadGapEntity).\n"
                            + " Expected:\n" + _infoThreadGaps + "\n"
                            + " Found:\n" + _existingThreadGaps);
                }
                // thread_lists: key positions thread id 1, list id 2, query 3; flags and order sit
                // outside the key.
                final HashMap<String, TableInfo.Column> _columnsThreadLists = new HashMap<String, TableInfo.Column>(5);
                _columnsThreadLists.put("thread_lists_list_id", new TableInfo.Column("thread_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsThreadLists.put("thread_lists_thread_id", new TableInfo.Column("thread_lists_thread_id", "INTEGER", true, 1, null, 1));
                _columnsThreadLists.put("thread_lists_flags", new TableInfo.Column("thread_lists_flags", "INTEGER", true, 0, null, 1));
                _columnsThreadLists.put("thread_lists_order", new TableInfo.Column("thread_lists_order", "INTEGER", true, 0, null, 1));
                _columnsThreadLists.put("thread_lists_query", new TableInfo.Column("thread_lists_query", "TEXT", true, 3, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreadLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThreadLists = new HashSet<TableInfo.Index>(1);
                // Same column order as the thread_gaps index.
                _indicesThreadLists.add(new TableInfo.Index("index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order", false, Arrays.asList("thread_lists_list_id", "thread_lists_query", "thread_lists_order")));
                final TableInfo _infoThreadLists = new TableInfo("thread_lists", _columnsThreadLists, _foreignKeysThreadLists, _indicesThreadLists);
                final TableInfo _existingThreadLists = TableInfo.read(_db, "thread_lists");
                if (!_infoThreadLists.equals(_existingThreadLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_lists(com.pelnono" +
                            ".database.entity.ThreadListEntity).\n"
                            + " Expected:\n" + _infoThreadLists + "\n"
                            + " Found:\n" + _existingThreadLists);
                }
                // thread_groups: group id is put in first at position 2, thread id at 1.
                final HashMap<String, TableInfo.Column> _columnsThreadGroups = new HashMap<String, TableInfo.Column>(2);
                _columnsThreadGroups.put("thread_groups_group_id", new TableInfo.Column("thread_groups_group_id", "INTEGER", true, 2, null, 1));
                _columnsThreadGroups.put("thread_groups_thread_id", new TableInfo.Column("thread_groups_thread_id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreadGroups = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThreadGroups = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadGroups = new TableInfo("thread_groups", _columnsThreadGroups, _foreignKeysThreadGroups, _indicesThreadGroups);
                final TableInfo _existingThreadGroups = TableInfo.read(_db, "thread_groups");
                if (!_infoThreadGroups.equals(_existingThreadGroups)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_groups(com.pelnono" +
                            ".database.entity.ThreadGroupEntity).\n"
                            + " Expected:\n" + _infoThreadGroups + "\n"
                            + " Found:\n" + _existingThreadGroups);
                }
                // thread_locations: location id at position 2, thread id at position 1.
                final HashMap<String, TableInfo.Column> _columnsThreadLocations = new HashMap<String, TableInfo.Column>(2);
                _columnsThreadLocations.put("thread_locations_location_id", new TableInfo.Column("thread_locations_location_id", "INTEGER", true, 2, null, 1));
                _columnsThreadLocations.put("thread_locations_thread_id", new TableInfo.Column("thread_locations_thread_id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreadLocations = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThreadLocations = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadLocations = new TableInfo("thread_locations", _columnsThreadLocations, _foreignKeysThreadLocations, _indicesThreadLocations);
                final TableInfo _existingThreadLocations = TableInfo.read(_db, "thread_locations");
                if (!_infoThreadLocations.equals(_existingThreadLocations)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_locations(com.pelnono" +
                            ".database.entity.ThreadLocationEntity).\n"
                            + " Expected:\n" + _infoThreadLocations + "\n"
                            + " Found:\n" + _existingThreadLocations);
                }
                // thread_metadata: 24 columns keyed by thread_metadata_id.
                final HashMap<String, TableInfo.Column> _columnsThreadMetadata = new HashMap<String, TableInfo.Column>(24);
                _columnsThreadMetadata.put("thread_metadata_id", new TableInfo.Column("thread_metadata_id", "INTEGER", true, 1, null, 1));
                _columnsThreadMetadata.put("thread_metadata_additional_info_count", new TableInfo.Column("thread_metadata_additional_info_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_add_info", new TableInfo.Column("thread_metadata_can_add_info", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_add_update", new TableInfo.Column("thread_metadata_can_add_update", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_duplicate", new TableInfo.Column("thread_metadata_can_report_duplicate", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_expired", new TableInfo.Column("thread_metadata_can_report_expired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_other", new TableInfo.Column("thread_metadata_can_report_other", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_spam", new TableInfo.Column("thread_metadata_can_report_spam", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_report_unexpired", new TableInfo.Column("thread_metadata_can_report_unexpired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_can_toggle_expiry", new TableInfo.Column("thread_metadata_can_toggle_expiry", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_dispatched_from", new TableInfo.Column("thread_metadata_dispatched_from", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_is_locked", new TableInfo.Column("thread_metadata_is_locked", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_location_display", new TableInfo.Column("thread_metadata_location_display", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_location_ids", new TableInfo.Column("thread_metadata_location_ids", "TEXT", false, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_locations_count", new TableInfo.Column("thread_metadata_locations_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_duplicate", new TableInfo.Column("thread_metadata_reported_duplicate", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_expired", new TableInfo.Column("thread_metadata_reported_expired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_other", new TableInfo.Column("thread_metadata_reported_other", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_spam", new TableInfo.Column("thread_metadata_reported_spam", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_reported_unexpired", new TableInfo.Column("thread_metadata_reported_unexpired", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_subscribable", new TableInfo.Column("thread_metadata_subscribable", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_subscribed", new TableInfo.Column("thread_metadata_subscribed", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_top_comment_count", new TableInfo.Column("thread_metadata_top_comment_count", "INTEGER", true, 0, null, 1));
                _columnsThreadMetadata.put("thread_metadata_update_count", new TableInfo.Column("thread_metadata_update_count", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreadMetadata = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThreadMetadata = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadMetadata = new TableInfo("thread_metadata", _columnsThreadMetadata, _foreignKeysThreadMetadata, _indicesThreadMetadata);
                final TableInfo _existingThreadMetadata = TableInfo.read(_db, "thread_metadata");
                if (!_infoThreadMetadata.equals(_existingThreadMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_metadata(com.pelnono.database.entity.ThreadMetadataEntity).\n"
                            + " Expected:\n" + _infoThreadMetadata + "\n"
                            + " Found:\n" + _existingThreadMetadata);
                }
                // thread_suggestions: suggestion id 1, thread id 2; the display thread id sits
                // outside the key.
                final HashMap<String, TableInfo.Column> _columnsThreadSuggestions = new HashMap<String, TableInfo.Column>(10);
                _columnsThreadSuggestions.put("thread_suggestions_id", new TableInfo.Column("thread_suggestions_id", "INTEGER", true, 1, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_thread_id", new TableInfo.Column("thread_suggestions_display_thread_id", "INTEGER", true, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_thread_id", new TableInfo.Column("thread_suggestions_thread_id", "INTEGER", true, 2, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_destination_hash", new TableInfo.Column("thread_suggestions_destination_hash", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_order", new TableInfo.Column("thread_suggestions_display_order", "INTEGER", true, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_display_type", new TableInfo.Column("thread_suggestions_display_type", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_image_url", new TableInfo.Column("thread_suggestions_image_url", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_line1", new TableInfo.Column("thread_suggestions_line1", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_line2", new TableInfo.Column("thread_suggestions_line2", "TEXT", false, 0, null, 1));
                _columnsThreadSuggestions.put("thread_suggestions_sync_date", new TableInfo.Column("thread_suggestions_sync_date", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysThreadSuggestions = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesThreadSuggestions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoThreadSuggestions = new TableInfo("thread_suggestions", _columnsThreadSuggestions, _foreignKeysThreadSuggestions, _indicesThreadSuggestions);
                final TableInfo _existingThreadSuggestions = TableInfo.read(_db, "thread_suggestions");
                if (!_infoThreadSuggestions.equals(_existingThreadSuggestions)) {
                    return new RoomOpenHelper.ValidationResult(false, "thread_suggestions(com.pelnono.database.entity.ThreadSuggestionEntity).\n"
                            + " Expected:\n" + _infoThreadSuggestions + "\n"
                            + " Found:\n" + _existingThreadSuggestions);
                }
                // top_display: four columns keyed by hash.
                final HashMap<String, TableInfo.Column> _columnsTopDisplay = new HashMap<String, TableInfo.Column>(4);
                _columnsTopDisplay.put("top_display_hash", new TableInfo.Column("top_display_hash", "TEXT", true, 1, null, 1));
                _columnsTopDisplay.put("top_display_title", new TableInfo.Column("top_display_title", "TEXT", true, 0, null, 1));
                _columnsTopDisplay.put("top_display_image_url", new TableInfo.Column("top_display_image_url", "TEXT", false, 0, null, 1));
                _columnsTopDisplay.put("top_display_template", new TableInfo.Column("top_display_template", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTopDisplay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTopDisplay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTopDisplay = new TableInfo("top_display", _columnsTopDisplay, _foreignKeysTopDisplay, _indicesTopDisplay);
                final TableInfo _existingTopDisplay = TableInfo.read(_db, "top_display");
                if (!_infoTopDisplay.equals(_existingTopDisplay)) {
                    return new RoomOpenHelper.ValidationResult(false, "top_display(com.pelnono" +
                            ".database.entity.TopDisplayEntity).\n"
                            + " Expected:\n" + _infoTopDisplay + "\n"
                            + " Found:\n" + _existingTopDisplay);
                }
                // updates: eight columns keyed by updates_id; the status is TEXT with notNull
                // true.
                final HashMap<String, TableInfo.Column> _columnsUpdates = new HashMap<String, TableInfo.Column>(8);
                _columnsUpdates.put("updates_id", new TableInfo.Column("updates_id", "INTEGER", true, 1, null, 1));
                _columnsUpdates.put("updates_thread_id", new TableInfo.Column("updates_thread_id", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_can_edit", new TableInfo.Column("updates_can_edit", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_created", new TableInfo.Column("updates_created", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_priority_update", new TableInfo.Column("updates_priority_update", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_status", new TableInfo.Column("updates_status", "TEXT", true, 0, null, 1));
                _columnsUpdates.put("updates_top_update", new TableInfo.Column("updates_top_update", "INTEGER", true, 0, null, 1));
                _columnsUpdates.put("updates_updated", new TableInfo.Column("updates_updated", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUpdates = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUpdates = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUpdates = new TableInfo("updates", _columnsUpdates, _foreignKeysUpdates, _indicesUpdates);
                final TableInfo _existingUpdates = TableInfo.read(_db, "updates");
                if (!_infoUpdates.equals(_existingUpdates)) {
                    return new RoomOpenHelper.ValidationResult(false, "updates(com.pelnono.database"
                            + ".entity.UpdateEntity).\n"
                            + " Expected:\n" + _infoUpdates + "\n"
                            + " Found:\n" + _existingUpdates);
                }
                // users: 26 columns keyed by users_id.
                final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(26);
                _columnsUsers.put("users_id", new TableInfo.Column("users_id", "INTEGER", true, 1, null, 1));
                _columnsUsers.put("users_best_badge", new TableInfo.Column("users_best_badge", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_active_thread_count", new TableInfo.Column("users_active_thread_count", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_can_ignore", new TableInfo.Column("users_can_ignore", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_comment_count", new TableInfo.Column("users_comment_count", "INTEGER", true, 0, null, 1));
                // Type REAL with notNull true. Validation treats REAL and INTEGER as different
                // types.
                _columnsUsers.put("users_comments_per_day", new TableInfo.Column("users_comments_per_day", "REAL", true, 0, null, 1));
                _columnsUsers.put("users_description", new TableInfo.Column("users_description", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_first_name", new TableInfo.Column("users_first_name", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_flags", new TableInfo.Column("users_flags", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_followable", new TableInfo.Column("users_followable", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_followed", new TableInfo.Column("users_followed", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_has_profile_user_type_banner", new TableInfo.Column("users_has_profile_user_type_banner", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_has_thread_user_type_banner", new TableInfo.Column("users_has_thread_user_type_banner", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_icon_detail_url", new TableInfo.Column("users_icon_detail_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_icon_list_url", new TableInfo.Column("users_icon_list_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_ignored", new TableInfo.Column("users_ignored", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_joined", new TableInfo.Column("users_joined", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_last_name", new TableInfo.Column("users_last_name", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_likes_received", new TableInfo.Column("users_likes_received", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_messageable", new TableInfo.Column("users_messageable", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_pepper_url", new TableInfo.Column("users_pepper_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_status", new TableInfo.Column("users_status", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_thread_count", new TableInfo.Column("users_thread_count", "INTEGER", true, 0, null, 1));
                _columnsUsers.put("users_title", new TableInfo.Column("users_title", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_user_type_icon_url", new TableInfo.Column("users_user_type_icon_url", "TEXT", false, 0, null, 1));
                _columnsUsers.put("users_username", new TableInfo.Column("users_username", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
                final TableInfo _existingUsers = TableInfo.read(_db, "users");
                if (!_infoUsers.equals(_existingUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(com.pelnono.database"
                            + ".entity.UserEntity).\n"
                            + " Expected:\n" + _infoUsers + "\n"
                            + " Found:\n" + _existingUsers);
                }
                // users_badges: badge id at position 2, user id at position 1.
                final HashMap<String, TableInfo.Column> _columnsUsersBadges = new HashMap<String, TableInfo.Column>(6);
                _columnsUsersBadges.put("users_badges_badge_id", new TableInfo.Column("users_badges_badge_id", "INTEGER", true, 2, null, 1));
                _columnsUsersBadges.put("users_badges_user_id", new TableInfo.Column("users_badges_user_id", "INTEGER", true, 1, null, 1));
                _columnsUsersBadges.put("users_badges_current_progress", new TableInfo.Column("users_badges_current_progress", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_earned", new TableInfo.Column("users_badges_earned", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_needed_progress", new TableInfo.Column("users_badges_needed_progress", "INTEGER", true, 0, null, 1));
                _columnsUsersBadges.put("users_badges_position", new TableInfo.Column("users_badges_position", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsersBadges = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsersBadges = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsersBadges = new TableInfo("users_badges", _columnsUsersBadges, _foreignKeysUsersBadges, _indicesUsersBadges);
                final TableInfo _existingUsersBadges = TableInfo.read(_db, "users_badges");
                if (!_infoUsersBadges.equals(_existingUsersBadges)) {
                    return new RoomOpenHelper.ValidationResult(false, "users_badges(com.pelnono" +
                            ".database.entity.UserBadgeEntity).\n"
                            + " Expected:\n" + _infoUsersBadges + "\n"
                            + " Found:\n" + _existingUsersBadges);
                }
                // user_lists: user id 1, list id 2, query 3, plus an index on user id.
                final HashMap<String, TableInfo.Column> _columnsUserLists = new HashMap<String, TableInfo.Column>(4);
                _columnsUserLists.put("user_lists_list_id", new TableInfo.Column("user_lists_list_id", "TEXT", true, 2, null, 1));
                _columnsUserLists.put("user_lists_user_id", new TableInfo.Column("user_lists_user_id", "INTEGER", true, 1, null, 1));
                _columnsUserLists.put("user_lists_order", new TableInfo.Column("user_lists_order", "INTEGER", true, 0, null, 1));
                _columnsUserLists.put("user_lists_query", new TableInfo.Column("user_lists_query", "TEXT", true, 3, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserLists = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserLists = new HashSet<TableInfo.Index>(1);
                _indicesUserLists.add(new TableInfo.Index("index_user_lists_user_lists_user_id", false, Arrays.asList("user_lists_user_id")));
                final TableInfo _infoUserLists = new TableInfo("user_lists", _columnsUserLists, _foreignKeysUserLists, _indicesUserLists);
                final TableInfo _existingUserLists = TableInfo.read(_db, "user_lists");
                if (!_infoUserLists.equals(_existingUserLists)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_lists(com.pelnono.database"
                            + ".entity.UserListEntity).\n"
                            + " Expected:\n" + _infoUserLists + "\n"
                            + " Found:\n" + _existingUserLists);
                }
                // user_statistics: 11 columns, two of them of type REAL.
                final HashMap<String, TableInfo.Column> _columnsUserStatistics = new HashMap<String, TableInfo.Column>(11);
                _columnsUserStatistics.put("user_statistics_id", new TableInfo.Column("user_statistics_id", "INTEGER", true, 1, null, 1));
                _columnsUserStatistics.put("user_statistics_average_deal_temp", new TableInfo.Column("user_statistics_average_deal_temp", "REAL", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_comment_count", new TableInfo.Column("user_statistics_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_deal_comment_count", new TableInfo.Column("user_statistics_deal_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_deal_count", new TableInfo.Column("user_statistics_deal_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_discussion_comment_count", new TableInfo.Column("user_statistics_discussion_comment_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_discussion_count", new TableInfo.Column("user_statistics_discussion_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_follower_count", new TableInfo.Column("user_statistics_follower_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_hottest_deal_temp", new TableInfo.Column("user_statistics_hottest_deal_temp", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_like_count", new TableInfo.Column("user_statistics_like_count", "INTEGER", true, 0, null, 1));
                _columnsUserStatistics.put("user_statistics_percentage_of_hot_deals", new TableInfo.Column("user_statistics_percentage_of_hot_deals", "REAL", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserStatistics = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserStatistics = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserStatistics = new TableInfo("user_statistics", _columnsUserStatistics, _foreignKeysUserStatistics, _indicesUserStatistics);
                final TableInfo _existingUserStatistics = TableInfo.read(_db, "user_statistics");
                if (!_infoUserStatistics.equals(_existingUserStatistics)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_statistics(com.pelnono.database.entity.UserStatisticEntity).\n"
                            + " Expected:\n" + _infoUserStatistics + "\n"
                            + " Found:\n" + _existingUserStatistics);
                }
                // users_top_badges: user id 1, badge id 2; order sits outside the key.
                final HashMap<String, TableInfo.Column> _columnsUsersTopBadges = new HashMap<String, TableInfo.Column>(3);
                _columnsUsersTopBadges.put("users_top_badges_badge_id", new TableInfo.Column("users_top_badges_badge_id", "INTEGER", true, 2, null, 1));
                _columnsUsersTopBadges.put("users_top_badges_user_id", new TableInfo.Column("users_top_badges_user_id", "INTEGER", true, 1, null, 1));
                _columnsUsersTopBadges.put("users_top_badges_order", new TableInfo.Column("users_top_badges_order", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsersTopBadges = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsersTopBadges = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsersTopBadges = new TableInfo("users_top_badges", _columnsUsersTopBadges, _foreignKeysUsersTopBadges, _indicesUsersTopBadges);
                final TableInfo _existingUsersTopBadges = TableInfo.read(_db, "users_top_badges");
                if (!_infoUsersTopBadges.equals(_existingUsersTopBadges)) {
                    return new RoomOpenHelper.ValidationResult(false, "users_top_badges(com.pelnono.database.entity.UserTopBadgeEntity).\n"
                            + " Expected:\n" + _infoUsersTopBadges + "\n"
                            + " Found:\n" + _existingUsersTopBadges);
                }
                // user_type_banners: user id 1, banner type 2.
                final HashMap<String, TableInfo.Column> _columnsUserTypeBanners = new HashMap<String, TableInfo.Column>(12);
                _columnsUserTypeBanners.put("user_type_banners_user_id", new TableInfo.Column("user_type_banners_user_id", "INTEGER", true, 1, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_banner_display_type", new TableInfo.Column("user_type_banners_banner_display_type", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_banner_type", new TableInfo.Column("user_type_banners_banner_type", "INTEGER", true, 2, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_button_1_text", new TableInfo.Column("user_type_banners_button_1_text", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_button_2_text", new TableInfo.Column("user_type_banners_button_2_text", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_caption", new TableInfo.Column("user_type_banners_caption", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_description", new TableInfo.Column("user_type_banners_description", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_destination_1", new TableInfo.Column("user_type_banners_destination_1", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_destination_2", new TableInfo.Column("user_type_banners_destination_2", "TEXT", false, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_icon_url", new TableInfo.Column("user_type_banners_icon_url", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_title", new TableInfo.Column("user_type_banners_title", "TEXT", true, 0, null, 1));
                _columnsUserTypeBanners.put("user_type_banners_tag", new TableInfo.Column("user_type_banners_tag", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserTypeBanners = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserTypeBanners = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserTypeBanners = new TableInfo("user_type_banners", _columnsUserTypeBanners, _foreignKeysUserTypeBanners, _indicesUserTypeBanners);
                final TableInfo _existingUserTypeBanners = TableInfo.read(_db, "user_type_banners");
                if (!_infoUserTypeBanners.equals(_existingUserTypeBanners)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_type_banners(com.pelnono.database.entity.UserTypeBannerEntity).\n"
                            + " Expected:\n" + _infoUserTypeBanners + "\n"
                            + " Found:\n" + _existingUserTypeBanners);
                }
                // Reached only when all 61 comparisons matched, so no message is needed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7fb7ae4eaf463ac2b8959be999d49567", "b8f74598046365efee60920f125dfab9");
        // Passes the database name from the configuration and the RoomOpenHelper as the callback,
        // so the helper the factory builds drives the delegate. A null name gives an in-memory
        // database in the SQLite helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The factory comes from the configuration, so the builder decides which SQLite
        // implementation backs the helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }


  /**
   * Each field below starts null and is filled the first time its accessor runs. Being volatile
   * lets the unlocked check in the accessor see an instance that another thread assigned under the
   * lock.
   */
  public volatile LorlazaMessageDao cachedLorlazaMessageDao;
  public volatile DeletionDao cachedDeletionDao;
  public volatile SearchSuggestionItemDao cachedSearchSuggestionItemDao;
  public volatile SearchSuggestionsDao cachedSearchSuggestionsDao;
  public volatile SmileyDao cachedSmileyDao;
  /**
   * The field name is plural; subscribedKeywordsDao fills it, and getSubscribedKeywordDao reaches
   * it through that method.
   */
  public volatile SubscribedKeywordDao cachedSubscribedKeywordsDao;
  public volatile ThreadDao cachedThreadDao;
  public volatile ThreadEventDao cachedThreadEventDao;
  public volatile ThreadGapDao cachedThreadGapDao;
  public volatile ThreadGroupDao cachedThreadGroupDao;
  public volatile ThreadListDao cachedThreadListDao;
  public volatile ActionDao cachedActionDao;
  public volatile ThreadLocationsDao cachedThreadLocationsDao;
  /**
   * activityDao fills this field with an ActivityDatabase instance.
   */
  public volatile ActivityDao cachedActivityDao;
  /**
   * Declared as ThreadsDao. threadMetadataDao stores a ThreadMetadataDaoImpl here, and
   * getThreadsDao returns the same object.
   */
  public volatile ThreadsDao cachedThreadMetadataDao;
  public volatile AdditionalInfoDao cachedAdditionalInfoDao;
  public volatile ThreadSuggestionDao cachedThreadSuggestionDao;
  /**
   * Declared as ThreadDao3; templateNotificationDao fills it with a TemplateNotificationDao.
   */
  public volatile ThreadDao3 cachedTemplateNotificationDao;
  /**
   * Declared as SearchSuggestionCacheMarker. topDisplayDao stores a TopDisplayDaoImpl here, which
   * getSearchSuggestionCacheMarker also returns.
   */
  public volatile SearchSuggestionCacheMarker cachedTopDisplayDao;
  /**
   * Declared as SharedDaoMarker. badgeDao stores a BadgeDaoImpl here, and getSharedDaoMarker
   * returns it too.
   */
  public volatile SharedDaoMarker cachedBadgeDao;
  public volatile UpdatesDao cachedUpdatesDao;
  /**
   * Declared as BannerReadable and filled with a BannerDaoImpl.
   */
  public volatile BannerReadable cachedBannerDao;
  public volatile UserBadgeDao cachedUserBadgeDao;
  public volatile CommentDao cachedCommentDao;
  public volatile UserDao cachedUserDao;
  public volatile CommentGapDao cachedCommentGapDao;
  public volatile UserListDao cachedUserListDao;
  public volatile CommentListDao cachedCommentListDao;
  public volatile UserStatisticsDao cachedUserStatisticsDao;
  public volatile CommentMetadataDao cachedCommentMetadataDao;
  public volatile UserTopBadgeDao cachedUserTopBadgeDao;
  /**
   * conversationDao fills this field with a ConversationDao2.
   */
  public volatile ConversationDao cachedConversationDao;
  public volatile UserTypeBannerDao cachedUserTypeBannerDao;
  public volatile ConversationListsDao cachedConversationListsDao;
  public volatile CountriesDao cachedCountriesDao;
  public volatile CountryListDao cachedCountryListDao;
  /**
   * Declared with the concrete PinnedThreadDaoImpl type, so callers of pinnedThreadDao get that
   * class rather than an interface.
   */
  public volatile PinnedThreadDaoImpl cachedPinnedThreadDao;
  /**
   * criteriaDao stores a CriteriaDaoImpl here; getSearchSuggestionMarker keeps a different one in
   * searchSuggestionMarker.
   */
  public volatile SearchSuggestionMarker cachedCriteriaDao;
  public volatile EventDao cachedEventDao;
  public volatile MessageDao cachedMessageDao;
  /**
   * getSearchHistoryStore fills this field with a DestinationDao.
   */
  public volatile SearchHistoryStore cachedSearchHistoryStore;
  public volatile DestinationUrlDao cachedDestinationUrlDao;
  /**
   * Filled with an EventStatisticsDao.
   */
  public volatile EventStatisticsContract cachedEventStatisticsContract;
  /**
   * Filled with an empty anonymous NotificationReadable.
   */
  public volatile NotificationReadable cachedNotificationReadable;
  /**
   * getDestinationsDao fills this field with a GroupDaoImpl.
   */
  public volatile DestinationsDao cachedDestinationsDao;
  public volatile GroupListDao cachedGroupListDao;
  /**
   * Filled with an ExplorationDefinitionDaoImpl.
   */
  public volatile ExplorationDao cachedExplorationDao;
  /**
   * getReadStateDao fills this field with a KeywordListDaoImpl.
   */
  public volatile ReadStateDao cachedReadStateDao;
  /**
   * Filled with a ListBannerDaoImpl.
   */
  public volatile SearchHistoryReadable cachedSearchHistoryReadable;
  /**
   * Filled with a ListBannersMetadataDaoImpl.
   */
  public volatile SearchDisplayReadable cachedSearchDisplayReadable;
  public volatile LocationDao cachedLocationDao;
  public volatile MerchantDao cachedMerchantDao;
  public volatile PinnedThreadMetadataDao cachedPinnedThreadMetadataDao;
  public volatile KeywordDao cachedKeywordDao;
  public volatile RichContentDao cachedRichContentDao;
  /**
   * Filled with an empty anonymous RecentSearchDao that is given no database.
   */
  public volatile RecentSearchDao cachedRecentSearchDao;
  public volatile MerchantStatisticsDao cachedMerchantStatisticsDao;
  public volatile MessageDraftDao cachedMessageDraftDao;
  /**
   * Filled with a NotificationPayloadDaoImpl.
   */
  public volatile NotificationStore cachedNotificationStore;
  /**
   * Filled with an OcularOnClickEventDaoImpl.
   */
  public volatile OcularEventStore cachedOcularEventStore;
  public volatile SearchAlertDao cachedSearchAlertDao;
  public volatile SearchDao cachedSearchDao;
  public volatile SearchQueryDao cachedSearchQueryDao;
  public volatile SearchHistoryDao cachedSearchHistoryDao;
  public volatile ScreenReadable cachedScreenReadable;
  /**
   * Filled with a SearchListDaoImpl.
   */
  public volatile SearchCounterStore cachedSearchCounterStore;
  public volatile SearchSectionDao cachedSearchSectionDao;
  /**
   * From here to cachedCacheContract, every field except cachedSearchSectionDao is filled with an
   * empty anonymous implementation of its own type.
   */
  public volatile ThreadStateDao cachedThreadStateDao;
  public volatile ThreadMediaDao cachedThreadMediaDao;
  public volatile ThreadDetailDao cachedThreadDetailDao;
  public volatile OptionDao cachedOptionDao;
  public volatile UserProfileDao cachedUserProfileDao;
  public volatile SavedSearchDao cachedSavedSearchDao;
  public volatile CacheContract cachedCacheContract;

  /**
   * Returns one SearchSuggestionItemDaoImpl for the life of this database object and creates it on
   * first use. getSearchSuggestionItemDao forwards here, so both names give the same object.
   */
  @Override
  public SearchSuggestionItemDao searchSuggestionItemDao() {
    // Lock-free fast path. After the first call this is the only branch taken, so later calls cost
    // one volatile read.
    if (cachedSearchSuggestionItemDao != null) {
      return cachedSearchSuggestionItemDao;
    } else {
      // Locks this database object. Every accessor in the class uses the same monitor, so
      // concurrent first calls to different accessors queue behind each other, and any outside
      // code that synchronizes on the database joins that queue.
      synchronized(this) {
        // Second check under the lock. A thread that lost the race finds the field set here and
        // skips construction, which keeps the instance single.
        if(cachedSearchSuggestionItemDao == null) {
          // Built with this database as its only argument.
          cachedSearchSuggestionItemDao = new SearchSuggestionItemDaoImpl(this);
        }
        // Read under the lock after any assignment, so this path never returns null.
        return cachedSearchSuggestionItemDao;
      }
    }
  }

  /**
   * Stores a SearchDaoImpl as the SearchSuggestionsDao; getSearchSuggestionsDao returns the same
   * instance.
   */
  @Override
  public SearchSuggestionsDao searchSuggestionsDao() {
    if (cachedSearchSuggestionsDao != null) {
      return cachedSearchSuggestionsDao;
    } else {
      synchronized(this) {
        if(cachedSearchSuggestionsDao == null) {
          cachedSearchSuggestionsDao = new SearchDaoImpl(this);
        }
        return cachedSearchSuggestionsDao;
      }
    }
  }

  /**
   * Lazily builds one SmileyDaoImpl; getSmileyDao forwards here.
   */
  @Override
  public SmileyDao smileyDao() {
    if (cachedSmileyDao != null) {
      return cachedSmileyDao;
    } else {
      synchronized(this) {
        if(cachedSmileyDao == null) {
          cachedSmileyDao = new SmileyDaoImpl(this);
        }
        return cachedSmileyDao;
      }
    }
  }

  /**
   * Deletes every row of the 61 schema tables in one transaction and keeps the tables, their
   * indices and room_master_table. Afterwards it checkpoints the write-ahead log and, when no
   * transaction is still open, runs VACUUM so the file can shrink.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    // Taken before the transaction, so the finally block can checkpoint and vacuum on the same
    // handle even if a delete fails.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase rather than _db, so the invalidation tracker's own bookkeeping
      // is part of the same transaction.
      super.beginTransaction();
      // DELETE without WHERE empties the table. No foreign keys exist, so the order of these
      // statements does not matter.
      _db.execSQL("DELETE FROM `actions`");
      _db.execSQL("DELETE FROM `activities`");
      _db.execSQL("DELETE FROM `additional_info`");
      _db.execSQL("DELETE FROM `android_template_notification_columns`");
      _db.execSQL("DELETE FROM `badges`");
      _db.execSQL("DELETE FROM `banners`");
      _db.execSQL("DELETE FROM `comments`");
      _db.execSQL("DELETE FROM `comment_gaps`");
      _db.execSQL("DELETE FROM `comment_lists`");
      _db.execSQL("DELETE FROM `comment_metadata`");
      _db.execSQL("DELETE FROM `conversation_lists`");
      _db.execSQL("DELETE FROM `conversations`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `country_lists`");
      _db.execSQL("DELETE FROM `criteria`");
      _db.execSQL("DELETE FROM `lorlaza_messages`");
      _db.execSQL("DELETE FROM `destinations`");
      _db.execSQL("DELETE FROM `destination_urls`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `event_statistics`");
      _db.execSQL("DELETE FROM `exploration_definition`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `group_lists`");
      _db.execSQL("DELETE FROM `keywords`");
      _db.execSQL("DELETE FROM `keyword_lists`");
      _db.execSQL("DELETE FROM `list_banners`");
      _db.execSQL("DELETE FROM `list_banners_metadata`");
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `merchants`");
      _db.execSQL("DELETE FROM `merchant_lists`");
      _db.execSQL("DELETE FROM `merchant_statistics`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `notification_payload`");
      _db.execSQL("DELETE FROM `ocular_on_click_event`");
      _db.execSQL("DELETE FROM `pinned_threads`");
      _db.execSQL("DELETE FROM `pinned_threads_metadata`");
      _db.execSQL("DELETE FROM `rich_content`");
      _db.execSQL("DELETE FROM `search_history_item`");
      _db.execSQL("DELETE FROM `search_display`");
      _db.execSQL("DELETE FROM `search_list`");
      _db.execSQL("DELETE FROM `search_section_and_section_items_join`");
      _db.execSQL("DELETE FROM `search_section`");
      _db.execSQL("DELETE FROM `search_section_item`");
      _db.execSQL("DELETE FROM `smileys`");
      _db.execSQL("DELETE FROM `subscribed_keywords`");
      // Threads are deleted in the same transaction as every table that holds thread ids, so no
      // reader outside it sees a partly cleared set.
      _db.execSQL("DELETE FROM `threads`");
      _db.execSQL("DELETE FROM `thread_events`");
      _db.execSQL("DELETE FROM `thread_gaps`");
      _db.execSQL("DELETE FROM `thread_lists`");
      _db.execSQL("DELETE FROM `thread_groups`");
      _db.execSQL("DELETE FROM `thread_locations`");
      _db.execSQL("DELETE FROM `thread_metadata`");
      _db.execSQL("DELETE FROM `thread_suggestions`");
      _db.execSQL("DELETE FROM `top_display`");
      _db.execSQL("DELETE FROM `updates`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `users_badges`");
      _db.execSQL("DELETE FROM `user_lists`");
      _db.execSQL("DELETE FROM `user_statistics`");
      _db.execSQL("DELETE FROM `users_top_badges`");
      _db.execSQL("DELETE FROM `user_type_banners`");
      // Marks success only after all 61 deletes. If any delete throws, this line is skipped and
      // endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    }
    finally {
      // Runs whether or not the deletes succeeded, so the checkpoint and VACUUM below also follow
      // an attempt that was rolled back.
      super.endTransaction();
      // Checkpoint the write-ahead log and reclaim space once no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If this method was called inside an outer
      // transaction, endTransaction above closes only the inner level and the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file without the pages the deletes freed.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds one SubscribedKeywordDaoImpl and caches it in cachedSubscribedKeywordsDao;
   * getSubscribedKeywordDao reaches it through this method.
   */
  @Override
  public SubscribedKeywordDao subscribedKeywordsDao() {
    if (cachedSubscribedKeywordsDao != null) {
      return cachedSubscribedKeywordsDao;
    } else {
      synchronized(this) {
        if(cachedSubscribedKeywordsDao == null) {
          cachedSubscribedKeywordsDao = new SubscribedKeywordDaoImpl(this);
        }
        return cachedSubscribedKeywordsDao;
      }
    }
  }

  /**
   * Builds the tracker that watches the 61 schema tables for writes. The names are the same, and
   * in the same order, as in dropAllTables and clearAllTables. A table left out here would not
   * notify observers when its rows change.
   */
  @Override
  public InvalidationTracker createInvalidationTracker( ) {
    // No FTS shadow tables exist, so this map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view is mapped to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Passes this database and the table names as varargs; room_master_table is not among them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "actions","activities","additional_info","android_template_notification_columns","badges","banners","comments","comment_gaps","comment_lists","comment_metadata","conversation_lists","conversations","countries","country_lists","criteria","lorlaza_messages","destinations","destination_urls","events","event_statistics","exploration_definition","groups","group_lists","keywords","keyword_lists","list_banners","list_banners_metadata","locations","merchants","merchant_lists","merchant_statistics","messages","notification_payload","ocular_on_click_event","pinned_threads","pinned_threads_metadata","rich_content","search_history_item","search_display","search_list","search_section_and_section_items_join","search_section","search_section_item","smileys","subscribed_keywords","threads","thread_events","thread_gaps","thread_lists","thread_groups","thread_locations","thread_metadata","thread_suggestions","top_display","updates","users","users_badges","user_lists","user_statistics","users_top_badges","user_type_banners");
  }

  /**
   * One ThreadDaoImpl per database object; getThreadDao forwards here.
   */
  @Override
  public ThreadDao threadDao() {
    if (cachedThreadDao != null) {
      return cachedThreadDao;
    } else {
      synchronized(this) {
        if(cachedThreadDao == null) {
          cachedThreadDao = new ThreadDaoImpl(this);
        }
        return cachedThreadDao;
      }
    }
  }

  /**
   * Lazily creates a ThreadEventDaoImpl; getThreadEventDao returns the same object.
   */
  @Override
  public ThreadEventDao threadEventDao() {
    if (cachedThreadEventDao != null) {
      return cachedThreadEventDao;
    } else {
      synchronized(this) {
        if(cachedThreadEventDao == null) {
          cachedThreadEventDao = new ThreadEventDaoImpl(this);
        }
        return cachedThreadEventDao;
      }
    }
  }

  /**
   * One ThreadGapDaoImpl, built on the first call under the shared lock; getThreadGapDao forwards
   * here.
   */
  @Override
  public ThreadGapDao threadGapDao() {
    if (cachedThreadGapDao != null) {
      return cachedThreadGapDao;
    } else {
      synchronized(this) {
        if(cachedThreadGapDao == null) {
          cachedThreadGapDao = new ThreadGapDaoImpl(this);
        }
        return cachedThreadGapDao;
      }
    }
  }

  /**
   * Lazily creates the ThreadGroupDaoImpl that getThreadGroupDao also returns.
   */
  @Override
  public ThreadGroupDao threadGroupDao() {
    if (cachedThreadGroupDao != null) {
      return cachedThreadGroupDao;
    } else {
      synchronized(this) {
        if(cachedThreadGroupDao == null) {
          cachedThreadGroupDao = new ThreadGroupDaoImpl(this);
        }
        return cachedThreadGroupDao;
      }
    }
  }

  /**
   * ThreadListDao is built directly with this database, not through a separate Impl class.
   */
  @Override
  public ThreadListDao threadListDao() {
    if (cachedThreadListDao != null) {
      return cachedThreadListDao;
    } else {
      synchronized(this) {
        if(cachedThreadListDao == null) {
          // Construction calls ThreadListDao itself, so that type has to be a concrete class with
          // a constructor that takes this database.
          cachedThreadListDao = new ThreadListDao(this);
        }
        return cachedThreadListDao;
      }
    }
  }

  /**
   * One ActionDaoImpl per database object; getActionDao forwards here.
   */
  @Override
  public ActionDao actionDao() {
    if (cachedActionDao != null) {
      return cachedActionDao;
    } else {
      synchronized(this) {
        if(cachedActionDao == null) {
          cachedActionDao = new ActionDaoImpl(this);
        }
        return cachedActionDao;
      }
    }
  }

  /**
   * Lazily creates a ThreadLocationsDaoImpl; getThreadLocationsDao returns the same instance.
   */
  @Override
  public ThreadLocationsDao threadLocationsDao() {
    if (cachedThreadLocationsDao != null) {
      return cachedThreadLocationsDao;
    } else {
      synchronized(this) {
        if(cachedThreadLocationsDao == null) {
          cachedThreadLocationsDao = new ThreadLocationsDaoImpl(this);
        }
        return cachedThreadLocationsDao;
      }
    }
  }

  /**
   * The ActivityDao handed out is an ActivityDatabase built with this database.
   */
  @Override
  public ActivityDao activityDao() {
    if (cachedActivityDao != null) {
      return cachedActivityDao;
    } else {
      synchronized(this) {
        if(cachedActivityDao == null) {
          // ActivityDatabase is constructed here, not an Impl class, so that is the type callers
          // receive behind the ActivityDao interface.
          cachedActivityDao = new ActivityDatabase(this);
        }
        return cachedActivityDao;
      }
    }
  }

  /**
   * Returns a ThreadsDao whose object is a ThreadMetadataDaoImpl; getThreadsDao forwards here.
   */
  @Override
  public ThreadsDao threadMetadataDao() {
    if (cachedThreadMetadataDao != null) {
      return cachedThreadMetadataDao;
    } else {
      synchronized(this) {
        if(cachedThreadMetadataDao == null) {
          cachedThreadMetadataDao = new ThreadMetadataDaoImpl(this);
        }
        return cachedThreadMetadataDao;
      }
    }
  }

  /**
   * One AdditionalInfoDaoImpl per database object; getAdditionalInfoDao forwards here.
   */
  @Override
  public AdditionalInfoDao additionalInfoDao() {
    if (cachedAdditionalInfoDao != null) {
      return cachedAdditionalInfoDao;
    } else {
      synchronized(this) {
        if(cachedAdditionalInfoDao == null) {
          cachedAdditionalInfoDao = new AdditionalInfoDaoImpl(this);
        }
        return cachedAdditionalInfoDao;
      }
    }
  }

  /**
   * Lazily creates a ThreadSuggestionDaoImpl; getThreadSuggestionDao returns it too.
   */
  @Override
  public ThreadSuggestionDao threadSuggestionDao() {
    if (cachedThreadSuggestionDao != null) {
      return cachedThreadSuggestionDao;
    } else {
      synchronized(this) {
        if(cachedThreadSuggestionDao == null) {
          cachedThreadSuggestionDao = new ThreadSuggestionDaoImpl(this);
        }
        return cachedThreadSuggestionDao;
      }
    }
  }

  /**
   * Returns a ThreadDao3 that is in fact a TemplateNotificationDao built with this database.
   */
  @Override
  public ThreadDao3 templateNotificationDao() {
    if (cachedTemplateNotificationDao != null) {
      return cachedTemplateNotificationDao;
    } else {
      synchronized(this) {
        if(cachedTemplateNotificationDao == null) {
          cachedTemplateNotificationDao = new TemplateNotificationDao(this);
        }
        return cachedTemplateNotificationDao;
      }
    }
  }

  /**
   * Returns a SearchSuggestionCacheMarker that is a TopDisplayDaoImpl;
   * getSearchSuggestionCacheMarker forwards here.
   */
  @Override
  public SearchSuggestionCacheMarker topDisplayDao() {
    if (cachedTopDisplayDao != null) {
      return cachedTopDisplayDao;
    } else {
      synchronized(this) {
        if(cachedTopDisplayDao == null) {
          cachedTopDisplayDao = new TopDisplayDaoImpl(this);
        }
        return cachedTopDisplayDao;
      }
    }
  }

  /**
   * Returns a SharedDaoMarker that is a BadgeDaoImpl; getSharedDaoMarker forwards here.
   */
  @Override
  public SharedDaoMarker badgeDao() {
    if (cachedBadgeDao != null) {
      return cachedBadgeDao;
    } else {
      synchronized(this) {
        if(cachedBadgeDao == null) {
          cachedBadgeDao = new BadgeDaoImpl(this);
        }
        return cachedBadgeDao;
      }
    }
  }

  /**
   * One UpdatesDaoImpl per database object, built on the first call.
   */
  @Override
  public UpdatesDao updatesDao() {
    if (cachedUpdatesDao != null) {
      return cachedUpdatesDao;
    } else {
      synchronized(this) {
        if(cachedUpdatesDao == null) {
          cachedUpdatesDao = new UpdatesDaoImpl(this);
        }
        return cachedUpdatesDao;
      }
    }
  }

  /**
   * Returns a BannerReadable backed by a BannerDaoImpl.
   */
  @Override
  public BannerReadable bannerDao() {
    if (cachedBannerDao != null) {
      return cachedBannerDao;
    } else {
      synchronized(this) {
        if(cachedBannerDao == null) {
          cachedBannerDao = new BannerDaoImpl(this);
        }
        return cachedBannerDao;
      }
    }
  }

  /**
   * Lazily creates a UserBadgeDaoImpl; getUserBadgeDao returns the same object.
   */
  @Override
  public UserBadgeDao userBadgeDao() {
    if (cachedUserBadgeDao != null) {
      return cachedUserBadgeDao;
    } else {
      synchronized(this) {
        if(cachedUserBadgeDao == null) {
          cachedUserBadgeDao = new UserBadgeDaoImpl(this);
        }
        return cachedUserBadgeDao;
      }
    }
  }

  /**
   * One CommentDaoImpl per database object; getCommentDao forwards here.
   */
  @Override
  public CommentDao commentDao() {
    if (cachedCommentDao != null) {
      return cachedCommentDao;
    } else {
      synchronized(this) {
        if(cachedCommentDao == null) {
          cachedCommentDao = new CommentDaoImpl(this);
        }
        return cachedCommentDao;
      }
    }
  }

  /**
   * Lazily creates a UserDaoImpl; getUserDao forwards here.
   */
  @Override
  public UserDao userDao() {
    if (cachedUserDao != null) {
      return cachedUserDao;
    } else {
      synchronized(this) {
        if(cachedUserDao == null) {
          cachedUserDao = new UserDaoImpl(this);
        }
        return cachedUserDao;
      }
    }
  }

  /**
   * One CommentGapDaoImpl per database object; getCommentGapDao returns it.
   */
  @Override
  public CommentGapDao commentGapDao() {
    if (cachedCommentGapDao != null) {
      return cachedCommentGapDao;
    } else {
      synchronized(this) {
        if(cachedCommentGapDao == null) {
          cachedCommentGapDao = new CommentGapDaoImpl(this);
        }
        return cachedCommentGapDao;
      }
    }
  }

  /**
   * Lazily creates a UserListDaoImpl; getUserListDao forwards here.
   */
  @Override
  public UserListDao userListDao() {
    if (cachedUserListDao != null) {
      return cachedUserListDao;
    } else {
      synchronized(this) {
        if(cachedUserListDao == null) {
          cachedUserListDao = new UserListDaoImpl(this);
        }
        return cachedUserListDao;
      }
    }
  }

  /**
   * One CommentListDaoImpl per database object; getCommentListDao returns it.
   */
  @Override
  public CommentListDao commentListDao() {
    if (cachedCommentListDao != null) {
      return cachedCommentListDao;
    } else {
      synchronized(this) {
        if(cachedCommentListDao == null) {
          cachedCommentListDao = new CommentListDaoImpl(this);
        }
        return cachedCommentListDao;
      }
    }
  }

  /**
   * Lazily creates a UserStatisticsDaoImpl. No get-prefixed method in this class forwards to it.
   */
  @Override
  public UserStatisticsDao userStatisticsDao() {
    if (cachedUserStatisticsDao != null) {
      return cachedUserStatisticsDao;
    } else {
      synchronized(this) {
        if(cachedUserStatisticsDao == null) {
          cachedUserStatisticsDao = new UserStatisticsDaoImpl(this);
        }
        return cachedUserStatisticsDao;
      }
    }
  }

  /**
   * One CommentMetadataDaoImpl per database object; getCommentMetadataDao returns it.
   */
  @Override
  public CommentMetadataDao commentMetadataDao() {
    if (cachedCommentMetadataDao != null) {
      return cachedCommentMetadataDao;
    } else {
      synchronized(this) {
        if(cachedCommentMetadataDao == null) {
          cachedCommentMetadataDao = new CommentMetadataDaoImpl(this);
        }
        return cachedCommentMetadataDao;
      }
    }
  }

  /**
   * Lazily creates a UserTopBadgeDaoImpl; getUserTopBadgeDao forwards here.
   */
  @Override
  public UserTopBadgeDao userTopBadgeDao() {
    if (cachedUserTopBadgeDao != null) {
      return cachedUserTopBadgeDao;
    } else {
      synchronized(this) {
        if(cachedUserTopBadgeDao == null) {
          cachedUserTopBadgeDao = new UserTopBadgeDaoImpl(this);
        }
        return cachedUserTopBadgeDao;
      }
    }
  }

  /**
   * The ConversationDao handed out is a ConversationDao2; getConversationDao forwards here.
   */
  @Override
  public ConversationDao conversationDao() {
    if (cachedConversationDao != null) {
      return cachedConversationDao;
    } else {
      synchronized(this) {
        if(cachedConversationDao == null) {
          cachedConversationDao = new ConversationDao2(this);
        }
        return cachedConversationDao;
      }
    }
  }

  /**
   * Lazily creates a UserTypeBannerDaoImpl; getUserTypeBannerDao forwards here.
   */
  @Override
  public UserTypeBannerDao userTypeBannerDao() {
    if (cachedUserTypeBannerDao != null) {
      return cachedUserTypeBannerDao;
    } else {
      synchronized(this) {
        if(cachedUserTypeBannerDao == null) {
          cachedUserTypeBannerDao = new UserTypeBannerDaoImpl(this);
        }
        return cachedUserTypeBannerDao;
      }
    }
  }

  /**
   * One ConversationListsDaoImpl per database object.
   */
  @Override
  public ConversationListsDao conversationListsDao() {
    if (cachedConversationListsDao != null) {
      return cachedConversationListsDao;
    } else {
      synchronized(this) {
        if(cachedConversationListsDao == null) {
          cachedConversationListsDao = new ConversationListsDaoImpl(this);
        }
        return cachedConversationListsDao;
      }
    }
  }

  /**
   * Lazily creates a CountriesDaoImpl; getCountriesDao forwards here.
   */
  @Override
  public CountriesDao countriesDao() {
    if (cachedCountriesDao != null) {
      return cachedCountriesDao;
    } else {
      synchronized(this) {
        if(cachedCountriesDao == null) {
          cachedCountriesDao = new CountriesDaoImpl(this);
        }
        return cachedCountriesDao;
      }
    }
  }

  /**
   * Caches in cachedCountryListDao, which is a different field from the countryListDao field used
   * by getCountryListDao, so the two methods return different CountryListDaoImpl objects.
   */
  @Override
  public CountryListDao countryListDao() {
    if (cachedCountryListDao != null) {
      return cachedCountryListDao;
    } else {
      synchronized(this) {
        if(cachedCountryListDao == null) {
          cachedCountryListDao = new CountryListDaoImpl(this);
        }
        return cachedCountryListDao;
      }
    }
  }

  /**
   * Returns the concrete PinnedThreadDaoImpl type, built once under the shared lock.
   */
  @Override
  public PinnedThreadDaoImpl pinnedThreadDao() {
    if (cachedPinnedThreadDao != null) {
      return cachedPinnedThreadDao;
    } else {
      synchronized(this) {
        if(cachedPinnedThreadDao == null) {
          cachedPinnedThreadDao = new PinnedThreadDaoImpl(this);
        }
        return cachedPinnedThreadDao;
      }
    }
  }

  /**
   * Caches a CriteriaDaoImpl in cachedCriteriaDao. getSearchSuggestionMarker builds a second
   * CriteriaDaoImpl in its own field, so the two methods never share one.
   */
  @Override
  public SearchSuggestionMarker criteriaDao() {
    if (cachedCriteriaDao != null) {
      return cachedCriteriaDao;
    } else {
      synchronized(this) {
        if(cachedCriteriaDao == null) {
          cachedCriteriaDao = new CriteriaDaoImpl(this);
        }
        return cachedCriteriaDao;
      }
    }
  }

  /**
   * The field type is LorlazaMessageDao, but the implementation class has a plural name,
   * LorlazaMessagesDaoImpl. Keep the two names as they stand when editing.
   */
  @Override
  public LorlazaMessageDao lorlazaMessageDao() {
    // The object is kept in cachedLorlazaMessageDao, and getLorlazaMessageDao forwards here.
    if (cachedLorlazaMessageDao != null) {
      return cachedLorlazaMessageDao;
    } else {
      synchronized(this) {
        if(cachedLorlazaMessageDao == null) {
          cachedLorlazaMessageDao = new LorlazaMessagesDaoImpl(this);
        }
        return cachedLorlazaMessageDao;
      }
    }
  }

  /**
   * DeletionDao is itself the class built here with this database; getDeletionDao forwards here.
   */
  @Override
  public DeletionDao deletionDao() {
    if (cachedDeletionDao != null) {
      return cachedDeletionDao;
    } else {
      synchronized(this) {
        if(cachedDeletionDao == null) {
          cachedDeletionDao = new DeletionDao(this);
        }
        return cachedDeletionDao;
      }
    }
  }

    /**
     * Lazily creates an EventDaoImpl in cachedEventDao; no other method in this class assigns that
     * field.
     */
    @Override
  public EventDao getEventDao() {
      if (cachedEventDao != null) {
        return cachedEventDao;
      } else {
        synchronized (this) {
            if (cachedEventDao == null) {
                cachedEventDao = new EventDaoImpl(this);
            }
            return cachedEventDao;
        }
      }
  }

    /**
     * Lazily creates a MessageDaoImpl in cachedMessageDao.
     */
    @Override
  public MessageDao getMessageDao() {
      if (cachedMessageDao != null) {
        return cachedMessageDao;
      } else {
        synchronized (this) {
            if (cachedMessageDao == null) {
                cachedMessageDao = new MessageDaoImpl(this);
            }
            return cachedMessageDao;
        }
      }
  }

  /**
   * The SearchHistoryStore handed out is a DestinationDao built with this database.
   */
  @Override
  public SearchHistoryStore getSearchHistoryStore() {
    if (cachedSearchHistoryStore != null) {
      return cachedSearchHistoryStore;
    } else {
      synchronized(this) {
        if(cachedSearchHistoryStore == null) {
          // DestinationDao is constructed directly, so it has to be a concrete class that
          // implements SearchHistoryStore.
          cachedSearchHistoryStore = new DestinationDao(this);
        }
        return cachedSearchHistoryStore;
      }
    }
  }

  /**
   * One DestinationUrlDaoImpl per database object, built on first use.
   */
  @Override
  public DestinationUrlDao getDestinationUrlDao() {
    if (cachedDestinationUrlDao != null) {
      return cachedDestinationUrlDao;
    } else {
      synchronized(this) {
        if(cachedDestinationUrlDao == null) {
          cachedDestinationUrlDao = new DestinationUrlDaoImpl(this);
        }
        return cachedDestinationUrlDao;
      }
    }
  }

  /**
   * Returns an EventStatisticsContract backed by an EventStatisticsDao.
   */
  @Override
  public EventStatisticsContract getEventStatisticsContract() {
    if (cachedEventStatisticsContract != null) {
      return cachedEventStatisticsContract;
    } else {
      synchronized(this) {
        if(cachedEventStatisticsContract == null) {
          cachedEventStatisticsContract = new EventStatisticsDao(this);
        }
        return cachedEventStatisticsContract;
      }
    }
  }

  /**
   * Returns one empty anonymous NotificationReadable, cached like the other accessors.
   */
  @Override
  public NotificationReadable getNotificationReadable() {
    if (cachedNotificationReadable != null) {
      return cachedNotificationReadable;
    } else {
      synchronized(this) {
        if(cachedNotificationReadable == null) {
          // An anonymous subtype with an empty body. It is not passed this database and adds no
          // behaviour of its own, so calls reach only what NotificationReadable itself defines.
          cachedNotificationReadable = new NotificationReadable() {
          };
        }
        return cachedNotificationReadable;
      }
    }
  }

  /**
   * Returns a DestinationsDao backed by a GroupDaoImpl built with this database.
   */
  @Override
  public DestinationsDao getDestinationsDao() {
    if (cachedDestinationsDao != null) {
      return cachedDestinationsDao;
    } else {
      synchronized(this) {
        if(cachedDestinationsDao == null) {
          cachedDestinationsDao = new GroupDaoImpl(this);
        }
        return cachedDestinationsDao;
      }
    }
  }

  /**
   * One GroupListDaoImpl per database object.
   */
  @Override
  public GroupListDao getGroupListDao() {
    if (cachedGroupListDao != null) {
      return cachedGroupListDao;
    } else {
      synchronized(this) {
        if(cachedGroupListDao == null) {
          cachedGroupListDao = new GroupListDaoImpl(this);
        }
        return cachedGroupListDao;
      }
    }
  }

  /**
   * Returns an ExplorationDao backed by an ExplorationDefinitionDaoImpl.
   */
  @Override
  public ExplorationDao getExplorationDao() {
    if (cachedExplorationDao != null) {
      return cachedExplorationDao;
    } else {
      synchronized(this) {
        if(cachedExplorationDao == null) {
          cachedExplorationDao = new ExplorationDefinitionDaoImpl(this);
        }
        return cachedExplorationDao;
      }
    }
  }

  /**
   * Returns a ReadStateDao backed by a KeywordListDaoImpl.
   */
  @Override
  public ReadStateDao getReadStateDao() {
    if (cachedReadStateDao != null) {
      return cachedReadStateDao;
    } else {
      synchronized(this) {
        if(cachedReadStateDao == null) {
          cachedReadStateDao = new KeywordListDaoImpl(this);
        }
        return cachedReadStateDao;
      }
    }
  }

  /**
   * Returns a SearchHistoryReadable backed by a ListBannerDaoImpl.
   */
  @Override
  public SearchHistoryReadable getSearchHistoryReadable() {
    if (cachedSearchHistoryReadable != null) {
      return cachedSearchHistoryReadable;
    } else {
      synchronized(this) {
        if(cachedSearchHistoryReadable == null) {
          cachedSearchHistoryReadable = new ListBannerDaoImpl(this);
        }
        return cachedSearchHistoryReadable;
      }
    }
  }

  /**
   * Returns a SearchDisplayReadable backed by a ListBannersMetadataDaoImpl.
   */
  @Override
  public SearchDisplayReadable getSearchDisplayReadable() {
    if (cachedSearchDisplayReadable != null) {
      return cachedSearchDisplayReadable;
    } else {
      synchronized(this) {
        if(cachedSearchDisplayReadable == null) {
          cachedSearchDisplayReadable = new ListBannersMetadataDaoImpl(this);
        }
        return cachedSearchDisplayReadable;
      }
    }
  }

  /**
   * One MerchantDaoImpl per database object.
   */
  @Override
  public MerchantDao merchantDao() {
    if (cachedMerchantDao != null) {
      return cachedMerchantDao;
    } else {
      synchronized(this) {
        if(cachedMerchantDao == null) {
          cachedMerchantDao = new MerchantDaoImpl(this);
        }
        return cachedMerchantDao;
      }
    }
  }

  /**
   * Lazily creates a PinnedThreadMetadataDaoImpl.
   */
  @Override
  public PinnedThreadMetadataDao pinnedThreadMetadataDao() {
    if (cachedPinnedThreadMetadataDao != null) {
      return cachedPinnedThreadMetadataDao;
    } else {
      synchronized(this) {
        if(cachedPinnedThreadMetadataDao == null) {
          cachedPinnedThreadMetadataDao = new PinnedThreadMetadataDaoImpl(this);
        }
        return cachedPinnedThreadMetadataDao;
      }
    }
  }

  /**
   * One KeywordDaoImpl per database object.
   */
  @Override
  public KeywordDao keywordDao() {
    if (cachedKeywordDao != null) {
      return cachedKeywordDao;
    } else {
      synchronized(this) {
        if(cachedKeywordDao == null) {
          cachedKeywordDao = new KeywordDaoImpl(this);
        }
        return cachedKeywordDao;
      }
    }
  }

  /**
   * Lazily creates a RichContentDaoImpl.
   */
  @Override
  public RichContentDao richContentDao() {
    if (cachedRichContentDao != null) {
      return cachedRichContentDao;
    } else {
      synchronized(this) {
        if(cachedRichContentDao == null) {
          cachedRichContentDao = new RichContentDaoImpl(this);
        }
        return cachedRichContentDao;
      }
    }
  }

  /**
   * One LocationDaoImpl per database object.
   */
  @Override
  public LocationDao getLocationDao() {
    if (cachedLocationDao != null) {
      return cachedLocationDao;
    } else {
      synchronized(this) {
        if(cachedLocationDao == null) {
          cachedLocationDao = new LocationDaoImpl(this);
        }
        return cachedLocationDao;
      }
    }
  }

  /**
   * Returns one empty anonymous RecentSearchDao.
   */
  @Override
  public RecentSearchDao getRecentSearchDao() {
    if (cachedRecentSearchDao != null) {
      return cachedRecentSearchDao;
    } else {
      synchronized(this) {
        if(cachedRecentSearchDao == null) {
          // No database is passed in, and the empty body adds nothing, so the object carries only
          // what RecentSearchDao itself supplies.
          cachedRecentSearchDao = new RecentSearchDao() {
          };
        }
        return cachedRecentSearchDao;
      }
    }
  }

  /**
   * One MerchantStatisticsDaoImpl per database object.
   */
  @Override
  public MerchantStatisticsDao getMerchantStatisticsDao() {
    if (cachedMerchantStatisticsDao != null) {
      return cachedMerchantStatisticsDao;
    } else {
      synchronized(this) {
        if(cachedMerchantStatisticsDao == null) {
          cachedMerchantStatisticsDao = new MerchantStatisticsDaoImpl(this);
        }
        return cachedMerchantStatisticsDao;
      }
    }
  }

  /**
   * Returns one empty anonymous MessageDraftDao.
   */
  @Override
  public MessageDraftDao getMessageDraftDao() {
    if (cachedMessageDraftDao != null) {
      return cachedMessageDraftDao;
    } else {
      synchronized(this) {
        if(cachedMessageDraftDao == null) {
          // Empty anonymous body, built without this database.
          cachedMessageDraftDao = new MessageDraftDao() {
          };
        }
        return cachedMessageDraftDao;
      }
    }
  }

  /**
   * Returns a NotificationStore backed by a NotificationPayloadDaoImpl.
   */
  @Override
  public NotificationStore getNotificationStore() {
    if (cachedNotificationStore != null) {
      return cachedNotificationStore;
    } else {
      synchronized(this) {
        if(cachedNotificationStore == null) {
          cachedNotificationStore = new NotificationPayloadDaoImpl(this);
        }
        return cachedNotificationStore;
      }
    }
  }

  /**
   * Returns an OcularEventStore backed by an OcularOnClickEventDaoImpl.
   */
  @Override
  public OcularEventStore getOcularEventStore() {
    if (cachedOcularEventStore != null) {
      return cachedOcularEventStore;
    } else {
      synchronized(this) {
        if(cachedOcularEventStore == null) {
          cachedOcularEventStore = new OcularOnClickEventDaoImpl(this);
        }
        return cachedOcularEventStore;
      }
    }
  }

  /**
   * Returns one empty anonymous SearchAlertDao.
   */
  @Override
  public SearchAlertDao getSearchAlertDao() {
    if (cachedSearchAlertDao != null) {
      return cachedSearchAlertDao;
    } else {
      synchronized(this) {
        if(cachedSearchAlertDao == null) {
          // Empty anonymous body, built without this database.
          cachedSearchAlertDao = new SearchAlertDao() {
          };
        }
        return cachedSearchAlertDao;
      }
    }
  }

  /**
   * Returns one empty anonymous SearchDao, cached in cachedSearchDao.
   */
  @Override
  public SearchDao getSearchDao() {
    if (cachedSearchDao != null) {
      return cachedSearchDao;
    } else {
      synchronized(this) {
        if(cachedSearchDao == null) {
          // Empty anonymous body, built without this database.
          cachedSearchDao = new SearchDao() {
          };
        }
        return cachedSearchDao;
      }
    }
  }

  /**
   * Returns one empty anonymous SearchQueryDao.
   */
  @Override
  public SearchQueryDao getSearchQueryDao() {
    if (cachedSearchQueryDao != null) {
      return cachedSearchQueryDao;
    } else {
      synchronized(this) {
        if(cachedSearchQueryDao == null) {
          cachedSearchQueryDao = new SearchQueryDao() {
          };
        }
        return cachedSearchQueryDao;
      }
    }
  }

  /**
   * One SearchHistoryDaoImpl per database object.
   */
  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (cachedSearchHistoryDao != null) {
      return cachedSearchHistoryDao;
    } else {
      synchronized(this) {
        if(cachedSearchHistoryDao == null) {
          cachedSearchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return cachedSearchHistoryDao;
      }
    }
  }

  /**
   * Returns one empty anonymous ScreenReadable.
   */
  @Override
  public ScreenReadable getScreenReadable() {
    if (cachedScreenReadable != null) {
      return cachedScreenReadable;
    } else {
      synchronized(this) {
        if(cachedScreenReadable == null) {
          cachedScreenReadable = new ScreenReadable() {
          };
        }
        return cachedScreenReadable;
      }
    }
  }

  /**
   * Returns a SearchCounterStore backed by a SearchListDaoImpl.
   */
  @Override
  public SearchCounterStore getSearchCounterStore() {
    if (cachedSearchCounterStore != null) {
      return cachedSearchCounterStore;
    } else {
      synchronized(this) {
        if(cachedSearchCounterStore == null) {
          cachedSearchCounterStore = new SearchListDaoImpl(this);
        }
        return cachedSearchCounterStore;
      }
    }
  }

  /**
   * Returns a SearchCounterDao backed by a SearchSectionAndItemsJoinDaoImpl. It caches in
   * searchCounterDao, which has no cached prefix.
   */
  @Override
  public SearchCounterDao getSearchCounterDao() {
    if (searchCounterDao != null) {
      return searchCounterDao;
    } else {
      synchronized(this) {
        if(searchCounterDao == null) {
          searchCounterDao = new SearchSectionAndItemsJoinDaoImpl(this);
        }
        return searchCounterDao;
      }
    }
  }

  /**
   * One SearchSectionDaoImpl per database object.
   */
  @Override
  public SearchSectionDao getSearchSectionDao() {
    if (cachedSearchSectionDao != null) {
      return cachedSearchSectionDao;
    } else {
      synchronized(this) {
        if(cachedSearchSectionDao == null) {
          cachedSearchSectionDao = new SearchSectionDaoImpl(this);
        }
        return cachedSearchSectionDao;
      }
    }
  }

  /**
   * Returns one empty anonymous ThreadStateDao.
   */
  @Override
  public ThreadStateDao getThreadStateDao() {
    if (cachedThreadStateDao != null) {
      return cachedThreadStateDao;
    } else {
      synchronized(this) {
        if(cachedThreadStateDao == null) {
          cachedThreadStateDao = new ThreadStateDao() {
          };
        }
        return cachedThreadStateDao;
      }
    }
  }

  /**
   * Returns one empty anonymous ThreadMediaDao.
   */
  @Override
  public ThreadMediaDao getThreadMediaDao() {
    if (cachedThreadMediaDao != null) {
      return cachedThreadMediaDao;
    } else {
      synchronized(this) {
        if(cachedThreadMediaDao == null) {
          cachedThreadMediaDao = new ThreadMediaDao() {
          };
        }
        return cachedThreadMediaDao;
      }
    }
  }

  /**
   * Returns one empty anonymous ThreadDetailDao.
   */
  @Override
  public ThreadDetailDao getThreadDetailDao() {
    if (cachedThreadDetailDao != null) {
      return cachedThreadDetailDao;
    } else {
      synchronized(this) {
        if(cachedThreadDetailDao == null) {
          cachedThreadDetailDao = new ThreadDetailDao() {
          };
        }
        return cachedThreadDetailDao;
      }
    }
  }

  /**
   * Returns one empty anonymous OptionDao.
   */
  @Override
  public OptionDao getOptionDao() {
    if (cachedOptionDao != null) {
      return cachedOptionDao;
    } else {
      synchronized(this) {
        if(cachedOptionDao == null) {
          cachedOptionDao = new OptionDao() {
          };
        }
        return cachedOptionDao;
      }
    }
  }

  /**
   * Returns one empty anonymous UserProfileDao.
   */
  @Override
  public UserProfileDao getUserProfileDao() {
    if (cachedUserProfileDao != null) {
      return cachedUserProfileDao;
    } else {
      synchronized(this) {
        if(cachedUserProfileDao == null) {
          cachedUserProfileDao = new UserProfileDao() {
          };
        }
        return cachedUserProfileDao;
      }
    }
  }

  /**
   * Returns one empty anonymous SavedSearchDao.
   */
  @Override
  public SavedSearchDao getSavedSearchDao() {
    if (cachedSavedSearchDao != null) {
      return cachedSavedSearchDao;
    } else {
      synchronized(this) {
        if(cachedSavedSearchDao == null) {
          cachedSavedSearchDao = new SavedSearchDao() {
          };
        }
        return cachedSavedSearchDao;
      }
    }
  }

  /**
   * Returns one empty anonymous CacheContract, cached like the other accessors.
   */
  @Override
  public CacheContract getCacheContract() {
    if (cachedCacheContract != null) {
      return cachedCacheContract;
    } else {
      synchronized(this) {
        if(cachedCacheContract == null) {
          cachedCacheContract = new CacheContract() {
          };
        }
        return cachedCacheContract;
      }
    }
  }

  /**
   * Builds its own CriteriaDaoImpl in searchSuggestionMarker, separate from the one criteriaDao
   * keeps in cachedCriteriaDao.
   */
  @Override
  public SearchSuggestionMarker getSearchSuggestionMarker() {
    if (searchSuggestionMarker != null) {
      return searchSuggestionMarker;
    } else {
      synchronized(this) {
        if(searchSuggestionMarker == null) {
          searchSuggestionMarker = new CriteriaDaoImpl(this);
        }
        return searchSuggestionMarker;
      }
    }
  }

  /**
   * Caches in the countryListDao field, not cachedCountryListDao, so this object differs from the
   * one countryListDao returns.
   */
  @Override
  public CountryListDao getCountryListDao() {
    if (countryListDao != null) {
      return countryListDao;
    } else {
      synchronized(this) {
        if(countryListDao == null) {
          countryListDao = new CountryListDaoImpl(this);
        }
        return countryListDao;
      }
    }
  }

  // The getters below hand out the same instances as the accessors under Room's own names above.
  @Override
  public SearchSuggestionItemDao getSearchSuggestionItemDao() {
    // Delegates, so the lazy creation and the lock live in a single method.
    return searchSuggestionItemDao();
  }

  @Override
  public SearchSuggestionsDao getSearchSuggestionsDao() {
    // Returns the SearchDaoImpl that searchSuggestionsDao built.
    return searchSuggestionsDao();
  }

  @Override
  public SmileyDao getSmileyDao() {
    // Forwards to smileyDao.
    return smileyDao();
  }

  @Override
  public SubscribedKeywordDao getSubscribedKeywordDao() {
    // Forwards to the plural-named subscribedKeywordsDao, which caches in
    // cachedSubscribedKeywordsDao.
    return subscribedKeywordsDao();
  }

  @Override
  public ThreadEventDao getThreadEventDao() {
    // Forwards to threadEventDao.
    return threadEventDao();
  }

  @Override
  public ThreadGapDao getThreadGapDao() {
    // Forwards to threadGapDao.
    return threadGapDao();
  }

  @Override
  public ThreadGroupDao getThreadGroupDao() {
    // Forwards to threadGroupDao.
    return threadGroupDao();
  }

  @Override
  public ConversationDao getConversationDao() {
    // Returns the ConversationDao2 held by conversationDao.
    return conversationDao();
  }

  @Override
  public ActionDao getActionDao() {
    // Forwards to actionDao.
    return actionDao();
  }

  @Override
  public ThreadLocationsDao getThreadLocationsDao() {
    // Forwards to threadLocationsDao.
    return threadLocationsDao();
  }

  @Override
  public ThreadDao getThreadDao() {
    // Forwards to threadDao.
    return threadDao();
  }

  @Override
  public ThreadsDao getThreadsDao() {
    // Forwards to threadMetadataDao, so the ThreadsDao returned is the ThreadMetadataDaoImpl built
    // there.
    return threadMetadataDao();
  }

  @Override
  public AdditionalInfoDao getAdditionalInfoDao() {
    // Forwards to additionalInfoDao.
    return additionalInfoDao();
  }

  @Override
  public ThreadSuggestionDao getThreadSuggestionDao() {
    // Forwards to threadSuggestionDao.
    return threadSuggestionDao();
  }

  @Override
  public SearchSuggestionCacheMarker getSearchSuggestionCacheMarker() {
    // Forwards to topDisplayDao; the marker returned is a TopDisplayDaoImpl.
    return topDisplayDao();
  }

  @Override
  public SharedDaoMarker getSharedDaoMarker() {
    // Forwards to badgeDao; the marker returned is a BadgeDaoImpl.
    return badgeDao();
  }

  @Override
  public UserBadgeDao getUserBadgeDao() {
    // Forwards to userBadgeDao.
    return userBadgeDao();
  }

  @Override
  public CommentDao getCommentDao() {
    // Forwards to commentDao.
    return commentDao();
  }

  @Override
  public UserDao getUserDao() {
    // Forwards to userDao.
    return userDao();
  }

  @Override
  public CommentGapDao getCommentGapDao() {
    // Forwards to commentGapDao.
    return commentGapDao();
  }

  @Override
  public UserListDao getUserListDao() {
    // Forwards to userListDao.
    return userListDao();
  }

  @Override
  public CommentListDao getCommentListDao() {
    // Forwards to commentListDao.
    return commentListDao();
  }

  @Override
  public CommentMetadataDao getCommentMetadataDao() {
    // Forwards to commentMetadataDao.
    return commentMetadataDao();
  }

  @Override
  public UserTopBadgeDao getUserTopBadgeDao() {
    // Forwards to userTopBadgeDao.
    return userTopBadgeDao();
  }

  @Override
  public UserTypeBannerDao getUserTypeBannerDao() {
    // Forwards to userTypeBannerDao.
    return userTypeBannerDao();
  }

  @Override
  public CountriesDao getCountriesDao() {
    // Forwards to countriesDao.
    return countriesDao();
  }

  @Override
  public LorlazaMessageDao getLorlazaMessageDao() {
    // Forwards to lorlazaMessageDao, which builds a LorlazaMessagesDaoImpl.
    return lorlazaMessageDao();
  }

  @Override
  public DeletionDao getDeletionDao() {
    // Forwards to deletionDao.
    return deletionDao();
  }
}
