/*
 * Plain holder of a name, a role, int flags, an int level and an allowed flag.
 */
package app.data.entity;

public class ThreadAccess {

    public String name;

    public String role;

    public int flags = 0;

    public int level;

    public boolean isAllowed;
}
