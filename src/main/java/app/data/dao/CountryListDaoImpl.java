package app.data.dao;

import app.data.entity.ThreadName;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryListDaoImpl implements CountryListDao {
  public final j.y.k_2 __db;

  public final j.y.f<ThreadName> __insertionAdapterOfThreadName;

  public final j.y.u_2 __preparedStmtOfDeleteAll;

  public CountryListDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadName = new j.y.f<ThreadName>(__db) {
      @Override
      public String b() {
        // With the same key an existing row is replaced, which updates its top flag and order.
        return "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f statement, ThreadName value) {
        if (value.countryIso == null) {
          statement.f.bindNull(1);
        } else {
          statement.f.bindString(1, value.countryIso);
        }
        final int _tmp;
        _tmp = value.isTop ? 1 : 0;
        statement.f.bindLong(2, _tmp);
        statement.f.bindLong(3, value.order);
      }
    };
    this.__preparedStmtOfDeleteAll = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM country_lists";
        return _query;
      }
    };
  }

  // One transaction for the whole collection, so the list is never half written.
  public void insertAll(Collection<ThreadName> places) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfThreadName.a(places);
      __db.i();
    } finally {
      __db.f();
    }
  }

}
