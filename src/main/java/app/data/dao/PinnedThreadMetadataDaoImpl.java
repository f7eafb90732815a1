package app.data.dao;

import app.data.entity.FlagRecord;
import java.util.Collection;
import j.a0.a.g.f;
import j.y.k_2;
import j.y.u_2;

/**
 * Writes and prunes rows of pinned_threads_metadata, one row per thread id, with the hidden flag
 * stored as the integer 1 or 0.
 */
public final class PinnedThreadMetadataDaoImpl implements PinnedThreadMetadataDao {
    public final k_2 database;

    public final j.y.f<FlagRecord> pinnedThreadInsertAdapter;

    public final j.y.f<FlagRecord> pinnedThreadInsertIgnoreAdapter;

    public final u_2 deletePinnedThreadStatement;

    public final u_2 deleteOrphanedMetadataStatement;

    public PinnedThreadMetadataDaoImpl(k_2 database) {
        this.database = database;
        // INSERT OR REPLACE overwrites a row whose key already exists, so an incoming record
        // always wins over the stored hidden flag.
        this.pinnedThreadInsertAdapter = new j.y.f<FlagRecord>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void a(f statement,
                    FlagRecord entity) {
                statement.f.bindLong(1, entity.id);
                // SQLite has no boolean column type, so true is bound as 1 and false as 0; reads
                // must treat any non-zero value as true.
                final long tmp = entity.isEnabled ? 1L : 0L;
                statement.f.bindLong(2, tmp);
            }
        };
        // INSERT OR IGNORE keeps an existing row untouched, so only thread ids not yet stored are
        // added and stored hidden flags survive.
        this.pinnedThreadInsertIgnoreAdapter = new j.y.f<FlagRecord>(database) {
            @Override
            public String b() {
                return "INSERT OR IGNORE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void a(f statement,
                    FlagRecord entity) {
                statement.f.bindLong(1, entity.id);
                final long tmp = entity.isEnabled ? 1L : 0L;
                statement.f.bindLong(2, tmp);
            }
        };
        this.deletePinnedThreadStatement = new u_2(database) {
            @Override
            public String b() {
                final String _query = "DELETE FROM pinned_threads_metadata WHERE pinned_threads_metadata_thread_id = ?";
                return _query;
            }
        };
        this.deleteOrphanedMetadataStatement = new u_2(database) {
            @Override
            public String b() {
                // Drops metadata whose thread id has no matching row in pinned_threads, so this
                // must run after pinned threads are removed to catch them.
                final String _query = "DELETE FROM pinned_threads_metadata WHERE NOT EXISTS (SELECT 1 FROM pinned_threads WHERE pinned_threads_thread_id = pinned_threads_metadata_thread_id)";
                return _query;
            }
        };
    }

    @Override
    public void insertPinnedThreads(final Collection<FlagRecord> pinnedThreadMetadata) {
        this.database.b();
        this.database.c();
        try {
            this.pinnedThreadInsertAdapter.a(pinnedThreadMetadata);
            // i() is reached only when the whole collection was handled without throwing; f() in
            // the finally runs either way.
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override
    public void insertIgnorePinnedThreads(final Collection<FlagRecord> pinnedThreadMetadata) {
        this.database.b();
        this.database.c();
        try {
            this.pinnedThreadInsertIgnoreAdapter.a(pinnedThreadMetadata);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    @Override
    public int deleteOrphanedMetadata() {
        this.database.b();
        final f _stmt = this.deleteOrphanedMetadataStatement.a();
        this.database.c();
        try {
            final int _result = _stmt.a();
            this.database.i();
            return _result;
        } finally {
            this.database.f();
            // The statement taken from a() is handed back through a(_stmt) after f(), on success
            // and on failure alike.
            this.deleteOrphanedMetadataStatement.a(_stmt);
        }
    }
}
