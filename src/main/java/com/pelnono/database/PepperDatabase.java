/*
 * Declares the app's Room database as an abstract RoomDatabase subclass whose only jobs are
 * handing out DAO objects and wiping the store. DAOs are exposed in three layers: abstract
 * get-prefixed accessors, abstract accessors with unprefixed names, and concrete alias methods
 * that forward to one of the first two. A concrete subclass must supply every abstract accessor,
 * and the aliases add only a second name without keeping any state. Whether two abstract accessors
 * of the same DAO type return one shared object is up to that subclass.
 */
package com.pelnono.database;

import androidx.room.RoomDatabase;

import app.data.dao.CountryListDao;
import app.data.dao.SearchSectionDao;
import app.data.dao.ThreadSuggestionDao;
import app.data.dao.GroupListDao;
import app.data.dao.SearchDao;
import app.data.dao.SearchSuggestionMarker;
import app.data.dao.SearchSuggestionItemDao;
import app.data.dao.SearchSuggestionCacheMarker;
import app.data.dao.ExplorationDao;
import app.data.dao.SearchQueryDao;
import app.data.dao.SearchSuggestionsDao;
import app.data.dao.ThreadDetailDao;
import app.data.dao.AdditionalInfoDao;
import app.data.dao.LorlazaMessageDao;
import app.data.dao.ReadStateDao;
import app.data.dao.SearchHistoryDao;
import app.data.dao.ThreadMediaDao;
import app.data.dao.UserBadgeDao;
import app.data.dao.SearchHistoryReadable;
import app.data.dao.SmileyDao;
import app.data.dao.UserDao;
import app.data.dao.SharedDaoMarker;
import app.data.dao.SearchDisplayReadable;
import app.data.dao.SubscribedKeywordDao;
import app.data.dao.UserListDao;
import app.data.dao.LocationDao;
import app.data.dao.ThreadStateDao;
import app.data.dao.UserProfileDao;
import app.data.dao.CommentDao;
import app.data.dao.MessageDao;
import app.data.dao.DeletionDao;
import app.data.dao.ThreadEventDao;
import app.data.dao.UserTopBadgeDao;
import app.data.dao.CommentGapDao;
import app.data.dao.SearchHistoryStore;
import app.data.dao.RecentSearchDao;
import app.data.dao.ThreadGapDao;
import app.data.dao.UserTypeBannerDao;
import app.data.dao.CommentListDao;
import app.data.dao.DestinationUrlDao;
import app.data.dao.MerchantStatisticsDao;
import app.data.dao.ThreadGroupDao;
import app.data.dao.CommentMetadataDao;
import app.data.dao.EventDao;
import app.data.dao.MessageDraftDao;
import app.data.dao.ScreenReadable;
import app.data.dao.ConversationDao;
import app.data.dao.SavedSearchDao;
import app.data.dao.EventStatisticsContract;
import app.data.dao.NotificationStore;
import app.data.dao.CacheContract;
import app.data.dao.SearchCounterStore;
import app.data.dao.ThreadLocationsDao;
import app.data.dao.NotificationReadable;
import app.data.dao.OcularEventStore;
import app.data.dao.CountriesDao;
import app.data.dao.SearchCounterDao;
import app.data.dao.ThreadsDao;
import app.data.dao.DestinationsDao;
import app.data.dao.SearchAlertDao;
import app.data.dao.ActionDao;
import app.data.dao.ThreadDao;
import app.data.dao.OptionDao;
import app.data.dao.ActivityDao;
import app.data.dao.BannerReadable;
import app.data.dao.ConversationListsDao;
import app.data.dao.ThreadDao3;
import app.data.dao.ThreadListDao;
import app.data.dao.UpdatesDao;
import app.data.dao.UserStatisticsDao;
import app.data.dao.MerchantDao;
import app.data.dao.PinnedThreadMetadataDao;
import app.data.dao.KeywordDao;
import app.data.dao.RichContentDao;

/**
 * Because the class is abstract it cannot be created directly; the subclass that is actually built
 * must implement every abstract method below, or it does not compile.
 */
public abstract class PepperDatabase extends RoomDatabase {

