package app.data.dao;

import android.database.Cursor;
import app.data.entity.SearchSectionEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchSectionDaoImpl implements SearchSectionDao {
  public final j.y.k_2 __db;

  public final j.y.u_2 __preparedStmtOfDeleteOrphanSections;

  public SearchSectionDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteOrphanSections = new j.y.u_2(__db) {
      @Override
      public String b() {
        // A section is kept while any search_list row or join row still points at it; only a
        // section referenced by neither is removed.
        final String _query = "\n"
                + "            DELETE FROM search_section\n"
                + "            WHERE NOT EXISTS (\n"
                + "                SELECT 1\n"
                + "                FROM search_list\n"
                + "                WHERE search_list_section_id = search_section_id\n"
                + "            )\n"
                + "            AND NOT EXISTS (\n"
                + "                SELECT 1\n"
                + "                FROM search_section_and_section_items_join\n"
                + "                WHERE search_section_and_section_items_join_section_id = search_section_id\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public int deleteOrphanSections() {
    __db.b();
    final j.a0.a.g.f _stmt = __preparedStmtOfDeleteOrphanSections.a();
    __db.c();
    try {
      // Returns the number of deleted rows, 0 when no orphan exists.
      final int _result = _stmt.a();
      __db.i();
      return _result;
    } finally {
      __db.f();
      __preparedStmtOfDeleteOrphanSections.a(_stmt);
    }
  }

  @Override
  public h.a.y1.b<List<SearchSectionEntity>> findByCriteriaHash(String criteriaHash) {
    final String _sql = "\n"
            + "            SELECT\n"
            + "                search_section_id,\n"
            + "                search_section_title,\n"
            + "                search_section_analytics_id\n"
            + "            FROM search_list\n"
            + "            INNER JOIN search_section\n"
            + "            ON search_list_section_id = search_section_id\n"
            + "            WHERE search_list_criteria_hash = ?\n"
            + "            ORDER BY search_list_order ASC\n"
            + "        ";
    // The 1 is the number of bind arguments in _sql.
    final j.y.s_2 _statement = j.y.s_2.a(_sql, 1);
    int _argIndex = 1;
    if (criteriaHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, criteriaHash);
    }
    return j.y.c.a(__db, false, new String[]{"search_list","search_section"}, new Callable<List<SearchSectionEntity>>() {
      @Override
      public List<SearchSectionEntity> call() throws Exception {
        // The query runs on each emission, and the cursor is closed in finally even when reading a
        // column throws.
        final Cursor _cursor = j.y.z.b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = i.a.b.b.a.a(_cursor, "search_section_id");
          final int _cursorIndexOfTitle = i.a.b.b.a.a(_cursor, "search_section_title");
          final int _cursorIndexOfAnalyticsId = i.a.b.b.a.a(_cursor, "search_section_analytics_id");
          // The list is sized to the row count; an empty result gives an empty list, not null.
          final List<SearchSectionEntity> _result = new ArrayList<SearchSectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchSectionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpAnalyticsId;
            _tmpAnalyticsId = _cursor.getString(_cursorIndexOfAnalyticsId);
            _item = new SearchSectionEntity(_tmpId,_tmpTitle,_tmpAnalyticsId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the bound statement only when the callable is garbage-collected, because it is
        // reused across re-runs of the query.
        _statement.b();
      }
    });
  }
}
