/*
 * Plain data holder: id, guildId, parentId, lastPin and lastMessage start at -1 and slowmode
 * starts at 0, while the remaining fields, including the conversation, sender and recipient
 * values, take their Java defaults.
 */
package app.data.entity;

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

    public long bufferId;

    public long conversationId;

    public boolean canReply;

    public long flag;

    public boolean infraction;

    public boolean read;

    public long recipient;

    public long sender;

    public boolean senderConnectedUser;

    public long sent;

    public long syncDate;

    public String conversationName;

    public String error;
}
