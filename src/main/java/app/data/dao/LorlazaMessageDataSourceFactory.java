package app.data.dao;

import androidx.paging.DataSource;

import androidx.room.RoomSQLiteQuery;

import app.data.entity.LorlazaMessageEntity;

/**
 * Builds a new paging data source over lorlaza_messages for each call, all sharing the same query.
 */
public class LorlazaMessageDataSourceFactory  extends DataSource.Factory<Integer, LorlazaMessageEntity>
{

	public LorlazaMessageDataSourceFactory(LorlazaMessagesDaoImpl database, RoomSQLiteQuery sqlQuery) {
		super();

		this.database = database;
		this.sqlQuery = sqlQuery;
	}

	@Override
	public DataSource create() {
		// Naming the table lets the data source invalidate itself when lorlaza_messages changes.
		return (DataSource)(new LorlazaMessageDataSource(this, this.database.__db, this.sqlQuery, false, new String[]{"lorlaza_messages"}));
	}

	public final LorlazaMessagesDaoImpl database;
	public final RoomSQLiteQuery sqlQuery;
}
