/*
 * Plain data holder: the three ids start at -1, and count and the start, end and last-seen times
 * start at 0; the other fields, including state and the three booleans, take their Java defaults.
 */
package app.data.entity;

public class ThreadArchive {

    public long id = -1;

    public long guildId = -1;

    public long channelId = -1;

    public String name;

    public String url;

    public String ownerName;

    public int count = 0;

    public long startTime = 0;

    public long endTime = 0;

    public long lastSeen = 0;

    public boolean hasMore;

    public boolean isDone;

    public boolean isSynced;

    public int state;
}
