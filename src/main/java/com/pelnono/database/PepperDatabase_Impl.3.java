package com.pelnono.database;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.dao.ActionDao;
import app.data.dao.ActionDaoImpl;
import app.data.dao.ActivityDao;
import app.data.dao.ActivityDaoImpl;
import app.data.dao.AdditionalInfoDao;
import app.data.dao.AdditionalInfoDaoImpl;
import app.data.dao.BadgeDao;
import app.data.dao.BadgeDaoImpl;
import app.data.dao.BannerDao;
import app.data.dao.BannerDaoImpl;
import app.data.dao.CommentDao;
import app.data.dao.CommentDaoImpl;
import app.data.dao.CommentGapDao;
import app.data.dao.CommentGapDaoImpl;
import app.data.dao.CommentListDao;
import app.data.dao.CommentListDaoImpl;
import app.data.dao.CommentMetadataDao;
import app.data.dao.CommentMetadataDaoImpl;
import app.data.dao.ConversationDao;
import app.data.dao.ConversationDaoImpl;
import app.data.dao.ConversationListsDao;
import app.data.dao.ConversationListsDaoImpl;
import app.data.dao.CountriesDao;
import app.data.dao.CountriesDaoImpl;
import app.data.dao.CountryListDao;
import app.data.dao.CountryListDaoImpl;
import app.data.dao.CriteriaDao;
import app.data.dao.CriteriaDaoImpl;
import app.data.dao.LorlazaMessageDao;
import app.data.dao.LorlazaMessagesDaoImpl;
import app.data.dao.DeletionDao;
import app.data.dao.SearchCounterDao;
import app.data.dao.SearchDaoImpl;
import app.data.dao.SearchSectionDao;
import app.data.dao.SearchSuggestionItemDao;
import app.data.dao.SearchSuggestionItemDaoImpl;
import app.data.dao.SearchSuggestionsDao;
import app.data.dao.SmileyDao;
import app.data.dao.SmileyDaoImpl;
import app.data.dao.SubscribedKeywordsDao;
import app.data.dao.SubscribedKeywordsDaoImpl;
import app.data.dao.TemplateNotificationDao;
import app.data.dao.TemplateNotificationDaoImpl;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.ThreadEventDao;
import app.data.dao.ThreadEventDaoImpl;
import app.data.dao.ThreadGapDao;
import app.data.dao.ThreadGapDaoImpl;
import app.data.dao.ThreadGroupDao;
import app.data.dao.ThreadGroupDaoImpl;
import app.data.dao.ThreadListDao;
import app.data.dao.ThreadListDaoImpl;
import app.data.dao.ThreadLocationsDao;
import app.data.dao.ThreadLocationsDaoImpl;
import app.data.dao.ThreadMetadataDao;
import app.data.dao.ThreadMetadataDaoImpl;
import app.data.dao.ThreadSuggestionDao;
import app.data.dao.ThreadSuggestionDaoImpl;
import app.data.dao.TopDisplayDao;
import app.data.dao.TopDisplayDaoImpl;
import app.data.dao.UpdatesDao;
import app.data.dao.UpdatesDaoImpl;
import app.data.dao.UserBadgeDao;
import app.data.dao.UserBadgeDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserListDao;
import app.data.dao.UserListDaoImpl;
import app.data.dao.UserStatisticsDao;
import app.data.dao.UserStatisticsDaoImpl;
import app.data.dao.UserTopBadgeDao;
import app.data.dao.UserTopBadgeDaoImpl;
import app.data.dao.UserTypeBannerDao;
import app.data.dao.UserTypeBannerDaoImpl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database implementation that hands out one DAO instance per type and owns the table list
 * used by clearAllTables and the invalidation tracker. Every table name appears in both of those
 * places, so a table added to the schema must be added to both lists or it will neither be cleared
 * nor observed.
 */
