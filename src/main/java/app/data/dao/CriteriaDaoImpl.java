package app.data.dao;

import app.data.entity.CriteriaEntity;
import java.util.List;
import j.a0.a.g.f;
import j.y.k_2;
import j.y.u_2;

/**
 * Writes criteria rows and removes criteria that no exploration_definition row refers to.
 */
public final class CriteriaDaoImpl implements SearchSuggestionMarker {
    public final k_2 database;

    public final j.y.f<CriteriaEntity> criteriaInsertAdapter;

    public final u_2 deleteOrphanedCriteriaStatement;

    public CriteriaDaoImpl(k_2 database) {
        this.database = database;
        this.criteriaInsertAdapter = new j.y.f<CriteriaEntity>(database) {
            @Override
            public String b() {
                // On a key conflict the stored criteria row is replaced with all seven incoming
                // columns.
                return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void a(f statement,
                    CriteriaEntity entity) {
                // Every column may be NULL: the text fields and the boxed Long ids are each bound
                // as NULL when absent.
                if (entity.hash == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, entity.hash);
                }
                if (entity.query == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, entity.query);
                }
                if (entity.tab == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, entity.tab);
                }
                // groupId and the other ids are boxed, so null must be tested first; unboxing a
                // null into bindLong would throw.
                if (entity.groupId == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindLong(4, entity.groupId);
                }
                if (entity.merchantId == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindLong(5, entity.merchantId);
                }
                if (entity.eventId == null) {
                    statement.f.bindNull(6);
                } else {
                    statement.f.bindLong(6, entity.eventId);
                }
                if (entity.userId == null) {
                    statement.f.bindNull(7);
                } else {
                    statement.f.bindLong(7, entity.userId);
                }
            }
        };
        this.deleteOrphanedCriteriaStatement = new u_2(database) {
            @Override
            public String b() {
                // Keeps only criteria whose hash is referenced by exploration_definition; run it
                // after definitions are removed.
                final String _query = "\n            DELETE FROM criteria\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_criteria_hash = criteria_hash\n            )\n        ";
                return _query;
            }
        };
    }

    @Override
    public void insertCriteria(final List<CriteriaEntity> criteria) {
        this.database.b();
        this.database.c();
        try {
            this.criteriaInsertAdapter.a(criteria);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override
    public int deleteOrphanedCriteria() {
        this.database.b();
        final f _stmt = this.deleteOrphanedCriteriaStatement.a();
        this.database.c();
        try {
            // The value from _stmt.a() is passed back to the caller as the method's int result.
            final int _result = _stmt.a();
            this.database.i();
            return _result;
        } finally {
            this.database.f();
            this.deleteOrphanedCriteriaStatement.a(_stmt);
        }
    }
}
