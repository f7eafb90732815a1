package app.data.dao;

import app.data.entity.ListBannerMetadata;

/**
 * DAO for list_banners_metadata; the hidden flag is stored as 1 or 0.
 */
public final class ListBannersMetadataDaoImpl  implements SearchDisplayReadable
{

	public ListBannersMetadataDaoImpl(j.y.k_2 __db)
	{
		super();

		this.__db = __db;
		this.__insertionAdapterOfListBannerMetadata = (j.y.f<ListBannerMetadata>)(new j.y.f<ListBannerMetadata>(__db) {
			@Override
			public String b() {
				return "INSERT OR REPLACE INTO `list_banners_metadata` (`list_banners_metadata_id`,`list_banners_metadata_hidden`,`list_banners_metadata_insert_date`) VALUES (?,?,?)";
			}

			@Override
			public void a(j.a0.a.g.f stmt, ListBannerMetadata value) {

				if(value.bannerHash == null) {
					stmt.f.bindNull(1);
				} else {
					stmt.f.bindString(1, value.bannerHash);
				}

				stmt.f.bindLong(2, value.hidden? 1: 0);
				stmt.f.bindLong(3, value.insertDate);
			}
		});
		this.__preparedStmtOfDeleteOlderThan = (j.y.u_2)(new j.y.u_2(__db) {
			@Override
			public String b() {
				// Rows older than the cutoff are kept while their id still appears as a
				// list_banners hash, so metadata for live banners survives.
				String _query = "DELETE FROM list_banners_metadata WHERE list_banners_metadata_insert_date<? AND list_banners_metadata_id NOT IN (SELECT list_banners_hash FROM list_banners)";
				return _query;
			}
		});
		// Delete-by-id statement: created but not kept
		new j.y.u_2(__db) {
			@Override
			public String b() {
				String _query = "DELETE FROM list_banners_metadata WHERE list_banners_metadata_id=?";
				return _query;
			}
		};
	}


	public int deleteOlderThan(long time) {
		this.__db.b();
		// The prepared statement is borrowed here and must be handed back in the finally block,
		// even when the delete throws.
		j.a0.a.g.f stmt = this.__preparedStmtOfDeleteOlderThan.a();

		stmt.f.bindLong(1, time);

		int deleted;
		this.__db.c();
		int result;
		try {
			// Returns the number of rows deleted, not the number of rows that matched by date
			// alone.
			result = stmt.a();
			this.__db.i();
		} finally {
			this.__db.f();
			this.__preparedStmtOfDeleteOlderThan.a(stmt);
		}

		deleted = result;
		return deleted;
	}

	public final j.y.k_2 __db;
	public final j.y.f<ListBannerMetadata> __insertionAdapterOfListBannerMetadata;
	public final j.y.u_2 __preparedStmtOfDeleteOlderThan;

}
