package app.data.dao;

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

/**
 * Room-style DAO that stores search suggestion data, with one insert adapter for each table the
 * suggestion lists are built from.
 */
public final class SearchDaoImpl extends SearchSuggestionsDao {
  public final j.y.k_2 __db;

  public final j.y.f<SearchListEntity> __insertionAdapterOfSearchListEntity;

  public final j.y.f<SearchSectionEntity> __insertionAdapterOfSearchSectionEntity;

  public final j.y.f<SearchSectionItemEntity> __insertionAdapterOfSearchSectionItemEntity;

  public final j.y.f<SearchDisplayEntity> __insertionAdapterOfSearchDisplayEntity;

  public final j.y.f<SearchSectionAndSectionItemJoinEntity> __insertionAdapterOfSearchSectionAndSectionItemJoinEntity;

  public final j.y.f<Destination2> __insertionAdapterOfDestination;

  public final j.y.f<ThreadDescriptor> __insertionAdapterOfDestinationUrl;

  public final j.y.f<ExplorationDefinitionEntity> __insertionAdapterOfExplorationDefinitionEntity;

  public final j.y.f<TopDisplayEntity> __insertionAdapterOfTopDisplayEntity;

  public final j.y.f<CriteriaEntity> __insertionAdapterOfCriteriaEntity;

  public final j.y.f<OcularOnClickEventEntity> __insertionAdapterOfOcularOnClickEventEntity;

