/*
 * Reads an array of setting groups, each JSON object becoming a SettingGroup appended to groups.
 * readDataObject creates the group and a fresh boolean-setting list before the base parser walks
 * the fields, so the "group" and "elements" branches of readItem write into the current group. The
 * element reader is shared, and its list is replaced for each group so that groups never share a
 * list.
 */
package api.model;

import android.util.JsonReader;

import app.init.SyncResponseParser;

import com.pelnono.apps.android.api.content.SettingGroup;

import java.io.IOException;
import java.util.ArrayList;

public class SettingGroupsReader extends SyncResponseParser {

    public final ArrayList<SettingGroup> groups;
    public SettingGroup currentGroup;
    public BooleanSettingParser elementReader;

    public SettingGroupsReader(BooleanSettingParser elementReader) {
        this.elementReader = elementReader;
        this.groups = new ArrayList<>();
    }

    @Override
    public void readItem(JsonReader parser, String fieldName) throws IOException {
        // The nested "group" object supplies label as the title and name as the key; other fields
        // are skipped.
        if ("group".equals(fieldName)) {
            parser.beginObject();
            while (parser.hasNext()) {
                String fieldName2 = parser.nextName();
                if ("label".equals(fieldName2)) {
                    this.currentGroup.title = parser.nextString();
                } else if ("name".equals(fieldName2)) {
                    this.currentGroup.key = parser.nextString();
                } else {
                    parser.skipValue();
                }
            }
            parser.endObject();
        } else if ("elements".equals(fieldName)) {
            // The shared element reader fills its booleanSettings list from the array, and that
            // list becomes this group's settings.
            this.elementReader.readDataArray(parser);
            this.currentGroup.settings = this.elementReader.booleanSettings;
        } else {
            parser.skipValue();
        }
    }

    @Override
    public void readDataObject(JsonReader parser) {
        // This must run before super.readDataObject, or readItem would write into a null or
        // previous group.
        this.currentGroup = new SettingGroup();
        this.elementReader.booleanSettings = new ArrayList<>();
        super.readDataObject(parser);
        // The group is appended even if the object had no recognized fields.
        this.groups.add(this.currentGroup);
    }
}
