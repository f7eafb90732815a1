/*
 * Backs search history with Room: four insertion adapters write history items, click events,
 * display rows and destinations, and five shared statements update, delete or trim history items.
 * Reads come back as Flows of history items joined to their display row, and Room re-runs them
 * whenever search_history_item or search_display changes. Each suspending write is a Callable that
 * CoroutinesRoom.execute runs inside a transaction; these helpers reach the adapters and
 * statements through public fields, as SearchHistoryDeleteCallable does. loadHistory runs the base
 * class's load inside withTransaction.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.Destination2;
import app.data.entity.OcularOnClickEventEntity;
import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchHistoryItemEntity;
import app.analytics2.SortOrder;
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public final class SearchHistoryDaoImpl extends SearchHistoryDao {

  /**
   * SearchHistoryDeleteCallable opens its own transaction on this same database.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SearchHistoryItemEntity> searchHistoryItemInsertAdapter;

  public final EntityInsertionAdapter<OcularOnClickEventEntity> ocularOnClickEventInsertAdapter;

  public final EntityInsertionAdapter<SearchDisplayEntity> searchDisplayInsertAdapter;

  public final EntityInsertionAdapter<Destination2> destinationInsertAdapter;

  public final SharedSQLiteStatement updateSearchHistoryDateStatement;

  public final SharedSQLiteStatement deleteSearchHistoryItemStatement;

  public final SharedSQLiteStatement deleteAllSearchHistoryStatement;

  public final SharedSQLiteStatement trimOldestSearchHistoryStatement;

  public final SharedSQLiteStatement trimNewestSearchHistoryStatement;

  public SearchHistoryDaoImpl(final RoomDatabase database) {
    this.database = database;
    // The id, date and three hash strings are bound in column order; display_hash is the key the
    // load queries join on search_display_hash.
    this.searchHistoryItemInsertAdapter = new EntityInsertionAdapter<SearchHistoryItemEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SearchHistoryItemEntity item) {
        if (item.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, item.getId());
        }
        // The date is a primitive long, so it is always bound as a number; every load and trim
        // query orders by it.
        statement.bindLong(2, item.getDateInMillis());
        if (item.getDisplayHash() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, item.getDisplayHash());
        }
        if (item.getDestinationHash() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, item.getDestinationHash());
        }
        if (item.getOnClickAnalyticsEventHash() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, item.getOnClickAnalyticsEventHash());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history_item` (`search_history_item_id`,`search_history_item_date_in_millis`,`search_history_item_display_hash`,`search_history_item_destination_hash`,`search_history_item_on_click_analytics_event`) VALUES (?,?,?,?,?)";
      }
    };
    // INSERT OR REPLACE: an event row that clashes on a unique key replaces the stored one instead
    // of raising an error.
    this.ocularOnClickEventInsertAdapter = new EntityInsertionAdapter<OcularOnClickEventEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OcularOnClickEventEntity event) {
        if (event.getHash() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, event.getHash());
        }
        if (event.getEventName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, event.getEventName());
        }
        if (event.getEventData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, event.getEventData());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)";
      }
    };
    this.searchDisplayInsertAdapter = new EntityInsertionAdapter<SearchDisplayEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SearchDisplayEntity searchDisplay) {
        if (searchDisplay.getHash() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, searchDisplay.getHash());
        }
        if (searchDisplay.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, searchDisplay.getTitle());
        }
        if (searchDisplay.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, searchDisplay.getImageUrl());
        }
        // Template and placeholder type are stored as the strings their getValue() returns, and
        // the null check applies to that string.
        if (searchDisplay.getTemplate().getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, searchDisplay.getTemplate().getValue());
        }
        if (searchDisplay.getImagePlaceholderType().getValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, searchDisplay.getImagePlaceholderType().getValue());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_display` (`search_display_hash`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`) VALUES (?,?,?,?,?)";
      }
    };

    // Twenty-eight columns are bound by position: ids at 1 to 10 with the nullable
    // mascotcardCampaignId at 5, the boolean at 11, then seventeen nullable strings at 12 to 28,
    // matching createQuery's column list one for one.
    this.destinationInsertAdapter = new EntityInsertionAdapter<Destination2>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Destination2 destination) {
        statement.bindLong(1, destination.additionalInfoId);
        statement.bindLong(2, destination.commentId);
        statement.bindLong(3, destination.eventId);
        statement.bindLong(4, destination.groupId);
        if (destination.mascotcardCampaignId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, destination.mascotcardCampaignId);
        }
        statement.bindLong(6, destination.merchantId);
        statement.bindLong(7, destination.threadId);
        statement.bindLong(8, destination.threadTypeId);
        statement.bindLong(9, destination.updateId);
        statement.bindLong(10, destination.userId);
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = destination.appendDebugInfoToBody ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (destination.body == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, destination.body);
        }
        if (destination.canonicalUrl == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, destination.canonicalUrl);
        }
        if (destination.destinationType == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, destination.destinationType);
        }
        if (destination.explorationDefinitionHash == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, destination.explorationDefinitionHash);
        }
        if (destination.fieldName == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, destination.fieldName);
        }
        if (destination.fieldType == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, destination.fieldType);
        }
        if (destination.groupName == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, destination.groupName);
        }
        if (destination.hash == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, destination.hash);
        }
        if (destination.hashCode == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, destination.hashCode);
        }
        if (destination.mascotcardCampaignUrl == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, destination.mascotcardCampaignUrl);
        }
        if (destination.query == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, destination.query);
        }
        if (destination.recipient == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, destination.recipient);
        }
        if (destination.section == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, destination.section);
        }
        if (destination.subject == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, destination.subject);
        }
        if (destination.tab == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, destination.tab);
        }
        if (destination.url == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, destination.url);
        }
        if (destination.username == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, destination.username);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_mascotcard_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_mascotcard_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };

    // Each SharedSQLiteStatement is compiled once, then acquired and released per use; an acquire
    // made while the statement is in use gets a fresh one instead of waiting.
    this.updateSearchHistoryDateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The placeholders take the date first and the id second; an id that matches no row
        // updates zero rows.
        return "\n            UPDATE search_history_item\n            SET search_history_item_date_in_millis = ?\n            WHERE search_history_item_id = ?\n        ";
      }
    };
    this.deleteSearchHistoryItemStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "\n            DELETE FROM search_history_item\n            WHERE search_history_item_id = ?\n        ";
      }
    };

    this.deleteAllSearchHistoryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With no WHERE clause this clears every history item but leaves display, destination and
        // click-event rows in their tables.
        return "\n            DELETE FROM search_history_item\n        ";
      }
    };
    this.trimOldestSearchHistoryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Keeps the ? rows with the smallest dates and deletes the rest. Example: five items with
        // 3 bound delete the two most recent; binding 0 empties the table, since NOT IN an empty
        // list is true for every row.
        return "\n            DELETE FROM search_history_item\n            WHERE search_history_item_id NOT IN (\n                SELECT search_history_item_id\n                FROM search_history_item\n                ORDER BY search_history_item_date_in_millis ASC\n                LIMIT ?\n            )\n        ";
      }
    };
    this.trimNewestSearchHistoryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Same shape but ordered DESC, so the ? most recent items survive: five items with 3 bound
        // delete the two oldest. SearchHistoryDeleteCallable binds its count here.
        return "\n            DELETE FROM search_history_item\n            WHERE search_history_item_id NOT IN (\n                SELECT search_history_item_id\n                FROM search_history_item\n                ORDER BY search_history_item_date_in_millis DESC\n                LIMIT ?\n            )\n        ";
      }
    };
  }

  @Override
  public Flow<List<SearchHistoryItemEntityAndChildren>> loadHistoryMostRecentFirst() {
    // The INNER JOIN drops history items whose display_hash has no search_display row; the 0 is
    // the number of bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history_item INNER JOIN search_display ON search_history_item_display_hash = search_display_hash ORDER BY search_history_item_date_in_millis DESC", 0);
    // Passing false runs the query without wrapping it in a transaction; the table names tell Room
    // which invalidations re-run the query and emit a fresh list.
    return CoroutinesRoom.createFlow(database, false, new String[]{"search_history_item", "search_display"}, new SearchHistoryLoader(this, _statement));
  }

  @Override
  public Flow<List<SearchHistoryItemEntityAndChildren>> loadHistoryMostRecentLast() {
    // Same join with oldest first; only the ORDER BY direction differs from
    // loadHistoryMostRecentFirst.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history_item INNER JOIN search_display ON search_history_item_display_hash = search_display_hash ORDER BY search_history_item_date_in_millis ASC", 0);
    return CoroutinesRoom.createFlow(database, false, new String[]{"search_history_item", "search_display"}, new SearchHistoryLoader(this, _statement));
  }

  @Override
  public Flow<List<SearchHistoryItemEntityAndChildren>> loadHistoryMostRecentFirst(int limit) {
    // One bind argument, the LIMIT; SQLite treats a negative limit as no limit, so every joined
    // row is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history_item INNER JOIN search_display ON search_history_item_display_hash = search_display_hash ORDER BY search_history_item_date_in_millis DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    return CoroutinesRoom.createFlow(database, false, new String[]{"search_history_item", "search_display"}, new SearchHistoryLoader2(this, _statement));
  }

  @Override
  public Flow<List<SearchHistoryItemEntityAndChildren>> loadHistoryMostRecentLast(int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history_item INNER JOIN search_display ON search_history_item_display_hash = search_display_hash ORDER BY search_history_item_date_in_millis ASC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    return CoroutinesRoom.createFlow(database, false, new String[]{"search_history_item", "search_display"}, new SearchHistoryLoader2(this, _statement));
  }

  @Override
  public Object deleteAllHistory(Continuation<? super Unit> continuation) {
    // Passing true runs the callable inside a transaction; CoroutinesRoom.execute suspends the
    // caller until the callable finishes and resumes it with the result through continuation.
    return CoroutinesRoom.execute(database, true, new ExecuteStatementCallable(this), continuation);
  }

  @Override
  public Object updateByIdAndHash(long dateInMillis, String id, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new UpdateByIdAndHashCallable(this, dateInMillis, id), continuation);
  }

  @Override
  public Object deleteByHash(String id, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new DeleteByHashCallable(this, id), continuation);
  }

  @Override
  public Object update(int limit, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new RowUpdateCallable(this, limit), continuation);
  }

  @Override
  public Object deleteFifo(int limit, Continuation<? super Integer> continuation) {
    // SearchHistoryDeleteCallable binds limit into trimNewestSearchHistoryStatement, so the limit
    // most recent items stay and the Integer result is the count deleted.
    return CoroutinesRoom.execute(database, true, new SearchHistoryDeleteCallable(this, limit), continuation);
  }

  @Override
  public Object insertItem(SearchHistoryItemEntity searchHistoryItem, Continuation<? super Unit> continuation) {
    // Writes only the history item; its display_hash must match a search_display row for the item
    // to appear in the load Flows.
    return CoroutinesRoom.execute(database, true, new SingleEntityInsertTask(this, searchHistoryItem), continuation);
  }

  @Override
  public Object insertSearchHistoryData(OcularOnClickEventEntity ocularOnClickEventEntity,
      SearchHistoryItemEntity searchHistoryItem, Continuation<? super Unit> continuation) {
    // The click event and history item are written under one transaction, with no display or
    // destination row.
    return CoroutinesRoom.execute(database, true, new PairInsertTask(this, ocularOnClickEventEntity, searchHistoryItem), continuation);
  }

  @Override
  public Object insertHistoryByQuery(SearchDisplayEntity searchDisplay, Destination2 destination,
      OcularOnClickEventEntity ocularOnClickEventEntity, SearchHistoryItemEntity searchHistoryItem,
      Continuation<? super Unit> continuation) {
    // The callable's constructor takes searchHistoryItem before ocularOnClickEventEntity, the
    // reverse of this method's parameters; a throw while writing any of the four rolls back the
    // others under execute's transaction.
    return CoroutinesRoom.execute(database, true, new MultiEntityInsertTask(this, searchDisplay, destination, searchHistoryItem, ocularOnClickEventEntity), continuation);
  }

  /**
   * Runs the inherited history load inside one Room transaction.
   */
  @Override
  public Object loadHistory(SearchHistoryStore store, SortOrder sortOrder, Integer limit,
      Continuation continuation) {
    // withTransaction commits when the block returns and rolls back if the block throws, so all
    // reads made by the load share one transaction.
    return RoomDatabaseKt.withTransaction(database, new LoadContinuation(this, store, sortOrder, limit), continuation);
  }

  // Lets the transaction lambda run the superclass implementation.
  public static Object loadHistory(SearchHistoryDaoImpl dao, SearchHistoryStore store,
      SortOrder sortOrder, Integer limit, Continuation continuation) {
    return dao.super$loadHistory(store, sortOrder, limit, continuation);
  }

  /**
   * A super call is legal only inside this class, so the base implementation is reached through
   * this private method and the static overload; calling the overriding loadHistory instead would
   * enter withTransaction again and recurse.
   */
  private Object super$loadHistory(SearchHistoryStore store, SortOrder sortOrder, Integer limit,
      Continuation continuation) {
    return super.loadHistory(store, sortOrder, limit, continuation);
  }
}
