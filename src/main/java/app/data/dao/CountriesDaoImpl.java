package app.data.dao;

import app.data.entity.ThreadLabel;
import j.a0.a.g.f;
import j.y.k_2;

import java.util.Collection;

/**
 * Writes country code and name pairs; a repeated code replaces the stored name.
 */
public final class CountriesDaoImpl implements CountriesDao {
  public final k_2 database;

  public final j.y.f<ThreadLabel> __insertionAdapterOfCountries;

  public CountriesDaoImpl(k_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfCountries = new j.y.f<ThreadLabel>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `countries` (`countries_iso`,`countries_name`) VALUES (?,?)";
      }

      @Override
      public void a(f stmt, ThreadLabel value) {
        // The entity's key field holds the code column and value holds the name.
        if (value.key == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.value);
        }
      }
    };
  }

  public void insertAll(Collection<ThreadLabel> countries) {
    this.database.b();
    this.database.c();
    try {
      __insertionAdapterOfCountries.a(countries);
      this.database.i();
    } finally {
      this.database.f();
    }
  }
}
