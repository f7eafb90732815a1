/*
 * Writes one parsed response bundle into the local database through a fixed sequence of DAO calls.
 * applyInTransaction wraps applyChanges in begin, mark-successful and end calls, while
 * applyChanges is public too and makes no transaction calls itself. applyChanges reads the
 * bundle's id lists, string pairs, ranges and boolean flags to choose its deletes, then inserts
 * each collection the bundle reports present, then runs updates. The two private helpers let null
 * lists act as empty: one lets a call be skipped, the other gives a loop nothing to iterate.
 */
package app.badge;

import androidx.core.util.Pair;

import com.pelnono.database.PepperDatabase;

import api.model.Bundle2;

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
    // The transaction groups every delete, insert and update from applyChanges;
    // setTransactionSuccessful is reached only when applyChanges returns normally.
    database.beginTransaction();
    try {
      applyChanges(database, bundle);
      database.setTransactionSuccessful();
    } finally {
      // Running in finally means endTransaction happens on both paths, so a thrown exception still
      // ends the transaction, unmarked as successful, before it propagates.
      database.endTransaction();
    }
  }

  /**
   * Applies database changes from {@link Bundle2}.
   */
  public static void applyChanges(PepperDatabase database, Bundle2 bundle) {
    // Steps run in a fixed order: targeted deletes and table clears first, then inserts, then
    // updates. Because of this order, rows inserted from the same bundle are never removed by its
    // deletes or clears.
    // The emptiness check keeps a null or empty id list from reaching the DAO, so no delete call
    // is issued for it; nullToEmpty after the check only satisfies the parameter type.
    if (!isEmpty(bundle.locationThreadIds)) {
      database.threadLocationsDao().deleteByThreadIds(nullToEmpty(bundle.locationThreadIds));
    }
    if (!isEmpty(bundle.eventThreadIds)) {
      database.threadEventDao().deleteThreadEventsByThreadIds(nullToEmpty(bundle.eventThreadIds));
    }
    if (!isEmpty(bundle.threadIdsWithUpdates)) {
      database.updatesDao().deleteByThreadIds(nullToEmpty(bundle.threadIdsWithUpdates));
    }
    if (!isEmpty(bundle.deletedKeywordIds)) {
      database.subscribedKeywordsDao().deleteByIds(nullToEmpty(bundle.deletedKeywordIds));
    }
    if (!isEmpty(bundle.userIdsWithMoreActions)) {
      // Actions are deleted per user here, and getPublicItems later inserts into the same
      // actionDao.
      database.actionDao().deleteByUserIds(nullToEmpty(bundle.userIdsWithMoreActions));
    }
    if (!isEmpty(bundle.topBadgeIds)) {
      // The ids in topBadgeIds are passed as user ids; getCounters later refills userTopBadgeDao.
      database.userTopBadgeDao().deleteTopBadgesByUserIds(nullToEmpty(bundle.topBadgeIds));
    }
    // A user's badges are replaced only by an answer that carries them (BadgeListParser records
    // the user in badgeThreadIds, also for an empty list); other answers list users without badges.
    if (!isEmpty(bundle.badgeThreadIds)) {
      database.userBadgeDao().deleteByUserIds(nullToEmpty(bundle.badgeThreadIds));
    }
    if (!isEmpty(bundle.userIds)) {
      // Type banners are cleared per user in userIds; getSteps later inserts into the same
      // userTypeBannerDao.
      database.userTypeBannerDao().deleteByUserIds(nullToEmpty(bundle.userIds));
    }
    // A null id list gives zero passes through nullToEmpty; each id gets its own
    // deleteConversation call, which also receives the conversation list, message and user DAOs.
    for (Long conversationId : nullToEmpty(bundle.deletedConversationIds)) {
      database.conversationDao().deleteConversation(database.conversationListsDao(),
        database.getMessageDao(), database.userDao(), conversationId);
    }
    // getMentions is iterated as returned; each pair's string and id list go to one
    // deleteByConversationIds call, so two pairs make two calls whatever their list sizes.
    for (Pair<String, List<Long>> item : bundle.getMentions()) {
      database.conversationListsDao().deleteByConversationIds(item.first, item.second);
    }
    // Each named list is cleared whole, after the narrower per-conversation deletes above.
    for (String listId : nullToEmpty(bundle.clearedConversationLists)) {
      database.conversationListsDao().deleteByListId(listId);
    }

    // A list answer without a pinned_threads section clears the list's pinned threads.
    for (Pair<String, String> item : nullToEmpty(bundle.alternates)) {
      database.pinnedThreadDao().deleteByListIdAndQuery(item.first, item.second);
    }
    // A pinned_threads section replaces the list's pinned threads.
    for (Pair<String, String> item : nullToEmpty(bundle.params)) {
      database.pinnedThreadDao().deleteByListIdAndQuery(item.first, item.second);
    }
    // Search history and user lists are cleared per list id and query pair, the same keying as the
    // pinned-thread deletes above.
    for (Pair<String, String> item : nullToEmpty(bundle.notes)) {
      database.getSearchHistoryReadable().deleteByListIdAndQuery(item.first, item.second);
    }
    for (Pair<String, String> item : nullToEmpty(bundle.pushedUserData)) {
      database.userListDao().deleteByListAndQuery(item.first, item.second);
    }
    // The strings in allowedEventKeys are used as list ids here; read states are refilled later
    // from getFeedIdObjects.
    for (String listId : nullToEmpty(bundle.allowedEventKeys)) {
      database.getReadStateDao().deleteByListId(listId);
    }

    // The single link, note, account and session ranges are cleared only when the bundle reports
    // them present.
    if (bundle.hasLink()) {
      Bundle2.Link item = bundle.link;
      database.threadListDao().deleteThreadListsUpToOrder(item.title, item.url, item.id);
    }

    if (bundle.hasNote()) {
      Bundle2.Note item = bundle.note;
      database.threadGapDao().deleteGapRange(item.title, item.body, item.createdAt,
        item.id, item.updatedAt);
    }

    // Both the link range and the account range act on threadListDao before insertThreadLists and
    // insertThreadListsIgnore run below, so a range cleared here can be refilled from
    // favoriteEntries and hiddenEntries in the same call.
    if (bundle.hasAccount()) {
      Bundle2.Account item = bundle.account;
      database.threadListDao().deleteThreadListsInOrderRange(item.name, item.email,
        item.createdAt, item.id);
    }

    // Comment gaps removed for the session range come before getReadMarkers, which are inserted
    // into the same commentGapDao.
    if (bundle.hasSession()) {
      Bundle2.Session item = bundle.session;
      database.commentGapDao().deleteCommentGapsInRange(item.startedAt, item.label,
        item.endedAt, item.id, item.version);
    }

    // The full clear runs after the targeted deleteByIds on the same DAO; getUserFeedObjects later
    // inserts into that DAO, so with both present the table is replaced.
    if (bundle.hasDetoxDays) {
      database.subscribedKeywordsDao().deleteAll();
    }
    // Clearing all locations here pairs with getLocations, inserted later through the same DAO.
    if (bundle.closed) {
      database.getLocationDao().deleteAll();
    }
    // replaceExisting drops all activities before dirty marks the rest read; both come before
    // insertActivities, so activities inserted from this bundle are neither deleted nor marked
    // read by these steps.
    if (bundle.replaceExisting) {
      database.activityDao().deleteAllActivities();
    }
    if (bundle.dirty) {
      database.activityDao().markAllActivitiesRead();
    }

    // Inserts follow every delete, so rows written here keep the ids given in the bundle.
    if (bundle.hasPublicItems()) {
      database.actionDao().insertAll(bundle.getPublicItems());
    }
    if (bundle.hasThreadStatuses()) {
      // threadStatuses is a map; only its values are inserted, so its keys are not written.
      database.additionalInfoDao().insertAll(bundle.threadStatuses.values());
    }
    if (bundle.hasBadges()) {
      database.badgeDao().insertAll(bundle.getBadges());
    }
    if (bundle.hasBanners()) {
      database.bannerDao().insertAll(bundle.getBanners());
    }
    if (bundle.hasReadMarkers()) {
      database.commentGapDao().insertAll(bundle.getReadMarkers());
    }
    if (bundle.hasThreadTags()) {
      database.commentListDao().insert(bundle.threadTags);
    }
    if (bundle.hasCommentFlags()) {
      database.commentMetadataDao().insertAll(bundle.commentFlags);
    }
    if (bundle.hasConversations()) {
      database.conversationListsDao().insertAll(bundle.conversations);
    }
    if (bundle.hasShares()) {
      database.countriesDao().insertAll(bundle.getShares());
    }
    if (bundle.hasBlocks()) {
      database.countryListDao().insertAll(bundle.getBlocks());
    }
    if (bundle.hasCriteria()) {
      database.criteriaDao().insertCriteria(bundle.criteria);
    }
    if (bundle.hasThreadDescriptors()) {
      database.getDestinationUrlDao().insert(bundle.threadDescriptors);
    }
    if (bundle.hasEvents()) {
      database.getEventDao().insertAll(bundle.getEvents());
    }
    if (bundle.hasExplorationDefinitions()) {
      database.getExplorationDao().insertAll(bundle.getExplorationDefinitions());
    }
    if (bundle.hasGroups()) {
      // groups is a map as well, and only its values reach insertAll.
      database.getDestinationsDao().insertAll(bundle.groups.values());
    }
    if (bundle.hasAttachments()) {
      database.getGroupListDao().insertAll(bundle.getAttachments());
    }
    if (bundle.hasFeedIdObjects()) {
      database.getReadStateDao().insertAll(bundle.getFeedIdObjects());
    }
    if (bundle.hasListBanners()) {
      database.getSearchHistoryReadable().insertAll(bundle.listBanners);
    }
    if (bundle.hasDestinations()) {
      database.destinationDao().insertHistoryItems(bundle.destinations);
    }
    if (bundle.hasEventStatistics()) {
      database.getEventStatisticsContract().insertEventStatistics(bundle.getEventStatistics());
    }
    if (bundle.hasRoles()) {
      database.richContentDao().insertAll(bundle.roles);
    }
    if (bundle.hasSubscriptionSettings()) {
      database.keywordDao().insertAll(bundle.getSubscriptionSettings());
    }
    if (bundle.hasMerchants()) {
      database.merchantDao().insertAll(bundle.getMerchants());
    }
    if (bundle.hasMessageStatuses()) {
      database.pinnedThreadDao().insertAll(bundle.getMessageStatuses());
    }
    // flagRecords is checked inline rather than through a has method: a null or empty map skips
    // the call, otherwise its values are inserted as pinned threads.
    if (bundle.flagRecords != null && !bundle.flagRecords.isEmpty()) {
      database.pinnedThreadMetadataDao().insertPinnedThreads(bundle.flagRecords.values());
    }
    if (bundle.hasLocations()) {
      database.getLocationDao().insertAll(bundle.getLocations());
    }
    if (bundle.hasProfiles()) {
      database.getMessageDao().insertAll(bundle.getProfiles());
    }
    if (bundle.hasLabels()) {
      database.getMerchantStatisticsDao().insert(bundle.getLabels());
    }
    if (bundle.hasSpaces()) {
      database.smileyDao().insertAll(bundle.getSpaces());
    }
    if (bundle.hasUserFeedObjects()) {
      database.subscribedKeywordsDao().insertAll(bundle.getUserFeedObjects());
    }
    if (bundle.hasFlaggedItems()) {
      database.threadDao().insert(bundle.getFlaggedItems());
    }
    if (bundle.hasThreadRanges()) {
      database.threadEventDao().insertAll(bundle.getThreadRanges());
    }
    if (bundle.hasThreadQueries()) {
      database.threadGapDao().insert(bundle.threadQueries);
    }
    if (bundle.hasThreadBounds()) {
      database.threadGroupDao().insertAll(bundle.getThreadBounds());
    }
    if (bundle.hasFavoriteEntries()) {
      database.threadListDao().insertThreadLists(bundle.favoriteEntries);
    }
    if (bundle.hasHiddenEntries()) {
      // hiddenEntries follow favoriteEntries into the same threadListDao through a separate insert
      // method.
      database.threadListDao().insertThreadListsIgnore(bundle.hiddenEntries);
    }
    if (bundle.hasThreadIdPairs()) {
      database.threadLocationsDao().insertAll(bundle.threadIdPairs);
    }
    if (bundle.hasThreadFlags()) {
      database.threadMetadataDao().insertAll(bundle.getThreadFlags());
    }
    if (bundle.hasMessageRecords()) {
      database.threadSuggestionDao().insertAll(bundle.getMessageRecords());
    }
    if (bundle.hasTopDisplays()) {
      database.topDisplayDao().insertTopDisplays(bundle.topDisplays);
    }
    if (bundle.hasThreadUpdates()) {
      database.updatesDao().insertAll(bundle.getThreadUpdates());
    }
    if (bundle.hasThreadVersions()) {
      database.userBadgeDao().insertAll(bundle.threadVersions);
    }
    if (bundle.hasThreadDetails()) {
      database.userDao().insertAll(bundle.getThreadDetails());
    }
    if (bundle.hasRevisions()) {
      database.userListDao().insertAll(bundle.getRevisions());
    }
    if (bundle.hasUserStatistics()) {
      database.userStatisticsDao().insertAll(bundle.getUserStatistics());
    }
    if (bundle.hasCounters()) {
      database.userTopBadgeDao().insertAll(bundle.getCounters());
    }
    if (bundle.hasSteps()) {
      database.userTypeBannerDao().insert(bundle.getSteps());
    }
    if (bundle.hasRooms()) {
      database.conversationDao().insertConversations(bundle.getRooms());
    }
    if (bundle.hasPublicLinks()) {
      database.activityDao().insertActivities(bundle.getPublicLinks());
    }
    // Comments follow their threads, users and lists.
    if (bundle.hasComments()) {
      database.commentDao().insertAll(bundle.getComments());
    }
    // Updates come after all inserts, so an update can target a row inserted from this same
    // bundle; actions, for example, are inserted from getPublicItems and then updated from
    // getPrivateItems.
    if (bundle.hasPrivateItems()) {
      database.actionDao().updateAll(bundle.getPrivateItems());
    }
    if (bundle.hasPrivateLinks()) {
      database.activityDao().updateActivities(bundle.getPrivateLinks());
    }
    if (bundle.hasStarredItems()) {
      database.threadDao().update(bundle.getStarredItems());
    }
    if (bundle.hasArchivedRooms()) {
      // Conversations inserted from getRooms above can be changed here by getArchivedRooms in the
      // same call.
      database.conversationDao().updateConversations(bundle.getArchivedRooms());
    }
  }

  private static boolean isEmpty(List<?> list) {
    // Returns true for null as well as for an empty list, so a caller skips its DAO call in both
    // cases.
    return list == null || list.isEmpty();
  }

  private static <T> List<T> nullToEmpty(List<T> list) {
    // Swaps null for the immutable empty list from Collections, so a null field gives zero loop
    // passes; a non-null list is returned as is.
    return list == null ? Collections.<T>emptyList() : list;
  }
}
