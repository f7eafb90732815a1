/*
 * Reads user profile objects into a ThreadDetails record plus loose fields, then publishes each
 * one to the shared Bundle2 when its item ends. onItemStart resets the per-item state, and
 * readItem maps each JSON key onto a field, parsing nested tokens, badges, statistics and banner
 * cards in place. onItemEnd stores the record in the bundle, and also in account preferences when
 * the profile is the signed-in user's. Badge, statistics and banner sections need user_id to
 * appear earlier in the same object, because each is skipped while userId is still -1.
 */
package api.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.JsonReader;

import app.android.client.core.application.PepperApplication2;
import app.data.dao.BadgeDaoImpl;
import app.data.entity.ThreadCounter;
import app.data.entity.ThreadDetails;
import app.data.entity.UserStatistics;
import app.init.ContextParser;
import com.pelnono.apps.android.tools.AccountUtils;

import java.io.IOException;
import java.util.ArrayList;

public class UserProfileParser extends ContextParser {

    /**
     * Both tracking flags default to off. With them off, top_badges and statistics values are
     * skipped.
     */
    public static class Builder {
        public final Context context;

        public Bundle2 syncStore;
        public boolean trackBadges = false;
        public boolean trackStatistics = false;

        public Builder(Context context) {
            this.context = context;
        }

        public UserProfileParser build() {
            return new UserProfileParser(context, syncStore, trackBadges, trackStatistics);
        }
    }

    /**
     * Null when badge parsing is disabled, and readItem checks this before handling top_badges.
     */
    public final BadgeTracker badgeTracker;
    public ThreadDetails userInfo = new ThreadDetails();
    /**
     * -1 means user_id has not been read yet for the current item.
     */
    public long userId = -1;
    public String description;
    public String username;
    public String title;
    public String accountImageUrl;
    public String email;
    public String accessToken;
    public String accessSecret;
    public boolean canAccessInbox;
    public boolean canChangeEmail;
    public boolean canChangePassword;
    public boolean shouldSendGoogleToken;
    public boolean canMessage;
    public boolean messagable;
    public boolean hasProfileBanner;
    public String userTypeIconUrl;
    public CardParser profileBannerHelper;
    /**
     * Non-null means statistics parsing is enabled. Each statistics section replaces it with a new
     * object.
     */
    public UserStatistics statistics;
    public String accountName;
    public UserProfileParser(Context context, Bundle2 abExp, boolean parseBadges, boolean parseStatistics) {
        super(context, abExp);
        // The tracker writes into the same bundle the base parser receives.
        badgeTracker = parseBadges ? new BadgeTracker(abExp) : null;
        statistics = parseStatistics ? new UserStatistics() : null;
        try {
            // When no device account exists, accountName stays null, so only credentials in the
            // response can mark the current user.
            accountName = AccountUtils.getAccountName(context);
        } catch (AccountUtils.NoAuthAccountFoundException e) {
        }
    }

