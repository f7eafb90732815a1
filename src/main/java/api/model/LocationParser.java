/*
 * Reads a tree of locations and flattens every node into a ThreadRecord, keyed by id in the sync
 * store's locations map. Each nested children array is passed to one child parser that is reused,
 * and that parser can create its own, so every nesting level has a single instance. A running
 * childIndex is handed down before each child array and copied back after it. Because of this,
 * each record's timestamp holds its place in one pre-order count across the whole tree. When an
 * item with depth 0 and a name ends, the name is written to shared preferences.
 */
package api.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;

import app.data.entity.ThreadRecord;
import app.init.ContextParser;
import app.preferences.PepperPreferences;

import java.io.IOException;

public class LocationParser extends ContextParser {
    public String rootName;
    public LocationParser child;
    /**
     * -1 means no depth has been read since the last root name was saved.
     */
    public int depth = -1;
    public ThreadRecord location = new ThreadRecord();
    /**
     * Running counter shared across levels by copying it into and back out of the child parser.
     */
    public int childIndex = 0;

    public LocationParser(Context context, Bundle2 syncStore) {
        super(context, syncStore);
    }

    /**
     * The index is taken before any children are read, so a parent precedes its children: root 0,
     * its first child 1, that child's child 2, the root's second child 3.
     */
    @Override
    public void onItemStart() {
        location = new ThreadRecord();
        location.timestamp = childIndex++;
    }

    @Override
    public void readItem(JsonReader reader, String name) throws IOException {
        if ("location_id".equals(name)) {
            location.id = reader.nextLong();
        } else if ("parent_location_id".equals(name)) {
            // The parent's id is stored in localId, the depth in flags and the children count in
            // type.
            location.localId = reader.nextLong();
        } else if ("name".equals(name)) {
            // The name is kept both on the record and in rootName, which each later item
            // overwrites.
            location.name = this.rootName = reader.nextString();
        } else if ("depth".equals(name)) {
            location.flags = this.depth = reader.nextInt();
        } else if ("children_count".equals(name)) {
            location.type = reader.nextInt();
        } else if ("children".equals(name)) {
            // The counter is copied into the child and back after the array, so numbering
            // continues where the nested items stopped.
            LocationParser child = this.child;
            if(child == null) {
                this.child = child = new LocationParser(this.context, this.syncStore);
            }
            child.childIndex = this.childIndex;
            child.readDataArray(reader);
            this.childIndex = child.childIndex;
        }
    }

    /**
     * Resets the object count and sets the store's closed flag at the start of each response.
     */
    @Override
    public void onResponseStart() {
        this.objectCount = 0;
        this.syncStore.closed = true;
    }

    /**
     * Mode 0 opens the private preferences file; apply writes the value asynchronously.
     */
    @Override
    public void onItemEnd() {
        // The top-level location's name is stored as the root name.
        if (this.depth == 0 && this.rootName != null) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("pepper_preferences", 0);
            PepperPreferences.PepperEditor editor = new PepperPreferences.PepperEditor(sharedPreferences);
            editor.editor.putString("location_root_name", this.rootName);
            editor.editor.apply();
            // Clearing both values stops a later item from writing the name again unless it sets
            // depth 0 itself.
            this.depth = -1;
            this.rootName = null;
        }
        // The map is created on first use; a location with a repeated id replaces the earlier one.
        if (this.syncStore.locations == null) {
            this.syncStore.locations = new androidx.collection.ArrayMap<>();
        }
        this.syncStore.locations.put(this.location.id, this.location);
    }

    public static class Builder {
        public final Context context;
        public Bundle2 syncStore;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
