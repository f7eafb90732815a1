/*
 * Reads search sections from SQLite through Room and holds one statement for pruning them,
 * implementing SearchSectionDao. count runs a one-shot COUNT(*) query. findByCriteriaHash returns
 * a Flow that re-runs its join each time search_list or search_section changes. The pruning
 * statement removes sections that neither a search list row nor a section-items join row refers
 * to.
 */
package app.data.dao;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import app.data.entity.SearchSectionEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchSectionDaoImpl implements SearchSectionDao {
  public final RoomDatabase __db;

  // Removes each section not referenced by search_list or by
  // search_section_and_section_items_join. For example, a section used only in the join table
  // stays, and a section used by neither is removed.
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphanSections;

  public SearchSectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteOrphanSections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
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
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM search_section";
    // A query with zero argument slots, released back to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns the number of section rows, 0 when the table is empty.
      final int _result;
      // COUNT(*) yields one row, so the else branch only guards a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<SearchSectionEntity>> findByCriteriaHash(String criteriaHash) {
    // The inner join keeps only list rows whose section exists. A section listed by several rows
    // with the same hash appears once per row, ordered by search_list_order.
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
    // Bound once here, before the Flow runs, so each re-query reuses the same argument. A null
    // hash binds NULL and yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (criteriaHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, criteriaHash);
    }
    // false runs each query outside a transaction; the table names tell Room which writes trigger
    // a fresh emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"search_list","search_section"}, new Callable<List<SearchSectionEntity>>() {
      @Override
      public List<SearchSectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_title");
          final int _cursorIndexOfAnalyticsId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_analytics_id");
          // Sized to the row count so that adding items never grows the list.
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

      // The pooled statement is held for the Flow's whole life, because every emission reruns it,
      // and is released only when the Callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
