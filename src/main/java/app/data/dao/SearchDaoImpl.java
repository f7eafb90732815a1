/*
 * Writes and reads search-suggestion data spread over eleven tables: search lists, sections,
 * section items, displays, the section-to-item join, destinations, destination URLs, exploration
 * definitions, top displays, criteria and click events. The constructor builds one INSERT OR
 * REPLACE adapter per table. Each adapter binds an entity's getters or fields to numbered
 * placeholders in the order of its column list. The protected insert hands all eleven lists to a
 * single transactional task on Room's executor. findByCriteriaHash runs the inherited query
 * assembly inside a database transaction.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import kotlinx.coroutines.flow.Flow;

import kotlin.Pair;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CriteriaEntity;
import app.data.entity.Destination2;
import app.data.entity.ExplorationDefinitionEntity;
import app.data.entity.OcularOnClickEventEntity;
import app.data.entity.SearchDisplayEntity;
import app.data.entity.SearchListEntity;
import app.data.entity.SearchSectionAndSectionItemJoinEntity;
import app.data.entity.SearchSectionEntity;
import app.data.entity.SearchSectionItemEntity;
import app.data.entity.ThreadDescriptor;
import app.data.entity.TopDisplayEntity;
import app.search.suggestion.item.DestinationEntityAndChildren;
import app.search.suggestion.item.SearchSectionItemEntityAndChildren;
import java.util.List;

public final class SearchDaoImpl extends SearchSuggestionsDao {
  /**
   * Owner of every adapter below and of the transaction opened in findByCriteriaHash.
   */
  public final RoomDatabase __db;

  /**
   * Writes search_list rows holding criteria hash, section id, order and sync date.
   */
  public final EntityInsertionAdapter<SearchListEntity> __insertionAdapterOfSearchListEntity;

  /**
   * Writes search_section rows holding id, title and analytics id, all nullable strings.
   */
  public final EntityInsertionAdapter<SearchSectionEntity> __insertionAdapterOfSearchSectionEntity;

  /**
   * Writes search_section_item rows holding an id and three hash columns.
   */
  public final EntityInsertionAdapter<SearchSectionItemEntity> __insertionAdapterOfSearchSectionItemEntity;

  /**
   * Writes search_display rows; two of the five columns are read from value objects rather than
   * plain strings.
   */
  public final EntityInsertionAdapter<SearchDisplayEntity> __insertionAdapterOfSearchDisplayEntity;

  /**
   * Writes rows of the section-to-item join table: three string keys plus order and sync date.
   */
  public final EntityInsertionAdapter<SearchSectionAndSectionItemJoinEntity> __insertionAdapterOfSearchSectionAndSectionItemJoinEntity;

  /**
   * Writes the 28-column destinations table from Destination2 fields.
   */
  public final EntityInsertionAdapter<Destination2> __insertionAdapterOfDestination;

  /**
   * Writes destination_urls rows, filled from ThreadDescriptor objects.
   */
  public final EntityInsertionAdapter<ThreadDescriptor> __insertionAdapterOfDestinationUrl;

  /**
   * Writes exploration_definition rows of four nullable strings.
   */
  public final EntityInsertionAdapter<ExplorationDefinitionEntity> __insertionAdapterOfExplorationDefinitionEntity;

  /**
   * Writes top_display rows of four nullable strings.
   */
  public final EntityInsertionAdapter<TopDisplayEntity> __insertionAdapterOfTopDisplayEntity;

  /**
   * Writes criteria rows: three strings and four nullable numeric ids.
   */
  public final EntityInsertionAdapter<CriteriaEntity> __insertionAdapterOfCriteriaEntity;

  /**
   * Writes ocular_on_click_event rows of three nullable strings.
   */
  public final EntityInsertionAdapter<OcularOnClickEventEntity> __insertionAdapterOfOcularOnClickEventEntity;

  public SearchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchListEntity = new EntityInsertionAdapter<SearchListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_list` (`search_list_criteria_hash`,`search_list_section_id`,`search_list_order`,`search_list_sync_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchListEntity value) {
        // Null strings become SQL NULL. The same branch repeats for every nullable string in these
        // adapters, while order and sync date here are bound as longs with no null branch.
        if (value.getCriteriaHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCriteriaHash());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        stmt.bindLong(3, value.getOrder());
        stmt.bindLong(4, value.getSyncDate());
      }
    };
    this.__insertionAdapterOfSearchSectionEntity = new EntityInsertionAdapter<SearchSectionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_section` (`search_section_id`,`search_section_title`,`search_section_analytics_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSectionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAnalyticsId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnalyticsId());
        }
      }
    };
    this.__insertionAdapterOfSearchSectionItemEntity = new EntityInsertionAdapter<SearchSectionItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_section_item` (`search_section_item_id`,`search_section_item_display_hash`,`search_section_item_destination_hash`,`search_section_item_on_click_analytics_event`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSectionItemEntity value) {
        // Four string columns, each NULL when its getter returns null; the click-event column
        // takes getOnClickAnalyticsEventHash().
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDisplayHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayHash());
        }
        if (value.getDestinationHash() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDestinationHash());
        }
        if (value.getOnClickAnalyticsEventHash() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOnClickAnalyticsEventHash());
        }
      }
    };
    this.__insertionAdapterOfSearchDisplayEntity = new EntityInsertionAdapter<SearchDisplayEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_display` (`search_display_hash`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchDisplayEntity value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        // Template and placeholder type are objects whose getValue() string is stored. getValue()
        // is called without a check, so the objects must be non-null, and only the strings they
        // return may be null.
        String __tmp = value.getTemplate().getValue();
        if (__tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __tmp);
        }
        String __tmp_1 = value.getImagePlaceholderType().getValue();
        if (__tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __tmp_1);
        }
      }
    };
    this.__insertionAdapterOfSearchSectionAndSectionItemJoinEntity = new EntityInsertionAdapter<SearchSectionAndSectionItemJoinEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash`,`search_section_and_section_items_join_section_id`,`search_section_and_section_items_join_section_item_id`,`search_section_and_section_items_join_order`,`search_section_and_section_items_join_sync_date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          SearchSectionAndSectionItemJoinEntity value) {
        if (value.getCriteriaHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCriteriaHash());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getSectionItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionItemId());
        }
        // Order and sync date go in as longs with no null branch.
        stmt.bindLong(4, value.getOrder());
        stmt.bindLong(5, value.getSyncDate());
      }
    };
    // Binds a Destination2 by direct field access rather than getters, filling 28 columns that
    // match 28 placeholders; reordering one list without the other shifts every later value into
    // the wrong column.
    this.__insertionAdapterOfDestination = new EntityInsertionAdapter<Destination2>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_mascotcard_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_mascotcard_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Destination2 value) {
        // The numeric ids have no null branch, so each is written as a number.
        stmt.bindLong(1, value.additionalInfoId);
        stmt.bindLong(2, value.commentId);
        stmt.bindLong(3, value.eventId);
        stmt.bindLong(4, value.groupId);
        if (value.mascotcardCampaignId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mascotcardCampaignId);
        }
        stmt.bindLong(6, value.merchantId);
        stmt.bindLong(7, value.threadId);
        stmt.bindLong(8, value.threadTypeId);
        stmt.bindLong(9, value.updateId);
        stmt.bindLong(10, value.userId);
        // The flag is stored as 1 for true and 0 for false, since SQLite has no boolean type.
        final int _tmp = value.appendDebugInfoToBody ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.body == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.body);
        }
        if (value.canonicalUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.canonicalUrl);
        }
        if (value.destinationType == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.destinationType);
        }
        if (value.explorationDefinitionHash == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.explorationDefinitionHash);
        }
        if (value.fieldName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.fieldName);
        }
        if (value.fieldType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.fieldType);
        }
        if (value.groupName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.groupName);
        }
        if (value.hash == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.hash);
        }
        // hashCode here is a nullable String field, separate from hash in column 19, read without
        // parentheses and so not Object.hashCode().
        if (value.hashCode == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.hashCode);
        }
        if (value.mascotcardCampaignUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.mascotcardCampaignUrl);
        }
        if (value.query == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.query);
        }
        if (value.recipient == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.recipient);
        }
        if (value.section == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.section);
        }
        if (value.subject == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.subject);
        }
        if (value.tab == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.tab);
        }
        if (value.url == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.url);
        }
        if (value.username == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.username);
        }
      }
    };
    // ThreadDescriptor fills destination_urls: name goes into the hash column, size into the sync
    // date and url into the url.
    this.__insertionAdapterOfDestinationUrl = new EntityInsertionAdapter<ThreadDescriptor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadDescriptor value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        // size is bound as a long with no null branch.
        stmt.bindLong(2, value.size);
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
      }
    };
    this.__insertionAdapterOfExplorationDefinitionEntity = new EntityInsertionAdapter<ExplorationDefinitionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ExplorationDefinitionEntity value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getTopDisplayHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopDisplayHash());
        }
        if (value.getCriteriaHash() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCriteriaHash());
        }
        if (value.getSection() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSection());
        }
      }
    };
    // top_display stores its template as a plain nullable string, unlike search_display, which
    // stores the value of a template object.
    this.__insertionAdapterOfTopDisplayEntity = new EntityInsertionAdapter<TopDisplayEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopDisplayEntity value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getTemplate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplate());
        }
      }
    };
    this.__insertionAdapterOfCriteriaEntity = new EntityInsertionAdapter<CriteriaEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CriteriaEntity value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuery());
        }
        if (value.getTab() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTab());
        }
        // The numeric ids are boxed, so an absent one becomes NULL rather than 0; a criteria with
        // a query and only group id 12 writes 12 in column 4 and NULL in columns 5 to 7.
        if (value.getGroupId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getGroupId());
        }
        if (value.getMerchantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMerchantId());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEventId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfOcularOnClickEventEntity = new EntityInsertionAdapter<OcularOnClickEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          OcularOnClickEventEntity value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventData());
        }
      }
    };
  }

  @Override
  public Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> findByCriteriaHash(
      SearchSectionDao searchSectionDao, SearchSuggestionItemDao searchSuggestionItemDao,
      SearchHistoryStore searchHistoryStore, String criteriaHash) {
    // Opens a transaction on the calling thread around the inherited call, which receives the
    // three collaborators and the criteria hash unchanged.
    __db.beginTransaction();
    try {
      final Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> _result = super.findByCriteriaHash(searchSectionDao, searchSuggestionItemDao, searchHistoryStore, criteriaHash);
      // Marked successful only once the inherited call has returned; if that call throws,
      // endTransaction rolls back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Sits in finally so the transaction opened above is closed on the calling thread whether
      // the call returns or throws.
      __db.endTransaction();
    }
  }

  /**
   * Room's body of the abstract insert: every list goes in through its adapter within one
   * transaction, run off the caller's coroutine.
   */
  @Override
  protected Object insert(List searchLists, List searchSections, List searchSectionItems,
      List searchDisplays, List joins, List destinations, List threadDescriptors,
      List explorationDefinitions, List topDisplays, List criteriaEntities,
      List ocularOnClickEvents, Continuation continuation) {
    // The eleven lists are passed to the task in parameter order, and true asks Room to wrap it in
    // a transaction, so a failure in any table's insert rolls back the rows written to the others.
    // The Object result follows the Kotlin suspend convention.
    return CoroutinesRoom.execute(__db, true, new MultiTableInsertTask(this, searchLists,
        searchSections, searchSectionItems, searchDisplays, joins, destinations, threadDescriptors,
        explorationDefinitions, topDisplays, criteriaEntities, ocularOnClickEvents), continuation);
  }
}
