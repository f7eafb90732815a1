/*
 * Collects activity groups from a JSON array into a list of PepperActivityGroup through parser
 * callbacks. onArrayStart creates a new list. onObjectStart begins a group, readItem fills its
 * fields, and onObjectEnd appends it. readItem and onObjectEnd need those start callbacks to have
 * run first, or currentGroup or groups is still null.
 */
package api.model;

import android.util.JsonReader;

import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;
import app.init.SyncResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityGroupParser extends SyncResponseParser {

    /**
     * One instance is reused for every group, so its activityTypes list is copied out right after
     * each readDataArray call and before the next group's types are read.
     */
    public final ActivityTypeParser typeParser = new ActivityTypeParser();
    public ArrayList<PepperActivityGroup> groups;
    public PepperActivityGroup currentGroup;

    @Override
    public void onArrayStart() {
        groups = new ArrayList<>();
    }

    @Override
    public void readItem(JsonReader reader, String tagName) throws IOException {

        if ("user_activity_group_id".equals(tagName)) {
            currentGroup.id = reader.nextLong();

        } else if ("name".equals(tagName)) {

            currentGroup.description = reader.nextString();

        } else if ("description".equals(tagName)) {
            currentGroup.name = reader.nextString();

        } else if ("types".equals(tagName)) {
            typeParser.readDataArray(reader);
            List activityTypes = typeParser.activityTypes;
            // activityTypes is a raw List, so the cast is needed. Passing a zero-length typed
            // array makes toArray return a new array of the exact size.
            currentGroup.types = (PepperActivityType[]) activityTypes.toArray(new PepperActivityType[0]);
        } else {
            // Keys not handled here are skipped, so the reader stays positioned on the next name
            // of the same object.
            reader.skipValue();
        }
    }

    @Override
    public void onObjectStart() {
        currentGroup = new PepperActivityGroup();
    }

    @Override
    public void onObjectEnd() {
        groups.add(currentGroup);
    }
}
