package app.data.entity;

/**
 * Row of the android_template_notification_columns table: one push notification built from a display template, stacked with others by its stack id.
 */
public class TemplateNotificationEntity {

    public String uniqueId;

    public String androidChannel;

    public String description;

    /**
     * Hash of a destinations row, resolved through getDestinationIntents when the notification
     * opens.
     */
    public String destinationHash;

    public String displayTemplate;

    public String imageUrl;

    public String oneLineSummary;

    public String pushMessageType;

    public String stackNotificationTypeCaption;

    public String stackTitle;

    public String stackWith;

    public String title;

    public long conversationId;

    public long expireAt;

    public long keywordAlertThreadIdToMarkAsRead;

    public long sendDate;

    public long userActivityToMarkAsRead;
}
