package app.data.dao;

import app.data.entity.ReadMarker;
import j.y.f;
import j.y.k_2;
import j.y.u_2;
import java.util.Collection;

/**
 * Stores comment gaps, written from ReadMarker values.
 */
public final class CommentGapDaoImpl implements CommentGapDao {

  public final k_2 database;

  public final f<ReadMarker> commentGapInsertAdapter;

  public final u_2 deleteCommentGapByIdStatement;

  public final u_2 deleteCommentGapsByThreadStatement;

  public final u_2 deleteCommentGapsInRangeStatement;

  public final u_2 deleteOrphanedCommentGapsStatement;

  public CommentGapDaoImpl(final k_2 database
  ) {
    this.database = database;

    this.commentGapInsertAdapter = new f<ReadMarker>(database) {
      @Override
      public void a(final j.a0.a.g.f statement, final ReadMarker commentGap) {
        // id is stored as the comment ID, name as the list ID, lastRead as the thread ID, and
        // unreadCount as posted.
        statement.f.bindLong(1, commentGap.id);
        if (commentGap.name == null) {
          statement.f.bindNull(2);
        } else {
          statement.f.bindString(2, commentGap.name);
        }
        statement.f.bindLong(3, commentGap.lastRead);
        statement.f.bindLong(4, commentGap.unreadCount);
      }

      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `comment_gaps` (`comment_gaps_comment_id`,`comment_gaps_list_id`,`comment_gaps_thread_id`,`comment_gaps_posted`) VALUES (?,?,?,?)";
      }
    };

    this.deleteCommentGapByIdStatement = new u_2(database) {
      @Override
      public String b() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_comment_id = ?";
      }
    };

    this.deleteCommentGapsByThreadStatement = new u_2(database) {
      @Override
      public String b() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ?";
      }
    };

    this.deleteCommentGapsInRangeStatement = new u_2(database) {
      @Override
      public String b() {
        // AND takes precedence over OR, so within the given thread and list this deletes gaps
        // posted within [from, to] inclusive, plus the gap with the given comment ID.
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ? AND comment_gaps_list_id = ?  AND (comment_gaps_posted >= ? AND comment_gaps_posted <= ? OR comment_gaps_comment_id = ?)";
      }
    };

    this.deleteOrphanedCommentGapsStatement = new u_2(database) {
      @Override
      public String b() {
        // Deletes gaps whose thread is no longer present.
        return "DELETE FROM comment_gaps WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = comment_gaps_thread_id)";
      }
    };
  }

  /**
   * Inserts or replaces all gaps in one transaction.
   */
  public void insertAll(final Collection<ReadMarker> commentGaps) {
    database.b();
    database.c();
    try {
      commentGapInsertAdapter.a(commentGaps);
      database.i();
    } finally {
      database.f();
    }
  }

  /**
   * If listId is null, the list comparison is NULL and no row matches.
   */
  public void deleteCommentGapsInRange(final long threadId, final String listId,
      final long postedFrom, final long postedTo, final long commentId) {
    database.b();
    final j.a0.a.g.f _stmt = deleteCommentGapsInRangeStatement.a();
    int _argIndex = 1;
    _stmt.f.bindLong(_argIndex, threadId);
    _argIndex = 2;
    if (listId == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, listId);
    }
    _argIndex = 3;
    _stmt.f.bindLong(_argIndex, postedFrom);
    _argIndex = 4;
    _stmt.f.bindLong(_argIndex, postedTo);
    _argIndex = 5;
    _stmt.f.bindLong(_argIndex, commentId);
    database.c();
    try {
      _stmt.a();
      database.i();
    } finally {
      database.f();
      deleteCommentGapsInRangeStatement.a(_stmt);
    }
  }
  
  /**
   * Returns the number of gaps removed.
   */
  public int deleteOrphanedCommentGaps() {
    database.b();
    final j.a0.a.g.f stmt = this.deleteOrphanedCommentGapsStatement.a();
    database.c();
    try {
      final int _result = stmt.a();
      database.i();
      return _result;
    } finally {
      database.f();
      this.deleteOrphanedCommentGapsStatement.a(stmt);
    }
  }
}
