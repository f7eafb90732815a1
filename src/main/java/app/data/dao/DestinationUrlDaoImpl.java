package app.data.dao;

import app.data.entity.ThreadDescriptor;

import java.util.Collection;

/**
 * Stores hash to url mappings with a sync date and removes them in bulk.
 */
public final class DestinationUrlDaoImpl implements DestinationUrlDao {
    public final j.y.k_2 database;
    public final j.y.f<ThreadDescriptor> insertionAdapter;
    public final j.y.u_2 deleteAllStatement;
    public final j.y.u_2 deleteBeforeSyncDateStatement;

    public DestinationUrlDaoImpl(j.y.k_2 database) {
        this.database = database;
        // Bind positions 1 to 3 follow the INSERT column order; null hash or url is bound as SQL
        // NULL.
        this.insertionAdapter = new j.y.f<ThreadDescriptor>(database) {
            @Override
            public void a(j.a0.a.g.f statement, ThreadDescriptor value) {
                String hash = value.hash;
                if (hash == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, hash);
                }
                statement.f.bindLong(2, value.syncDate);
                String url = value.url;
                if (url == null) {
                    statement.f.bindNull(3);
                } else {
                    statement.f.bindString(3, url);
                }
            }

            @Override
            public String b() {
                // INSERT OR REPLACE overwrites an existing row with the same key.
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("destination_urls");
                return output.toString();
            }
        };
        new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("destination_urls");
                output.append(" WHERE ");
                output.append("destination_urls_hash");
                output.append(" = ?");
                return output.toString();
            }
        };
        // Deletes rows whose sync date is at or after the given value, despite the method name
        // saying before.
        this.deleteBeforeSyncDateStatement = new j.y.u_2(database) {
            @Override
            public String b() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("destination_urls");
                output.append(" WHERE ");
                output.append("destination_urls_sync_date");
                output.append(">= ?");
                return output.toString();
            }
        };
    }

    /**
     * The whole collection is written in one transaction.
     */
    public void insert(Collection<ThreadDescriptor> destinationUrls) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.a(destinationUrls);
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    /**
     * Returns the deleted row count; the finally block still ends the transaction and releases the
     * statement after the return value is taken.
     */
    public int deleteBeforeSyncDate(long syncDate) {
        this.database.b();
        j.a0.a.g.f _stmt = this.deleteBeforeSyncDateStatement.a();
        _stmt.f.bindLong(1, syncDate);
        this.database.c();
        try {
            int deletedRows = _stmt.a();
            this.database.i();
            return deletedRows;
        } finally {
            this.database.f();
            j.y.u_2 statement = this.deleteBeforeSyncDateStatement;
            if (_stmt == statement.c) {
                statement.a.set(false);
            }
        }
    }
}
