/*
 * Turns each page of a lorlaza_messages query into LorlazaMessageEntity objects for the paging
 * library. The LimitOffsetDataSource base class runs the query with a limit and offset for each
 * page. It then calls convertRows on the resulting cursor.
 */
package app.data.dao;

import androidx.paging.DataSource;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.data.entity.LorlazaMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages rows from lorlaza_messages into entities; column lookups use the aliased names the query
 * must select.
 */
public class LorlazaMessageDataSource  extends LimitOffsetDataSource<LorlazaMessageEntity>
{
	public LorlazaMessageDataSource(LorlazaMessageDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
		super(db, query, inTransaction, tableNames);
	}

	@Override
	public List<LorlazaMessageEntity> convertRows(Cursor cursor2) {
		Cursor cursor = cursor2;

		// Column indexes are looked up once per page before iterating; if the query lacks any of
		// these columns, getColumnIndexOrThrow throws before any row is read.
		int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_id");
		int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_content");
		int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_sort_value");
		int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_display_date");

		// The list is sized to the page's row count, so it never grows while filling.
		final List<LorlazaMessageEntity> arrayList3 = new ArrayList(cursor.getCount());

		LorlazaMessageEntity item;
		while(cursor.moveToNext())
		{
			String id = cursor.getString(_cursorIndexOfId);
			String content = cursor.getString(_cursorIndexOfContent);
			long sortValue = cursor.getLong(_cursorIndexOfSortValue);
			long date = cursor.getLong(_cursorIndexOfDate);

			item = new LorlazaMessageEntity(id, content, sortValue, date);
			arrayList3.add(item);
		}

		return arrayList3;
	}
}
