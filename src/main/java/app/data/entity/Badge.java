/*
 * Public fields with no logic: a badge's id, name, texts and four image URIs, two of them
 * greyscale.
 */
package app.data.entity;

/**
 * Row of the badges table.
 */
public class Badge {

    public long id;

    public String description;

    public String detail;

    public String imageGreyscaleUriLarge;

    public String imageGreyscaleUriSmall;

    public String uriLargeLarge;

    public String uriLargeSmall;

    public String lockedDescription;

    public String name;
}
