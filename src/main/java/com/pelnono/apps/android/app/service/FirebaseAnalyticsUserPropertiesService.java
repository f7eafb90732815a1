/*
 * Copies several user settings into analytics user properties from a background job. Each block
 * reads one value, from DefaultPreferences or from a separate preferences file, and passes it to
 * AnalyticsLogger. The blocks share no state, but they run in order, so an exception in one stops
 * the ones after it.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.badge.AnalyticsLogger;
import app.preferences.DefaultPreferences;

public class FirebaseAnalyticsUserPropertiesService extends JobIntentService {

	public static void start(Context context) {

		final Intent intent = new Intent(context, FirebaseAnalyticsUserPropertiesService.class);

		// Job id 14 must stay the same for every enqueue of this class.
		JobIntentService.enqueueWork(context, FirebaseAnalyticsUserPropertiesService.class, 14, intent);
	}

	@Override
	public void onHandleWork(Intent intent) {

		final Context context = getApplicationContext();
		final DefaultPreferences defaultPreferences = new DefaultPreferences(this);

		{
			// The setting is stored as a numeric string; a value that parseInt cannot read throws,
			// and the remaining properties are left unset.
			final String selectedNightMode = defaultPreferences.defaultPreferences.getString(
					"application_default_night_mode",
					DefaultPreferences.VALUE_ONE
			);
			// 2 is the "night mode on" setting.
			final boolean isNightMode = Integer.parseInt(selectedNightMode) == 2;

			AnalyticsLogger.setAppBooleanProperty(context, "enable_night_mode", isNightMode);
		}
		{
			final boolean isCompactThreadList = defaultPreferences.isCompactThreadListView(context);

			AnalyticsLogger.setAppBooleanProperty(context, "enable_compact_view", isCompactThreadList);
		}
		{
			final boolean isIncludeExpiredDeals = defaultPreferences.isIncludeExpiredDeals(context);

			AnalyticsLogger.setAppBooleanProperty(context, "show_expired_deals", isIncludeExpiredDeals);
		}
		{
			final boolean isIncludeExpiredDiscussions = defaultPreferences.isIncludeExpiredDiscussions(context);

			AnalyticsLogger.setAppBooleanProperty(context, "show_expired_discussions", isIncludeExpiredDiscussions);
		}
		{
			final boolean isIncludeLocalDeals = defaultPreferences.isIncludeLocalDeals(context);

			AnalyticsLogger.setAppBooleanProperty(context, "show_local_deals", isIncludeLocalDeals);
		}
		{
			final boolean isIncludeNsfwImages = defaultPreferences.isShowNsfwImages(context);

			AnalyticsLogger.setAppBooleanProperty(context, "show_nsfw_images", isIncludeNsfwImages);
		}
		{
			// Read from a separate preferences file; -1 means no id is stored, and then no id
			// property is set.
			final long appId = context.getSharedPreferences("pepper_preferences", MODE_PRIVATE)
					.getLong("device_id_from_server", -1);

			if (appId > -1) {

				AnalyticsLogger.setAppIdProperty(context, appId);
			}
		}
	}
}
