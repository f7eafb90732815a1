/*
 * Plain holder of an id starting at -1, a url, an image flag, a name and an int size.
 */
package app.data.entity;

public class ThreadAttachment {

    public long id = -1;

    public String url;

    public boolean isImage;

    public String name;

    public int size;
}
