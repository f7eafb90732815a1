package app.data.dao;

import androidx.paging.DataSource;

import androidx.room.RoomSQLiteQuery;

import app.data.entity.LorlazaMessageEntity;

/**
 * Paging source factory that creates a fresh list data source over the "lorlaza_messages" table
 * each time a() is called.
 */
public class MessageDataSourceFactory extends DataSource.Factory<Integer, LorlazaMessageEntity> {
    public final RoomSQLiteQuery database;
    public final LorlazaMessagesDaoImpl databaseHolder;

    public MessageDataSourceFactory(LorlazaMessagesDaoImpl databaseHolder, RoomSQLiteQuery database) {
        super();

        this.databaseHolder = databaseHolder;
        this.database = database;
    }

    @Override
    public DataSource create() {
        // The false flag and the table name are passed unchanged to every data source built here.
        return new LorlazaMessageListDataSource(this, databaseHolder.__db, database, false, "lorlaza_messages");
    }
}
