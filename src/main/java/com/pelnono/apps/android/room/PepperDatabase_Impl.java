/*
 * Builds the SQLite schema for 47 tables and hands it on: b(configuration) wraps an anonymous
 * callback and two string literals in an h, attaches that h to a builder seeded from
 * configuration, and returns what configuration.a.a makes of the result. In the callback, b(db)
 * passes every CREATE TABLE, CREATE INDEX and room_master_table statement to db.c. a(db) passes
 * the matching DROP TABLE statements. d(db) rebuilds each table's description and compares it with
 * what b_2.a returns, throwing on the first mismatch. c(db) stores db in the inherited field a,
 * then calls a(db) and each f.b_2 in f_3.
 */
package com.pelnono.apps.android.room;

import androidx.k.f;
import androidx.k.h;

import com.pelnono.apps.android.room.dao.ActionDao;
import com.pelnono.apps.android.room.dao.ActivityDao;
import com.pelnono.apps.android.room.dao.AdditionalInfoDao;
import com.pelnono.apps.android.room.dao.AndroidTemplateNotificationDao;
import com.pelnono.apps.android.room.dao.BadgeDao;
import com.pelnono.apps.android.room.dao.CommentDao;
import com.pelnono.apps.android.room.dao.CommentGapDao;
import com.pelnono.apps.android.room.dao.CommentListDao;
import com.pelnono.apps.android.room.dao.CommentMetadataDao;
import com.pelnono.apps.android.room.dao.ConversationDao;
import com.pelnono.apps.android.room.dao.ConversationListDao;
import com.pelnono.apps.android.room.dao.CountryDao;
import com.pelnono.apps.android.room.dao.CountryListDao;
import com.pelnono.apps.android.room.dao.DestinationDao;
import com.pelnono.apps.android.room.dao.DestinationUrlDao;
import com.pelnono.apps.android.room.dao.EventDao;
import com.pelnono.apps.android.room.dao.EventStatisticDao;
import com.pelnono.apps.android.room.dao.GroupDao;
import com.pelnono.apps.android.room.dao.GroupListDao;
import com.pelnono.apps.android.room.dao.KeywordDao;
import com.pelnono.apps.android.room.dao.KeywordListDao;
import com.pelnono.apps.android.room.dao.LocationDao;
import com.pelnono.apps.android.room.dao.MerchantDao;
import com.pelnono.apps.android.room.dao.MerchantListDao;
import com.pelnono.apps.android.room.dao.MerchantStatisticDao;
import com.pelnono.apps.android.room.dao.MessageDao;
import com.pelnono.apps.android.room.dao.PinnedThreadDao;
import com.pelnono.apps.android.room.dao.PinnedThreadMetadataDao;
import com.pelnono.apps.android.room.dao.RichContentDao;
import com.pelnono.apps.android.room.dao.SearchDao;
import com.pelnono.apps.android.room.dao.SmileyDao;
import com.pelnono.apps.android.room.dao.SubscribedKeywordDao;
import com.pelnono.apps.android.room.dao.ThreadDao;
import com.pelnono.apps.android.room.dao.ThreadEventDao;
import com.pelnono.apps.android.room.dao.ThreadGapDao;
import com.pelnono.apps.android.room.dao.ThreadGroupDao;
import com.pelnono.apps.android.room.dao.ThreadListDao;
import com.pelnono.apps.android.room.dao.ThreadLocationDao;
import com.pelnono.apps.android.room.dao.ThreadMetadataDao;
import com.pelnono.apps.android.room.dao.ThreadSuggestionDao;
import com.pelnono.apps.android.room.dao.UpdateDao;
import com.pelnono.apps.android.room.dao.UserBadgeDao;
import com.pelnono.apps.android.room.dao.UserDao;
import com.pelnono.apps.android.room.dao.UserListDao;
import com.pelnono.apps.android.room.dao.UserProfileDao;
import com.pelnono.apps.android.room.dao.UserRelationDao;
import com.pelnono.apps.android.room.dao.UserStatisticDao;
import com.pelnono.apps.android.room.dao.UserTopBadgeDao;
import com.pelnono.apps.android.room.dao.UserTypeBannerDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Final subclass of the database superclass. Its one shown method, b(configuration), supplies the
 * schema callback that carries all CREATE, DROP and check logic. Because the class is final, any
 * schema change has to be made in this class; it cannot be layered on through a further subclass.
 */
