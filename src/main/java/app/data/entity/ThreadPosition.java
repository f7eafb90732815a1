/*
 * Plain holder of an id starting at -1 and int x and y coordinates.
 */
package app.data.entity;

public class ThreadPosition {

    public long id = -1;

    public int y;

    public int x;
}
