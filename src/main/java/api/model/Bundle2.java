/*
 * Holds one batch of parsed results in public, mutable fields: id lists, entity lists, id-keyed
 * entity maps, some boolean flags and single-value holders. Collections start null and are created
 * on first use by the add methods. Several add methods pick one of two collections by a boolean:
 * personal or public, starred or flagged, favorite or hidden, archived or open rooms. Maps are
 * androidx ArrayMaps keyed by a field of the entity, so a repeated key replaces the earlier entry,
 * while lists are ArrayLists that keep repeats and insertion order. Readers pair a has method with
 * a getter, and each getter handles null in its own way.
 */
package api.model;

import app.data.entity.Activity2;
import app.data.entity.ArticleRecord;
import app.data.entity.Badge;
import app.data.entity.BannerEntity;
import app.data.entity.ChannelPermission;
import app.data.entity.CriteriaEntity;
import app.data.entity.Destination2;
import app.data.entity.Event;
import app.data.entity.ExplorationDefinitionEntity;
import app.data.entity.Flag;
import app.data.entity.FlagRecord;
import app.data.entity.Folder;
import app.data.entity.Label;
import app.data.entity.ListBannerEntity;
import app.data.entity.MemberSearch;
import app.data.entity.MessageCount;
import app.data.entity.MessageRecord;
import app.data.entity.ReadMarker;
import app.data.entity.SearchRequest;
import app.data.entity.Step;
import app.data.entity.ThreadAccess;
import app.data.entity.ThreadArchive;
import app.data.entity.ThreadAttachment;
import app.data.entity.ThreadBounds;
import app.data.entity.ThreadCounter;
import app.data.entity.ThreadCursor;
import app.data.entity.ThreadDescriptor;
import app.data.entity.ThreadDetails;
import app.data.entity.ThreadFlags;
import app.data.entity.ThreadHistory;
import app.data.entity.ThreadIdPair;
import app.data.entity.ThreadLabel;
import app.data.entity.ThreadName;
import app.data.entity.ThreadNote;
import app.data.entity.ThreadOptions;
import app.data.entity.ThreadPair;
import app.data.entity.ThreadPosition;
import app.data.entity.ThreadQuery;
import app.data.entity.ThreadRange;
import app.data.entity.ThreadRecord;
import app.data.entity.ThreadSearch;
import app.data.entity.ThreadSettings;
import app.data.entity.ThreadStatus;
import app.data.entity.ThreadSummary;
import app.data.entity.ThreadTag;
import app.data.entity.ThreadTimestamps;
import app.data.entity.ThreadVersion;
import app.data.entity.TopDisplayEntity;
import app.data.entity.UserStatistics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so every boolean starts false and every collection and holder starts
 * null until an add method or a direct field write sets it. Nothing here synchronizes access to
 * the fields or to the ArrayMaps.
 */
public class Bundle2 {
  public boolean dirty;
  public boolean loaded;
  public boolean synced;
  /** The stored activities go before the parsed ones are written (a full first page). */
  public boolean replaceExisting;
  public boolean closed;
  public List<Long> mutedIds;
  public boolean unread;
  public List<Long> unreadIds;
  public boolean read;
  public List<Long> readIds;
  public boolean ignored;
  public List<Long> ignoredIds;
  /**
   * Within this class, starred is written only by addGroupedIds, and each call overwrites it, so
   * after calls passing true and then false it reads false.
   */
  public boolean starred;
  /**
   * Within this class, flagged is written only by addGroupedEntry, with the same last-call-wins
   * rule as starred.
   */
  public boolean flagged;

  public List<Long> mergedIds;
  public List<Long> pinnedIds;
  public List<Long> timestamps;
  public List<Long> removedIds;
  public List<Long> previousIds;
  public List<Long> likedIds;
  public List<Long> ids;
  public List<Long> scheduledIds;
  public List<Long> mentionedIds;

