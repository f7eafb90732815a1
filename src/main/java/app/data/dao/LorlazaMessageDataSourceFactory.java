package app.data.dao;

import androidx.room.RoomSQLiteQuery;

import app.data.entity.LorlazaMessageEntity;

/**
 * Builds a new paging data source over lorlaza_messages for each call, all sharing the same query.
 */
public class LorlazaMessageDataSourceFactory  extends j.u.g.a<Integer, LorlazaMessageEntity>
{

	public LorlazaMessageDataSourceFactory(LorlazaMessagesDaoImpl database, RoomSQLiteQuery sqlQuery) {
		super();

		this.database = database;
		this.sqlQuery = sqlQuery;
	}

	@Override
	public j.u.g a() {
		// Naming the table lets the data source invalidate itself when lorlaza_messages changes.
		return (j.u.g)(new LorlazaMessageDataSource(this, this.database.database, this.sqlQuery, false, new String[]{"lorlaza_messages"}));
	}

	public final LorlazaMessagesDaoImpl database;
	public final RoomSQLiteQuery sqlQuery;
}
