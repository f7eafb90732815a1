/*
 * Seeds a first-version preference layout in two stores, the named application preferences and the
 * default ones. It then runs PreferencesMigrationService's work handler once with an empty intent.
 * The assertions check that renamed keys keep their values, that the old key is removed, and that
 * preferences_version reaches 17.
 */
package com.pelnono.apps.android.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preference migration at start-up: a first-version install's keys move to their later names
 * and the stored version ends at the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesMigrationServiceTest {

    @Test
    public void oldKeysMoveToTheirNewNames() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences application = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once, so the service reads the value even
        // though the disk write is asynchronous.
        application.edit().putLong("hottest_selected_topic_id", 5L).apply();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(context);
        defaults.edit().putBoolean("synchronization_sync_groups_next_time", false).apply();

        // setupService creates the service and runs onCreate, and onHandleWork is then called
        // directly, so the migration runs on the test thread.
        Robolectric.setupService(PreferencesMigrationService.class).onHandleWork(new Intent());

        assertEquals(5L, application.getLong("hottest_selected_group_id", -1L));
        assertFalse(application.contains("hottest_selected_topic_id"));
        // The default of true means only a moved false value passes.
        assertFalse(defaults.getBoolean("synchronization_sync_deal_groups_next_time", true));
        // The default of 0 means an unset version fails the check.
        assertEquals(17, defaults.getInt("preferences_version", 0));
    }
}
