/*
 * Copies one database row, read through an Android Cursor, into a reusable record of destination
 * fields: a destination type, ids, text values and an optional exploration definition. bindCursor
 * is the only method that fills the record. It reads columns by name, with the prefixes
 * destinations_, top_display_, criteria_ and exploration_definition_. It turns string columns into
 * the nested enums through their fromKey methods, and the thread type id through
 * ThreadType.fromId. cacheKey remembers which row was last bound, so binding the same key again is
 * skipped. Each nested enum's fromKey returns UNKNOWN for null, empty or unrecognised keys rather
 * than throwing.
 */
package app.destinations;

import android.database.Cursor;
import android.text.TextUtils;

import app.destinations.base.BaseRecord;
import app.util.ContentHelper;

import com.pelnono.presentation.model.Criteria;
import com.pelnono.presentation.model.ExplorationDefinition;
import com.pelnono.presentation.model.TopDisplay;

/**
 * Fields are public and filled by bindCursor; callers read them directly once a row is bound, and
 * one instance may be bound to many rows in turn.
 */
public class DestinationRecord extends BaseRecord {

    /**
     * Numeric ids start at -1 and are set back to -1 when the previously bound key was non-empty
     * and differs from the new one; every full bind then overwrites them from their columns.
     */
    public long additionalInfoId = -1L;
    public long commentId = -1L;
    public String username;

    // Key of the cursor row currently bound to this record
    public String cacheKey;

    public long eventId = -1L;
    public long groupId = -1L;
    public String groupName;
    public long merchantId = -1L;
    public long threadId = -1L;
    public ThreadType threadType = ThreadType.UNKNOWN;
    public long updateId = -1L;
    public long userId = -1L;
    public String query;
    /**
     * Enum fields start at UNKNOWN, so a record that has never been bound holds UNKNOWN rather
     * than null for them.
     */
    public PreferenceKey fieldName = PreferenceKey.UNKNOWN;
    public SettingsCategory fieldType = SettingsCategory.UNKNOWN;
    public Section section = Section.UNKNOWN;

    public Tab tab = Tab.UNKNOWN;
    public String canonicalUrl = null;
    public String url;
    public String hashCode;

    public DestinationType destinationType = DestinationType.UNKNOWN;
    public String mascotcardCampaignId = null;
    public String mascotcardCampaignUrl;

    /**
     * The reset branch of bindCursor does not clear recipient, subject, body or
     * appendDebugInfoToBody, but each full bind overwrites them from their own columns.
     */
    public String recipient;
    public String subject;
    public String body;
    public boolean appendDebugInfoToBody;

    /**
     * Null unless the bound row has a non-null exploration_definition_section; each full bind
     * builds a new object for it.
     */
    public ExplorationDefinition explorationDefinition;

