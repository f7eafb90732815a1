/*
 * Plain holder of a name with default and top flags, a timestamp, a countryIso string and an
 * order.
 */
package app.data.entity;

public class ThreadName {

    public String name;

    public boolean isDefault;

    public long timestamp;

    public String countryIso;

    public long order;

    public boolean isTop;
}
