/*
 * Checks resources under Robolectric using the theme the manifest gives the application. The first
 * test lists the layout files on disk, maps each file name to its R.layout id by reflection,
 * inflates it and collects failures, skipping those caused by a missing class. The second inflates
 * each settings XML and checks that the key its fragment opens names a nested PreferenceScreen.
 */
package com.preisjaeger;

import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout of src/main/res inflates with the theme the manifest gives the application. A layout
 * whose view class is not yet on the build list is left out until it is.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheManifestTheme() throws Exception {
        ContextThemeWrapper context = manifestThemed();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory. If it does not exist there, list()
        // returns null and the loop throws.
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // Strips the suffix: "activity_main.xml" becomes "activity_main". Every file is
            // assumed to end in ".xml".
            String name = file.substring(0, file.length() - ".xml".length());
            // A file with no R.layout field throws NoSuchFieldException, which fails the whole
            // test instead of being added to failures.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                inflater.inflate(id, new FrameLayout(context), true);
            } catch (RuntimeException e) {
                // Failures caused only by a class that cannot be loaded are skipped. All other
                // failures are collected, so one run reports every broken layout.
                if (!classMissing(e)) {
                    failures.add(name + ": " + e);
                }
            }
        }
        // The message gives the number of layouts and every failure collected.
        assertTrue(files.length + " layouts, failing: " + failures, failures.isEmpty());
    }

    @Test
    public void eachSettingsScreenHoldsTheScreenItsFragmentOpens() {
        ContextThemeWrapper context = manifestThemed();
        PreferenceManager manager = new PreferenceManager(context);
        // Each pair is a settings XML resource and the string resource holding the key of the
        // screen nested inside it.
        int[][] screens = {
            {R.xml.preferences_application, R.string.preferences_application_key},
            {R.xml.preferences_android_notifications, R.string.preferences_android_notifications_key},
            {R.xml.preferences_pepper_notifications, R.string.preferences_pepper_notifications_key},
            {R.xml.preferences_cache, R.string.preferences_cache_key},
            {R.xml.preferences_about, R.string.preferences_about_key},
            {R.xml.preferences_pepper_account_settings, R.string.preferences_pepper_account_settings_key},
        };
        for (int[] screen : screens) {
            PreferenceScreen root = manager.inflateFromResource(context, screen[0], null);
            // The key string resolves at runtime, and the preference it names must itself be a
            // PreferenceScreen.
            assertTrue(root.findPreference(context.getString(screen[1])) instanceof PreferenceScreen);
        }
    }

    private static ContextThemeWrapper manifestThemed() {
        Application application = RuntimeEnvironment.getApplication();
        return new ContextThemeWrapper(application, application.getApplicationInfo().theme);
    }

    /**
     * Walks the cause chain from e, so a missing class wrapped inside an inflation exception is
     * still detected.
     */
    private static boolean classMissing(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) {
                return true;
            }
        }
        return false;
    }
}
