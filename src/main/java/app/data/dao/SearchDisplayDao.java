package app.data.dao;

/**
 * This holds a single cleanup statement for search_display rows.
 */
public final class SearchDisplayDao implements SearchDisplayContract {
    public final j.y.k_2 database;
    public final j.y.u_2 deleteSearchDisplaysStatement;

    public SearchDisplayDao(j.y.k_2 database) {
        this.database = database;
        this.deleteSearchDisplaysStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                // A display row is removed only when no search_section_item and no
                // search_history_item references its hash. A row that either table still uses is
                // kept.
                return "\n            DELETE FROM search_display\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM search_section_item\n                WHERE search_section_item_display_hash = search_display_hash\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_history_item\n                WHERE search_history_item_display_hash = search_display_hash\n            )\n        ";
            }
        };
    }

    /**
     * The statement is handed back through a(statement) on both paths, and any error is rethrown
     * after f().
     */
    public int deleteOrphanSearchDisplays() {
        this.database.b();
        j.a0.a.g.f statement = this.deleteSearchDisplaysStatement.a();
        this.database.c();
        int deletedCount;
        try {
            deletedCount = statement.a();
            this.database.i();
        }
        catch(Throwable error) {
            this.database.f();
            this.deleteSearchDisplaysStatement.a(statement);
            throw error;
        }

        this.database.f();
        this.deleteSearchDisplaysStatement.a(statement);
        return deletedCount;
    }
}
