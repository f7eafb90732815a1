/*
 * Stores banners and removes any banner no longer referenced by the list_banners table, using the
 * Room database passed to the constructor. The constructor prepares an insertion adapter and an
 * orphan-delete statement once. insertAll feeds every entity through the adapter in one
 * transaction. deleteOrphanBanners borrows the shared statement, runs it in a transaction and
 * hands it back for reuse.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.BannerEntity;

import java.util.List;

public final class BannerDaoImpl  implements BannerReadable
{

	public BannerDaoImpl(RoomDatabase database)
	{
		super();

		this.database = database;

		this.insertionAdapter = new EntityInsertionAdapter<BannerEntity>(database) {
			@Override
			public String createQuery() {
				// A conflict on a primary or unique key replaces the stored row rather than
				// failing the insert.
				return "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, BannerEntity value) {

				if(value.getHash() == null)
					stmt.bindNull(1);
				 else
					stmt.bindString(1, value.getHash());

				if(value.getDestinationHash() == null)
					stmt.bindNull(2);
				 else
					stmt.bindString(2, value.getDestinationHash());

				if(value.getDisplayType() == null)
					stmt.bindNull(3);
				 else
					stmt.bindString(3, value.getDisplayType());

				if(value.getBackgroundImageSmartphoneUrl() == null)
					stmt.bindNull(4);
				 else
					stmt.bindString(4, value.getBackgroundImageSmartphoneUrl());

				if(value.getBackgroundImageTabletUrl() == null)
					stmt.bindNull(5);
				 else
					stmt.bindString(5, value.getBackgroundImageTabletUrl());

				if(value.getForegroundImageSmartphoneUrl() == null)
					stmt.bindNull(6);
				 else
					stmt.bindString(6, value.getForegroundImageSmartphoneUrl());


				if(value.getForegroundImageTabletUrl() == null)
					stmt.bindNull(7);
				 else
					stmt.bindString(7, value.getForegroundImageTabletUrl());

				if(value.getIconUrl() == null)
					stmt.bindNull(8);
				 else
					stmt.bindString(8, value.getIconUrl());

				// Colors are Integer values widened to long; a color such as 0xFF000000 is a
				// negative int, so it is stored as -16777216.
				if(value.getBackgroundColor() == null)
					stmt.bindNull(9);
				 else
					stmt.bindLong(9, (long)value.getBackgroundColor().intValue());

				if(value.getTitle() == null)
					stmt.bindNull(10);
				 else
					stmt.bindString(10, value.getTitle());

				if(value.getTitleColor() == null)
					stmt.bindNull(11);
				 else
					stmt.bindLong(11, (long)value.getTitleColor().intValue());

				// The countdown date is bound as its long value; a null date stores SQL NULL
				// rather than 0.
				if(value.getCountdownDate() == null)
					stmt.bindNull(12);
				 else
					stmt.bindLong(12, value.getCountdownDate().longValue());
			}
		};
		// Holds one compiled delete statement shared by every call; acquire and release in
		// deleteOrphanBanners must stay paired so the next caller can reuse it.
		this.deleteOrphansStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM banners WHERE banners_hash NOT IN (SELECT list_banners_hash FROM list_banners)";
				return _query;
			}
		});
	}


	public void insertAll(final List<BannerEntity> banners) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();

		try {
			// Each entity is bound and executed in turn within the single transaction, so a
			// failure partway through rolls back all earlier rows of the list.
			this.insertionAdapter.insert(banners);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

	}



	/**
	 * Returns the number of banners removed, for example 3 when three rows have hashes absent from
	 * list_banners.
	 */
	public int deleteOrphanBanners() {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.deleteOrphansStatement.acquire();


		int _result;
		this.database.beginTransaction();

		try {
			_result = _stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			// Released in finally so the statement goes back to the shared slot even if the delete
			// throws.
			this.deleteOrphansStatement.release(_stmt);
		}


		return _result;
	}

	public final RoomDatabase database;
	public final EntityInsertionAdapter<BannerEntity> insertionAdapter;
	public final SharedSQLiteStatement deleteOrphansStatement;

}
