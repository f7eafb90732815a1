/*
 * Collects activity types from a JSON array. onArrayStart creates the list, onObjectStart creates
 * a new PepperActivityType, readItem fills it by field name, and onObjectEnd appends it. The list
 * must exist before the first object ends, so onArrayStart has to run first.
 */
package api.model;

import android.util.JsonReader;

import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityType;

import app.init.SyncResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityTypeParser extends SyncResponseParser {
	public List<PepperActivityType> activityTypes;
	public PepperActivityType type;

    @Override
    public void onArrayStart() {
    	 activityTypes = new ArrayList<PepperActivityType>();
    }

    @Override
    public void readItem(final JsonReader reader, String name) throws IOException {
        if("user_activity_type_id".equals(name)) {
        	type.id = reader.nextLong();
        } else if("name".equals(name)) {
            type.code = reader.nextString();
        } else if ("description".equals(name)) {
        	type.label = reader.nextString();
        } else if ("configurable".equals(name)) {
        	type.enabled = reader.nextBoolean();
        } else if ("enabled".equals(name)) {
        	type.mandatory = reader.nextBoolean();
        } else if ("channel_configuration".equals(name)) {
        	// Each entry of the channel_configuration array becomes one
        	// ActivityTypeChannelConfigurationField; its label goes to field.id and its value flag
        	// to field.enabled.
        	reader.beginArray();
        	
        	List<ActivityTypeChannelConfigurationField> fields = new ArrayList<>();
        	
        	while (reader.hasNext()) {
        		ActivityTypeChannelConfigurationField field = new ActivityTypeChannelConfigurationField();
        	
        		reader.beginObject();
            	while (reader.hasNext()) {
            		while (reader.hasNext()) {
                        name = reader.nextName();
                        if("name".equals(name)) {
                            field.name = reader.nextString();
                        } else if ("label".equals(name)) {
                        	field.id = reader.nextString();
                        } else if ("value".equals(name)) {
                        	field.enabled = reader.nextBoolean();
                        } else {
                            reader.skipValue();
                        }
                    }
            	}
            	reader.endObject();
        	
            	fields.add(field);
        	}
        	
        	// The collected fields replace type.fields as an array; an empty JSON array gives an
        	// empty array, not null.
        	type.fields = fields.toArray(new ActivityTypeChannelConfigurationField[fields.size()]);
        	reader.endArray();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onObjectStart() {
    	type = new PepperActivityType();
    }

    @Override
    public void onObjectEnd() {
    	// Appends the type even if readItem set none of its fields, so each object yields one
    	// entry.
    	activityTypes.add(type);
    }
}
