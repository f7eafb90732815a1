/*
 * Receives push messages, turns their data map into a stored and displayed notification, and
 * registers new push tokens. onMessageReceived first checks the template, unique id, push type and
 * expiry, reports every failed check, and drops the message if any check failed. It then fills a
 * TemplateNotificationEntity, parses the destination JSON, and stores the entity, destination and
 * raw payloads. Only after that does it ask NotificationHelper to show the notification by its
 * unique id. onNewToken registers the token at once and falls back to DeviceSyncScheduler when the
 * token is empty or registration does not return 1.
 */
package com.pelnono.apps.android.app.service;

import app.android.client.core.application.PepperApplication2;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutPushMessageTypeException;
import com.pelnono.apps.android.api.exception.NotificationTemplateWithoutUniqueIdException;
import com.pelnono.apps.android.api.exception.UnknownNotificationTemplateException;

import app.api.sync.DeviceRegistrationSync;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;
import app.android.client.core.application.BaseApplication;
import app.backgroundjob.scheduler.DeviceSyncScheduler;
import app.badge.BadgeMarker;
import app.badge.BitmapLoader;
import app.badge.NotificationHelper;
import app.badge.NotificationSettingsApplier;
import app.badge.UtilityHolder;
import app.di.factory.AppUtils;
import api.model.Bundle2;
import api.model.DestinationParser;
import app.preferences.PendingIntentPreferences;
import app.data.dao.NotificationStore;
import app.data.dao.SearchHistoryStore;
import app.data.dao.ThreadDao3;
import app.data.entity.Destination2;
import app.data.entity.NotificationPayloadEntity;
import app.data.entity.NotificationPayloadType;
import app.data.entity.TemplateNotificationEntity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PepperFirebaseMessagingService extends FirebaseMessagingService {

	// region FirebaseMessagingService Methods

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		remoteMessage.getFrom();

		// The data map of the message: its payload fields without the reserved keys (google.,
		// gcm., from, message_type, collapse_key); only String values are kept.
		final Context context = getBaseContext();
		final Map<String, String> data = remoteMessage.getData();

		if ((data != null) && (data.size() > 0)) {

			data.toString();

			// The checks below only clear this flag and never return early, so every problem in
			// one message is reported before the message is dropped.
			boolean shouldCreateNotification = true;

			final String displayTemplate = data.get("display_template");
			final String pushMessageType = data.get("pepper_push_message_type");
			final String pushMessageSubtype = data.get("pepper_push_message_subtype");

			// Calling equals on the literals makes a missing template (null) fail the check as
			// well.
			if (!"title_description".equals(displayTemplate)
					&& !"title_description_and_icon_image".equals(displayTemplate)
					&& !"title_description_and_large_image".equals(displayTemplate)) {

				AppUtils.reportError(
						new UnknownNotificationTemplateException(
								displayTemplate,
								pushMessageType,
								pushMessageSubtype
						)
				);

				shouldCreateNotification = false;
			}

			final String uniqueId = data.get("unique_id");

			// isEmpty treats a missing key and an empty string alike.
			if (TextUtils.isEmpty(uniqueId)) {

				AppUtils.reportError(
						new NotificationTemplateWithoutUniqueIdException(
								displayTemplate,
								pushMessageType,
								pushMessageSubtype
						)
				);

				shouldCreateNotification = false;
			}

			if (TextUtils.isEmpty(pushMessageType)) {

				AppUtils.reportError(
						new NotificationTemplateWithoutPushMessageTypeException(
								displayTemplate,
								pushMessageType,
								pushMessageSubtype
						)
				);

				shouldCreateNotification = false;
			}

			// Prevent Expired Push Notifications from appearing.

			final String expireAt = data.get("expire_at");

			// expire_at holds seconds; "90" becomes 90000 ms, which is already past, so that
			// message is dropped.
			if (!TextUtils.isEmpty(expireAt)) {

				long expireMillis = 0;

				// A value that does not parse is reported and leaves 0, which skips the expiry
				// test, so the message still shows.
				try {
					expireMillis = (Long.valueOf(expireAt) * 1000);
				} catch (Exception e) {
					AppUtils.reportException(e);
				}

				final long utcNow = System.currentTimeMillis();

				if ((expireMillis > 0) && (expireMillis <= utcNow)) {
					shouldCreateNotification = false;
				}
			}

			if (!shouldCreateNotification) {
				return;
			}

			// Both DAOs come from the shared database that the helper below is also given.
			final ThreadDao3 threadDao = PepperApplication2.sharedDatabase.androidTemplateNotificationDao();
			final SearchHistoryStore searchHistoryStore = PepperApplication2.sharedDatabase.destinationDao();
			final TemplateNotificationEntity templateNotification = new TemplateNotificationEntity();

			templateNotification.uniqueId = data.get("unique_id");

			templateNotification.androidChannel = data.get("android_channel");

			templateNotification.description = data.get("description");

			templateNotification.displayTemplate = data.get("display_template");

			templateNotification.pushMessageType = data.get("pepper_push_message_type");

			final String conversationId = data.get("conversation_id");
			// -1 stands for no conversation and stays when the key is missing or is not a number.
			long conversationIdVal = -1;

			if (!TextUtils.isEmpty(conversationId)) {
				try {
					conversationIdVal = Long.valueOf(conversationId);
				} catch (NumberFormatException e) {
					AppUtils.reportException(e);
				}
			}

			templateNotification.conversationId = conversationIdVal;

			final String expireDate = data.get("expire_at");
			// Parsed again for storage by the same rule: seconds times 1000, or 0 when absent or
			// invalid.
			long expireMillis = 0;

			if (!TextUtils.isEmpty(expireDate)) {
				try {
					expireMillis = (Long.valueOf(expireDate) * 1000);
				} catch (Exception e) {
					AppUtils.reportException(e);
				}
			}

			templateNotification.expireAt = expireMillis;

			templateNotification.imageUrl = data.get("image_url");

			final String sentDate = data.get("sent_date");
			// sent_date is also in seconds; for example, "5" is stored as 5000.
			long sentMillis = 0;

			if (!TextUtils.isEmpty(sentDate)) {
				try {
					sentMillis = (Long.valueOf(sentDate) * 1000);
				} catch (Exception e) {
					AppUtils.reportException(e);
				}
			}

			templateNotification.sendDate = sentMillis;

			// region Stacking Strategy

			templateNotification.stackWith = data.get("stack_with");

			templateNotification.stackTitle = data.get("stack_title");

			templateNotification.stackNotificationTypeCaption = data.get("stack_notification_type_caption");

			// endregion Stacking Strategy

			templateNotification.oneLineSummary = data.get("one_line_summary");

			templateNotification.title = data.get("title");

			final String userActivityId = data.get("user_activity_to_mark_as_read");
			// -1 means no activity to mark as read and stays when the value is missing or not a
			// number.
			long userActivityIdVal = -1;

			if (!TextUtils.isEmpty(userActivityId)) {

				try {
					userActivityIdVal = Long.valueOf(userActivityId);
				} catch (Exception e) {
					AppUtils.reportException(e);
				}
			}

			templateNotification.userActivityToMarkAsRead = userActivityIdVal;

			final String keywordAlertThreadMarkReadId = data.get(
					"keyword_alert_thread_to_mark_as_read"
			);
			// Uses the same -1 fallback for a missing or unreadable thread id.
			long keywordAlertThreadMarkReadIdVal = -1;

			if (!TextUtils.isEmpty(keywordAlertThreadMarkReadId)) {

				try {
					keywordAlertThreadMarkReadIdVal = Long.valueOf(keywordAlertThreadMarkReadId);
				} catch (Exception e) {
					AppUtils.reportException(e);
				}
			}

			templateNotification.keywordAlertThreadIdToMarkAsRead = keywordAlertThreadMarkReadIdVal;

			Destination2 destinationObj = null;

			try {

				// The parser writes its results into this holder's destinations list.
				final Bundle2 destinationBundle = new Bundle2();

				final String destinationString = data.get("destination");

				if (!TextUtils.isEmpty(destinationString)) {

					final DestinationParser.DestinationParserBuilder builder = new DestinationParser.DestinationParserBuilder(context);
					builder.target = destinationBundle;

					final DestinationParser destinationParser = builder.build();

					destinationParser.parseDestination(new JsonReader(new StringReader(destinationString)), System.currentTimeMillis());

					final List<Destination2> destinationList = (destinationBundle.destinations == null
							? Collections.<Destination2>emptyList()
							: destinationBundle.destinations);

					// Only the first parsed destination is used. An empty list throws here, and
					// the catch below leaves destinationObj null.
					destinationObj = destinationList.get(0);

				} else {

					// A missing destination is reported but does not stop the notification.
					AppUtils.reportException(new Exception("Destination JSON could not be found or is empty."));
				}

			} catch (Exception e) {
				AppUtils.reportException(e);
			}

			// The entity points to its destination by hash; the hash is null when parsing failed.
			templateNotification.destinationHash = (destinationObj == null ? null : destinationObj.hash);

			// Stored before showNotification, which receives only the unique id and this same DAO.
			threadDao.insert(templateNotification);

			if (destinationObj != null) {
				searchHistoryStore.insertHistoryItem(destinationObj);
			}

			final NotificationStore notificationStore = PepperApplication2.sharedDatabase.notificationPayloadDao();
			// The whole data map is saved as JSON under the message's unique id.
			final NotificationPayloadEntity notificationPayload = createNotificationPayload(data);

			if (notificationPayload != null) {
				notificationStore.insertNotificationPayload(notificationPayload);
			}

			// region Stacking Strategy

			final String stackWithUniqueId = data.get("stack_with");

			// When this message stacks with another, a payload keyed by that other id is stored
			// too.
			if (!TextUtils.isEmpty(stackWithUniqueId)) {

				final NotificationPayloadEntity payload = createNotificationPayload(stackWithUniqueId);

				if (payload != null) {
					notificationStore.insertNotificationPayload(payload);
				}
			}

			// endregion

			//-----------------------------------------------------------------
			// Now show the notification.
			//
			final NotificationHelper notificationHelper = new NotificationHelper(
					NotificationManagerCompat.from(context),
					PepperApplication2.sharedDatabase.androidTemplateNotificationDao(),
					new NotificationSettingsApplier(new BitmapLoader(Glide.with(context))),
					new UtilityHolder(),
					new BadgeMarker(),
					new PendingIntentPreferences(context)
			);
			// This id already passed the non-empty check above.
			final String notificationUniqueId = data.get("unique_id");

			notificationHelper.showNotification(context, notificationUniqueId);
		}
	}

	@Override
	public void onDeletedMessages() {

	}

	@Override
	public void onNewToken(String token) {

		final Context context = getBaseContext();

		if (!TextUtils.isEmpty(token)) {

			final DeviceRegistrationSync deviceRegistrationSync = new DeviceRegistrationSync(
					context,
					true,
					null,
					null,
					token,
					null,
					null,
					null
			);

			final List<Task> taskList = new ArrayList<>();
			taskList.add(deviceRegistrationSync);

			final TaskRunner taskRunner = new TaskRunner(context, taskList.toArray(new Task[taskList.size()]));
			// Runs the registration synchronously; any status other than 1 hands the registration
			// to the scheduler.
			final int status = taskRunner.runAll();

			if (status != 1) {

				// Call the Device Sync Scheduler instead.

				DeviceSyncScheduler.enqueue(context);
			}

		} else {

			// Call the Device Sync Scheduler instead.

			DeviceSyncScheduler.enqueue(context);
		}
	}

	// endregion FirebaseMessagingService Methods

	// Stores the whole data map as JSON under the notification's unique id; null without an id or on a JSON error.
	private NotificationPayloadEntity createNotificationPayload(Map<String, String> data) {

		NotificationPayloadEntity notificationPayload = null;

		try {
			final JSONObject jsonObject = new JSONObject();

			// Each entry becomes a string field, so the JSON mirrors the data map key for key.
			for (Map.Entry<String, String> entry : data.entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}

			final String payloadJson = jsonObject.toString();
			final String uniqueId = data.get("unique_id");

			if (uniqueId != null) {
				notificationPayload = new NotificationPayloadEntity(uniqueId, payloadJson, NotificationPayloadType.UNSET);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return notificationPayload;
	}

	/**
	 * Builds a payload for the notification this one stacks with, keyed by that id and holding
	 * only the stack_with field; returns null on a JSON error.
	 */
	private NotificationPayloadEntity createNotificationPayload(String stackWithUniqueId) {

		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("stack_with", stackWithUniqueId);

			return new NotificationPayloadEntity(stackWithUniqueId, jsonObject.toString(), NotificationPayloadType.UNSET);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
