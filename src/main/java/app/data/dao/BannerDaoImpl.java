package app.data.dao;

import app.data.entity.BannerEntity;

import java.util.List;

/**
 * DAO for the banners table; nullable colour and date fields are stored as NULL, not as 0.
 */
public final class BannerDaoImpl  implements BannerReadable
{

	public BannerDaoImpl(j.y.k_2 database)
	{
		super();

		this.database = database;

		this.insertionAdapter = new j.y.f<BannerEntity>(database) {
			@Override
			public String b() {
				// The twelve columns are bound by position, so this list and the bind indexes
				// below must stay in the same order.
				return "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void a(j.a0.a.g.f stmt, BannerEntity value) {

				if(value.hash == null)
					stmt.f.bindNull(1);
				 else
					stmt.f.bindString(1, value.hash);

				if(value.destinationHash == null)
					stmt.f.bindNull(2);
				 else
					stmt.f.bindString(2, value.destinationHash);

				if(value.displayType == null)
					stmt.f.bindNull(3);
				 else
					stmt.f.bindString(3, value.displayType);

				if(value.backgroundImageSmartphoneUrl == null)
					stmt.f.bindNull(4);
				 else
					stmt.f.bindString(4, value.backgroundImageSmartphoneUrl);

				if(value.backgroundImageTabletUrl == null)
					stmt.f.bindNull(5);
				 else
					stmt.f.bindString(5, value.backgroundImageTabletUrl);

				if(value.foregroundImageSmartphoneUrl == null)
					stmt.f.bindNull(6);
				 else
					stmt.f.bindString(6, value.foregroundImageSmartphoneUrl);


				if(value.foregroundImageTabletUrl == null)
					stmt.f.bindNull(7);
				 else
					stmt.f.bindString(7, value.foregroundImageTabletUrl);

				if(value.iconUrl == null)
					stmt.f.bindNull(8);
				 else
					stmt.f.bindString(8, value.iconUrl);

				// The colours are stored as integer values, widened to long for the bind.
				if(value.backgroundColor == null)
					stmt.f.bindNull(9);
				 else
					stmt.f.bindLong(9, (long)value.backgroundColor.intValue());

				if(value.title == null)
					stmt.f.bindNull(10);
				 else
					stmt.f.bindString(10, value.title);

				if(value.titleColor == null)
					stmt.f.bindNull(11);
				 else
					stmt.f.bindLong(11, (long)value.titleColor.intValue());

				// A null countdown is stored as NULL, so readers can tell it apart from a zero
				// timestamp.
				if(value.countdownDate == null)
					stmt.f.bindNull(12);
				 else
					stmt.f.bindLong(12, value.countdownDate.longValue());
			}
		};
		this.deleteOrphansStatement = (j.y.u_2)(new j.y.u_2(database) {
			@Override
			public String b() {
				// Drops banners no longer referenced by list_banners; run it after the list is
				// updated, or live banners would be removed.
				String _query = "DELETE FROM banners WHERE banners_hash NOT IN (SELECT list_banners_hash FROM list_banners)";
				return _query;
			}
		});
	}


	public void insertAll(final List<BannerEntity> banners) {
		this.database.b();
		this.database.c();

		try {
			// All banners are inserted in one transaction, so a failure leaves the table
			// unchanged.
			this.insertionAdapter.a(banners);
			this.database.i();
		} finally {
			this.database.f();
		}

	}



	public int deleteOrphanBanners() {
		this.database.b();
		j.a0.a.g.f _stmt = this.deleteOrphansStatement.a();


		int _result;
		this.database.c();

		try {
			_result = _stmt.a();
			this.database.i();
		} finally {
			this.database.f();
			this.deleteOrphansStatement.a(_stmt);
		}


		return _result;
	}

	public final j.y.k_2 database;
	public final j.y.f<BannerEntity> insertionAdapter;
	public final j.y.u_2 deleteOrphansStatement;

}
