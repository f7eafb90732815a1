/*
 * Plain holder of a string key and value, a timestamp starting at 0, and a thread id.
 */
package app.data.entity;

public class ThreadPair {

    public String key;

    public String value;

    public long timestamp = 0;

    public long threadId;
}