  /**
   * flaggedItems and starredItems are filled by addItem and keyed by ThreadOptions.id, so a second
   * entry with the same id replaces the first.
   */
  public Map<Long, ThreadOptions> flaggedItems;
  public Map<Long, ThreadOptions> starredItems;
  /**
   * hiddenEntries and favoriteEntries are filled by addEntry; as lists they keep a repeated entry
   * twice.
   */
  public List<ThreadSearch> hiddenEntries;
  public List<ThreadSearch> favoriteEntries;
  public List<ThreadIdPair> threadIdPairs;

  /**
   * A single holder rather than a collection, so hasNote only tests it for null.
   */
  public Note note;

  /**
   * Filled by addPage and keyed by ArticleRecord.id; the same id may appear once in each map if it
   * was added once as personal and once as not personal.
   */
  public Map<Long, ArticleRecord> publicItems;
  public Map<Long, ArticleRecord> privateItems;

  /**
   * Filled by addBookmark and keyed by Activity2.id, split by the same personal flag as
   * publicItems and privateItems.
   */
  public Map<Long, Activity2> publicLinks;
  public Map<Long, Activity2> privateLinks;

  public Map<Long, Flag> threadFlags;
  public Map<Long, Event> events;
  public List<ReadMarker> readMarkers;
  public List<ThreadVersion> threadVersions;
  public Map<Long, ThreadStatus> threadStatuses;
  public Map<Long, Folder> merchants;
  public List<ThreadFlags> commentFlags;
  public List<ThreadNote> roles;
  public List<ListBannerEntity> listBanners;
  public Map<Long, ChannelPermission> threadUpdates;
  public Map<String, ThreadAttachment> userFeedObjects;
  public List<ThreadHistory> spaces;
  public List<ThreadCursor> attachments;
  public Map<Long, ThreadPosition> eventStatistics;
  public Map<Long, ThreadRecord> locations;
  public List<MessageRecord> messageRecords;
  public List<Destination2> destinations;
  public Map<Long, ThreadDetails> threadDetails;
  public List<ThreadName> blocks;
  public Map<String, ThreadLabel> shares;
  public List<ExplorationDefinitionEntity> explorationDefinitions;
  public List<ThreadDescriptor> threadDescriptors;
  public List<ThreadTag> threadTags;
  public List<CriteriaEntity> criteria;
  public List<MessageCount> conversations;
  public List<ThreadQuery> threadQueries;
  public List<ThreadBounds> threadBounds;

  /**
   * Like the other maps here, its getter returns null rather than an empty collection when the map
   * was never created.
   */
  public Map<Long, Badge> badges;
  public Map<Long, ThreadArchive> comments;
  public Map<Long, ThreadSettings> profiles;
  /**
   * Filled by addLabel, which keys on label.merchantId rather than an id field, so two labels
   * sharing a merchantId leave only the later one.
   */
  public Map<Long, Label> labels;
  public List<ThreadCounter> counters;
  public Map<Long, FlagRecord> collections;
  public Map<Long, FlagRecord> drafts;
  public List<SearchRequest> revisions;

  /**
   * Filled by addRoom: a true isPrivate goes to archivedRooms, false to rooms, both keyed by
   * ThreadTimestamps.id.
   */
  public Map<Long, ThreadTimestamps> rooms;
  public Map<Long, ThreadTimestamps> archivedRooms;
  public Map<Long, UserStatistics> userStatistics;
  public List<BannerEntity> banners;
  public List<Step> steps;
  public Map<Long, MemberSearch> messageStatuses;
  public List<ThreadRange> threadRanges;
  public Map<Long, ThreadSummary> groups;
  public Map<String, ThreadAccess> subscriptionSettings;
  public Map<String, ThreadPair> feedIdObjects;
  public List<TopDisplayEntity> topDisplays;

  public Account account;
  public Session session;
  /**
   * Filled by addMatrixEvent; getParams returns an immutable empty list while this is null.
   */
  public List<androidx.core.util.Pair<String, String>> params;
  /**
   * Filled by addHeader; no getter or has method reads it, so callers use the field directly.
   */
  public List<androidx.core.util.Pair<String, String>> headers;
  /**
   * Filled by addGroupedIds, which also overwrites starred.
   */
  public List<androidx.core.util.Pair<String, List<Long>>> mentions;
  /**
   * Filled by addGroupedEntry, which also overwrites flagged.
   */
  public List<androidx.core.util.Pair<String, List<Long>>> groupedIds;
  public List<androidx.core.util.Pair<String, List<Long>>> commentIdLists;
  public List<androidx.core.util.Pair<Long, List<Long>>> orderedIds;
  public List<androidx.core.util.Pair<Long, String>> pushedTitles;

