package app.data.dao;

import app.data.entity.ThreadSearch;

import java.util.Collection;
import java.util.List;

/**
 * Every row here is keyed by list id and query. The order column decides which rows each range
 * delete touches.
 */
public final class ThreadListDao implements ConversationDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadSearch> insertionThreadListsReplace;
    public final j.y.f<ThreadSearch> insertionThreadListsIgnore;
    public final j.y.u_2 deleteThreadsExceptLatest;
    public final j.y.u_2 deleteThreadListsAfterOrder;
    public final j.y.u_2 deleteNonSearchThreadLists;
    public final j.y.u_2 deleteThreadListsByListIdStatement;
    public final j.y.u_2 deleteThreadListsByListIdAndQuery;
    public final j.y.u_2 deleteThreadListsUpToOrderStatement;
    public final j.y.u_2 deleteThreadListsInOrderRangeStatement;
    public final j.y.u_2 deleteThreadFromList;
    public final j.y.u_2 deleteThreadFromAllLists;
    public final j.y.u_2 deleteThreadsByTypes012;
    public final j.y.u_2 deleteThreadsByType3;
    public final j.y.u_2 deleteThreadsByType4;

    public ThreadListDao(j.y.k_2 database) {
        this.database = database;
        // The REPLACE and IGNORE variants bind identically. They differ only in what happens when
        // a row collides: REPLACE overwrites it and IGNORE keeps the existing row.
        this.insertionThreadListsReplace = 
                new j.y.f<ThreadSearch>(database) {
                    @Override
                    public void a(j.a0.a.g.f statement, ThreadSearch threadList) {
                        if(threadList.query == null) {
                            statement.f.bindNull(1);
                        }
                        else {
                            statement.f.bindString(1, threadList.query);
                        }

                        statement.f.bindLong(2, threadList.offset);
                        statement.f.bindLong(3, threadList.flags);
                        statement.f.bindLong(4, threadList.since);
                        // The early return skips nothing, because parameter 5 is the last one.
                        if(threadList.searchQuery == null) {
                            statement.f.bindNull(5);
                            return;
                        }

                        statement.f.bindString(5, threadList.searchQuery);
                    }

                    @Override
                    public String b() {
                        return "INSERT OR REPLACE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
                    }
                };
        this.insertionThreadListsIgnore = 
                new j.y.f<ThreadSearch>(database) {
                    @Override
                    public void a(j.a0.a.g.f statement, ThreadSearch threadList) {
                        if(threadList.query == null) {
                            statement.f.bindNull(1);
                        }
                        else {
                            statement.f.bindString(1, threadList.query);
                        }

                        statement.f.bindLong(2, threadList.offset);
                        statement.f.bindLong(3, threadList.flags);
                        statement.f.bindLong(4, threadList.since);
                        if(threadList.searchQuery == null) {
                            statement.f.bindNull(5);
                            return;
                        }

                        statement.f.bindString(5, threadList.searchQuery);
                    }

                    @Override
                    public String b() {
                        return "INSERT OR IGNORE INTO `thread_lists` (`thread_lists_list_id`,`thread_lists_thread_id`,`thread_lists_flags`,`thread_lists_order`,`thread_lists_query`) VALUES (?,?,?,?,?)";
                    }
                };
        // In one list and query, this deletes rows below the given order, except threads that are
        // among the top LIMIT rows by descending order. Parameters 1 and 4, and 2 and 5, need the
        // same values respectively.
        this.deleteThreadsExceptLatest = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order < ? AND thread_lists_query = ? AND thread_lists_thread_id NOT IN( SELECT thread_lists_thread_id FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? ORDER BY thread_lists_order DESC LIMIT ?)";
            }
        };
        this.deleteThreadListsAfterOrder = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_order > ? AND thread_lists_query = ?";
            }
        };
        this.deleteNonSearchThreadLists = new j.y.u_2(database) {
            @Override
            public String b() {
                // This matches the literal "NO_SEARCH_QUERY" and leaves out list ids that contain
                // any of the listed substrings.
                return "DELETE FROM thread_lists WHERE thread_lists_query == \"NO_SEARCH_QUERY\" AND thread_lists_list_id NOT LIKE \"%hottest%\" AND thread_lists_list_id NOT LIKE \"%groupId%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_query != \"NO_SEARCH_QUERY\"";
            }
        };
        this.deleteThreadListsByListIdStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ?";
            }
        };
        this.deleteThreadListsByListIdAndQuery = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ?";
            }
        };
        this.deleteThreadListsUpToOrderStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order <= ?";
            }
        };
        this.deleteThreadListsInOrderRangeStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? AND thread_lists_order < ? AND thread_lists_order > ?";
            }
        };
        this.deleteThreadFromList = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_thread_id = ?";
            }
        };
        this.deleteThreadFromAllLists = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_thread_id = ?";
            }
        };
        // The three type ids are grouped in parentheses so that the NOT LIKE exclusions apply to
        // all of them. LIKE with % matches any substring, so "threadTypeId1" also matches
        // "threadTypeId10".
        this.deleteThreadsByTypes012 = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE (thread_lists_list_id LIKE \"%threadTypeId0%\" OR thread_lists_list_id LIKE \"%threadTypeId1%\" OR thread_lists_list_id LIKE \"%threadTypeId2%\") AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteThreadsByType3 = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId3%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
        this.deleteThreadsByType4 = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_lists WHERE thread_lists_list_id LIKE \"%threadTypeId4%\" AND thread_lists_list_id NOT LIKE \"%userId%\" AND thread_lists_list_id NOT LIKE \"%merchantId%\" AND thread_lists_list_id NOT LIKE \"%eventId%\"";
            }
        };
    }

    public void insertThreadLists(Collection<ThreadSearch> threadLists) {
        this.database.b();
        this.database.c();
        try {
            this.insertionThreadListsReplace.a(threadLists);
            this.database.i();
        }
        finally {
            this.database.f();
        }
    }

    public void insertThreadListsIgnore(Collection<ThreadSearch> threadLists) {
        this.database.b();
        this.database.c();
        try {
            this.insertionThreadListsIgnore.a(threadLists);
            this.database.i();
        }
        finally {
            this.database.f();
        }
    }

    /**
     * A null listId binds NULL, and "= NULL" matches nothing, so the call returns 0.
     */
    public int deleteThreadListsByListId(String listId) {
        this.database.b();
        j.a0.a.g.f statement = this.deleteThreadListsByListIdStatement.a();
        if(listId == null) {
            statement.f.bindNull(1);
        }
        else {
            statement.f.bindString(1, listId);
        }

        this.database.c();
        int deletedCount;
        try {
            deletedCount = statement.a();
            this.database.i();
        }
        catch(Throwable error) {
            this.database.f();
            this.deleteThreadListsByListIdStatement.a(statement);
            throw error;
        }

        this.database.f();
        this.deleteThreadListsByListIdStatement.a(statement);
        return deletedCount;
    }

    /**
     * The order bound is inclusive (<=). Rows with order equal to the given value are deleted too.
     */
    public void deleteThreadListsUpToOrder(String listId, String query, long order) {
        this.database.b();
        j.a0.a.g.f statement = this.deleteThreadListsUpToOrderStatement.a();
        if(listId == null) {
            statement.f.bindNull(1);
        }
        else {
            statement.f.bindString(1, listId);
        }

        if(query == null) {
            statement.f.bindNull(2);
        }
        else {
            statement.f.bindString(2, query);
        }

        statement.f.bindLong(3, order);
        this.database.c();
        try {
            statement.a();
            this.database.i();
        }
        finally {
            this.database.f();
            this.deleteThreadListsUpToOrderStatement.a(statement);
        }
    }

    /**
     * Both bounds are exclusive. For example, upperOrder 10 and lowerOrder 5 delete orders 6 to 9.
     * If upperOrder is not above lowerOrder, nothing is deleted.
     */
    public void deleteThreadListsInOrderRange(String listId, String query, long upperOrder, long lowerOrder) {
        this.database.b();
        j.a0.a.g.f statement = this.deleteThreadListsInOrderRangeStatement.a();
        if(listId == null) {
            statement.f.bindNull(1);
        }
        else {
            statement.f.bindString(1, listId);
        }

        if(query == null) {
            statement.f.bindNull(2);
        }
        else {
            statement.f.bindString(2, query);
        }

        statement.f.bindLong(3, upperOrder);
        statement.f.bindLong(4, lowerOrder);
        this.database.c();
        try {
            statement.a();
            this.database.i();
        }
        finally {
            this.database.f();
            this.deleteThreadListsInOrderRangeStatement.a(statement);
        }
    }

    /**
     * The SQL is built for each call, with one placeholder for each thread id. Id binding starts
     * at index 2, because index 1 is the list id.
     */
    public void deleteThreadsFromList(String listId, List<Long> threadIds) {
        this.database.b();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM thread_lists WHERE thread_lists_list_id = ");
        builder.append("?");
        builder.append(" AND thread_lists_thread_id IN (");
        j.y.z.c.a(builder, threadIds.size());
        builder.append(")");
        // This statement comes from database.a() and is not handed back through a(statement) the
        // way the prebuilt statements are.
        j.a0.a.g.f statement = this.database.a(builder.toString());
        if(listId == null) {
            statement.f.bindNull(1);
        }
        else {
            statement.f.bindString(1, listId);
        }

        // For example, three ids bind to indices 2, 3 and 4. A null id binds NULL, which never
        // matches inside IN.
        int index = 2;
        for(Long threadId : threadIds) {
            if(threadId == null) {
                statement.f.bindNull(index);
            }
            else {
                statement.f.bindLong(index, threadId.longValue());
            }

            ++index;
        }

        this.database.c();
        try {
            statement.a();
            this.database.i();
        }
        finally {
            this.database.f();
        }
    }
}
