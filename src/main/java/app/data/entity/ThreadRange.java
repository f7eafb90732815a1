/*
 * Plain holder of an id and an owner id, both starting at -1, with long start and end values.
 */
package app.data.entity;

public class ThreadRange {

    public long id = -1;

    public long ownerId = -1;

    public long start;

    public long end;
}
