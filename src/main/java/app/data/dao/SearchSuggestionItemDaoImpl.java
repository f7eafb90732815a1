/*
 * Reads search section items in three ways. A blocking count runs on the calling thread. Two
 * suspending queries hand a Callable to CoroutinesRoom.execute, which runs the cursor work and
 * resumes the caller with the result. findItems walks the join table for one criteria hash and
 * section id and pairs each item with its display row, turning two text columns into
 * DisplayTemplate and ImagePlaceholderType values through lookup objects. Each query takes a
 * pooled RoomSQLiteQuery, binds its arguments on the calling thread, and releases it with the
 * cursor in a finally block.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchSectionItemEntity;
import app.search.suggestion.item.SearchSectionItemEntityAndChildren;
import app.search.suggestion.lookup.SectionItemTypeLookup;
import app.search.suggestion.lookup.SectionTypeLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Counts section items and reads them joined with their display rows; holds the statement that
 * removes orphaned section items.
 */
public final class SearchSuggestionItemDaoImpl implements SearchSuggestionItemDao {
    public final RoomDatabase database;

    /**
     * Takes no parameters. It deletes every section item that no row of
     * search_section_and_section_items_join points to. Example: with items X, Y and Z and join
     * rows linking only X and Z, Y is deleted. An item with a NULL id can never match a join row,
     * so it is removed as well.
     */
    public final SharedSQLiteStatement deleteOrphanedSectionItemsStatement;