  /**
   * String pairs appended by addNote; unrelated to the single Note held in the note field.
   */
  public List<androidx.core.util.Pair<String, String>> notes;
  public List<androidx.core.util.Pair<String, String>> alternates;
  public List<String> names;
  public List<String> addresses;
  public List<String> descriptions;
  public List<String> keywords;
  public List<String> summaries;
  public List<String> titles;

  public Link link;

  public boolean deleted;
  public boolean hasDetoxDays;
  public boolean deleteRemainingComments;
  public List<Long> topBadgeIds;
  public List<Long> userIds;
  public List<Long> locationThreadIds;
  public List<Long> eventThreadIds;
  public List<Long> threadIdsWithUpdates;
  public List<Long> feedItemIds;
  /**
   * Filled by addBadgeThreadId, which appends without a duplicate check.
   */
  public List<Long> badgeThreadIds;
  public List<Long> pushedThreadIds;
  public List<Long> deletedConversationIds;
  public List<Long> deletedKeywordIds;
  public List<Long> userIdsWithMoreActions;
  public List<String> allowedEventKeys;
  public List<String> droppedFeeds;
  /** Conversation lists whose stored rows go before the parsed ones are written. */
  public List<String> clearedConversationLists;
  public List<androidx.core.util.Pair<String, String>> pushedUserData;
  public Map<Long, FlagRecord> flagRecords;

  /**
   * Immutable value holder with final fields and no null checks; equals is not overridden, so two
   * Notes with the same values still compare unequal.
   */
  public static class Note {
    public final String title;
    public final String body;

    public final long createdAt;
    public final long id;
    public final long updatedAt;

    /**
     * createdAt, id and updatedAt are all long and positional, so passing them in the wrong order
     * still compiles and silently stores swapped values.
     */
    public Note(String title, String body, long createdAt, long id, long updatedAt) {
      this.title = title;
      this.body = body;
      this.createdAt = createdAt;
      this.id = id;
      this.updatedAt = updatedAt;
    }
  }

  /**
   * Immutable value holder; equals is not overridden, so comparison is by identity.
   */
  public static class Account {
    public final String name;
    public final String email;

    public final long createdAt;
    public final long id;

    /**
     * name and email are both String and positional, so swapped arguments compile unnoticed.
     */
    public Account(String name, String email, long createdAt, long id) {
      this.name = name;
      this.email = email;
      this.createdAt = createdAt;
      this.id = id;
    }
  }

  public static class Link {
    public final String title;
    public final String url;

    public final long id;

    /**
     * title and url are both String, so their order must be kept by callers.
     */
    public Link(String title, String url, long id) {
      this.title = title;
      this.url = url;
      this.id = id;
    }
  }

  /**
   * Immutable value holder; hasSession tests only that one is present.
   */
  public static class Session {
    public final long startedAt;
    public final String label;
    public final long endedAt;
    public final long id;
    public final long version;

    /**
     * startedAt, endedAt, id and version are longs in positional order; a swap compiles but stores
     * wrong values.
     */
    public Session(long startedAt, String label, long endedAt, long id, long version) {
      this.startedAt = startedAt;
      this.label = label;
      this.endedAt = endedAt;
      this.id = id;
      this.version = version;
    }
  }

  /**
   * Returns a fresh ArrayList when the field is null, and that list is not stored, so adding to it
   * leaves descriptions null and the additions are lost.
   */
  public List<String> getDescriptions() {
    return descriptions == null ? new ArrayList<>() : descriptions;
  }

  public boolean hasComments() {
    return comments != null && !comments.isEmpty();
  }

  /**
   * Same detached fallback as getDescriptions: items added to the returned list are kept only if
   * titles was already non-null.
   */
  public List<String> getTitles() {
    return titles == null ? new ArrayList<>() : titles;
  }

