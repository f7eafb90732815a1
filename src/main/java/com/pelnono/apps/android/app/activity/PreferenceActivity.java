package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.preferences.DefaultPreferences;
import app.settings.AboutSettingsFragment;
import app.settings.AppNotificationsSettingsFragment;
import app.settings.ApplicationSettingsFragment;
import app.settings.CacheSettingsFragment;
import app.settings.PepperNotificationsFragment;
import app.settings.SettingsFragment;
import app.ui.confirm.ConfirmationDialogFragment;

/**
 * The settings: the main list ({@link SettingsFragment}), whose screens (application, Android
 * notifications, in-app notifications, cache, about) open in its place, on the back stack. It can
 * be opened right on the in-app notifications, or on the application settings scrolled to one
 * preference.
 */
public class PreferenceActivity extends ToolbarActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
        ConfirmationDialogFragment.ConfirmationDialogListener {

    /**
     * Opens the in-app notification settings.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        // No scroll id is put, so onCreate hands the screen the default 44809.
        intent.putExtra("com.preisjaeger.extra:preference_screen", context.getString(R.string.preferences_pepper_notifications_key));
        context.startActivity(intent);
    }

    /**
     * Opens the application settings scrolled to the night mode preference, or to the compact list
     * view one.
     */
    public static void startWithFocus(Context context, boolean nightMode) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.preisjaeger.extra:preference_screen", context.getString(R.string.preferences_application_key));
        // The ids ApplicationSettingsFragment maps to its preference keys.
        intent.putExtra("com.preisjaeger.extra:scroll_to_preference", nightMode ? 44808 : 44807);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list goes in first and the screen then replaces it on the back stack, so Back
        // returns to the list rather than closing the settings.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new SettingsFragment(), "SettingsFragment")
                    .commit();
            String screenKey = getIntent().getStringExtra("com.preisjaeger.extra:preference_screen");
            // A key with no screen fragment leaves only the main list showing.
            if (screenKey != null) {
                Fragment fragment = createScreenFragment(screenKey);
                if (fragment != null) {
                    Bundle args = new Bundle(1);
                    // Only a screen opened from the intent gets this argument; screens opened from
                    // the list get none.
                    args.putInt("arg:scroll_to_preference", getIntent().getIntExtra("com.preisjaeger.extra:scroll_to_preference", 44809));
                    fragment.setArguments(args);
                    showScreen(fragment, screenKey);
                }
            }
        }
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen preferenceScreen) {
        String key = preferenceScreen.getKey();
        Fragment fragment = createScreenFragment(key);
        // Returning false leaves the screen to PreferenceFragmentCompat's own handling, for keys
        // without a fragment here.
        if (fragment == null) {
            return false;
        }
        showScreen(fragment, key);
        return true;
    }

    /**
     * The fragment of the settings screen with this key, or null for a key that has none.
     */
    public Fragment createScreenFragment(String key) {
        // The stored key goes first, so a null key matches nothing and yields null.
        if (getString(R.string.preferences_application_key).equals(key)) {
            return new ApplicationSettingsFragment();
        } else if (getString(R.string.preferences_android_notifications_key).equals(key)) {
            return new AppNotificationsSettingsFragment();
        } else if (getString(R.string.preferences_pepper_notifications_key).equals(key)) {
            return new PepperNotificationsFragment();
        } else if (getString(R.string.preferences_cache_key).equals(key)) {
            return new CacheSettingsFragment();
        } else if (getString(R.string.preferences_about_key).equals(key)) {
            return new AboutSettingsFragment();
        }
        return null;
    }

    /**
     * The confirmed night mode change (dialog type 0) of {@link ApplicationSettingsFragment}: the
     * other mode is stored and applied as the drawer's night-mode button does, which restarts the
     * screen in it.
     */
    @Override
    public void onConfirm(int dialogType) {
        // In AppCompatDelegate 2 is MODE_NIGHT_YES and 1 MODE_NIGHT_NO: night goes to day, and any
        // other mode, such as follow-system (-1), goes to night.
        int mode = AppCompatDelegate.getDefaultNightMode() == 2 ? 1 : 2;
        // Stored in string form, "1" or "2", before being applied, so the choice persists.
        new DefaultPreferences(this).defaultPreferences.edit()
            .putString(getString(R.string.preferences_application_default_night_mode_key), String.valueOf(mode)).apply();
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public void showScreen(Fragment fragment, String key) {
        // The key serves as both tag and back stack name; replace swaps out the current screen and
        // Back pops it again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, key)
                .addToBackStack(key)
                .commit();
    }
}
