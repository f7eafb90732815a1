/*
 * Plain holder of an id and an etag, both starting at -1, plus version, state, time and kind
 * values.
 */
package app.data.entity;

public class ThreadVersion {

    public long id = -1;

    public long etag = -1;

    public int version;

    public int state = 0;

    public long time = 0;

    public int kind = 0;
}