public final class PepperDatabase_Impl extends PepperDatabase {
  /**
   * Each cached DAO field is volatile so the unsynchronized null check in its accessor sees a
   * fully constructed instance published by another thread. Without volatile, the fast path could
   * return a reference before the constructor's writes are visible.
   */
  public volatile LorlazaMessageDao cachedLorlazaMessageDao;
  public volatile DeletionDao cachedDeletionDao;
  public volatile SearchCounterDao cachedSearchCounterDao;
  public volatile SearchSectionDao cachedSearchSectionDao;
  public volatile SearchSuggestionItemDao cachedSearchSuggestionItemDao;
  public volatile SearchSuggestionsDao cachedSearchSuggestionsDao;
  public volatile SmileyDao cachedSmileyDao;
  public volatile SubscribedKeywordsDao cachedSubscribedKeywordsDao;
  public volatile ThreadDao cachedThreadDao;
  public volatile ThreadEventDao cachedThreadEventDao;
  public volatile ThreadGapDao cachedThreadGapDao;
  public volatile ThreadGroupDao cachedThreadGroupDao;
  public volatile ThreadListDao cachedThreadListDao;
  public volatile ActionDao cachedActionDao;
  public volatile ThreadLocationsDao cachedThreadLocationsDao;
  public volatile ActivityDao cachedActivityDao;
  public volatile ThreadMetadataDao cachedThreadMetadataDao;
  public volatile AdditionalInfoDao cachedAdditionalInfoDao;
  public volatile ThreadSuggestionDao cachedThreadSuggestionDao;
  public volatile TemplateNotificationDao cachedTemplateNotificationDao;
  public volatile TopDisplayDao cachedTopDisplayDao;
  public volatile BadgeDao cachedBadgeDao;
  public volatile UpdatesDao cachedUpdatesDao;
  public volatile BannerDao cachedBannerDao;
  public volatile UserBadgeDao cachedUserBadgeDao;
  public volatile CommentDao cachedCommentDao;
  public volatile UserDao cachedUserDao;
  public volatile CommentGapDao cachedCommentGapDao;
  public volatile UserListDao cachedUserListDao;
  public volatile CommentListDao cachedCommentListDao;
  public volatile UserStatisticsDao cachedUserStatisticsDao;
  public volatile CommentMetadataDao cachedCommentMetadataDao;
  public volatile UserTopBadgeDao cachedUserTopBadgeDao;
  public volatile ConversationDao cachedConversationDao;
  public volatile UserTypeBannerDao cachedUserTypeBannerDao;
  public volatile ConversationListsDao cachedConversationListsDao;
  public volatile CountriesDao cachedCountriesDao;
  public volatile CountryListDao cachedCountryListDao;
  public volatile CriteriaDao cachedCriteriaDao;

