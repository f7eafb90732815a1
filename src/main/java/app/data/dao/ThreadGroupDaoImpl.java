package app.data.dao;

import app.data.entity.ThreadBounds;
import app.support.StringUtil;

import java.util.Collection;
import java.util.List;

/**
 * Writes and deletes links between threads and groups in the thread_groups table.
 */
public final class ThreadGroupDaoImpl implements ThreadGroupDao {
    public final j.y.u_2 __preparedStmtOfDeleteByThreadId;

    public final j.y.u_2 __preparedStmtOfDeleteOrphans;

    public final j.y.k_2 __db;

    public final j.y.f<ThreadBounds> __insertionAdapterOfThreadGroupEntity;

    public ThreadGroupDaoImpl(j.y.k_2 database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfThreadGroupEntity = new j.y.f(database) {
            @Override
            public void a(j.a0.a.g.f statement, Object o) {
                ThreadBounds threadGroup = (ThreadBounds) o;
                // Bind indexes 1 and 2 must follow the column order in the INSERT text below.
                statement.f.bindLong(1, threadGroup.groupId);
                statement.f.bindLong(2, threadGroup.threadId);
            }

            @Override
            public String b() {
                // REPLACE means a row clashing on a unique key is overwritten instead of failing
                // the batch.
                return "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new j.y.u_2(database) {
            @Override
            public String b() {
                // Removes a link when either its thread or its group row no longer exists.
                return "DELETE FROM thread_groups WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_groups_thread_id) OR NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = thread_groups_group_id)";
            }
        };
        this.__preparedStmtOfDeleteByThreadId = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM thread_groups WHERE thread_groups_thread_id = ?";
            }
        };
    }

    /**
     * All rows go in one transaction; the transaction is marked successful only after every
     * insert, so a failure part way leaves none committed.
     */
    public void insertAll(Collection<ThreadBounds> threadGroups) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfThreadGroupEntity.a(threadGroups);
            this.__db.i();
        } finally {
            this.__db.f();
        }
    }

    public void deleteByThreadIds(List<Long> threadIds) {
        // One placeholder per id in the IN clause.
        final String sql = StringUtil.appendListSize(threadIds, StringUtil.resetAndAppend(__db, "DELETE FROM thread_groups WHERE thread_groups_thread_id IN ("), ")");
        // A new statement is compiled for each call, because the placeholder count depends on the
        // list size.
        final j.a0.a.g.f __preparedStmt = __db.a(sql);
        int i = 1;
        // Placeholders are numbered from 1, in list order; a null id is bound as SQL NULL, and
        // that never matches in IN.
        for (Long threadId : threadIds) {
            if (threadId == null) {
                __preparedStmt.f.bindNull(i);
            } else {
                __preparedStmt.f.bindLong(i, threadId);
            }
            i++;
        }
        this.__db.c();
        try {
            __preparedStmt.a();
            this.__db.i();
        } finally {
            this.__db.f();
        }
    }
}
