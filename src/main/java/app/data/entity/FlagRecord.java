/*
 * Plain holder that pairs a long id, starting at -1, with a single enabled flag.
 */
package app.data.entity;

public class FlagRecord {

    public long id = -1;

    public boolean isEnabled;
}
