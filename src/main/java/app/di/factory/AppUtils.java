package app.di.factory;

import android.content.ContentResolver;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.widget.TextView;
import android.view.View;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.android.client.core.application.EmptyStateView;
import app.android.client.core.application.PepperApplication2;
import app.android.client.core.application.Refreshable;
import app.badge.CoroutineUtilsKt;
import app.data.entity.Destination2;
import app.destinations.DestinationRecord.DestinationType;
import app.destinations.DestinationRecord.PreferenceKey;
import app.destinations.DestinationRecord.Section;
import app.destinations.DestinationRecord.SettingsCategory;
import app.destinations.DestinationRecord.Tab;
import app.destinations.ThreadType;
import app.error.ErrorHandler;
import app.preferences.AccountPreferences;
import app.preferences.DefaultPreferences;
import app.preferences.PepperPreferences;
import app.data.dao.BannerDaoImpl;
import app.data.dao.CommentDaoImpl;
import app.data.dao.CommentListDaoImpl;
import app.data.dao.CommentMetadataDaoImpl;
import app.data.dao.EventStatisticsDao;
import app.data.dao.KeywordListDaoImpl;
import app.data.dao.MerchantStatisticsDaoImpl;
import app.data.dao.ThreadEventDaoImpl;
import app.data.dao.ThreadListDao;
import app.data.dao.ThreadLocationsDaoImpl;
import app.data.dao.UserBadgeDaoImpl;
import app.data.dao.UserStatisticsDaoImpl;
import app.data.dao.UserTopBadgeDaoImpl;
import app.data.dao.UserTypeBannerDaoImpl;
import com.pelnono.database.PepperDatabase;
import app.exploration.model.JsonPayload;
import app.search.suggestion.item.DestinationEntityAndChildren;

import com.pelnono.apps.android.api.exception.DestinationNotHandledException;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.AccountActivationActivity;
import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity;
import com.pelnono.apps.android.app.activity.EventActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.GroupDiscussionsActivity;
import com.pelnono.apps.android.app.activity.KeywordsActivity;
import com.pelnono.apps.android.app.activity.MainActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.SavedThreadsActivity;
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.presentation.model.ExplorationDefinition;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;

/**
 * Helpers used all over the app: error reports with their crash keys, ids, text checks and the
 * signed-in account.
 */
