package app.data.dao;

import java.util.Collection;
import app.data.entity.ThreadPair;

/**
 * Table access for `keyword_lists`, whose rows tie a list id to a keyword hash and an order slot.
 */
public final class KeywordListDaoImpl implements ReadStateDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadPair> insertionAdapter;
    public final j.y.u_2 deleteAllStatement;
    public final j.y.u_2 deleteByListIdStatement;
    public final j.y.u_2 deleteOrphanedThreadListsStatement;

    /**
     * Upserts by the table's uniqueness rules, so re-inserting the same key replaces the row
     * instead of failing.
     */
    public class InsertionAdapter extends j.y.f<ThreadPair> {
        public InsertionAdapter(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "INSERT OR REPLACE INTO `keyword_lists` (`keyword_lists_list_id`,`keyword_lists_keyword_hash`,`keyword_lists_order`) VALUES (?,?,?)";
        }

        @Override
        public void a(j.a0.a.g.f statement, ThreadPair value) {
            ThreadPair entity = value;
            String listId = entity.key;
            // A null list id is bound as SQL NULL, never as an empty string.
            if (listId == null) {
                statement.f.bindNull(1);
            } else {
                statement.f.bindString(1, listId);
            }
            String keywordHash = entity.value;
            if (keywordHash == null) {
                statement.f.bindNull(2);
            } else {
                statement.f.bindString(2, keywordHash);
            }
            // The `threadId` field supplies the order column, despite its name.
            statement.f.bindLong(3, entity.threadId);
        }
    }

    public class DeleteAllStatement extends j.y.u_2 {
        public DeleteAllStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "DELETE FROM keyword_lists";
        }
    }

    public class DeleteByListIdStatement extends j.y.u_2 {
        public DeleteByListIdStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "DELETE FROM keyword_lists WHERE keyword_lists_list_id = ?";
        }
    }

    public class DeleteOrphanedThreadListsStatement extends j.y.u_2 {
        public DeleteOrphanedThreadListsStatement(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            // Removes only list ids built as 'threadId' followed by a thread id whose thread row
            // is gone; other list ids are left untouched.
            return "DELETE FROM keyword_lists WHERE keyword_lists_list_id LIKE 'threadId%' AND NOT EXISTS ( SELECT 1 FROM threads WHERE 'threadId'||threads_id = keyword_lists_list_id)";
        }
    }

    public KeywordListDaoImpl(j.y.k_2 database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
        this.deleteByListIdStatement = new DeleteByListIdStatement(database);
        this.deleteOrphanedThreadListsStatement = new DeleteOrphanedThreadListsStatement(database);
    }

    /**
     * All rows go in one transaction, so a failure part way leaves none of the batch written.
     */
    public void insertAll(Collection<ThreadPair> collection) {
        this.database.b();
        this.database.c();
        try {
            // An empty collection commits an empty transaction and changes nothing.
            this.insertionAdapter.a(collection);
            // Marks the transaction successful; without this the end call in finally rolls it
            // back.
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    public int deleteByListId(String listId) {
        this.database.b();
        // The statement is borrowed from a shared slot and must be handed back in finally, or
        // later calls cannot reuse it.
        j.a0.a.g.f statement = this.deleteByListIdStatement.a();
        if (listId == null) {
            statement.f.bindNull(1);
        } else {
            statement.f.bindString(1, listId);
        }
        this.database.c();
        try {
            // Returns the number of rows deleted, zero when nothing matched.
            int result = statement.a();
            this.database.i();
            return result;
        } finally {
            this.database.f();
            this.deleteByListIdStatement.a(statement);
        }
    }

    public int deleteOrphanedThreadLists() {
        this.database.b();
        j.a0.a.g.f statement = this.deleteOrphanedThreadListsStatement.a();
        this.database.c();
        try {
            int result = statement.a();
            this.database.i();
            return result;
        } finally {
            this.database.f();
            this.deleteOrphanedThreadListsStatement.a(statement);
        }
    }
}
