/*
 * Writes ThreadLabel records into the countries table through one Room insertion adapter, mapping
 * key to the iso column and value to the name column. insertAll runs the whole batch in one
 * transaction, so if any insert throws, none of the rows are kept.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadLabel;

import java.util.Collection;

public final class CountriesDaoImpl implements CountriesDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ThreadLabel> __insertionAdapterOfCountries;

  public CountriesDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfCountries = new EntityInsertionAdapter<ThreadLabel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row that collides on the table's key instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `countries` (`countries_iso`,`countries_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadLabel value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
  }

  public void insertAll(Collection<ThreadLabel> countries) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      __insertionAdapterOfCountries.insert(countries);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