public final class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * The values attached to the next error reports, keyed by section and name.
     */
    private static final Map<String, String> crashKeys = new LinkedHashMap<>();

    /**
     * No instances; the class has only static members.
     */
    private AppUtils() {
    }

    // region Error reports

    public static void setCrashKeyString(String section, String key, String value) {
        setCrashKey(section, key, value);
    }

    public static void setCrashKeyBoolean(String section, String key, Boolean value) {
        setCrashKey(section, key, value);
    }

    public static void setCrashKeyLong(String section, String key, long value) {
        setCrashKey(section, key, value);
    }

    public static void setCrashKeyNullableLong(String section, String key, Long value) {
        setCrashKey(section, key, value);
    }

    public static void setCrashKeyInt(String section, String key, int value) {
        setCrashKey(section, key, value);
    }

    public static void setCrashKeyNullableInt(String section, String key, Integer value) {
        setCrashKey(section, key, value);
    }

    /**
     * The map key is "section: key"; a new value for the same pair replaces the old one but keeps
     * its first position (LinkedHashMap order). A null value is stored as the text "null". Entries
     * are never removed, so every later report carries them.
     */
    private static void setCrashKey(String section, String key, Object value) {
        // Reports can come from any thread, so every access to the map holds its lock.
        synchronized (crashKeys) {
            crashKeys.put(section + ": " + key, String.valueOf(value));
        }
    }

    /**
     * Reports a non-fatal error; an error that carries its own context ({@link ErrorHandler})
     * sets its crash keys first and reports the error it holds.
     */
    public static void reportError(Throwable error) {
        // The cast picks the ErrorHandler overload of reportException, so this and
        // reportException(Throwable) never call each other in a loop.
        if (error instanceof ErrorHandler) {
            reportException((ErrorHandler) error);
        } else {
            record(error);
        }
    }

    /**
     * Only the static type decides the overload: an ErrorHandler passed as Throwable lands here
     * and still reaches the ErrorHandler path through reportError.
     */
    public static void reportException(Throwable error) {
        reportError(error);
    }

    public static void reportException(ErrorHandler handler) {
        handler.reset();
        record(handler.getError());
    }

    /**
     * The value stays in the crash keys, so this report and every later one carry it.
     */
    public static void reportEncodingError(UnsupportedEncodingException error, String value) {
        setCrashKeyString("APP PARAM", "value", value);
        reportError(error);
    }

    /**
     * This and the methods below up to notifyDebug only forward to reportError.
     */
    public static void reportSyncableError(Exception error) {
        reportError(error);
    }

    public static void reportSyncError(Exception error) {
        reportError(error);
    }

    public static void logError(Exception error) {
        reportError(error);
    }

    public static void logException(Exception error) {
        reportError(error);
    }

    public static void toReportable(Exception error) {
        reportError(error);
    }

    public static void notifyDebug(Exception error) {
        reportError(error);
    }

    /**
     * Writes the error with all crash keys, in insertion order, to the log; the text is built
     * under the lock so a concurrent put cannot change the map mid-iteration.
     */
    private static void record(Throwable error) {
        StringBuilder message = new StringBuilder("Non-fatal error");
        synchronized (crashKeys) {
            for (Map.Entry<String, String> entry : crashKeys.entrySet()) {
                message.append('\n').append(entry.getKey()).append(" = ").append(entry.getValue());
            }
        }
        // Log.e with a throwable adds its stack trace to the entry.
        Log.e(TAG, message.toString(), error);
    }

    // endregion

    // region Ids and texts

    /**
     * Offers a retry on the empty view of a screen that can reload when it shows a load error. The
     * host's options menu depends on the empty view, so it is rebuilt whenever the view's type
     * changes.
     */
    public static void showEmptyViewActions(final EmptyStateView host, EmptyView.Type type) {
        // Only load errors get a retry button; loading and empty types leave the view alone.
        switch (type) {
            case NETWORK_ERROR:
            case NETWORK_OR_SERVER_UNKNOWN_ERROR:
            case SERVER_ERROR:
            case SOCKET_TIMEOUT_ERROR:
            case UNKNOWN_HOST_ERROR:
            case UNKNOWN_ERROR:
            case ERROR_COULD_NOT_FETCH_DATA:
                // A host that cannot refresh gets no button, since a retry would have nothing to
                // reload.
                if (host instanceof Refreshable) {
                    final EmptyView emptyView = host.getEmptyView();
                    emptyView.showButton(R.string.empty_button_retry, v -> {
                        // The view shows loading at once; the refresh then sets its next type.
                        emptyView.setType(EmptyView.Type.LOADING);
                        ((Refreshable) host).refresh();
                    });
                }
                break;
            default:
                break;
        }
        // A fragment not attached to an activity gives null, and the menu rebuild is skipped.
        final Activity activity = toHostActivity(host);
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public static void onEmptyViewTypeChanged(EmptyStateView host, EmptyView.Type type) {
        showEmptyViewActions(host, type);
    }

    /**
     * A random UUID as 36 characters (8-4-4-4-12 hex digits with dashes); each call gives a new
     * one.
     */
    public static String createUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String newRequestId() {
        return createUniqueId();
    }

    public static String createFormId() {
        return createUniqueId();
    }

    /**
     * The text with the characters that may not stand in a URL percent-encoded; the URL's own
     * delimiters and existing escapes are kept.
     */
    public static String getURLSafeString(String text) {
        // Null stays null. Example: "a b" becomes "a%20b", "ä" becomes "%C3%A4", while "a=b&c" and
        // "50%25" stay as they are, since those characters are in the allowed set.
        return text == null ? null : Uri.encode(text, "@#&=*+-_.,:!?()/~'%;$[]");
    }

    public static boolean isBlankText(CharSequence text) {
        // Whitespace-only text counts as blank: getTrimmedLength drops the characters up to space
        // (code 32 and below) at both ends.
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    public static boolean endsWithNewline(CharSequence text) {
        // Only a final '\n' counts; a text ending in '\r' or in a newline followed by spaces does
        // not.
        return text != null && text.length() > 0 && text.charAt(text.length() - 1) == '\n';
    }

    /**
     * Meizu's system draws the hint of an input inside a TextInputLayout over the floating label
     * (and can crash on it); the input's own hint is made transparent there.
     */
    public static void fixMeizuHint(TextInputEditText input) {
        // The manufacturer is compared ignoring case, so "Meizu" and "MEIZU" both match; a null
        // input is skipped.
        if (input != null && "meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            input.setHintTextColor(Color.TRANSPARENT);
        }
    }

    public static void fixMeizuHints(TextInputEditText... inputs) {
        // Null entries are skipped one by one; a null array itself throws.
        for (TextInputEditText input : inputs) {
            fixMeizuHint(input);
        }
    }

    // endregion

    // region Notification channels

    /**
     * Creates the notification channel (Android 8 and later) with the user's light, vibration and
     * sound preferences, the ones applied to each notification on older versions.
     */
    public static void createNotificationChannel(Context context, DefaultPreferences preferences, String channelId,
                                                 String name, String description) {
        // NotificationChannel exists from API 26 on; calling it below that fails at runtime.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Android keeps a user's changes to an existing channel: creating it again with the same
        // id only updates name and description, so later changes to these preferences do not reach
        // a channel that already exists.
        NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        // Both preferences count as off when never set.
        channel.enableLights(preferences.defaultPreferences.getBoolean(
                context.getString(R.string.preferences_android_notifications_notification_light), false));
        boolean vibrate = preferences.defaultPreferences.getBoolean(
                context.getString(R.string.preferences_android_notifications_vibrate_key), false);
        channel.enableVibration(vibrate);
        if (vibrate) {
            // Timings in ms: wait 0, vibrate 125, pause 125, vibrate 125, that is two short
            // pulses.
            channel.setVibrationPattern(new long[]{0, 125, 125, 125});
        }
        String ringtone = preferences.getRingtone(context);
        // An empty ringtone preference leaves the channel's default notification sound; it does
        // not silence it.
        if (!TextUtils.isEmpty(ringtone)) {
            channel.setSound(Uri.parse(ringtone), new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
        }
        manager.createNotificationChannel(channel);
    }

    // endregion

    // region Image uploads

    /**
     * A copy of the image in the app's cache, which the upload reads and then deletes.
     */
    public static File copyToExternalCache(Context context, File image) throws IOException {
        // A missing file throws FileNotFoundException here; once opened, the stream is closed
        // whether or not the copy succeeds.
        InputStream input = new FileInputStream(image);
        try {
            return copyToCache(context, input);
        } finally {
            input.close();
        }
    }

    /**
     * A copy of the image behind a content or file URI in the app's cache.
     */
    public static File uriToTempFile(Context context, Uri image) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(image);
        // openInputStream can return null; it is turned into FileNotFoundException so callers
        // handle a single IOException type.
        if (input == null) {
            throw new FileNotFoundException(String.valueOf(image));
        }
        try {
            return copyToCache(context, input);
        } finally {
            input.close();
        }
    }

    /**
     * This and the prepareImage methods below only forward to the two copies above.
     */
    public static File getFileFromUri(Context context, Uri image) throws IOException {
        return uriToTempFile(context, image);
    }

    public static File prepareImageFile(Context context, File image) throws IOException {
        return copyToExternalCache(context, image);
    }

    public static File prepareImageFromFile(Context context, File image) throws IOException {
        return copyToExternalCache(context, image);
    }

    public static File prepareImageFromUri(Context context, Uri image) throws IOException {
        return uriToTempFile(context, image);
    }

    private static File copyToCache(Context context, InputStream input) throws IOException {
        // The external cache is null when that storage is unavailable; the internal cache is the
        // fallback.
        File directory = context.getExternalCacheDir();
        if (directory == null) {
            directory = context.getCacheDir();
        }
        // createTempFile adds a unique part to the name, for example upload_1234567890.img, so two
        // uploads never share a file.
        File copy = File.createTempFile("upload_", ".img", directory);
        OutputStream output = new FileOutputStream(copy);
        try {
            // Copies in 8 KiB chunks; read returns -1 only at the end of the stream, and a read of
            // fewer bytes writes just those.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            // The output is closed even when a read or write throws.
            output.close();
        }
        return copy;
    }

    // endregion

    // region Account

    /**
     * Whether an account is signed in: both of its OAuth tokens are stored.
     */
    public static boolean isLoggedIn(Context context) {
        // A new AccountPreferences per call, so each call reads the state as stored now.
        return !new AccountPreferences(context).isSignedOut();
    }

    public static boolean isUserLoggedIn(Context context) {
        return isLoggedIn(context);
    }

    /**
     * The id of the signed-in user; -1 when none is signed in.
     */
    public static long getUserIdOrDefault(Context context) {
        AccountPreferences account = new AccountPreferences(context);
        // Checked first, so a user_id left in the preferences never counts while signed out.
        if (account.isSignedOut()) {
            return -1L;
        }
        // -1 also when signed in but no user_id was stored.
        return account.preferences.getLong("user_id", -1L);
    }

    public static long getUserId(Context context) {
        return getUserIdOrDefault(context);
    }

    /**
     * Whether the account may open the inbox, as the last sync of the own profile stored it.
     */
    public static boolean canAccessInbox(Context context) {
        // false until a profile sync has stored the flag.
        return new AccountPreferences(context).preferences.getBoolean("account_can_access_inbox", false);
    }

    /**
     * Whether the account may send messages, as the last profile sync stored it; a send the server
     * refused for this reason clears it.
     */
    public static boolean canSendMessages(Context context) {
        return new AccountPreferences(context).preferences.getBoolean("can_message", false);
    }

    /**
     * Stores the signed-in account: its id, profile, OAuth tokens and flags, as the log-in and
     * profile syncs read them from the server.
     */
    public static void saveAccountPreferences(Context context, long userId, String username, String title,
            boolean hasProfileUserTypeBanner, String userPreferences, String email, String image, String description,
            String accessToken, String accessTokenSecret, boolean canMessage, boolean canAccessInbox,
            boolean canChangeEmail, boolean canChangePassword, boolean shouldSendGoogleToken) {
        // All fields go through one editor chain and a single save.
        new AccountPreferences(context).newEditor().setAccountId(userId).setName(username).setEmail(email)
                .setCanAccessInbox(canAccessInbox).setDescription(description).setImage(image).setTitle(title)
                .setUserPreferences(userPreferences).setAccessToken(accessToken).setAccessTokenSecret(accessTokenSecret)
                .setCanChangeEmail(canChangeEmail).setCanChangePassword(canChangePassword).setCanMessage(canMessage)
                .setShouldSendGoogleToken(shouldSendGoogleToken).setHasProfileUserTypeBanner(hasProfileUserTypeBanner).save();
    }

    // endregion

    // region Lists

    /**
     * The name of a list order in the "order_by" field; null for an order without a name.
     */
    public static String getOrderByName(int orderBy) {
        return CoroutineUtilsKt.getOrderByName(orderBy);
    }

    // endregion

    // region Empty view

    /**
     * The activity of an empty-state host: the host itself, or the activity a fragment host is in.
     */
    public static Activity toHostActivity(EmptyStateView host) {
        // Any host that is not a Fragment must be an Activity, or the cast throws
        // ClassCastException; a detached fragment gives null.
        return host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
    }

    // endregion

    // region Thread rows

    /**
     * Shows a deal's next best price (its price elsewhere) in {@code view}, in the expired colour
     * on expired rows; the visibility the view takes: GONE without one.
     */
    public static int showThreadPrice(Context context, TextView view, String nextBestPrice, boolean expired,
                                      int color, int expiredColor) {
        // Returns the visibility instead of setting it, so the caller can pass it on to
        // showDealPriceDiscount and showThreadPriceLabel; on GONE the view is left untouched.
        if (TextUtils.isEmpty(nextBestPrice)) {
            return View.GONE;
        }
        view.setText(nextBestPrice);
        view.setTextColor(expired ? expiredColor : color);
        return View.VISIBLE;
    }

    /**
     * Shows a deal's discount beside its next best price: only while that price shows.
     */
    public static int showDealPriceDiscount(Context context, TextView view, String discount, int nextBestPriceVisibility,
                                            boolean expired, int color, int expiredColor) {
        // Depends on the next best price's visibility, so showThreadPrice has to run first.
        if (nextBestPriceVisibility != View.VISIBLE || TextUtils.isEmpty(discount)) {
            return View.GONE;
        }
        view.setText(discount);
        view.setTextColor(expired ? expiredColor : color);
        return View.VISIBLE;
    }

    /**
     * Shows a deal's shipping costs, or the free-shipping label, after the shipping icon (its expired
     * variant on expired rows); GONE when there are no costs and shipping is not free.
     */
    public static int showShippingLabel(Context context, TextView view, String shippingPrice, boolean free,
                                        boolean expired, int color, int expiredColor, Drawable icon, Drawable expiredIcon) {
        // free takes precedence: with both a price and free shipping, the free label shows.
        if (!free && TextUtils.isEmpty(shippingPrice)) {
            return View.GONE;
        }
        view.setText(free ? context.getString(R.string.thread_shipping_free) : shippingPrice);
        view.setTextColor(expired ? expiredColor : color);
        // A relative start drawable: the icon sits left in left-to-right layouts and right in
        // right-to-left ones.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(expired ? expiredIcon : icon, null, null, null);
        return View.VISIBLE;
    }

    /**
     * Shows a deal's price, or the free label when it is to be shown as free. Without a price the
     * view takes {@code shippingShownVisibility} while the shipping label shows and
     * {@code noShippingVisibility} otherwise.
     */
    public static int showThreadPriceLabel(Context context, TextView view, String price, int shippingShownVisibility,
                                           int noShippingVisibility, int shippingVisibility, boolean expired,
                                           boolean displayAsFree, int color, int expiredColor) {
        if (!displayAsFree && TextUtils.isEmpty(price)) {
            // Example: no price with the shipping label VISIBLE gives shippingShownVisibility,
            // with it GONE noShippingVisibility; the shipping visibility has to be worked out
            // first.
            return shippingVisibility == View.VISIBLE ? shippingShownVisibility : noShippingVisibility;
        }
        // displayAsFree takes precedence over a price.
        view.setText(displayAsFree ? context.getString(R.string.thread_price_free) : price);
        view.setTextColor(expired ? expiredColor : color);
        return View.VISIBLE;
    }

    /**
     * Shows what a voucher takes off: the amount, else the percentage, else free shipping (after the
     * free-shipping icon, its expired variant on expired rows); {@code emptyVisibility} when it
     * takes off none of them.
     */
    public static int showVoucherLabel(Context context, TextView view, String priceOff, String percentageOff,
                                       boolean freeShipping, int emptyVisibility, boolean expired, int color,
                                       int expiredColor, Drawable freeShippingIcon, Drawable expiredFreeShippingIcon) {
        // Precedence is amount, then percentage, then free shipping; only free shipping gets an
        // icon, and the null icon clears any icon set on the view before.
        final Drawable icon;
        if (!TextUtils.isEmpty(priceOff)) {
            view.setText(priceOff);
            icon = null;
        } else if (!TextUtils.isEmpty(percentageOff)) {
            view.setText(percentageOff);
            icon = null;
        } else if (freeShipping) {
            view.setText(R.string.thread_shipping_free);
            icon = expired ? expiredFreeShippingIcon : freeShippingIcon;
        } else {
            // Returns before the view's text, colour or icon are touched.
            return emptyVisibility;
        }
        view.setTextColor(expired ? expiredColor : color);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        return View.VISIBLE;
    }

    /**
     * Whether a thread's temperature is out of date: the thread was bumped (its bumped status is
     * shown) and has not expired.
     */
    public static boolean isStale(boolean trending, boolean userFlag, boolean expired, boolean voted,
                                  boolean bumped, long submitted) {
        return bumped && !expired;
    }

    /**
     * The temperature indicator of a thread: 1 (hot) for a trending thread or the top hot level,
     * 2 (cold) for a cold level, 0 (none) for any other level or a stale temperature.
     */
    public static int getTemperatureLevel(String level, boolean expired, boolean trending, boolean stale) {
        // Stale is checked first: a stale trending thread shows no indicator.
        if (stale) {
            return 0;
        }
        // Exact match: only "Hot3" counts as the top level; "Hot1" or "Hot2" give 0.
        if (trending || "Hot3".equals(level)) {
            return 1;
        }
        // Prefix match: every level starting with "Cold" gives 2; null gives 0.
        return level != null && level.startsWith("Cold") ? 2 : 0;
    }

    /**
     * A thread's temperature as shown in its row; empty without one.
     */
    public static String getTemperatureText(Resources resources, String temperature, boolean stale) {
        // Example: "120" is formatted through R.string.temperature; null and "" both give "".
        return TextUtils.isEmpty(temperature) ? "" : resources.getString(R.string.temperature, temperature);
    }

    /**
     * The colour of a thread's temperature by its level: super hot, hot or warm, and the colour of
     * new threads for any other level or a stale temperature.
     */
    public static int getTemperatureColor(Context context, long threadId, boolean stale, String level) {
        final int color;
        // A null level is checked first, since the branches below call methods on it.
        if (stale || level == null) {
            color = R.color.edit_keyword_temperature_level_new;
        } else if (level.equals("Hot3")) {
            color = R.color.edit_keyword_temperature_level_superhot;
        } else if (level.startsWith("Hot")) {
            color = R.color.edit_keyword_temperature_level_hot;
        } else if (level.equals("Warm")) {
            color = R.color.edit_keyword_temperature_level_warm;
        } else {
            color = R.color.edit_keyword_temperature_level_new;
        }
        return ContextCompat.getColor(context, color);
    }

    // endregion

    // region Destinations

    /**
     * The intents of the screens that show the destination stored under this hash (the
     * destinations table that the destination parsers fill), or null when none is stored or its
     * type has no screen in the app. With newTask the main screen lies beneath it in a new task,
     * which clearStack empties first.
     */
    public static Intent[] getDestinationIntents(Context context, JsonPayload ocularContext, String destinationHash,
                                                 boolean newTask, boolean clearStack) {
        // A null or empty hash returns null without reading the database.
        if (TextUtils.isEmpty(destinationHash)) {
            return null;
        }
        DestinationEntityAndChildren stored = PepperApplication2.sharedDatabase.getSearchHistoryStore().getSearchDisplay(destinationHash);
        if (stored == null) {
            return null;
        }
        Destination2 destination = stored.getDestinationEntity();
        Intent intent = createDestinationIntent(context, ocularContext, DestinationType.fromKey(destination.destinationType),
                Tab.fromKey(destination.tab), Section.fromKey(destination.section), SettingsCategory.fromKey(destination.fieldType),
                PreferenceKey.fromKey(destination.fieldName), destination.groupId, destination.groupName,
                destination.merchantId, destination.eventId, destination.query, destination.threadId, destination.commentId,
                destination.userId, destination.username, ThreadType.fromId(destination.threadTypeId), destination.hashCode,
                destination.url, destination.recipient, destination.subject, destination.body, destination.appendDebugInfoToBody);
        // Unlike openDestination there is no canonical URL fallback and no report: null just means
        // there is nothing to open.
        return intent == null ? null : toTaskIntents(context, intent, newTask, clearStack);
    }

    /**
     * Opens a destination's screen; a destination without one opens its canonical URL in the
     * browser, or is reported when it has none. Returns whether something was opened.
     */
    public static boolean openDestination(Context context, JsonPayload ocularContext, boolean newTask, boolean clearStack,
            String canonicalUrl, DestinationType destinationType, Tab tab, Section section, SettingsCategory fieldType,
            PreferenceKey fieldName, long groupId, String groupName, long merchantId, long eventId, String query,
            long threadId, long commentId, long additionalInfoId, long updateId, long userId, String username,
            ThreadType threadType, String hashCode, String url, String mascotcardCampaignId, String mascotcardCampaignUrl,
            String recipient, String subject, String body, boolean appendDebugInfoToBody,
            ExplorationDefinition explorationDefinition) {
        Intent intent = createDestinationIntent(context, ocularContext, destinationType, tab, section, fieldType, fieldName,
                groupId, groupName, merchantId, eventId, query, threadId, commentId, userId, username, threadType, hashCode,
                url, recipient, subject, body, appendDebugInfoToBody);
        if (intent == null) {
            if (TextUtils.isEmpty(canonicalUrl)) {
                // DestinationNotHandledException has to be an ErrorHandler, or this cast throws.
                reportException((ErrorHandler) new DestinationNotHandledException(destinationType, tab, section, groupId, groupName,
                        merchantId, eventId, query, threadId, commentId, additionalInfoId, updateId, userId, username,
                        threadType, hashCode, url, mascotcardCampaignId));
                return false;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(canonicalUrl));
        }
        // A context that is not an Activity has no task to join, so it always starts a new one;
        // starting an activity from such a context without FLAG_ACTIVITY_NEW_TASK throws.
        Intent[] intents = toTaskIntents(context, intent, newTask || !(context instanceof Activity), clearStack);
        try {
            // The intents start as a back stack: the last one shows and the earlier ones lie
            // beneath it.
            context.startActivities(intents);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            reportError(e);
            return false;
        }
    }

    /**
     * The intent of the one screen that shows a destination of this type; null for a type without
     * a screen in the app (lightning deals, saved threads, unknown ones).
     */
    private static Intent createDestinationIntent(Context context, JsonPayload ocularContext, DestinationType destinationType,
            Tab tab, Section section, SettingsCategory fieldType, PreferenceKey fieldName, long groupId, String groupName,
            long merchantId, long eventId, String query, long threadId, long commentId, long userId, String username,
            ThreadType threadType, String hashCode, String url, String recipient, String subject, String body,
            boolean appendDebugInfoToBody) {
        // The two-tab lists (hot, new) open on their new tab only when the destination names it.
        int listTab = tab == Tab.NEW ? 1 : 0;
        // A group id of 0 or less means no group; PepperGroup.getIdOrMinusOne then passes -1.
        PepperGroup group = groupId > 0 ? new PepperGroup(groupId, groupName, false, false, false) : null;
        // destinationType must not be null: a switch on a null enum throws NullPointerException.
        switch (destinationType) {
            case THREAD:
            case THREAD_LAST_COMMENT:
            case COMMENT:
            case ADDITIONAL_INFO: {
                // Thread-based types need a thread id; 0 or less opens nothing.
                if (threadId <= 0) {
                    return null;
                }
                // Only COMMENT scrolls to a comment, -1 meaning none; THREAD_LAST_COMMENT scrolls
                // to the bottom instead.
                long targetCommentId = destinationType == DestinationType.COMMENT && commentId > 0 ? commentId : -1L;
                boolean goToBottom = destinationType == DestinationType.THREAD_LAST_COMMENT;
                if (threadType == ThreadType.DISCUSSION) {
                    return DiscussionThreadActivity.createThreadIntent(context, ocularContext, true, threadId,
                            PepperGroup.getIdOrMinusOne(group), targetCommentId, goToBottom, false);
                } else if (threadType == ThreadType.FEEDBACK) {
                    return FeedbackThreadActivity.createIntent(context, ocularContext, true, threadId, targetCommentId,
                            goToBottom, false);
                }
                // Every other thread type opens the deal screen with its own type id.
                return DealThreadActivity.createThreadIntent(context, ocularContext, true, threadId, threadType.id,
                        targetCommentId, goToBottom, false);
            }
            case THREAD_LIST:
                if (section == Section.DISCUSSIONS) {
                    return DiscussionThreadsActivity.createIntent(context, group, listTab);
                } else if (section == Section.FEEDBACK) {
                    return FeedbackThreadsActivity.createIntent(context, listTab);
                } else if (group != null) {
                    return GroupDealsActivity.createIntent(context, group, listTab);
                }
                // A deal list without a group falls back to the main screen.
                return MainActivity.createIntent(context);
            case GROUP_PAGE:
                if (group == null) {
                    return null;
                }
                return section == Section.DISCUSSIONS ? GroupDiscussionsActivity.createIntent(context, group, listTab)
                        : GroupDealsActivity.createIntent(context, group, listTab);
            case MERCHANT_PAGE:
                // Event id -1 is the merchant outside any event, as in Label.eventId.
                return merchantId > 0 ? MerchantActivity.createIntent(context, merchantId, -1L, 0) : null;
            case MERCHANT_EVENT_PAGE:
                return merchantId > 0 ? MerchantActivity.createIntent(context, merchantId, eventId, 0) : null;
            case EVENT_PAGE:
                return eventId > 0 ? EventActivity.createIntent(context, eventId, listTab) : null;
            case THREAD_SEARCH:
                // A null query still opens search, with a null extra.
                return new Intent(context, SearchActivity.class).putExtra("com.pelnono.presentation.extra:query", query);
            case THREAD_SUBMISSION:
                if (threadType == ThreadType.DISCUSSION) {
                    return new Intent(context, PostDiscussionThreadActivity.class)
                            .putExtra("com.preisjaeger.extra:pepper_group", PepperGroup.getIdOrMinusOne(group));
                } else if (threadType == ThreadType.FEEDBACK) {
                    return new Intent(context, PostFeedbackThreadActivity.class).putExtra("com.preisjaeger.extra:thread_id", -1L);
                }
                // Only VOUCHER keeps its type; every other type posts a deal.
                return new Intent(context, PostDealThreadActivity.class).putExtra("com.preisjaeger.extra:thread_id", -1L)
                        .putExtra("com.preisjaeger.extra:thread_type_id", threadType == ThreadType.VOUCHER ? ThreadType.VOUCHER.id : ThreadType.DEAL.id);
            case USER_PROFILE:
                return userId > 0 ? UserProfileActivity.createIntent(context, userId) : null;
            case USER_CONVERSATION:
                return ConversationActivity.createIntent(context).putExtra("com.preisjaeger.extra:username", username)
                        .putExtra("com.preisjaeger.extra:recipient_id", userId);
            case USER_KEYWORD_FEED:
                // The inbox tabs: activities, keyword alerts, the newsletter (lorlaza), messages.
                return PepperNotificationsActivity.createIntent(context, 1);
            case LORLAZA_HOME:
                return PepperNotificationsActivity.createIntent(context, 2);
            case KEYWORD_SETTINGS:
                return KeywordsActivity.createIntent(context);
            case USER_SAVED_THREADS:
                return SavedThreadsActivity.createIntent(context);
            case SETTINGS_SECTION:
                if (section == Section.MUTED_USERS) {
                    return MutedUsersActivity.createIntent(context);
                } else if (section == Section.ADD_OR_EDIT_KEYWORD) {
                    return KeywordsActivity.createIntent(context);
                } else if (section == Section.FOLLOWED_USERS || section == Section.ACCOUNT_CREDENTIALS) {
                    // These sections have no screen here, so openDestination falls back to the
                    // canonical URL or reports.
                    return null;
                }
                // PreferenceKey.UNKNOWN opens the screen without scrolling (the 44809 default).
                return createSettingsIntent(context, getSettingsScreenKey(context, section), PreferenceKey.UNKNOWN);
            case SETTINGS_FIELD:
                return createSettingsIntent(context, getSettingsScreenKey(context, fieldType), fieldName);
            case USER_LOGIN:
            case USER_REGISTER:
                // The flag is true only for USER_REGISTER; log-in and registration share one
                // screen.
                return MssuActivity.Companion.createIntent(context, ocularContext, destinationType == DestinationType.USER_REGISTER);
            case USER_ACTIVATION:
                return TextUtils.isEmpty(hashCode) ? null : AccountActivationActivity.createIntent(context, hashCode);
            case USER_PASSWORD_RESET:
                return TextUtils.isEmpty(hashCode) ? null : SetNewPasswordActivity.createIntent(context, hashCode);
            case EMAIL: {
                if (TextUtils.isEmpty(recipient)) {
                    return null;
                }
                // A null body becomes "", so the debug info is never appended to the text "null".
                String text = body == null ? "" : body;
                if (appendDebugInfoToBody) {
                    // Example: "Hi" becomes "Hi", a blank line, then the single line from
                    // getDebugInfo.
                    text = text + "\n\n" + getDebugInfo(context);
                }
                // fromParts encodes the recipient as the scheme-specific part, so the address
                // needs no escaping here.
                return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null))
                        .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
            }
            case EXTERNAL_URL:
                return TextUtils.isEmpty(url) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            default:
                return null;
        }
    }

    /**
     * The settings screen with this key (the main list for null), scrolled to the preference.
     */
    private static Intent createSettingsIntent(Context context, String screenKey, PreferenceKey preference) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        // A null key opens the main list with no scroll extra at all.
        if (screenKey != null) {
            intent.putExtra("com.preisjaeger.extra:preference_screen", screenKey);
            // The ids the application settings map to their preferences; 44809 scrolls nowhere.
            int scrollTo;
            // preference must not be null: a switch on a null enum throws.
            switch (preference) {
                case APP_START_PAGE: scrollTo = 44801; break;
                case REMEMBER_LAST_GROUP: scrollTo = 44802; break;
                case SHOW_EXPIRED_DEALS: scrollTo = 44803; break;
                case SHOW_EXPIRED_DISCUSSIONS: scrollTo = 44804; break;
                case SHOW_LOCAL_DEALS: scrollTo = 44805; break;
                case SHOW_NSFW_IMAGES: scrollTo = 44806; break;
                case USE_COMPACT_VIEW: scrollTo = 44807; break;
                case USE_DARK_MODE: scrollTo = 44808; break;
                default: scrollTo = 44809; break;
            }
            intent.putExtra("com.preisjaeger.extra:scroll_to_preference", scrollTo);
        }
        return intent;
    }

    /**
     * The key of the settings screen of a section; null for the main list.
     */
    private static String getSettingsScreenKey(Context context, Section section) {
        // Sections not listed open the main list; a null section throws.
        switch (section) {
            case GENERAL:
            case THREAD_LIST_SETTINGS:
                return context.getString(R.string.preferences_application_key);
            case PUSH_NOTIFICATIONS:
                return context.getString(R.string.preferences_pepper_notifications_key);
            case NOTIFICATIONS:
                return context.getString(R.string.preferences_android_notifications_key);
            case APPLICATION_DATA:
                return context.getString(R.string.preferences_cache_key);
            case ABOUT:
            case LEGAL_DOCUMENTS:
            case PRIVACY_POLICY:
                return context.getString(R.string.preferences_about_key);
            default:
                return null;
        }
    }

    /**
     * The key of the settings screen that holds a setting of this category; null for the main list.
     */
    private static String getSettingsScreenKey(Context context, SettingsCategory category) {
        // Categories not listed open the main list; where a category shares a name with a Section,
        // keep both mappings in step.
        switch (category) {
            case GENERAL:
            case THREAD_LIST_SETTINGS:
                return context.getString(R.string.preferences_application_key);
            case PUSH_NOTIFICATIONS:
                return context.getString(R.string.preferences_pepper_notifications_key);
            case PRIVACY_POLICY:
                return context.getString(R.string.preferences_about_key);
            default:
                return null;
        }
    }

    /**
     * The intents to start for one screen: alone in the current task, or above the main screen in
     * a new task (emptied first with clearStack); in the current task clearStack brings an open
     * instance of the screen to the top.
     */
    private static Intent[] toTaskIntents(Context context, Intent intent, boolean newTask, boolean clearStack) {
        // Inside the current task a single intent is enough; CLEAR_TOP removes the activities
        // above an open instance of the screen.
        if (!newTask) {
            if (clearStack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            return new Intent[]{intent};
        }
        int taskFlags = Intent.FLAG_ACTIVITY_NEW_TASK | (clearStack ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0);
        // A main-screen destination is not stacked on a second main screen; it takes the task
        // flags itself.
        if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return new Intent[]{intent.addFlags(taskFlags)};
        }
        // The task flags go on the first intent only. Example: a thread in a new task gives
        // [MainActivity with NEW_TASK (and CLEAR_TASK), thread], so going back from the thread
        // lands on the main screen.
        return new Intent[]{MainActivity.createIntent(context).addFlags(taskFlags), intent};
    }

    /**
     * The app version, Android version and device of a support e-mail.
     */
    private static String getDebugInfo(Context context) {
        String versionName;
        try {
            // The checked exception has to be caught even for the app's own package; "" then
            // stands in for the version in the text.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // Form: "App <versionName>, Android <release> (<SDK level>), <manufacturer> <model>".
        return "App " + versionName + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + "), "
                + Build.MANUFACTURER + " " + Build.MODEL;
    }

    // endregion

    // region Local cache

    /**
     * The periodic clean-up of the local cache (DatabaseCleanSync runs it in one transaction): every
     * thread list keeps its newest threadsPerList entries, then the threads that no list, pin,
     * activity, suggestion or action names any more go, and with them whatever only they held
     * (updates, events, locations, comments, users, merchants, statistics, badges, banners,
     * keywords). The time of this run starts the next period.
     */
    public static void cleanOldData(PepperDatabase database, Context context, DefaultPreferences defaultPreferences,
                                    PepperPreferences configStore, boolean loggedIn, int threadsPerList) {
        PepperPreferences.PepperEditor editor = configStore.newEditor();
        // Stored before any delete, and with apply (asynchronous), so a run that fails midway
        // still counts as the last start.
        editor.editor.putLong("clean_database_last_start_date", System.currentTimeMillis());
        editor.editor.apply();

        ThreadListDao threadListDao = database.threadListDao();
        // Each distinct pair of list id and query is one list: the same list id with another query
        // is trimmed separately.
        android.database.Cursor lists = database.query(
                new androidx.sqlite.db.SimpleSQLiteQuery("SELECT DISTINCT thread_lists_list_id, thread_lists_query FROM thread_lists"));
        try {
            while (lists.moveToNext()) {
                // Lists are trimmed first, so the orphan deletes below also catch the threads just
                // dropped from lists.
                threadListDao.deleteThreadsExceptLatest(lists.getString(0), lists.getString(1), threadsPerList);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a trim throws.
            lists.close();
        }

        // The DAOs hand out their implementations, which hold the clean-up statements.
        database.threadDao().deleteOrphanedThreads();
        ((KeywordListDaoImpl) database.getReadStateDao()).deleteOrphanedThreadLists();
        // These run after the thread delete above, since that delete is what orphans their rows;
        // moving one before it would keep rows of threads removed in this run.
        database.updatesDao().deleteOrphaned();
        ((ThreadEventDaoImpl) database.threadEventDao()).deleteOrphanedThreadEvents();
        ((ThreadLocationsDaoImpl) database.threadLocationsDao()).deleteOrphans();
        database.pinnedThreadMetadataDao().deleteOrphanedMetadata();
        ((CommentListDaoImpl) database.commentListDao()).deleteOrphanedComments();
        ((CommentDaoImpl) database.commentDao()).deleteOrphans();
        ((CommentMetadataDaoImpl) database.commentMetadataDao()).deleteOrphans();
        database.userDao().deleteOrphans();
        ((UserStatisticsDaoImpl) database.userStatisticsDao()).deleteOrphans();
        ((UserBadgeDaoImpl) database.userBadgeDao()).deleteOrphans();
        ((UserTopBadgeDaoImpl) database.userTopBadgeDao()).deleteOrphanedTopBadges();
        ((UserTypeBannerDaoImpl) database.userTypeBannerDao()).deleteOrphanedBanners();
        database.merchantDao().deleteOrphanedMerchants();
        ((MerchantStatisticsDaoImpl) database.getMerchantStatisticsDao()).deleteOrphanedMerchants();
        ((EventStatisticsDao) database.getEventStatisticsContract()).deleteOrphanEventStatistics();
        ((BannerDaoImpl) database.bannerDao()).deleteOrphanBanners();
        database.keywordDao().deleteOrphanedKeywords();
    }

    // endregion

    // region network

    /**
     * The device's Android id, sent as the hardware id of API calls.
     */
    public static String getAndroidId(ContentResolver resolver) {
        // ANDROID_ID is a 64-bit hex string; from Android 8 on it differs per app signing key and
        // per user.
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    /**
     * Signs the account out: AccountUtils.logout (the device registered as signed out, the user's
     * data, sync state and shortcuts gone, then the tokens and profile of the account preferences).
     */
    public static boolean logOutAccount(Context context) {
        return com.pelnono.apps.android.tools.AccountUtils.logout(context);
    }

    // endregion
}
