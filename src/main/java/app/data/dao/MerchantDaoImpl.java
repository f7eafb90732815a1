/*
 * Stores and prunes merchant rows: insertAll upserts a batch of Folder objects, deleteMerchant
 * removes one id, and deleteOrphanedMerchants removes merchants that nothing refers to. Each
 * method opens its own transaction on __db and commits only after its statement succeeds. Both
 * delete statements are shared: each call acquires one and releases it in finally, so a later call
 * can reuse the compiled statement.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Folder;
import java.util.Collection;

public final class MerchantDaoImpl implements MerchantDao {

  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Folder> merchantInsertAdapter;

  public final SharedSQLiteStatement __deleteMerchantStatement;

  public final SharedSQLiteStatement __deleteOrphanedMerchantStatement;

  public MerchantDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Folder fields bind to the eleven columns by position: id first, then each string field in
    // the column list's order, with null strings stored as SQL NULL. INSERT OR REPLACE lets a
    // merchant with an existing id overwrite the stored row.
    this.merchantInsertAdapter = new EntityInsertionAdapter<Folder>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Folder value) {
        statement.bindLong((int)1, value.id);
        if (value.description == null) {
          statement.bindNull((int)2);
        } else {
          statement.bindString((int)2, value.description);
        }
        if (value.descriptionWithoutLineBreaks == null) {
          statement.bindNull((int)3);
        } else {
          statement.bindString((int)3, value.descriptionWithoutLineBreaks);
        }
        if (value.externalUrl == null) {
          statement.bindNull((int)4);
        } else {
          statement.bindString((int)4, value.externalUrl);
        }
        if (value.heroBannerSmartphoneUrl == null) {
          statement.bindNull((int)5);
        } else {
          statement.bindString((int)5, value.heroBannerSmartphoneUrl);
        }
        if (value.heroBannerTabletUrl == null) {
          statement.bindNull((int)6);
        } else {
          statement.bindString((int)6, value.heroBannerTabletUrl);
        }
        if (value.iconDetailUri == null) {
          statement.bindNull((int)7);
        } else {
          statement.bindString((int)7, value.iconDetailUri);
        }
        if (value.iconListUri == null) {
          statement.bindNull((int)8);
        } else {
          statement.bindString((int)8, value.iconListUri);
        }
        if (value.name == null) {
          statement.bindNull((int)9);
        } else {
          statement.bindString((int)9, value.name);
        }
        if (value.pepperUrl == null) {
          statement.bindNull((int)10);
        } else {
          statement.bindString((int)10, value.pepperUrl);
        }
        if (value.urlName == null) {
          statement.bindNull((int)11);
        } else {
          statement.bindString((int)11, value.urlName);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteMerchantStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM merchants WHERE merchants_id = ?";
      }
    };
    this.__deleteOrphanedMerchantStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each LEFT JOIN leaves its joined id NULL when no matching row exists, so the WHERE
        // clause selects merchants referenced by neither a merchant list nor a thread. Example:
        // merchant 5, used by a thread, stays; merchant 6, with no list entry and no thread, is
        // deleted.
        return "DELETE FROM merchants WHERE merchants_id IN ( SELECT merchants_id FROM merchants LEFT JOIN merchant_lists ON (merchant_lists_merchant_id = merchants_id) LEFT JOIN threads ON (threads_merchant_id = merchants_id) WHERE merchant_lists_merchant_id IS NULL AND threads_id IS NULL)";
      }
    };
  }

  public void insertAll (final Collection<Folder> merchants) {
    // Like every blocking method here, this throws if called while a suspending Room transaction
    // is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction, so an exception on any merchant rolls back those
      // already inserted.
      merchantInsertAdapter.insert(merchants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public int deleteOrphanedMerchants() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = __deleteOrphanedMerchantStatement.acquire();
    __db.beginTransaction();
    try {
      // The count of merchants deleted is returned; it is 0 when every merchant is still
      // referenced.
      final int _result = stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteOrphanedMerchantStatement.release(stmt);
    }
  }

  /**
   * Removes the one merchant with this id, if it is stored.
   */
  public void deleteMerchant(final long merchantId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = __deleteMerchantStatement.acquire();
    stmt.bindLong(1, merchantId);
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally after endTransaction, so the statement goes back for reuse
      // even when the delete throws.
      __deleteMerchantStatement.release(stmt);
    }
  }
}
