/*
 * Shows the notification settings screen: a list of server-side push switches loaded by a
 * PushSettingsTask loader, plus a ringtone picker whose summary is refreshed below Android O. On
 * first creation the loader fetches the settings; after recreation the list is restored from saved
 * state and the switches are rebuilt without a fetch. Each switch change updates the in-memory
 * list and queues the whole set as a query string through tracker. On Android O and later each
 * switch can also open the matching system notification channel screen. Shared preference changes
 * are observed only between onResume and onPause.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat;
import com.pelnono.apps.android.widget.TwoPartSwitchPreference;
import com.preisjaeger.R;

import app.backgroundjob.scheduler.DeviceSyncScheduler;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.init.AppInitializer;
import app.preferences.DefaultPreferences;
import app.android.client.core.application.Refreshable;
import app.startup.init.NoOpStartupInitializer;
import app.task.base.BaseTask;
import app.task.general.PushSettingsTask;
import app.ui.loader.LoaderFragment;
import app.util.ContentHelper;

import java.util.ArrayList;
import androidx.loader.app.LoaderManager;

public class AppNotificationsSettingsFragment extends LoaderFragment implements Refreshable, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Identifies the ringtone picker result in onActivityResult; any other request code is ignored
     * there.
     */
    private static final int RINGTONE_REQUEST_CODE = 6471;

    /**
     * Bundle key under which notificationSettings survives recreation, read back in
     * onActivityCreated.
     */
    private static final String STATE_PUSH_NOTIFICATION_SETTINGS =
            "state:pepper_push_notification_settings";

    /**
     * Not assigned in this class; it must be non-null before any push switch is toggled, because
     * the change listener queues every update through it.
     */
    public DeviceSyncScheduler tracker;
    /**
     * Replaced with a no-op initializer in onActivityCreated, then called from onResume below
     * Android O and whenever the light or vibrate preference changes.
     */
    public AppInitializer settingsSync;

    /**
     * Only looked up below Android O, so on later versions it stays null and the enable logic in
     * buildSettingPreferences is skipped.
     */
    public Preference customizationPreference;
    public DefaultPreferences ringtonePreferences;
    /**
     * Push settings from the server or from saved state; the switch listeners change the enabled
     * flags of these elements in place, and onSaveInstanceState saves this list.
     */
    public ArrayList<PepperPushNotificationSetting> notificationSettings;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "settings_app_notifications");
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
        // buildSettingPreferences later adds switches into the first child of this inflated
        // screen.
        setPreferencesFromResource(R.xml.preferences_android_notifications,
                getString(R.string.preferences_android_notifications_key));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume so changes are only observed while the screen
        // is active.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CoroutineUtilsKt.inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.preferences_android_notifications);

        Context context = getContext();
        ringtonePreferences = new DefaultPreferences(context);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            customizationPreference = findPreference(getString(R.string.preferences_android_notifications_customization_key));
        }

        // Fresh start: refresh2 runs and the device loader starts; initLoader reuses an existing
        // loader with this id if one is already there.
        if (savedInstanceState == null) {
            refresh2();

            LoaderManager.getInstance(this).initLoader(R.id.loader_get_device, null, loaderCallbacks);
        } else {
            // Recreation: the switches are rebuilt only if the restored list holds entries, so a
            // null or empty list leaves the screen as inflated.
            notificationSettings = savedInstanceState.getParcelableArrayList(STATE_PUSH_NOTIFICATION_SETTINGS);
            if (notificationSettings != null && !notificationSettings.isEmpty()) {
                buildSettingPreferences();
            }
        }

        // Must be set before onResume runs, which calls initContext on it.
        settingsSync = new NoOpStartupInitializer();
    }

    @Override
    public void onResume() {
        super.onResume();

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_app_notifications");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Context context = getContext();
            String uriString = ringtonePreferences.getRingtone(context);

            String ringtoneTitle;
            // An empty stored URI shows the none label; a URI that RingtoneManager cannot resolve
            // shows the unknown label instead of a title.
            if (!TextUtils.isEmpty(uriString)) {
                Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uriString));
                ringtoneTitle = (ringtone != null ? ringtone.getTitle(context) : getString(R.string.ringtone_unknown));
            } else {
                ringtoneTitle = getString(R.string.ringtone_none);
            }
            findPreference(getString(R.string.preferences_android_notifications_ringtone_key)).setSummary((CharSequence) ringtoneTitle);

            settingsSync.initContext(requireContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_PUSH_NOTIFICATION_SETTINGS, notificationSettings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with result data is stored; a cancelled picker leaves the saved
        // ringtone unchanged.
        if (requestCode == RINGTONE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            DefaultPreferences.DefaultEditor editor = ringtonePreferences.newEditor();
            // A null picked URI means the user chose silent, stored as an empty string to match
            // the check in onResume.
            if (uri != null) {
                Context context = getContext();
                editor.editor.putString(context.getString(R.string.preferences_android_notifications_ringtone_key),
                        uri.toString());
            } else {
                Context context = getContext();
                editor.editor.putString(context.getString(R.string.preferences_android_notifications_ringtone_key),
                        "");
            }
            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            editor.editor.apply();
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Context context = getContext();
        // Only the ringtone row is handled here; every other row falls through to the default
        // handling.
        if (preference.getKey().equals(
                getString(R.string.preferences_android_notifications_ringtone_key))) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                    Settings.System.DEFAULT_NOTIFICATION_URI);
            // The current choice is preselected; an empty stored value is passed as a null
            // existing URI, matching how onActivityResult stores silent.
            String uriString = ringtonePreferences.getRingtone(context);

            Uri uri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
            startActivityForResult(intent, RINGTONE_REQUEST_CODE);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the notification light and vibrate keys trigger initContext; other keys, including
        // the ringtone, are ignored.
        if (key.equals(getString(R.string.preferences_android_notifications_notification_light_key))
                || key.equals(getString(R.string.preferences_android_notifications_vibrate_key))) {
            settingsSync.initContext(requireContext());
        }
    }

    @Override
    public void refresh() {
        // Manual reload: shows the loading view, then runs the same refresh2 and loader sequence
        // as a fresh start.
        emptyView.setType(EmptyView.Type.LOADING);
        refresh2();
        LoaderManager.getInstance(this).initLoader(R.id.loader_get_device, null, loaderCallbacks);
    }

    @Override
    public int[] getLoaderIds(int defaultLoaders) {
        // Extends the base loader id array by one slot and puts the device loader id last, so with
        // 2 default loaders the array has length 3 and index 2 holds loader_get_device.
        int[] loaderIds = new int[defaultLoaders + 1];
        loaderIds[defaultLoaders] = R.id.loader_get_device;
        return loaderIds;
    }

    @Override
    public void onLoadFinished(int id, BaseTask loader, int resultCode, Bundle bundle) {
        // The device loader result goes to handlePushSettingsResponse; other ids go to the base
        // class.
        switch (id) {
            case R.id.loader_get_device:
                handlePushSettingsResponse((PushSettingsTask) loader, resultCode, bundle);
                break;
            default:
                super.onLoadFinished(id, loader, resultCode, bundle);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        // The device loader keeps no data here, so a reset needs no cleanup.
        switch (id) {
            case R.id.loader_get_device:
                break;
            default:
                super.onLoaderReset(id, loader);
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        BaseTask result;
        switch (id) {
            case R.id.loader_get_device:
                // Builds a PushSettingsTask from the loader args, which are null from both
                // initLoader calls in this class.
                result = new PushSettingsTask(getContext(), args);
                break;
            default:
                result = super.createLoader(id, args);
        }
        return result;
    }


    /**
     * Both error types map to the settings-load failure.
     */
    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    private void handlePushSettingsResponse(PushSettingsTask task,
                                            int resultCode, Bundle bundle) {

        // Result code 1 is the only one treated as success; the list is then read under the res
        // key and the switches are built, otherwise the error is shown with this screen's payload.
        if (resultCode == 1) {
            notificationSettings = bundle.getParcelableArrayList(
                    "res:pepper_push_notification_settings");
            buildSettingPreferences();
        } else {
            ErrorDisplay.showErrorOnFragment(this, resultCode, bundle, getSecondaryDefinition());
        }
    }


    public final void buildSettingPreferences() {

        // The switches go into the screen's first child, so the XML must keep a PreferenceCategory
        // at index 0 or this cast fails.
        PreferenceCategory prefs = (PreferenceCategory) getPreferenceScreen().getPreference(
                0);

        Context context = prefs.getContext();

        // Stays true until a setting is found enabled, so an empty list, or one with every setting
        // off, leaves the customization row disabled.
        boolean isCustomizationDisabled = true;

        for (final PepperPushNotificationSetting setting :
                notificationSettings) {

            FixedSwitchPreferenceCompat preference;
            // On Android O and later each switch is a two-part preference whose second part opens
            // system settings for a notification channel; older versions get a plain switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TwoPartSwitchPreference partSwitchPref = new TwoPartSwitchPreference(context, null);
                partSwitchPref.partSelectedListener = label -> {

                    // Labels map to channel ids; push_team_chosen_threads and any unknown label
                    // fall back to the default channel.
                    String id = "notification_channel_default";
                    if ("push_keyword_alerts".equals(label)) {
                        id = "notification_channel_keyword_alert";
                    } else if ("push_private_message".equals(label)) {
                        id = "notification_channel_conversation";
                    } else if ("push_community".equals(label)) {
                        id = "notification_channel_community";
                    } else if ("push_event".equals(label)) {
                        id = "notification_channel_event";
                    } else if ("push_team_chosen_threads".equals(label)) {
                        // keeps the default channel
                    }

                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.preisjaeger");
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, id);
                    startActivity(intent);
                };
                preference = partSwitchPref;
            } else {
                preference = new FixedSwitchPreferenceCompat(context);
            }
            // Removing a switch with the same key first lets this method run again after a refresh
            // or restore without duplicating rows.
            Preference existing = prefs.findPreference(setting.label);
            if (existing != null) {
                prefs.removePreference(existing);
            }
            // The setting's label becomes the preference key and its key field becomes the visible
            // title.
            preference.setKey(setting.label);
            preference.setTitle((CharSequence) setting.key);
            preference.setChecked(setting.enabled);
            // Not persistent, so switch state lives only in notificationSettings and what tracker
            // sends, not in shared preferences.
            preference.setPersistent(false);
            preference.setIconSpaceReserved(false);
            // The new value is written into the setting before encoding, so the query includes
            // this toggle; returning true lets the switch take the new state.
            preference.setOnPreferenceChangeListener((changedPreference, newValue) -> {
                setting.enabled = (Boolean) newValue;
                requireContext();
                // Build "label=enabled" pairs joined by "&"
                StringBuilder queryParamsBuilder = new StringBuilder();
                // Every setting is sent, not only the changed one: with a on and b off, turning b
                // on gives a=true&b=true, with no trailing separator.
                int notificationSettingsSize = notificationSettings.size();
                for (int i = 0; i < notificationSettingsSize; i++) {
                    PepperPushNotificationSetting notificationSetting =
                            notificationSettings.get(i);
                    queryParamsBuilder.append(notificationSetting.label).append("=").append
                            (notificationSetting.enabled);
                    if (i < notificationSettingsSize - 1) {
                        queryParamsBuilder.append("&");
                    }
                }
                String queryParams = queryParamsBuilder.toString();
                // The full query string is queued with this screen name, once per toggle.
                tracker.enqueueWithParams(queryParams, "settings_app_notifications");

                // The customization row is enabled only while at least one setting is on,
                // recomputed after each toggle.
                if (customizationPreference != null) {
                    boolean customizationDisabled = true;
                    for (PepperPushNotificationSetting notificationSetting : notificationSettings) {
                        if (customizationDisabled && notificationSetting.enabled) {
                            customizationDisabled = false;
                        }
                    }
                    customizationPreference.setEnabled(!customizationDisabled);
                }
                return true;
            });
            prefs.addPreference(preference);

            if (isCustomizationDisabled && setting.enabled) {
                isCustomizationDisabled = false;
            }
        }

        if (customizationPreference != null) {
            // Same rule as in the listener, applied once after all switches are added.
            customizationPreference.setEnabled(!isCustomizationDisabled);
        }

        showList();
    }
}
