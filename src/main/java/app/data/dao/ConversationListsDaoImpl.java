/*
 * Room data access for the conversation_lists table, whose rows pair a conversation id with a list
 * id, flags and an order value. The constructor builds one insertion adapter and four shared
 * statements over the given database. The shared-statement methods acquire a statement, bind their
 * arguments, run it in a transaction of its own and release it in finally. The read and the
 * IN-list deletes prepare their SQL on each call instead. Every method first calls Room's
 * assertNotSuspendingTransaction.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.MessageCount;

import java.util.Collection;
import java.util.List;

public final class ConversationListsDaoImpl implements ConversationListsDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<MessageCount> __insertionAdapterOfConversationList;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

  /**
   * Compiled once and reused across trimList calls; acquire hands out the cached statement and
   * release returns it for the next caller.
   */
  public final SharedSQLiteStatement __preparedStmtOfTrimList;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByListId;

  /**
   * Only the wrappers are created here; each SharedSQLiteStatement compiles its SQL when it is
   * first acquired.
   */
  public ConversationListsDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfConversationList = new EntityInsertionAdapter<MessageCount>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on the table's key is replaced by the new values
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageCount value) {
        // Parameter positions follow the column list: id goes to the conversation id, text to the
        // list id, size to the flags and total to the order.
        stmt.bindLong(1, value.id);
        // A null text binds SQL NULL for the list id; the other three fields go in through
        // bindLong with no null check.
        if (value.text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text);
        }
        stmt.bindLong(3, value.size);
        stmt.bindLong(4, value.total);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversation_lists";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_conversation_id = ?";
        return _query;
      }
    };
    // Run by deleteByListId.
    this.__preparedStmtOfDeleteByListId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_list_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfTrimList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows of one list whose order is below a threshold, except conversations among
        // that list's top rows by descending order, up to the LIMIT count. The list id is bound
        // twice, once for the outer filter and once for the subquery.
        final String _query = "DELETE FROM conversation_lists WHERE conversation_lists_list_id = ? AND conversation_lists_order < ? AND conversation_lists_conversation_id NOT IN ( SELECT conversation_lists_conversation_id FROM conversation_lists WHERE conversation_lists_list_id = ? ORDER BY conversation_lists_order DESC LIMIT ?)";
        return _query;
      }
    };
  }

  public void insertAll(Collection<MessageCount> conversationLists) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      __insertionAdapterOfConversationList.insert(conversationLists);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the number of rows deleted. conversationId is bound as the order threshold and max as
   * the LIMIT. Example: list L with orders 10, 8, 5 and 2, called with (L, 9, 2): the top two by
   * order are 10 and 8, so their conversations are kept, while 5 and 2 are below 9 and are
   * deleted, so it returns 2.
   */
  public int trimList(String listId, final long conversationId, final int max) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimList.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, conversationId);
    _argIndex = 3;
    // Parameter 3 repeats the list id so that the LIMIT subquery ranks rows of the same list only.
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, max);
    // If anything throws before setTransactionSuccessful, endTransaction rolls the delete back.
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      // Released in finally, after the transaction ends, so the shared statement is handed back
      // even when the delete throws.
      __preparedStmtOfTrimList.release(_stmt);
    }
  }

  /**
   * Returns each distinct list id once, in no guaranteed order, since there is no ORDER BY; a NULL
   * list id shows up as a null element.
   */
  public String[] getListIds() {
    final String _sql = "SELECT DISTINCT conversation_lists_list_id FROM conversation_lists";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // The array is sized from the cursor's row count up front, so the loop fills it exactly.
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
      _statement.release();
    }
  }

  /**
   * Removes every row whose list id is in listIds, using one compiled statement with one
   * placeholder per element.
   */
  public void deleteByListIds(List<String> listIds) {
    // builds the IN (...) statement for the given ids
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM conversation_lists WHERE conversation_lists_list_id IN(");
    // Emits one comma-separated ? per id, so three ids give IN(?,?,?); they are bound in iteration
    // order from index 1.
    StringUtil.appendPlaceholders(_stringBuilder, listIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : listIds) {
      // A null id binds NULL, which IN never matches, so that element removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  public void deleteByConversationId(final long conversationId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByConversationId.acquire();
    _stmt.bindLong(1, conversationId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.__preparedStmtOfDeleteByConversationId.release(_stmt);
    }
  }

  public void deleteByListId(final String listId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByListId.acquire();
    _stmt.bindString(1, listId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.__preparedStmtOfDeleteByListId.release(_stmt);
    }
  }

  /**
   * Removes the given conversations from one list only; rows for the same conversations in other
   * lists stay.
   */
  public void deleteByConversationIds(String listId, List<Long> conversationIds) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM conversation_lists WHERE conversation_lists_conversation_id IN (");
    final int _inputSize = conversationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND conversation_lists_list_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : conversationIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The list id follows the last IN placeholder. With ids [5, 7] the SQL reads IN (?,?) AND
    // conversation_lists_list_id = ?, so the ids take indexes 1 and 2 and the list id takes 1 + 2
    // = 3.
    _argIndex = 1 + _inputSize;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
