/*
 * Plain holder of an id starting at -1, a local id, a name, a timestamp, and int flags and type.
 */
package app.data.entity;

public class ThreadRecord {

    public long id = -1;

    public long localId;

    public String name;

    public long timestamp;

    public int flags;

    public int type;
}