    public SearchSuggestionItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.deleteOrphanedSectionItemsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n            DELETE FROM search_section_item\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM search_section_and_section_items_join\n                WHERE search_section_and_section_items_join_section_item_id = search_section_item_id\n            )\n        ";
                return _query;
            }
        };
    }

    /**
     * Returns the number of stored section items, 0 when the table is empty.
     */
    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM search_section_item";
        // The SQL has no placeholders, so the pooled query is acquired with 0 arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if this blocking read is called from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // COUNT(*) yields exactly one row, so column 0 holds the total.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Kotlin callers see a suspend function that returns the list; from Java the returned Object
     * is either that list or the suspension marker from CoroutinesRoom.execute. Items come back
     * sorted by the join table's order column, ascending, which sets the display sequence.
     */
    @Override
    public Object findItems(final String criteriaHash, final String sectionId,
            final Continuation<? super List<SearchSectionItemEntityAndChildren>> continuation) {
        // The two INNER JOINs drop any join row whose item is missing from search_section_item,
        // and any item whose display hash has no search_display row. The list therefore holds only
        // items linked all the way to a display. The aliases keep the plain column names that the
        // index lookups below expect.
        final String _sql = "\n            SELECT `search_section_item`.`search_section_item_id` AS `search_section_item_id`, `search_section_item`.`search_section_item_display_hash` AS `search_section_item_display_hash`, `search_section_item`.`search_section_item_destination_hash` AS `search_section_item_destination_hash`, `search_section_item`.`search_section_item_on_click_analytics_event` AS `search_section_item_on_click_analytics_event`, `search_display`.`search_display_hash` AS `search_display_hash`, `search_display`.`search_display_title` AS `search_display_title`, `search_display`.`search_display_image_url` AS `search_display_image_url`, `search_display`.`search_display_template` AS `search_display_template`, `search_display`.`search_display_image_placeholder_type` AS `search_display_image_placeholder_type`\n            FROM search_section_and_section_items_join\n            INNER JOIN search_section_item\n            ON search_section_and_section_items_join_section_item_id = search_section_item_id\n            INNER JOIN search_display\n            ON search_section_item_display_hash = search_display_hash\n            WHERE search_section_and_section_items_join_criteria_hash = ?\n            AND search_section_and_section_items_join_section_id = ?\n            ORDER BY search_section_and_section_items_join_order ASC\n        ";
        // Two arguments: 1 is the criteria hash and 2 is the section id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null argument binds SQL NULL, and "= NULL" is never true, so a null criteria hash or
        // section id yields an empty list.
        if (criteriaHash == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, criteriaHash);
        }
        if (sectionId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, sectionId);
        }
        // The false flag means the query is not wrapped in a transaction. The statement bound
        // above is read inside the Callable and released in its finally block, so the release
        // happens only after the query has run.
        return CoroutinesRoom.execute(this.database, false, new Callable<List<SearchSectionItemEntityAndChildren>>() {
            @Override
            public List<SearchSectionItemEntityAndChildren> call() {
                final Cursor _cursor = DBUtil.query(SearchSuggestionItemDaoImpl.this.database, _statement, false,
                        null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_item_id");
                    // Indices are looked up by the aliased names; getColumnIndexOrThrow throws if
                    // the SELECT list stops providing one.
                    final int _cursorIndexOfDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "search_section_item_display_hash");
                    final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "search_section_item_destination_hash");
                    final int _cursorIndexOfOnClickAnalyticsEvent = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "search_section_item_on_click_analytics_event");
                    final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_hash");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_title");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_url");
                    final int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_template");
                    final int _cursorIndexOfImagePlaceholderType = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "search_display_image_placeholder_type");
                    // Sized to the row count; no matching rows gives an empty list, never null.
                    final List<SearchSectionItemEntityAndChildren> _result = new ArrayList<SearchSectionItemEntityAndChildren>(
                            _cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchSectionItemEntity _tmpSearchSectionItemEntity;
                        // The item is built only when at least one of its four columns is
                        // non-null; otherwise the pair carries a null item. The display below
                        // follows the same rule over its five columns.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDisplayHash)
                                && _cursor.isNull(_cursorIndexOfDestinationHash)
                                && _cursor.isNull(_cursorIndexOfOnClickAnalyticsEvent)) {
                            _tmpSearchSectionItemEntity = null;
                        } else {
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final String _tmpDisplayHash;
                            _tmpDisplayHash = _cursor.getString(_cursorIndexOfDisplayHash);
                            final String _tmpDestinationHash;
                            _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash);
                            final String _tmpOnClickAnalyticsEvent;
                            _tmpOnClickAnalyticsEvent = _cursor
                                    .getString(_cursorIndexOfOnClickAnalyticsEvent);
                            _tmpSearchSectionItemEntity = new SearchSectionItemEntity(_tmpId,
                                    _tmpDisplayHash, _tmpDestinationHash, _tmpOnClickAnalyticsEvent);
                        }
                        final SearchDisplayEntity _tmpSearchDisplayEntity;
                        if (_cursor.isNull(_cursorIndexOfHash) && _cursor.isNull(_cursorIndexOfTitle)
                                && _cursor.isNull(_cursorIndexOfImageUrl)
                                && _cursor.isNull(_cursorIndexOfTemplate)
                                && _cursor.isNull(_cursorIndexOfImagePlaceholderType)) {
                            _tmpSearchDisplayEntity = null;
                        } else {
                            final String _tmpHash;
                            _tmpHash = _cursor.getString(_cursorIndexOfHash);
                            final String _tmpTitle;
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            final String _tmpImageUrl;
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                            final SearchDisplayEntity.DisplayTemplate _tmpTemplate;
                            final String _tmpTemplateName;
                            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplate);
                            // The stored template text is converted through SectionItemTypeLookup
                            // into a DisplayTemplate, and the placeholder text below through
                            // SectionTypeLookup into an ImagePlaceholderType.
                            _tmpTemplate = SectionItemTypeLookup.INSTANCE.byType(_tmpTemplateName);
                            final SearchDisplayEntity.ImagePlaceholderType _tmpImagePlaceholderType;
                            final String _tmpPlaceholderName;
                            _tmpPlaceholderName = _cursor.getString(_cursorIndexOfImagePlaceholderType);
                            _tmpImagePlaceholderType = SectionTypeLookup.INSTANCE.byType(_tmpPlaceholderName);
                            _tmpSearchDisplayEntity = new SearchDisplayEntity(_tmpHash, _tmpTitle,
                                    _tmpImageUrl, _tmpTemplate, _tmpImagePlaceholderType);
                        }
                        // Each row yields one item-and-display pair, added in cursor order so the
                        // ascending sort is kept.
                        final SearchSectionItemEntityAndChildren _item = new SearchSectionItemEntityAndChildren(
                                _tmpSearchSectionItemEntity, _tmpSearchDisplayEntity);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and _statement.release() is called even when reading a row
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Suspending read of one section item by id, without its display. It resolves to null when no
     * row matches, including when id is null, since NULL never equals a stored id.
     */
    @Override
    public Object findItemByKey(final String id, final Continuation<? super SearchSectionItemEntity> continuation) {
        final String _sql = "\n            SELECT `search_section_item`.`search_section_item_id` AS `search_section_item_id`, `search_section_item`.`search_section_item_display_hash` AS `search_section_item_display_hash`, `search_section_item`.`search_section_item_destination_hash` AS `search_section_item_destination_hash`, `search_section_item`.`search_section_item_on_click_analytics_event` AS `search_section_item_on_click_analytics_event`\n            FROM search_section_item\n            WHERE search_section_item_id = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // Runs outside a transaction, like findItems; the pooled statement is released in the
        // Callable's finally block after the cursor closes.
        return CoroutinesRoom.execute(this.database, false, new Callable<SearchSectionItemEntity>() {
            @Override
            public SearchSectionItemEntity call() {
                final Cursor _cursor = DBUtil.query(SearchSuggestionItemDaoImpl.this.database, _statement, false,
                        null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_item_id");
                    final int _cursorIndexOfDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "search_section_item_display_hash");
                    final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "search_section_item_destination_hash");
                    final int _cursorIndexOfOnClickAnalyticsEvent = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "search_section_item_on_click_analytics_event");
                    final SearchSectionItemEntity _result;
                    // Only the first matching row is mapped; the rest are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpDisplayHash;
                        _tmpDisplayHash = _cursor.getString(_cursorIndexOfDisplayHash);
                        final String _tmpDestinationHash;
                        _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash);
                        final String _tmpOnClickAnalyticsEvent;
                        _tmpOnClickAnalyticsEvent = _cursor
                                .getString(_cursorIndexOfOnClickAnalyticsEvent);
                        _result = new SearchSectionItemEntity(_tmpId, _tmpDisplayHash,
                                _tmpDestinationHash, _tmpOnClickAnalyticsEvent);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