  public boolean hasLabels() {
    return labels != null && !labels.isEmpty();
  }

  /**
   * Returns the map's values view, or null when no badge map exists; check hasBadges first to
   * avoid a NullPointerException.
   */
  public Collection<Badge> getBadges() {
    return badges == null ? null : badges.values();
  }

  public boolean hasDrafts() {
    return drafts != null && !drafts.isEmpty();
  }

  public Collection<ThreadSettings> getProfiles() {
    return profiles == null ? null : profiles.values();
  }

  public boolean hasCollections() {
    return collections != null && !collections.isEmpty();
  }

  public Collection<ThreadArchive> getComments() {
    return comments == null ? null : comments.values();
  }

  public boolean hasCounters() {
    return counters != null && !counters.isEmpty();
  }

  public Collection<Label> getLabels() {
    return labels == null ? null : labels.values();
  }

  public boolean hasThreadDescriptors() {
    return threadDescriptors != null && !threadDescriptors.isEmpty();
  }

  public Collection<FlagRecord> getDrafts() {
    return drafts == null ? null : drafts.values();
  }

  public boolean hasThreadTags() {
    return threadTags != null && !threadTags.isEmpty();
  }

  public Collection<FlagRecord> getCollections() {
    return collections == null ? null : collections.values();
  }

  public boolean hasRevisions() {
    return revisions != null && !revisions.isEmpty();
  }

  /**
   * Returns the raw field, so the result is null until counters is set; hasCounters guards this.
   */
  public List<ThreadCounter> getCounters() {
    return counters;
  }

  public boolean hasCriteria() {
    return criteria != null && !criteria.isEmpty();
  }

  /**
   * Returns the raw field with no fallback, so it can be null.
   */
  public List<SearchRequest> getRevisions() {
    return revisions;
  }

  public boolean hasConversations() {
    return conversations != null && !conversations.isEmpty();
  }

  /**
   * The fallback is Collections.emptyList(), which is immutable: calling add on the result throws
   * UnsupportedOperationException, unlike getMergedIds whose fallback list accepts adds.
   */
  public List<Long> getScheduledIds() {
    return scheduledIds == null ? Collections.emptyList() : scheduledIds;
  }

  public boolean hasThreadQueries() {
    return threadQueries != null && !threadQueries.isEmpty();
  }

  /**
   * Falls back to an immutable empty list; addGroupedEntry is the way to add entries.
   */
  public List<androidx.core.util.Pair<String, List<Long>>> getGroupedIds() {
    return groupedIds == null ? Collections.emptyList() : groupedIds;
  }

  public boolean hasFavoriteEntries() {
    return favoriteEntries != null && !favoriteEntries.isEmpty();
  }

  public Collection<UserStatistics> getUserStatistics() {
    return userStatistics == null ? null : userStatistics.values();
  }

  public boolean hasHiddenEntries() {
    return hiddenEntries != null && !hiddenEntries.isEmpty();
  }

  public List<BannerEntity> getBanners() {
    return banners == null ? Collections.emptyList() : banners;
  }

  public boolean hasThreadIdPairs() {
    return threadIdPairs != null && !threadIdPairs.isEmpty();
  }

  /**
   * Values of the map filled when addRoom is called with isPrivate true; null if none were added.
   */
  public Collection<ThreadTimestamps> getArchivedRooms() {
    return archivedRooms == null ? null : archivedRooms.values();
  }

  public boolean hasUserStatistics() {
    return userStatistics != null && !userStatistics.isEmpty();
  }

  /**
   * Values of the map filled when addRoom is called with isPrivate false; null if none were added.
   */
  public Collection<ThreadTimestamps> getRooms() {
    return rooms == null ? null : rooms.values();
  }

  public boolean hasBanners() {
    return banners != null && !banners.isEmpty();
  }

  public List<Step> getSteps() {
    return steps == null ? Collections.emptyList() : steps;
  }

  public boolean hasRooms() {
    return rooms != null && !rooms.isEmpty();
  }

  public Collection<MemberSearch> getMessageStatuses() {
    return messageStatuses == null ? null : messageStatuses.values();
  }

