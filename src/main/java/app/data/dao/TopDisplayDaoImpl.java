package app.data.dao;

import app.data.entity.TopDisplayEntity;
import java.util.List;
import j.a0.a.g.f;
import j.y.k_2;
import j.y.u_2;

/**
 * Writes top_display rows and removes those no exploration_definition row points to.
 */
public final class TopDisplayDaoImpl implements SearchSuggestionCacheMarker {
    public final k_2 database;

    public final j.y.f<TopDisplayEntity> topDisplayInsertAdapter;

    public final u_2 deleteOrphanedTopDisplayStatement;

    public TopDisplayDaoImpl(k_2 database) {
        this.database = database;
        this.topDisplayInsertAdapter = new j.y.f<TopDisplayEntity>(database) {
            @Override
            public String b() {
                // On a key conflict the stored row is replaced with all four incoming columns.
                return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(f statement,
                    TopDisplayEntity entity) {
                // Each text column is bound as NULL when its field is null, never as an empty
                // string.
                if (entity.hash == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, entity.hash);
                }
                if (entity.title == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, entity.title);
                }
                if (entity.imageUrl == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, entity.imageUrl);
                }
                if (entity.template == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, entity.template);
                }
            }
        };
        this.deleteOrphanedTopDisplayStatement = new u_2(database) {
            @Override
            public String b() {
                // Keeps only top displays whose hash is referenced by exploration_definition; run
                // it after definitions are removed.
                final String _query = "\n            DELETE FROM top_display\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_top_display_hash = top_display_hash\n            )\n        ";
                return _query;
            }
        };
    }

    @Override
    public void insertTopDisplays(final List<TopDisplayEntity> topDisplay) {
        this.database.b();
        this.database.c();
        try {
            this.topDisplayInsertAdapter.a(topDisplay);
            // i() is reached only if every entity was written; f() runs even after a failure.
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override
    public int deleteOrphanedTopDisplays() {
        this.database.b();
        final f _stmt = this.deleteOrphanedTopDisplayStatement.a();
        this.database.c();
        try {
            final int _result = _stmt.a();
            this.database.i();
            return _result;
        } finally {
            this.database.f();
            // The statement is handed back through a(_stmt) after f(), also on failure.
            this.deleteOrphanedTopDisplayStatement.a(_stmt);
        }
    }
}
