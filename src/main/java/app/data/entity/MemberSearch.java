/*
 * Plain data holder with public fields only; searchQuery alone has a preset value, the no-search
 * marker, and every other field starts at its Java default of zero or null.
 */
package app.data.entity;

public class MemberSearch {

    public String searchQuery = "NO_SEARCH_QUERY";

    public long userId;

    public int rank;

    public String name;

    public String role;

    public String avatar;

    public String nick;

    public String listId;

    public long threadId;

    public String backgroundColor;

    public String foregroundColor;

    public long position;

    public String title;

    public String query;
}