  public boolean hasArchivedRooms() {
    return archivedRooms != null && !archivedRooms.isEmpty();
  }

  public Collection<ThreadRange> getThreadRanges() {
    // Returns the raw field, which may be null. Unlike getThreadBounds or getSteps, there is no
    // empty-list fallback, so callers must null-check.
    return threadRanges;
  }

  public boolean hasMergedIds() {
    return mergedIds != null && !mergedIds.isEmpty();
  }

  public Collection<ThreadPair> getFeedIdObjects() {
    return feedIdObjects == null ? null : feedIdObjects.values();
  }

  public boolean hasSession() {
    return session != null;
  }

  /**
   * Returns the raw field, so it may be null even though the return type is a Collection.
   */
  public Collection<TopDisplayEntity> getTopDisplays() {
    return topDisplays;
  }

  public boolean hasCommentIdLists() {
    return commentIdLists != null && !commentIdLists.isEmpty();
  }

  /**
   * Paired with hasThreadBounds, which tests only for non-null: if threadBounds was set to an
   * empty list, hasThreadBounds returns true and this returns that empty list.
   */
  public List<ThreadBounds> getThreadBounds() {
    return threadBounds == null ? Collections.emptyList() : threadBounds;
  }

  public boolean hasMentions() {
    return mentions != null && !mentions.isEmpty();
  }

  public Collection<ThreadAccess> getSubscriptionSettings() {
    return subscriptionSettings == null ? null : subscriptionSettings.values();
  }

  public boolean hasMutedIds() {
    return mutedIds != null && !mutedIds.isEmpty();
  }

  public boolean hasPublicItems() {
    return publicItems != null && !publicItems.isEmpty();
  }

  public boolean hasLikedIds() {
    return likedIds != null && !likedIds.isEmpty();
  }

  public boolean hasPrivateItems() {
    return privateItems != null && !privateItems.isEmpty();
  }

  public boolean hasNote() {
    return note != null;
  }

  public boolean hasPublicLinks() {
    return publicLinks != null && !publicLinks.isEmpty();
  }

  public boolean hasIds() {
    return ids != null && !ids.isEmpty();
  }

  /**
   * A true personal stores into privateItems, false into publicItems, keyed by book.id. For
   * example, two calls with books both having id 7 and personal true leave one entry in
   * privateItems, the second book. A null book throws NullPointerException after the map has been
   * created.
   */
  public void addPage(ArticleRecord book, boolean personal) {
    if (personal) {
      if (privateItems == null) privateItems = new androidx.collection.ArrayMap<>();
      privateItems.put(book.id, book);
    } else {
      if (publicItems == null) publicItems = new androidx.collection.ArrayMap<>();
      publicItems.put(book.id, book);
    }
  }

  public boolean hasPrivateLinks() {
    return privateLinks != null && !privateLinks.isEmpty();
  }

  public boolean hasLink() {
    return link != null;
  }

  /**
   * Overwrites flagged with log on every call, then appends the (bucket, entry) pair; entry is
   * stored as given, so later changes to that list show through.
   */
  public void addGroupedEntry(String bucket, List<Long> entry, boolean log) {
    flagged = log;

    if (groupedIds == null) groupedIds = new ArrayList<>();
    groupedIds.add(new androidx.core.util.Pair<>(bucket, entry));
  }

  public boolean hasThreadFlags() {
    return threadFlags != null && !threadFlags.isEmpty();
  }

  public boolean hasAccount() {
    return account != null;
  }

  /**
   * Appends the pair to alternates without checking for repeats or nulls.
   */
  public void addAlternate(String items, String items2) {
    if (alternates == null) alternates = new ArrayList<>();
    alternates.add(new androidx.core.util.Pair<>(items, items2));
  }

  public boolean hasEvents() {
    return events != null && !events.isEmpty();
  }

  public boolean hasGroupedIds() {
    return groupedIds != null && !groupedIds.isEmpty();
  }

  public Collection<Activity2> getPublicLinks() {
    return publicLinks == null ? null : publicLinks.values();
  }

  public boolean hasReadMarkers() {
    return readMarkers != null && !readMarkers.isEmpty();
  }

