/*
 * Shows the user's account settings as a preference screen of switches. The loader with id
 * loader_get_user_account_settings runs a SettingGroupsTask, and onLoadFinished stores the
 * returned groups in settingGroups. buildSettingsScreen turns each group into a category of
 * switches, then adds a fixed category holding a delete-account entry. Switch changes are written
 * back into settingGroups, which onSaveInstanceState saves and onCreate restores. onResume
 * rebuilds the screen from that list when no loader is registered. A fresh view starts the load
 * through refresh(); a restored view does not.
 */
package app.ui.fragment2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.di.factory.AppUtils;
import app.ui.loader.LoaderFragment;
import app.task.action.SettingGroupsTask;
import app.task.base.BaseTask;
import app.android.client.core.application.Refreshable;
import app.exploration.model.JsonPayload;

import java.util.ArrayList;
import androidx.loader.app.LoaderManager;

public class AccountSettingsFragment extends LoaderFragment implements Refreshable, Preference.OnPreferenceChangeListener {

    /**
     * Groups behind the switches. The list is empty on a fresh start, restored from saved state,
     * replaced by each successful load and edited in place by onPreferenceChange. A restore leaves
     * it null if nothing was saved under the key.
     */
    public ArrayList<SettingGroup> settingGroups;

    /**
     * The screen definition is a builder with a single screen_name entry; getSecondaryDefinition
     * builds the same builder into a payload.
     */
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "settings_profile");
        return builder;
    }

    @Override
    public JsonPayload getSecondaryDefinition() {
        return getPrimaryDefinition().build();
    }

    @Override
    public boolean isGridLayout() {
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates the preference XML rooted at the resource key; buildSettingsScreen later clears
        // and refills this screen.
        setPreferencesFromResource(R.xml.preferences_pepper_account_settings, getString(R.string.preferences_pepper_account_settings_key));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start begins with no groups. A restore takes the list saved in onSaveInstanceState under the
        // same key, so both keys must stay in step.
        if (savedInstanceState == null) {
            settingGroups = new ArrayList<>();
        } else {
            settingGroups = savedInstanceState.getParcelableArrayList("state:current_values");
        }

        long userId = AppUtils.getUserIdOrDefault(getContext());
        // -1 is the default returned when no user id is stored. The screen still goes on to
        // setHasOptionsMenu(true) below, because finish() does not return early.
        if (userId == -1L) {
            // No stored user id: close the screen
            getActivity().finish();
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_privacy");

        // Builds from settingGroups only when no loader with this id is registered; otherwise the
        // screen is left to onLoadFinished.
        if (LoaderManager.getInstance(this).getLoader(R.id.loader_get_user_account_settings) == null) {
            buildSettingsScreen();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("state:current_values", settingGroups);
    }

    @Override
    public int[] getLoaderIds(int previousLoaderCount) {
        // Adds this fragment's loader id after the slots counted by previousLoaderCount. For
        // example, a count of 2 gives an array of length 3 with the id at index 2.
        int[] ids = new int[previousLoaderCount + 1];
        ids[previousLoaderCount] = R.id.loader_get_user_account_settings;

        return ids;
    }

    public final void buildSettingsScreen() {
        // Builds nothing while the empty view is visible.
        if (emptyView.getVisibility() == View.VISIBLE) {
            return;
        }

        PreferenceScreen ps = getPreferenceScreen();
        Context context = ps.getContext();
        // Clearing first lets this method run more than once, from onResume and from each load,
        // without stacking duplicate categories.
        ps.removeAll();

        // One category per setting group, one switch per setting
        for (SettingGroup settingGroup : settingGroups) {
            PepperPreferenceCategory category = new PepperPreferenceCategory(context);
            category.setTitle((CharSequence) settingGroup.title);
            ps.addPreference(category);

            for (Setting setting : settingGroup.settings) {
                String settingKey = setting.name;
                String settingLabel = setting.label;
                FixedSwitchPreferenceCompat switchPreference = new FixedSwitchPreferenceCompat(context);
                // The key is the setting's name, which onPreferenceChange matches to find the
                // Setting to update.
                switchPreference.setKey(settingKey);
                switchPreference.setTitle((CharSequence) settingLabel);
                // Not persistent, so the switch state is not written to shared preferences; it
                // lives only in settingGroups.
                switchPreference.setPersistent(false);
                switchPreference.setIconSpaceReserved(false);
                category.addPreference(switchPreference);
                switchPreference.setChecked(setting.enabled);
                switchPreference.setOnPreferenceChangeListener(this);
            }
        }

        // The advanced category is added after all loaded groups, so it comes last, and it still
        // appears when settingGroups is empty.
        PepperPreferenceCategory category = new PepperPreferenceCategory(context);
        category.setTitle((CharSequence) category.getContext().getString(R.string.edit_account_settings_advanced));
        ps.addPreference(category);

        String title = getString(R.string.edit_account_settings_delete_account);

        Preference preference = new Preference(context);
        preference.setKey("delete_account");
        preference.setTitle((CharSequence) title);
        preference.setPersistent(false);
        preference.setIconSpaceReserved(false);

        Intent intent = DeleteAccountIntroActivity.createIntent(getContext());
        // A preference with an intent starts that activity when tapped, so no click listener is
        // needed.
        preference.setIntent(intent);

        category.addPreference(preference);

        showList();
    }

    @Override
    public void refresh() {
        // Shows the loading state, then starts or reattaches the settings loader with no input
        // bundle; the result arrives in onLoadFinished.
        emptyView.setType(EmptyView.Type.LOADING);
        refresh2();
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_user_account_settings, null, loaderCallbacks);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refresh2();

        // Only a fresh view starts a load; a restored view relies on the saved settingGroups and
        // on onResume.
        if (savedInstanceState == null) {
            refresh();
        }
    }

    @Override
    public void onLoadFinished(int id, BaseTask loader, int returnStatus, Bundle inputBundle) {
        switch (id) {
            case R.id.loader_get_user_account_settings:
                switch (returnStatus) {
                    // Statuses 1 and 2 both take the result; any other status shows the
                    // could-not-load error.
                    case 1:
                    case 2:
                        // A missing bundle or any failure while building falls into the catch and
                        // shows the same error as a bad status.
                        try {
                            settingGroups = inputBundle.getParcelableArrayList("res_setting_groups");

                            showList();
                            buildSettingsScreen();
                        } catch (Exception e) {
                            e.printStackTrace();
                            emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS);
                        }
                        break;
                    default:
                        emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS);
                        break;
                }
                break;
            default:
                super.onLoadFinished(id, loader, returnStatus, inputBundle);
                break;
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle inputBundle) {
        switch (id) {
            case R.id.loader_get_user_account_settings:
                return new SettingGroupsTask(getContext(), inputBundle);
        }

        return super.createLoader(id, inputBundle);
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        // Nothing is held for this loader, so its reset needs no cleanup; other ids go to the
        // superclass.
        if (id != R.id.loader_get_user_account_settings) {
            super.onLoaderReset(id, loader);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Mirrors the new switch value into settingGroups so that onSaveInstanceState saves the edited state.
        // Returning true always accepts the change.
        if (settingGroups != null) {
            if (newValue instanceof Boolean) {
                boolean newBoolValue = (boolean) newValue;
                String key = preference.getKey();
                // The break leaves only the inner loop, so a same-named setting in a later group
                // is updated too. For example, switching key "x" off sets enabled to false on each
                // Setting named "x". Values that are not Boolean are ignored but still accepted.
                for (SettingGroup settingGroup : settingGroups) {
                    for (Setting setting : settingGroup.settings) {
                        if (key.equals(setting.name)) {
                            setting.enabled = newBoolValue;
                            break;
                        }
                    }
                }
            }
        }

        return true;
    }
}
