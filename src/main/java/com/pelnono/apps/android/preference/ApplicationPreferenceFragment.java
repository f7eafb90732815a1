/*
 * Builds the application settings screen from an XML resource, wires listeners onto the night-mode
 * list and the location filter, and reacts to later preference changes. The location filter's text
 * comes from a stored location count. Clicking it turns the stored comma-separated location ids
 * into a long array for the location selection screen. The selection result comes back through the
 * request-code handler, which stores ids and count in one edit and refreshes that text. The
 * fragment registers itself as a shared-preference listener in c0 and unregisters in b0, so
 * onSharedPreferenceChanged only runs between those calls; it sets analytics user properties and
 * starts deletion of thread lists for the keys that affect which threads are listed.
 */
package com.pelnono.apps.android.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.common.helper.tracking.TrackingBuilders;
import app.core.base.android.data.settings.SettingsHelper;
import app.core.base.android.tools.common.CommonUtils;
import app.core.base.android.util.Analytics;
import app.core.tracking.screen.TrackingScreen;

import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullContextException;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullResourcesException;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.service.DeleteIntentService;
import com.pelnono.apps.android.preference.base.PreferenceFragment;
import com.pelnono.dialog.ConfirmationDialogFragment;
import com.preisjaeger.R;

import j.b.k.i_2;