  public boolean hasScheduledIds() {
    return scheduledIds != null && !scheduledIds.isEmpty();
  }

  public Collection<Flag> getThreadFlags() {
    return threadFlags == null ? null : threadFlags.values();
  }

  public boolean hasThreadVersions() {
    return threadVersions != null && !threadVersions.isEmpty();
  }

  public boolean hasMentionedIds() {
    return mentionedIds != null && !mentionedIds.isEmpty();
  }

  public Collection<Event> getEvents() {
    return events == null ? null : events.values();
  }

  public boolean hasThreadStatuses() {
    return threadStatuses != null && !threadStatuses.isEmpty();
  }

  public boolean hasUnreadIds() {
    return unreadIds != null && !unreadIds.isEmpty();
  }

  /**
   * Falls back to an immutable empty list, so callers can iterate without a null check but must
   * not add to the result.
   */
  public List<ReadMarker> getReadMarkers() {
    return readMarkers == null ? Collections.emptyList() : readMarkers;
  }

  public boolean hasCommentFlags() {
    return commentFlags != null && !commentFlags.isEmpty();
  }

  public boolean hasReadIds() {
    return readIds != null && !readIds.isEmpty();
  }

  public List<androidx.core.util.Pair<String, List<Long>>> getCommentIdLists() {
    return commentIdLists == null ? Collections.emptyList() : commentIdLists;
  }

  public boolean hasMerchants() {
    return merchants != null && !merchants.isEmpty();
  }

  public boolean hasIgnoredIds() {
    return ignoredIds != null && !ignoredIds.isEmpty();
  }

  public Collection<Folder> getMerchants() {
    return merchants == null ? null : merchants.values();
  }

  public boolean hasRoles() {
    return roles != null && !roles.isEmpty();
  }

  public boolean hasSteps() {
    return steps != null && !steps.isEmpty();
  }

  /**
   * Returns mentions, the list built by addGroupedIds, or an immutable empty list when nothing was
   * added.
   */
  public List<androidx.core.util.Pair<String, List<Long>>> getMentions() {
    return mentions == null ? Collections.emptyList() : mentions;
  }

  public boolean hasFlaggedItems() {
    return flaggedItems != null && !flaggedItems.isEmpty();
  }

  public boolean hasMessageStatuses() {
    return messageStatuses != null && !messageStatuses.isEmpty();
  }

  /**
   * Values of the map filled when addItem is called with add true.
   */
  public Collection<ThreadOptions> getStarredItems() {
    return starredItems == null ? null : starredItems.values();
  }

  public boolean hasStarredItems() {
    return starredItems != null && !starredItems.isEmpty();
  }

  public boolean hasThreadRanges() {
    return threadRanges != null && !threadRanges.isEmpty();
  }

  /**
   * Values of the map filled when addItem is called with add false.
   */
  public Collection<ThreadOptions> getFlaggedItems() {
    return flaggedItems == null ? null : flaggedItems.values();
  }

  public boolean hasListBanners() {
    return listBanners != null && !listBanners.isEmpty();
  }

  public boolean hasGroups() {
    return groups != null && !groups.isEmpty();
  }

  public Collection<ChannelPermission> getThreadUpdates() {
    return threadUpdates == null ? null : threadUpdates.values();
  }

  public boolean hasThreadUpdates() {
    return threadUpdates != null && !threadUpdates.isEmpty();
  }

  public boolean hasFeedIdObjects() {
    return feedIdObjects != null && !feedIdObjects.isEmpty();
  }

  public Collection<ThreadAttachment> getUserFeedObjects() {
    return userFeedObjects == null ? null : userFeedObjects.values();
  }

  public boolean hasUserFeedObjects() {
    return userFeedObjects != null && !userFeedObjects.isEmpty();
  }

  public boolean hasSubscriptionSettings() {
    return subscriptionSettings != null && !subscriptionSettings.isEmpty();
  }

  public List<ThreadHistory> getSpaces() {
    return spaces == null ? Collections.emptyList() : spaces;
  }

  public boolean hasSpaces() {
    return spaces != null && !spaces.isEmpty();
  }

  public boolean hasTopDisplays() {
    return topDisplays != null && !topDisplays.isEmpty();
  }