  /**
   * Lazily creates the DAO with double-checked locking. The first check avoids taking the monitor
   * once the instance exists, and the second check inside the lock ensures two threads that both
   * saw null still build only one instance.
   */
  @Override
  public SearchSuggestionItemDao searchSuggestionItemDao() {
    if (cachedSearchSuggestionItemDao != null) {
      return cachedSearchSuggestionItemDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock because another thread may have assigned the field between the
        // outer check and acquiring the monitor.
        if(cachedSearchSuggestionItemDao == null) {
          cachedSearchSuggestionItemDao = new SearchSuggestionItemDaoImpl(this);
        }
        return cachedSearchSuggestionItemDao;
      }
    }
  }

  /**
   * Returns a SearchDaoImpl, so this accessor is the one place that implementation is tied to the
   * SearchSuggestionsDao type. Otherwise it uses the same once-only lazy creation as the other
   * accessors.
   */
  @Override
  public SearchSuggestionsDao searchSuggestionsDao() {
    if (cachedSearchSuggestionsDao != null) {
      return cachedSearchSuggestionsDao;
    } else {
      synchronized(this) {
        if(cachedSearchSuggestionsDao == null) {
          cachedSearchSuggestionsDao = new SearchDaoImpl(this);
        }
        return cachedSearchSuggestionsDao;
      }
    }
  }

  @Override
  public SmileyDao smileyDao() {
    if (cachedSmileyDao != null) {
      return cachedSmileyDao;
    } else {
      synchronized(this) {
        if(cachedSmileyDao == null) {
          cachedSmileyDao = new SmileyDaoImpl(this);
        }
        return cachedSmileyDao;
      }
    }
  }

  /**
   * Deletes every row from every table in one transaction, then compacts the file. It must not run
   * on the main thread, because the base class asserts that up front and the work blocks on disk
   * I/O.
   */
  @Override
  public void clearAllTables() {
    // Checked before opening the writable database, so a main-thread caller fails without touching
    // the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction so a failure part way through leaves every table as it was
    // rather than half cleared.
    try {
      // The transaction is opened through the database object rather than directly on the SQLite
      // handle so Room's own transaction bookkeeping and invalidation tracking stay in step.
      super.beginTransaction();
      // The order of these deletes runs through the tables alphabetically rather than by
      // dependency. A reorder is harmless only while no foreign key constraint would reject
      // deleting a parent before its children.
      _db.execSQL("DELETE FROM `actions`");
      _db.execSQL("DELETE FROM `activities`");
      _db.execSQL("DELETE FROM `additional_info`");
      _db.execSQL("DELETE FROM `android_template_notification_columns`");
      _db.execSQL("DELETE FROM `badges`");
      _db.execSQL("DELETE FROM `banners`");
      _db.execSQL("DELETE FROM `comments`");
      _db.execSQL("DELETE FROM `comment_gaps`");
      _db.execSQL("DELETE FROM `comment_lists`");
      _db.execSQL("DELETE FROM `comment_metadata`");
      _db.execSQL("DELETE FROM `conversation_lists`");
      _db.execSQL("DELETE FROM `conversations`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `country_lists`");
      _db.execSQL("DELETE FROM `criteria`");
      _db.execSQL("DELETE FROM `lorlaza_messages`");
      _db.execSQL("DELETE FROM `destinations`");
      _db.execSQL("DELETE FROM `destination_urls`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `event_statistics`");
      _db.execSQL("DELETE FROM `exploration_definition`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `group_lists`");
      _db.execSQL("DELETE FROM `keywords`");
      _db.execSQL("DELETE FROM `keyword_lists`");
      _db.execSQL("DELETE FROM `list_banners`");
      _db.execSQL("DELETE FROM `list_banners_metadata`");
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `merchants`");
      _db.execSQL("DELETE FROM `merchant_lists`");
      _db.execSQL("DELETE FROM `merchant_statistics`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `notification_payload`");
      _db.execSQL("DELETE FROM `ocular_on_click_event`");
      _db.execSQL("DELETE FROM `pinned_threads`");
      _db.execSQL("DELETE FROM `pinned_threads_metadata`");
      _db.execSQL("DELETE FROM `rich_content`");
      _db.execSQL("DELETE FROM `search_history_item`");
      _db.execSQL("DELETE FROM `search_display`");
      _db.execSQL("DELETE FROM `search_list`");
      // The join table is cleared before search_section and search_section_item, the two tables it
      // links, so join rows never point at missing sections even partway through the transaction.
      _db.execSQL("DELETE FROM `search_section_and_section_items_join`");
      _db.execSQL("DELETE FROM `search_section`");
      _db.execSQL("DELETE FROM `search_section_item`");
      _db.execSQL("DELETE FROM `smileys`");
      _db.execSQL("DELETE FROM `subscribed_keywords`");
      _db.execSQL("DELETE FROM `threads`");
      _db.execSQL("DELETE FROM `thread_events`");
      _db.execSQL("DELETE FROM `thread_gaps`");
      _db.execSQL("DELETE FROM `thread_lists`");
      _db.execSQL("DELETE FROM `thread_groups`");
      _db.execSQL("DELETE FROM `thread_locations`");
      _db.execSQL("DELETE FROM `thread_metadata`");
      _db.execSQL("DELETE FROM `thread_suggestions`");
      _db.execSQL("DELETE FROM `top_display`");
      _db.execSQL("DELETE FROM `updates`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `users_badges`");
      _db.execSQL("DELETE FROM `user_lists`");
      _db.execSQL("DELETE FROM `user_statistics`");
      _db.execSQL("DELETE FROM `users_top_badges`");
      _db.execSQL("DELETE FROM `user_type_banners`");
      // Only marks success. The commit itself happens in endTransaction, so an exception from any
      // delete above rolls all of them back.
      super.setTransactionSuccessful();
    }
    finally {
      // endTransaction runs in finally so the transaction is always closed, whether it commits or
      // rolls back. The checkpoint and VACUUM below therefore also run after a failed clear.
      super.endTransaction();
      // Checkpoint the write-ahead log and reclaim space once no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if the caller had an outer
      // transaction still open around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SubscribedKeywordsDao subscribedKeywordsDao() {
    if (cachedSubscribedKeywordsDao != null) {
      return cachedSubscribedKeywordsDao;
    } else {
      synchronized(this) {
        if(cachedSubscribedKeywordsDao == null) {
          cachedSubscribedKeywordsDao = new SubscribedKeywordsDaoImpl(this);
        }
        return cachedSubscribedKeywordsDao;
      }
    }
  }

  /**
   * Builds Room's change tracker over every table so observers of any table are notified when it
   * is written. Both maps are empty because the schema declares no shadow tables and no views,
   * which is why they are created with capacity 0.
   */
  @Override
  public InvalidationTracker createInvalidationTracker( ) {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This table list mirrors the deletes in clearAllTables. A table missing here would not
    // trigger observer refreshes, including after a full clear.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "actions","activities","additional_info","android_template_notification_columns","badges","banners","comments","comment_gaps","comment_lists","comment_metadata","conversation_lists","conversations","countries","country_lists","criteria","lorlaza_messages","destinations","destination_urls","events","event_statistics","exploration_definition","groups","group_lists","keywords","keyword_lists","list_banners","list_banners_metadata","locations","merchants","merchant_lists","merchant_statistics","messages","notification_payload","ocular_on_click_event","pinned_threads","pinned_threads_metadata","rich_content","search_history_item","search_display","search_list","search_section_and_section_items_join","search_section","search_section_item","smileys","subscribed_keywords","threads","thread_events","thread_gaps","thread_lists","thread_groups","thread_locations","thread_metadata","thread_suggestions","top_display","updates","users","users_badges","user_lists","user_statistics","users_top_badges","user_type_banners");
  }

  @Override
  public ThreadDao threadDao() {
    if (cachedThreadDao != null) {
      return cachedThreadDao;
    } else {
      synchronized(this) {
        if(cachedThreadDao == null) {
          cachedThreadDao = new ThreadDaoImpl(this);
        }
        return cachedThreadDao;
      }
    }
  }

  @Override
  public ThreadEventDao threadEventDao() {
    if (cachedThreadEventDao != null) {
      return cachedThreadEventDao;
    } else {
      synchronized(this) {
        if(cachedThreadEventDao == null) {
          cachedThreadEventDao = new ThreadEventDaoImpl(this);
        }
        return cachedThreadEventDao;
      }
    }
  }

  @Override
  public ThreadGapDao threadGapDao() {
    if (cachedThreadGapDao != null) {
      return cachedThreadGapDao;
    } else {
      synchronized(this) {
        if(cachedThreadGapDao == null) {
          cachedThreadGapDao = new ThreadGapDaoImpl(this);
        }
        return cachedThreadGapDao;
      }
    }
  }

  @Override
  public ThreadGroupDao threadGroupDao() {
    if (cachedThreadGroupDao != null) {
      return cachedThreadGroupDao;
    } else {
      synchronized(this) {
        if(cachedThreadGroupDao == null) {
          cachedThreadGroupDao = new ThreadGroupDaoImpl(this);
        }
        return cachedThreadGroupDao;
      }
    }
  }

  @Override
  public ThreadListDao threadListDao() {
    if (cachedThreadListDao != null) {
      return cachedThreadListDao;
    } else {
      synchronized(this) {
        if(cachedThreadListDao == null) {
          cachedThreadListDao = new ThreadListDaoImpl(this);
        }
        return cachedThreadListDao;
      }
    }
  }

  /**
   * Same lazy, once-only creation as the other accessors. The DAO keeps a reference to this
   * database instance for its queries.
   */
  @Override
  public ActionDao actionDao() {
    if (cachedActionDao != null) {
      return cachedActionDao;
    } else {
      synchronized(this) {
        if(cachedActionDao == null) {
          cachedActionDao = new ActionDaoImpl(this);
        }
        return cachedActionDao;
      }
    }
  }

  @Override
  public ThreadLocationsDao threadLocationsDao() {
    if (cachedThreadLocationsDao != null) {
      return cachedThreadLocationsDao;
    } else {
      synchronized(this) {
        if(cachedThreadLocationsDao == null) {
          cachedThreadLocationsDao = new ThreadLocationsDaoImpl(this);
        }
        return cachedThreadLocationsDao;
      }
    }
  }

  @Override
  public ActivityDao activityDao() {
    if (cachedActivityDao != null) {
      return cachedActivityDao;
    } else {
      synchronized(this) {
        if(cachedActivityDao == null) {
          cachedActivityDao = new ActivityDaoImpl(this);
        }
        return cachedActivityDao;
      }
    }
  }

  @Override
  public ThreadMetadataDao threadMetadataDao() {
    if (cachedThreadMetadataDao != null) {
      return cachedThreadMetadataDao;
    } else {
      synchronized(this) {
        if(cachedThreadMetadataDao == null) {
          cachedThreadMetadataDao = new ThreadMetadataDaoImpl(this);
        }
        return cachedThreadMetadataDao;
      }
    }
  }

  @Override
  public AdditionalInfoDao additionalInfoDao() {
    if (cachedAdditionalInfoDao != null) {
      return cachedAdditionalInfoDao;
    } else {
      synchronized(this) {
        if(cachedAdditionalInfoDao == null) {
          cachedAdditionalInfoDao = new AdditionalInfoDaoImpl(this);
        }
        return cachedAdditionalInfoDao;
      }
    }
  }

  @Override
  public ThreadSuggestionDao threadSuggestionDao() {
    if (cachedThreadSuggestionDao != null) {
      return cachedThreadSuggestionDao;
    } else {
      synchronized(this) {
        if(cachedThreadSuggestionDao == null) {
          cachedThreadSuggestionDao = new ThreadSuggestionDaoImpl(this);
        }
        return cachedThreadSuggestionDao;
      }
    }
  }

  @Override
  public TemplateNotificationDao templateNotificationDao() {
    if (cachedTemplateNotificationDao != null) {
      return cachedTemplateNotificationDao;
    } else {
      synchronized(this) {
        if(cachedTemplateNotificationDao == null) {
          cachedTemplateNotificationDao = new TemplateNotificationDaoImpl(this);
        }
        return cachedTemplateNotificationDao;
      }
    }
  }

  @Override
  public TopDisplayDao topDisplayDao() {
    if (cachedTopDisplayDao != null) {
      return cachedTopDisplayDao;
    } else {
      synchronized(this) {
        if(cachedTopDisplayDao == null) {
          cachedTopDisplayDao = new TopDisplayDaoImpl(this);
        }
        return cachedTopDisplayDao;
      }
    }
  }

  @Override
  public BadgeDao badgeDao() {
    if (cachedBadgeDao != null) {
      return cachedBadgeDao;
    } else {
      synchronized(this) {
        if(cachedBadgeDao == null) {
          cachedBadgeDao = new BadgeDaoImpl(this);
        }
        return cachedBadgeDao;
      }
    }
  }

  @Override
  public UpdatesDao updatesDao() {
    if (cachedUpdatesDao != null) {
      return cachedUpdatesDao;
    } else {
      synchronized(this) {
        if(cachedUpdatesDao == null) {
          cachedUpdatesDao = new UpdatesDaoImpl(this);
        }
        return cachedUpdatesDao;
      }
    }
  }

  @Override
  public BannerDao bannerDao() {
    if (cachedBannerDao != null) {
      return cachedBannerDao;
    } else {
      synchronized(this) {
        if(cachedBannerDao == null) {
          cachedBannerDao = new BannerDaoImpl(this);
        }
        return cachedBannerDao;
      }
    }
  }

  @Override
  public UserBadgeDao userBadgeDao() {
    if (cachedUserBadgeDao != null) {
      return cachedUserBadgeDao;
    } else {
      synchronized(this) {
        if(cachedUserBadgeDao == null) {
          cachedUserBadgeDao = new UserBadgeDaoImpl(this);
        }
        return cachedUserBadgeDao;
      }
    }
  }

  @Override
  public CommentDao commentDao() {
    if (cachedCommentDao != null) {
      return cachedCommentDao;
    } else {
      synchronized(this) {
        if(cachedCommentDao == null) {
          cachedCommentDao = new CommentDaoImpl(this);
        }
        return cachedCommentDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (cachedUserDao != null) {
      return cachedUserDao;
    } else {
      synchronized(this) {
        if(cachedUserDao == null) {
          cachedUserDao = new UserDaoImpl(this);
        }
        return cachedUserDao;
      }
    }
  }

  @Override
  public CommentGapDao commentGapDao() {
    if (cachedCommentGapDao != null) {
      return cachedCommentGapDao;
    } else {
      synchronized(this) {
        if(cachedCommentGapDao == null) {
          cachedCommentGapDao = new CommentGapDaoImpl(this);
        }
        return cachedCommentGapDao;
      }
    }
  }

  @Override
  public UserListDao userListDao() {
    if (cachedUserListDao != null) {
      return cachedUserListDao;
    } else {
      synchronized(this) {
        if(cachedUserListDao == null) {
          cachedUserListDao = new UserListDaoImpl(this);
        }
        return cachedUserListDao;
      }
    }
  }

  @Override
  public CommentListDao commentListDao() {
    if (cachedCommentListDao != null) {
      return cachedCommentListDao;
    } else {
      synchronized(this) {
        if(cachedCommentListDao == null) {
          cachedCommentListDao = new CommentListDaoImpl(this);
        }
        return cachedCommentListDao;
      }
    }
  }

  @Override
  public UserStatisticsDao userStatisticsDao() {
    if (cachedUserStatisticsDao != null) {
      return cachedUserStatisticsDao;
    } else {
      synchronized(this) {
        if(cachedUserStatisticsDao == null) {
          cachedUserStatisticsDao = new UserStatisticsDaoImpl(this);
        }
        return cachedUserStatisticsDao;
      }
    }
  }

  @Override
  public CommentMetadataDao commentMetadataDao() {
    if (cachedCommentMetadataDao != null) {
      return cachedCommentMetadataDao;
    } else {
      synchronized(this) {
        if(cachedCommentMetadataDao == null) {
          cachedCommentMetadataDao = new CommentMetadataDaoImpl(this);
        }
        return cachedCommentMetadataDao;
      }
    }
  }

  @Override
  public UserTopBadgeDao userTopBadgeDao() {
    if (cachedUserTopBadgeDao != null) {
      return cachedUserTopBadgeDao;
    } else {
      synchronized(this) {
        if(cachedUserTopBadgeDao == null) {
          cachedUserTopBadgeDao = new UserTopBadgeDaoImpl(this);
        }
        return cachedUserTopBadgeDao;
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    if (cachedConversationDao != null) {
      return cachedConversationDao;
    } else {
      synchronized(this) {
        if(cachedConversationDao == null) {
          cachedConversationDao = new ConversationDaoImpl(this);
        }
        return cachedConversationDao;
      }
    }
  }

  @Override
  public UserTypeBannerDao userTypeBannerDao() {
    if (cachedUserTypeBannerDao != null) {
      return cachedUserTypeBannerDao;
    } else {
      synchronized(this) {
        if(cachedUserTypeBannerDao == null) {
          cachedUserTypeBannerDao = new UserTypeBannerDaoImpl(this);
        }
        return cachedUserTypeBannerDao;
      }
    }
  }

  @Override
  public ConversationListsDao conversationListsDao() {
    if (cachedConversationListsDao != null) {
      return cachedConversationListsDao;
    } else {
      synchronized(this) {
        if(cachedConversationListsDao == null) {
          cachedConversationListsDao = new ConversationListsDaoImpl(this);
        }
        return cachedConversationListsDao;
      }
    }
  }

  @Override
  public CountriesDao countriesDao() {
    if (cachedCountriesDao != null) {
      return cachedCountriesDao;
    } else {
      synchronized(this) {
        if(cachedCountriesDao == null) {
          cachedCountriesDao = new CountriesDaoImpl(this);
        }
        return cachedCountriesDao;
      }
    }
  }

  @Override
  public CountryListDao countryListDao() {
    if (cachedCountryListDao != null) {
      return cachedCountryListDao;
    } else {
      synchronized(this) {
        if(cachedCountryListDao == null) {
          cachedCountryListDao = new CountryListDaoImpl(this);
        }
        return cachedCountryListDao;
      }
    }
  }

  @Override
  public CriteriaDao criteriaDao() {
    if (cachedCriteriaDao != null) {
      return cachedCriteriaDao;
    } else {
      synchronized(this) {
        if(cachedCriteriaDao == null) {
          cachedCriteriaDao = new CriteriaDaoImpl(this);
        }
        return cachedCriteriaDao;
      }
    }
  }

  /**
   * The field type is LorlazaMessageDao, but the implementation class has a plural name,
   * LorlazaMessagesDaoImpl. Keep the two names as they stand when editing.
   */
  @Override
  public LorlazaMessageDao lorlazaMessageDao() {
    if (cachedLorlazaMessageDao != null) {
      return cachedLorlazaMessageDao;
    } else {
      synchronized(this) {
        if(cachedLorlazaMessageDao == null) {
          cachedLorlazaMessageDao = new LorlazaMessagesDaoImpl(this);
        }
        return cachedLorlazaMessageDao;
      }
    }
  }

  /**
   * Unlike the other accessors, this one instantiates DeletionDao itself rather than a separate
   * Impl class, so DeletionDao must be a concrete class with a constructor that takes this
   * database.
   */
  @Override
  public DeletionDao deletionDao() {
    if (cachedDeletionDao != null) {
      return cachedDeletionDao;
    } else {
      synchronized(this) {
        if(cachedDeletionDao == null) {
          cachedDeletionDao = new DeletionDao(this);
        }
        return cachedDeletionDao;
      }
    }
  }
}