	/**
	 * Many DAO types here also have an unprefixed abstract accessor further down (SmileyDao
	 * through getSmileyDao and smileyDao, for example); both are abstract, so they are separate
	 * methods that the subclass implements independently.
	 */
	public abstract SearchHistoryStore getSearchHistoryStore();
	public abstract DestinationUrlDao getDestinationUrlDao();
	public abstract EventDao getEventDao();
	public abstract EventStatisticsContract getEventStatisticsContract();
	public abstract NotificationReadable getNotificationReadable();
	public abstract DestinationsDao getDestinationsDao();
	public abstract GroupListDao getGroupListDao();
	public abstract ExplorationDao getExplorationDao();
	public abstract ReadStateDao getReadStateDao();
	public abstract SearchHistoryReadable getSearchHistoryReadable();
	public abstract SearchDisplayReadable getSearchDisplayReadable();
	public abstract LocationDao getLocationDao();
	public abstract MessageDao getMessageDao();
	public abstract RecentSearchDao getRecentSearchDao();
	public abstract MerchantStatisticsDao getMerchantStatisticsDao();
	public abstract MessageDraftDao getMessageDraftDao();
	public abstract NotificationStore getNotificationStore();
	public abstract OcularEventStore getOcularEventStore();
	public abstract SearchAlertDao getSearchAlertDao();
	public abstract SearchDao getSearchDao();
	public abstract SearchQueryDao getSearchQueryDao();
	public abstract SearchHistoryDao getSearchHistoryDao();
	public abstract ScreenReadable getScreenReadable();
	public abstract SearchCounterStore getSearchCounterStore();
	public abstract SearchCounterDao getSearchCounterDao();
	public abstract SearchSectionDao getSearchSectionDao();
	public abstract SearchSuggestionItemDao getSearchSuggestionItemDao();
	public abstract SearchSuggestionsDao getSearchSuggestionsDao();
	public abstract SmileyDao getSmileyDao();
	public abstract SubscribedKeywordDao getSubscribedKeywordDao();
	public abstract ThreadStateDao getThreadStateDao();
	public abstract ThreadEventDao getThreadEventDao();
	public abstract ThreadGapDao getThreadGapDao();
	public abstract ThreadGroupDao getThreadGroupDao();
	public abstract ConversationDao getConversationDao();
	public abstract ActionDao getActionDao();
	public abstract ThreadLocationsDao getThreadLocationsDao();
	public abstract ThreadDao getThreadDao();
	public abstract ThreadsDao getThreadsDao();
	public abstract AdditionalInfoDao getAdditionalInfoDao();
	public abstract ThreadSuggestionDao getThreadSuggestionDao();
	public abstract ThreadMediaDao getThreadMediaDao();
	public abstract SearchSuggestionCacheMarker getSearchSuggestionCacheMarker();
	public abstract SharedDaoMarker getSharedDaoMarker();
	public abstract ThreadDetailDao getThreadDetailDao();
	public abstract OptionDao getOptionDao();
	public abstract UserBadgeDao getUserBadgeDao();
	public abstract CommentDao getCommentDao();
	public abstract UserDao getUserDao();
	public abstract CommentGapDao getCommentGapDao();
	public abstract UserListDao getUserListDao();
	public abstract CommentListDao getCommentListDao();
	public abstract UserProfileDao getUserProfileDao();
	public abstract CommentMetadataDao getCommentMetadataDao();
	public abstract UserTopBadgeDao getUserTopBadgeDao();
	public abstract SavedSearchDao getSavedSearchDao();
	public abstract UserTypeBannerDao getUserTypeBannerDao();
	public abstract CacheContract getCacheContract();
	public abstract CountriesDao getCountriesDao();
	public abstract CountryListDao getCountryListDao();
	public abstract SearchSuggestionMarker getSearchSuggestionMarker();
	public abstract LorlazaMessageDao getLorlazaMessageDao();
	public abstract DeletionDao getDeletionDao();