  public List<ThreadCursor> getAttachments() {
    return attachments == null ? Collections.emptyList() : attachments;
  }

  public boolean hasAttachments() {
    return attachments != null && !attachments.isEmpty();
  }

  // Only checks presence; an empty list still counts
  public boolean hasThreadBounds() {
    return threadBounds != null;
  }

  public Collection<ThreadRecord> getLocations() {
    return locations == null ? null : locations.values();
  }

  public boolean hasLocations() {
    return locations != null && !locations.isEmpty();
  }

  public Collection<ThreadPosition> getEventStatistics() {
    return eventStatistics == null ? null : eventStatistics.values();
  }

  public boolean hasEventStatistics() {
    return eventStatistics != null && !eventStatistics.isEmpty();
  }

  public List<MessageRecord> getMessageRecords() {
    return messageRecords == null ? Collections.emptyList() : messageRecords;
  }

  public boolean hasMessageRecords() {
    return messageRecords != null && !messageRecords.isEmpty();
  }

  public Collection<ThreadDetails> getThreadDetails() {
    return threadDetails == null ? null : threadDetails.values();
  }

  public boolean hasDestinations() {
    return destinations != null && !destinations.isEmpty();
  }

  /**
   * The fallback is a new mutable ArrayList that is not stored back into mergedIds, so adds to it
   * are lost.
   */
  public List<Long> getMergedIds() {
    return mergedIds == null ? new ArrayList<>() : mergedIds;
  }

  public boolean hasThreadDetails() {
    return threadDetails != null && !threadDetails.isEmpty();
  }

  /**
   * Returns the raw field, which is null until blocks is set; check hasBlocks first.
   */
  public List<ThreadName> getBlocks() {
    return blocks;
  }

  public boolean hasBlocks() {
    return blocks != null && !blocks.isEmpty();
  }

  public Collection<ThreadLabel> getShares() {
    return shares == null ? null : shares.values();
  }

  public boolean hasShares() {
    return shares != null && !shares.isEmpty();
  }

  /**
   * Paired with hasExplorationDefinitions, which is true for an empty but non-null list while this
   * returns an empty list in both cases.
   */
  public List<ExplorationDefinitionEntity> getExplorationDefinitions() {
    return explorationDefinitions == null ? Collections.emptyList() : explorationDefinitions;
  }

  // Only checks presence; an empty list still counts
  public boolean hasExplorationDefinitions() {
    return explorationDefinitions != null;
  }

  public List<androidx.core.util.Pair<String, String>> getParams() {
    return params == null ? Collections.emptyList() : params;
  }

  public boolean hasBadges() {
    return badges != null && !badges.isEmpty();
  }

  /**
   * Falls back to an immutable empty list rather than the detached mutable list used by
   * getDescriptions.
   */
  public List<String> getAddresses() {
    return addresses == null ? Collections.emptyList() : addresses;
  }

  public boolean hasProfiles() {
    return profiles != null && !profiles.isEmpty();
  }

  public Collection<Activity2> getPrivateLinks() {
    return privateLinks == null ? null : privateLinks.values();
  }

  /**
   * Appends without a duplicate check, so the same header name can appear more than once.
   */
  public void addHeader(String items, String entry) {
    if (headers == null) headers = new ArrayList<>();
    headers.add(new androidx.core.util.Pair<>(items, entry));
  }

  /**
   * Same split as addPage: personal threadDescriptors go to privateLinks, others to publicLinks, keyed by
   * link.id. A repeated id in the same map replaces the earlier link.
   */
  public void addBookmark(Activity2 link, boolean personal) {
    if (personal) {
      if (privateLinks == null) privateLinks = new androidx.collection.ArrayMap<>();
      privateLinks.put(link.id, link);
    } else {
      if (publicLinks == null) publicLinks = new androidx.collection.ArrayMap<>();
      publicLinks.put(link.id, link);
    }
  }

  public Collection<ArticleRecord> getPublicItems() {
    return publicItems == null ? null : publicItems.values();
  }

