/*
 * Plain data holder with public fields only; id alone is preset, to -1, so threadId, the timestamp
 * and date fields and all the strings start at zero or null.
 */
package app.data.entity;

public class MessageRecord {

    public long id = -1;

    public long threadId;

    public int flags;

    public long timestamp;

    public long date;

    public String name;

    public String content;

    public String author;

    public String title;

    public String subtitle;

    public long displayThreadId;

    public String destinationHash;

    public long displayOrder;

    public String displayType;

    public String imageUrl;

    public String line1;

    public String line2;

    public long syncDate;
}
