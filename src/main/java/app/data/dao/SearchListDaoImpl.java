package app.data.dao;

import j.a0.a.g.f;
import j.y.k_2;
import j.y.u_2;

/**
 * Clears search_list rows either by criteria hash or by age.
 */
public final class SearchListDaoImpl implements SearchListDao {
  public final k_2 database;

  public final u_2 __preparedStmtOfDeleteByCriteriaHash;

  public final u_2 __preparedStmtOfDeleteBySyncDate;

  public SearchListDaoImpl(k_2 __db) {
    this.database = __db;
    this.__preparedStmtOfDeleteByCriteriaHash = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "\n"
                + "        DELETE FROM search_list \n"
                + "        WHERE search_list_criteria_hash = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySyncDate = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "\n"
                + "        DELETE FROM search_list \n"
                + "        WHERE search_list_sync_date < ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public void deleteByHash(String criteriaHash) {
    this.database.b();
    final f _stmt = __preparedStmtOfDeleteByCriteriaHash.a();
    int _argIndex = 1;
    if (criteriaHash == null) {
      _stmt.f.bindNull(_argIndex);
    } else {
      _stmt.f.bindString(_argIndex, criteriaHash);
    }
    this.database.c();
    try {
      _stmt.a();
      this.database.i();
    } finally {
      this.database.f();
      __preparedStmtOfDeleteByCriteriaHash.a(_stmt);
    }
  }

  @Override
  public int countSince(long syncDate) {
    this.database.b();
    final f _stmt = __preparedStmtOfDeleteBySyncDate.a();
    int _argIndex = 1;
    _stmt.f.bindLong(_argIndex, syncDate);
    this.database.c();
    try {
      final int _result = _stmt.a();
      this.database.i();
      return _result;
    } finally {
      this.database.f();
      __preparedStmtOfDeleteBySyncDate.a(_stmt);
    }
  }
}
