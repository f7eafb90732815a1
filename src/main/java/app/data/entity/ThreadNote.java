/*
 * Plain holder in which id starts at -1 and priority starts at 0; objectId and objectType are both
 * longs.
 */
package app.data.entity;

public class ThreadNote {

    public long id = -1;

    public int priority = 0;

    public String title;

    public String body;

    public long objectId;

    public long objectType;

    public String content;

    public String tagsInfo;
}
