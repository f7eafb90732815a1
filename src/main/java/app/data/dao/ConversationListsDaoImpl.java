package app.data.dao;

import android.database.Cursor;

import app.data.entity.MessageCount;
import j.a0.a.g.f;
import j.y.k_2;
import j.y.s_2;
import j.y.u_2;

import java.util.Collection;
import java.util.List;

/**
 * Maps conversations into named lists with an order value; rows are replaced on matching keys.
 */
public final class ConversationListsDaoImpl implements ConversationListsDao {
  public final k_2 database;

  public final j.y.f<MessageCount> __insertionAdapterOfConversationList;

  public final u_2 __preparedStmtOfDeleteAll;

  public final u_2 __preparedStmtOfDeleteByConversationId;

  public final u_2 __preparedStmtOfTrimList;

  public ConversationListsDaoImpl(k_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfConversationList = new j.y.f<MessageCount>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(f stmt, MessageCount value) {
        // The entity field names differ from the columns: id is the conversation id, text the list
        // id, size the flags and total the order.
        stmt.f.bindLong(1, value.id);
        if (value.text == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.text);
        }
        stmt.f.bindLong(3, value.size);
        stmt.f.bindLong(4, value.total);
      }
    };
    this.__preparedStmtOfDeleteAll = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM conversation_lists";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConversationId = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_conversation_id = ?";
        return _query;
      }
    };
    // This statement is built but never stored, so nothing can execute it.
    new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_list_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTrimList = new u_2(__db) {
      @Override
      public String b() {
        // Deletes rows in the list below the given order value, except those among the max
        // highest-ordered rows; for max 3, the top three orders always survive.
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_list_id = ? AND conversation_lists_order < ? AND conversation_lists_conversation_id NOT IN ( SELECT conversation_lists_conversation_id FROM conversation_lists WHERE conversation_lists_list_id = ? ORDER BY conversation_lists_order DESC LIMIT ?)";
        return _query;
      }
    };
  }

  public void insertAll(Collection<MessageCount> conversationLists) {
    this.database.b();
    this.database.c();
    try {
      __insertionAdapterOfConversationList.a(conversationLists);
      this.database.i();
    } finally {
      this.database.f();
    }
  }

  /**
   * The second argument is compared against the order column, not a conversation id, despite its
   * name; returns the number of rows deleted.
   */
  public int trimList(String listId, final long conversationId, final int max) {
    this.database.b();
    final f _stmt = __preparedStmtOfTrimList.a();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    _stmt.f.bindLong(_argIndex, conversationId);
    _argIndex = 3;
    // The list id is bound twice because the outer filter and the subquery each have their own
    // placeholder.
    if (listId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, listId);
    }
    _argIndex = 4;
    _stmt.f.bindLong(_argIndex, max);
    this.database.c();
    try {
      final int _result = _stmt.a();
      this.database.i();
      return _result;
    } finally {
      this.database.f();
      __preparedStmtOfTrimList.a(_stmt);
    }
  }

  public String[] getListIds() {
    final String _sql = "SELECT DISTINCT conversation_lists_list_id FROM conversation_lists";
    final s_2 _statement = s_2.a(_sql, 0);
    this.database.b();
    final Cursor _cursor = j.y.z.b.a(this.database, _statement, false, null);
    try {
      // The array is sized from the row count before iterating, so every slot is filled; DISTINCT
      // means each list id appears once.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  public void deleteByListIds(List<String> listIds) {
    // builds the IN (...) statement for the given ids
    final String _sql = e.b.b.a.a.a(listIds, e.b.b.a.a.a(this.database, "DELETE FROM conversation_lists WHERE conversation_lists_list_id IN("), ")");
    final f _stmt = this.database.a(_sql);
    int _argIndex = 1;
    for (String _item : listIds) {
      if (_item == null) {
        _stmt.f.bindNull(_argIndex);
      } else {
        _stmt.f.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.database.c();
    try {
      _stmt.a();
      this.database.i();
    } finally {
      this.database.f();
    }
  }

  public void deleteByConversationIds(String listId, List<Long> conversationIds) {
    this.database.b();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM conversation_lists WHERE conversation_lists_conversation_id IN (");
    // One placeholder is generated per conversation id; the list id then takes the slot after
    // them, e.g. three ids put the list id at index 4.
    final int _inputSize = conversationIds.size();
    j.y.z.c.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND conversation_lists_list_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final f _stmt = this.database.a(_sql);
    int _argIndex = 1;
    for (Long _item : conversationIds) {
      if (_item == null) {
        _stmt.f.bindNull(_argIndex);
      } else {
        _stmt.f.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (listId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, listId);
    }
    this.database.c();
    try {
      _stmt.a();
      this.database.i();
    } finally {
      this.database.f();
    }
  }
}
