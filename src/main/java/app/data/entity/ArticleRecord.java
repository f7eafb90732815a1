package app.data.entity;

/**
 * Row of the actions table: an action a user took on a thread or comment.
 */
public class ArticleRecord {

    public long id;

    public long commentId;

    public long threadId;

    public long typeId;

    public long userId;

    public String imageUri;

    public long syncDate;

    public String text;

    public long updated;

    public String uri;

    public boolean forceGenericDisplay;
}