    /**
     * Binds the cursor's current row under cacheKey. The cursor must be positioned on a row and
     * expose every column named below, because the indexes from getColumnIndex are used without
     * checks. Example: binding key "a" twice reads the columns once; binding "b" next clears the
     * old values and reads every column again.
     */
    public void bindCursor(Cursor cursor, String cacheKey) {

        // An equal key, including null with null or "" with "", means the fields already hold this
        // row, so nothing is read. A fresh record has a null cacheKey, so a first call with a null
        // key returns at once and leaves every field at its default.
        if (TextUtils.equals(this.cacheKey, cacheKey)) {

            if (TextUtils.isEmpty(cacheKey)) {

                return;
            }

            return;
        } else if (!TextUtils.isEmpty(this.cacheKey)) {

            additionalInfoId = -1L;
            commentId = -1L;
            eventId = -1L;
            groupId = -1L;
            mascotcardCampaignId = null;
            merchantId = -1L;
            threadId = -1L;
            threadType = ThreadType.UNKNOWN;
            updateId = -1L;
            userId = -1L;
            canonicalUrl = null;
            fieldName = PreferenceKey.UNKNOWN;
            fieldType = SettingsCategory.UNKNOWN;
            section = Section.UNKNOWN;
            tab = Tab.UNKNOWN;
            destinationType = DestinationType.UNKNOWN;
            groupName = null;
            hashCode = null;
            mascotcardCampaignUrl = null;
            query = null;
            url = null;
            username = null;

            this.cacheKey = null;
        }

        // Each enum column follows the same pattern: a NULL cell maps straight to UNKNOWN;
        // otherwise the string goes to that enum's fromKey, which also gives UNKNOWN for empty or
        // unrecognised text.
        DestinationType destinationType;

        // The column index is looked up by name on every bind; no index is kept between calls.
        int destinationTypeColumnIndex = cursor.getColumnIndex("destinations_destination_type");

        if (cursor.isNull(destinationTypeColumnIndex)) {

            destinationType = DestinationType.UNKNOWN;
        } else {

            String rawValue = cursor.getString(destinationTypeColumnIndex);

            destinationType = DestinationType.fromKey(rawValue);
        }

        this.destinationType = destinationType;

        int tabColumnIndex = cursor.getColumnIndex("destinations_tab");

        if (cursor.isNull(tabColumnIndex)) {

            tab = Tab.UNKNOWN;
        } else {

            String rawValue = cursor.getString(tabColumnIndex);

            tab = Tab.fromKey(rawValue);
        }

        int sectionColumnIndex = cursor.getColumnIndex("destinations_section");

        if (cursor.isNull(sectionColumnIndex)) {

            section = Section.UNKNOWN;
        } else {

            String rawValue = cursor.getString(sectionColumnIndex);

            section = Section.fromKey(rawValue);
        }

        int fieldTypeColumnIndex = cursor.getColumnIndex("destinations_field_type");

        if (cursor.isNull(fieldTypeColumnIndex)) {

            fieldType = SettingsCategory.UNKNOWN;
        } else {

            String rawValue = cursor.getString(fieldTypeColumnIndex);

            fieldType = SettingsCategory.fromKey(rawValue);
        }

        int fieldNameColumnIndex = cursor.getColumnIndex("destinations_field_name");

        if (cursor.isNull(fieldNameColumnIndex)) {

            fieldName = PreferenceKey.UNKNOWN;
        } else {

            String rawValue = cursor.getString(fieldNameColumnIndex);

            fieldName = PreferenceKey.fromKey(rawValue);
        }

        // The remaining scalar columns are read without an isNull check, so a NULL cell yields
        // whatever the cursor returns for it, not the -1 or null defaults.
        int canonicalUrlColumnIndex = cursor.getColumnIndex("destinations_canonical_url");
        canonicalUrl = cursor.getString(canonicalUrlColumnIndex);

        int groupIdColumnIndex = cursor.getColumnIndex("destinations_group_id");
        groupId = cursor.getLong(groupIdColumnIndex);

        int groupNameColumnIndex = cursor.getColumnIndex("destinations_group_name");
        groupName = cursor.getString(groupNameColumnIndex);

        int merchantIdColumnIndex = cursor.getColumnIndex("destinations_merchant_id");
        merchantId = cursor.getLong(merchantIdColumnIndex);

        int eventIdColumnIndex = cursor.getColumnIndex("destinations_event_id");
        eventId = cursor.getLong(eventIdColumnIndex);

        int queryColumnIndex = cursor.getColumnIndex("destinations_query");
        query = cursor.getString(queryColumnIndex);

        int threadIdColumnIndex = cursor.getColumnIndex("destinations_thread_id");
        threadId = cursor.getLong(threadIdColumnIndex);

        // The thread type is stored as a numeric id; fromId maps 1 to 4 to a type and any other
        // value, e.g. 0 or 9, to UNKNOWN.
        int threadTypeColumnIndex = cursor.getColumnIndex("destinations_thread_type_id");
        threadType = ThreadType.fromId(cursor.getLong(threadTypeColumnIndex));

        int commentIdColumnIndex = cursor.getColumnIndex("destinations_comment_id");
        commentId = cursor.getLong(commentIdColumnIndex);

        int additionalInfoIdColumnIndex = cursor.getColumnIndex("destinations_additional_info_id");
        additionalInfoId = cursor.getLong(additionalInfoIdColumnIndex);

        int updateIdColumnIndex = cursor.getColumnIndex("destinations_update_id");
        updateId = cursor.getLong(updateIdColumnIndex);

        int userIdColumnIndex = cursor.getColumnIndex("destinations_user_id");
        userId = cursor.getLong(userIdColumnIndex);

        int usernameColumnIndex = cursor.getColumnIndex("destinations_username");
        username = cursor.getString(usernameColumnIndex);

        int hashCodeColumnIndex = cursor.getColumnIndex("destinations_hash_code");
        hashCode = cursor.getString(hashCodeColumnIndex);

        int urlColumnIndex = cursor.getColumnIndex("destinations_url");
        url = cursor.getString(urlColumnIndex);

        int mascotcardCampaignIdColumnIndex = cursor.getColumnIndex("destinations_mascotcard_campaign_id");
        mascotcardCampaignId = cursor.getString(mascotcardCampaignIdColumnIndex);

        int mascotcardCampaignUrlColumnIndex = cursor.getColumnIndex("destinations_mascotcard_campaign_url");
        mascotcardCampaignUrl = cursor.getString(mascotcardCampaignUrlColumnIndex);

        int recipientColumnIndex = cursor.getColumnIndex("destinations_recipient");
        recipient = cursor.getString(recipientColumnIndex);

        int subjectColumnIndex = cursor.getColumnIndex("destinations_subject");
        subject = cursor.getString(subjectColumnIndex);

        int bodyColumnIndex = cursor.getColumnIndex("destinations_body");
        body = cursor.getString(bodyColumnIndex);

        // The flag is stored as an integer, and only exactly 1 gives true; 0, 2 and -1 all give
        // false.
        int appendDebugInfoToBodyColumnIndex = cursor.getColumnIndex("destinations_append_debug_info_to_body");
        int appendDebugInfoToBodyRawValue = cursor.getInt(appendDebugInfoToBodyColumnIndex);
        appendDebugInfoToBody = 1 == appendDebugInfoToBodyRawValue;

        // The section column doubles as the presence test. The top display and criteria columns
        // are read only when it is non-null, and then they are taken as they are, with no null
        // checks of their own.
        int explorationDefinitionColumnIndex = cursor.getColumnIndex("exploration_definition_section");

        if (cursor.isNull(explorationDefinitionColumnIndex)) {

            explorationDefinition = null;
        } else {

            // Title, image URL and template are read as plain strings and passed to TopDisplay in
            // that order.
            int topDisplayTitleColumnIndex = cursor.getColumnIndex("top_display_title");
            String topDisplayTitle = cursor.getString(topDisplayTitleColumnIndex);

            int topDisplayImageUrlColumnIndex = cursor.getColumnIndex("top_display_image_url");
            String topDisplayImageUrl = cursor.getString(topDisplayImageUrlColumnIndex);

            int topDisplayTemplateColumnIndex = cursor.getColumnIndex("top_display_template");
            String topDisplayTemplate = cursor.getString(topDisplayTemplateColumnIndex);

            TopDisplay topDisplay = new TopDisplay(

                    topDisplayTitle,
                    topDisplayImageUrl,
                    topDisplayTemplate
            );

            int criteriaQueryColumnIndex = cursor.getColumnIndex("criteria_query");
            String criteriaQuery = cursor.getString(criteriaQueryColumnIndex);

            // The criteria tab stays a raw string, unlike destinations_tab above, which is parsed
            // into Tab.
            int criteriaTabColumnIndex = cursor.getColumnIndex("criteria_tab");
            String criteriaTab = cursor.getString(criteriaTabColumnIndex);

            int criteriaGroupIdColumnIndex = cursor.getColumnIndex("criteria_group_id");
            // Criteria ids are read with getLong and passed straight to Criteria; no -1 default
            // applies to them.
            long criteriaGroupId = cursor.getLong(criteriaGroupIdColumnIndex);

            int criteriaMerchantIdColumnIndex = cursor.getColumnIndex("criteria_merchant_id");
            long criteriaMerchantId = cursor.getLong(criteriaMerchantIdColumnIndex);

            int criteriaEventIdColumnIndex = cursor.getColumnIndex("criteria_event_id");
            long criteriaEventId = cursor.getLong(criteriaEventIdColumnIndex);

            int criteriaUserIdColumnIndex = cursor.getColumnIndex("criteria_user_id");
            long criteriaUserId = cursor.getLong(criteriaUserIdColumnIndex);

            Criteria criteria = new Criteria(

                    criteriaQuery,
                    criteriaTab,
                    criteriaGroupId,
                    criteriaMerchantId,
                    criteriaEventId,
                    criteriaUserId
            );

            // The section string is read last and becomes the third argument of
            // ExplorationDefinition, after the top display and criteria built above.
            String explorationDefinitionSection = cursor.getString(explorationDefinitionColumnIndex);

            explorationDefinition = new ExplorationDefinition(

                    topDisplay,
                    criteria,
                    explorationDefinitionSection
            );
        }

        // The key is recorded only after every column has been read. If a read throws partway, the
        // record is not marked as holding this row, and the next call with the same key reads
        // again.
        this.cacheKey = cacheKey;
    }

