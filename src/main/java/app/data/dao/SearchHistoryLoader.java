/*
 * Callable that runs a prepared RoomSQLiteQuery against the database held by a
 * SearchHistoryDaoImpl. Each result row becomes a SearchHistoryItemEntityAndChildren pairing a
 * history item with its display data. Column positions are looked up by name once before the loop.
 * Each row builds a SearchHistoryItemEntity unless all five history columns are null, and a
 * SearchDisplayEntity unless all five display columns are null, so either half of a pair can be
 * null. The query is handed back to Room's pool only in finalize, so call may run more than once
 * before then.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchHistoryItemEntity;
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren;
import app.search.suggestion.lookup.SectionItemTypeLookup;
import app.search.suggestion.lookup.SectionTypeLookup;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SearchHistoryLoader implements Callable {
    public final SearchHistoryDaoImpl database;
    /**
     * The caller-built query; its arguments must already be bound, since call only executes it.
     */
    public final RoomSQLiteQuery query;

    public SearchHistoryLoader(SearchHistoryDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        // Reads the RoomDatabase field of the given DAO. false means the cursor is not copied into
        // memory first, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        ArrayList<SearchHistoryItemEntityAndChildren> result;
        try {
            // getColumnIndexOrThrow throws at once if the result set lacks any of these ten column
            // names, before any row is read.
            int searchHistoryItemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_id");
            int searchHistoryItemDateInMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_date_in_millis");
            int searchHistoryItemDisplayHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_display_hash");
            int searchHistoryItemDestinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_destination_hash");
            int searchHistoryItemOnClickAnalyticsEventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_history_item_on_click_analytics_event");
            int searchDisplayHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_hash");
            int searchDisplayTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_title");
            int searchDisplayImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_image_url");
            int searchDisplayTemplateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_template");
            int searchDisplayImagePlaceholderTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_display_image_placeholder_type");
            // The list is pre-sized to the row count, and rows are appended in cursor order, so
            // the query's ordering is kept.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SearchHistoryItemEntity historyItem;
                // A row whose five history columns are all null yields a null history item rather
                // than an entity built from empty values.
                if (cursor.isNull(searchHistoryItemIdIndex) && cursor.isNull(searchHistoryItemDateInMillisIndex) && cursor.isNull(searchHistoryItemDisplayHashIndex) && cursor.isNull(searchHistoryItemDestinationHashIndex)
                        && cursor.isNull(searchHistoryItemOnClickAnalyticsEventIndex)) {
                    historyItem = null;
                } else {
                    String searchHistoryItemId = cursor.getString(searchHistoryItemIdIndex);
                    long searchHistoryItemDateInMillis = cursor.getLong(searchHistoryItemDateInMillisIndex);
                    String searchHistoryItemDisplayHash = cursor.getString(searchHistoryItemDisplayHashIndex);
                    String searchHistoryItemDestinationHash = cursor.getString(searchHistoryItemDestinationHashIndex);
                    String searchHistoryItemOnClickAnalyticsEvent = cursor.getString(searchHistoryItemOnClickAnalyticsEventIndex);
                    historyItem = new SearchHistoryItemEntity(searchHistoryItemId, searchHistoryItemDateInMillis, searchHistoryItemDisplayHash, searchHistoryItemDestinationHash, searchHistoryItemOnClickAnalyticsEvent);
                }
                boolean hasDisplay = (cursor.isNull(searchDisplayHashIndex) && cursor.isNull(searchDisplayTitleIndex) && cursor.isNull(searchDisplayImageUrlIndex) && cursor.isNull(searchDisplayTemplateIndex) && cursor.isNull(searchDisplayImagePlaceholderTypeIndex)) ? false : true;
                SearchDisplayEntity searchDisplayEntity = null;
                if (hasDisplay) {
                    String searchDisplayHash = cursor.getString(searchDisplayHashIndex);
                    String searchDisplayTitle = cursor.getString(searchDisplayTitleIndex);
                    String searchDisplayImageUrl = cursor.getString(searchDisplayImageUrlIndex);
                    // The stored template and placeholder strings are turned into enum values
                    // through the two lookups; what an unrecognised string becomes is decided
                    // there.
                    SearchDisplayEntity.DisplayTemplate searchDisplayTemplate = SectionItemTypeLookup.INSTANCE.byType(cursor.getString(searchDisplayTemplateIndex));
                    SearchDisplayEntity.ImagePlaceholderType searchDisplayImagePlaceholderType = SectionTypeLookup.INSTANCE.byType(cursor.getString(searchDisplayImagePlaceholderTypeIndex));
                    searchDisplayEntity = new SearchDisplayEntity(searchDisplayHash, searchDisplayTitle, searchDisplayImageUrl, searchDisplayTemplate, searchDisplayImagePlaceholderType);
                }
                result.add(new SearchHistoryItemEntityAndChildren(historyItem, searchDisplayEntity));
            }
        } finally {
            // The cursor is closed on every path, including a missing column or a constructor that
            // throws.
            cursor.close();
        }
        return result;
    }
}