    @Override
    public void readItem(JsonReader reader, String canInbox) throws IOException {
        if ("user_id".equals(canInbox)) {
            // The id goes both into the record and into userId, which later sections check.
            userInfo.id = userId = reader.nextLong();

        } else if ("username".equals(canInbox)) {
            userInfo.note = username = reader.nextString();

        } else if ("followable".equals(canInbox)) {
            userInfo.isPinned = reader.nextBoolean();

        } else if ("followed".equals(canInbox)) {
            userInfo.isMuted = reader.nextBoolean();

        } else if ("likes_received".equals(canInbox)) {
            userInfo.rank = reader.nextInt();

        } else if ("comment_count".equals(canInbox)) {
            userInfo.messageCount = reader.nextInt();

        } else if ("threads".equals(canInbox)) {
            userInfo.level = reader.nextInt();

        } else if ("active_threads".equals(canInbox)) {
            userInfo.memberCount = reader.nextInt();

        } else if ("description".equals(canInbox)) {
            userInfo.name = description = reader.nextString();

        } else if ("first_name".equals(canInbox)) {
            userInfo.topic = reader.nextString();

        } else if ("last_name".equals(canInbox)) {
            userInfo.color = reader.nextString();

        } else if ("title".equals(canInbox)) {
            userInfo.label = title = reader.nextString();

        } else if ("user_type_icon_url".equals(canInbox)) {
            userInfo.summary = reader.nextString();
            userTypeIconUrl = userInfo.summary;

        } else if ("status".equals(canInbox)) {
            userInfo.description = reader.nextString();

        } else if ("comments_per_day".equals(canInbox)) {
            userInfo.ratio = reader.nextDouble();

        } else if ("joined".equals(canInbox)) {
            // The server sends seconds, which are stored as milliseconds. For example, 86400
            // becomes 86400000.
            userInfo.timestamp = reader.nextLong() * 1000L;

        } else if ("ignored".equals(canInbox)) {
            userInfo.isNsfw = reader.nextBoolean();

        } else if ("pepper_url".equals(canInbox)) {
            userInfo.tag = reader.nextString();

        } else if ("icon_detail_url".equals(canInbox)) {
            userInfo.icon = reader.nextString();
            accountImageUrl = userInfo.icon;
        } else if ("icon_list_url".equals(canInbox)) {

            userInfo.banner = reader.nextString();

        } else if ("email".equals(canInbox)) {
            email = reader.nextString();

        } else if ("access_token".equals(canInbox)) {

            // access_token is an object. Only its token and secret entries are kept, and any other
            // entry is skipped.
            reader.beginObject();

            String token;
            while (reader.hasNext()) {
                token = reader.nextName();

                if (token.equals("token")) {
                    accessToken = reader.nextString();

                } else if (token.equals("secret")) {
                    accessSecret = reader.nextString();

                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();

        } else if ("top_badges".equals(canInbox)) {

            // Both a tracker and a known user id are required; otherwise the whole array is
            // skipped.
            if (badgeTracker != null && userId > -1) {
                // The sequence restarts for each array, so a badge's count is its position: 0 for
                // the first, 1 for the second, and so on.
                badgeTracker.sequence = 0;

                Bundle2 owner = badgeTracker.owner;
                if (owner.topBadgeIds == null) {
                    owner.topBadgeIds = new ArrayList<>();
                }
                // The user id is recorded once for each top_badges array read.
                owner.topBadgeIds.add(userId);

                reader.beginArray();
                while (reader.hasNext()) {
                    // A fresh counter for each array element, so earlier badges already added to
                    // counters are not overwritten.
                    badgeTracker.currentBadge = new ThreadCounter();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if ("badge_id".equals(reader.nextName())) {
                            // lastId ties the badge counter to the profile's user.
                            badgeTracker.currentBadge.lastId = userId;
                            badgeTracker.currentBadge.id = reader.nextLong();
                            // A badge missing from the local database marks the set as fresh
                            if (!badgeTracker.hasFreshBadge && badgeTracker.currentBadge.id > -1) {
                                badgeTracker.hasFreshBadge = ((BadgeDaoImpl) PepperApplication2.sharedDatabase.badgeDao()).countById(badgeTracker.currentBadge.id) < 1;
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // The post-increment stores the current position, then advances it for the
                    // next element.
                    badgeTracker.currentBadge.count = badgeTracker.sequence++;

                    Bundle2 owner2 = badgeTracker.owner;
                    if (owner2.counters == null) {
                        owner2.counters = new ArrayList<>();
                    }
                    // A counter is added for every element, including one that had no badge_id
                    // entry.
                    owner2.counters.add(badgeTracker.currentBadge);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }

        } else if ("statistics".equals(canInbox)) {
            if (statistics != null && userId > -1) {
                // A new object per section keeps earlier users' stored statistics unchanged.
                statistics = new UserStatistics();
                statistics.id = userId;

                reader.beginObject();
                String token = "";

                while (reader.hasNext()) {
                    token = reader.nextName();

                    if ("comment_count".equals(token)) {
                        statistics.commentCount = reader.nextInt();

                    } else if ("like_count".equals(token)) {
                        statistics.likeCount = reader.nextInt();
                    } else if ("deal_count".equals(token)) {
                        statistics.dealCount = reader.nextInt();
                    } else if ("follower_count".equals(token)) {
                        statistics.followerCount = reader.nextInt();
                    } else if ("hottest_deal_temp".equals(token)) {
                        statistics.hottestDealTemp = reader.nextInt();
                    } else if ("average_deal_temp".equals(token)) {
                        statistics.averageDealTemp = reader.nextDouble();
                    } else if ("number_of_discussions".equals(token)) {
                        statistics.discussionCount = reader.nextInt();
                    } else if ("totalDealComments".equals(token)) {
                        statistics.dealCommentCount = reader.nextInt();
                    } else if ("comments_on_discussions".equals(token)) {
                        statistics.discussionCommentCount = reader.nextInt();
                    } else if ("percentage_of_hot_deals".equals(token)) {
                        statistics.percentageOfHotDeals = reader.nextDouble();
                    } else {
                        reader.skipValue();
                    }
                }
                // Closes the statistics object. Unknown entries were skipped, so the reader is at
                // its end.
                reader.endObject();

            } else {
                reader.skipValue();
            }

        } else if ("messagable".equals(canInbox)) {

            userInfo.isOwner = messagable = reader.nextBoolean();

        } else if ("can_message".equals(canInbox)) {

            canMessage = reader.nextBoolean();

        } else if ("can_access_inbox".equals(canInbox)) {

            canAccessInbox = reader.nextBoolean();

        } else if ("can_ignore".equals(canInbox)) {

            userInfo.isDeleted = reader.nextBoolean();

        } else if ("allow_to_be_followed".equals(canInbox)) {
            // These values are read and discarded, which still advances the reader past them.
            reader.nextBoolean();

        } else if ("invisible".equals(canInbox)) {
            reader.nextBoolean();

        } else if ("can_change_email".equals(canInbox)) {
            canChangeEmail = reader.nextBoolean();

        } else if ("can_change_password".equals(canInbox)) {
            canChangePassword = reader.nextBoolean();

        } else if ("should_send_google_token_when_updating_password_or_email".equals(canInbox)) {
            shouldSendGoogleToken = reader.nextBoolean();

        } else if ("best_badge".equals(canInbox)) {
            // Of best_badge, only badge_id is kept, as the record's ownerId.
            reader.beginObject();

            while (reader.hasNext()) {
                if ("badge_id".equals(reader.nextName())) {
                    userInfo.ownerId = reader.nextLong();

                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

        } else if ("user_type_profile_banner".equals(canInbox)) {
            if (userId > -1) {
                // One CardParser is created lazily and shared by both banner kinds. Its last
                // argument is 1 for the profile banner and 0 for the threads banner.
                if (profileBannerHelper == null) {
                    profileBannerHelper = new CardParser(context, syncStore, syncTimestamp);
                }
                profileBannerHelper.parseCard(reader, userId, 1L);
                // Marks that this user has a profile banner, both on the record and in the flag
                // written to preferences.
                userInfo.isHidden = true;
                hasProfileBanner = true;
            } else {
                reader.skipValue();
            }

        } else if ("user_type_threads_banner".equals(canInbox)) {
            if (userId > -1) {
                if (profileBannerHelper == null) {
                    profileBannerHelper = new CardParser(context, syncStore, syncTimestamp);
                }
                profileBannerHelper.parseCard(reader, userId, 0L);
                // Marks that this user has a threads banner on the record.
                userInfo.isLocked = true;
            } else {
                reader.skipValue();
            }

        } else {
            reader.skipValue();
        }
    }
    @Override
    public void readCursors(JsonReader jsonReader) throws IOException {
        // Every entry of the cursors object is consumed and discarded.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            jsonReader.nextName();
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }
    @Override
    public void onItemEnd() {
        boolean storeToPreferences = hasCredentials();

        if (!storeToPreferences) {

            storeToPreferences = !TextUtils.isEmpty(accountName) && accountName.equals(username);
        }

        // Only the signed-in user's own profile goes into the account preferences
        if (storeToPreferences) {

            // Position 1 marks the stored record as the signed-in user's own profile.
            userInfo.position = 1;
            SharedPreferences.Editor editor = context
                    .getSharedPreferences("account_preferences", Context.MODE_PRIVATE)
                    .edit();
            editor.putLong("user_id", userId);
            editor.putString("name", username);
            editor.putString("account_title", title);
            editor.putBoolean("has_profile_user_type_banner", hasProfileBanner);
            editor.putString("user_type_icon_url", userTypeIconUrl);
            editor.putString("account_image", accountImageUrl);
            editor.putString("account_description", description);

            // apply commits the edits in the background without blocking parsing.
            editor.apply();
        }

        if (syncStore.userIds == null) {
            syncStore.userIds = new ArrayList<>();
        }
        // Every item is published, keyed by userInfo.id, whether or not it is the current user.
        syncStore.userIds.add(userInfo.id);

        if (syncStore.threadDetails == null) {
            syncStore.threadDetails = new androidx.collection.ArrayMap<>();
        }
        // A repeated id replaces the earlier record in the map, but is appended again to userIds.
        syncStore.threadDetails.put(userInfo.id, userInfo);

        if (statistics != null) {
            if (syncStore.userStatistics == null) {
                syncStore.userStatistics = new androidx.collection.ArrayMap<>();
            }
            // Statistics are keyed by their own id, which readItem sets to the user id.
            syncStore.userStatistics.put(statistics.id, statistics);
        }
    }

    @Override
    public void onItemStart() {

        // A new record is created rather than cleared, because the previous one is still
        // referenced from syncStore.threadDetails.
        userInfo = new ThreadDetails();
        description = null;
        userId = -1;
        username = null;
        canAccessInbox = false;
        canChangeEmail = false;
        canChangePassword = false;
        canMessage = false;
        email = null;
        messagable = false;
        accountImageUrl = null;
        shouldSendGoogleToken = false;
        title = null;
        hasProfileBanner = false;
        accessToken = null;
        accessSecret = null;
        userTypeIconUrl = null;
    }

    public boolean hasCredentials() {
        // Both the token and the secret must be non-empty; one without the other does not count.
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accessSecret);
    }

    /**
     * Whether the user just read is the signed-in one: the answer carries credentials, or the
     * username is the device account's.
     */
    public boolean isCurrentUser() {
        return hasCredentials() || (!TextUtils.isEmpty(accountName) && accountName.equals(username));
    }

}
