/*
 * Plain holder of one string key and its string value, both null at first.
 */
package app.data.entity;

public class ThreadLabel {

    public String key;

    public String value;
}
