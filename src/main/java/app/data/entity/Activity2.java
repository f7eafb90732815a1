package app.data.entity;

/**
 * Row of the activities table: one entry of the in-app notification feed.
 */
public class Activity2 {

    public long id;

    public long badgeId;

    public long threadId;

    public long typeId;

    public long created;

    /**
     * Hash of a destinations row; getDestinationIntents turns it into the screen to open.
     */
    public String destinationHash;

    public String displayType;

    public String icon;

    public String line1;

    public String line2;

    public String line3;

    public long syncDate;

    public boolean read;
}
