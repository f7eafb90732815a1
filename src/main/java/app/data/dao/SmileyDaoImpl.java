package app.data.dao;

import java.util.Collection;
import app.data.entity.ThreadHistory;

/**
 * Table access for `smileys`, written only by upsert.
 */
public final class SmileyDaoImpl implements SmileyDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadHistory> insertionAdapter;

    public class InsertionAdapter extends j.y.f<ThreadHistory> {
        public InsertionAdapter(j.y.k_2 database) {
            super(database);
        }

        @Override
        public String b() {
            return "INSERT OR REPLACE INTO `smileys` (`smileys_available_in_editor`,`smileys_file`,`smileys_last_updated_at`,`smileys_name`,`smileys_order`,`smileys_resources_identifier`,`smileys_text`) VALUES (?,?,?,?,?,?,?)";
        }

        @Override
        public void a(j.a0.a.g.f statement, ThreadHistory value) {
            ThreadHistory entity = value;
            // Field names do not match column names; the bind order must track the column list
            // exactly.
            statement.f.bindLong(1, entity.kind);
            String title = entity.title;
            if (title == null) {
                statement.f.bindNull(2);
            } else {
                statement.f.bindString(2, title);
            }
            statement.f.bindLong(3, entity.startMs);
            String author = entity.author;
            if (author == null) {
                statement.f.bindNull(4);
            } else {
                statement.f.bindString(4, author);
            }
            statement.f.bindLong(5, entity.timestamp);
            statement.f.bindLong(6, entity.index);
            String content = entity.content;
            if (content == null) {
                statement.f.bindNull(7);
            } else {
                statement.f.bindString(7, content);
            }
        }
    }

    public SmileyDaoImpl(j.y.k_2 database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
    }

    /**
     * Inserts or replaces the whole batch in one transaction.
     */
    public void insertAll(Collection<ThreadHistory> collection) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(collection);
            this.database.i();
        } finally {
            this.database.f();
        }
    }
}
