/*
 * Loads all stored locations in locations_order and assembles them into one tree rooted at the
 * first row, returned as a Parcelable under arg:location. queryLocations supplies the cursor, and
 * execute closes it in a finally block on every return path.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.api.object.PepperLocation;

import app.badge.EmptyHolder;
import app.android.client.core.application.PepperApplication2;
import app.provider.uri.ContentUris;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import java.util.ArrayList;

public class LocationsLoadTask extends BaseTask {


    public LocationsLoadTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {

        Cursor cursor = null;
        try {
            cursor = queryLocations();

            // A null cursor gives status 0, the same value as a row that cannot be placed in the
            // tree.
            if (cursor == null) {
                arguments.putInt("arg:status", 0);
                return arguments;
            }

            PepperLocation location = null;

            // Stops at the first row the cursor cannot move to
            for (int index = 0; index < cursor.getCount() && cursor.moveToPosition(index); index++) {
                PepperLocation currentLocation = new PepperLocation(cursor);

                // The first row becomes the root. Every later row must be attached through
                // addToAncestor, and a single failure abandons the whole load with status 0.
                if (location == null) {
                    location = currentLocation;
                } else if (!location.addToAncestor(currentLocation)) {
                    arguments.putInt("arg:status", 0);
                    return arguments;
                }

            }

            // No rows give status 2; a built tree gives status 1 after collectAll has been called
            // on it with a fresh list.
            if (location == null) {
                arguments.putInt("arg:status", 2);
            } else {
                location.collectAll(new ArrayList<PepperLocation>());
                arguments.putInt("arg:status", 1);
                arguments.putParcelable("arg:location", location);
            }
            return arguments;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selects id, parent id, name, depth and child count for every location with no filter,
     * ordered by locations_order ascending.
     */
    public final Cursor queryLocations() {
        String uri = ContentHelper.buildUriString(ContentUris.locationsUri, new EmptyHolder());
        SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder(uri)
                .columns(new String[]{"locations_id", "locations_parent_id",
                        "locations_name", "locations_depth",
                        "locations_children_count"})
                .orderBy("locations_order ASC")
                .create();
        return PepperApplication2.sharedDatabase.query(query, null);
    }
}