  /**
   * add true routes into starredItems, false into flaggedItems, keyed by idpair.id; a repeated id
   * in the same map replaces the earlier entry. A null idpair throws NullPointerException.
   */
  public void addItem(ThreadOptions idpair, boolean add) {
    if (add) {
      if (starredItems == null) starredItems = new androidx.collection.ArrayMap<>();
      starredItems.put(idpair.id, idpair);
    } else {
      if (flaggedItems == null) flaggedItems = new androidx.collection.ArrayMap<>();
      flaggedItems.put(idpair.id, idpair);
    }
  }

  /**
   * Keyed by track.id, so adding a profile whose id is already present replaces it.
   */
  public void addProfile(ThreadSettings track) {
    if (profiles == null) profiles = new androidx.collection.ArrayMap<>();
    profiles.put(track.id, track);
  }

  /**
   * Keys on merchantId, not on an id field: labels A and B with merchantId 3 leave only B.
   */
  public void addLabel(Label label) {
    if (labels == null) labels = new androidx.collection.ArrayMap<>();
    labels.put(label.merchantId, label);
  }

  /**
   * isPrivate true goes to archivedRooms, false to rooms; a board added once with each value lands
   * in both maps.
   */
  public void addRoom(ThreadTimestamps board, boolean isPrivate) {
    if (isPrivate) {
      if (archivedRooms == null) archivedRooms = new androidx.collection.ArrayMap<>();
      archivedRooms.put(board.id, board);
    } else {
      if (rooms == null) rooms = new androidx.collection.ArrayMap<>();
      rooms.put(board.id, board);
    }
  }

  /**
   * Unlike addItem, the targets are lists, so adding the same entry twice stores it twice.
   */
  public void addEntry(ThreadSearch entry, boolean add) {
    if (add) {
      if (favoriteEntries == null) favoriteEntries = new ArrayList<>();
      favoriteEntries.add(entry);
    } else {
      if (hiddenEntries == null) hiddenEntries = new ArrayList<>();
      hiddenEntries.add(entry);
    }
  }

  /**
   * Overwrites starred with rel, then appends the pair to mentions rather than groupedIds.
   */
  public void addGroupedIds(String sessionItems, List<Long> items, boolean rel) {
    starred = rel;

    if (mentions == null) mentions = new ArrayList<>();
    mentions.add(new androidx.core.util.Pair<>(sessionItems, items));
  }

  /**
   * Appends to notes; this does not set the single note field, so hasNote is unaffected.
   */
  public void addNote(String items, String entry) {
    if (notes == null) notes = new ArrayList<>();
    notes.add(new androidx.core.util.Pair<>(items, entry));
  }

  /**
   * No duplicate check: addId(5) twice gives ids [5, 5], and hasIds becomes true after the first
   * call.
   */
  public void addId(long id) {
    if (ids == null) ids = new ArrayList<>();
    ids.add(id);
  }

  public Collection<ArticleRecord> getPrivateItems() {
    return privateItems == null ? null : privateItems.values();
  }

  /**
   * The id is appended without a duplicate check, like addId, to timestamps.
   */
  public void addTimestamp(long id) {
    if (timestamps == null) timestamps = new ArrayList<>();
    timestamps.add(id);
  }

  /**
   * Appends a rich-content row (a message's or comment's text) to roles; repeats are kept.
   */
  public void addRole(ThreadNote role) {
    if (roles == null) roles = new ArrayList<>();
    roles.add(role);
  }

  /**
   * Appends a (key, value) pair to params; repeats are kept.
   */
  public void addMatrixEvent(String key, String value) {
    if (params == null) params = new ArrayList<>();
    params.add(new androidx.core.util.Pair<>(key, value));
  }

  /**
   * Appends without a duplicate check, so the same thread id can appear more than once.
   */
  public void addBadgeThreadId(long threadId) {
    if (badgeThreadIds == null) badgeThreadIds = new ArrayList<>();
    badgeThreadIds.add(threadId);
  }

  /**
   * Appends to threadVersions, whose has method is hasThreadVersions; repeats are kept.
   */
  public void addBadgeThreadVersion(ThreadVersion version) {
    if (threadVersions == null) threadVersions = new ArrayList<>();
    threadVersions.add(version);
  }
}
