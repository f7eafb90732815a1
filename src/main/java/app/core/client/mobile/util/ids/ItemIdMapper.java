package app.core.client.mobile.util.ids;

/**
 * Gives each kind of row its own key and turns a row's raw id into an item id that is unique among
 * all kinds, so one adapter can mix rows from several sources and keep stable ids.
 */
public class ItemIdMapper {
    /**
     * Number of keys the ids are spread over.
     */
    public final int keyCount;
    /**
     * Keys must stay below keyCount or ids collide: with 25 keys, key 25 with raw id 0 gives the
     * same id as key 0 with raw id 1.
     */
    public int nextKey;

    public ItemIdMapper(int keyCount) {
        this.keyCount = keyCount;
    }

    /**
     * Takes the next free key.
     */
    public int register() {
        // The first call returns 0.
        return nextKey++;
    }

    /**
     * The item id for the raw id under the key, e.g. with 25 keys raw id 3 under key 2 gives 77.
     */
    public long map(int key, long id) {
        // Negative raw ids give negative item ids, and a raw id above Long.MAX_VALUE / keyCount
        // wraps around.
        return id * keyCount + key;
    }
}
