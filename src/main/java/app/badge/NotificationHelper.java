/*
 * Turns stored template notification entities into posted Android notifications and removes them
 * again. showNotification looks an entity up by hash and builds its open and dismiss pending
 * intents, plus a quick-reply action for conversations. It picks a channel and small icon, fills
 * one of three layouts chosen by the display template, and posts the result with the entity's
 * unique id as tag and 0 as id. Stacked entities also get a group summary from
 * showSummaryNotification, posted under the tag "summary_" plus the stack id, which
 * cancelNotifications also clears. Every pending intent takes its request code from the shared
 * requestCodes counter, read and then incremented.
 */
package app.badge;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver;
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver;
import com.preisjaeger.R;

import app.data.dao.ThreadDao3;
import app.data.entity.TemplateNotificationEntity;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.locale.AustrianLocale;
import app.preferences.DefaultPreferences;
import app.preferences.PendingIntentPreferences;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {
    /**
     * Posts and cancels every notification in this class, always addressed by a string tag plus
     * the fixed id 0.
     */
    public final NotificationManagerCompat notificationManager;
    /**
     * Source of the template entities: findByHash loads one entity, findAllById loads a stack, and
     * the int returned by deleteAllById is used as the stack's size.
     */
    public final ThreadDao3 notificationRepository;
    /**
     * Applies sound, vibration and light settings on devices below Android 8.0, and its settings
     * field loads the bitmaps for the image templates.
     */
    public final NotificationSettingsApplier notificationStyler;
    public final UtilityHolder channelResolver;
    public final BadgeMarker pluralFormatter;
    /**
     * Request-code counter; each pending intent built here reads the current value and then
     * increments it.
     */
    public final PendingIntentPreferences requestCodes;

    public NotificationHelper(
            NotificationManagerCompat notificationManager,
            ThreadDao3 notificationRepository,
            NotificationSettingsApplier notificationStyler,
            UtilityHolder channelResolver,
            BadgeMarker pluralFormatter,
            PendingIntentPreferences requestCodes
    ) {
        this.notificationManager = notificationManager;
        this.notificationRepository = notificationRepository;
        this.notificationStyler = notificationStyler;
        this.channelResolver = channelResolver;
        this.pluralFormatter = pluralFormatter;
        this.requestCodes = requestCodes;
    }

    /**
     * Returns the intents to start for the given intent: its declared parent activities first and
     * the intent itself last, in the order TaskStackBuilder produces them.
     */
    public final Intent[] createBackStack(Context context, @NonNull Intent intent) {
        TaskStackBuilder taskStackBuilder;

        try {
            taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntentWithParentStack(intent);
        } catch (Exception e) {
            // The failure is reported, and a fresh builder is used because the first one may
            // already hold intents added before the exception, which would leave a partial parent
            // stack.
            AppUtils.toReportable(e);

            // fall back to the intent alone, without its parent stack
            taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(intent);
        }

        // In the fallback this array holds exactly one intent, the one passed in.
        return taskStackBuilder.getIntents();
    }

    public final Intent[] createDefaultBackStack(Context context) {
        // The main activity with FLAG_ACTIVITY_CLEAR_TOP, so launching it clears any activities
        // above an existing main activity in the task, plus whatever parent stack it declares.
        return createBackStack(context, MainActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Builds the pending intent a notification fires when tapped; every extra except the
     * destination list is optional. Callers pass a notification id with a null stack id for a
     * single notification, and the reverse for a summary. Passing any negative value for either
     * mark-as-read id leaves that extra out, while 0 and above are kept.
     */
    public final PendingIntent createNotificationIntent(
            Context context,
            String notificationId,
            String notificationStackId,
            long userActivityId,
            long keywordAlertThreadIdToMarkAsRead,
            @Nullable Intent[] intents
    ) {
        // On Android 8.0 and later a tap goes straight to a dispatch activity; below that it goes
        // to a broadcast receiver. Both branches put the same extras, so a change to one must be
        // mirrored in the other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // CLEAR_TASK together with NEW_TASK starts the dispatch activity in a fresh task,
            // removing any activities the task already held.
            Intent notificationIntent = new Intent(
                    context,
                    AndroidNotificationDispatchActivity.class
            )
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("com.preisjaeger.extra:notification_id", notificationId)
                    .putExtra("com.preisjaeger.extra:notification_stack_id", notificationStackId);

            // For example, a userActivityId of 0 is attached, while the -1 passed for summaries is
            // not.
            if (userActivityId > -1L) {
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_user_activity_to_mark_as_read",
                        userActivityId
                );
            }

            if (keywordAlertThreadIdToMarkAsRead > -1L) {
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_keyword_alert_thread_id_to_mark_as_read",
                        keywordAlertThreadIdToMarkAsRead
                );
            }

            // Destinations are stored as an ArrayList of intents, so the receiving side has to
            // read them as a parcelable array list; a null array falls back to the main-activity
            // back stack.
            if (intents != null) {
                ArrayList<Intent> parcelableIntents = new ArrayList<>(intents.length);
                parcelableIntents.addAll(Arrays.asList(intents));
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_destination_intent",
                        parcelableIntents
                );
            } else {
                // The capacity of 1 is only an initial size; the list grows if the default back
                // stack also holds parent intents.
                ArrayList<Intent> backStack = new ArrayList<>(1);
                backStack.addAll(Arrays.asList(createDefaultBackStack(context)));
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_destination_intent",
                        backStack
                );
            }

            // The code is read before the increment, so this intent uses the value the counter
            // held on entry. Two pending intents with the same component and the same code would
            // be treated as one, and FLAG_UPDATE_CURRENT would overwrite the earlier extras.
            int pendingIntentId = requestCodes.getPendingIntentId();

            requestCodes.incrementPendingIntentId();

            return PendingIntent.getActivity(
                    context,
                    pendingIntentId,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else {
            // This path sets no activity flags because it targets a receiver rather than an
            // activity.
            Intent notificationIntent = new Intent(
                    context,
                    AndroidTemplateNotificationBroadcastReceiver.class
            )
                    .putExtra("com.preisjaeger.extra:notification_id", notificationId)
                    .putExtra("com.preisjaeger.extra:notification_stack_id", notificationStackId);

            if (userActivityId > -1L) {
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_user_activity_to_mark_as_read",
                        userActivityId
                );
            }

            if (keywordAlertThreadIdToMarkAsRead > -1L) {
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_keyword_alert_thread_id_to_mark_as_read",
                        keywordAlertThreadIdToMarkAsRead
                );
            }

            if (intents != null) {
                ArrayList<Intent> parcelableIntents = new ArrayList<>(intents.length);
                parcelableIntents.addAll(Arrays.asList(intents));
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_destination_intent",
                        parcelableIntents
                );
            } else {
                ArrayList<Intent> backStack = new ArrayList<>(1);
                backStack.addAll(Arrays.asList(createDefaultBackStack(context)));
                notificationIntent.putExtra(
                        "com.preisjaeger.extra:notification_destination_intent",
                        backStack
                );
            }

            int pendingIntentId = requestCodes.getPendingIntentId();

            requestCodes.incrementPendingIntentId();

            return PendingIntent.getBroadcast(
                    context,
                    pendingIntentId,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
    }

    /**
     * Clears each entity's own notification and its stack summary, using the same tag scheme the
     * show methods post with. An entity with a null stackWith yields the tag "summary_null"
     * through string concatenation, which the show methods never post. An empty list cancels
     * nothing, and several entities from one stack cancel the same summary repeatedly with no
     * further effect.
     */
    public final void cancelNotifications(List<TemplateNotificationEntity> notificationsToCancel) {
        for (TemplateNotificationEntity notification : notificationsToCancel) {
            // Cancel actual notifications
            notificationManager.cancel(notification.uniqueId, 0);

            // Cancel stack summary notification
            notificationManager.cancel(
                    "summary_" + notification.stackWith,
                    0
            );
        }
    }

    /**
     * Creates and displays a new device notification showing the corresponding template
     * notification entity.
     *
     * @param context                   the context to build intents and load resources from
     * @param templateNotificationHash  hash of the existing entity to show
     *
     * @return whether the template notification could be found and displayed or not
     */
    public boolean showNotification(
            Context context,
            String templateNotificationHash
    ) {
        // When no entity matches, the early return comes before any pending intent is built, so no
        // request code is consumed and nothing is posted.
        TemplateNotificationEntity androidTemplateNotification = notificationRepository
                .findByHash(templateNotificationHash);

        if (androidTemplateNotification == null) {
            return false;
        }

        // Stays 0 for unstacked entities; it only steers the pre-7.0 branch at the end, where a
        // value of 1 posts this notification in place of a summary.
        int largestStackSize = 0;

        if (!TextUtils.isEmpty(androidTemplateNotification.stackWith)) {
            // The int returned here is taken as the number of entities in the stack.
            largestStackSize = notificationRepository.deleteAllById(
                    androidTemplateNotification.stackWith
            );
        }

        String notificationDestination = androidTemplateNotification.destinationHash;
        PendingIntent notificationPendingIntent;

        String jsonPayload;

        // The payload always holds the same two keys marking the OS notification as the source; it
        // goes to AppUtils.getDestinationIntents together with the entity's destination hash to
        // build the tap's destination intents.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("screen_name", "os_notifications");
            jsonObject.put("destination_source", "push_notification");

            jsonPayload = jsonObject.toString();
        } catch (JSONException e) {
            // A JSONException is rethrown unchanged through sneakyThrow, so this method needs no
            // throws clause.
            throw sneakyThrow(e);
        }

        // Building this before the layout branches consumes one request code, and the dismiss
        // intent below consumes the next, whatever template is used.
        notificationPendingIntent = createNotificationIntent(
                context,
                androidTemplateNotification.uniqueId,
                null,
                androidTemplateNotification.userActivityToMarkAsRead,
                androidTemplateNotification.keywordAlertThreadIdToMarkAsRead,
                AppUtils.getDestinationIntents(
                        context,
                        new JsonPayload(jsonPayload),
                        notificationDestination,
                        true,
                        true
                )
        );

        PendingIntent dismissPendingIntent = createDismissIntent(
                context,
                androidTemplateNotification.uniqueId,
                null
        );

        NotificationCompat.Action replyAction = null;

        // Only conversation pushes get the inline reply action; for every other type replyAction
        // stays null and the addAction calls below are skipped.
        if ("conversation".equals(androidTemplateNotification.pushMessageType)) {
            String notificationId = androidTemplateNotification.uniqueId;
            String notificationStackId = androidTemplateNotification.stackWith;
            long conversationId = androidTemplateNotification.conversationId;
            String replyText = context.getString(R.string.android_notification_quick_action_reply);

            // The typed reply is stored under the key KEY_TEXT_REPLY, which the quick-reply
            // receiver must use to read it.
            RemoteInput remoteInput = new RemoteInput.Builder("KEY_TEXT_REPLY")
                    .setLabel(replyText)
                    .build();

            int pendingIntentId = requestCodes.getPendingIntentId();

            requestCodes.incrementPendingIntentId();

            // These extras use a different key prefix from the other intents in this class, so the
            // quick-reply receiver must read them by exactly these names.
            Intent quickReplyIntent = new Intent(
                    context,
                    QuickReplyBroadcastReceiver.class
            )
                    .putExtra("com.preisjaeger:extra:conversation_id", conversationId)
                    .putExtra("com.preisjaeger:extra:notification_id", notificationId)
                    .putExtra("com.preisjaeger:extra:notification_stack_id", notificationStackId);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    pendingIntentId,
                    quickReplyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            replyAction = new NotificationCompat.Action.Builder(
                    R.drawable.ic_send_24dp,
                    replyText,
                    pendingIntent
            )
                    .addRemoteInput(remoteInput)
                    .build();
        }

        // For example, "notification_channel_event" is kept as is, while null or any name outside
        // the five listed becomes the default channel, since equals returns false for a null
        // argument.
        String notificationChannelId = androidTemplateNotification.androidChannel;

        // unknown channels fall back to the default one
        if (!"notification_channel_community".equals(notificationChannelId)
                && !"notification_channel_event".equals(notificationChannelId)
                && !"notification_channel_conversation".equals(notificationChannelId)
                && !"notification_channel_keyword_alert".equals(notificationChannelId)
                && !"notification_channel_lorlaza".equals(notificationChannelId)) {
            notificationChannelId = "notification_channel_default";
        }

        int resId;

        // The small icon follows the push type; "event" and any unlisted or null type get the
        // generic icon, and the same resId is reused for the summary notification.
        if ("community".equals(androidTemplateNotification.pushMessageType)) {
            resId = R.drawable.ic_android_notification_small_new_community_24dp;
        } else if (
                "keyword_alert".equals(androidTemplateNotification.pushMessageType)
        ) {
            resId = R.drawable.ic_android_notification_small_new_deal_24dp;
        } else if ("conversation".equals(
                androidTemplateNotification.pushMessageType)
        ) {
            resId = R.drawable.ic_android_notification_small_new_message_24dp;
        } else if ("lorlaza".equals(androidTemplateNotification.pushMessageType)) {
            resId = R.drawable.ic_android_notification_small_new_lorlaza_24dp;
        } else {
            resId = R.drawable.ic_android_notification_small_24dp;
        }

        NotificationCompat.Builder notificationBuilder;
        // Read for sound, vibration and light below Android 8.0, and also passed on to the summary
        // notification.
        DefaultPreferences defaultPreferences = new DefaultPreferences(context);

        // Three layouts are keyed on displayTemplate: large image, icon image, and a default for
        // any other value, including null.
        if ("title_description_and_large_image".equals(androidTemplateNotification.displayTemplate)) {
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannelId);
            notificationBuilder.setSmallIcon(resId);
            notificationBuilder.setContentTitle(androidTemplateNotification.title);
            notificationBuilder.setContentText(androidTemplateNotification.description);
            // Priority 0 is NotificationCompat.PRIORITY_DEFAULT; on Android 8.0 and later the
            // channel's importance decides instead.
            notificationBuilder.setPriority(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setChannelId(notificationChannelId);
            notificationBuilder.setWhen(androidTemplateNotification.sendDate);
            notificationBuilder.setContentIntent(notificationPendingIntent);
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.android_notification));
            notificationBuilder.setDeleteIntent(dismissPendingIntent);
            // Children use the stack id as their group key, the same key the summary uses, so the
            // system bundles them; a null stackWith leaves the notification ungrouped.
            notificationBuilder.setGroup(androidTemplateNotification.stackWith);

            // Below Android 8.0 there are no channels, so sound, vibration and light are set on
            // each notification; from 8.0 on they come from the channel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationStyler.applySound(notificationBuilder, defaultPreferences, context);
                notificationStyler.applyVibration(notificationBuilder, defaultPreferences, context);
                notificationStyler.applyLightSetting(notificationBuilder, defaultPreferences, context);
            }

            if (!TextUtils.isEmpty(androidTemplateNotification.imageUrl)) {
                try {
                    // If loading throws, the exception is printed and no expanded style is set, so
                    // the notification shows only its collapsed title and text.
                    Bitmap bitmap = notificationStyler.settings.loadBitmap(androidTemplateNotification.imageUrl);

                    if (bitmap != null) {
                        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                        pictureStyle.bigPicture(bitmap);
                        // In the picture style the description becomes the summary line, while the
                        // text styles use the stack caption instead.
                        pictureStyle.setSummaryText(androidTemplateNotification.description);
                        notificationBuilder.setStyle(pictureStyle);
                    } else {
                        // image could not be loaded, show the text instead
                        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                        textStyle.setBigContentTitle(androidTemplateNotification.title);
                        textStyle.setSummaryText(androidTemplateNotification.stackNotificationTypeCaption);
                        textStyle.bigText(androidTemplateNotification.description);
                        notificationBuilder.setStyle(textStyle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.setBigContentTitle(androidTemplateNotification.title);
                textStyle.setSummaryText(androidTemplateNotification.stackNotificationTypeCaption);
                textStyle.bigText(androidTemplateNotification.description);
                notificationBuilder.setStyle(textStyle);
            }

            if (replyAction != null) {
                notificationBuilder.addAction(replyAction);
            }
        } else if ("title_description_and_icon_image".equals(androidTemplateNotification.displayTemplate)) {
            // Same settings as the large-image layout, but a loaded bitmap becomes the large icon,
            // and the expanded text style is set whether or not the image loads.
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannelId);
            notificationBuilder.setSmallIcon(resId);
            notificationBuilder.setContentTitle(androidTemplateNotification.title);
            notificationBuilder.setContentText(androidTemplateNotification.description);
            notificationBuilder.setPriority(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setChannelId(notificationChannelId);
            notificationBuilder.setWhen(androidTemplateNotification.sendDate);
            notificationBuilder.setContentIntent(notificationPendingIntent);
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.android_notification));
            notificationBuilder.setDeleteIntent(dismissPendingIntent);
            notificationBuilder.setGroup(androidTemplateNotification.stackWith);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationStyler.applySound(notificationBuilder, defaultPreferences, context);
                notificationStyler.applyVibration(notificationBuilder, defaultPreferences, context);
                notificationStyler.applyLightSetting(notificationBuilder, defaultPreferences, context);
            }

            if (!TextUtils.isEmpty(androidTemplateNotification.imageUrl)) {
                try {
                    Bitmap bitmap = notificationStyler.settings.loadBitmap(androidTemplateNotification.imageUrl);

                    if (bitmap != null) {
                        notificationBuilder.setLargeIcon(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.setBigContentTitle(androidTemplateNotification.title);
            textStyle.setSummaryText(androidTemplateNotification.stackNotificationTypeCaption);
            textStyle.bigText(androidTemplateNotification.description);
            notificationBuilder.setStyle(textStyle);

            if (replyAction != null) {
                notificationBuilder.addAction(replyAction);
            }
        } else {
            // Any other template, or none, gets the same content as the icon-image layout; only
            // the order of the builder calls differs.
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannelId);
            notificationBuilder.setSmallIcon(resId);
            notificationBuilder.setContentTitle(androidTemplateNotification.title);
            notificationBuilder.setContentText(androidTemplateNotification.description);

            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.setBigContentTitle(androidTemplateNotification.title);
            textStyle.setSummaryText(androidTemplateNotification.stackNotificationTypeCaption);
            textStyle.bigText(androidTemplateNotification.description);
            notificationBuilder.setStyle(textStyle);

            notificationBuilder.setPriority(0);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setChannelId(notificationChannelId);
            notificationBuilder.setWhen(androidTemplateNotification.sendDate);
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.android_notification));
            notificationBuilder.setContentIntent(notificationPendingIntent);
            notificationBuilder.setDeleteIntent(dismissPendingIntent);
            notificationBuilder.setGroup(androidTemplateNotification.stackWith);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationStyler.applySound(notificationBuilder, defaultPreferences, context);
                notificationStyler.applyVibration(notificationBuilder, defaultPreferences, context);
                notificationStyler.applyLightSetting(notificationBuilder, defaultPreferences, context);
            }

            if (!TextUtils.isEmpty(androidTemplateNotification.imageUrl)) {
                try {
                    Bitmap bitmap = notificationStyler.settings.loadBitmap(androidTemplateNotification.imageUrl);

                    if (bitmap != null) {
                        notificationBuilder.setLargeIcon(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (replyAction != null) {
                notificationBuilder.addAction(replyAction);
            }
        }

        // From Android 7.0 every notification is posted on its own. Stacked ones use group alert
        // behavior 1, NotificationCompat.GROUP_ALERT_SUMMARY, so the children stay silent and only
        // the summary alerts; unstacked ones use 0, GROUP_ALERT_ALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int groupAlertBehavior = !TextUtils.isEmpty(androidTemplateNotification.stackWith) ? 1 : 0;

            notificationBuilder.setGroupAlertBehavior(groupAlertBehavior);
            notificationManager.notify(
                    androidTemplateNotification.uniqueId,
                    0,
                    notificationBuilder.build()
            );

            // stacked notifications also need their group summary
            if (groupAlertBehavior != 0) {
                // The summary is rebuilt from whatever findAllById returns for the stack, not only
                // from the entity just shown.
                showSummaryNotification(
                        context,
                        defaultPreferences,
                        androidTemplateNotification.stackWith,
                        notificationChannelId,
                        resId,
                        androidTemplateNotification.pushMessageType
                );
            }
        } else {
            // Below 7.0 stacked children are never posted on their own. An unstacked entity is
            // posted under its own tag, and a stack of exactly one is posted under the summary tag
            // so that a later summary replaces it. Larger stacks show only the summary.
            if (TextUtils.isEmpty(androidTemplateNotification.stackWith)) {
                notificationBuilder.setGroupAlertBehavior(0);

                notificationManager.notify(
                        androidTemplateNotification.uniqueId,
                        0,
                        notificationBuilder.build()
                );
            } else if (largestStackSize == 1) { // no more summary, show the single notification
                notificationBuilder.setGroupAlertBehavior(0);

                notificationManager.notify(
                        "summary_" + androidTemplateNotification.stackWith,
                        0,
                        notificationBuilder.build()
                );
            } else {
                showSummaryNotification(
                        context,
                        defaultPreferences,
                        androidTemplateNotification.stackWith,
                        notificationChannelId,
                        resId,
                        androidTemplateNotification.pushMessageType
                );
            }
        }

        // Reaching this point means the entity existed; true is returned even if its image failed
        // to load.
        return true;
    }

    /**
     * Creates and displays a new device summary notification grouping multiple
     * notification templates.
     *
     * @param context the context to load resources from
     * @param preferences global application settings
     * @param notificationStackId group stack id
     * @param notificationChannelId notification channel id of the stacked notifications
     * @param icon small icon resource of the summary notification
     * @param notificationType type of the stacked notification
     */
    public void showSummaryNotification(
            Context context,
            DefaultPreferences preferences,
            String notificationStackId,
            String notificationChannelId,
            int icon,
            String notificationType
    ) {
        PendingIntent dismissPendingIntent;
        PendingIntent openPendingIntent;

        // A null or empty result returns before any request code is consumed, and no summary is
        // posted.
        List<TemplateNotificationEntity> items = notificationRepository.findAllById(
                notificationStackId
        );

        if (items == null || items.size() == 0) {
            return;
        }

        // The first entity supplies the stack title template and the caption; the other entities
        // contribute only their one-line summaries.
        TemplateNotificationEntity notification = items.get(0);
        String pluralizedTitle = notification.stackTitle;

        // setup notification, contents are based on the item list
        // 1. open pending intent
        // 2. dismiss pending intent
        // 3. summary description
        // 4. full body (inbox = list of items)
        CharSequence summaryText = null;
        String title = notification.stackNotificationTypeCaption;
        // This count drives pluralization; it comes from a separate repository call, while items
        // supplies the inbox lines.
        int currentSize = notificationRepository.deleteAllById(notificationStackId);

        // stackTitle holds plural variants separated by "|", each led by a category such as {one}
        // or {other}. For example, with "{one}{0} new item|{other}{0} new items", a count of 3 and
        // a quantity key of "other", the part "{0} new items" is chosen, and MessageFormat turns
        // it into "3 new items".
        if (!TextUtils.isEmpty(pluralizedTitle)) {
            // Pluralize notifications based on the current count
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            // The configuration is a copy set to AustrianLocale.locale, so plural selection
            // follows that locale's rules whatever the device language, without changing the app's
            // own resources.
            configuration.setLocale(AustrianLocale.locale);
            Resources resources = context.createConfigurationContext(configuration).getResources();

            // plural category keyword of the count, e.g. "{one}" or "{other}"
            String quantityKey = resources.getQuantityString(R.plurals.plurals, currentSize);
            String[] titleParts = pluralizedTitle.split("\\|");
            String quantityPrefix = "{" + quantityKey + "}";
            String matchingPart = null;
            String otherPart = null;

            for (String titlePart : titleParts) {
                if (titlePart.startsWith("{other}")) {
                    otherPart = titlePart.replace("{other}", "");
                }

                if (titlePart.startsWith(quantityPrefix)) {
                    // replace removes every occurrence of the prefix within the part, not only the
                    // leading one.
                    matchingPart = titlePart.replace(quantityPrefix, "");
                }
            }

            // Fallback order: the part matching the count's category, else the {other} part, else
            // the whole stackTitle used as a single pattern; a title with no "|" and no category
            // prefix is therefore formatted directly.
            String pattern = matchingPart == null ? otherPart != null ? otherPart : pluralizedTitle : matchingPart;

            // The count fills {0}. MessageFormat treats single quotes as escapes and throws
            // IllegalArgumentException on unbalanced braces, so stack titles must be valid
            // patterns.
            summaryText = new MessageFormat(pattern).format(new Object[]{Integer.valueOf(currentSize)});
        } else { // default plural if none is specified
            // The count is passed both to pick the plural form and as the format argument.
            summaryText = context.getResources().getQuantityString(
                    R.plurals.android_notification,
                    currentSize,
                    currentSize
            );
        }

        // Every item's line is collected here, although the inbox below shows at most five.
        ArrayList<CharSequence> textParts = new ArrayList<>(items.size());

        for (TemplateNotificationEntity item : items) {
            textParts.add(item.oneLineSummary);
        }

        // Back stack opening the notifications screen tab matching the type
        Intent[] backStack;

        // The number passed selects the tab on the notifications screen: 0 for community and
        // event, 3 for conversation, 1 for keyword alert, 2 for lorlaza.
        if ("community".equals(notificationType) || "event".equals(notificationType)) {
            Intent megabotIntent = PepperNotificationsActivity.createIntent(
                    context,
                    0
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            backStack = createBackStack(context, megabotIntent);
        } else if ("conversation".equals(notificationType)) {
            Intent chatIntent = PepperNotificationsActivity.createIntent(
                    context,
                    3
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            backStack = createBackStack(context, chatIntent);
        } else if ("keyword_alert".equals(notificationType)) {
            Intent keywordAlertIntent = PepperNotificationsActivity.createIntent(
                    context,
                    1
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            backStack = createBackStack(context, keywordAlertIntent);
        } else if ("lorlaza".equals(notificationType)) {
            Intent megabotIntent = PepperNotificationsActivity.createIntent(
                    context,
                    2
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            backStack = createBackStack(context, megabotIntent);
        } else {
            // Any other type, including null, opens the main activity instead of a notifications
            // tab.
            backStack = createDefaultBackStack(context);
        }

        // The stack id is passed with a null notification id, and -1 for both mark-as-read ids so
        // that neither extra is added; the tab back stack becomes the destination.
        openPendingIntent = createNotificationIntent(
                context,
                null,
                notificationStackId,
                -1L,
                -1L,
                backStack
        );

        dismissPendingIntent = createDismissIntent(
                context,
                null,
                notificationStackId
        );

        // The summary is stamped with the current time rather than with any stacked entity's send
        // date.
        long currentTimeMillis = System.currentTimeMillis();

        // the inbox shows at most five lines
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        int lineCount = 0;

        for (CharSequence textPart : textParts) {
            inboxStyle.addLine(textPart);

            // For example, with seven items the loop adds lines for the first five and breaks once
            // the counter reaches 5.
            if (++lineCount >= 5) {
                break;
            }
        }

        // When expanded, the pluralized count is the title and the caption is the summary line;
        // when collapsed, the same two serve as title and text.
        inboxStyle.setBigContentTitle(summaryText);
        inboxStyle.setSummaryText(title);

        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, notificationChannelId);
        summaryBuilder.setSmallIcon(icon);
        summaryBuilder.setContentTitle(summaryText);
        summaryBuilder.setContentText(title);
        summaryBuilder.setStyle(inboxStyle);
        summaryBuilder.setPriority(0);
        summaryBuilder.setAutoCancel(true);
        summaryBuilder.setChannelId(notificationChannelId);
        summaryBuilder.setWhen(currentTimeMillis);
        summaryBuilder.setColor(ContextCompat.getColor(context, R.color.android_notification));
        summaryBuilder.setContentIntent(openPendingIntent);
        summaryBuilder.setDeleteIntent(dismissPendingIntent);
        summaryBuilder.setGroup(notificationStackId);
        // Marks this notification as the group's summary; its group key equals the children's
        // stackWith, which ties them together.
        summaryBuilder.setGroupSummary(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationStyler.applySound(summaryBuilder, preferences, context);
            notificationStyler.applyVibration(summaryBuilder, preferences, context);
            notificationStyler.applyLightSetting(summaryBuilder, preferences, context);
        }

        // The summary always uses GROUP_ALERT_SUMMARY, so it is the one that alerts for the group.
        summaryBuilder.setGroupAlertBehavior(1);

        // Posted under the same "summary_" tag that cancelNotifications clears and that the
        // pre-7.0 single-item case reuses, so each post replaces the previous summary of that
        // stack.
        notificationManager.notify(
                "summary_" + notificationStackId,
                0,
                summaryBuilder.build()
        );
    }

    /**
     * Builds the pending intent fired when a notification is swiped away; like the open intent, it
     * carries either a notification id or a stack id with the other left null, and it takes a
     * fresh request code.
     */
    public PendingIntent createDismissIntent(
            Context context,
            String notificationId,
            String notificationStackId
    ) {
        Intent dismissIntent = new Intent(
                context,
                AndroidTemplateNotificationCanceledBroadcastReceiver.class
        )
                .putExtra("com.preisjaeger.extra:notification_id", notificationId)
                .putExtra("com.preisjaeger.extra:notification_stack_id", notificationStackId);

        int pendingIntentId = requestCodes.getPendingIntentId();

        requestCodes.incrementPendingIntentId();

        return PendingIntent.getBroadcast(
                context,
                pendingIntentId,
                dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original checked exception is thrown as is; the RuntimeException return type only lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
