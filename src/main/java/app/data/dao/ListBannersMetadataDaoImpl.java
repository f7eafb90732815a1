/*
 * Keeps per-banner metadata rows, a hidden flag and an insert date, and removes old rows that no
 * list_banners row still references. The constructor prepares an insertion adapter and the
 * age-based delete statement. insert writes one row in a transaction. deleteOlderThan borrows the
 * shared statement, binds the cutoff, runs it in a transaction and returns the count.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ListBannerMetadata;

public final class ListBannersMetadataDaoImpl  implements SearchDisplayReadable
{

	public ListBannersMetadataDaoImpl(RoomDatabase __db)
	{
		super();

		this.__db = __db;
		this.__insertionAdapterOfListBannerMetadata = (EntityInsertionAdapter<ListBannerMetadata>)(new EntityInsertionAdapter<ListBannerMetadata>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `list_banners_metadata` (`list_banners_metadata_id`,`list_banners_metadata_hidden`,`list_banners_metadata_insert_date`) VALUES (?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ListBannerMetadata value) {

				if(value.getBannerHash() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getBannerHash());
				}

				// The boolean is stored as an integer, 1 for hidden and 0 otherwise.
				stmt.bindLong(2, value.getHidden()? 1: 0);
				stmt.bindLong(3, value.getInsertDate());
			}
		});
		this.__preparedStmtOfDeleteOlderThan = (SharedSQLiteStatement)(new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Both conditions must hold: with a cutoff of 1000, an unreferenced row dated 999
				// is deleted, while a row dated 1000, or one still listed in list_banners, is
				// kept.
				String _query = "DELETE FROM list_banners_metadata WHERE list_banners_metadata_insert_date<? AND list_banners_metadata_id NOT IN (SELECT list_banners_hash FROM list_banners)";
				return _query;
			}
		});
		// Delete-by-id statement: created but not kept
		new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM list_banners_metadata WHERE list_banners_metadata_id=?";
				return _query;
			}
		};
	}


	public void insert(ListBannerMetadata metadata) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			this.__insertionAdapterOfListBannerMetadata.insert(metadata);
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}

	public int deleteOlderThan(long time) {
		this.__db.assertNotSuspendingTransaction();
		SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteOlderThan.acquire();

		stmt.bindLong(1, time);

		int deleted;
		this.__db.beginTransaction();
		int result;
		try {
			result = stmt.executeUpdateDelete();
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
			// Released after endTransaction in finally so the shared statement is freed even when
			// the delete throws.
			this.__preparedStmtOfDeleteOlderThan.release(stmt);
		}

		deleted = result;
		return deleted;
	}

	public final RoomDatabase __db;
	public final EntityInsertionAdapter<ListBannerMetadata> __insertionAdapterOfListBannerMetadata;
	public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

}
