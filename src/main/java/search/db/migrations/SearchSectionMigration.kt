/*
 * Migrates version 26 to 27. It first clears the non-excluded tables through TableResetMigration,
 * then drops and recreates search_section. The new table has TEXT NOT NULL id, title and analytics
 * id columns and is keyed on the id.
 */
package search.db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

internal class SearchSectionMigration : TableResetMigration(26, 27) {

    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)
        val supportSQLiteDatabase = database as SupportSQLiteDatabase
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `search_section`")
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search_section` (`search_section_id` TEXT NOT NULL, `search_section_title` TEXT NOT NULL, `search_section_analytics_id` TEXT NOT NULL, PRIMARY KEY(`search_section_id`))")
    }
}
