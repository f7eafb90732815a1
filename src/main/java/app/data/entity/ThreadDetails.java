/*
 * Plain data holder with public fields only: id starts at -1, position and timestamp start at 0,
 * and every other field takes its Java default.
 */
package app.data.entity;

public class ThreadDetails {

    public long id = -1;

    public long ownerId;

    public int position = 0;

    public long timestamp = 0;

    public String summary;

    public String name;

    public String description;

    public String category;

    public String topic;

    public String note;

    public String status;

    public String icon;

    public String banner;

    public String label;

    public int rank;

    public int level;

    public int memberCount;

    public int messageCount;

    /**
     * ratio is the only floating-point field here; rank, level and both counts are ints.
     */
    public double ratio;

    public boolean isLocked;

    public boolean isPinned;

    public boolean isMuted;

    public boolean isOwner;

    public boolean isHidden;

    public boolean isNsfw;

    public boolean isDeleted;

    public String color;

    public String tag;
}
