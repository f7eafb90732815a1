/*
 * Reads user settings from the app's default shared preferences. Keys come from string resources,
 * so each getter needs a Context. Expired deals, expired discussions and local deals default to
 * true, compact list view to false and ringtone to an empty string. The NSFW default is read from
 * a bool resource once, in the constructor.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.preisjaeger.R;


public class DefaultPreferences {
	/**
	 * The string form of 1.
	 */
	public static final String VALUE_ONE = String.valueOf(1);

	public final SharedPreferences defaultPreferences;
	/**
	 * Read once when the object is built; it is the fallback while the user has never set the NSFW
	 * switch.
	 */
	public final boolean showNsfwByDefault;

	public DefaultPreferences(Context context) {
		defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		showNsfwByDefault = context.getResources().getBoolean(R.bool.show_nsfw_images_by_default);
	}

	public DefaultEditor newEditor() {
		return new DefaultEditor(defaultPreferences);
	}

	public boolean isIncludeExpiredDeals(Context context) {
		boolean isIncludeExpiredDeals = defaultPreferences.getBoolean(context.getString(R.string.preferences_application_include_expired_deals_key), true);

		new Exception().getStackTrace()[1].toString();

		return isIncludeExpiredDeals;
	}

	public boolean isIncludeExpiredDiscussions(Context context) {
		boolean isIncludeExpiredDiscussions = defaultPreferences.getBoolean(context.getString(R.string.preferences_application_include_expired_discussions_key), true);

		new Exception().getStackTrace()[1].toString();

		return isIncludeExpiredDiscussions;
	}

	public boolean isIncludeLocalDeals(Context context) {
		boolean isIncludeLocalDeals = defaultPreferences.getBoolean(context.getString(R.string.preferences_application_include_local_deals_key), true);

		new Exception().getStackTrace()[1].toString();

		return isIncludeLocalDeals;
	}

	/**
	 * Excluding local deals forces null whatever filter is stored; otherwise the stored filter is
	 * returned, or null if none was saved.
	 */
	public String getLocationFilter(Context context) {
		String locationFilter;
		if (isIncludeLocalDeals(context)) {
			locationFilter = defaultPreferences.getString(context.getString(R.string.preferences_application_location_filter_key), null);
		} else {
			locationFilter = null;
		}

		return locationFilter;
	}

	public String getRingtone(Context context) {
		// Returns an empty string rather than null when unset.
		String ringTone = defaultPreferences.getString(context.getString(R.string.preferences_android_notifications_ringtone_key), "");

		return ringTone;
	}

	public boolean isShowNsfwImages(Context context) {
		return defaultPreferences.getBoolean(context.getString(R.string.preferences_application_show_nsfw_images_key), showNsfwByDefault);
	}

	public boolean isCompactThreadListView(Context context) {
		return defaultPreferences.getBoolean(context.getString(R.string.preferences_application_compact_thread_list_view_key), false);
	}

	/**
	 * Offers no setters, so callers put values on the editor field and must apply or commit it
	 * themselves.
	 */
	public static class DefaultEditor {
		public final SharedPreferences.Editor editor;

		@SuppressLint("CommitPrefEdits")
		public DefaultEditor(SharedPreferences preferences) {
			this.editor = preferences.edit();
		}
	}
}
