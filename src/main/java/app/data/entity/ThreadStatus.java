/*
 * Plain data holder: threadId, channelId and guildId start at -1 and the last-read and
 * last-message times start at 0; the rest take their Java defaults.
 */
package app.data.entity;

public class ThreadStatus {

    public long threadId = -1;

    public long channelId = -1;

    public long guildId = -1;

    public String label;

    public long lastReadTime = 0;

    public long lastMessageTime = 0;

    public int priority;

    public boolean isHidden;

    public boolean isMuted;

    public boolean isArchived;

    /**
     * Separate from threadId and given no initializer, so it starts at 0 rather than -1.
     */
    public long id;

    public long userId;

    public long created;

    public long likes;

    public long updated;

    public boolean canEdit;

    public boolean canLike;

    public boolean liked;

    public String status;
}
