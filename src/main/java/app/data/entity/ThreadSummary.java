/*
 * Plain data holder with public fields and no behavior: id and guildId start at -1, slowmode and
 * createdAt start at 0, and the rest take their Java defaults.
 */
package app.data.entity;

public class ThreadSummary {

    public long id = -1;

    public long guildId = -1;

    public int slowmode = 0;

    public int channelCount;

    public int memberCount;

    public int messageCount;

    public int rank;

    public long createdAt = 0;

    /**
     * parentId is a String here, so it starts null rather than at -1 like the long ids above.
     */
    public String parentId;

    public String summary;

    public String owner;

    public String lastMessage;

    public String name;

    public String topic;

    public String icon;

    public String banner;

    public boolean isPrivate;

    public boolean isMuted;

    public boolean isPinned;

    public boolean isHidden;

    public boolean isLocked;

    public boolean isArchived;

    public boolean isNsfw;

    /**
     * activeDealCount and the counts below it are longs, while channelCount, memberCount and
     * messageCount above are ints.
     */
    public long activeDealCount;

    public long activeVoucherCount;

    public long commentCount;

    public String description;

    /**
     * A separate field from description; nothing here derives one from the other, so each must be
     * set on its own.
     */
    public String descriptionWithoutLineBreaks;

    public long displayOrder;

    public long flag;

    public String heroBannerSmartphoneUrl;

    public String heroBannerTabletUrl;

    public String iconDetailUrl;

    public String iconListUrl;

    public String title;

    public String siteUrl;

    public long syncDate;

    public long threadCount;

    public boolean isDefault;

    public boolean sectionDeals;

    public boolean sectionDiscussions;

    public boolean threadTypeDeal;

    public boolean threadTypeDealVoucher;

    public boolean threadTypeDiscussionFeedback;

    public boolean threadTypeVoucher;
}
