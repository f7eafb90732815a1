package app.ui.menu;

import app.exploration.model.JsonPayload;

/**
 * The menu info of a thread row (the compact deal sheet): the thread (itemId, its type in
 * threadId), its author, its title and link for sharing, and its saved and expired states.
 */
public class GroupMenuInfo extends ContextMenuInfoImpl {

    /**
     * The ocular context the thread is opened with.
     */
    public final JsonPayload item;
    /**
     * The thread's type id.
     */
    public final long threadId;
    /**
     * The author: user id, username, user type icon URL, avatar URL and whether the profile has a
     * user type banner.
     */
    public final long parentId;
    /**
     * The author's username.
     */
    public final String title;
    /**
     * The author's user type icon URL.
     */
    public final String subtitle;
    /**
     * The author's avatar URL.
     */
    public final String hidden;
    /**
     * Whether the author's profile has a user type banner.
     */
    public final boolean flagged;
    /**
     * The thread's title and link, as shared.
     */
    public final String shareTitle;
    public final String shareUrl;
    /**
     * Whether the thread is saved, and whether it is expired.
     */
    public final boolean locked;
    public final boolean joined;
    /**
     * The thread's date in the list order (seconds).
     */
    public final long createdAt;

    /**
     * Fields take parameters by position, not name: threadId becomes itemId, threadTypeId
     * threadId, userId parentId, saved locked, expired joined and order createdAt.
     */
    public GroupMenuInfo(JsonPayload ocularContext, int position, long threadId, long threadTypeId, long userId,
                         String username, String avatarUrl, String threadTitle, boolean hasProfileUserTypeBanner,
                         String userTypeIconUrl, boolean saved, boolean expired, long order, String threadUri) {
        super(position, threadId);
        this.item = ocularContext;
        this.threadId = threadTypeId;
        this.parentId = userId;
        this.title = username;
        this.subtitle = userTypeIconUrl;
        this.shareTitle = threadTitle;
        this.flagged = hasProfileUserTypeBanner;
        this.hidden = avatarUrl;
        this.locked = saved;
        this.joined = expired;
        this.createdAt = order;
        this.shareUrl = threadUri;
    }
}
