package app.data.entity;

/**
 * Thread settings; ids and the last pin or message default to -1, and slowmode starts at 0.
 */
public class ThreadSettings {

    public long id = -1;

    public long guildId = -1;

    public long parentId = -1;

    public long lastPin = -1;

    public int slowmode = 0;

    public long lastMessage = -1;

    public String name;

    public String topic;

    public boolean isPrivate;

    public boolean isLocked;

    public boolean isArchived;

    public boolean isNsfw;

    public long createdAt;

    public long updatedAt;
}