  public SearchDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    // Every insert uses INSERT OR REPLACE, so a row whose key matches an existing row replaces it
    // instead of failing. Writing the same payload twice therefore leaves one copy of it.
    this.__insertionAdapterOfSearchListEntity = new j.y.f<SearchListEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `search_list` (`search_list_criteria_hash`,`search_list_section_id`,`search_list_order`,`search_list_sync_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, SearchListEntity value) {
        if (value.criteriaHash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.criteriaHash);
        }
        if (value.sectionId == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.sectionId);
        }
        // Order and sync date are primitives and are always bound as numbers, so these two columns
        // never receive NULL from this adapter.
        stmt.f.bindLong(3, value.order);
        stmt.f.bindLong(4, value.syncDate);
      }
    };
    this.__insertionAdapterOfSearchSectionEntity = new j.y.f<SearchSectionEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `search_section` (`search_section_id`,`search_section_title`,`search_section_analytics_id`) VALUES (?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, SearchSectionEntity value) {
        if (value.id == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.title);
        }
        if (value.analyticsId == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.analyticsId);
        }
      }
    };
    this.__insertionAdapterOfSearchSectionItemEntity = new j.y.f<SearchSectionItemEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `search_section_item` (`search_section_item_id`,`search_section_item_display_hash`,`search_section_item_destination_hash`,`search_section_item_on_click_analytics_event`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, SearchSectionItemEntity value) {
        if (value.id == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.id);
        }
        if (value.displayHash == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.displayHash);
        }
        if (value.destinationHash == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.destinationHash);
        }
        if (value.onClickAnalyticsEventHash == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.onClickAnalyticsEventHash);
        }
      }
    };
    this.__insertionAdapterOfSearchDisplayEntity = new j.y.f<SearchDisplayEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `search_display` (`search_display_hash`,`search_display_title`,`search_display_image_url`,`search_display_template`,`search_display_image_placeholder_type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, SearchDisplayEntity value) {
        if (value.hash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.hash);
        }
        if (value.title == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.title);
        }
        if (value.imageUrl == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.imageUrl);
        }
        // Only the inner value is null-checked. A null template or placeholder type object throws
        // here instead of binding NULL.
        String __tmp = value.template.value;
        if (__tmp == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, __tmp);
        }
        String __tmp_1 = value.imagePlaceholderType.value;
        if (__tmp_1 == null) {
          stmt.f.bindNull(5);
        } else {
          stmt.f.bindString(5, __tmp_1);
        }
      }
    };
    // Each join row ties a section item to a section under one criteria hash, with its own order
    // and sync date.
    this.__insertionAdapterOfSearchSectionAndSectionItemJoinEntity = new j.y.f<SearchSectionAndSectionItemJoinEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash`,`search_section_and_section_items_join_section_id`,`search_section_and_section_items_join_section_item_id`,`search_section_and_section_items_join_order`,`search_section_and_section_items_join_sync_date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt,
          SearchSectionAndSectionItemJoinEntity value) {
        if (value.criteriaHash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.criteriaHash);
        }
        if (value.sectionId == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.sectionId);
        }
        if (value.sectionItemId == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.sectionItemId);
        }
        stmt.f.bindLong(4, value.order);
        stmt.f.bindLong(5, value.syncDate);
      }
    };
    this.__insertionAdapterOfDestination = new j.y.f<Destination2>(__db) {
      @Override
      public String b() {
        // The 28 column names and the 28 placeholders must stay in step with the bind calls below.
        // Adding a column means updating the SQL, the placeholder count and the bindings together.
        return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_mascotcard_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_mascotcard_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, Destination2 value) {
        // The numeric ids are primitives and are bound as numbers even when unset. An absent id is
        // stored as whatever default the entity holds, not as NULL.
        stmt.f.bindLong(1, value.additionalInfoId);
        stmt.f.bindLong(2, value.commentId);
        stmt.f.bindLong(3, value.eventId);
        stmt.f.bindLong(4, value.groupId);
        if (value.mascotcardCampaignId == null) {
          stmt.f.bindNull(5);
        } else {
          stmt.f.bindString(5, value.mascotcardCampaignId);
        }
        stmt.f.bindLong(6, value.merchantId);
        stmt.f.bindLong(7, value.threadId);
        stmt.f.bindLong(8, value.threadTypeId);
        stmt.f.bindLong(9, value.updateId);
        stmt.f.bindLong(10, value.userId);
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp = value.appendDebugInfoToBody ? 1 : 0;
        stmt.f.bindLong(11, _tmp);
        if (value.body == null) {
          stmt.f.bindNull(12);
        } else {
          stmt.f.bindString(12, value.body);
        }
        if (value.canonicalUrl == null) {
          stmt.f.bindNull(13);
        } else {
          stmt.f.bindString(13, value.canonicalUrl);
        }
        if (value.destinationType == null) {
          stmt.f.bindNull(14);
        } else {
          stmt.f.bindString(14, value.destinationType);
        }
        if (value.explorationDefinitionHash == null) {
          stmt.f.bindNull(15);
        } else {
          stmt.f.bindString(15, value.explorationDefinitionHash);
        }
        if (value.fieldName == null) {
          stmt.f.bindNull(16);
        } else {
          stmt.f.bindString(16, value.fieldName);
        }
        if (value.fieldType == null) {
          stmt.f.bindNull(17);
        } else {
          stmt.f.bindString(17, value.fieldType);
        }
        if (value.groupName == null) {
          stmt.f.bindNull(18);
        } else {
          stmt.f.bindString(18, value.groupName);
        }
        if (value.hash == null) {
          stmt.f.bindNull(19);
        } else {
          stmt.f.bindString(19, value.hash);
        }
        if (value.hashCode == null) {
          stmt.f.bindNull(20);
        } else {
          stmt.f.bindString(20, value.hashCode);
        }
        if (value.mascotcardCampaignUrl == null) {
          stmt.f.bindNull(21);
        } else {
          stmt.f.bindString(21, value.mascotcardCampaignUrl);
        }
        if (value.query == null) {
          stmt.f.bindNull(22);
        } else {
          stmt.f.bindString(22, value.query);
        }
        if (value.recipient == null) {
          stmt.f.bindNull(23);
        } else {
          stmt.f.bindString(23, value.recipient);
        }
        if (value.section == null) {
          stmt.f.bindNull(24);
        } else {
          stmt.f.bindString(24, value.section);
        }
        if (value.subject == null) {
          stmt.f.bindNull(25);
        } else {
          stmt.f.bindString(25, value.subject);
        }
        if (value.tab == null) {
          stmt.f.bindNull(26);
        } else {
          stmt.f.bindString(26, value.tab);
        }
        if (value.url == null) {
          stmt.f.bindNull(27);
        } else {
          stmt.f.bindString(27, value.url);
        }
        if (value.username == null) {
          stmt.f.bindNull(28);
        } else {
          stmt.f.bindString(28, value.username);
        }
      }
    };
    this.__insertionAdapterOfDestinationUrl = new j.y.f<ThreadDescriptor>(__db) {
      @Override
      public String b() {
        // ThreadDescriptor fields map by position: name goes to the hash column, size to the sync
        // date and url to the url.
        return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, ThreadDescriptor value) {
        if (value.name == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.name);
        }
        stmt.f.bindLong(2, value.size);
        if (value.url == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.url);
        }
      }
    };
    this.__insertionAdapterOfExplorationDefinitionEntity = new j.y.f<ExplorationDefinitionEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt,
          ExplorationDefinitionEntity value) {
        if (value.hash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.hash);
        }
        if (value.topDisplayHash == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.topDisplayHash);
        }
        if (value.criteriaHash == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.criteriaHash);
        }
        if (value.section == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.section);
        }
      }
    };
    this.__insertionAdapterOfTopDisplayEntity = new j.y.f<TopDisplayEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, TopDisplayEntity value) {
        if (value.hash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.hash);
        }
        if (value.title == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.title);
        }
        if (value.imageUrl == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.imageUrl);
        }
        if (value.template == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindString(4, value.template);
        }
      }
    };
    this.__insertionAdapterOfCriteriaEntity = new j.y.f<CriteriaEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt, CriteriaEntity value) {
        if (value.hash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.hash);
        }
        if (value.query == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.query);
        }
        if (value.tab == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.tab);
        }
        // These ids are boxed, so null is bound as SQL NULL. A present id is unboxed for bindLong.
        if (value.groupId == null) {
          stmt.f.bindNull(4);
        } else {
          stmt.f.bindLong(4, value.groupId);
        }
        if (value.merchantId == null) {
          stmt.f.bindNull(5);
        } else {
          stmt.f.bindLong(5, value.merchantId);
        }
        if (value.eventId == null) {
          stmt.f.bindNull(6);
        } else {
          stmt.f.bindLong(6, value.eventId);
        }
        if (value.userId == null) {
          stmt.f.bindNull(7);
        } else {
          stmt.f.bindLong(7, value.userId);
        }
      }
    };
    this.__insertionAdapterOfOcularOnClickEventEntity = new j.y.f<OcularOnClickEventEntity>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f stmt,
          OcularOnClickEventEntity value) {
        if (value.hash == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.hash);
        }
        if (value.eventName == null) {
          stmt.f.bindNull(2);
        } else {
          stmt.f.bindString(2, value.eventName);
        }
        if (value.eventData == null) {
          stmt.f.bindNull(3);
        } else {
          stmt.f.bindString(3, value.eventData);
        }
      }
    };
  }

  /**
   * Runs the inherited lookup inside one transaction so that its reads see a consistent snapshot.
   * The transaction is marked successful only if the call returns without throwing. The finally
   * block always ends the transaction, so a thrown exception rolls it back.
   */
  @Override
  public h.a.y1.b<List<n.f<SearchSectionEntity, List<n.f<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> findByCriteriaHash(
      SearchSectionDao searchSectionDao, SearchSuggestionItemDao searchSuggestionItemDao,
      SearchHistoryStore searchHistoryStore, String criteriaHash) {
    __db.c();
    try {
      final h.a.y1.b<List<n.f<SearchSectionEntity, List<n.f<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> _result = super.findByCriteriaHash(searchSectionDao, searchSuggestionItemDao, searchHistoryStore, criteriaHash);
      __db.i();
      return _result;
    } finally {
      __db.f();
    }
  }
}
