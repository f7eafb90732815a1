package app.badge;

import androidx.core.util.Pair;

import com.pelnono.database.PepperDatabase;

import api.model.Bundle2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applies all modifications from a {@link Bundle2} to the database.
 */
public class ChangeApplier {

  /**
   * Uses transaction for applying changes.
   */
  public static void applyInTransaction(PepperDatabase database, Bundle2 bundle) {
    // The begin/successful/end pattern makes every change in the bundle commit together; if
    // applyChanges throws, setTransactionSuccessful is skipped and endTransaction rolls back all
    // steps already applied.
    database.beginTransaction();
    try {
      applyChanges(database, bundle);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Applies database changes from {@link Bundle2}.
   */
  public static void applyChanges(PepperDatabase database, Bundle2 bundle) {
    // Steps run in a fixed order: targeted deletes and table clears first, then key replacements
    // and deletes, then id remaps, then inserts and updates, then the category reset. Because of
    // this order, rows inserted from the same bundle are never removed by its deletes or clears.
    for (Pair<Long, List<Long>> item : nullToEmpty(bundle.deletedActionIdsByUser)) {
      database.getAppDao().deleteByIdsForUser(item.first, item.second);
    }

    // The emptiness check keeps a null or empty id list from reaching the DAO, so no delete call
    // is issued for it; nullToEmpty after the check only satisfies the parameter type.
    if (!isEmpty(bundle.deletedLinkIds)) {
      database.getLinkDao().deleteByThreadIds(nullToEmpty(bundle.deletedLinkIds));
    }

    if (!isEmpty(bundle.deletedDeviceIds)) {
      database.getDeviceDao().deleteByIds(nullToEmpty(bundle.deletedDeviceIds));
    }
    if (!isEmpty(bundle.deletedDeviceHashes)) {
      database.getDeviceDao().deleteByHashes(nullToEmpty(bundle.deletedDeviceHashes));
    }

    if (!isEmpty(bundle.deletedLocationThreadIds)) {
      database.getLocationDao().deleteByThreadIds(nullToEmpty(bundle.deletedLocationThreadIds));
    }

    if (!isEmpty(bundle.deletedPageIds)) {
      database.getPageDao().deleteByIds(nullToEmpty(bundle.deletedPageIds));
    }

    if (bundle.clearNotifications) {
      database.getNotificationDao().deleteAll();
    }
    if (bundle.clearCountries) {
      database.countryDao().deleteAll();
    }
    if (bundle.clearVideos) {
      database.getVideoDao().deleteAll();
    }

    // Vote replacements run before vote key deletes, so a key that is both replaced and listed for
    // deletion ends up deleted.
    for (Pair<String, String> item : nullToEmpty(bundle.voteUpdates)) {
      database.getVoteDao().replace(item.first, item.second);
    }
    for (String hashtag : nullToEmpty(bundle.deletedVoteKeys)) {
      database.getVoteDao().delete(hashtag);
    }
    for (String hashtag : nullToEmpty(bundle.deletedInboxKeys)) {
      database.getInboxDao().delete(hashtag);
    }
    for (Pair<String, String> item : nullToEmpty(bundle.topicUpdates)) {
      database.getTopicDao().replace(item.first, item.second);
    }
    for (Pair<String, String> item : nullToEmpty(bundle.mediaUpdates)) {
      database.getMediaDao().replace(item.first, item.second);
    }

    // The list is created on first access and stays on the bundle
    if (bundle.ratingUpdates == null) {
      bundle.ratingUpdates = new ArrayList<>();
    }
    for (Pair<Long, String> item : bundle.ratingUpdates) {
      database.getRatingDao().replace(item.first, item.second);
    }

    for (String groupName : bundle.getDeletedGroupKeys()) {
      database.getGroupDao().delete(groupName);
    }

    for (String name : bundle.getDeletedTagKeys()) {
      database.getTagDao().delete(name);
    }

    // This loop iterates a fixed empty list, so its body never runs and no group rows are replaced
    // here.
    for (Pair<String, String> item : Collections.<Pair<String, String>>emptyList()) {
      database.getGroupDao().replace(item.first, item.second);
    }

    for (Pair<String, String> item : bundle.getTagUpdates()) {
      database.getTagDao().replace(item.first, item.second);
    }

    // The cache clear runs before the cache inserts further down, so a bundle that both clears and
    // supplies cache entries leaves exactly the supplied entries.
    if (bundle.clearCache) {
      database.getCacheDao().deleteAll();
    }

    if (bundle.hasDeletedCategoryIds()) {
      database.getCategoryDao().deleteByIds(bundle.getDeletedCategoryIds());
    }

    // Device clearing comes after the targeted device deletes by id and hash, and before device
    // inserts, so only the bundle's new devices remain when clearDevices is set.
    if (bundle.clearDevices) {
      database.getDeviceDao().deleteAll();
    }

    // Clearing categories follows the targeted category delete; both run before category inserts
    // and updates.
    if (bundle.clearCategories) {
      database.getCategoryDao().deleteAll();
    }

    if (bundle.hasDeletedOrganizationIds()) {
      database.getOrganizationDao().deleteByIds(bundle.deletedOrganizationIds);
    }
    if (bundle.hasDeletedSettingIds()) {
      database.getSettingDao().deleteByIds(bundle.deletedSettingIds);
    }
    if (bundle.hasDeletedTransactionIds()) {
      database.getTransactionDao().deleteByIds(bundle.deletedTransactionIds);
    }

    if (bundle.hasDeletedNoteIds()) {
      database.getNoteDao().deleteByIds(bundle.deletedNoteIds);
    }

    if (bundle.hasDeletedHistoryIds()) {
      database.getHistoryDao().deleteByIds(bundle.deletedHistoryIds);
    }
    if (bundle.hasDeletedFollowIds()) {
      database.getFollowDao().deleteByIds(bundle.deletedFollowIds);
    }
    if (bundle.hasDeletedJournalIds()) {
      database.getJournalDao().deleteByIds(bundle.getDeletedJournalIds());
    }
    if (bundle.hasDeletedActionIds()) {
      database.getAppDao().deleteByIds(bundle.deletedActionIds);
    }

    // The cascade flag is read once per pair but holds for the whole bundle, so either every vote
    // id update cascades through the listed DAOs or none does.
    if (bundle.hasVoteIdUpdates()) {
      for (Pair<String, List<Long>> item : bundle.getVoteIdUpdates()) {
        if (bundle.cascadeVoteUpdates) {
          database.getCascadeUpdater().updateVotes(database.getVoteDao(), database.getReminderDao(),
            database.getPostDao(), database.getSessionDao(),
            database.getNoteDao(), database.getLinkDao(),
            database.getCategoryDao(), database.getAppDao(),
            database.getTopicDao(), database.getTeamDao(),
            database.getCommentDao(), database.getHistoryDao(),
            database.getJournalDao(), database.getEntryDao(),
            item.first, item.second);
        } else {
          database.getVoteDao().updateIds(item.first, item.second);
        }
      }
    }

    // As with votes, cascadeUserUpdates decides for all pairs whether page and thread rows are
    // updated along with user rows.
    if (bundle.hasUserIdUpdates()) {
      for (Pair<String, List<Long>> item : bundle.getUserIdUpdates()) {
        if (bundle.cascadeUserUpdates) {
          database.getCascadeUpdater().updateUsers(database.getUserDao(), database.getPageDao(),
            database.getThreadDao(), item.first, item.second);
        } else {
          database.getUserDao().updateIds(item.first, item.second);
        }
      }
    }

    // Rating id remaps run after the rating key replacements above and before rating inserts
    // below.
    if (bundle.hasRatingIdUpdates()) {
      for (Pair<String, List<Long>> item : bundle.getRatingIdUpdates()) {
        if (bundle.cascadeRatingUpdates) {
          database.getCascadeUpdater().updateRatings(database.getRatingDao(), database.getSessionDao(),
            database.getAppDao(), database.getPostDao(),
            item.first, item.second);
        } else {
          database.getRatingDao().updateIds(item.first, item.second);
        }
      }
    }

    // The single link, note, account and session updates are applied only when the bundle reports
    // them present, after all id remaps.
    if (bundle.hasLink()) {
      Bundle2.Link item = bundle.link;
      database.getVoteDao().updateLink(item.name, item.value, item.id);
    }

    if (bundle.hasNote()) {
      Bundle2.Note item = bundle.note;
      database.getReminderDao().updateNote(item.name, item.value, item.time,
        item.id, item.count);
    }

    if (bundle.hasAccount()) {
      Bundle2.Account item = bundle.account;
      database.getVoteDao().updateAccount(item.name, item.value,
        item.time, item.id);
    }

    if (bundle.hasSession()) {
      Bundle2.Session item = bundle.session;
      database.getSessionDao().updateSession(item.time, item.name,
        item.count, item.id, item.parentId);
    }

    // Unlike the other steps this call has no presence check, so the DAO receives the key list
    // even when nothing is to be deleted.
    database.getUserDao().deleteByKeys(bundle.getDeletedUserKeys());

    // Inserts follow every delete and remap, so rows written here keep the ids given in the
    // bundle.
    if (bundle.hasMedia()) {
      database.getMediaDao().insert(bundle.getMedia());
    }
    if (bundle.hasOffers()) {
      database.getOfferDao().insert(bundle.getOffers());
    }
    if (bundle.hasTransactions()) {
      database.getTransactionDao().insert(bundle.getTransactions());
    }
    if (bundle.hasActions()) {
      database.getAppDao().insert(bundle.getActions());
    }
    if (bundle.hasCategories()) {
      database.getCategoryDao().insert(bundle.getCategories());
    }
    if (bundle.hasLinks()) {
      database.getLinkDao().insert(bundle.getLinks());
    }
    if (bundle.hasNotifications()) {
      database.getNotificationDao().insert(bundle.getNotifications());
    }
    if (bundle.hasSessions()) {
      database.getSessionDao().insert(bundle.sessions);
    }
    if (bundle.hasRatings()) {
      database.getRatingDao().insert(bundle.ratings);
    }
    if (bundle.hasPosts()) {
      database.getPostDao().insert(bundle.getPosts());
    }
    if (bundle.hasStores()) {
      database.getStoreDao().insert(bundle.stores);
    }
    if (bundle.hasUsers()) {
      database.getUserDao().insert(bundle.users);
    }
    if (bundle.hasThreads()) {
      database.getThreadDao().insert(bundle.getThreads());
    }
    if (bundle.hasCountries()) {
      database.countryDao().insert(bundle.countries);
    }
    if (bundle.hasVouchers()) {
      database.getVoucherDao().insert(bundle.getVouchers());
    }
    if (bundle.hasLocations()) {
      database.getLocationDao().insert(bundle.getLocations());
    }
    if (bundle.hasAlerts()) {
      database.getAlertDao().insert(bundle.getAlerts());
    }
    if (bundle.hasBrands()) {
      database.getBrandDao().insert(bundle.getBrands());
    }
    if (bundle.hasEvents()) {
      database.getEventDao().insert(bundle.getEvents());
    }
    if (bundle.hasFeeds()) {
      database.getFeedDao().insert(bundle.getFeeds());
    }
    if (bundle.hasMessages()) {
      database.getMessageDao().insert(bundle.getMessages());
    }
    if (bundle.hasVideos()) {
      database.getVideoDao().insert(bundle.getVideos());
    }
    if (bundle.hasDeals()) {
      database.getDealDao().insert(bundle.getDeals());
    }
    if (bundle.hasGroups()) {
      database.getGroupDao().insert(bundle.groups);
    }
    if (bundle.hasFilters()) {
      database.getFilterDao().insert(bundle.getFilters());
    }
    if (bundle.hasCacheEntries()) {
      database.getCacheDao().insert(bundle.getCacheEntries());
    }
    if (bundle.hasMerchants()) {
      database.getMerchantDao().insert(bundle.getMerchants());
    }
    if (bundle.hasOrders()) {
      database.getOrderDao().insert(bundle.getOrders());
    }
    if (bundle.hasPages()) {
      database.getPageDao().insert(bundle.getPages());
    }
    if (bundle.hasTopics()) {
      database.getTopicDao().insert(bundle.getTopics());
    }
    if (bundle.hasTeams()) {
      database.getTeamDao().insert(bundle.getTeams());
    }
    // Team updates run after team inserts, so an update may target a team inserted by this same
    // bundle.
    if (bundle.hasUpdatedTeams()) {
      database.getTeamDao().update(bundle.getUpdatedTeams());
    }
    if (bundle.hasBadges()) {
      database.getBadgeDao().insert(bundle.badges);
    }
    if (bundle.hasChats()) {
      database.getChatDao().insert(bundle.chats);
    }
    if (bundle.hasDevices()) {
      database.getDeviceDao().insert(bundle.getDevices());
    }
    if (bundle.hasHashtags()) {
      database.getHashtagDao().insert(bundle.getHashtags());
    }
    if (bundle.hasInboxItems()) {
      database.getInboxDao().insert(bundle.getInboxItems());
    }

    if (bundle.hasFollows()) {
      database.getFollowDao().insert(bundle.follows);
    }
    if (bundle.hasReminders()) {
      database.getReminderDao().insert(bundle.reminders);
    }
    if (bundle.hasHistory()) {
      database.getHistoryDao().insert(bundle.historyEntries);
    }
    if (bundle.hasVotes()) {
      database.getVoteDao().insert(bundle.votes);
    }
    // Vote updates likewise follow vote inserts from the same bundle.
    if (bundle.hasUpdatedVotes()) {
      database.getVoteDao().update(bundle.updatedVotes);
    }
    if (bundle.hasJournalEntries()) {
      database.getJournalDao().insert(bundle.journalEntries);
    }
    if (bundle.hasEntries()) {
      database.getEntryDao().insert(bundle.getEntries());
    }
    if (bundle.hasComments()) {
      database.getCommentDao().insert(bundle.getComments());
    }
    if (bundle.hasNotes()) {
      database.getNoteDao().insert(bundle.getNotes());
    }
    if (bundle.hasOrganizations()) {
      database.getOrganizationDao().insert(bundle.getOrganizations());
    }
    if (bundle.hasSettings()) {
      database.getSettingDao().insert(bundle.getSettings());
    }
    if (bundle.hasTags()) {
      database.getTagDao().insert(bundle.tags);
    }
    if (bundle.hasProfiles()) {
      database.getProfileDao().insert(bundle.getProfiles());
    }
    if (bundle.hasReports()) {
      database.getReportDao().insert(bundle.getReports());
    }
    // These updates come last among the writes, after all inserts, so they apply to rows inserted
    // in this pass as well as existing ones.
    if (bundle.hasUpdatedActions()) {
      database.getAppDao().update(bundle.getUpdatedActions());
    }
    if (bundle.hasUpdatedCategories()) {
      database.getCategoryDao().update(bundle.getUpdatedCategories());
    }
    if (bundle.hasUpdatedThreads()) {
      database.getThreadDao().update(bundle.getUpdatedThreads());
    }
    if (bundle.hasUpdatedEntries()) {
      database.getEntryDao().update(bundle.getUpdatedEntries());
    }
    // The category reset is the final step and runs after category deletes, clears, inserts and
    // updates.
    if (bundle.resetCategories) {
      database.getCategoryDao().reset();
    }
  }

  /**
   * Treats null the same as an empty list, so absent fields in the bundle skip their step.
   */
  private static boolean isEmpty(List<?> list) {
    return list == null || list.isEmpty();
  }

  /**
   * Returns a shared immutable empty list for null; callers only iterate or pass it on, never add
   * to it.
   */
  private static <T> List<T> nullToEmpty(List<T> list) {
    return list == null ? Collections.<T>emptyList() : list;
  }
}