	/**
	 * Accessors under Room's own DAO names; callers reach most DAOs through these.
	 */
	public abstract SearchSuggestionItemDao searchSuggestionItemDao();
	/**
	 * ThreadListDao, ActivityDao, ThreadDao3, UpdatesDao, BannerReadable, UserStatisticsDao,
	 * ConversationListsDao, MerchantDao, PinnedThreadMetadataDao, the PinnedThreadDaoImpl type,
	 * KeywordDao and RichContentDao can be reached only through this unprefixed group or aliases
	 * of it, since none has a get-prefixed counterpart.
	 */
	public abstract SearchSuggestionsDao searchSuggestionsDao();
	public abstract SmileyDao smileyDao();
	public abstract SubscribedKeywordDao subscribedKeywordsDao();
	public abstract ThreadDao threadDao();
	public abstract ThreadEventDao threadEventDao();
	public abstract ThreadGapDao threadGapDao();
	public abstract ThreadGroupDao threadGroupDao();
	public abstract ThreadListDao threadListDao();
	public abstract ActionDao actionDao();
	public abstract ThreadLocationsDao threadLocationsDao();
	public abstract ActivityDao activityDao();
	/**
	 * Method names here do not always match return types: threadMetadataDao returns ThreadsDao,
	 * topDisplayDao returns SearchSuggestionCacheMarker, badgeDao returns SharedDaoMarker and
	 * criteriaDao returns SearchSuggestionMarker, so choose an accessor by the type it returns.
	 */
	public abstract ThreadsDao threadMetadataDao();
	public abstract AdditionalInfoDao additionalInfoDao();
	public abstract ThreadSuggestionDao threadSuggestionDao();
	public abstract ThreadDao3 templateNotificationDao();
	public abstract SearchSuggestionCacheMarker topDisplayDao();
	public abstract SharedDaoMarker badgeDao();
	public abstract UpdatesDao updatesDao();
	public abstract BannerReadable bannerDao();
	public abstract UserBadgeDao userBadgeDao();
	public abstract CommentDao commentDao();
	public abstract UserDao userDao();
	public abstract CommentGapDao commentGapDao();
	public abstract UserListDao userListDao();
	public abstract CommentListDao commentListDao();
	public abstract UserStatisticsDao userStatisticsDao();
	public abstract CommentMetadataDao commentMetadataDao();
	public abstract UserTopBadgeDao userTopBadgeDao();
	public abstract ConversationDao conversationDao();
	public abstract UserTypeBannerDao userTypeBannerDao();
	public abstract ConversationListsDao conversationListsDao();
	public abstract CountriesDao countriesDao();
	public abstract CountryListDao countryListDao();
	public abstract SearchSuggestionMarker criteriaDao();
	public abstract LorlazaMessageDao lorlazaMessageDao();
	public abstract DeletionDao deletionDao();
	public abstract MerchantDao merchantDao();
	public abstract PinnedThreadMetadataDao pinnedThreadMetadataDao();
	public abstract app.data.dao.PinnedThreadDaoImpl pinnedThreadDao();
	public abstract KeywordDao keywordDao();
	public abstract RichContentDao richContentDao();

	/**
	 * Further names under which callers ask for the same DAOs.
	 */
	public SearchHistoryStore destinationDao() {
		// Each alias only forwards, so it returns exactly what its target returns; destinationDao,
		// for instance, gives the SearchHistoryStore from getSearchHistoryStore. Aliases that
		// reach one DAO type through different abstract accessors, such as getPlaylistDao through
		// getUserDao and conversationUserDao through userDao, share an object only if the subclass
		// makes those accessors return the same one.
		return getSearchHistoryStore();
	}

	public NotificationStore notificationPayloadDao() {
		return getNotificationStore();
	}

	public OcularEventStore ocularOnClickEventDao() {
		return getOcularEventStore();
	}

	public SearchHistoryDao searchHistoryDao() {
		return getSearchHistoryDao();
	}

	public SearchCounterStore searchSuggestionListDao() {
		return getSearchCounterStore();
	}

	public SearchSectionDao searchSuggestionSectionDao() {
		return getSearchSectionDao();
	}

	public SearchSuggestionItemDao searchSuggestionSectionItemDao() {
		// Forwards to the unprefixed searchSuggestionItemDao rather than
		// getSearchSuggestionItemDao, so it follows whatever that accessor returns.
		return searchSuggestionItemDao();
	}

	public SearchCounterDao searchSuggestionAndSectionItemJoinDao() {
		return getSearchCounterDao();
	}

	/**
	 * androidTemplateNotificationDao and notificationDao both forward to templateNotificationDao,
	 * the only abstract accessor for ThreadDao3, so each returns whatever that call returns.
	 */
	public ThreadDao3 androidTemplateNotificationDao() {
		return templateNotificationDao();
	}

	/**
	 * messageDao and getPageDao are two names for getMessageDao; MessageDao has no unprefixed
	 * abstract accessor, so every route to it goes through getMessageDao.
	 */
	public MessageDao messageDao() {
		return getMessageDao();
	}

	public MessageDao getPageDao() {
		return getMessageDao();
	}

	public UserDao getPlaylistDao() {
		return getUserDao();
	}

	public DestinationUrlDao getMascotcardDao() {
		return getDestinationUrlDao();
	}

	public ThreadDao3 notificationDao() {
		return templateNotificationDao();
	}

	/**
	 * ConversationListsDao is reached here through conversationListsDao, its only abstract
	 * accessor.
	 */
	public ConversationListsDao cacheEntryDao() {
		return conversationListsDao();
	}

	public UserDao conversationUserDao() {
		return userDao();
	}

	/**
	 * Targets the plural subscribedKeywordsDao, while getSubscribedKeywordDao, without the s,
	 * remains a separate abstract accessor of the same type.
	 */
	public SubscribedKeywordDao getSubscribedKeywordsDao() {
		return subscribedKeywordsDao();
	}

	/**
	 * clearAllTables is abstract in RoomDatabase, so its body comes from the concrete subclass; in
	 * a Room-generated database it deletes every row of every entity table, keeps the schema, and
	 * refuses to run on the main thread unless main-thread queries were allowed when the database
	 * was built.
	 */
	public void clearAll() {
		clearAllTables();
	}
}
