package app.data.dao;

import app.data.entity.ThreadFlags;

import java.util.Collection;

/**
 * Writes and deletes per-comment report flags in the comment_metadata table.
 */
public final class CommentMetadataDaoImpl implements CommentMetadataDao {
    public final j.y.u_2 __preparedStmtOfDeleteById;

    public final j.y.u_2 __preparedStmtOfDeleteOrphans;

    public final j.y.u_2 __preparedStmtOfUpdate;

    public final j.y.k_2 __db;

    public final j.y.f<ThreadFlags> __insertionAdapterOfCommentMetadataEntity;

    public CommentMetadataDaoImpl(j.y.k_2 database) {
        super();
        this.__db = database;
        this.__insertionAdapterOfCommentMetadataEntity = new j.y.f(database) {
            @Override
            public void a(j.a0.a.g.f statement, Object o) {
                ThreadFlags metadata = (ThreadFlags) o;
                statement.f.bindLong(1, metadata.id);
                // Booleans are stored as 1 or 0.
                statement.f.bindLong(2, metadata.canReportOther ? 1 : 0);
                statement.f.bindLong(3, metadata.canReportSpam ? 1 : 0);
                statement.f.bindLong(4, metadata.reportedOther ? 1 : 0);
                statement.f.bindLong(5, metadata.reportedSpam ? 1 : 0);
            }

            @Override
            public String b() {
                // REPLACE overwrites any existing row with the same key.
                return "INSERT OR REPLACE INTO `comment_metadata` (`comment_metadata_id`,`comment_metadata_can_report_other`,`comment_metadata_can_report_spam`,`comment_metadata_reported_other`,`comment_metadata_reported_spam`) VALUES (?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfUpdate = new j.y.u_2(database) {
            @Override
            public String b() {
                // Has no WHERE clause, so running it sets these four flags on every row in the
                // table.
                return "UPDATE comment_metadata SET comment_metadata_can_report_other = ?, comment_metadata_can_report_spam = ?, comment_metadata_reported_other = ?, comment_metadata_reported_spam = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new j.y.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM comment_metadata WHERE comment_metadata_id = ?";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new j.y.u_2(database) {
            @Override
            public String b() {
                // Keeps a metadata row only while a comment with the same id exists.
                return "DELETE FROM comment_metadata WHERE NOT EXISTS ( SELECT 1 FROM comments WHERE comments_id = comment_metadata_id)";
            }
        };
    }

    /**
     * One transaction for the whole collection; it is marked successful only after every row is
     * written.
     */
    public void insertAll(Collection<ThreadFlags> metadata) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfCommentMetadataEntity.a(metadata);
            this.__db.i();
        } finally {
            this.__db.f();
        }
    }

    /**
     * Returns how many rows were deleted.
     */
    public int deleteOrphans() {
        this.__db.b();
        // Takes the shared statement before the transaction opens; it has to be handed back
        // whether the delete succeeds or throws.
        final j.a0.a.g.f acquire = this.__preparedStmtOfDeleteOrphans.a();
        this.__db.c();
        int i;
        try {
            i = acquire.a();
            // Marks the transaction successful; the f() call after it ends the transaction.
            this.__db.i();
        } catch (Throwable th) {
            this.__db.f();
            this.__preparedStmtOfDeleteOrphans.a(acquire);
            throw th;
        }
        this.__db.f();
        // Hand the shared statement back so it can be reused.
        j.y.u_2 statement = this.__preparedStmtOfDeleteOrphans;
        if (acquire == statement.c) {
            statement.a.set(false);
        }
        return i;
    }
}
