/*
 * Plain data holder with many public fields and no behavior. The six ids from id to ownerId start
 * at -1, while lastRead, lastPin and the seven start, end, last-seen, last-pin, created, updated
 * and synced times start at 0. hasAttachment alone starts as true. Every other field takes its
 * Java default, so booleans start false, numbers start at 0 and strings start null.
 */
package app.data.entity;

public class ThreadOptions {

    public long id = -1;

    public long channelId = -1;

    public long guildId = -1;

    public long parentId = -1;

    public long threadId = -1;

    public long ownerId = -1;

    public String channelName;

    public String parentName;

    public String guildName;

    public String archiveName;

    public String tagName;

    public String category;

    /**
     * Unlike the long ids above, lastMessageId is a String, so it starts null rather than -1.
     */
    public String lastMessageId;

    public long lastRead = 0;

    /**
     * lastPin and lastPinAt are separate fields; assigning one does not change the other.
     */
    public long lastPin = 0;

    public String ownerName;

    public boolean isOwner;

    public boolean isBanned;

    public boolean isDeleted;

    public boolean isJoined;

    public String archiveTag;

    public String label;

    public String description;

    public String color;

    public boolean isEnabled;

    public boolean isPinned;

    public boolean isMuted;

    public boolean isSticky;

    public boolean isFavorite;

    public int version;

    public boolean isReadOnly;

    public boolean hasMore;

    public long limit;

    public int slowmodeSeconds;

    public String status;

    public String summary;

    public String topic;

    public String iconUrl;

    public String banner;

    public long startTime = 0;

    public long endTime = 0;

    public long lastSeen = 0;

    public long lastPinAt = 0;

    public long createdAt = 0;

    public long updatedAt = 0;

    public long syncedAt = 0;

    public int rank;

    public boolean isActive;

    public boolean isSynced;

    /**
     * The only field preset to true; every other boolean here starts false, so code that never
     * assigns this field still reads true.
     */
    public boolean hasAttachment = true;

    public String state;

    public boolean isRead;

    public boolean isArchived;

    public boolean isHidden;

    public boolean isLocked;

    public int position;

    public int memberCount;

    public long mainGroupId;

    public long merchantId;

    public long typeGroupId;

    public long type;

    public long userId;

    public boolean isShippingFree;

    public boolean canVote;

    public boolean clearance;

    public int commentCount;

    public boolean displayPriceAsFree;

    public boolean displayUpdatePending;

    public boolean editable;

    public int eventCount;

    /**
     * expirationDate and the other date longs below have no initializer but still start at 0, the
     * same as the preset times above.
     */
    public long expirationDate;

    public boolean expired;

    public long featured;

    public long feedItemDate;

    public boolean flaggable;

    public int groupCount;

    public boolean hasSuggestedKeywords;

    public boolean hasSuggestionCards;

    public long hotDate;

    public boolean isFreeShippingVoucher;

    public boolean isHot;

    public boolean isNsfw;

    public boolean isSuperHot;

    public boolean isTrending;

    public long lastCommented;

    public boolean local;

    public int previousVote;

    public boolean saved;

    public long savedAt;

    public boolean showBumpedStatus;

    public long startDate;

    public long submitted;

    public long syncDate;

    public int temperatureRating;

    public long updated;

    public String code;

    public String dealUri;

    public String discount;

    public String iconDetailUrl;

    public String iconListUrl;

    public String linkUri;

    public String nextBestPrice;

    public String origin;

    public String percentageOff;

    public String price;

    public String priceDiscount;

    public String priceOff;

    public String shippingPrice;

    public String temperatureLevel;

    public String title;

    public String trackingPixelUrl;

    public String visitUri;
}
