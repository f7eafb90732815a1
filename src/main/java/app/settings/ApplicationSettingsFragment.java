/*
 * Shows the application settings screen and reacts to changes made on it. It loads the preference
 * XML and hides auto-scroll. Night-mode changes go through a confirmation dialog. A location
 * picker is opened, and its result is written back as a comma-separated ID list plus a count.
 * While resumed, the fragment listens on the shared preferences held by preferenceStore; for
 * several keys it records an analytics property and starts DeleteIntentService to clear cached
 * thread lists. preferenceStore is created in onActivityCreated and then used by onResume,
 * onPause, the location click handler and onActivityResult, so all of those rely on
 * onActivityCreated having run first.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullContextException;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullResourcesException;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.service.DeleteIntentService;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.preferences.DefaultPreferences;
import app.ui.confirm.ConfirmationDialogFragment;
import app.ui.loader.EmptyViewFragment;
import app.util.ContentHelper;

public class ApplicationSettingsFragment extends EmptyViewFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Wraps the default shared preferences and is assigned in onActivityCreated; its
   * defaultPreferences field is the object this fragment registers its change listener on.
   */
  public DefaultPreferences preferenceStore;

  /**
   * Resolved key of the night-mode list preference, set in onCreatePreferences.
   */
  public String nightModeKey;

  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    return ContentHelper.createFieldBuilder("screen_name", "settings_application");
  }

  @Override public JsonPayload getSecondaryDefinition() {
    return getPrimaryDefinition().build();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.preferences_application);
    preferenceStore = new DefaultPreferences(getContext());

    Bundle arguments = getArguments();
    // Runs only on a fresh creation with arguments, so a restored fragment does not scroll again;
    // a missing "arg:scroll_to_preference" entry reads as 0, matches no case and leaves the key id
    // at 0.
    if (null == savedInstanceState && null != arguments) {
      int nestedPreferenceKeyRequest = arguments.getInt("arg:scroll_to_preference");
      // Maps a request value to a preference key resource; 44809 and any value without a case
      // scroll nowhere, since the key id stays 0.
      if (nestedPreferenceKeyRequest != 44809) {
        int nestedPreferenceKeyId = 0;

        switch (nestedPreferenceKeyRequest) {
          case 44801:
            nestedPreferenceKeyId = R.string.preferences_application_start_tab_key;
            break;

          case 44802:
            nestedPreferenceKeyId = R.string.preferences_application_remember_group_key;
            break;

          case 44803:
            nestedPreferenceKeyId = R.string.preferences_application_include_expired_deals_key;
            break;

          case 44804:
            nestedPreferenceKeyId = R.string.preferences_application_include_expired_discussions_key;
            break;

          case 44805:
            nestedPreferenceKeyId = R.string.preferences_application_include_local_deals_key;
            break;

          case 44806:
            nestedPreferenceKeyId = R.string.preferences_application_show_nsfw_images_key;
            break;

          case 44807:
            nestedPreferenceKeyId = R.string.preferences_application_compact_thread_list_view_key;
            break;

          case 44808:
            nestedPreferenceKeyId = R.string.preferences_application_default_night_mode_key;
            break;
        }

        if (0 != nestedPreferenceKeyId) {
          // Scroll now if the list exists, otherwise once it has been created
          scrollToPreference(getString(nestedPreferenceKeyId));
        }
      }
    }
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    setPreferencesFromResource(R.xml.preferences_application, getString(R.string.preferences_application_key));

    Preference autoScroll = findPreference(
        getString(R.string.preferences_application_auto_scroll_key));

    // Auto-scroll is defined in the XML but is always hidden on this screen.
    autoScroll.setVisible(false);

    nightModeKey = getString(R.string.preferences_application_default_night_mode_key);
    ListPreference nightModePreference = (ListPreference) findPreference(nightModeKey);
    // Replaces the entry values, so the stored string always parses to one of the two values that
    // the listener compares with AppCompatDelegate's default night mode.
    nightModePreference.setEntryValues(new CharSequence[] {
        String.valueOf(2),
        String.valueOf(1)
    });
    nightModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        int newDefaultNightMode = Integer.parseInt((String) newValue);
        // The dialog appears only when the choice differs from the current default night mode;
        // returning false in every case stops the preference from storing the new value here.
        if (AppCompatDelegate.getDefaultNightMode() != newDefaultNightMode) {
          ConfirmationDialogFragment.newInstance(0)
              .show(getFragmentManager(), "ConfirmationDialogFragment");
        }
        return false;
      }
    });

    // With no stored value, index 1 (the "1" entry) is selected, so the list always shows a
    // choice.
    if (TextUtils.isEmpty(nightModePreference.getValue())) {
      nightModePreference.setValueIndex(1);
    }

    Preference locationFilter = findPreference(getString(R.string.preferences_application_location_filter_key));
    locationFilter.setVisible(true);

    // The summary comes from the stored location count: 0 shows the stored root place name, any
    // other count shows a plural count text.
    DefaultPreferences preferences = new DefaultPreferences(getContext());
    Context context = getContext();
    locationFilter.setSummary(getLocationSummary(preferences.defaultPreferences
        .getInt(context.getString(R.string.preferences_application_location_count_key), 0)));

    locationFilter.setOnPreferenceClickListener(preference -> {
      // The stored filter is a comma-separated ID list such as "5,7", which parses to {5, 7}; an
      // empty or null filter passes null ids, and a non-numeric item makes parseLong throw.
      String filter = preferenceStore.getLocationFilter(getContext());
      long[] ids = null;

      if (!TextUtils.isEmpty(filter)) {
        String[] values = filter.split(",");
        ids = new long[values.length];
        for (int i = 0; i < values.length; i++) {
          ids[i] = Long.parseLong(values[i]);
        }
      }

      // The picker's result comes back through onActivityResult.
      LocationSelectionActivity.start(this, ids);
      return true;
    });
  }

  @Override
  public void onPause() {
    // Unregisters before super so that no change callbacks reach the fragment while it is paused.
    preferenceStore.defaultPreferences.unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings_application");
    // The listener is registered only while resumed and is paired with the unregister in onPause.
    preferenceStore.defaultPreferences.registerOnSharedPreferenceChangeListener(this);
  }

  public final String getLocationSummary(int count) {
    Context context = getContext();

    // When the count is 0, the summary is the root place name stored in the separate
    // "pepper_preferences" file.
    String rootPlaceName = context
        .getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)
        .getString("location_root_name", "1");

    String summary = rootPlaceName;
    // For a count of 3, the plural resource is formatted with 3 as both the quantity and the
    // argument.
    if (0 != count) {
      summary =
          context.getResources().getQuantityString(R.plurals.preferences_application_location_count,
              count, count);
    }

    return summary;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    sharedPreferences.toString();

    Context context = getContext();
    // The listener can fire while the fragment lacks a context; a missing context or missing
    // resources is reported and the change is ignored.
    if (context == null) {
      AppUtils.reportError(new OnSharedPreferenceChangedNullContextException(key));
      return;
    }

    Resources resources = context.getResources();
    if (resources == null) {
      AppUtils.reportError(new OnSharedPreferenceChangedNullResourcesException(key));
      return;
    }

    // Each branch mirrors the new boolean into an analytics property, using the same default as
    // the preference; most branches also clear cached thread lists so they reload with the new
    // setting.
    if (key.equals(resources.getString(R.string.preferences_application_compact_thread_list_view_key))) {
      AnalyticsLogger.setAppBooleanProperty(context, "enable_compact_view",
          sharedPreferences.getBoolean(key, false));

    } else if (key.equals(resources.getString(R.string.preferences_application_include_expired_deals_key))) {
      AnalyticsLogger.setAppBooleanProperty(context, "show_expired_deals",
          sharedPreferences.getBoolean(key, true));

      // 0L selects which thread type is deleted; the expired-discussions branch passes 3L instead.
      DeleteIntentService.startDeleteThreadType(context, "com.preisjaeger.intent.action:delete_thread_lists", 0L);

    } else if (key.equals(resources.getString(R.string.preferences_application_include_local_deals_key))) {
      AnalyticsLogger.setAppBooleanProperty(context, "show_local_deals",
          sharedPreferences.getBoolean(key, true));

      DeleteIntentService.startDeleteThreadType(context, "com.preisjaeger.intent.action:delete_thread_lists", 0L);

      // A local-deals change also refreshes the location summary, reading the count from the same
      // preferences.
      int count = preferenceStore.defaultPreferences
          .getInt(context.getString(R.string.preferences_application_location_count_key), 0);
      String summary = getLocationSummary(count);
      findPreference(resources.getString(R.string.preferences_application_location_filter_key))
          .setSummary(summary);

    } else if (key.equals(resources.getString(R.string.preferences_application_include_expired_discussions_key))) {
      AnalyticsLogger.setAppBooleanProperty(context, "show_expired_discussions",
          sharedPreferences.getBoolean(key, true));

      DeleteIntentService.startDeleteThreadType(context, "com.preisjaeger.intent.action:delete_thread_lists", 3L);

    } else if (key.equals(resources.getString(R.string.preferences_application_enable_gap_in_thread_lists_key))) {
      // Toggling gaps in thread lists deletes all threads rather than one type.
      DeleteIntentService.startDeleteAllThreads(context, "com.preisjaeger.intent.action:delete_thread_lists");

    } else if (key.equals(resources.getString(R.string.preferences_application_show_nsfw_images_key))) {
      AnalyticsLogger.setAppBooleanProperty(context, "show_nsfw_images",
          sharedPreferences.getBoolean(key, context.getResources().getBoolean(R.bool.show_nsfw_images_by_default)));
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Handles only the picker request and needs a result intent; the result code is not checked.
    if (requestCode == 22149 && data != null) {
      Context context = getContext();

      String previousLocationFilter = preferenceStore.getLocationFilter(context);

      long[] locationIds =
          data.getLongArrayExtra("com.preisjaeger.extra:location_ids");
      int locationCount = data.getIntExtra("com.preisjaeger.extra:location_count", 0);

      String locationFilter = "";
      // IDs are joined with commas and the trailing comma is cut, e.g. {5, 7} gives "5,7," and
      // then "5,7"; no IDs stores an empty string.
      if (locationIds != null && locationIds.length > 0) {

        StringBuilder sb = new StringBuilder();
        for (long id : locationIds) {
          sb.append(id);
          sb.append(",");
        }
        locationFilter = sb.toString();
        locationFilter = locationFilter.substring(0, locationFilter.length() - 1);
      }

      // Filter and count are written in one editor; apply() updates the in-memory preferences at
      // once and writes to disk in the background.
      DefaultPreferences.DefaultEditor editor = preferenceStore.newEditor();
      editor.editor.putString(context.getString(R.string.preferences_application_location_filter_key), locationFilter);
      editor.editor.putInt(context.getString(R.string.preferences_application_location_count_key), locationCount);
      editor.editor.apply();

      String newLocationFilter = preferenceStore.getLocationFilter(context);

      // Null-safe inequality: thread lists are cleared whenever the old and new filters differ,
      // including null against a string, and are left alone when they are equal.
      if ((previousLocationFilter != null && !previousLocationFilter.equals(newLocationFilter))
       || (newLocationFilter != null && !newLocationFilter.equals(previousLocationFilter))) {

        DeleteIntentService.startDeleteThreadType(context, "com.preisjaeger.intent.action:delete_thread_lists", 0L);
      }

      // The summary uses the count from the result intent, which defaults to 0 when absent.
      String summary = getLocationSummary(locationCount);

      findPreference(getString(R.string.preferences_application_location_filter_key))
          .setSummary(summary);
    }
  }

  @Override public boolean isGridLayout() {
    return false;
  }
}
