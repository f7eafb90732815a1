/*
 * Public fields with no logic: a user's banner texts, its icon and two buttons, each button with
 * its own text and destination.
 */
package app.data.entity;

/**
 * Row of the user_type_banners table.
 */
public class Step {

    public long userId;

    public long bannerType;

    public String bannerDisplayType;

    public String button1Text;

    public String button2Text;

    public String caption;

    public String description;

    public String destination1;

    public String destination2;

    public String iconUrl;

    public String title;

    public String tag;
}
