/*
 * Room-backed store for thread_gaps rows, each tying a list id and a search query to a thread id
 * and an order value. The constructor prepares one INSERT OR REPLACE adapter and seven reusable
 * delete statements. These delete by list and query up to the first listed thread's order, by a
 * thread-type marker inside the list id, by thread id, by an order range, and for rows without a
 * search query apart from some excluded lists. insert and deleteGapRange each open their own
 * transaction, and deleteGapRange returns its shared statement after use.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadQuery;

import java.util.Collection;

public final class ThreadGapDaoImpl implements ThreadGapDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadQuery> insertionAdapter;
    /**
     * Each statement caches its compiled SQL for this database instance; acquire and release must
     * be paired wherever one is used.
     */
    public final SharedSQLiteStatement deleteGapsByListAndQuery;
    public final SharedSQLiteStatement deleteGapsForThreadTypes0To2;
    public final SharedSQLiteStatement deleteGapsForThreadType3;
    public final SharedSQLiteStatement deleteGapsForThreadType4;
    public final SharedSQLiteStatement deleteGapsByThreadId;
    public final SharedSQLiteStatement deleteGapRangeStatement;
    public final SharedSQLiteStatement deleteSearchGapsExceptHottest;

    public ThreadGapDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ThreadQuery>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ThreadQuery value) {
                // Column order is list id, thread id, order, query; a null list id or query is
                // stored as SQL NULL.
                String listId = value.listId;
                if (listId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, listId);
                }
                statement.bindLong(2, value.threadId);
                statement.bindLong(3, value.order);
                String query = value.query;
                if (query == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, query);
                }
            }

            @Override
            public String createQuery() {
                // A gap that clashes on a unique key replaces the existing row instead of failing
                // the insert.
                return "INSERT OR REPLACE INTO `thread_gaps` (`thread_gaps_list_id`,`thread_gaps_thread_id`,`thread_gaps_order`,`thread_gaps_query`) VALUES (?,?,?,?)";
            }
        };
        this.deleteGapsByListAndQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                output.append("thread_gaps_list_id");
                output.append(" = ?");
                output.append(" AND ");
                output.append("thread_gaps_query");
                output.append(" = ?");
                output.append(" AND ");
                output.append("thread_gaps_order");
                // The subquery picks the smallest thread_lists_order for the same list and query:
                // with thread orders 4, 7 and 9, gaps at order 4 or below are removed. If no
                // thread_lists row matches, the subquery yields NULL, the comparison is never
                // true, and nothing is deleted. Parameters are list id, query, list id, query.
                output.append(" <= (");
                output.append(" SELECT ");
                output.append("thread_lists_order");
                output.append(" FROM ");
                output.append("thread_lists");
                output.append(" WHERE ");
                output.append("thread_lists_list_id");
                output.append(" = ?");
                output.append(" AND ");
                output.append("thread_lists_query");
                output.append(" = ?");
                output.append(" ORDER BY ");
                output.append("thread_lists_order");
                output.append(" ASC");
                output.append(" LIMIT 1");
                output.append(")");
                return output.toString();
            }
        };
        this.deleteGapsForThreadTypes0To2 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                // Matches list ids that contain threadTypeId0, threadTypeId1 or threadTypeId2
                // anywhere. The parentheses group the three OR terms into one condition before the
                // NOT LIKE exclusions apply. Those exclusions keep any list id containing userId,
                // merchantId or eventId.
                output.append(" WHERE (");
                output.append("thread_gaps_list_id");
                output.append(" LIKE ");
                output.append("\"%threadTypeId0%\"");
                output.append(" OR ");
                output.append("thread_gaps_list_id");
                output.append(" LIKE ");
                output.append("\"%threadTypeId1%\"");
                output.append(" OR ");
                output.append("thread_gaps_list_id");
                output.append(" LIKE ");
                output.append("\"%threadTypeId2%\"");
                output.append(") AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%userId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%merchantId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%eventId%\"");
                return output.toString();
            }
        };
        this.deleteGapsForThreadType3 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                // Same exclusions as the previous statement, but only for list ids containing
                // threadTypeId3; the next statement does the same for threadTypeId4.
                output.append(" WHERE ");
                output.append("thread_gaps_list_id");
                output.append(" LIKE ");
                output.append("\"%threadTypeId3%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%userId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%merchantId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%eventId%\"");
                return output.toString();
            }
        };
        this.deleteGapsForThreadType4 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                output.append("thread_gaps_list_id");
                output.append(" LIKE ");
                output.append("\"%threadTypeId4%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%userId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%merchantId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%eventId%\"");
                return output.toString();
            }
        };
        this.deleteGapsByThreadId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                // Removes every gap for one thread across all lists and queries.
                output.append("thread_gaps_thread_id");
                output.append(" = ?");
                return output.toString();
            }
        };
        this.deleteGapRangeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                output.append("thread_gaps_list_id");
                output.append(" = ?");
                output.append(" AND ");
                output.append("thread_gaps_query");
                output.append(" = ? ");
                output.append(" AND ");
                // The outer parentheses keep the list and query filters applying to both sides of
                // the OR. Since AND binds tighter than OR, a row goes when its order lies in the
                // inclusive range or its thread id matches.
                output.append("(");
                output.append("thread_gaps_order");
                output.append(" <= ?");
                output.append(" AND ");
                output.append("thread_gaps_order");
                output.append(" >= ?");
                output.append(" OR ");
                output.append("thread_gaps_thread_id");
                output.append(" = ?");
                output.append(")");
                return output.toString();
            }
        };
        this.deleteSearchGapsExceptHottest = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                output.append("thread_gaps_query");
                // Only gaps whose query equals the literal NO_SEARCH_QUERY are affected. List ids
                // containing hottest, groupId, userId, merchantId or eventId are kept.
                output.append(" == \"");
                output.append("NO_SEARCH_QUERY");
                output.append("\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%hottest%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%groupId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%userId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%merchantId%\"");
                output.append(" AND ");
                output.append("thread_gaps_list_id");
                output.append(" NOT LIKE ");
                output.append("\"%eventId%\"");
                return output.toString();
            }
        };
    }

    /**
     * Inserts the whole collection in one transaction; an exception on any row leaves the
     * transaction unmarked, so the batch rolls back.
     */
    public void insert(Collection<ThreadQuery> gaps) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(gaps);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Parameters bind in SQL order: list id, query, upperOrder as the "<=" bound, lowerOrder as
     * the ">=" bound, then the thread id. With upperOrder 10 and lowerOrder 3, gaps at orders 3
     * through 10 go. If upperOrder is below lowerOrder, only the row for the thread can match. A
     * null list id or query binds NULL, which never satisfies =, so nothing is deleted.
     */
    public void deleteGapRange(String listId, String query, long upperOrder, long lowerOrder, long thread) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteGapRangeStatement.acquire();
        if (listId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, listId);
        }
        if (query == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, query);
        }
        _stmt.bindLong(3, upperOrder);
        _stmt.bindLong(4, lowerOrder);
        _stmt.bindLong(5, thread);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is released, whether the delete
            // succeeded or threw.
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.deleteGapRangeStatement;
            statement.release(_stmt);
        }
    }
}
