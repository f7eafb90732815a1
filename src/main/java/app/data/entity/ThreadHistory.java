/*
 * Plain holder of a title, author, content, index, kind and two time values, of which only startMs
 * is preset, to 0.
 */
package app.data.entity;

public class ThreadHistory {

    public String title;

    public String author;

    public long timestamp;

    public int index;

    public String content;

    public long startMs = 0;

    public int kind;
}
