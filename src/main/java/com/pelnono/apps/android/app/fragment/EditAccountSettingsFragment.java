/*
 * Builds a preference screen of account settings returned by UserAccountSettingsLoader, with one
 * switch per setting grouped under categories, followed by a fixed Advanced category holding a
 * delete-account entry. reload shows the loading view and starts the loader; onLoaderResult stores
 * the returned groups and calls populateSettings, which builds the screen from settingGroups.
 * Switch changes are written back into settingGroups, which is kept in instance state so that a
 * recreated fragment can rebuild the screen from it.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity;
import com.pelnono.apps.android.preference.base.BundleAsyncTaskPreferenceFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.preisjaeger.R;

import java.util.ArrayList;

import shared.mobile.analytics.event.TrackingEvent;
import shared.mobile.app.core.api.tasks.account.UserAccountSettingsLoader;
import shared.mobile.app.core.api.tasks.base.LoaderResult;
import shared.mobile.app.core.auth.session.UserSession;
import shared.mobile.app.core.common.TrackingScreen;
import shared.mobile.app.core.data.TrackingHelper;
import shared.support.tracking.events.EventBuilders;

public class EditAccountSettingsFragment extends BundleAsyncTaskPreferenceFragment
        implements TrackingScreen, Preference.OnPreferenceChangeListener {
    /**
     * Backs the switches: it is filled by the loader result or by restored state, and changed by
     * onPreferenceChange.
     */
    public ArrayList<SettingGroup> settingGroups;

    @Override
    public TrackingEvent.Builder createTrackingEventBuilder() {
        return EventBuilders.withParam("screen_name", "settings_profile");
    }

    @Override
    public TrackingEvent createTrackingEvent() {
        return createTrackingEventBuilder().build();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_pepper_account_settings,  d(R.string.preferences_pepper_account_settings_key));
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        if (savedInstanceState == null) {
            settingGroups = new ArrayList<>();
        } else {
            settingGroups = savedInstanceState.getParcelableArrayList("state:current_values");
        }

        // With no logged-in user (id -1), the host activity is closed.
        if (UserSession.getUserId(a()) == -1) {
            y().finish();
        }

        a(true);
    }

    @Override
    public void c0() {
        super.c0();

        TrackingHelper.trackScreen(f0(), "settings_privacy");

        // The screen is built from settingGroups only when no settings loader exists, which is the
        // case after restoring state; otherwise the loader's result builds it.
        if ((Loader) LoaderManager.getInstance(this).getLoader(R.id.loader_get_user_account_settings) == null) {
            populateSettings();
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        outState.putParcelableArrayList("state:current_values", settingGroups);
    }

    @Override
    public int[] createIdArray(int fragmentDefinedIdCount) {
        // The last slot holds the settings loader id and earlier slots stay 0 here, e.g. a count
        // of 2 gives {0, 0, id}.
        int[] ids = new int[fragmentDefinedIdCount + 1];

        ids[fragmentDefinedIdCount] = R.id.loader_get_user_account_settings;

        return ids;
    }

    public final void populateSettings() {
        // Nothing is built while the empty or loading view is visible.
        if (emptyView.getVisibility() == View.VISIBLE) {
            return;
        }

        PreferenceScreen screen = b0.h;

        Context context = screen.f;
        screen.t();

        for (SettingGroup settingGroup : settingGroups) {
            PepperPreferenceCategory category = new PepperPreferenceCategory(context);

            category.b((CharSequence) settingGroup.title);

            screen.a(category);

            for (Setting setting : settingGroup.settings) {
                String key = setting.key;
                String title = setting.title;

                FixedSwitchPreferenceCompat preference = new FixedSwitchPreferenceCompat(context);

                preference.d(key);
                preference.b((CharSequence) title);
                preference.y = false;
                preference.I = false;
                preference.i();
                category.a(preference);

                preference.e(setting.enabled);

                preference.j_4 = this;
            }
        }

        // The Advanced category is appended after the loaded groups every time, even when
        // settingGroups is empty.
        PepperPreferenceCategory category = new PepperPreferenceCategory(context);

        category.b((CharSequence) category.f.getString(R.string.edit_account_settings_advanced));

        screen.a(category);

        String title = d(R.string.edit_account_settings_delete_account);

        Preference preference = new Preference(context);

        preference.d("delete_account");
        preference.b((CharSequence) title);
        preference.y = false;
        preference.I = false;
        preference.i();

        // Tapping the entry launches the delete-account intro activity through this intent.
        preference.s = DeleteAccountIntroActivity.createIntent(a());

        category.a(preference);

        showList();
    }

    @Override
    public void reload() {
        emptyView.setType(EmptyView.Type.LOADING);
        hideList();

        // initLoader reuses an existing loader with this id instead of starting a new one.
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_user_account_settings, null, loaderCallbacks);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideList();
        // Only a fresh start triggers loading; after recreation, c0 builds the screen from the
        // saved groups.
        if (savedInstanceState == null) {
            reload();
        }
    }

    @Override
    public void onLoaderResult(int id, LoaderResult loader, int resultCode, Bundle data) {
        if (id != R.id.loader_get_user_account_settings) {
            super.onLoaderResult(id, loader, resultCode, data);
            throw null;
        }

        // Result codes 1 and 2 go on to read the settings, and any other code shows the load
        // error.
        if (resultCode != 1) {
            if (resultCode != 2) {
                emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS);

                return;
            }
        }

        // Any exception while reading the result or building the screen falls back to the same
        // error view.
        try {
            settingGroups = data.getParcelableArrayList("res_setting_groups");

            showList();

            populateSettings();

        } catch (Exception e) {
            e.printStackTrace();

            emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS);
        }
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        if (id != R.id.loader_get_user_account_settings) {
            super.createLoader(id, args);
            throw null;
        }

        return new UserAccountSettingsLoader(a(), args);
    }

    @Override
    public void onLoaderFinished(int id, LoaderResult loader) {
        if (id != R.id.loader_get_user_account_settings) {
            super.onLoaderFinished(id, loader);
        }
    }

    @Override
    public boolean isDividerEnabled() {
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Sets the enabled flag of the setting whose key matches the preference, so the new value
        // is saved with state, and returns true so the switch keeps the change.
        if (settingGroups != null) {
            if (value instanceof Boolean) {
                boolean enabled = (boolean) value;
                String targetSettingName = preference.r;

                for (SettingGroup settingGroup : settingGroups) {
                    for (Setting setting : settingGroup.settings) {
                        if (targetSettingName.equals(setting.key)) {
                            setting.enabled = enabled;

                            break;
                        }
                    }
                }
            }
        }

        return true;
    }
}
