/*
 * Writes country list rows into the country_lists table from ThreadName records, one insert per
 * record inside a single transaction, so a batch lands whole or not at all. Conflicting rows are
 * replaced rather than rejected, and a separate statement can clear the table.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadName;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryListDaoImpl implements CountryListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ThreadName> __insertionAdapterOfThreadName;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CountryListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadName = new EntityInsertionAdapter<ThreadName>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ThreadName value) {
        // A null countryIso is bound as SQL NULL, since bindString does not accept null.
        if (value.countryIso == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.countryIso);
        }
        final int _tmp;
        // isTop is stored as 1 or 0 because SQLite has no boolean type.
        _tmp = value.isTop ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, value.order);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of country_lists, with no condition.
        final String _query = "DELETE FROM country_lists";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ThreadName> places) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfThreadName.insert(places);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
