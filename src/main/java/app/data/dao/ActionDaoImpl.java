package app.data.dao;

import app.data.entity.ArticleRecord;
import app.util.ContentHelper;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActionDaoImpl implements ActionDao {
  public final j.y.k_2 __db;

  public final j.y.f<ArticleRecord> __insertionAdapterOfArticleRecord;

  public final j.y.e_2<ArticleRecord> __updateAdapterOfArticleRecord;

  public final j.y.u_2 __preparedStmtOfDeleteOld;

  public final j.y.u_2 __preparedStmtOfDeleteByThreadId;

  public final j.y.u_2 __preparedStmtOfDeleteByCommentId;

  public ActionDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleRecord = new j.y.f<ArticleRecord>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `actions` (`actions_id`,`actions_comment_id`,`actions_thread_id`,`actions_type_id`,`actions_user_id`,`actions_force_generic_display`,`actions_image_uri`,`actions_sync_date`,`actions_text`,`actions_updated`,`actions_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f statement, ArticleRecord value) {
        statement.f.bindLong(1, value.id);
        statement.f.bindLong(2, value.commentId);
        statement.f.bindLong(3, value.threadId);
        statement.f.bindLong(4, value.typeId);
        statement.f.bindLong(5, value.userId);
        final int _tmp;
        _tmp = value.forceGenericDisplay ? 1 : 0;
        statement.f.bindLong(6, _tmp);
        if (value.imageUri == null) {
          statement.f.bindNull(7);
        } else {
          statement.f.bindString(7, value.imageUri);
        }
        statement.f.bindLong(8, value.syncDate);
        if (value.text == null) {
          statement.f.bindNull(9);
        } else {
          statement.f.bindString(9, value.text);
        }
        statement.f.bindLong(10, value.updated);
        if (value.uri == null) {
          statement.f.bindNull(11);
        } else {
          statement.f.bindString(11, value.uri);
        }
      }
    };
    // UPDATE OR ABORT fails the statement on a constraint conflict instead of replacing, unlike
    // the insert above.
    this.__updateAdapterOfArticleRecord = new j.y.e_2<ArticleRecord>(__db) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `actions` SET `actions_id` = ?,`actions_comment_id` = ?,`actions_thread_id` = ?,`actions_type_id` = ?,`actions_user_id` = ?,`actions_force_generic_display` = ?,`actions_image_uri` = ?,`actions_sync_date` = ?,`actions_text` = ?,`actions_updated` = ?,`actions_uri` = ? WHERE `actions_id` = ?";
      }

      @Override
      public void a(j.a0.a.g.f statement, ArticleRecord value) {
        statement.f.bindLong(1, value.id);
        statement.f.bindLong(2, value.commentId);
        statement.f.bindLong(3, value.threadId);
        statement.f.bindLong(4, value.typeId);
        statement.f.bindLong(5, value.userId);
        final int _tmp;
        _tmp = value.forceGenericDisplay ? 1 : 0;
        statement.f.bindLong(6, _tmp);
        if (value.imageUri == null) {
          statement.f.bindNull(7);
        } else {
          statement.f.bindString(7, value.imageUri);
        }
        statement.f.bindLong(8, value.syncDate);
        if (value.text == null) {
          statement.f.bindNull(9);
        } else {
          statement.f.bindString(9, value.text);
        }
        statement.f.bindLong(10, value.updated);
        if (value.uri == null) {
          statement.f.bindNull(11);
        } else {
          statement.f.bindString(11, value.uri);
        }
        // The twelfth placeholder is the WHERE key, so the row is matched by its current id; the
        // id is also rewritten to the same value at position 1.
        statement.f.bindLong(12, value.id);
      }
    };
    // Deletes a user's actions older than the cutoff unless their thread is among that user's
    // newest N by updated time. The user id is bound twice, at positions 1 and 3. Example: with
    // limit 5, actions in the user's 5 most recent threads survive even when older than the
    // cutoff.
    this.__preparedStmtOfDeleteOld = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM actions WHERE actions_user_id = ? AND actions_updated < ? AND actions_thread_id NOT IN ( SELECT actions_thread_id FROM actions WHERE actions_user_id = ? ORDER BY actions_updated DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM actions WHERE actions_thread_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCommentId = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM actions WHERE actions_comment_id = ?";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ArticleRecord> users) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfArticleRecord.a(users);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // All updates share one transaction; a failing row leaves none of the batch applied.
  public void updateAll(Collection<ArticleRecord> conversation) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfArticleRecord.a(conversation);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // Builds a fresh query per call because the number of placeholders depends on ids.size(). An
  // empty list produces "IN ()", which SQLite accepts and matches nothing.
  public void deleteByUserIds(List<Long> ids) {
    final StringBuilder _stringBuilder = ContentHelper.resetAndAppend(__db, "DELETE FROM actions WHERE actions_user_id IN (");
    // closes the IN clause with one placeholder per id
    final String _query = ContentHelper.appendListSize(ids, _stringBuilder, ")");
    // Compiled directly instead of from a shared holder, so there is nothing to release
    // afterwards.
    final j.a0.a.g.f _stmt = __db.a(_query);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL, which never equals any user id, so it removes no row.
      if (_item == null) {
        _stmt.f.bindNull(_argIndex);
      } else {
        _stmt.f.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.c();
    try {
      _stmt.a();
      __db.i();
    } finally {
      __db.f();
    }
  }

}
