/*
 * Creates the app's notification channels once per install from a background job. start enqueues
 * the work and onHandleWork does it, returning early below Android O or when no
 * NotificationManager is available. Two preference flags gate two groups: five channels under one
 * flag, and a single channel under its own flag. Each flag is written only after its group of
 * createNotificationChannel calls has returned.
 */
package com.pelnono.apps.android.app.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.preisjaeger.R;

import app.di.factory.AppUtils;
import app.preferences.ApplicationPreferences;
import app.preferences.DefaultPreferences;

public class AndroidNotificationChannelService extends JobIntentService {

	public static void start(Context context) {

		final Intent intent = new Intent(context, AndroidNotificationChannelService.class);

		// JobIntentService needs the same job id, 4 here, every time this class is enqueued.
		JobIntentService.enqueueWork(context, AndroidNotificationChannelService.class, 4, intent);
	}

	@Override
	public void onHandleWork(Intent intent) {
		
		// Notification channels exist only from API 26 (O) onward.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

			return;
		}

		final NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationManager == null) {

			return;
		}

		final Context context = getBaseContext();
		final ApplicationPreferences applicationPreferences = new ApplicationPreferences(context);

		// The flag is set only after all five calls return, so a run that throws before then
		// leaves it false, and the next run creates the channels again.
		if (!applicationPreferences.preferences.getBoolean("notification_channel_created_v2", false)) {
			
			final DefaultPreferences defaultPreferences = new DefaultPreferences(context);

			AppUtils.createNotificationChannel(context,
					defaultPreferences,
					"notification_channel_conversation",
					context.getString(R.string.notification_channel_conversation_name),
					context.getString(R.string.notification_channel_conversation_description)
			);
			AppUtils.createNotificationChannel(context,
					defaultPreferences,
					"notification_channel_keyword_alert",
					context.getString(R.string.notification_channel_keyword_alert_name),
					context.getString(R.string.notification_channel_keyword_alert_description)
			);
			AppUtils.createNotificationChannel(context,
					defaultPreferences,
					"notification_channel_default",
					context.getString(R.string.notification_channel_default_name),
					context.getString(R.string.notification_channel_default_description)
			);
			AppUtils.createNotificationChannel(context,
					defaultPreferences,
					"notification_channel_community",
					context.getString(R.string.notification_channel_community_name),
					context.getString(R.string.notification_channel_community_description)
			);
			AppUtils.createNotificationChannel(context,
					defaultPreferences,
					"notification_channel_event",
					context.getString(R.string.notification_channel_event_name),
					context.getString(R.string.notification_channel_event_description)
			);

			final ApplicationPreferences.ApplicationEditor editor = applicationPreferences.newEditor();
			editor.editor.putBoolean("notification_channel_created_v2", true);
			// apply updates the in-memory value at once and writes it to disk in the background.
			editor.editor.apply();
		}

		// The lorlaza channel has its own flag, so it is also created on devices whose other
		// channels already exist.
		if (!applicationPreferences.preferences.getBoolean("notification_channel_lorlaza_created_v2", false)) {

			final DefaultPreferences defaultPreferences = new DefaultPreferences(context);

			AppUtils.createNotificationChannel(context,
					defaultPreferences,
					"notification_channel_lorlaza",
					context.getString(R.string.notification_channel_lorlaza_name),
					context.getString(R.string.notification_channel_lorlaza_description)
			);

			final ApplicationPreferences.ApplicationEditor editor = applicationPreferences.newEditor();
			editor.editor.putBoolean("notification_channel_lorlaza_created_v2", true);
			editor.editor.apply();
		}
	}
}
