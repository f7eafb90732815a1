/*
 * Plain holder of a name, a url, a size starting at 0, a sync date and a hash.
 */
package app.data.entity;

public class ThreadDescriptor {

    public String name;

    public String url;

    public long size = 0;

    public long syncDate;

    public String hash;
}
