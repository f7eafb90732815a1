/*
 * Reads the ocular_on_click_event table, where each row holds a hash, an event name and event
 * data. Both read methods acquire a pooled RoomSQLiteQuery, run it through DBUtil.query without
 * copying the cursor, and close the cursor and release the query in finally. The constructor also
 * builds a shared delete statement that keeps an event only while a search section item or a
 * search history item refers to its hash.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.OcularOnClickEventEntity;

/**
 * Reads click events by hash and counts stored events; holds the statement that removes events no longer referenced.
 */
public final class OcularOnClickEventDaoImpl implements OcularEventStore {
  /**
   * The database that every query of this class goes through.
   */
  public final RoomDatabase database;

  /**
   * Built once here; SharedSQLiteStatement compiles the SQL when it is first acquired and reuses
   * it afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

  public OcularOnClickEventDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both NOT EXISTS checks must hold, so an event is deleted only when neither table refers
        // to its hash; a reference from either table keeps it.
        final String _query = "\n"
                + "            DELETE FROM ocular_on_click_event\n"
                + "            WHERE NOT EXISTS (\n"
                + "                SELECT 1\n"
                + "                FROM search_section_item\n"
                + "                WHERE search_section_item_on_click_analytics_event = ocular_on_click_event_hash\n"
                + "            )\n"
                + "            AND NOT EXISTS (\n"
                + "                SELECT 1\n"
                + "                FROM search_history_item\n"
                + "                WHERE search_history_item_on_click_analytics_event = ocular_on_click_event_hash\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM ocular_on_click_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public OcularOnClickEventEntity getOcularEvent(final String hash) {
    final String _sql = "\n"
            + "            SELECT `ocular_on_click_event`.`ocular_on_click_event_hash` AS `ocular_on_click_event_hash`, `ocular_on_click_event`.`ocular_on_click_event_event_name` AS `ocular_on_click_event_event_name`, `ocular_on_click_event`.`ocular_on_click_event_event_data` AS `ocular_on_click_event_event_data`\n"
            + "            FROM ocular_on_click_event\n"
            + "            WHERE ocular_on_click_event_hash = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Indexes come from the aliased column names, so a column that is not in the result fails
      // here with IllegalArgumentException.
      final int _cursorIndexOfOcularOnClickEventHash = CursorUtil.getColumnIndexOrThrow(_cursor, "ocular_on_click_event_hash");
      final int _cursorIndexOfOcularOnClickEventEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "ocular_on_click_event_event_name");
      final int _cursorIndexOfOcularOnClickEventEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "ocular_on_click_event_event_data");
      final OcularOnClickEventEntity _result;
      // Only the first matching row is turned into an entity.
      if(_cursor.moveToFirst()) {
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfOcularOnClickEventHash);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfOcularOnClickEventEventName);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfOcularOnClickEventEventData);
        _result = new OcularOnClickEventEntity(_tmpHash,_tmpEventName,_tmpEventData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
