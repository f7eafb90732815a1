/*
 * Callable that executes a prepared RoomSQLiteQuery on the database of a SearchHistoryDaoImpl. It
 * maps each returned row to a SearchHistoryItemEntityAndChildren holding a history item and its
 * display data. All ten column indexes are resolved by name up front, and the row loop then reads
 * by index. A history entity is built unless its five columns are all null, and a display entity
 * unless its five columns are all null, so either side may be null in the result. The query is
 * released to Room's pool only from finalize, so it can be executed repeatedly until then.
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

public class SearchHistoryReader implements Callable {
    public final SearchHistoryDaoImpl database;
    /**
     * Query supplied with its arguments already bound; call runs it as given.
     */
    public final RoomSQLiteQuery query;

    public SearchHistoryReader(SearchHistoryDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        // Uses the DAO's RoomDatabase field. false skips copying the cursor into memory, and null
        // passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        ArrayList<SearchHistoryItemEntityAndChildren> result;
        try {
            // Any of these ten names missing from the result makes getColumnIndexOrThrow throw
            // before the loop starts.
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
            // Capacity comes from the cursor's row count, and items are added in the order the
            // cursor returns them.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SearchHistoryItemEntity historyItem;
                // Only when every history column in the row is null does the history item stay
                // null; any single non-null column builds a full entity.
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
                    // Both enum fields come from lookups keyed by the stored strings, and those
                    // lookups decide the result for unrecognised text.
                    SearchDisplayEntity.DisplayTemplate searchDisplayTemplate = SectionItemTypeLookup.INSTANCE.byType(cursor.getString(searchDisplayTemplateIndex));
                    SearchDisplayEntity.ImagePlaceholderType searchDisplayImagePlaceholderType = SectionTypeLookup.INSTANCE.byType(cursor.getString(searchDisplayImagePlaceholderTypeIndex));
                    searchDisplayEntity = new SearchDisplayEntity(searchDisplayHash, searchDisplayTitle, searchDisplayImageUrl, searchDisplayTemplate, searchDisplayImagePlaceholderType);
                }
                result.add(new SearchHistoryItemEntityAndChildren(historyItem, searchDisplayEntity));
            }
        } finally {
            // Runs even when a column lookup or an entity constructor throws, so the cursor is
            // never left open.
            cursor.close();
        }
        return result;
    }
}
