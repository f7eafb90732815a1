/*
 * Public fields with no logic. AppUtils.getDestinationIntents loads a row by hash, turns its
 * strings into DestinationType, Tab, Section, SettingsCategory and PreferenceKey values, and turns
 * threadTypeId into a ThreadType to pick a screen.
 */
package app.data.entity;

/**
 * Row of the destinations table: where a link, notification or search result leads, keyed by its
 * hash.
 */
public class Destination2 {

    public long additionalInfoId;

    public long commentId;

    public long eventId;

    public long groupId;

    public String mascotcardCampaignId;

    public long merchantId;

    /**
     * createDestinationIntent treats 0 or less as absent, as it does groupId, merchantId, eventId
     * and userId: a thread destination without one gets no intent.
     */
    public long threadId;

    public long threadTypeId;

    public long updateId;

    public long userId;

    public boolean appendDebugInfoToBody;

    public String body;

    public String canonicalUrl;

    public String destinationType;

    public String explorationDefinitionHash;

    public String fieldName;

    public String fieldType;

    public String groupName;

    public String hash;

    public String hashCode;

    public String mascotcardCampaignUrl;

    public String query;

    public String recipient;

    public String section;

    public String subject;

    public String tab;

    public String url;

    public String username;
}
