/*
 * Plain holder of an id and a lastRead value, both starting at -1, a name, and an unread count
 * starting at 0.
 */
package app.data.entity;

public class ReadMarker {

    public long id = -1;

    public String name;

    public long lastRead = -1;

    public long unreadCount = 0;
}
