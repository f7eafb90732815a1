/*
 * Provides a Room Migration base that wipes rows, but not schema, from a fixed list of tables
 * while keeping the tables in excludedTables. Subclasses such as SearchSectionMigration call
 * super.migrate first and then apply their own schema changes. Table structure is left untouched
 * here, so any column or table change must come from the subclass.
 */
package search.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Deletes data from all tables except [excludedTables] when a migration is run.
 */
internal abstract class TableResetMigration(startVersion : Int, endVersion: Int) : Migration(startVersion, endVersion) {

    /**
     * Deletes rows from all tables except [excludedTables].
     *
     * @param database - Database to use to execute the statements.
     *
     */
    override fun migrate(database: SupportSQLiteDatabase) {

        // minus removes only exact name matches. An excluded name that is misspelled or absent
        // from allTables protects nothing, and a table missing from allTables is never cleared.
        // Each of the eight excluded names appears in allTables here.
        val tables = allTables.minus(excludedTables)
        // Deletes run one statement per table, in allTables order. Each remaining name must exist
        // at startVersion, because DELETE FROM on an absent table is an SQLite error that execSQL
        // throws.
        tables.forEach { table ->
            val statement = "DELETE FROM ${table}"
            (database as SupportSQLiteDatabase).execSQL(statement)
        }
    }


    /**
     * Names are spliced into the SQL text unquoted, so each entry must be a bare table name.
     */
    companion object {
        /**
         * The table names.
         */
        private val allTables = listOf(
            "actions",
            "activities",
            "additional_info",
            "android_template_notification_columns",
            "badges",
            "banners",
            "comments",
            "comment_gaps",
            "comment_lists",
            "comment_metadata",
            "conversation_lists",
            "conversations",
            "countries",
            "country_lists",
            "criteria",
            "lorlaza_messages",
            "destinations",
            "destination_urls",
            "events",
            "event_statistics",
            "exploration_definition",
            "groups",
            "group_lists",
            "keywords",
            "keyword_lists",
            "list_banners",
            "list_banners_metadata",
            "locations",
            "merchants",
            "merchant_lists",
            "merchant_statistics",
            "messages",
            "notification_payload",
            "ocular_on_click_event",
            "pinned_threads",
            "pinned_threads_metadata",
            "rich_content",
            "search_history_item",
            "search_display",
            "search_list",
            "search_section_and_section_items_join",
            "search_section",
            "search_section_item",
            "smileys",
            "subscribed_keywords",
            "threads",
            "thread_events",
            "thread_gaps",
            "thread_lists",
            "thread_groups",
            "thread_locations",
            "thread_metadata",
            "thread_suggestions",
            "top_display",
            "updates",
            "users",
            "users_badges",
            "user_lists",
            "user_statistics",
            "users_top_badges",
            "user_type_banners"
        )

        /**
         * The tables exempt from deletions during migrations.
         */
        private val excludedTables = listOf(
            "destinations",
            "ocular_on_click_event",
            "search_display",
            "search_history_item",
            "exploration_definition",
            "criteria",
            "top_display",
            "list_banners_metadata"
        )
    }
}
