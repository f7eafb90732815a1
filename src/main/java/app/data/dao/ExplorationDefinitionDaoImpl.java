/*
 * Stores exploration definitions and prunes the ones nothing points to. insertAll writes a batch
 * of ExplorationDefinitionEntity rows, each with a hash, top display hash, criteria hash and
 * section, in one transaction through a Room insertion adapter. deleteUnreferenced runs a shared
 * statement that drops definitions whose hash appears in no destinations row, so its result
 * depends on the destinations table as it stands when it is called.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ExplorationDefinitionEntity;

import java.util.List;

public final class ExplorationDefinitionDaoImpl implements ExplorationDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ExplorationDefinitionEntity> __insertionAdapterOfExplorationDefinitionEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUnreferenced;

  public ExplorationDefinitionDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfExplorationDefinitionEntity = new EntityInsertionAdapter<ExplorationDefinitionEntity>(__db) {
      @Override
      public String createQuery() {
        // Replacing on conflict means that inserting a definition with an existing key overwrites
        // the stored row.
        return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExplorationDefinitionEntity value) {
        // Each of the four getters may return null, which is then bound as SQL NULL, in the column
        // order of the insert.
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getTopDisplayHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopDisplayHash());
        }
        if (value.getCriteriaHash() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCriteriaHash());
        }
        if (value.getSection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSection());
        }
      }
    };
    this.__preparedStmtOfDeleteUnreferenced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row survives only while some destinations row carries its hash; a definition with a
        // NULL hash never satisfies the equality and is always removed.
        final String _query = "\n"
                + "            DELETE FROM exploration_definition\n"
                + "            WHERE NOT EXISTS (\n"
                + "                SELECT 1\n"
                + "                FROM destinations\n"
                + "                WHERE destinations_exploration_definition_hash = exploration_definition_hash\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
  }

  public void insertAll(List<ExplorationDefinitionEntity> entities) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      __insertionAdapterOfExplorationDefinitionEntity.insert(entities);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns how many definitions were removed, zero when every one is still referenced. The
   * statement is released in finally so that a failed delete does not keep it checked out.
   */
  public int deleteUnreferenced() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnreferenced.acquire();
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      __preparedStmtOfDeleteUnreferenced.release(_stmt);
    }
  }
}
