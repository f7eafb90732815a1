package app.data.dao;

import app.data.entity.ExplorationDefinitionEntity;
import j.a0.a.g.f;
import j.y.k_2;
import j.y.u_2;

import java.util.List;

/**
 * Caches exploration definitions and removes those no destination refers to.
 */
public final class ExplorationDefinitionDaoImpl implements ExplorationDefinitionDao {
  public final k_2 database;

  public final j.y.f<ExplorationDefinitionEntity> __insertionAdapterOfExplorationDefinitionEntity;

  public final u_2 __preparedStmtOfDeleteUnreferenced;

  public ExplorationDefinitionDaoImpl(k_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfExplorationDefinitionEntity = new j.y.f<ExplorationDefinitionEntity>(__db) {
      @Override
      public String b() {
        // Replacing on a duplicate hash overwrites all four columns; null fields are stored as
        // NULL.
        return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(f stmt, ExplorationDefinitionEntity value) {
        if (value.hash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.hash);
        }
        if (value.topDisplayHash == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.topDisplayHash);
        }
        if (value.criteriaHash == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.criteriaHash);
        }
        if (value.section == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.section);
        }
      }
    };
    this.__preparedStmtOfDeleteUnreferenced = new u_2(__db) {
      @Override
      public String b() {
        // A definition survives only while at least one destinations row points at its hash;
        // removing destinations first lets this clean up their definitions.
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
    this.database.b();
    this.database.c();
    try {
      __insertionAdapterOfExplorationDefinitionEntity.a(entities);
      this.database.i();
    } finally {
      this.database.f();
    }
  }

  public int deleteUnreferenced() {
    this.database.b();
    final f _stmt = __preparedStmtOfDeleteUnreferenced.a();
    this.database.c();
    try {
      final int _result = _stmt.a();
      this.database.i();
      return _result;
    } finally {
      this.database.f();
      __preparedStmtOfDeleteUnreferenced.a(_stmt);
    }
  }
}
