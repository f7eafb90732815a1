/*
 * Plain holder of an id starting at -1, a total starting at 0, an int size and a text.
 */
package app.data.entity;

public class MessageCount {

    public long id = -1;

    public long total = 0;

    public int size;

    public String text;
}