public final class PepperDatabase_Impl
extends PepperDatabase {
    /**
     * Forty-nine volatile references, one for each DAO type imported above. They are declared in
     * no alphabetical order, so search by type name. volatile means that a reference one thread
     * writes is seen by any later read on another thread without extra locking. Each field's type
     * is the only link to its DAO; none of the 47 tables below is tied to these fields by anything
     * shown here.
     */
    private volatile GroupListDao groupListDao;
    private volatile KeywordDao keywordDao;
    private volatile KeywordListDao keywordListDao;
    private volatile LocationDao locationDao;
    private volatile MerchantDao merchantDao;
    private volatile MessageDao messageDao;
    private volatile PinnedThreadDao pinnedThreadDao;
    private volatile PinnedThreadMetadataDao pinnedThreadMetadataDao;
    private volatile RichContentDao richContentDao;
    private volatile SearchDao searchDao;
    private volatile SmileyDao smileyDao;
    private volatile SubscribedKeywordDao subscribedKeywordDao;
    private volatile MerchantListDao merchantListDao;
    private volatile ThreadDao threadDao;
    private volatile ThreadEventDao threadEventDao;
    private volatile ThreadGapDao threadGapDao;
    private volatile ThreadGroupDao threadGroupDao;
    private volatile ThreadListDao threadListDao;
    private volatile ThreadLocationDao threadLocationDao;
    private volatile ThreadMetadataDao threadMetadataDao;
    private volatile ThreadSuggestionDao threadSuggestionDao;
    private volatile MerchantStatisticDao merchantStatisticDao;
    private volatile UpdateDao updateDao;
    private volatile UserBadgeDao userBadgeDao;
    private volatile UserDao userDao;
    private volatile UserListDao userListDao;
    private volatile UserStatisticDao userStatisticDao;
    private volatile UserTopBadgeDao userTopBadgeDao;
    private volatile UserTypeBannerDao userTypeBannerDao;
    private volatile UserProfileDao userProfileDao;
    private volatile UserRelationDao userRelationDao;
    private volatile ActionDao actionDao;
    private volatile ActivityDao activityDao;
    private volatile AdditionalInfoDao additionalInfoDao;
    private volatile AndroidTemplateNotificationDao androidTemplateNotificationDao;
    private volatile BadgeDao badgeDao;
    private volatile CommentDao commentDao;
    private volatile CommentGapDao commentGapDao;
    private volatile CommentListDao commentListDao;
    private volatile CommentMetadataDao commentMetadataDao;
    private volatile ConversationDao conversationDao;
    private volatile ConversationListDao conversationListDao;
    private volatile CountryDao countryDao;
    private volatile CountryListDao countryListDao;
    private volatile DestinationDao destinationDao;
    private volatile DestinationUrlDao destinationUrlDao;
    private volatile EventDao eventDao;
    private volatile EventStatisticDao eventStatisticDao;
    private volatile GroupDao groupDao;

    /**
     * Works in three steps and keeps that order. First it builds an h from configuration, the
     * anonymous callback and two string literals. Next it copies configuration.b and
     * configuration.c into a builder along with that h. Last it passes builder.a()'s product to
     * configuration.a.a and returns the result unchanged. configuration is dereferenced without
     * any null check, so a null argument throws NullPointerException when configuration.b is read
     * at the latest.
     */
    @Override
    public final androidx.l.a.c_2 b(androidx.k.a_2 configuration) {
        // Of the anonymous class's five overrides, b(db) creates, a(db) drops, c(db) stores db and
        // notifies f_3, and d(db) checks the tables. The first string literal after the class body
        // is the same text that b(db) writes as identity_hash into room_master_table. Edit both
        // together; otherwise the stored row and this constructor argument no longer hold the same
        // text.
        h openHelperCallback = new h(configuration, new h.a_2(16){

            // Passes 47 CREATE TABLE statements, 16 CREATE INDEX statements and the
            // room_master_table setup to db.c, one at a time. The tables come in the same order
            // that d(db) later checks them. Every table statement says IF NOT EXISTS, so a table
            // already present under that name is kept as it is, old columns included. The index
            // statements have no such guard, so under SQLite each of them fails if an index of
            // that name already exists.
            @Override
            public final void b(androidx.l.a.b_2 db) {
                // actions is keyed by actions_id alone. In SQLite a lone INTEGER column named in
                // PRIMARY KEY becomes an alias for the rowid. Nine of its eleven columns are NOT
                // NULL, so an insert that leaves out actions_text, which is TEXT NOT NULL, fails.
                // actions_image_uri and actions_uri accept null. d(db) expects exactly these
                // eleven names, types and null rules.
                db.c("CREATE TABLE IF NOT EXISTS `actions` (`actions_id` INTEGER NOT NULL, `actions_comment_id` INTEGER NOT NULL, `actions_thread_id` INTEGER NOT NULL, `actions_type_id` INTEGER NOT NULL, `actions_user_id` INTEGER NOT NULL, `actions_force_generic_display` INTEGER NOT NULL, `actions_image_uri` TEXT, `actions_sync_date` INTEGER NOT NULL, `actions_text` TEXT NOT NULL, `actions_updated` INTEGER NOT NULL, `actions_uri` TEXT, PRIMARY KEY(`actions_id`))");
                // Two non-unique single-column indexes, this one and the next, let lookups of
                // actions by actions_thread_id or by actions_user_id avoid scanning the whole
                // table. Because neither index is UNIQUE, many actions may share a thread or a
                // user. d(db) repeats both index names and their columns verbatim.
                db.c("CREATE  INDEX `index_actions_actions_thread_id` ON `actions` (`actions_thread_id`)");
                db.c("CREATE  INDEX `index_actions_actions_user_id` ON `actions` (`actions_user_id`)");
                // activities has 13 columns keyed by activities_id. Seven are NOT NULL integers,
                // among them the read flag and the two timestamps. The six TEXT columns,
                // destination_hash, display_type, icon and line1 to line3, all accept null.
                // activities_badge_id is NOT NULL yet has no index, so filtering on it scans the
                // table.
                db.c("CREATE TABLE IF NOT EXISTS `activities` (`activities_id` INTEGER NOT NULL, `activities_badge_id` INTEGER NOT NULL, `activities_thread_id` INTEGER NOT NULL, `activities_type_id` INTEGER NOT NULL, `activities_created` INTEGER NOT NULL, `activities_destination_hash` TEXT, `activities_display_type` TEXT, `activities_icon` TEXT, `activities_line1` TEXT, `activities_line2` TEXT, `activities_line3` TEXT, `activities_read` INTEGER NOT NULL, `activities_sync_date` INTEGER NOT NULL, PRIMARY KEY(`activities_id`))");
                // This is the only index on activities. A query by activities_thread_id can seek
                // through it, while activities_type_id and activities_badge_id have no index of
                // their own.
                db.c("CREATE  INDEX `index_activities_activities_thread_id` ON `activities` (`activities_thread_id`)");
                // Every one of additional_info's ten columns is NOT NULL, so a row needs a value
                // for each of them, including the TEXT column additional_info_status. The key is
                // additional_info_id alone. Two rows may therefore carry the same thread and user
                // but must differ in id.
                db.c("CREATE TABLE IF NOT EXISTS `additional_info` (`additional_info_id` INTEGER NOT NULL, `additional_info_thread_id` INTEGER NOT NULL, `additional_info_user_id` INTEGER NOT NULL, `additional_info_can_edit` INTEGER NOT NULL, `additional_info_can_like` INTEGER NOT NULL, `additional_info_created` INTEGER NOT NULL, `additional_info_liked` INTEGER NOT NULL, `additional_info_likes` INTEGER NOT NULL, `additional_info_status` TEXT NOT NULL, `additional_info_updated` INTEGER NOT NULL, PRIMARY KEY(`additional_info_id`))");
                // The only index here covers additional_info_user_id. A lookup by
                // additional_info_thread_id has no index and scans the table.
                db.c("CREATE  INDEX `index_additional_info_additional_info_user_id` ON `additional_info` (`additional_info_user_id`)");
                // Unlike most tables here, this one is keyed by the TEXT column
                // android_template_notification_columns_unique_id, so no rowid alias is made.
                // SQLite instead keeps a separate automatic index to enforce the key. Nine of the
                // 17 columns are NOT NULL, among them channel, display template, push message type
                // and the two mark-as-read integers. The other eight TEXT columns accept null. The
                // table has no explicit index.
                db.c("CREATE TABLE IF NOT EXISTS `android_template_notification_columns` (`android_template_notification_columns_conversation_id` INTEGER NOT NULL, `android_template_notification_columns_unique_id` TEXT NOT NULL, `android_template_notification_columns_android_channel` TEXT NOT NULL, `android_template_notification_columns_description` TEXT, `android_template_notification_columns_destination_hash` TEXT, `android_template_notification_columns_display_template` TEXT NOT NULL, `android_template_notification_columns_expire_at` INTEGER NOT NULL, `android_template_notification_columns_image_url` TEXT, `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` INTEGER NOT NULL, `android_template_notification_columns_one_line_summary` TEXT, `android_template_notification_columns_push_message_type` TEXT NOT NULL, `android_template_notification_columns_send_date` INTEGER NOT NULL, `android_template_notification_columns_stack_notification_type_caption` TEXT, `android_template_notification_columns_stack_title` TEXT, `android_template_notification_columns_stack_with` TEXT, `android_template_notification_columns_title` TEXT, `android_template_notification_columns_user_activity_to_mark_as_read` INTEGER NOT NULL, PRIMARY KEY(`android_template_notification_columns_unique_id`))");
                // badges_id is the only NOT NULL column; all eight TEXT columns, from
                // badges_description to badges_name, accept null. The names badges_uri_large_large
                // and badges_uri_large_small are spelled this way in d(db) too, so a rename must
                // be made in both places.
                db.c("CREATE TABLE IF NOT EXISTS `badges` (`badges_id` INTEGER NOT NULL, `badges_description` TEXT, `badges_detail` TEXT, `badges_image_greyscale_uri_large` TEXT, `badges_image_greyscale_uri_small` TEXT, `badges_uri_large_large` TEXT, `badges_uri_large_small` TEXT, `badges_locked_description` TEXT, `badges_name` TEXT, PRIMARY KEY(`badges_id`))");
                // comments has 14 columns keyed by comments_id. Only comments_origin and
                // comments_status accept null; comments_permalink is TEXT NOT NULL, so every
                // inserted comment needs one. The next statement adds the table's only index.
                db.c("CREATE TABLE IF NOT EXISTS `comments` (`comments_id` INTEGER NOT NULL, `comments_thread_id` INTEGER NOT NULL, `comments_user_id` INTEGER NOT NULL, `comments_can_like` INTEGER NOT NULL, `comments_editable` INTEGER NOT NULL, `comments_flags` INTEGER NOT NULL, `comments_liked` INTEGER NOT NULL, `comments_likes` INTEGER NOT NULL, `comments_origin` TEXT, `comments_permalink` TEXT NOT NULL, `comments_posted` INTEGER NOT NULL, `comments_status` TEXT, `comments_sync_date` INTEGER NOT NULL, `comments_updated` INTEGER NOT NULL, PRIMARY KEY(`comments_id`))");
                // This single-column index serves lookups by comments_user_id. comments_thread_id
                // has no index of its own on this table.
                db.c("CREATE  INDEX `index_comments_comments_user_id` ON `comments` (`comments_user_id`)");
                // The composite key (comment_gaps_comment_id, comment_gaps_list_id) lets one
                // comment appear once per list. For example, comment 7 may sit in lists "a" and
                // "b", but a second row for (7, "a") violates the key. The thread id and posted
                // time are NOT NULL but lie outside the key.
                db.c("CREATE TABLE IF NOT EXISTS `comment_gaps` (`comment_gaps_comment_id` INTEGER NOT NULL, `comment_gaps_list_id` TEXT NOT NULL, `comment_gaps_thread_id` INTEGER NOT NULL, `comment_gaps_posted` INTEGER NOT NULL, PRIMARY KEY(`comment_gaps_comment_id`, `comment_gaps_list_id`))");
                // The three-column index follows SQLite's leftmost-prefix rule. It serves filters
                // on list_id, on list_id plus thread_id, and, with both fixed, can return rows
                // already ordered by comment_gaps_posted. A filter on thread_id alone cannot seek
                // through it.
                db.c("CREATE  INDEX `index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted` ON `comment_gaps` (`comment_gaps_list_id`, `comment_gaps_thread_id`, `comment_gaps_posted`)");
                // Same key shape as comment_gaps: (comment_lists_comment_id,
                // comment_lists_list_id), so one comment appears once per list.
                // comment_lists_thread_id is NOT NULL but not part of the key.
                db.c("CREATE TABLE IF NOT EXISTS `comment_lists` (`comment_lists_comment_id` INTEGER NOT NULL, `comment_lists_list_id` TEXT NOT NULL, `comment_lists_thread_id` INTEGER NOT NULL, PRIMARY KEY(`comment_lists_comment_id`, `comment_lists_list_id`))");
                // The key leads with comment_id, so its automatic index cannot serve a lookup by
                // list_id alone. This index, led by comment_lists_list_id and then
                // comment_lists_thread_id, covers that access path.
                db.c("CREATE  INDEX `index_comment_lists_comment_lists_list_id_comment_lists_thread_id` ON `comment_lists` (`comment_lists_list_id`, `comment_lists_thread_id`)");
                // One row per comment_metadata_id, with four NOT NULL integer flags, two for
                // whether a report can be made and two for whether it has been made. The table has
                // no index beyond its key.
                db.c("CREATE TABLE IF NOT EXISTS `comment_metadata` (`comment_metadata_id` INTEGER NOT NULL, `comment_metadata_can_report_other` INTEGER NOT NULL, `comment_metadata_can_report_spam` INTEGER NOT NULL, `comment_metadata_reported_other` INTEGER NOT NULL, `comment_metadata_reported_spam` INTEGER NOT NULL, PRIMARY KEY(`comment_metadata_id`))");
                // Keyed by (conversation_lists_conversation_id, conversation_lists_list_id), so a
                // conversation appears once per list. The flags and order columns are NOT NULL
                // integers outside the key. The table has no extra index, so ordering by
                // conversation_lists_order sorts at query time.
                db.c("CREATE TABLE IF NOT EXISTS `conversation_lists` (`conversation_lists_conversation_id` INTEGER NOT NULL, `conversation_lists_list_id` TEXT NOT NULL, `conversation_lists_flags` INTEGER NOT NULL, `conversation_lists_order` INTEGER NOT NULL, PRIMARY KEY(`conversation_lists_conversation_id`, `conversation_lists_list_id`))");
                // All nine conversations columns are NOT NULL integers keyed by conversations_id.
                // conversations_with and conversations_recent_message are stored as plain integers
                // with no index.
                db.c("CREATE TABLE IF NOT EXISTS `conversations` (`conversations_id` INTEGER NOT NULL, `conversations_can_reply` INTEGER NOT NULL, `conversations_count` INTEGER NOT NULL, `conversations_infraction` INTEGER NOT NULL, `conversations_read` INTEGER NOT NULL, `conversations_recent_message` INTEGER NOT NULL, `conversations_sync_date` INTEGER NOT NULL, `conversations_updated` INTEGER NOT NULL, `conversations_with` INTEGER NOT NULL, PRIMARY KEY(`conversations_id`))");
                // countries is keyed by the TEXT column countries_iso, and both of its columns are
                // NOT NULL. SQLite compares TEXT keys with the default BINARY collation, so "fr"
                // and "FR" are different keys.
                db.c("CREATE TABLE IF NOT EXISTS `countries` (`countries_iso` TEXT NOT NULL, `countries_name` TEXT NOT NULL, PRIMARY KEY(`countries_iso`))");
                // The key is country_lists_country_iso alone, so a country can appear in this
                // table only once, whatever its is_top and order values. A second row for the same
                // iso violates the key rather than adding another entry.
                db.c("CREATE TABLE IF NOT EXISTS `country_lists` (`country_lists_country_iso` TEXT NOT NULL, `country_lists_is_top` INTEGER NOT NULL, `country_lists_order` INTEGER NOT NULL, PRIMARY KEY(`country_lists_country_iso`))");
                // destinations has 27 columns keyed by the TEXT column destinations_hash, the only
                // TEXT column declared NOT NULL. All eleven INTEGER columns are NOT NULL, so each
                // id field needs a number even where it does not apply. The other fifteen TEXT
                // columns accept null.
                db.c("CREATE TABLE IF NOT EXISTS `destinations` (`destinations_additional_info_id` INTEGER NOT NULL, `destinations_comment_id` INTEGER NOT NULL, `destinations_event_id` INTEGER NOT NULL, `destinations_group_id` INTEGER NOT NULL, `destinations_mascotcard_campaign_id` INTEGER NOT NULL, `destinations_merchant_id` INTEGER NOT NULL, `destinations_thread_id` INTEGER NOT NULL, `destinations_thread_type_id` INTEGER NOT NULL, `destinations_update_id` INTEGER NOT NULL, `destinations_user_id` INTEGER NOT NULL, `destinations_append_debug_info_to_body` INTEGER NOT NULL, `destinations_body` TEXT, `destinations_canonical_url` TEXT, `destinations_destination_type` TEXT, `destinations_field_name` TEXT, `destinations_field_type` TEXT, `destinations_group_name` TEXT, `destinations_hash` TEXT NOT NULL, `destinations_hash_code` TEXT, `destinations_mascotcard_campaign_url` TEXT, `destinations_query` TEXT, `destinations_recipient` TEXT, `destinations_section` TEXT, `destinations_subject` TEXT, `destinations_tab` TEXT, `destinations_url` TEXT, `destinations_username` TEXT, PRIMARY KEY(`destinations_hash`))");
                // The key lists destination_urls_url before destination_urls_hash even though the
                // columns are declared in the other order. d(db) follows the key, giving url
                // position 1 and hash position 2. The same url may appear once per hash.
                db.c("CREATE TABLE IF NOT EXISTS `destination_urls` (`destination_urls_hash` TEXT NOT NULL, `destination_urls_sync_date` INTEGER NOT NULL, `destination_urls_url` TEXT NOT NULL, PRIMARY KEY(`destination_urls_url`, `destination_urls_hash`))");
                // events keeps each colour twice, as NOT NULL TEXT and as a NOT NULL integer, so
                // both forms must be supplied on insert. Eight of 18 columns are NOT NULL,
                // including events_title and events_start_date; the ten URL and description
                // columns accept null.
                db.c("CREATE TABLE IF NOT EXISTS `events` (`events_id` INTEGER NOT NULL, `events_background_color` TEXT NOT NULL, `events_background_color_int` INTEGER NOT NULL, `events_dashboard_logos_smartphone_url` TEXT, `events_dashboard_logos_tablet_url` TEXT, `events_description` TEXT, `events_description_without_line_breaks` TEXT, `events_destination_hash` TEXT, `events_foreground_color` TEXT NOT NULL, `events_foreground_color_int` INTEGER NOT NULL, `events_hero_banner_smartphone_url` TEXT, `events_hero_banner_table_url` TEXT, `events_icon_detail_url` TEXT, `events_icon_list_url` TEXT, `events_order_by` INTEGER NOT NULL, `events_pepper_url` TEXT, `events_start_date` INTEGER NOT NULL, `events_title` TEXT NOT NULL, PRIMARY KEY(`events_id`))");
                // Three NOT NULL integers keyed by event_statistics_id. Nothing in the schema ties
                // this id to events_id; any link between them lies in the code that writes both
                // tables.
                db.c("CREATE TABLE IF NOT EXISTS `event_statistics` (`event_statistics_id` INTEGER NOT NULL, `event_statistics_active_thread_count` INTEGER NOT NULL, `event_statistics_merchant_count` INTEGER NOT NULL, PRIMARY KEY(`event_statistics_id`))");
                // groups has 23 columns keyed by groups_id. Two of them are spelled
                // groupsicon_detail_url and groupsicon_list_url, without an underscore after
                // groups, and d(db) uses the same spelling. Renaming one place without the other
                // makes the check fail. groups_title is the only NOT NULL TEXT column; seven TEXT
                // columns accept null.
                db.c("CREATE TABLE IF NOT EXISTS `groups` (`groups_id` INTEGER NOT NULL, `groups_active_deal_count` INTEGER NOT NULL, `groups_active_voucher_count` INTEGER NOT NULL, `groups_comment_count` INTEGER NOT NULL, `groups_description` TEXT, `groups_description_without_line_breaks` TEXT, `groups_display_order` INTEGER NOT NULL, `groups_flag` INTEGER NOT NULL, `groups_hero_banner_smartphone_url` TEXT, `groups_hero_banner_tablet_url` TEXT, `groupsicon_detail_url` TEXT, `groupsicon_list_url` TEXT, `groups_default` INTEGER NOT NULL, `groups_title` TEXT NOT NULL, `groups_pepper_url` TEXT, `groups_section_deals` INTEGER NOT NULL, `groups_section_discussions` INTEGER NOT NULL, `groups_sync_date` INTEGER NOT NULL, `groups_thread_count` INTEGER NOT NULL, `groups_thread_type_deal` INTEGER NOT NULL, `groups_thread_type_deal_voucher` INTEGER NOT NULL, `groups_thread_type_discussion_feedback` INTEGER NOT NULL, `groups_thread_type_voucher` INTEGER NOT NULL, PRIMARY KEY(`groups_id`))");
                // The key (group_lists_group_id, group_lists_list_id, group_lists_query) lets a
                // group appear once for each distinct list and query pair. group_lists_query is
                // NOT NULL and part of the key, so an empty string and a non-empty one count as
                // different entries.
                db.c("CREATE TABLE IF NOT EXISTS `group_lists` (`group_lists_group_id` INTEGER NOT NULL, `group_lists_list_id` TEXT NOT NULL, `group_lists_order` INTEGER NOT NULL, `group_lists_query` TEXT NOT NULL, PRIMARY KEY(`group_lists_group_id`, `group_lists_list_id`, `group_lists_query`))");
                // A single-column index on group_lists_group_id. It is checked by name in d(db),
                // so dropping or renaming it makes the check fail.
                db.c("CREATE  INDEX `index_group_lists_group_lists_group_id` ON `group_lists` (`group_lists_group_id`)");
                // keywords is keyed by the TEXT column keywords_hash, and all five columns are NOT
                // NULL. keywords_label is TEXT NOT NULL, while keywords_flag,
                // keywords_instant_email and keywords_temperature are integers.
                db.c("CREATE TABLE IF NOT EXISTS `keywords` (`keywords_flag` INTEGER NOT NULL, `keywords_hash` TEXT NOT NULL, `keywords_instant_email` INTEGER NOT NULL, `keywords_label` TEXT NOT NULL, `keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`keywords_hash`))");
                // The columns are declared with keyword_lists_list_id first, but the key leads
                // with keyword_lists_keyword_hash. d(db) therefore gives the hash position 1 and
                // list_id position 2. A keyword may appear once per list.
                db.c("CREATE TABLE IF NOT EXISTS `keyword_lists` (`keyword_lists_list_id` TEXT NOT NULL, `keyword_lists_keyword_hash` TEXT NOT NULL, `keyword_lists_order` INTEGER NOT NULL, PRIMARY KEY(`keyword_lists_keyword_hash`, `keyword_lists_list_id`))");
                // Because the key leads with the hash, this index on (list_id, order) is what lets
                // one list's keywords be found and returned already in keyword_lists_order without
                // a sort step.
                db.c("CREATE  INDEX `index_keyword_lists_keyword_lists_list_id_keyword_lists_order` ON `keyword_lists` (`keyword_lists_list_id`, `keyword_lists_order`)");
                // locations holds a parent id, a children count and a depth for each location, all
                // NOT NULL integers, with only locations_name accepting null. The schema declares
                // no constraint tying locations_parent_id to another row's locations_id.
                db.c("CREATE TABLE IF NOT EXISTS `locations` (`locations_id` INTEGER NOT NULL, `locations_parent_id` INTEGER NOT NULL, `locations_children_count` INTEGER NOT NULL, `locations_depth` INTEGER NOT NULL, `locations_name` TEXT, `locations_order` INTEGER NOT NULL, PRIMARY KEY(`locations_id`))");
                // merchants has eleven columns keyed by merchants_id, and merchants_name is the
                // only NOT NULL TEXT column. The nine description, URL and icon columns accept
                // null. Note that the icon columns here end in _uri, while groups and threads use
                // _url.
                db.c("CREATE TABLE IF NOT EXISTS `merchants` (`merchants_id` INTEGER NOT NULL, `merchants_description` TEXT, `merchants_description_without_line_breaks` TEXT, `merchants_external_url` TEXT, `merchants_hero_banner_smartphone_url` TEXT, `merchants_hero_banner_tablet_url` TEXT, `merchants_icon_detail_uri` TEXT, `merchants_icon_list_uri` TEXT, `merchants_name` TEXT NOT NULL, `merchants_pepper_url` TEXT, `merchants_url_name` TEXT, PRIMARY KEY(`merchants_id`))");
                // The key (merchant_lists_merchant_id, merchant_lists_list_id,
                // merchant_lists_query) allows one row per merchant for each list and query pair.
                // The table has no index led by list_id, so a lookup by list scans the table.
                db.c("CREATE TABLE IF NOT EXISTS `merchant_lists` (`merchant_lists_list_id` TEXT NOT NULL, `merchant_lists_merchant_id` INTEGER NOT NULL, `merchant_lists_order` INTEGER NOT NULL, `merchant_lists_query` TEXT NOT NULL, PRIMARY KEY(`merchant_lists_merchant_id`, `merchant_lists_list_id`, `merchant_lists_query`))");
                // The key (merchant_statistics_merchant_id, merchant_statistics_event_id) holds
                // one statistics row per merchant for each event id. For example, merchant 3 can
                // have rows for events 0 and 9, but not two rows for event 9. All six counters are
                // NOT NULL integers.
                db.c("CREATE TABLE IF NOT EXISTS `merchant_statistics` (`merchant_statistics_event_id` INTEGER NOT NULL, `merchant_statistics_merchant_id` INTEGER NOT NULL, `merchant_statistics_active_deal_count` INTEGER NOT NULL, `merchant_statistics_active_thread_count` INTEGER NOT NULL, `merchant_statistics_active_voucher_count` INTEGER NOT NULL, `merchant_statistics_hot_deal_count` INTEGER NOT NULL, `merchant_statistics_hot_thread_count` INTEGER NOT NULL, `merchant_statistics_hot_voucher_count` INTEGER NOT NULL, PRIMARY KEY(`merchant_statistics_merchant_id`, `merchant_statistics_event_id`))");
                // messages is keyed by the pair (messages_id, messages_buffer_id), so the same id
                // may recur with a different buffer id. Only messages_conversation_name and
                // messages_error accept null; all twelve other columns are NOT NULL.
                db.c("CREATE TABLE IF NOT EXISTS `messages` (`messages_id` INTEGER NOT NULL, `messages_buffer_id` INTEGER NOT NULL, `messages_conversation_id` INTEGER NOT NULL, `messages_can_reply` INTEGER NOT NULL, `messages_conversation_name` TEXT, `messages_error` TEXT, `messages_flag` INTEGER NOT NULL, `messages_infraction` INTEGER NOT NULL, `messages_read` INTEGER NOT NULL, `messages_recipient` INTEGER NOT NULL, `messages_sender` INTEGER NOT NULL, `messages_sender_connected_user` INTEGER NOT NULL, `messages_sent` INTEGER NOT NULL, `messages_sync_date` INTEGER NOT NULL, PRIMARY KEY(`messages_id`, `messages_buffer_id`))");
                // All seven pinned_threads columns are NOT NULL. The key
                // (pinned_threads_thread_id, pinned_threads_list_id, pinned_threads_query) allows
                // one pin per thread for each list and query pair, with its own title, colours and
                // position.
                db.c("CREATE TABLE IF NOT EXISTS `pinned_threads` (`pinned_threads_list_id` TEXT NOT NULL, `pinned_threads_thread_id` INTEGER NOT NULL, `pinned_threads_background_color` TEXT NOT NULL, `pinned_threads_foreground_color` TEXT NOT NULL, `pinned_threads_position` INTEGER NOT NULL, `pinned_threads_title` TEXT NOT NULL, `pinned_threads_query` TEXT NOT NULL, PRIMARY KEY(`pinned_threads_thread_id`, `pinned_threads_list_id`, `pinned_threads_query`))");
                // Keyed by thread id alone, so there is one hidden flag per thread. It is shared
                // by every list and query in which pinned_threads holds that thread.
                db.c("CREATE TABLE IF NOT EXISTS `pinned_threads_metadata` (`pinned_threads_metadata_thread_id` INTEGER NOT NULL, `pinned_threads_metadata_hidden` INTEGER NOT NULL, PRIMARY KEY(`pinned_threads_metadata_thread_id`))");
                // The key (rich_content_object_id, rich_content_object_type) lets one object id
                // carry one row per object type. For example, id 5 may have rows for types 1 and
                // 2. rich_content_content and rich_content_tags_info accept null.
                db.c("CREATE TABLE IF NOT EXISTS `rich_content` (`rich_content_object_id` INTEGER NOT NULL, `rich_content_content` TEXT, `rich_content_object_type` INTEGER NOT NULL, `rich_content_tags_info` TEXT, PRIMARY KEY(`rich_content_object_id`, `rich_content_object_type`))");
                // searches has a nine-column key. searches_query carries COLLATE NOCASE, so under
                // SQLite, key comparisons on it ignore ASCII case. A search for "TV" and one for
                // "tv" with the other eight key values equal collide. Letters outside ASCII are
                // still compared exactly.
                db.c("CREATE TABLE IF NOT EXISTS `searches` (`searches_group_id` INTEGER NOT NULL, `searches_merchant_id` INTEGER NOT NULL, `searches_type_id` INTEGER NOT NULL, `searches_date` INTEGER NOT NULL, `searches_filters_active` INTEGER NOT NULL, `searches_group_default` INTEGER NOT NULL, `searches_group_name` TEXT, `searches_group_section_deals` INTEGER NOT NULL, `searches_group_section_discussions` INTEGER NOT NULL, `searches_include_clearance` INTEGER NOT NULL, `searches_include_expired` INTEGER NOT NULL, `searches_include_local` INTEGER NOT NULL, `searches_merchant_name` TEXT, `searches_order_by` INTEGER NOT NULL, `searches_query` TEXT NOT NULL COLLATE NOCASE, `searches_search_type` INTEGER NOT NULL, PRIMARY KEY(`searches_query`, `searches_order_by`, `searches_search_type`, `searches_type_id`, `searches_group_id`, `searches_merchant_id`, `searches_include_expired`, `searches_include_local`, `searches_include_clearance`))");
                // smileys is keyed by the TEXT column smileys_name. smileys_file is the only
                // column that accepts null; smileys_text is TEXT NOT NULL and
                // smileys_resources_identifier is a NOT NULL integer.
                db.c("CREATE TABLE IF NOT EXISTS `smileys` (`smileys_available_in_editor` INTEGER NOT NULL, `smileys_file` TEXT, `smileys_last_updated_at` INTEGER NOT NULL, `smileys_name` TEXT NOT NULL, `smileys_order` INTEGER NOT NULL, `smileys_resources_identifier` INTEGER NOT NULL, `smileys_text` TEXT NOT NULL, PRIMARY KEY(`smileys_name`))");
                // The key is subscribed_keywords_hash, not subscribed_keywords_id. The id is NOT
                // NULL but outside the key, so two rows may share an id as long as their hashes
                // differ. d(db) gives the id position 0 and the hash position 1.
                db.c("CREATE TABLE IF NOT EXISTS `subscribed_keywords` (`subscribed_keywords_id` INTEGER NOT NULL, `subscribed_keywords_hash` TEXT NOT NULL, `subscribed_keywords_instant_email` INTEGER NOT NULL, `subscribed_keywords_label` TEXT NOT NULL, `subscribed_keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`subscribed_keywords_hash`))");
                // threads is the widest table, with 56 columns keyed by threads_id. The 38 integer
                // columns are all NOT NULL, and the 18 TEXT columns all accept null, among them
                // every price field and threads_title. Prices are stored as TEXT, so SQLite
                // compares them as strings unless a query casts them.
                db.c("CREATE TABLE IF NOT EXISTS `threads` (`threads_id` INTEGER NOT NULL, `threads_merchant_id` INTEGER NOT NULL, `threads_type_group_id` INTEGER NOT NULL, `threads_type` INTEGER NOT NULL, `threads_user_id` INTEGER NOT NULL, `threads_is_shipping_free` INTEGER NOT NULL, `threads_can_vote` INTEGER NOT NULL, `threads_clearance` INTEGER NOT NULL, `threads_code` TEXT, `threads_comment_count` INTEGER NOT NULL, `threads_deal_uri` TEXT, `threads_discount` TEXT, `threads_display_price_as_free` INTEGER NOT NULL, `threads_display_update_pending` INTEGER NOT NULL, `threads_editable` INTEGER NOT NULL, `threads_event_count` INTEGER NOT NULL, `threads_expiration_date` INTEGER NOT NULL, `threads_expired` INTEGER NOT NULL, `threads_featured` INTEGER NOT NULL, `threads_feed_item_date` INTEGER NOT NULL, `threads_flaggable` INTEGER NOT NULL, `threads_group_count` INTEGER NOT NULL, `threads_has_suggestion_cards` INTEGER NOT NULL, `threads_has_suggested_keywords` INTEGER NOT NULL, `threads_hot_date` INTEGER NOT NULL, `threads_icon_detail_url` TEXT, `threads_icon_list_url` TEXT, `threads_is_free_shipping_voucher` INTEGER NOT NULL, `threads_is_hot` INTEGER NOT NULL, `threads_is_nsfw` INTEGER NOT NULL, `threads_is_super_hot` INTEGER NOT NULL, `threads_is_trending` INTEGER NOT NULL, `threads_last_commented` INTEGER NOT NULL, `threads_link_uri` TEXT, `threads_local` INTEGER NOT NULL, `threads_next_best_price` TEXT, `threads_origin` TEXT, `threads_percentage_off` TEXT, `threads_previous_vote` INTEGER NOT NULL, `threads_price` TEXT, `threads_price_discount` TEXT, `threads_price_off` TEXT, `threads_saved` INTEGER NOT NULL, `threads_saved_at` INTEGER NOT NULL, `threads_shipping_price` TEXT, `threads_show_bumped_status` INTEGER NOT NULL, `threads_start_date` INTEGER NOT NULL, `threads_status` TEXT, `threads_submitted` INTEGER NOT NULL, `threads_sync_date` INTEGER NOT NULL, `threads_temperature_level` TEXT, `threads_temperature_rating` INTEGER NOT NULL, `threads_title` TEXT, `threads_tracking_pixel_url` TEXT, `threads_updated` INTEGER NOT NULL, `threads_visit_uri` TEXT, PRIMARY KEY(`threads_id`))");
                // This index and the next one are single-column and non-unique: one on
                // threads_merchant_id and one on threads_user_id. threads_type and
                // threads_type_group_id have no index.
                db.c("CREATE  INDEX `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)");
                db.c("CREATE  INDEX `index_threads_threads_user_id` ON `threads` (`threads_user_id`)");
                // A two-column link table keyed by (thread_events_thread_id,
                // thread_events_event_id). The key leads with the thread id although the event id
                // is declared first, so lookups by thread use the key, while lookups by event
                // alone scan the table.
                db.c("CREATE TABLE IF NOT EXISTS `thread_events` (`thread_events_event_id` INTEGER NOT NULL, `thread_events_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_events_thread_id`, `thread_events_event_id`))");
                // The key (thread_gaps_thread_id, thread_gaps_list_id, thread_gaps_query) allows
                // one gap row per thread for each list and query pair. thread_gaps_order is NOT
                // NULL but sits outside the key, so two gaps may share an order value.
                db.c("CREATE TABLE IF NOT EXISTS `thread_gaps` (`thread_gaps_list_id` TEXT NOT NULL, `thread_gaps_thread_id` INTEGER NOT NULL, `thread_gaps_order` INTEGER NOT NULL, `thread_gaps_query` TEXT NOT NULL, PRIMARY KEY(`thread_gaps_thread_id`, `thread_gaps_list_id`, `thread_gaps_query`))");
                // The index on (list_id, query, order) lets SQLite find one list and query pair
                // and return its gap rows already ordered by thread_gaps_order. A filter on query
                // alone cannot use it, since list_id leads.
                db.c("CREATE  INDEX `index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order` ON `thread_gaps` (`thread_gaps_list_id`, `thread_gaps_query`, `thread_gaps_order`)");
                // thread_lists has the same key shape as thread_gaps, plus a NOT NULL flags
                // integer. A thread can therefore appear once for each list and query pair. A
                // second insert with the same three key values violates the key.
                db.c("CREATE TABLE IF NOT EXISTS `thread_lists` (`thread_lists_list_id` TEXT NOT NULL, `thread_lists_thread_id` INTEGER NOT NULL, `thread_lists_flags` INTEGER NOT NULL, `thread_lists_order` INTEGER NOT NULL, `thread_lists_query` TEXT NOT NULL, PRIMARY KEY(`thread_lists_thread_id`, `thread_lists_list_id`, `thread_lists_query`))");
                // Same idea as the gap index: with list_id and query fixed, rows come back ordered
                // by thread_lists_order without a separate sort. The key's own index leads with
                // thread_id, so it cannot serve this access path.
                db.c("CREATE  INDEX `index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order` ON `thread_lists` (`thread_lists_list_id`, `thread_lists_query`, `thread_lists_order`)");
                // A link table keyed by (thread_groups_thread_id, thread_groups_group_id), with no
                // other columns. A thread belongs to a given group at most once, and lookups by
                // group alone have no index.
                db.c("CREATE TABLE IF NOT EXISTS `thread_groups` (`thread_groups_group_id` INTEGER NOT NULL, `thread_groups_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_groups_thread_id`, `thread_groups_group_id`))");
                // A link table keyed by (thread_locations_thread_id,
                // thread_locations_location_id), so each thread and location pair is stored once.
                // There is no index led by location id.
                db.c("CREATE TABLE IF NOT EXISTS `thread_locations` (`thread_locations_location_id` INTEGER NOT NULL, `thread_locations_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_locations_thread_id`, `thread_locations_location_id`))");
                // thread_metadata has 24 columns keyed by thread_metadata_id. Twenty-one integer
                // flags and counters are NOT NULL. Only dispatched_from, location_display and
                // location_ids, all TEXT, accept null. location_ids is a single TEXT column beside
                // the thread_locations table, and the schema does nothing to keep the two in step.
                db.c("CREATE TABLE IF NOT EXISTS `thread_metadata` (`thread_metadata_id` INTEGER NOT NULL, `thread_metadata_additional_info_count` INTEGER NOT NULL, `thread_metadata_can_add_info` INTEGER NOT NULL, `thread_metadata_can_add_update` INTEGER NOT NULL, `thread_metadata_can_report_duplicate` INTEGER NOT NULL, `thread_metadata_can_report_expired` INTEGER NOT NULL, `thread_metadata_can_report_other` INTEGER NOT NULL, `thread_metadata_can_report_spam` INTEGER NOT NULL, `thread_metadata_can_report_unexpired` INTEGER NOT NULL, `thread_metadata_can_toggle_expiry` INTEGER NOT NULL, `thread_metadata_dispatched_from` TEXT, `thread_metadata_is_locked` INTEGER NOT NULL, `thread_metadata_location_display` TEXT, `thread_metadata_location_ids` TEXT, `thread_metadata_locations_count` INTEGER NOT NULL, `thread_metadata_reported_duplicate` INTEGER NOT NULL, `thread_metadata_reported_expired` INTEGER NOT NULL, `thread_metadata_reported_other` INTEGER NOT NULL, `thread_metadata_reported_spam` INTEGER NOT NULL, `thread_metadata_reported_unexpired` INTEGER NOT NULL, `thread_metadata_subscribable` INTEGER NOT NULL, `thread_metadata_subscribed` INTEGER NOT NULL, `thread_metadata_top_comment_count` INTEGER NOT NULL, `thread_metadata_update_count` INTEGER NOT NULL, PRIMARY KEY(`thread_metadata_id`))");
                // The key (thread_suggestions_id, thread_suggestions_thread_id) lets the same
                // suggestion id appear under several threads. Five TEXT columns accept null, while
                // display_thread_id, display_order and sync_date are NOT NULL integers.
                db.c("CREATE TABLE IF NOT EXISTS `thread_suggestions` (`thread_suggestions_id` INTEGER NOT NULL, `thread_suggestions_display_thread_id` INTEGER NOT NULL, `thread_suggestions_thread_id` INTEGER NOT NULL, `thread_suggestions_destination_hash` TEXT, `thread_suggestions_display_order` INTEGER NOT NULL, `thread_suggestions_display_type` TEXT, `thread_suggestions_image_url` TEXT, `thread_suggestions_line1` TEXT, `thread_suggestions_line2` TEXT, `thread_suggestions_sync_date` INTEGER NOT NULL, PRIMARY KEY(`thread_suggestions_id`, `thread_suggestions_thread_id`))");
                // All eight updates columns are NOT NULL, including updates_status as TEXT, keyed
                // by updates_id. The table has no index on updates_thread_id.
                db.c("CREATE TABLE IF NOT EXISTS `updates` (`updates_id` INTEGER NOT NULL, `updates_thread_id` INTEGER NOT NULL, `updates_can_edit` INTEGER NOT NULL, `updates_created` INTEGER NOT NULL, `updates_priority_update` INTEGER NOT NULL, `updates_status` TEXT NOT NULL, `updates_top_update` INTEGER NOT NULL, `updates_updated` INTEGER NOT NULL, PRIMARY KEY(`updates_id`))");
                // users has 26 columns keyed by users_id. users_comments_per_day is REAL NOT NULL,
                // so it holds a floating-point value and rejects null. users_username is the only
                // NOT NULL TEXT column; the other nine TEXT columns accept null.
                db.c("CREATE TABLE IF NOT EXISTS `users` (`users_id` INTEGER NOT NULL, `users_best_badge` INTEGER NOT NULL, `users_active_thread_count` INTEGER NOT NULL, `users_can_ignore` INTEGER NOT NULL, `users_comment_count` INTEGER NOT NULL, `users_comments_per_day` REAL NOT NULL, `users_description` TEXT, `users_first_name` TEXT, `users_flags` INTEGER NOT NULL, `users_followable` INTEGER NOT NULL, `users_followed` INTEGER NOT NULL, `users_has_profile_user_type_banner` INTEGER NOT NULL, `users_has_thread_user_type_banner` INTEGER NOT NULL, `users_icon_detail_url` TEXT, `users_icon_list_url` TEXT, `users_ignored` INTEGER NOT NULL, `users_joined` INTEGER NOT NULL, `users_last_name` TEXT, `users_likes_received` INTEGER NOT NULL, `users_messageable` INTEGER NOT NULL, `users_pepper_url` TEXT, `users_status` TEXT, `users_thread_count` INTEGER NOT NULL, `users_title` TEXT, `users_user_type_icon_url` TEXT, `users_username` TEXT NOT NULL, PRIMARY KEY(`users_id`))");
                // The key (users_badges_user_id, users_badges_badge_id) records each badge at most
                // once per user, along with its progress, earned flag and position, all NOT NULL
                // integers.
                db.c("CREATE TABLE IF NOT EXISTS `users_badges` (`users_badges_badge_id` INTEGER NOT NULL, `users_badges_user_id` INTEGER NOT NULL, `users_badges_current_progress` INTEGER NOT NULL, `users_badges_earned` INTEGER NOT NULL, `users_badges_needed_progress` INTEGER NOT NULL, `users_badges_position` INTEGER NOT NULL, PRIMARY KEY(`users_badges_user_id`, `users_badges_badge_id`))");
                // The key (user_lists_user_id, user_lists_list_id, user_lists_query) lets a user
                // appear once for each list and query pair. user_lists_order is a NOT NULL integer
                // outside the key.
                db.c("CREATE TABLE IF NOT EXISTS `user_lists` (`user_lists_list_id` TEXT NOT NULL, `user_lists_user_id` INTEGER NOT NULL, `user_lists_order` INTEGER NOT NULL, `user_lists_query` TEXT NOT NULL, PRIMARY KEY(`user_lists_user_id`, `user_lists_list_id`, `user_lists_query`))");
                // A single-column index on user_lists_user_id. d(db) checks it by name, so
                // renaming it here without the same change there breaks the check.
                db.c("CREATE  INDEX `index_user_lists_user_lists_user_id` ON `user_lists` (`user_lists_user_id`)");
                // Eleven NOT NULL columns keyed by user_statistics_id. Two are REAL,
                // average_deal_temp and percentage_of_hot_deals, while hottest_deal_temp is an
                // integer. d(db) checks those declared types, so changing one here needs the same
                // change there.
                db.c("CREATE TABLE IF NOT EXISTS `user_statistics` (`user_statistics_id` INTEGER NOT NULL, `user_statistics_average_deal_temp` REAL NOT NULL, `user_statistics_comment_count` INTEGER NOT NULL, `user_statistics_deal_comment_count` INTEGER NOT NULL, `user_statistics_deal_count` INTEGER NOT NULL, `user_statistics_discussion_comment_count` INTEGER NOT NULL, `user_statistics_discussion_count` INTEGER NOT NULL, `user_statistics_follower_count` INTEGER NOT NULL, `user_statistics_hottest_deal_temp` INTEGER NOT NULL, `user_statistics_like_count` INTEGER NOT NULL, `user_statistics_percentage_of_hot_deals` REAL NOT NULL, PRIMARY KEY(`user_statistics_id`))");
                // The key (users_top_badges_user_id, users_top_badges_badge_id) keeps each badge
                // at most once in a user's top list, with users_top_badges_order as a NOT NULL
                // integer outside the key.
                db.c("CREATE TABLE IF NOT EXISTS `users_top_badges` (`users_top_badges_badge_id` INTEGER NOT NULL, `users_top_badges_user_id` INTEGER NOT NULL, `users_top_badges_order` INTEGER NOT NULL, PRIMARY KEY(`users_top_badges_user_id`, `users_top_badges_badge_id`))");
                // The key (user_type_banners_user_id, user_type_banners_banner_type) gives each
                // user at most one banner per banner type. Seven columns are NOT NULL, among them
                // caption, description, icon_url and title. The two button texts, the two
                // destinations and the tag accept null.
                db.c("CREATE TABLE IF NOT EXISTS `user_type_banners` (`user_type_banners_user_id` INTEGER NOT NULL, `user_type_banners_banner_display_type` TEXT NOT NULL, `user_type_banners_banner_type` INTEGER NOT NULL, `user_type_banners_button_1_text` TEXT, `user_type_banners_button_2_text` TEXT, `user_type_banners_caption` TEXT NOT NULL, `user_type_banners_description` TEXT NOT NULL, `user_type_banners_destination_1` TEXT, `user_type_banners_destination_2` TEXT, `user_type_banners_icon_url` TEXT NOT NULL, `user_type_banners_title` TEXT NOT NULL, `user_type_banners_tag` TEXT, PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))");
                // room_master_table is created after all 47 entity tables and keeps its id as an
                // INTEGER PRIMARY KEY written inline. Unlike the entity tables, it is absent from
                // the drop list in a(db), so its row survives a call to a(db).
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE means that running b(db) again overwrites the row with the
                // same id instead of failing on the key. The identity_hash text is the same
                // literal passed to the h constructor, and both must change together.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"685445708450b8c76b9c5e9d8642d67b\")");
            }

            // Passes one DROP TABLE IF EXISTS statement for each of the 47 entity tables to db.c,
            // in the same order b(db) creates them. IF EXISTS lets the sequence run even when some
            // tables are already gone. Under SQLite, dropping a table also drops its indexes, so
            // none is dropped by name. No CREATE statement declares a foreign key, so the drop
            // order carries no constraint. room_master_table is left in place.
            @Override
            public final void a(androidx.l.a.b_2 db) {
                db.c("DROP TABLE IF EXISTS `actions`");
                db.c("DROP TABLE IF EXISTS `activities`");
                db.c("DROP TABLE IF EXISTS `additional_info`");
                db.c("DROP TABLE IF EXISTS `android_template_notification_columns`");
                db.c("DROP TABLE IF EXISTS `badges`");
                db.c("DROP TABLE IF EXISTS `comments`");
                db.c("DROP TABLE IF EXISTS `comment_gaps`");
                db.c("DROP TABLE IF EXISTS `comment_lists`");
                db.c("DROP TABLE IF EXISTS `comment_metadata`");
                db.c("DROP TABLE IF EXISTS `conversation_lists`");
                db.c("DROP TABLE IF EXISTS `conversations`");
                db.c("DROP TABLE IF EXISTS `countries`");
                db.c("DROP TABLE IF EXISTS `country_lists`");
                db.c("DROP TABLE IF EXISTS `destinations`");
                db.c("DROP TABLE IF EXISTS `destination_urls`");
                db.c("DROP TABLE IF EXISTS `events`");
                db.c("DROP TABLE IF EXISTS `event_statistics`");
                db.c("DROP TABLE IF EXISTS `groups`");
                db.c("DROP TABLE IF EXISTS `group_lists`");
                db.c("DROP TABLE IF EXISTS `keywords`");
                db.c("DROP TABLE IF EXISTS `keyword_lists`");
                db.c("DROP TABLE IF EXISTS `locations`");
                db.c("DROP TABLE IF EXISTS `merchants`");
                db.c("DROP TABLE IF EXISTS `merchant_lists`");
                db.c("DROP TABLE IF EXISTS `merchant_statistics`");
                db.c("DROP TABLE IF EXISTS `messages`");
                db.c("DROP TABLE IF EXISTS `pinned_threads`");
                db.c("DROP TABLE IF EXISTS `pinned_threads_metadata`");
                db.c("DROP TABLE IF EXISTS `rich_content`");
                db.c("DROP TABLE IF EXISTS `searches`");
                db.c("DROP TABLE IF EXISTS `smileys`");
                db.c("DROP TABLE IF EXISTS `subscribed_keywords`");
                db.c("DROP TABLE IF EXISTS `threads`");
                db.c("DROP TABLE IF EXISTS `thread_events`");
                db.c("DROP TABLE IF EXISTS `thread_gaps`");
                db.c("DROP TABLE IF EXISTS `thread_lists`");
                db.c("DROP TABLE IF EXISTS `thread_groups`");
                db.c("DROP TABLE IF EXISTS `thread_locations`");
                db.c("DROP TABLE IF EXISTS `thread_metadata`");
                db.c("DROP TABLE IF EXISTS `thread_suggestions`");
                db.c("DROP TABLE IF EXISTS `updates`");
                db.c("DROP TABLE IF EXISTS `users`");
                db.c("DROP TABLE IF EXISTS `users_badges`");
                db.c("DROP TABLE IF EXISTS `user_lists`");
                db.c("DROP TABLE IF EXISTS `user_statistics`");
                db.c("DROP TABLE IF EXISTS `users_top_badges`");
                db.c("DROP TABLE IF EXISTS `user_type_banners`");
            }

            @Override
            public final void a() {
                if (PepperDatabase_Impl.this.f_3 != null) {
                    int n2 = PepperDatabase_Impl.this.f_3.size();
                    for (int i2 = 0; i2 < n2; ++i2) {
                        PepperDatabase_Impl.this.f_3.get(i2);
                    }
                }
            }

            // The order here matters. The outer field a is set to db first, then the outer a(db)
            // runs, and then each f.b_2 in f_3 receives db. Code reached from any of those calls
            // that reads field a therefore already sees this db.
            @Override
            public final void c(androidx.l.a.b_2 db) {
                PepperDatabase_Impl.this.a = db;
                PepperDatabase_Impl.this.a(db);
                // When f_3 is null, no f.b_2 is called. Its size is read once into n2 before the
                // loop, and each element is cast to f.b_2, so an element of another type throws
                // ClassCastException.
                if (PepperDatabase_Impl.this.f_3 != null) {
                    int n2 = PepperDatabase_Impl.this.f_3.size();
                    for (int i2 = 0; i2 < n2; ++i2) {
                        ((f.b_2)PepperDatabase_Impl.this.f_3.get(i2)).a(db);
                    }
                }
            }

            // Checks all 47 entity tables in the order b(db) creates them; room_master_table is
            // not checked. For each table it builds a column map, an empty hashSet and an index
            // set, wraps them as expected, and compares that with b_2.a(db, name). The first
            // mismatch throws IllegalStateException, which leaves the method, so tables after it
            // go unchecked.
            @Override
            public final void d(androidx.l.a.b_2 db) {
                // Each descriptor holds the column name, its declared type, a flag that is true
                // exactly where b(db) says NOT NULL, and the column's 1-based position in the
                // PRIMARY KEY clause, or 0 outside it. For example, actions_id gets true and 1,
                // while actions_image_uri, a nullable TEXT column, gets false and 0. The map's
                // initial capacity, 11, equals the column count.
                HashMap<String, androidx.k.b.b_2.a_2> hashMap = new HashMap<>(11);
                hashMap.put("actions_id", new androidx.k.b.b_2.a_2("actions_id", "INTEGER", true, 1));
                hashMap.put("actions_comment_id", new androidx.k.b.b_2.a_2("actions_comment_id", "INTEGER", true, 0));
                hashMap.put("actions_thread_id", new androidx.k.b.b_2.a_2("actions_thread_id", "INTEGER", true, 0));
                hashMap.put("actions_type_id", new androidx.k.b.b_2.a_2("actions_type_id", "INTEGER", true, 0));
                hashMap.put("actions_user_id", new androidx.k.b.b_2.a_2("actions_user_id", "INTEGER", true, 0));
                hashMap.put("actions_force_generic_display", new androidx.k.b.b_2.a_2("actions_force_generic_display", "INTEGER", true, 0));
                hashMap.put("actions_image_uri", new androidx.k.b.b_2.a_2("actions_image_uri", "TEXT", false, 0));
                hashMap.put("actions_sync_date", new androidx.k.b.b_2.a_2("actions_sync_date", "INTEGER", true, 0));
                hashMap.put("actions_text", new androidx.k.b.b_2.a_2("actions_text", "TEXT", true, 0));
                hashMap.put("actions_updated", new androidx.k.b.b_2.a_2("actions_updated", "INTEGER", true, 0));
                hashMap.put("actions_uri", new androidx.k.b.b_2.a_2("actions_uri", "TEXT", false, 0));
                // hashSet stays empty here and in every later block. hashSet2 receives one d for
                // each CREATE INDEX on the table, holding the index name, false, and the column
                // list copied from that statement. None of those statements says UNIQUE.
                HashSet<androidx.k.b.b_2.b_3> hashSet = new HashSet<>(0);
                HashSet<androidx.k.b.b_2.d> hashSet2 = new HashSet<>(2);
                hashSet2.add(new androidx.k.b.b_2.d("index_actions_actions_thread_id", false, Arrays.asList("actions_thread_id")));
                hashSet2.add(new androidx.k.b.b_2.d("index_actions_actions_user_id", false, Arrays.asList("actions_user_id")));
                // expected bundles the table name with the three collections, and found is what
                // b_2.a returns for db and the same name. If equals reports any difference, the
                // code throws IllegalStateException whose message names the table and prints
                // expected and found one after the other.
                androidx.k.b.b_2 expected = new androidx.k.b.b_2("actions", hashMap, hashSet, hashSet2);
                androidx.k.b.b_2 found = androidx.k.b.b_2.a(db, "actions");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle actions(com.pelnono.apps.android.room.entity.ActionEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // activities uses the same pattern as actions: 13 descriptors, activities_id at
                // key position 1, the six TEXT columns marked false, and one index entry on
                // activities_thread_id matching its CREATE INDEX.
                hashMap = new HashMap<>(13);
                hashMap.put("activities_id", new androidx.k.b.b_2.a_2("activities_id", "INTEGER", true, 1));
                hashMap.put("activities_badge_id", new androidx.k.b.b_2.a_2("activities_badge_id", "INTEGER", true, 0));
                hashMap.put("activities_thread_id", new androidx.k.b.b_2.a_2("activities_thread_id", "INTEGER", true, 0));
                hashMap.put("activities_type_id", new androidx.k.b.b_2.a_2("activities_type_id", "INTEGER", true, 0));
                hashMap.put("activities_created", new androidx.k.b.b_2.a_2("activities_created", "INTEGER", true, 0));
                hashMap.put("activities_destination_hash", new androidx.k.b.b_2.a_2("activities_destination_hash", "TEXT", false, 0));
                hashMap.put("activities_display_type", new androidx.k.b.b_2.a_2("activities_display_type", "TEXT", false, 0));
                hashMap.put("activities_icon", new androidx.k.b.b_2.a_2("activities_icon", "TEXT", false, 0));
                hashMap.put("activities_line1", new androidx.k.b.b_2.a_2("activities_line1", "TEXT", false, 0));
                hashMap.put("activities_line2", new androidx.k.b.b_2.a_2("activities_line2", "TEXT", false, 0));
                hashMap.put("activities_line3", new androidx.k.b.b_2.a_2("activities_line3", "TEXT", false, 0));
                hashMap.put("activities_read", new androidx.k.b.b_2.a_2("activities_read", "INTEGER", true, 0));
                hashMap.put("activities_sync_date", new androidx.k.b.b_2.a_2("activities_sync_date", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_activities_activities_thread_id", false, Arrays.asList("activities_thread_id")));
                expected = new androidx.k.b.b_2("activities", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "activities");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle activities(com.pelnono.apps.android.room.entity.ActivityEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // All ten additional_info descriptors carry true, including additional_info_status
                // with type TEXT. Only additional_info_id has key position 1. The single index
                // entry lists additional_info_user_id.
                hashMap = new HashMap<>(10);
                hashMap.put("additional_info_id", new androidx.k.b.b_2.a_2("additional_info_id", "INTEGER", true, 1));
                hashMap.put("additional_info_thread_id", new androidx.k.b.b_2.a_2("additional_info_thread_id", "INTEGER", true, 0));
                hashMap.put("additional_info_user_id", new androidx.k.b.b_2.a_2("additional_info_user_id", "INTEGER", true, 0));
                hashMap.put("additional_info_can_edit", new androidx.k.b.b_2.a_2("additional_info_can_edit", "INTEGER", true, 0));
                hashMap.put("additional_info_can_like", new androidx.k.b.b_2.a_2("additional_info_can_like", "INTEGER", true, 0));
                hashMap.put("additional_info_created", new androidx.k.b.b_2.a_2("additional_info_created", "INTEGER", true, 0));
                hashMap.put("additional_info_liked", new androidx.k.b.b_2.a_2("additional_info_liked", "INTEGER", true, 0));
                hashMap.put("additional_info_likes", new androidx.k.b.b_2.a_2("additional_info_likes", "INTEGER", true, 0));
                hashMap.put("additional_info_status", new androidx.k.b.b_2.a_2("additional_info_status", "TEXT", true, 0));
                hashMap.put("additional_info_updated", new androidx.k.b.b_2.a_2("additional_info_updated", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_additional_info_additional_info_user_id", false, Arrays.asList("additional_info_user_id")));
                expected = new androidx.k.b.b_2("additional_info", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "additional_info");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle additional_info(com.pelnono.apps.android.room.entity.AdditionalInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // The key position goes to the TEXT column unique_id, not to the integer
                // conversation_id declared before it. Nine descriptors are true and eight are
                // false, and hashSet2 stays empty because no index is created for this table.
                hashMap = new HashMap<>(17);
                hashMap.put("android_template_notification_columns_conversation_id", new androidx.k.b.b_2.a_2("android_template_notification_columns_conversation_id", "INTEGER", true, 0));
                hashMap.put("android_template_notification_columns_unique_id", new androidx.k.b.b_2.a_2("android_template_notification_columns_unique_id", "TEXT", true, 1));
                hashMap.put("android_template_notification_columns_android_channel", new androidx.k.b.b_2.a_2("android_template_notification_columns_android_channel", "TEXT", true, 0));
                hashMap.put("android_template_notification_columns_description", new androidx.k.b.b_2.a_2("android_template_notification_columns_description", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_destination_hash", new androidx.k.b.b_2.a_2("android_template_notification_columns_destination_hash", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_display_template", new androidx.k.b.b_2.a_2("android_template_notification_columns_display_template", "TEXT", true, 0));
                hashMap.put("android_template_notification_columns_expire_at", new androidx.k.b.b_2.a_2("android_template_notification_columns_expire_at", "INTEGER", true, 0));
                hashMap.put("android_template_notification_columns_image_url", new androidx.k.b.b_2.a_2("android_template_notification_columns_image_url", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", new androidx.k.b.b_2.a_2("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", "INTEGER", true, 0));
                hashMap.put("android_template_notification_columns_one_line_summary", new androidx.k.b.b_2.a_2("android_template_notification_columns_one_line_summary", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_push_message_type", new androidx.k.b.b_2.a_2("android_template_notification_columns_push_message_type", "TEXT", true, 0));
                hashMap.put("android_template_notification_columns_send_date", new androidx.k.b.b_2.a_2("android_template_notification_columns_send_date", "INTEGER", true, 0));
                hashMap.put("android_template_notification_columns_stack_notification_type_caption", new androidx.k.b.b_2.a_2("android_template_notification_columns_stack_notification_type_caption", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_stack_title", new androidx.k.b.b_2.a_2("android_template_notification_columns_stack_title", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_stack_with", new androidx.k.b.b_2.a_2("android_template_notification_columns_stack_with", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_title", new androidx.k.b.b_2.a_2("android_template_notification_columns_title", "TEXT", false, 0));
                hashMap.put("android_template_notification_columns_user_activity_to_mark_as_read", new androidx.k.b.b_2.a_2("android_template_notification_columns_user_activity_to_mark_as_read", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("android_template_notification_columns", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "android_template_notification_columns");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle android_template_notification_columns(com.pelnono.apps.android.room.entity.AndroidTemplateNotificationEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Only badges_id is marked true and 1; the eight TEXT descriptors are false and 0.
                // With no index in b(db), both sets are empty.
                hashMap = new HashMap<>(9);
                hashMap.put("badges_id", new androidx.k.b.b_2.a_2("badges_id", "INTEGER", true, 1));
                hashMap.put("badges_description", new androidx.k.b.b_2.a_2("badges_description", "TEXT", false, 0));
                hashMap.put("badges_detail", new androidx.k.b.b_2.a_2("badges_detail", "TEXT", false, 0));
                hashMap.put("badges_image_greyscale_uri_large", new androidx.k.b.b_2.a_2("badges_image_greyscale_uri_large", "TEXT", false, 0));
                hashMap.put("badges_image_greyscale_uri_small", new androidx.k.b.b_2.a_2("badges_image_greyscale_uri_small", "TEXT", false, 0));
                hashMap.put("badges_uri_large_large", new androidx.k.b.b_2.a_2("badges_uri_large_large", "TEXT", false, 0));
                hashMap.put("badges_uri_large_small", new androidx.k.b.b_2.a_2("badges_uri_large_small", "TEXT", false, 0));
                hashMap.put("badges_locked_description", new androidx.k.b.b_2.a_2("badges_locked_description", "TEXT", false, 0));
                hashMap.put("badges_name", new androidx.k.b.b_2.a_2("badges_name", "TEXT", false, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("badges", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "badges");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle badges(com.pelnono.apps.android.room.entity.BadgeEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // comments_permalink is the one TEXT descriptor marked true, while comments_origin
                // and comments_status are false. The index set holds only
                // index_comments_comments_user_id.
                hashMap = new HashMap<>(14);
                hashMap.put("comments_id", new androidx.k.b.b_2.a_2("comments_id", "INTEGER", true, 1));
                hashMap.put("comments_thread_id", new androidx.k.b.b_2.a_2("comments_thread_id", "INTEGER", true, 0));
                hashMap.put("comments_user_id", new androidx.k.b.b_2.a_2("comments_user_id", "INTEGER", true, 0));
                hashMap.put("comments_can_like", new androidx.k.b.b_2.a_2("comments_can_like", "INTEGER", true, 0));
                hashMap.put("comments_editable", new androidx.k.b.b_2.a_2("comments_editable", "INTEGER", true, 0));
                hashMap.put("comments_flags", new androidx.k.b.b_2.a_2("comments_flags", "INTEGER", true, 0));
                hashMap.put("comments_liked", new androidx.k.b.b_2.a_2("comments_liked", "INTEGER", true, 0));
                hashMap.put("comments_likes", new androidx.k.b.b_2.a_2("comments_likes", "INTEGER", true, 0));
                hashMap.put("comments_origin", new androidx.k.b.b_2.a_2("comments_origin", "TEXT", false, 0));
                hashMap.put("comments_permalink", new androidx.k.b.b_2.a_2("comments_permalink", "TEXT", true, 0));
                hashMap.put("comments_posted", new androidx.k.b.b_2.a_2("comments_posted", "INTEGER", true, 0));
                hashMap.put("comments_status", new androidx.k.b.b_2.a_2("comments_status", "TEXT", false, 0));
                hashMap.put("comments_sync_date", new androidx.k.b.b_2.a_2("comments_sync_date", "INTEGER", true, 0));
                hashMap.put("comments_updated", new androidx.k.b.b_2.a_2("comments_updated", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_comments_comments_user_id", false, Arrays.asList("comments_user_id")));
                expected = new androidx.k.b.b_2("comments", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "comments");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle comments(com.pelnono.apps.android.room.entity.CommentEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // For a composite key the positions follow the PRIMARY KEY clause:
                // comment_gaps_comment_id gets 1 and comment_gaps_list_id gets 2, while thread_id
                // and posted get 0. The index entry keeps the column order list_id, thread_id,
                // posted.
                hashMap = new HashMap<>(4);
                hashMap.put("comment_gaps_comment_id", new androidx.k.b.b_2.a_2("comment_gaps_comment_id", "INTEGER", true, 1));
                hashMap.put("comment_gaps_list_id", new androidx.k.b.b_2.a_2("comment_gaps_list_id", "TEXT", true, 2));
                hashMap.put("comment_gaps_thread_id", new androidx.k.b.b_2.a_2("comment_gaps_thread_id", "INTEGER", true, 0));
                hashMap.put("comment_gaps_posted", new androidx.k.b.b_2.a_2("comment_gaps_posted", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted", false, Arrays.asList("comment_gaps_list_id", "comment_gaps_thread_id", "comment_gaps_posted")));
                expected = new androidx.k.b.b_2("comment_gaps", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "comment_gaps");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle comment_gaps(com.pelnono.apps.android.room.entity.CommentGapEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // comment_lists_comment_id gets 1 and comment_lists_list_id gets 2, as in its key.
                // The index entry lists list_id before thread_id, in the same order as the CREATE
                // INDEX statement.
                hashMap = new HashMap<>(3);
                hashMap.put("comment_lists_comment_id", new androidx.k.b.b_2.a_2("comment_lists_comment_id", "INTEGER", true, 1));
                hashMap.put("comment_lists_list_id", new androidx.k.b.b_2.a_2("comment_lists_list_id", "TEXT", true, 2));
                hashMap.put("comment_lists_thread_id", new androidx.k.b.b_2.a_2("comment_lists_thread_id", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_comment_lists_comment_lists_list_id_comment_lists_thread_id", false, Arrays.asList("comment_lists_list_id", "comment_lists_thread_id")));
                expected = new androidx.k.b.b_2("comment_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "comment_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle comment_lists(com.pelnono.apps.android.room.entity.CommentListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Five NOT NULL integer descriptors, with comment_metadata_id as the only key
                // column. With no index, both sets are empty.
                hashMap = new HashMap<>(5);
                hashMap.put("comment_metadata_id", new androidx.k.b.b_2.a_2("comment_metadata_id", "INTEGER", true, 1));
                hashMap.put("comment_metadata_can_report_other", new androidx.k.b.b_2.a_2("comment_metadata_can_report_other", "INTEGER", true, 0));
                hashMap.put("comment_metadata_can_report_spam", new androidx.k.b.b_2.a_2("comment_metadata_can_report_spam", "INTEGER", true, 0));
                hashMap.put("comment_metadata_reported_other", new androidx.k.b.b_2.a_2("comment_metadata_reported_other", "INTEGER", true, 0));
                hashMap.put("comment_metadata_reported_spam", new androidx.k.b.b_2.a_2("comment_metadata_reported_spam", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("comment_metadata", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "comment_metadata");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle comment_metadata(com.pelnono.apps.android.room.entity.CommentMetadataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // conversation_id gets 1 and list_id gets 2, while flags and order get 0. The
                // index set is empty because b(db) creates no index for conversation_lists.
                hashMap = new HashMap<>(4);
                hashMap.put("conversation_lists_conversation_id", new androidx.k.b.b_2.a_2("conversation_lists_conversation_id", "INTEGER", true, 1));
                hashMap.put("conversation_lists_list_id", new androidx.k.b.b_2.a_2("conversation_lists_list_id", "TEXT", true, 2));
                hashMap.put("conversation_lists_flags", new androidx.k.b.b_2.a_2("conversation_lists_flags", "INTEGER", true, 0));
                hashMap.put("conversation_lists_order", new androidx.k.b.b_2.a_2("conversation_lists_order", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("conversation_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "conversation_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle conversation_lists(com.pelnono.apps.android.room.entity.ConversationListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Nine integer descriptors, all true, with conversations_id at position 1 and the
                // rest at 0. Neither set has entries.
                hashMap = new HashMap<>(9);
                hashMap.put("conversations_id", new androidx.k.b.b_2.a_2("conversations_id", "INTEGER", true, 1));
                hashMap.put("conversations_can_reply", new androidx.k.b.b_2.a_2("conversations_can_reply", "INTEGER", true, 0));
                hashMap.put("conversations_count", new androidx.k.b.b_2.a_2("conversations_count", "INTEGER", true, 0));
                hashMap.put("conversations_infraction", new androidx.k.b.b_2.a_2("conversations_infraction", "INTEGER", true, 0));
                hashMap.put("conversations_read", new androidx.k.b.b_2.a_2("conversations_read", "INTEGER", true, 0));
                hashMap.put("conversations_recent_message", new androidx.k.b.b_2.a_2("conversations_recent_message", "INTEGER", true, 0));
                hashMap.put("conversations_sync_date", new androidx.k.b.b_2.a_2("conversations_sync_date", "INTEGER", true, 0));
                hashMap.put("conversations_updated", new androidx.k.b.b_2.a_2("conversations_updated", "INTEGER", true, 0));
                hashMap.put("conversations_with", new androidx.k.b.b_2.a_2("conversations_with", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("conversations", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "conversations");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle conversations(com.pelnono.apps.android.room.entity.ConversationEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // countries_iso is TEXT, true, at position 1, and countries_name is TEXT, true, at
                // 0. The SQL in b(db) and these two descriptors must agree on both types.
                hashMap = new HashMap<>(2);
                hashMap.put("countries_iso", new androidx.k.b.b_2.a_2("countries_iso", "TEXT", true, 1));
                hashMap.put("countries_name", new androidx.k.b.b_2.a_2("countries_name", "TEXT", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("countries", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "countries");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle countries(com.pelnono.apps.android.room.entity.CountryEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Only country_lists_country_iso holds a key position. is_top and order are
                // integer descriptors at 0, matching the single-column key in b(db).
                hashMap = new HashMap<>(3);
                hashMap.put("country_lists_country_iso", new androidx.k.b.b_2.a_2("country_lists_country_iso", "TEXT", true, 1));
                hashMap.put("country_lists_is_top", new androidx.k.b.b_2.a_2("country_lists_is_top", "INTEGER", true, 0));
                hashMap.put("country_lists_order", new androidx.k.b.b_2.a_2("country_lists_order", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("country_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "country_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle country_lists(com.pelnono.apps.android.room.entity.CountryListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // The map holds 27 descriptors. destinations_hash is the only key column at 1 and
                // the only TEXT descriptor marked true; all eleven INTEGER descriptors are true
                // and 0.
                hashMap = new HashMap<>(27);
                hashMap.put("destinations_additional_info_id", new androidx.k.b.b_2.a_2("destinations_additional_info_id", "INTEGER", true, 0));
                hashMap.put("destinations_comment_id", new androidx.k.b.b_2.a_2("destinations_comment_id", "INTEGER", true, 0));
                hashMap.put("destinations_event_id", new androidx.k.b.b_2.a_2("destinations_event_id", "INTEGER", true, 0));
                hashMap.put("destinations_group_id", new androidx.k.b.b_2.a_2("destinations_group_id", "INTEGER", true, 0));
                hashMap.put("destinations_mascotcard_campaign_id", new androidx.k.b.b_2.a_2("destinations_mascotcard_campaign_id", "INTEGER", true, 0));
                hashMap.put("destinations_merchant_id", new androidx.k.b.b_2.a_2("destinations_merchant_id", "INTEGER", true, 0));
                hashMap.put("destinations_thread_id", new androidx.k.b.b_2.a_2("destinations_thread_id", "INTEGER", true, 0));
                hashMap.put("destinations_thread_type_id", new androidx.k.b.b_2.a_2("destinations_thread_type_id", "INTEGER", true, 0));
                hashMap.put("destinations_update_id", new androidx.k.b.b_2.a_2("destinations_update_id", "INTEGER", true, 0));
                hashMap.put("destinations_user_id", new androidx.k.b.b_2.a_2("destinations_user_id", "INTEGER", true, 0));
                hashMap.put("destinations_append_debug_info_to_body", new androidx.k.b.b_2.a_2("destinations_append_debug_info_to_body", "INTEGER", true, 0));
                hashMap.put("destinations_body", new androidx.k.b.b_2.a_2("destinations_body", "TEXT", false, 0));
                hashMap.put("destinations_canonical_url", new androidx.k.b.b_2.a_2("destinations_canonical_url", "TEXT", false, 0));
                hashMap.put("destinations_destination_type", new androidx.k.b.b_2.a_2("destinations_destination_type", "TEXT", false, 0));
                hashMap.put("destinations_field_name", new androidx.k.b.b_2.a_2("destinations_field_name", "TEXT", false, 0));
                hashMap.put("destinations_field_type", new androidx.k.b.b_2.a_2("destinations_field_type", "TEXT", false, 0));
                hashMap.put("destinations_group_name", new androidx.k.b.b_2.a_2("destinations_group_name", "TEXT", false, 0));
                hashMap.put("destinations_hash", new androidx.k.b.b_2.a_2("destinations_hash", "TEXT", true, 1));
                hashMap.put("destinations_hash_code", new androidx.k.b.b_2.a_2("destinations_hash_code", "TEXT", false, 0));
                hashMap.put("destinations_mascotcard_campaign_url", new androidx.k.b.b_2.a_2("destinations_mascotcard_campaign_url", "TEXT", false, 0));
                hashMap.put("destinations_query", new androidx.k.b.b_2.a_2("destinations_query", "TEXT", false, 0));
                hashMap.put("destinations_recipient", new androidx.k.b.b_2.a_2("destinations_recipient", "TEXT", false, 0));
                hashMap.put("destinations_section", new androidx.k.b.b_2.a_2("destinations_section", "TEXT", false, 0));
                hashMap.put("destinations_subject", new androidx.k.b.b_2.a_2("destinations_subject", "TEXT", false, 0));
                hashMap.put("destinations_tab", new androidx.k.b.b_2.a_2("destinations_tab", "TEXT", false, 0));
                hashMap.put("destinations_url", new androidx.k.b.b_2.a_2("destinations_url", "TEXT", false, 0));
                hashMap.put("destinations_username", new androidx.k.b.b_2.a_2("destinations_username", "TEXT", false, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("destinations", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "destinations");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle destinations(com.pelnono.apps.android.room.entity.DestinationEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // destination_urls_url gets 1 and destination_urls_hash gets 2, although the hash
                // is put into the map first. Map order does not set position; the int argument
                // does.
                hashMap = new HashMap<>(3);
                hashMap.put("destination_urls_hash", new androidx.k.b.b_2.a_2("destination_urls_hash", "TEXT", true, 2));
                hashMap.put("destination_urls_sync_date", new androidx.k.b.b_2.a_2("destination_urls_sync_date", "INTEGER", true, 0));
                hashMap.put("destination_urls_url", new androidx.k.b.b_2.a_2("destination_urls_url", "TEXT", true, 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("destination_urls", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "destination_urls");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle destination_urls(com.pelnono.apps.android.room.entity.DestinationUrlEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // 18 event descriptors. Both colour pairs are true, with the TEXT form and the
                // _int form each having its own entry. events_title is TEXT and true, and the ten
                // URL and description columns are false.
                hashMap = new HashMap<>(18);
                hashMap.put("events_id", new androidx.k.b.b_2.a_2("events_id", "INTEGER", true, 1));
                hashMap.put("events_background_color", new androidx.k.b.b_2.a_2("events_background_color", "TEXT", true, 0));
                hashMap.put("events_background_color_int", new androidx.k.b.b_2.a_2("events_background_color_int", "INTEGER", true, 0));
                hashMap.put("events_dashboard_logos_smartphone_url", new androidx.k.b.b_2.a_2("events_dashboard_logos_smartphone_url", "TEXT", false, 0));
                hashMap.put("events_dashboard_logos_tablet_url", new androidx.k.b.b_2.a_2("events_dashboard_logos_tablet_url", "TEXT", false, 0));
                hashMap.put("events_description", new androidx.k.b.b_2.a_2("events_description", "TEXT", false, 0));
                hashMap.put("events_description_without_line_breaks", new androidx.k.b.b_2.a_2("events_description_without_line_breaks", "TEXT", false, 0));
                hashMap.put("events_destination_hash", new androidx.k.b.b_2.a_2("events_destination_hash", "TEXT", false, 0));
                hashMap.put("events_foreground_color", new androidx.k.b.b_2.a_2("events_foreground_color", "TEXT", true, 0));
                hashMap.put("events_foreground_color_int", new androidx.k.b.b_2.a_2("events_foreground_color_int", "INTEGER", true, 0));
                hashMap.put("events_hero_banner_smartphone_url", new androidx.k.b.b_2.a_2("events_hero_banner_smartphone_url", "TEXT", false, 0));
                hashMap.put("events_hero_banner_table_url", new androidx.k.b.b_2.a_2("events_hero_banner_table_url", "TEXT", false, 0));
                hashMap.put("events_icon_detail_url", new androidx.k.b.b_2.a_2("events_icon_detail_url", "TEXT", false, 0));
                hashMap.put("events_icon_list_url", new androidx.k.b.b_2.a_2("events_icon_list_url", "TEXT", false, 0));
                hashMap.put("events_order_by", new androidx.k.b.b_2.a_2("events_order_by", "INTEGER", true, 0));
                hashMap.put("events_pepper_url", new androidx.k.b.b_2.a_2("events_pepper_url", "TEXT", false, 0));
                hashMap.put("events_start_date", new androidx.k.b.b_2.a_2("events_start_date", "INTEGER", true, 0));
                hashMap.put("events_title", new androidx.k.b.b_2.a_2("events_title", "TEXT", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("events", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "events");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle events(com.pelnono.apps.android.room.entity.EventEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Three integer descriptors, all true, with event_statistics_id at position 1.
                // Neither set has entries.
                hashMap = new HashMap<>(3);
                hashMap.put("event_statistics_id", new androidx.k.b.b_2.a_2("event_statistics_id", "INTEGER", true, 1));
                hashMap.put("event_statistics_active_thread_count", new androidx.k.b.b_2.a_2("event_statistics_active_thread_count", "INTEGER", true, 0));
                hashMap.put("event_statistics_merchant_count", new androidx.k.b.b_2.a_2("event_statistics_merchant_count", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("event_statistics", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "event_statistics");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle event_statistics(com.pelnono.apps.android.room.entity.EventStatisticEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // 23 descriptors, including groupsicon_detail_url and groupsicon_list_url, spelled
                // as in b(db). groups_title is the only TEXT descriptor marked true, and groups_id
                // is the only key column.
                hashMap = new HashMap<>(23);
                hashMap.put("groups_id", new androidx.k.b.b_2.a_2("groups_id", "INTEGER", true, 1));
                hashMap.put("groups_active_deal_count", new androidx.k.b.b_2.a_2("groups_active_deal_count", "INTEGER", true, 0));
                hashMap.put("groups_active_voucher_count", new androidx.k.b.b_2.a_2("groups_active_voucher_count", "INTEGER", true, 0));
                hashMap.put("groups_comment_count", new androidx.k.b.b_2.a_2("groups_comment_count", "INTEGER", true, 0));
                hashMap.put("groups_description", new androidx.k.b.b_2.a_2("groups_description", "TEXT", false, 0));
                hashMap.put("groups_description_without_line_breaks", new androidx.k.b.b_2.a_2("groups_description_without_line_breaks", "TEXT", false, 0));
                hashMap.put("groups_display_order", new androidx.k.b.b_2.a_2("groups_display_order", "INTEGER", true, 0));
                hashMap.put("groups_flag", new androidx.k.b.b_2.a_2("groups_flag", "INTEGER", true, 0));
                hashMap.put("groups_hero_banner_smartphone_url", new androidx.k.b.b_2.a_2("groups_hero_banner_smartphone_url", "TEXT", false, 0));
                hashMap.put("groups_hero_banner_tablet_url", new androidx.k.b.b_2.a_2("groups_hero_banner_tablet_url", "TEXT", false, 0));
                hashMap.put("groupsicon_detail_url", new androidx.k.b.b_2.a_2("groupsicon_detail_url", "TEXT", false, 0));
                hashMap.put("groupsicon_list_url", new androidx.k.b.b_2.a_2("groupsicon_list_url", "TEXT", false, 0));
                hashMap.put("groups_default", new androidx.k.b.b_2.a_2("groups_default", "INTEGER", true, 0));
                hashMap.put("groups_title", new androidx.k.b.b_2.a_2("groups_title", "TEXT", true, 0));
                hashMap.put("groups_pepper_url", new androidx.k.b.b_2.a_2("groups_pepper_url", "TEXT", false, 0));
                hashMap.put("groups_section_deals", new androidx.k.b.b_2.a_2("groups_section_deals", "INTEGER", true, 0));
                hashMap.put("groups_section_discussions", new androidx.k.b.b_2.a_2("groups_section_discussions", "INTEGER", true, 0));
                hashMap.put("groups_sync_date", new androidx.k.b.b_2.a_2("groups_sync_date", "INTEGER", true, 0));
                hashMap.put("groups_thread_count", new androidx.k.b.b_2.a_2("groups_thread_count", "INTEGER", true, 0));
                hashMap.put("groups_thread_type_deal", new androidx.k.b.b_2.a_2("groups_thread_type_deal", "INTEGER", true, 0));
                hashMap.put("groups_thread_type_deal_voucher", new androidx.k.b.b_2.a_2("groups_thread_type_deal_voucher", "INTEGER", true, 0));
                hashMap.put("groups_thread_type_discussion_feedback", new androidx.k.b.b_2.a_2("groups_thread_type_discussion_feedback", "INTEGER", true, 0));
                hashMap.put("groups_thread_type_voucher", new androidx.k.b.b_2.a_2("groups_thread_type_voucher", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("groups", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "groups");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle groups(com.pelnono.apps.android.room.entity.GroupEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Positions follow the three-part key: group_id 1, list_id 2, query 3, with order
                // at 0. The index entry covers group_lists_group_id alone.
                hashMap = new HashMap<>(4);
                hashMap.put("group_lists_group_id", new androidx.k.b.b_2.a_2("group_lists_group_id", "INTEGER", true, 1));
                hashMap.put("group_lists_list_id", new androidx.k.b.b_2.a_2("group_lists_list_id", "TEXT", true, 2));
                hashMap.put("group_lists_order", new androidx.k.b.b_2.a_2("group_lists_order", "INTEGER", true, 0));
                hashMap.put("group_lists_query", new androidx.k.b.b_2.a_2("group_lists_query", "TEXT", true, 3));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_group_lists_group_lists_group_id", false, Arrays.asList("group_lists_group_id")));
                expected = new androidx.k.b.b_2("group_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "group_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle group_lists(com.pelnono.apps.android.room.entity.GroupListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // keywords_hash is TEXT at position 1, and keywords_flag, declared first, stays at
                // 0. All five descriptors are true.
                hashMap = new HashMap<>(5);
                hashMap.put("keywords_flag", new androidx.k.b.b_2.a_2("keywords_flag", "INTEGER", true, 0));
                hashMap.put("keywords_hash", new androidx.k.b.b_2.a_2("keywords_hash", "TEXT", true, 1));
                hashMap.put("keywords_instant_email", new androidx.k.b.b_2.a_2("keywords_instant_email", "INTEGER", true, 0));
                hashMap.put("keywords_label", new androidx.k.b.b_2.a_2("keywords_label", "TEXT", true, 0));
                hashMap.put("keywords_temperature", new androidx.k.b.b_2.a_2("keywords_temperature", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("keywords", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "keywords");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle keywords(com.pelnono.apps.android.room.entity.KeywordEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // keyword_lists_keyword_hash gets 1 and keyword_lists_list_id gets 2, following
                // the key rather than the declaration order. The index entry lists list_id then
                // order.
                hashMap = new HashMap<>(3);
                hashMap.put("keyword_lists_list_id", new androidx.k.b.b_2.a_2("keyword_lists_list_id", "TEXT", true, 2));
                hashMap.put("keyword_lists_keyword_hash", new androidx.k.b.b_2.a_2("keyword_lists_keyword_hash", "TEXT", true, 1));
                hashMap.put("keyword_lists_order", new androidx.k.b.b_2.a_2("keyword_lists_order", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_keyword_lists_keyword_lists_list_id_keyword_lists_order", false, Arrays.asList("keyword_lists_list_id", "keyword_lists_order")));
                expected = new androidx.k.b.b_2("keyword_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "keyword_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle keyword_lists(com.pelnono.apps.android.room.entity.KeywordListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Six descriptors. Only locations_name is false, and locations_id is the sole key
                // column at 1.
                hashMap = new HashMap<>(6);
                hashMap.put("locations_id", new androidx.k.b.b_2.a_2("locations_id", "INTEGER", true, 1));
                hashMap.put("locations_parent_id", new androidx.k.b.b_2.a_2("locations_parent_id", "INTEGER", true, 0));
                hashMap.put("locations_children_count", new androidx.k.b.b_2.a_2("locations_children_count", "INTEGER", true, 0));
                hashMap.put("locations_depth", new androidx.k.b.b_2.a_2("locations_depth", "INTEGER", true, 0));
                hashMap.put("locations_name", new androidx.k.b.b_2.a_2("locations_name", "TEXT", false, 0));
                hashMap.put("locations_order", new androidx.k.b.b_2.a_2("locations_order", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("locations", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "locations");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle locations(com.pelnono.apps.android.room.entity.LocationEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Eleven merchant descriptors. merchants_name is the only TEXT one marked true,
                // and the nine URL and description columns are false.
                hashMap = new HashMap<>(11);
                hashMap.put("merchants_id", new androidx.k.b.b_2.a_2("merchants_id", "INTEGER", true, 1));
                hashMap.put("merchants_description", new androidx.k.b.b_2.a_2("merchants_description", "TEXT", false, 0));
                hashMap.put("merchants_description_without_line_breaks", new androidx.k.b.b_2.a_2("merchants_description_without_line_breaks", "TEXT", false, 0));
                hashMap.put("merchants_external_url", new androidx.k.b.b_2.a_2("merchants_external_url", "TEXT", false, 0));
                hashMap.put("merchants_hero_banner_smartphone_url", new androidx.k.b.b_2.a_2("merchants_hero_banner_smartphone_url", "TEXT", false, 0));
                hashMap.put("merchants_hero_banner_tablet_url", new androidx.k.b.b_2.a_2("merchants_hero_banner_tablet_url", "TEXT", false, 0));
                hashMap.put("merchants_icon_detail_uri", new androidx.k.b.b_2.a_2("merchants_icon_detail_uri", "TEXT", false, 0));
                hashMap.put("merchants_icon_list_uri", new androidx.k.b.b_2.a_2("merchants_icon_list_uri", "TEXT", false, 0));
                hashMap.put("merchants_name", new androidx.k.b.b_2.a_2("merchants_name", "TEXT", true, 0));
                hashMap.put("merchants_pepper_url", new androidx.k.b.b_2.a_2("merchants_pepper_url", "TEXT", false, 0));
                hashMap.put("merchants_url_name", new androidx.k.b.b_2.a_2("merchants_url_name", "TEXT", false, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("merchants", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "merchants");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle merchants(com.pelnono.apps.android.room.entity.MerchantEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // merchant_id 1, list_id 2, query 3, order 0. The index set is empty, matching the
                // absence of any CREATE INDEX for merchant_lists.
                hashMap = new HashMap<>(4);
                hashMap.put("merchant_lists_list_id", new androidx.k.b.b_2.a_2("merchant_lists_list_id", "TEXT", true, 2));
                hashMap.put("merchant_lists_merchant_id", new androidx.k.b.b_2.a_2("merchant_lists_merchant_id", "INTEGER", true, 1));
                hashMap.put("merchant_lists_order", new androidx.k.b.b_2.a_2("merchant_lists_order", "INTEGER", true, 0));
                hashMap.put("merchant_lists_query", new androidx.k.b.b_2.a_2("merchant_lists_query", "TEXT", true, 3));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("merchant_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "merchant_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle merchant_lists(com.pelnono.apps.android.room.entity.MerchantListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // merchant_statistics_merchant_id gets 1 and merchant_statistics_event_id gets 2,
                // although the event id is put into the map first. The six counters are true and
                // 0.
                hashMap = new HashMap<>(8);
                hashMap.put("merchant_statistics_event_id", new androidx.k.b.b_2.a_2("merchant_statistics_event_id", "INTEGER", true, 2));
                hashMap.put("merchant_statistics_merchant_id", new androidx.k.b.b_2.a_2("merchant_statistics_merchant_id", "INTEGER", true, 1));
                hashMap.put("merchant_statistics_active_deal_count", new androidx.k.b.b_2.a_2("merchant_statistics_active_deal_count", "INTEGER", true, 0));
                hashMap.put("merchant_statistics_active_thread_count", new androidx.k.b.b_2.a_2("merchant_statistics_active_thread_count", "INTEGER", true, 0));
                hashMap.put("merchant_statistics_active_voucher_count", new androidx.k.b.b_2.a_2("merchant_statistics_active_voucher_count", "INTEGER", true, 0));
                hashMap.put("merchant_statistics_hot_deal_count", new androidx.k.b.b_2.a_2("merchant_statistics_hot_deal_count", "INTEGER", true, 0));
                hashMap.put("merchant_statistics_hot_thread_count", new androidx.k.b.b_2.a_2("merchant_statistics_hot_thread_count", "INTEGER", true, 0));
                hashMap.put("merchant_statistics_hot_voucher_count", new androidx.k.b.b_2.a_2("merchant_statistics_hot_voucher_count", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("merchant_statistics", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "merchant_statistics");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle merchant_statistics(com.pelnono.apps.android.room.entity.MerchantStatisticEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // messages_id gets 1 and messages_buffer_id gets 2. Only
                // messages_conversation_name and messages_error are false among the 14
                // descriptors.
                hashMap = new HashMap<>(14);
                hashMap.put("messages_id", new androidx.k.b.b_2.a_2("messages_id", "INTEGER", true, 1));
                hashMap.put("messages_buffer_id", new androidx.k.b.b_2.a_2("messages_buffer_id", "INTEGER", true, 2));
                hashMap.put("messages_conversation_id", new androidx.k.b.b_2.a_2("messages_conversation_id", "INTEGER", true, 0));
                hashMap.put("messages_can_reply", new androidx.k.b.b_2.a_2("messages_can_reply", "INTEGER", true, 0));
                hashMap.put("messages_conversation_name", new androidx.k.b.b_2.a_2("messages_conversation_name", "TEXT", false, 0));
                hashMap.put("messages_error", new androidx.k.b.b_2.a_2("messages_error", "TEXT", false, 0));
                hashMap.put("messages_flag", new androidx.k.b.b_2.a_2("messages_flag", "INTEGER", true, 0));
                hashMap.put("messages_infraction", new androidx.k.b.b_2.a_2("messages_infraction", "INTEGER", true, 0));
                hashMap.put("messages_read", new androidx.k.b.b_2.a_2("messages_read", "INTEGER", true, 0));
                hashMap.put("messages_recipient", new androidx.k.b.b_2.a_2("messages_recipient", "INTEGER", true, 0));
                hashMap.put("messages_sender", new androidx.k.b.b_2.a_2("messages_sender", "INTEGER", true, 0));
                hashMap.put("messages_sender_connected_user", new androidx.k.b.b_2.a_2("messages_sender_connected_user", "INTEGER", true, 0));
                hashMap.put("messages_sent", new androidx.k.b.b_2.a_2("messages_sent", "INTEGER", true, 0));
                hashMap.put("messages_sync_date", new androidx.k.b.b_2.a_2("messages_sync_date", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("messages", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "messages");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle messages(com.pelnono.apps.android.room.entity.MessageEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Every pinned_threads descriptor is true. The key positions are thread_id 1,
                // list_id 2 and query 3, with colours, position and title at 0.
                hashMap = new HashMap<>(7);
                hashMap.put("pinned_threads_list_id", new androidx.k.b.b_2.a_2("pinned_threads_list_id", "TEXT", true, 2));
                hashMap.put("pinned_threads_thread_id", new androidx.k.b.b_2.a_2("pinned_threads_thread_id", "INTEGER", true, 1));
                hashMap.put("pinned_threads_background_color", new androidx.k.b.b_2.a_2("pinned_threads_background_color", "TEXT", true, 0));
                hashMap.put("pinned_threads_foreground_color", new androidx.k.b.b_2.a_2("pinned_threads_foreground_color", "TEXT", true, 0));
                hashMap.put("pinned_threads_position", new androidx.k.b.b_2.a_2("pinned_threads_position", "INTEGER", true, 0));
                hashMap.put("pinned_threads_title", new androidx.k.b.b_2.a_2("pinned_threads_title", "TEXT", true, 0));
                hashMap.put("pinned_threads_query", new androidx.k.b.b_2.a_2("pinned_threads_query", "TEXT", true, 3));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("pinned_threads", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "pinned_threads");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle pinned_threads(com.pelnono.apps.android.room.entity.PinnedThreadEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Two true integer descriptors, with pinned_threads_metadata_thread_id as the sole
                // key column.
                hashMap = new HashMap<>(2);
                hashMap.put("pinned_threads_metadata_thread_id", new androidx.k.b.b_2.a_2("pinned_threads_metadata_thread_id", "INTEGER", true, 1));
                hashMap.put("pinned_threads_metadata_hidden", new androidx.k.b.b_2.a_2("pinned_threads_metadata_hidden", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("pinned_threads_metadata", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "pinned_threads_metadata");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle pinned_threads_metadata(com.pelnono.apps.android.room.entity.PinnedThreadMetadataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // rich_content_object_id gets 1 and rich_content_object_type gets 2. content and
                // tags_info are TEXT and false.
                hashMap = new HashMap<>(4);
                hashMap.put("rich_content_object_id", new androidx.k.b.b_2.a_2("rich_content_object_id", "INTEGER", true, 1));
                hashMap.put("rich_content_content", new androidx.k.b.b_2.a_2("rich_content_content", "TEXT", false, 0));
                hashMap.put("rich_content_object_type", new androidx.k.b.b_2.a_2("rich_content_object_type", "INTEGER", true, 2));
                hashMap.put("rich_content_tags_info", new androidx.k.b.b_2.a_2("rich_content_tags_info", "TEXT", false, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("rich_content", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "rich_content");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle rich_content(com.pelnono.apps.android.room.entity.RichContentEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Positions trace the nine-column key: query 1, order_by 2, search_type 3, type_id
                // 4, group_id 5, merchant_id 6, include_expired 7, include_local 8,
                // include_clearance 9. searches_query is listed only as TEXT; the descriptor has
                // no argument for its NOCASE collation.
                hashMap = new HashMap<>(16);
                hashMap.put("searches_group_id", new androidx.k.b.b_2.a_2("searches_group_id", "INTEGER", true, 5));
                hashMap.put("searches_merchant_id", new androidx.k.b.b_2.a_2("searches_merchant_id", "INTEGER", true, 6));
                hashMap.put("searches_type_id", new androidx.k.b.b_2.a_2("searches_type_id", "INTEGER", true, 4));
                hashMap.put("searches_date", new androidx.k.b.b_2.a_2("searches_date", "INTEGER", true, 0));
                hashMap.put("searches_filters_active", new androidx.k.b.b_2.a_2("searches_filters_active", "INTEGER", true, 0));
                hashMap.put("searches_group_default", new androidx.k.b.b_2.a_2("searches_group_default", "INTEGER", true, 0));
                hashMap.put("searches_group_name", new androidx.k.b.b_2.a_2("searches_group_name", "TEXT", false, 0));
                hashMap.put("searches_group_section_deals", new androidx.k.b.b_2.a_2("searches_group_section_deals", "INTEGER", true, 0));
                hashMap.put("searches_group_section_discussions", new androidx.k.b.b_2.a_2("searches_group_section_discussions", "INTEGER", true, 0));
                hashMap.put("searches_include_clearance", new androidx.k.b.b_2.a_2("searches_include_clearance", "INTEGER", true, 9));
                hashMap.put("searches_include_expired", new androidx.k.b.b_2.a_2("searches_include_expired", "INTEGER", true, 7));
                hashMap.put("searches_include_local", new androidx.k.b.b_2.a_2("searches_include_local", "INTEGER", true, 8));
                hashMap.put("searches_merchant_name", new androidx.k.b.b_2.a_2("searches_merchant_name", "TEXT", false, 0));
                hashMap.put("searches_order_by", new androidx.k.b.b_2.a_2("searches_order_by", "INTEGER", true, 2));
                hashMap.put("searches_query", new androidx.k.b.b_2.a_2("searches_query", "TEXT", true, 1));
                hashMap.put("searches_search_type", new androidx.k.b.b_2.a_2("searches_search_type", "INTEGER", true, 3));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("searches", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "searches");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle searches(com.pelnono.apps.android.room.entity.SearchEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // smileys_name is TEXT at position 1. smileys_file is the only false descriptor
                // among the seven.
                hashMap = new HashMap<>(7);
                hashMap.put("smileys_available_in_editor", new androidx.k.b.b_2.a_2("smileys_available_in_editor", "INTEGER", true, 0));
                hashMap.put("smileys_file", new androidx.k.b.b_2.a_2("smileys_file", "TEXT", false, 0));
                hashMap.put("smileys_last_updated_at", new androidx.k.b.b_2.a_2("smileys_last_updated_at", "INTEGER", true, 0));
                hashMap.put("smileys_name", new androidx.k.b.b_2.a_2("smileys_name", "TEXT", true, 1));
                hashMap.put("smileys_order", new androidx.k.b.b_2.a_2("smileys_order", "INTEGER", true, 0));
                hashMap.put("smileys_resources_identifier", new androidx.k.b.b_2.a_2("smileys_resources_identifier", "INTEGER", true, 0));
                hashMap.put("smileys_text", new androidx.k.b.b_2.a_2("smileys_text", "TEXT", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("smileys", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "smileys");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle smileys(com.pelnono.apps.android.room.entity.SmileyEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // subscribed_keywords_id is true but at position 0, while subscribed_keywords_hash
                // holds position 1. This matches the key in b(db), which names only the hash.
                hashMap = new HashMap<>(5);
                hashMap.put("subscribed_keywords_id", new androidx.k.b.b_2.a_2("subscribed_keywords_id", "INTEGER", true, 0));
                hashMap.put("subscribed_keywords_hash", new androidx.k.b.b_2.a_2("subscribed_keywords_hash", "TEXT", true, 1));
                hashMap.put("subscribed_keywords_instant_email", new androidx.k.b.b_2.a_2("subscribed_keywords_instant_email", "INTEGER", true, 0));
                hashMap.put("subscribed_keywords_label", new androidx.k.b.b_2.a_2("subscribed_keywords_label", "TEXT", true, 0));
                hashMap.put("subscribed_keywords_temperature", new androidx.k.b.b_2.a_2("subscribed_keywords_temperature", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("subscribed_keywords", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "subscribed_keywords");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle subscribed_keywords(com.pelnono.apps.android.room.entity.SubscribedKeywordEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // The map is sized 56, one slot per threads column. threads_id alone has a key
                // position, and two index entries follow for merchant_id and user_id, in the order
                // b(db) creates them.
                hashMap = new HashMap<>(56);
                hashMap.put("threads_id", new androidx.k.b.b_2.a_2("threads_id", "INTEGER", true, 1));
                hashMap.put("threads_merchant_id", new androidx.k.b.b_2.a_2("threads_merchant_id", "INTEGER", true, 0));
                hashMap.put("threads_type_group_id", new androidx.k.b.b_2.a_2("threads_type_group_id", "INTEGER", true, 0));
                hashMap.put("threads_type", new androidx.k.b.b_2.a_2("threads_type", "INTEGER", true, 0));
                hashMap.put("threads_user_id", new androidx.k.b.b_2.a_2("threads_user_id", "INTEGER", true, 0));
                hashMap.put("threads_is_shipping_free", new androidx.k.b.b_2.a_2("threads_is_shipping_free", "INTEGER", true, 0));
                hashMap.put("threads_can_vote", new androidx.k.b.b_2.a_2("threads_can_vote", "INTEGER", true, 0));
                hashMap.put("threads_clearance", new androidx.k.b.b_2.a_2("threads_clearance", "INTEGER", true, 0));
                hashMap.put("threads_code", new androidx.k.b.b_2.a_2("threads_code", "TEXT", false, 0));
                hashMap.put("threads_comment_count", new androidx.k.b.b_2.a_2("threads_comment_count", "INTEGER", true, 0));
                hashMap.put("threads_deal_uri", new androidx.k.b.b_2.a_2("threads_deal_uri", "TEXT", false, 0));
                hashMap.put("threads_discount", new androidx.k.b.b_2.a_2("threads_discount", "TEXT", false, 0));
                hashMap.put("threads_display_price_as_free", new androidx.k.b.b_2.a_2("threads_display_price_as_free", "INTEGER", true, 0));
                hashMap.put("threads_display_update_pending", new androidx.k.b.b_2.a_2("threads_display_update_pending", "INTEGER", true, 0));
                hashMap.put("threads_editable", new androidx.k.b.b_2.a_2("threads_editable", "INTEGER", true, 0));
                hashMap.put("threads_event_count", new androidx.k.b.b_2.a_2("threads_event_count", "INTEGER", true, 0));
                hashMap.put("threads_expiration_date", new androidx.k.b.b_2.a_2("threads_expiration_date", "INTEGER", true, 0));
                hashMap.put("threads_expired", new androidx.k.b.b_2.a_2("threads_expired", "INTEGER", true, 0));
                hashMap.put("threads_featured", new androidx.k.b.b_2.a_2("threads_featured", "INTEGER", true, 0));
                hashMap.put("threads_feed_item_date", new androidx.k.b.b_2.a_2("threads_feed_item_date", "INTEGER", true, 0));
                hashMap.put("threads_flaggable", new androidx.k.b.b_2.a_2("threads_flaggable", "INTEGER", true, 0));
                hashMap.put("threads_group_count", new androidx.k.b.b_2.a_2("threads_group_count", "INTEGER", true, 0));
                hashMap.put("threads_has_suggestion_cards", new androidx.k.b.b_2.a_2("threads_has_suggestion_cards", "INTEGER", true, 0));
                hashMap.put("threads_has_suggested_keywords", new androidx.k.b.b_2.a_2("threads_has_suggested_keywords", "INTEGER", true, 0));
                hashMap.put("threads_hot_date", new androidx.k.b.b_2.a_2("threads_hot_date", "INTEGER", true, 0));
                hashMap.put("threads_icon_detail_url", new androidx.k.b.b_2.a_2("threads_icon_detail_url", "TEXT", false, 0));
                hashMap.put("threads_icon_list_url", new androidx.k.b.b_2.a_2("threads_icon_list_url", "TEXT", false, 0));
                hashMap.put("threads_is_free_shipping_voucher", new androidx.k.b.b_2.a_2("threads_is_free_shipping_voucher", "INTEGER", true, 0));
                hashMap.put("threads_is_hot", new androidx.k.b.b_2.a_2("threads_is_hot", "INTEGER", true, 0));
                hashMap.put("threads_is_nsfw", new androidx.k.b.b_2.a_2("threads_is_nsfw", "INTEGER", true, 0));
                hashMap.put("threads_is_super_hot", new androidx.k.b.b_2.a_2("threads_is_super_hot", "INTEGER", true, 0));
                hashMap.put("threads_is_trending", new androidx.k.b.b_2.a_2("threads_is_trending", "INTEGER", true, 0));
                hashMap.put("threads_last_commented", new androidx.k.b.b_2.a_2("threads_last_commented", "INTEGER", true, 0));
                hashMap.put("threads_link_uri", new androidx.k.b.b_2.a_2("threads_link_uri", "TEXT", false, 0));
                hashMap.put("threads_local", new androidx.k.b.b_2.a_2("threads_local", "INTEGER", true, 0));
                hashMap.put("threads_next_best_price", new androidx.k.b.b_2.a_2("threads_next_best_price", "TEXT", false, 0));
                hashMap.put("threads_origin", new androidx.k.b.b_2.a_2("threads_origin", "TEXT", false, 0));
                hashMap.put("threads_percentage_off", new androidx.k.b.b_2.a_2("threads_percentage_off", "TEXT", false, 0));
                hashMap.put("threads_previous_vote", new androidx.k.b.b_2.a_2("threads_previous_vote", "INTEGER", true, 0));
                hashMap.put("threads_price", new androidx.k.b.b_2.a_2("threads_price", "TEXT", false, 0));
                hashMap.put("threads_price_discount", new androidx.k.b.b_2.a_2("threads_price_discount", "TEXT", false, 0));
                hashMap.put("threads_price_off", new androidx.k.b.b_2.a_2("threads_price_off", "TEXT", false, 0));
                hashMap.put("threads_saved", new androidx.k.b.b_2.a_2("threads_saved", "INTEGER", true, 0));
                hashMap.put("threads_saved_at", new androidx.k.b.b_2.a_2("threads_saved_at", "INTEGER", true, 0));
                hashMap.put("threads_shipping_price", new androidx.k.b.b_2.a_2("threads_shipping_price", "TEXT", false, 0));
                hashMap.put("threads_show_bumped_status", new androidx.k.b.b_2.a_2("threads_show_bumped_status", "INTEGER", true, 0));
                hashMap.put("threads_start_date", new androidx.k.b.b_2.a_2("threads_start_date", "INTEGER", true, 0));
                hashMap.put("threads_status", new androidx.k.b.b_2.a_2("threads_status", "TEXT", false, 0));
                hashMap.put("threads_submitted", new androidx.k.b.b_2.a_2("threads_submitted", "INTEGER", true, 0));
                hashMap.put("threads_sync_date", new androidx.k.b.b_2.a_2("threads_sync_date", "INTEGER", true, 0));
                hashMap.put("threads_temperature_level", new androidx.k.b.b_2.a_2("threads_temperature_level", "TEXT", false, 0));
                hashMap.put("threads_temperature_rating", new androidx.k.b.b_2.a_2("threads_temperature_rating", "INTEGER", true, 0));
                hashMap.put("threads_title", new androidx.k.b.b_2.a_2("threads_title", "TEXT", false, 0));
                hashMap.put("threads_tracking_pixel_url", new androidx.k.b.b_2.a_2("threads_tracking_pixel_url", "TEXT", false, 0));
                hashMap.put("threads_updated", new androidx.k.b.b_2.a_2("threads_updated", "INTEGER", true, 0));
                hashMap.put("threads_visit_uri", new androidx.k.b.b_2.a_2("threads_visit_uri", "TEXT", false, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new androidx.k.b.b_2.d("index_threads_threads_merchant_id", false, Arrays.asList("threads_merchant_id")));
                hashSet2.add(new androidx.k.b.b_2.d("index_threads_threads_user_id", false, Arrays.asList("threads_user_id")));
                expected = new androidx.k.b.b_2("threads", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "threads");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle threads(com.pelnono.apps.android.room.entity.ThreadEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // thread_events_thread_id gets 1 and thread_events_event_id gets 2, although the
                // event id is put into the map first.
                hashMap = new HashMap<>(2);
                hashMap.put("thread_events_event_id", new androidx.k.b.b_2.a_2("thread_events_event_id", "INTEGER", true, 2));
                hashMap.put("thread_events_thread_id", new androidx.k.b.b_2.a_2("thread_events_thread_id", "INTEGER", true, 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("thread_events", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "thread_events");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle thread_events(com.pelnono.apps.android.room.entity.ThreadEventEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Key positions are thread_id 1, list_id 2 and query 3. The index entry keeps
                // list_id, query, order, which is not the key's order.
                hashMap = new HashMap<>(4);
                hashMap.put("thread_gaps_list_id", new androidx.k.b.b_2.a_2("thread_gaps_list_id", "TEXT", true, 2));
                hashMap.put("thread_gaps_thread_id", new androidx.k.b.b_2.a_2("thread_gaps_thread_id", "INTEGER", true, 1));
                hashMap.put("thread_gaps_order", new androidx.k.b.b_2.a_2("thread_gaps_order", "INTEGER", true, 0));
                hashMap.put("thread_gaps_query", new androidx.k.b.b_2.a_2("thread_gaps_query", "TEXT", true, 3));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order", false, Arrays.asList("thread_gaps_list_id", "thread_gaps_query", "thread_gaps_order")));
                expected = new androidx.k.b.b_2("thread_gaps", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "thread_gaps");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle thread_gaps(com.pelnono.apps.android.room.entity.ThreadGapEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // thread_lists mirrors thread_gaps: the same three key positions plus a flags
                // descriptor at 0, and an index entry on list_id, query, order.
                hashMap = new HashMap<>(5);
                hashMap.put("thread_lists_list_id", new androidx.k.b.b_2.a_2("thread_lists_list_id", "TEXT", true, 2));
                hashMap.put("thread_lists_thread_id", new androidx.k.b.b_2.a_2("thread_lists_thread_id", "INTEGER", true, 1));
                hashMap.put("thread_lists_flags", new androidx.k.b.b_2.a_2("thread_lists_flags", "INTEGER", true, 0));
                hashMap.put("thread_lists_order", new androidx.k.b.b_2.a_2("thread_lists_order", "INTEGER", true, 0));
                hashMap.put("thread_lists_query", new androidx.k.b.b_2.a_2("thread_lists_query", "TEXT", true, 3));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order", false, Arrays.asList("thread_lists_list_id", "thread_lists_query", "thread_lists_order")));
                expected = new androidx.k.b.b_2("thread_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "thread_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle thread_lists(com.pelnono.apps.android.room.entity.ThreadListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // thread_groups_thread_id gets 1 and thread_groups_group_id gets 2. Both are true
                // integers, and neither set has entries.
                hashMap = new HashMap<>(2);
                hashMap.put("thread_groups_group_id", new androidx.k.b.b_2.a_2("thread_groups_group_id", "INTEGER", true, 2));
                hashMap.put("thread_groups_thread_id", new androidx.k.b.b_2.a_2("thread_groups_thread_id", "INTEGER", true, 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("thread_groups", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "thread_groups");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle thread_groups(com.pelnono.apps.android.room.entity.ThreadGroupEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // thread_locations_thread_id gets 1 and thread_locations_location_id gets 2,
                // matching the key order in b(db).
                hashMap = new HashMap<>(2);
                hashMap.put("thread_locations_location_id", new androidx.k.b.b_2.a_2("thread_locations_location_id", "INTEGER", true, 2));
                hashMap.put("thread_locations_thread_id", new androidx.k.b.b_2.a_2("thread_locations_thread_id", "INTEGER", true, 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("thread_locations", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "thread_locations");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle thread_locations(com.pelnono.apps.android.room.entity.ThreadLocationEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // 24 descriptors. Only dispatched_from, location_display and location_ids are
                // false, and thread_metadata_id holds the sole key position.
                hashMap = new HashMap<>(24);
                hashMap.put("thread_metadata_id", new androidx.k.b.b_2.a_2("thread_metadata_id", "INTEGER", true, 1));
                hashMap.put("thread_metadata_additional_info_count", new androidx.k.b.b_2.a_2("thread_metadata_additional_info_count", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_add_info", new androidx.k.b.b_2.a_2("thread_metadata_can_add_info", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_add_update", new androidx.k.b.b_2.a_2("thread_metadata_can_add_update", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_report_duplicate", new androidx.k.b.b_2.a_2("thread_metadata_can_report_duplicate", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_report_expired", new androidx.k.b.b_2.a_2("thread_metadata_can_report_expired", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_report_other", new androidx.k.b.b_2.a_2("thread_metadata_can_report_other", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_report_spam", new androidx.k.b.b_2.a_2("thread_metadata_can_report_spam", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_report_unexpired", new androidx.k.b.b_2.a_2("thread_metadata_can_report_unexpired", "INTEGER", true, 0));
                hashMap.put("thread_metadata_can_toggle_expiry", new androidx.k.b.b_2.a_2("thread_metadata_can_toggle_expiry", "INTEGER", true, 0));
                hashMap.put("thread_metadata_dispatched_from", new androidx.k.b.b_2.a_2("thread_metadata_dispatched_from", "TEXT", false, 0));
                hashMap.put("thread_metadata_is_locked", new androidx.k.b.b_2.a_2("thread_metadata_is_locked", "INTEGER", true, 0));
                hashMap.put("thread_metadata_location_display", new androidx.k.b.b_2.a_2("thread_metadata_location_display", "TEXT", false, 0));
                hashMap.put("thread_metadata_location_ids", new androidx.k.b.b_2.a_2("thread_metadata_location_ids", "TEXT", false, 0));
                hashMap.put("thread_metadata_locations_count", new androidx.k.b.b_2.a_2("thread_metadata_locations_count", "INTEGER", true, 0));
                hashMap.put("thread_metadata_reported_duplicate", new androidx.k.b.b_2.a_2("thread_metadata_reported_duplicate", "INTEGER", true, 0));
                hashMap.put("thread_metadata_reported_expired", new androidx.k.b.b_2.a_2("thread_metadata_reported_expired", "INTEGER", true, 0));
                hashMap.put("thread_metadata_reported_other", new androidx.k.b.b_2.a_2("thread_metadata_reported_other", "INTEGER", true, 0));
                hashMap.put("thread_metadata_reported_spam", new androidx.k.b.b_2.a_2("thread_metadata_reported_spam", "INTEGER", true, 0));
                hashMap.put("thread_metadata_reported_unexpired", new androidx.k.b.b_2.a_2("thread_metadata_reported_unexpired", "INTEGER", true, 0));
                hashMap.put("thread_metadata_subscribable", new androidx.k.b.b_2.a_2("thread_metadata_subscribable", "INTEGER", true, 0));
                hashMap.put("thread_metadata_subscribed", new androidx.k.b.b_2.a_2("thread_metadata_subscribed", "INTEGER", true, 0));
                hashMap.put("thread_metadata_top_comment_count", new androidx.k.b.b_2.a_2("thread_metadata_top_comment_count", "INTEGER", true, 0));
                hashMap.put("thread_metadata_update_count", new androidx.k.b.b_2.a_2("thread_metadata_update_count", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("thread_metadata", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "thread_metadata");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle thread_metadata(com.pelnono.apps.android.room.entity.ThreadMetadataEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // thread_suggestions_id gets 1 and thread_suggestions_thread_id gets 2, while
                // display_thread_id stays at 0. Five TEXT descriptors are false.
                hashMap = new HashMap<>(10);
                hashMap.put("thread_suggestions_id", new androidx.k.b.b_2.a_2("thread_suggestions_id", "INTEGER", true, 1));
                hashMap.put("thread_suggestions_display_thread_id", new androidx.k.b.b_2.a_2("thread_suggestions_display_thread_id", "INTEGER", true, 0));
                hashMap.put("thread_suggestions_thread_id", new androidx.k.b.b_2.a_2("thread_suggestions_thread_id", "INTEGER", true, 2));
                hashMap.put("thread_suggestions_destination_hash", new androidx.k.b.b_2.a_2("thread_suggestions_destination_hash", "TEXT", false, 0));
                hashMap.put("thread_suggestions_display_order", new androidx.k.b.b_2.a_2("thread_suggestions_display_order", "INTEGER", true, 0));
                hashMap.put("thread_suggestions_display_type", new androidx.k.b.b_2.a_2("thread_suggestions_display_type", "TEXT", false, 0));
                hashMap.put("thread_suggestions_image_url", new androidx.k.b.b_2.a_2("thread_suggestions_image_url", "TEXT", false, 0));
                hashMap.put("thread_suggestions_line1", new androidx.k.b.b_2.a_2("thread_suggestions_line1", "TEXT", false, 0));
                hashMap.put("thread_suggestions_line2", new androidx.k.b.b_2.a_2("thread_suggestions_line2", "TEXT", false, 0));
                hashMap.put("thread_suggestions_sync_date", new androidx.k.b.b_2.a_2("thread_suggestions_sync_date", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("thread_suggestions", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "thread_suggestions");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle thread_suggestions(com.pelnono.apps.android.room.entity.ThreadSuggestionEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Eight descriptors, all true, including updates_status as TEXT. updates_id is the
                // sole key column.
                hashMap = new HashMap<>(8);
                hashMap.put("updates_id", new androidx.k.b.b_2.a_2("updates_id", "INTEGER", true, 1));
                hashMap.put("updates_thread_id", new androidx.k.b.b_2.a_2("updates_thread_id", "INTEGER", true, 0));
                hashMap.put("updates_can_edit", new androidx.k.b.b_2.a_2("updates_can_edit", "INTEGER", true, 0));
                hashMap.put("updates_created", new androidx.k.b.b_2.a_2("updates_created", "INTEGER", true, 0));
                hashMap.put("updates_priority_update", new androidx.k.b.b_2.a_2("updates_priority_update", "INTEGER", true, 0));
                hashMap.put("updates_status", new androidx.k.b.b_2.a_2("updates_status", "TEXT", true, 0));
                hashMap.put("updates_top_update", new androidx.k.b.b_2.a_2("updates_top_update", "INTEGER", true, 0));
                hashMap.put("updates_updated", new androidx.k.b.b_2.a_2("updates_updated", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("updates", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "updates");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle updates(com.pelnono.apps.android.room.entity.UpdateEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // 26 descriptors. users_comments_per_day is declared REAL and true, users_username
                // is the one TEXT descriptor marked true, and nine TEXT descriptors are false.
                hashMap = new HashMap<>(26);
                hashMap.put("users_id", new androidx.k.b.b_2.a_2("users_id", "INTEGER", true, 1));
                hashMap.put("users_best_badge", new androidx.k.b.b_2.a_2("users_best_badge", "INTEGER", true, 0));
                hashMap.put("users_active_thread_count", new androidx.k.b.b_2.a_2("users_active_thread_count", "INTEGER", true, 0));
                hashMap.put("users_can_ignore", new androidx.k.b.b_2.a_2("users_can_ignore", "INTEGER", true, 0));
                hashMap.put("users_comment_count", new androidx.k.b.b_2.a_2("users_comment_count", "INTEGER", true, 0));
                hashMap.put("users_comments_per_day", new androidx.k.b.b_2.a_2("users_comments_per_day", "REAL", true, 0));
                hashMap.put("users_description", new androidx.k.b.b_2.a_2("users_description", "TEXT", false, 0));
                hashMap.put("users_first_name", new androidx.k.b.b_2.a_2("users_first_name", "TEXT", false, 0));
                hashMap.put("users_flags", new androidx.k.b.b_2.a_2("users_flags", "INTEGER", true, 0));
                hashMap.put("users_followable", new androidx.k.b.b_2.a_2("users_followable", "INTEGER", true, 0));
                hashMap.put("users_followed", new androidx.k.b.b_2.a_2("users_followed", "INTEGER", true, 0));
                hashMap.put("users_has_profile_user_type_banner", new androidx.k.b.b_2.a_2("users_has_profile_user_type_banner", "INTEGER", true, 0));
                hashMap.put("users_has_thread_user_type_banner", new androidx.k.b.b_2.a_2("users_has_thread_user_type_banner", "INTEGER", true, 0));
                hashMap.put("users_icon_detail_url", new androidx.k.b.b_2.a_2("users_icon_detail_url", "TEXT", false, 0));
                hashMap.put("users_icon_list_url", new androidx.k.b.b_2.a_2("users_icon_list_url", "TEXT", false, 0));
                hashMap.put("users_ignored", new androidx.k.b.b_2.a_2("users_ignored", "INTEGER", true, 0));
                hashMap.put("users_joined", new androidx.k.b.b_2.a_2("users_joined", "INTEGER", true, 0));
                hashMap.put("users_last_name", new androidx.k.b.b_2.a_2("users_last_name", "TEXT", false, 0));
                hashMap.put("users_likes_received", new androidx.k.b.b_2.a_2("users_likes_received", "INTEGER", true, 0));
                hashMap.put("users_messageable", new androidx.k.b.b_2.a_2("users_messageable", "INTEGER", true, 0));
                hashMap.put("users_pepper_url", new androidx.k.b.b_2.a_2("users_pepper_url", "TEXT", false, 0));
                hashMap.put("users_status", new androidx.k.b.b_2.a_2("users_status", "TEXT", false, 0));
                hashMap.put("users_thread_count", new androidx.k.b.b_2.a_2("users_thread_count", "INTEGER", true, 0));
                hashMap.put("users_title", new androidx.k.b.b_2.a_2("users_title", "TEXT", false, 0));
                hashMap.put("users_user_type_icon_url", new androidx.k.b.b_2.a_2("users_user_type_icon_url", "TEXT", false, 0));
                hashMap.put("users_username", new androidx.k.b.b_2.a_2("users_username", "TEXT", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("users", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "users");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle users(com.pelnono.apps.android.room.entity.UserEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // users_badges_user_id gets 1 and users_badges_badge_id gets 2. The four progress
                // and position descriptors are true and 0.
                hashMap = new HashMap<>(6);
                hashMap.put("users_badges_badge_id", new androidx.k.b.b_2.a_2("users_badges_badge_id", "INTEGER", true, 2));
                hashMap.put("users_badges_user_id", new androidx.k.b.b_2.a_2("users_badges_user_id", "INTEGER", true, 1));
                hashMap.put("users_badges_current_progress", new androidx.k.b.b_2.a_2("users_badges_current_progress", "INTEGER", true, 0));
                hashMap.put("users_badges_earned", new androidx.k.b.b_2.a_2("users_badges_earned", "INTEGER", true, 0));
                hashMap.put("users_badges_needed_progress", new androidx.k.b.b_2.a_2("users_badges_needed_progress", "INTEGER", true, 0));
                hashMap.put("users_badges_position", new androidx.k.b.b_2.a_2("users_badges_position", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("users_badges", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "users_badges");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle users_badges(com.pelnono.apps.android.room.entity.UserBadgeEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Key positions are user_id 1, list_id 2 and query 3. The index entry lists
                // user_lists_user_id alone.
                hashMap = new HashMap<>(4);
                hashMap.put("user_lists_list_id", new androidx.k.b.b_2.a_2("user_lists_list_id", "TEXT", true, 2));
                hashMap.put("user_lists_user_id", new androidx.k.b.b_2.a_2("user_lists_user_id", "INTEGER", true, 1));
                hashMap.put("user_lists_order", new androidx.k.b.b_2.a_2("user_lists_order", "INTEGER", true, 0));
                hashMap.put("user_lists_query", new androidx.k.b.b_2.a_2("user_lists_query", "TEXT", true, 3));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new androidx.k.b.b_2.d("index_user_lists_user_lists_user_id", false, Arrays.asList("user_lists_user_id")));
                expected = new androidx.k.b.b_2("user_lists", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "user_lists");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle user_lists(com.pelnono.apps.android.room.entity.UserListEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Two REAL descriptors, average_deal_temp and percentage_of_hot_deals, sit among
                // nine INTEGER ones. All eleven are true, with user_statistics_id at position 1.
                hashMap = new HashMap<>(11);
                hashMap.put("user_statistics_id", new androidx.k.b.b_2.a_2("user_statistics_id", "INTEGER", true, 1));
                hashMap.put("user_statistics_average_deal_temp", new androidx.k.b.b_2.a_2("user_statistics_average_deal_temp", "REAL", true, 0));
                hashMap.put("user_statistics_comment_count", new androidx.k.b.b_2.a_2("user_statistics_comment_count", "INTEGER", true, 0));
                hashMap.put("user_statistics_deal_comment_count", new androidx.k.b.b_2.a_2("user_statistics_deal_comment_count", "INTEGER", true, 0));
                hashMap.put("user_statistics_deal_count", new androidx.k.b.b_2.a_2("user_statistics_deal_count", "INTEGER", true, 0));
                hashMap.put("user_statistics_discussion_comment_count", new androidx.k.b.b_2.a_2("user_statistics_discussion_comment_count", "INTEGER", true, 0));
                hashMap.put("user_statistics_discussion_count", new androidx.k.b.b_2.a_2("user_statistics_discussion_count", "INTEGER", true, 0));
                hashMap.put("user_statistics_follower_count", new androidx.k.b.b_2.a_2("user_statistics_follower_count", "INTEGER", true, 0));
                hashMap.put("user_statistics_hottest_deal_temp", new androidx.k.b.b_2.a_2("user_statistics_hottest_deal_temp", "INTEGER", true, 0));
                hashMap.put("user_statistics_like_count", new androidx.k.b.b_2.a_2("user_statistics_like_count", "INTEGER", true, 0));
                hashMap.put("user_statistics_percentage_of_hot_deals", new androidx.k.b.b_2.a_2("user_statistics_percentage_of_hot_deals", "REAL", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("user_statistics", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "user_statistics");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle user_statistics(com.pelnono.apps.android.room.entity.UserStatisticEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // users_top_badges_user_id gets 1 and users_top_badges_badge_id gets 2, while
                // order is true and 0.
                hashMap = new HashMap<>(3);
                hashMap.put("users_top_badges_badge_id", new androidx.k.b.b_2.a_2("users_top_badges_badge_id", "INTEGER", true, 2));
                hashMap.put("users_top_badges_user_id", new androidx.k.b.b_2.a_2("users_top_badges_user_id", "INTEGER", true, 1));
                hashMap.put("users_top_badges_order", new androidx.k.b.b_2.a_2("users_top_badges_order", "INTEGER", true, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("users_top_badges", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "users_top_badges");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle users_top_badges(com.pelnono.apps.android.room.entity.UserTopBadgeEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // user_type_banners_user_id gets 1 and user_type_banners_banner_type gets 2. Seven
                // descriptors are true and five are false, matching the NOT NULL marks in b(db).
                hashMap = new HashMap<>(12);
                hashMap.put("user_type_banners_user_id", new androidx.k.b.b_2.a_2("user_type_banners_user_id", "INTEGER", true, 1));
                hashMap.put("user_type_banners_banner_display_type", new androidx.k.b.b_2.a_2("user_type_banners_banner_display_type", "TEXT", true, 0));
                hashMap.put("user_type_banners_banner_type", new androidx.k.b.b_2.a_2("user_type_banners_banner_type", "INTEGER", true, 2));
                hashMap.put("user_type_banners_button_1_text", new androidx.k.b.b_2.a_2("user_type_banners_button_1_text", "TEXT", false, 0));
                hashMap.put("user_type_banners_button_2_text", new androidx.k.b.b_2.a_2("user_type_banners_button_2_text", "TEXT", false, 0));
                hashMap.put("user_type_banners_caption", new androidx.k.b.b_2.a_2("user_type_banners_caption", "TEXT", true, 0));
                hashMap.put("user_type_banners_description", new androidx.k.b.b_2.a_2("user_type_banners_description", "TEXT", true, 0));
                hashMap.put("user_type_banners_destination_1", new androidx.k.b.b_2.a_2("user_type_banners_destination_1", "TEXT", false, 0));
                hashMap.put("user_type_banners_destination_2", new androidx.k.b.b_2.a_2("user_type_banners_destination_2", "TEXT", false, 0));
                hashMap.put("user_type_banners_icon_url", new androidx.k.b.b_2.a_2("user_type_banners_icon_url", "TEXT", true, 0));
                hashMap.put("user_type_banners_title", new androidx.k.b.b_2.a_2("user_type_banners_title", "TEXT", true, 0));
                hashMap.put("user_type_banners_tag", new androidx.k.b.b_2.a_2("user_type_banners_tag", "TEXT", false, 0));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                expected = new androidx.k.b.b_2("user_type_banners", hashMap, hashSet, hashSet2);
                found = androidx.k.b.b_2.a(db, "user_type_banners");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle user_type_banners(com.pelnono.apps.android.room.entity.UserTypeBannerEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
            }
        }, "685445708450b8c76b9c5e9d8642d67b", "3e31e77f71cd08c7bdfd4968cf9066ba");
        // The builder is seeded from configuration.b, and configuration.c and the h built above
        // are then copied into its fields b and c. Both assignments come before builder.a(), so
        // the config it returns is built after they are set.
        androidx.l.a.c_2.b_2.a_2 builder = androidx.l.a.c_2.b_2.a(configuration.b);
        builder.b = configuration.c;
        builder.c = openHelperCallback;
        androidx.l.a.c_2.b_2 helperConfig = builder.a();
        // configuration.a.a receives the finished config, and its result goes back to the caller
        // of b(configuration) unchanged, with no extra wrapping or caching in this method.
        return configuration.a.a(helperConfig);
    }
}