public class ApplicationPreferenceFragment extends PreferenceFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Key of the night-mode list; the shown code reads it only while building the screen.
     */
    public String nightModeKey;
    /**
     * Created in the one-argument a(Bundle); b0, c0, the location click listener, the change
     * listener and the result handler all dereference it, so each relies on that method having run
     * first.
     */
    public SettingsHelper settingsHelper;

    @Override public TrackingScreen.Builder getTracker() {
        return TrackingBuilders.create("screen_name", "settings_application");
    }

    @Override public TrackingScreen getTrackingScreen() {
        return getTracker().build();
    }

    @Override public void a(Bundle bundle, String rootKey) {
        a(R.xml.preferences_application, d(R.string.preferences_application_key));

        /* Auto-scroll comments */
        final Preference autoScrollPref = a(d(R.string.preferences_application_auto_scroll_key));
        autoScrollPref.d(false);

        /* Night mode: entry values are MODE_NIGHT_YES and MODE_NIGHT_NO */
        nightModeKey = d(R.string.preferences_application_default_night_mode_key);
        final ListPreference nightModePref = (ListPreference) a(nightModeKey);
        nightModePref.Y = new CharSequence[] { String.valueOf(2), String.valueOf(1) };
        nightModePref.j_4 = new Preference.c() {

            // Parses the chosen entry value, so "2" becomes 2, and compares it with i_2.f_2; the
            // two entry values set above are both numeric, so parseInt does not throw for them.
            @Override public boolean a(final Preference preference, final Object newValue) {
                // The value is never stored here; a change asks for confirmation instead
                final int nightMode = Integer.parseInt((String) newValue);
                if (i_2.f_2 != nightMode) {
                    ConfirmationDialogFragment.newInstance(0)
                        .a(w_2, "ConfirmationDialogFragment");
                }
                return false;
            }
        };

        // TextUtils.isEmpty treats a null and an empty Z alike, so both cases take this branch.
        if (TextUtils.isEmpty(nightModePref.Z)) {
            nightModePref.b(1);
        }

        /* Location filter */
        final Preference locationFilterPref = a(d(R.string.preferences_application_location_filter_key));
        locationFilterPref.d(true);

        final SettingsHelper helper = new SettingsHelper(a());
        final Context context = a();
        // An unset count reads as 0, which formatLocationCount turns into its fallback text rather
        // than a plural.
        final String locationCountSummary = formatLocationCount(helper.preferences.getInt(
            context.getString(R.string.preferences_application_location_count_key), 0));
        locationFilterPref.a((CharSequence) locationCountSummary);
        locationFilterPref.k_3 = new Preference.d() {

            // Splits the stored ids on commas, so "12,7" gives {12L, 7L}; a null or empty string
            // leaves idArray null, and that null is passed on as is. Each piece must parse as a
            // plain long or Long.parseLong throws.
            @Override public boolean a(Preference preference) {
                final String locationIds = settingsHelper.getLocationIds(ApplicationPreferenceFragment.this.a());
                long[] idArray = null;

                if (!TextUtils.isEmpty(locationIds)) {
                    final String[] locationIdArray = locationIds.split(",");
                    idArray = new long[locationIdArray.length];
                    for (int i = 0; i < locationIdArray.length; i++) {
                        idArray[i] = Long.parseLong(locationIdArray[i]);
                    }
                }

                LocationSelectionActivity.start(
                    ApplicationPreferenceFragment.this, idArray);
                return true;
            }
        };
    }

    /**
     * Removes this fragment as a listener, so preference changes stop reaching
     * onSharedPreferenceChanged until c0 registers it again.
     */
    @Override public void b0() {
        settingsHelper.preferences.unregisterOnSharedPreferenceChangeListener(this);
        J = true;
    }

    @Override public void c0() {
        J = true;
        Analytics.trackScreen(f0(), "settings_application");

        // Registration is repeated on each c0 call and undone by each b0 call, which keeps the two
        // in pairs.
        settingsHelper.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Besides creating settingsHelper, this picks a preference to scroll to, but only on a first
     * creation (no saved state) that carries arguments.
     */
    @Override public void a(Bundle savedInstanceState) {
        J = true;
        y().setTitle(R.string.preferences_application);
        settingsHelper = new SettingsHelper(a());

        final Bundle args = k_3;
        if (savedInstanceState == null && args != null) {
            // getInt returns 0 when the argument is missing; 0 is not 44809, so it enters the
            // switch, matches no case and ends as prefId 0.
            final int scrollToPref = args.getInt("arg:scroll_to_preference");

            if (scrollToPref != 44809) {
                final int prefId;
                switch (scrollToPref) {
                    case 44808:
                        prefId = R.string.preferences_application_default_night_mode_key;
                        break;
                    case 44801:
                        prefId = R.string.preferences_application_start_tab_key;
                        break;
                    case 44807:
                        prefId = R.string.preferences_application_compact_thread_list_view_key;
                        break;
                    case 44805:
                        prefId = R.string.preferences_application_include_local_deals_key;
                        break;
                    case 44802:
                        prefId = R.string.preferences_application_remember_group_key;
                        break;
                    case 44803:
                        prefId = R.string.preferences_application_include_expired_deals_key;
                        break;
                    case 44804:
                        prefId = R.string.preferences_application_include_expired_discussions_key;
                        break;
                    case 44806:
                        prefId = R.string.preferences_application_show_nsfw_images_key;
                        break;
                    default:
                        prefId = 0;
                        break;
                }
                // prefId 0 means no case matched, so nothing is scrolled; for example 44808 maps
                // to the night-mode key and is scrolled to, while an unknown value is ignored.
                if (prefId != 0) {
                    final String prefKey = d(prefId);
                    // Scrolls right away, or once the list has been created
                    final j.w.c scrollRunnable = new j.w.c(this, null, prefKey);
                    if (c0 == null) {
                        k0 = scrollRunnable;
                    } else {
                        scrollRunnable.run();
                    }
                }
            }
        }
    }

    /**
     * For a count of 0 the result is the "location_root_name" string from a separate preferences
     * file opened with mode 0 (MODE_PRIVATE), or "1" when that entry is absent. Any other count,
     * negative ones included, uses the plural resource; 3 picks the quantity form for 3 and
     * formats 3 into it.
     */
    public final String formatLocationCount(final int locationCount) {
        final Context context = a();
        String locationCountString = context.getSharedPreferences("pepper_preferences", 0)
            .getString("location_root_name", "1");

        if (locationCount != 0) {
            final Resources resources = context.getResources();
            locationCountString = resources.getQuantityString(
                R.plurals.preferences_application_location_count,
                locationCount, locationCount);
        }

        return locationCountString;
    }

    /**
     * Each key is compared against resource strings in turn, and at most one branch runs; keys
     * that match none are ignored.
     */
    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        sharedPreferences.toString();
        final Context context = a();
        // A missing context or resources is logged as an exception carrying the key, and the
        // method returns without acting.
        if (context == null) {
            CommonUtils.logException(new OnSharedPreferenceChangedNullContextException(key));
            return;
        }

        final Resources resources = context.getResources();
        if (resources == null) {
            CommonUtils.logException(new OnSharedPreferenceChangedNullResourcesException(key));
            return;
        }

        if (key.equals(resources.getString(R.string.preferences_application_compact_thread_list_view_key))) {
            // Defaults differ by key: compact view falls back to false, the expired-deal,
            // local-deal and expired-discussion switches to true, and NSFW images to a boolean
            // resource.
            final boolean useCompactThreadLists = sharedPreferences.getBoolean(key, false);
            Analytics.setUserProperty(context, "enable_compact_view", useCompactThreadLists);

        } else if (key.equals(resources.getString(R.string.preferences_application_include_expired_deals_key))) {
            final boolean showExpiredDeals = sharedPreferences.getBoolean(key, true);
            Analytics.setUserProperty(context, "show_expired_deals", showExpiredDeals);

            // Expired deals and local deals pass type 0L and expired discussions pass 3L, while
            // the gap setting uses start without a type.
            DeleteIntentService.startWithType(context, "com.preisjaeger.intent.action:delete_thread_lists", 0L);

        } else if (key.equals(resources.getString(R.string.preferences_application_include_local_deals_key))) {
            final boolean includeLocalDeals = sharedPreferences.getBoolean(key, true);
            Analytics.setUserProperty(context, "show_local_deals", includeLocalDeals);

            DeleteIntentService.startWithType(context, "com.preisjaeger.intent.action:delete_thread_lists", 0L);

            // Changing local deals also rebuilds the location filter text from the stored count,
            // using the same steps as screen creation.
            final String locationCountSummary = formatLocationCount(settingsHelper.preferences.getInt(context.getString(R.string.preferences_application_location_count_key), 0));
            final Preference locationFilter = a(resources.getString(R.string.preferences_application_location_filter_key));
            locationFilter.a((CharSequence) locationCountSummary);
        } else if (key.equals(resources.getString(R.string.preferences_application_include_expired_discussions_key))) {
            final boolean showExpiredDiscussion = sharedPreferences.getBoolean(key, true);
            Analytics.setUserProperty(context, "show_expired_discussions", showExpiredDiscussion);

            DeleteIntentService.startWithType(context, "com.preisjaeger.intent.action:delete_thread_lists", 3L);

        } else if (key.equals(resources.getString(R.string.preferences_application_enable_gap_in_thread_lists_key))) {
            DeleteIntentService.start(context, "com.preisjaeger.intent.action:delete_thread_lists");

        } else if (key.equals(resources.getString(R.string.preferences_application_show_nsfw_images_key))) {
            final boolean showNsfwImages = sharedPreferences.getBoolean(key, resources.getBoolean(R.bool.show_nsfw_images_by_default));
            Analytics.setUserProperty(context, "show_nsfw_images", showNsfwImages);
        }
    }

    @Override public void a(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the location selection
            case 22149:
                // Null data leaves the stored ids, the count and the filter text unchanged.
                if (data != null) {
                    final Context context = a();

                    // The old id string is read before the edit so it can be compared with the new
                    // one below.
                    final String previousIdString = settingsHelper.getLocationIds(context);
                    final long[] ids = data.getLongArrayExtra("com.preisjaeger.extra:location_ids");
                    // A missing count reads as 0, which later shows the fallback text.
                    final int locationCount = data.getIntExtra("com.preisjaeger.extra:location_count", 0);

                    SettingsHelper.Editor editor = settingsHelper.edit();
                    // Joins ids with commas and then drops the trailing comma, so {12, 7} becomes
                    // "12,7," and then "12,7". Null or empty ids store "", which the click
                    // listener reads back as no selection.
                    String idString = "";
                    if (ids != null && ids.length > 0) {
                        final StringBuilder sb = new StringBuilder();
                        for (long id : ids) {
                            sb.append(id);
                            sb.append(",");
                        }
                        idString = sb.toString();
                        idString = idString.substring(0, idString.length() - 1);
                    }

                    editor
                        .sharedEditor.putString(context.getString(R.string.preferences_application_location_filter_key), idString);
                    editor
                        .sharedEditor.putInt(context.getString(R.string.preferences_application_location_count_key), locationCount);
                    // apply updates the in-memory preferences before returning and writes them to
                    // disk in the background, and it commits the ids and the count together.
                    editor.sharedEditor.apply();

                    final String newIdString = settingsHelper.getLocationIds(context);
                    // The two-sided test counts null versus a string as a change and two equal
                    // strings as no change, so thread lists are deleted only when the ids differ:
                    // "12" to "12,7" deletes, "12" to "12" and null to null do not.
                    if ((previousIdString != null && !previousIdString.equals(newIdString))
                        || (newIdString != null && !newIdString.equals(previousIdString))) {
                        DeleteIntentService.startWithType(context, "com.preisjaeger.intent.action:delete_thread_lists", 0L);
                    }

                    // Uses the count from the result rather than re-reading it, so the text
                    // matches what was just written.
                    final String locationCountSummary = formatLocationCount(locationCount);
                    final Preference locationFilterPref = a(d(R.string.preferences_application_location_filter_key));
                    locationFilterPref.a((CharSequence) locationCountSummary);
                }
                break;
        }
    }

    @Override public boolean isDividerEnabled() {
        return false;
    }
}
