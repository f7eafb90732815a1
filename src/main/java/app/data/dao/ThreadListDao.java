/*
 * Room data access object for the thread_lists table, whose rows tie a thread to a list id and a
 * query string, along with flags and an order value. Two insert adapters differ only in how they
 * handle conflicts. Prebuilt delete statements trim lists by list id, query, thread, order range,
 * or substrings of the list id. Each write method checks for a suspending transaction, acquires
 * and binds a statement, and runs it inside a transaction marked successful only after it
 * finishes; it then ends the transaction and releases the statement. deleteThreadsFromList instead
 * compiles fresh SQL sized to its list of ids.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadSearch;

import java.util.Collection;
import java.util.List;

public final class ThreadListDao implements SearchHistoryDao3 {
    public final RoomDatabase database;
    /**
     * INSERT OR REPLACE variant: a new row that clashes with an existing one on a unique key
     * replaces it.
     */
    public final EntityInsertionAdapter<ThreadSearch> insertionThreadListsReplace;
    /**
     * INSERT OR IGNORE variant: a clashing row is skipped and the existing one is kept, with no
     * error.
     */
    public final EntityInsertionAdapter<ThreadSearch> insertionThreadListsIgnore;
    public final SharedSQLiteStatement deleteThreadsExceptLatest;
    public final SharedSQLiteStatement deleteThreadListsAfterOrder;
    public final SharedSQLiteStatement deleteNonSearchThreadLists;
    public final SharedSQLiteStatement deleteThreadListsByListIdStatement;
    public final SharedSQLiteStatement deleteThreadListsByListIdAndQuery;
    public final SharedSQLiteStatement deleteThreadListsUpToOrderStatement;
    public final SharedSQLiteStatement deleteThreadListsInOrderRangeStatement;
    public final SharedSQLiteStatement deleteThreadFromList;
    public final SharedSQLiteStatement deleteThreadFromAllLists;
    public final SharedSQLiteStatement deleteThreadsByTypes012;
    public final SharedSQLiteStatement deleteThreadsByType3;
    public final SharedSQLiteStatement deleteThreadsByType4;

    public ThreadListDao(RoomDatabase database) {
        this.database = database;
        // Maps ThreadSearch by position: query to the list id, offset to the thread id, count to
        // flags, since to order and searchQuery to the query column.
        this.insertionThreadListsReplace = 
                new EntityInsertionAdapter<ThreadSearch>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, ThreadSearch threadList) {
                        // bindString rejects null, so null strings at positions 1 and 5 are bound
                        // as SQL NULL.
                        if(threadList.query == null) {
                            statement.bindNull(1);
                        }
                        else {
                            statement.bindString(1, threadList.query);
                        }

                        statement.bindLong(2, threadList.offset);
                        statement.bindLong(3, threadList.count);
                        statement.bindLong(4, threadList.since);
                        // The early return only skips the string bind; the result is the same as
                        // an if/else.
                        if(threadList.searchQuery == null) {
                            statement.bindNull(5);
                            return;
                        }

                        statement.bindString(5, threadList.searchQuery);
                    }

                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
                    }
                };
        // Same bindings as the REPLACE adapter; only the conflict clause in createQuery differs.
        this.insertionThreadListsIgnore = 
                new EntityInsertionAdapter<ThreadSearch>(database) {
                    @Override
                    public void bind(SupportSQLiteStatement statement, ThreadSearch threadList) {
                        if(threadList.query == null) {
                            statement.bindNull(1);
                        }
                        else {
                            statement.bindString(1, threadList.query);
                        }

                        statement.bindLong(2, threadList.offset);
                        statement.bindLong(3, threadList.count);
                        statement.bindLong(4, threadList.since);
                        if(threadList.searchQuery == null) {
                            statement.bindNull(5);
                            return;
                        }

                        statement.bindString(5, threadList.searchQuery);
                    }

                    @Override
                    public String createQuery() {
                        return "INSERT OR IGNORE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
                    }
                };
        // Placeholders 1 and 4 take the list id, 3 and 5 the query, 2 an upper order bound and 6
        // the number of rows to keep. The subquery picks the thread ids that hold the highest
        // orders, up to that number, and every other matching row below the bound is deleted.
        this.deleteThreadsExceptLatest = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order < ? AND thread_lists_query = ? AND thread_lists_thread_id NOT IN( SELECT thread_lists_thread_id FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? ORDER BY thread_lists_order DESC LIMIT ?)";
            }
        };
        // The comparison is strictly greater than, so a row whose order equals the bound stays.
        this.deleteThreadListsAfterOrder = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order > ? AND thread_lists_query = ?";
            }
        };
        // Targets rows stored under the NO_SEARCH_QUERY marker whose list id contains none of the
        // five listed substrings; a list id that contains any of them is left alone.
        this.deleteNonSearchThreadLists = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_query == \"NO_SEARCH_QUERY\" AND thread_lists_list_id NOT LIKE \"%hottest%\" AND thread_lists_list_id NOT LIKE \"%groupId%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_query != \"NO_SEARCH_QUERY\"";
            }
        };
        // Clears one list across every query value.
        this.deleteThreadListsByListIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ?";
            }
        };
        this.deleteThreadListsByListIdAndQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ?";
            }
        };
        this.deleteThreadListsUpToOrderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order <= ?";
            }
        };
        // Both bounds are exclusive, so the rows that sit exactly at either bound survive.
        this.deleteThreadListsInOrderRangeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order < ? AND thread_lists_order > ?";
            }
        };
        this.deleteThreadFromList = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_thread_id = ?";
            }
        };
        this.deleteThreadFromAllLists = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_thread_id = ?";
            }
        };
        // Each LIKE pattern is a substring match on the list id. A row is deleted when its list id
        // contains one of the three type substrings and none of the userId, merchantId or eventId
        // substrings.
        this.deleteThreadsByTypes012 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE (thread_lists_list_id LIKE \"%threadTypeId0%\" OR thread_lists_list_id LIKE \"%threadTypeId1%\" OR thread_lists_list_id LIKE \"%threadTypeId2%\") AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteThreadsByType3 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId3%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteThreadsByType4 = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId4%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
    }

    public void insertThreadLists(Collection<ThreadSearch> threadLists) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in inside one transaction; if any insert throws, the whole batch is
            // rolled back.
            this.insertionThreadListsReplace.insert(threadLists);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    public void insertThreadListsIgnore(Collection<ThreadSearch> threadLists) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Rows whose key already exists are dropped without error, so this call never changes
            // an existing row.
            this.insertionThreadListsIgnore.insert(threadLists);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Keeps only the newest keep entries (by order) of one list and query.
     */
    public void deleteThreadsExceptLatest(String listId, String query, int keep) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadsExceptLatest.acquire();
        // Positions 1 and 4 both need the list id, one for the outer filter and one for the
        // subquery, so the same value is bound twice.
        for (int index : new int[]{1, 4}) {
            // A null listId or query binds NULL, and a comparison with NULL never matches in SQL,
            // so the call then deletes nothing.
            if (listId == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, listId);
            }
        }
        // Long.MAX_VALUE makes the order < ? test pass for every row except one whose order is
        // exactly Long.MAX_VALUE, which leaves the LIMIT subquery to decide what stays.
        statement.bindLong(2, Long.MAX_VALUE);
        // Positions 3 and 5 likewise both take the query.
        for (int index : new int[]{3, 5}) {
            if (query == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, query);
            }
        }
        // Example: keep 3 with orders 10, 20, 30, 40 and 50 keeps 30, 40 and 50 and deletes 10 and
        // 20. A keep of 0 empties the subquery, so every matching row is deleted; a negative LIMIT
        // means no limit in SQLite, so then nothing is deleted.
        statement.bindLong(6, keep);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteThreadsExceptLatest.release(statement);
        }
    }

    public int deleteThreadListsByListId(String listId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadListsByListIdStatement.acquire();
        if(listId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, listId);
        }

        this.database.beginTransaction();
        int deletedCount;
        try {
            // Returns the deleted row count. A null listId binds NULL, which matches no row, so
            // the result is 0.
            deletedCount = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        catch(Throwable error) {
            // Ending the transaction without setTransactionSuccessful rolls it back, and the
            // statement is released before the rethrow so it can be acquired again.
            this.database.endTransaction();
            this.deleteThreadListsByListIdStatement.release(statement);
            throw error;
        }

        this.database.endTransaction();
        this.deleteThreadListsByListIdStatement.release(statement);
        return deletedCount;
    }

    public void deleteThreadListsByListIdAndQuery(String listId, String query) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadListsByListIdAndQuery.acquire();
        if(listId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, listId);
        }

        // Both the list id and the query must match, and a null for either one matches nothing, so
        // no row is deleted.
        if(query == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, query);
        }

        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteThreadListsByListIdAndQuery.release(statement);
        }
    }

    public void deleteThreadListsUpToOrder(String listId, String query, long order) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadListsUpToOrderStatement.acquire();
        if(listId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, listId);
        }

        if(query == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, query);
        }

        // The bound is inclusive: with order 30, rows ordered 10, 20 and 30 in this list and query
        // are deleted and 40 stays.
        statement.bindLong(3, order);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteThreadListsUpToOrderStatement.release(statement);
        }
    }

    public void deleteThreadListsInOrderRange(String listId, String query, long upperOrder, long lowerOrder) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadListsInOrderRangeStatement.acquire();
        if(listId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, listId);
        }

        if(query == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, query);
        }

        // upperOrder feeds order < ? and lowerOrder feeds order > ?. So upperOrder 50 with
        // lowerOrder 20 deletes orders 30 and 40 and keeps 20 and 50; when upperOrder is at most
        // lowerOrder, nothing matches.
        statement.bindLong(3, upperOrder);
        statement.bindLong(4, lowerOrder);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteThreadListsInOrderRangeStatement.release(statement);
        }
    }

    public void deleteThreadsFromList(String listId, List<Long> threadIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM thread_lists WHERE thread_lists_list_id = ");
        builder.append("?");
        builder.append(" AND thread_lists_thread_id IN (");
        // appendPlaceholders writes one comma-separated ? per id, so three ids give IN (?,?,?) and
        // the whole SQL has four placeholders.
        StringUtil.appendPlaceholders(builder, threadIds.size());
        builder.append(")");
        // This statement comes from database.compileStatement() and is not handed back through release(statement) the
        // way the prebuilt statements are.
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        if(listId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, listId);
        }

        // Thread ids start at position 2 because position 1 holds the list id; ids [7, 9] land at
        // positions 2 and 3.
        int index = 2;
        for(Long threadId : threadIds) {
            // A null element binds NULL, which never equals a thread id, so it removes nothing.
            if(threadId == null) {
                statement.bindNull(index);
            }
            else {
                statement.bindLong(index, threadId.longValue());
            }

            ++index;
        }

        this.database.beginTransaction();
        try {
            // The delete runs in a transaction that is marked successful only after it returns,
            // and the row count is discarded.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes the thread from every list it stands in.
     */
    public void deleteThreadFromAllLists(long threadId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteThreadFromAllLists.acquire();
        // Only the thread id is bound, so every list and query pair that holds that thread loses
        // its row; an unknown id deletes nothing.
        statement.bindLong(1, threadId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteThreadFromAllLists.release(statement);
        }
    }

    /**
     * Empties the lists of deals, discussions and feedback (thread types 0 to 2), apart from the
     * lists of a user, merchant or event.
     */
    public void deleteThreadsByTypes012() {
        // All three type methods go through executeDeletion, and only the prebuilt statement
        // differs.
        executeDeletion(this.deleteThreadsByTypes012);
    }

    /**
     * Empties the lists of thread type 3, apart from the lists of a user, merchant or event.
     */
    public void deleteThreadsByType3() {
        executeDeletion(this.deleteThreadsByType3);
    }

    /**
     * Empties the lists of thread type 4, apart from the lists of a user, merchant or event.
     */
    public void deleteThreadsByType4() {
        executeDeletion(this.deleteThreadsByType4);
    }

    /**
     * Runs a prebuilt delete that takes no parameters, in its own transaction, and drops the
     * deleted count. The statement is released in finally after endTransaction, so it is handed
     * back for reuse even when the delete throws.
     */
    private void executeDeletion(SharedSQLiteStatement deletion) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deletion.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            deletion.release(statement);
        }
    }
}
