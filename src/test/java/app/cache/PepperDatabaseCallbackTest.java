/*
 * Checks that PepperDatabaseCallback clears the badge sync date and records schema version 27 when
 * a database opens. A later open, once that version is stored, leaves the date alone.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import app.preferences.ApplicationPreferences;
import app.preferences.PepperPreferences;

import com.pelnono.database.PepperDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PepperDatabaseCallbackTest {

    @Test
    public void openingAnUpgradedDatabaseClearsTheSyncDatesOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationPreferences application = new ApplicationPreferences(context);
        PepperPreferences pepper = new PepperPreferences(context);
        // A sync date is stored first, so its removal shows that the callback ran.
        pepper.preferences.edit().putLong("last_date_sync_badges", 5L).commit();

        open(context, application, pepper);
        // Runs pending main-looper tasks, so any work queued while opening is done before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertFalse(pepper.preferences.contains("last_date_sync_badges"));
        assertEquals(27, application.getRoomDatabaseVersion());

        // A new date is written, and because version 27 is now recorded, the second open must keep
        // it.
        pepper.preferences.edit().putLong("last_date_sync_badges", 6L).commit();
        open(context, application, pepper);
        ShadowLooper.idleMainLooper();
        assertTrue(pepper.preferences.contains("last_date_sync_badges"));
    }

    /**
     * Each call builds a fresh in-memory database, so storage starts empty both times. Only the
     * version saved in the application preferences differs between the two opens.
     */
    private static void open(Context context, ApplicationPreferences application, PepperPreferences pepper) {
        PepperDatabase database = Room.inMemoryDatabaseBuilder(context, PepperDatabase.class)
                .addCallback(new PepperDatabaseCallback(application, pepper))
                .allowMainThreadQueries().build();
        // Room opens lazily; asking for the writable database forces the open, so the callback
        // fires.
        database.getOpenHelper().getWritableDatabase();
        database.close();
    }
}
