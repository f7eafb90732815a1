/*
 * Executes a Room query on the DAO's database and builds one SearchHistoryItemEntityAndChildren
 * per row. Each pair holds a history item and its display entity, and either may be null. Columns
 * are resolved by name up front, so a result missing any of the ten expected columns throws before
 * the loop. The query is not released after call(), only in finalize, so the same Callable can be
 * run repeatedly until it is collected.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchHistoryItemEntity;
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren;
import app.search.suggestion.lookup.SectionItemTypeLookup;
import app.search.suggestion.lookup.SectionTypeLookup;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SearchHistoryReader2 implements Callable {
    /**
     * Source of the database handle passed to DBUtil.query; only its database field is read.
     */
    public final SearchHistoryDaoImpl database;

    /**
     * Query with its arguments bound, owned here and handed back to Room's pool in finalize.
     */
    public final RoomSQLiteQuery query;

    public SearchHistoryReader2(SearchHistoryDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        // The cursor is read directly rather than copied first, and no cancellation signal is
        // given.
        Cursor cursor = DBUtil.query(database.database, query, false, null);
        ArrayList<SearchHistoryItemEntityAndChildren> list;
        try {
            // Resolving all ten indexes before iterating means a renamed or missing column fails
            // at once, not partway through the rows.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_id");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_date_in_millis");
            int displayHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_display_hash");
            int destinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_destination_hash");
            int analyticsEventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_on_click_analytics_event");
            int searchDisplayHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_hash");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_title");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_image_url");
            int templateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_template");
            int placeholderTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_image_placeholder_type");
            // The list starts at the cursor's row count, so it does not grow while filling.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A part whose columns are all null is absent from the joined row.
                SearchHistoryItemEntity searchHistoryItemEntity;
                if (cursor.isNull(idIndex) && cursor.isNull(dateIndex) && cursor.isNull(displayHashIndex)
                        && cursor.isNull(destinationHashIndex) && cursor.isNull(analyticsEventIndex)) {
                    searchHistoryItemEntity = null;
                } else {
                    // The date column goes through getLong, and the other four history columns
                    // through getString.
                    searchHistoryItemEntity = new SearchHistoryItemEntity(cursor.getString(idIndex), cursor.getLong(dateIndex), cursor.getString(displayHashIndex), cursor.getString(destinationHashIndex), cursor.getString(analyticsEventIndex));
                }
                SearchDisplayEntity searchDisplayEntity;
                if (cursor.isNull(searchDisplayHashIndex) && cursor.isNull(titleIndex) && cursor.isNull(imageUrlIndex)
                        && cursor.isNull(templateIndex) && cursor.isNull(placeholderTypeIndex)) {
                    searchDisplayEntity = null;
                } else {
                    // Template and placeholder type arrive as strings and become types through
                    // SectionItemTypeLookup and SectionTypeLookup.
                    searchDisplayEntity = new SearchDisplayEntity(cursor.getString(searchDisplayHashIndex), cursor.getString(titleIndex), cursor.getString(imageUrlIndex), SectionItemTypeLookup.INSTANCE.byType(cursor.getString(templateIndex)), SectionTypeLookup.INSTANCE.byType(cursor.getString(placeholderTypeIndex)));
                }
                // One pair is added per row whatever the null checks decided, so rows and list
                // entries match one to one.
                list.add(new SearchHistoryItemEntityAndChildren(searchHistoryItemEntity, searchDisplayEntity));
            }
        } finally {
            // The finally block closes the cursor on both normal return and exception.
            cursor.close();
        }
        return list;
    }
}