    /**
     * key holds the same string fromKey accepts, so fromKey(t.key) returns t for every constant,
     * UNKNOWN included.
     */
    public enum DestinationType {

        ADDITIONAL_INFO("additional_info"),
        COMMENT("comment"),
        LORLAZA_HOME("lorlaza_home"),
        EMAIL("email"),
        EVENT_PAGE("event_page"),
        EXTERNAL_URL("external_url"),
        GROUP_PAGE("group_page"),
        KEYWORD_SETTINGS("keyword_settings"),
        LIGHTNING_DEALS("lightning_deals"),
        MERCHANT_EVENT_PAGE("merchant_event_page"),
        MERCHANT_PAGE("merchant_page"),
        SETTINGS_FIELD("settings_field"),
        SETTINGS_SECTION("settings_section"),
        THREAD("thread"),
        THREAD_LAST_COMMENT("thread_last_comment"),
        THREAD_LIST("thread_list"),
        THREAD_SEARCH("thread_search"),
        THREAD_SUBMISSION("thread_submission"),
        USER_ACTIVATION("user_activation"),
        USER_CONVERSATION("user_conversation"),
        USER_KEYWORD_FEED("user_keyword_feed"),
        USER_LOGIN("user_login"),
        USER_PASSWORD_RESET("user_password_reset"),
        USER_PROFILE("user_profile"),
        USER_REGISTER("user_register"),
        USER_SAVED_THREADS("user_saved_threads"),
        UNKNOWN("unknown");

