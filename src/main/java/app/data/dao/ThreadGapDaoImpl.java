package app.data.dao;

import app.data.entity.ThreadQuery;

import java.util.Collection;

/**
 * Writes and prunes rows of thread_gaps; each delete statement is built once here and reused
 * through its holder.
 */
public final class ThreadGapDaoImpl implements ThreadGapDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadQuery> insertionAdapter;
    public final j.y.u_2 deleteGapsByListAndQuery;
    public final j.y.u_2 deleteGapsForThreadTypes0To2;
    public final j.y.u_2 deleteGapsForThreadType3;
    public final j.y.u_2 deleteGapsForThreadType4;
    public final j.y.u_2 deleteGapsByThreadId;
    public final j.y.u_2 deleteGapRangeStatement;
    public final j.y.u_2 deleteSearchGapsExceptHottest;

    public ThreadGapDaoImpl(j.y.k_2 database) {
        this.database = database;
        // Bind positions 1 to 4 must match the column order in the INSERT text below; null list id
        // or query is bound as SQL NULL.
        this.insertionAdapter = new j.y.f<ThreadQuery>(database) {
            @Override
            public void a(j.a0.a.g.f statement, ThreadQuery value) {
                String listId = value.listId;
                if (listId == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, listId);
                }
                statement.f.bindLong(2, value.threadId);
                statement.f.bindLong(3, value.order);
                String query = value.query;
                if (query == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, query);
                }
            }

            @Override
            public String b() {
                // INSERT OR REPLACE lets a gap with an existing key overwrite the old row instead
                // of failing.
                return "INSERT OR REPLACE INTO `thread_gaps` (`thread_gaps_list_id`,`thread_gaps_thread_id`,`thread_gaps_order`,`thread_gaps_query`) VALUES (?,?,?,?)";
            }
        };
        // Deletes gaps of one list and query whose order is at or below the smallest order stored
        // for that list and query in thread_lists.
        this.deleteGapsByListAndQuery = new j.y.u_2(database) {
            @Override
            public String b() {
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
                // If no thread_lists row matches, the subquery yields NULL, the comparison is
                // never true, and nothing is deleted.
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
                // ORDER BY ASC with LIMIT 1 picks the lowest thread_lists_order, which is the
                // bound for the delete.
                output.append(" ORDER BY ");
                output.append("thread_lists_order");
                output.append(" ASC");
                output.append(" LIMIT 1");
                output.append(")");
                return output.toString();
            }
        };
        // Clears gaps whose list id contains any of the first three thread type markers, keeping
        // lists scoped to a user, merchant or event.
        this.deleteGapsForThreadTypes0To2 = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                // The parentheses group the three OR terms so the NOT LIKE exclusions apply to all
                // of them; without them AND would bind tighter than OR.
                output.append(" WHERE (");
                output.append("thread_gaps_list_id");
                output.append(" LIKE ");
                // LIKE with leading and trailing % matches the marker anywhere in the list id, so
                // a marker that is a prefix of a longer one also matches.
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
        // Same rule as the type 0 to 2 delete, for the single type 3 marker.
        this.deleteGapsForThreadType3 = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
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
        // Same rule as the type 0 to 2 delete, for the single type 4 marker.
        this.deleteGapsForThreadType4 = new j.y.u_2(database) {
            @Override
            public String b() {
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
        // Removes every gap pointing at one thread, across all lists and queries.
        this.deleteGapsByThreadId = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                output.append("thread_gaps_thread_id");
                output.append(" = ?");
                return output.toString();
            }
        };
        // Removes gaps of one list and query whose order lies in the closed range, plus any gap of
        // that list and query on the given thread.
        this.deleteGapRangeStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                output.append("thread_gaps_list_id");
                output.append(" = ?");
                output.append(" AND ");
                output.append("thread_gaps_query");
                // AND binds tighter than OR inside the parentheses, so the range check is one term
                // and the thread match the other, both still limited by list id and query.
                output.append(" = ? ");
                output.append(" AND ");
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
        // Clears gaps of non-search lists except those whose list id mentions hottest, a group,
        // user, merchant or event.
        this.deleteSearchGapsExceptHottest = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("thread_gaps");
                output.append(" WHERE ");
                output.append("thread_gaps_query");
                // The query value is compared as a literal string, so only rows stored with
                // exactly that text are affected.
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
     * All gaps are written in one transaction, so a failure partway leaves none of them stored.
     */
    public void insert(Collection<ThreadQuery> gaps) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(gaps);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * Bind order follows the statement: list id, query, upper bound, lower bound, then thread;
     * swapping the bounds makes the range empty.
     */
    public void deleteGapRange(String listId, String query, long upperOrder, long lowerOrder, long thread) {
        this.database.b();
        j.a0.a.g.f _stmt = this.deleteGapRangeStatement.a();
        if (listId == null) {
            _stmt.f.bindNull(1);
        } else {
            _stmt.f.bindString(1, listId);
        }
        if (query == null) {
            _stmt.f.bindNull(2);
        } else {
            _stmt.f.bindString(2, query);
        }
        _stmt.f.bindLong(3, upperOrder);
        _stmt.f.bindLong(4, lowerOrder);
        _stmt.f.bindLong(5, thread);
        this.database.c();
        try {
            _stmt.a();
            this.database.i();
        } finally {
            this.database.f();
            // Marks the shared statement free again only if this call got the cached one, so a
            // later call may reuse it.
            j.y.u_2 statement = this.deleteGapRangeStatement;
            if (_stmt == statement.c) {
                statement.a.set(false);
            }
        }
    }
}
