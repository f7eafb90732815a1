/*
 * Public fields with no logic: an event's id, order and start date, its colours as text and as
 * numbers, its texts, and image URLs for smartphone and tablet.
 */
package app.data.entity;

/**
 * Row of the events table.
 */
public class Event {

    public long id;

    public long backgroundColorInt;

    public long foregroundColorInt;

    public long orderBy;

    public long startDate;

    public boolean shouldBeDisplayedAsBannerInList;

    public String backgroundColor;

    public String dashboardLogosSmartphoneUrl;

    public String dashboardLogosTabletUrl;

    public String description;

    public String descriptionWithoutLineBreaks;

    /**
     * The key of a destinations row; AppUtils.getDestinationIntents finds no screen when it is
     * empty or not stored.
     */
    public String destinationHash;

    public String foregroundColor;

    public String heroBannerSmartphoneUrl;

    public String heroBannerTabletUrl;

    public String iconDetailUrl;

    public String iconListUrl;

    public String pepperUrl;

    public String title;
}
