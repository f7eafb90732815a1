/*
 * Plain holder of an id and a last id, both starting at -1, and a count starting at 0.
 */
package app.data.entity;

public class ThreadCounter {

    public long id = -1;

    public long lastId = -1;

    public long count = 0;
}