        public final String key;

        DestinationType(String key) {
            this.key = key;
        }

        /**
         * Matches the stored string exactly and case-sensitively. Null or empty input and any
         * unlisted string, e.g. "Thread" or "threads", give UNKNOWN.
         */
        public static DestinationType fromKey(String key) {

            if (TextUtils.isEmpty(key)) {

                ContentHelper.captureStackTrace()[1].toString();

                return DestinationType.UNKNOWN;
            }

            switch (key) {

                case "additional_info":
                    return ADDITIONAL_INFO;

                case "comment":
                    return COMMENT;

                case "lorlaza_home":
                    return LORLAZA_HOME;

                case "email":
                    return EMAIL;

                case "event_page":
                    return EVENT_PAGE;

                case "external_url":
                    return EXTERNAL_URL;

                case "group_page":
                    return GROUP_PAGE;

                case "keyword_settings":
                    return KEYWORD_SETTINGS;

                case "lightning_deals":
                    return LIGHTNING_DEALS;

                case "merchant_event_page":
                    return MERCHANT_EVENT_PAGE;

                case "merchant_page":
                    return MERCHANT_PAGE;

                case "settings_field":
                    return SETTINGS_FIELD;

                case "settings_section":
                    return SETTINGS_SECTION;

                case "thread":
                    return THREAD;

                case "thread_last_comment":
                    return THREAD_LAST_COMMENT;

                case "thread_list":
                    return THREAD_LIST;

                case "thread_search":
                    return THREAD_SEARCH;

                case "thread_submission":
                    return THREAD_SUBMISSION;

                case "user_activation":
                    return USER_ACTIVATION;

                case "user_conversation":
                    return USER_CONVERSATION;

                case "user_keyword_feed":
                    return USER_KEYWORD_FEED;

                case "user_login":
                    return USER_LOGIN;

                case "user_password_reset":
                    return USER_PASSWORD_RESET;

                case "user_profile":
                    return USER_PROFILE;

                case "user_register":
                    return USER_REGISTER;

                case "user_saved_threads":
                    return USER_SAVED_THREADS;

                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Unlike DestinationType, the constructor drops its key argument, so a constant cannot give
     * its string back; parsing runs one way, through fromKey.
     */
    public enum PreferenceKey {

        REMEMBER_LAST_GROUP("remember_last_group"),
        APP_START_PAGE("app_start_page"),
        USE_COMPACT_VIEW("use_compact_view"),
        SHOW_EXPIRED_DEALS("show_expired_deals"),
        SHOW_LOCAL_DEALS("show_local_deals"),
        SHOW_EXPIRED_DISCUSSIONS("show_expired_discussions"),
        SHOW_NSFW_IMAGES("show_nsfw_images"),
        USE_DARK_MODE("use_dark_mode"),
        UNKNOWN("unknown");

        PreferenceKey(String key) {
        }

        /**
         * Looks up a settings field name by exact match; null, empty or unlisted keys give
         * UNKNOWN.
         */
        public static PreferenceKey fromKey(String key) {

            if (TextUtils.isEmpty(key)) {

                ContentHelper.captureStackTrace()[1].toString();

                return PreferenceKey.UNKNOWN;
            }

            switch (key) {

                case "remember_last_group":
                    return REMEMBER_LAST_GROUP;

                case "app_start_page":
                    return APP_START_PAGE;

                case "use_compact_view":
                    return USE_COMPACT_VIEW;

                case "show_expired_deals":
                    return SHOW_EXPIRED_DEALS;

                case "show_local_deals":
                    return SHOW_LOCAL_DEALS;

                case "show_expired_discussions":
                    return SHOW_EXPIRED_DISCUSSIONS;

                case "show_nsfw_images":
                    return SHOW_NSFW_IMAGES;

                case "use_dark_mode":
                    return USE_DARK_MODE;

                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Parsed from destinations_field_type. Its strings overlap with Section (general,
     * thread_list_settings, privacy_policy, push_notifications), but each column is parsed by its
     * own enum, so the same text sets a different constant in each field.
     */
    public enum SettingsCategory {

        GENERAL("general"),
        THREAD_LIST_SETTINGS("thread_list_settings"),
        PRIVACY_POLICY("privacy_policy"),
        PUSH_NOTIFICATIONS("push_notifications"),
        USER_SETTINGS("user_settings"),
        UNKNOWN("unknown");

        SettingsCategory(String key) {
        }

        /**
         * The cases are in a different order from the declarations; this has no effect, because
         * each case is an exact string match. Null, empty or unlisted keys give UNKNOWN.
         */
        public static SettingsCategory fromKey(String key) {

            if (TextUtils.isEmpty(key)) {

                ContentHelper.captureStackTrace()[1].toString();

                return SettingsCategory.UNKNOWN;
            }

            switch (key) {

                case "general":
                    return GENERAL;

                case "privacy_policy":
                    return PRIVACY_POLICY;

                case "push_notifications":
                    return PUSH_NOTIFICATIONS;

                case "thread_list_settings":
                    return THREAD_LIST_SETTINGS;

                case "user_settings":
                    return USER_SETTINGS;

                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Parsed from destinations_section; key holds the string fromKey accepts, so fromKey(s.key)
     * returns s for each constant.
     */
    public enum Section {

        DEALS("deals"),
        DISCUSSIONS("discussions"),
        FEEDBACK("feedback"),
        HOME("home"),
        ABOUT("about"),
        GENERAL("general"),
        THREAD_LIST_SETTINGS("thread_list_settings"),
        PUSH_NOTIFICATIONS("push_notifications"),
        NOTIFICATIONS("notifications"),
        APPLICATION_DATA("application_data"),
        LEGAL_DOCUMENTS("legal_documents"),
        ACCOUNT_CREDENTIALS("account_credentials"),
        FOLLOWED_USERS("followed_users"),
        MUTED_USERS("muted_users"),
        PRIVACY_POLICY("privacy_policy"),
        ADD_OR_EDIT_KEYWORD("add_or_edit_keyword"),
        UNKNOWN("unknown");

        public final String key;

        Section(String key) {
            this.key = key;
        }

        /**
         * Matching is exact, so "deals" gives DEALS while "Deals" gives UNKNOWN; null and empty
         * input also give UNKNOWN.
         */
        public static Section fromKey(String key) {

            if (TextUtils.isEmpty(key)) {

                ContentHelper.captureStackTrace()[1].toString();

                return Section.UNKNOWN;
            }

            switch (key) {

                case "deals":
                    return DEALS;

                case "discussions":
                    return DISCUSSIONS;

                case "feedback":
                    return FEEDBACK;

                case "home":
                    return HOME;

                case "about":
                    return ABOUT;

                case "general":
                    return GENERAL;

                case "thread_list_settings":
                    return THREAD_LIST_SETTINGS;

                case "push_notifications":
                    return PUSH_NOTIFICATIONS;

                case "notifications":
                    return NOTIFICATIONS;

                case "application_data":
                    return APPLICATION_DATA;

                case "legal_documents":
                    return LEGAL_DOCUMENTS;

                case "account_credentials":
                    return ACCOUNT_CREDENTIALS;

                case "followed_users":
                    return FOLLOWED_USERS;

                case "muted_users":
                    return MUTED_USERS;

                case "privacy_policy":
                    return PRIVACY_POLICY;

                case "add_or_edit_keyword":
                    return ADD_OR_EDIT_KEYWORD;

                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Parsed from destinations_tab. "deals" and "discussions" appear both here and in Section;
     * which constant results depends only on the column the text came from.
     */
    public enum Tab {

        ACTIVITY("activity"),
        BADGES("badges"),
        DEALS("deals"),
        DISCUSSED("discussed"),
        DISCUSSIONS("discussions"),
        FEATURED("featured"),
        HOT("hot"),
        MERCHANTS("merchants"),
        NEW("new"),
        UNKNOWN("unknown");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * Uses the same fallback as the other parsers: null, empty or unlisted keys, e.g. "top",
         * give UNKNOWN. For each constant, fromKey(t.key) returns t.
         */
        public static Tab fromKey(String key) {

            if (TextUtils.isEmpty(key)) {

                ContentHelper.captureStackTrace()[1].toString();

                return Tab.UNKNOWN;
            }

            switch (key) {

                case "activity":
                    return ACTIVITY;

                case "badges":
                    return BADGES;

                case "deals":
                    return DEALS;

                case "discussed":
                    return DISCUSSED;

                case "discussions":
                    return DISCUSSIONS;

                case "featured":
                    return FEATURED;

                case "hot":
                    return HOT;

                case "merchants":
                    return MERCHANTS;

                case "new":
                    return NEW;

                default:
                    return UNKNOWN;
            }
        }
    }
}
