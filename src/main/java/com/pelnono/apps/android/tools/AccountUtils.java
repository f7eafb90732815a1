/*
 * Static helpers over AccountPreferences that read the signed-in account and switch it in or out.
 * Each reader checks isSignedOut first and throws NoAuthAccountFoundException rather than
 * returning defaults. saveAccount writes the credentials and resets the session state, shortcuts,
 * crash keys and device sync. updateAccount pairs saveAccount with DeviceUtils.registerDevice.
 * logout first registers the device with null credentials, and only if that succeeds does it tear
 * down notifications, the shared database, sync preferences, shortcuts and crash keys, then remove
 * the account keys.
 */
package com.pelnono.apps.android.tools;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.app.service.PostDeviceService;

import app.android.client.core.application.PepperApplication2;
import app.backgroundjob.scheduler.DeviceSyncScheduler;
import app.badge.BadgeMarker;
import app.badge.BitmapLoader;
import app.badge.CoroutineUtilsKt;
import app.badge.NotificationHelper;
import app.badge.NotificationSettingsApplier;
import app.badge.SyncPreferencesCleaner;
import app.badge.UtilityHolder;
import app.di.factory.AppUtils;
import app.preferences.AccountPreferences;
import app.preferences.PendingIntentPreferences;
import app.preferences.PepperPreferences;

public final class AccountUtils {
    /**
     * Each reader builds a fresh AccountPreferences, so it sees the values stored at the time of
     * the call.
     */
    public static boolean isAccountVerified(Context context) throws NoAuthAccountFoundException {
        AccountPreferences accountPreferences = new AccountPreferences(context);
        if (accountPreferences.isSignedOut()) {
            throw new NoAuthAccountFoundException();
        }
        return accountPreferences.isAccountVerified();
    }

    public static boolean isEmailVerified(Context context) throws NoAuthAccountFoundException {
        AccountPreferences accountPreferences = new AccountPreferences(context);
        if (accountPreferences.isSignedOut()) {
            throw new NoAuthAccountFoundException();
        }
        return accountPreferences.isEmailVerified();
    }

    /**
     * Delegates to the AccountPreferences overload, which applies the signed-out check.
     */
    public static String[] getAccountDetails(Context context) throws NoAuthAccountFoundException {
        return getAccountDetails(new AccountPreferences(context));
    }

    public static String[] getAccountDetails(AccountPreferences accountPreferences) throws NoAuthAccountFoundException {
        if (accountPreferences.isSignedOut()) {
            throw new NoAuthAccountFoundException();
        }
        // The order of the values is fixed: name, image, title, description, email, canMessage as
        // "true"/"false", user preferences. Callers index into the array by position (the avatar
        // at 1, the description at 3, the e-mail address at 4), so reordering it breaks them.
        return new String[]{accountPreferences.getAccountName(), accountPreferences.getImage(), accountPreferences.getTitle(), accountPreferences.getDescription(), accountPreferences.getEmail(), String.valueOf(accountPreferences.canMessage()), accountPreferences.getUserPreferences()};
    }

    public static String getAccountName(Context context) throws NoAuthAccountFoundException {
        AccountPreferences accountPreferences = new AccountPreferences(context);
        if (accountPreferences.isSignedOut()) {
            throw new NoAuthAccountFoundException();
        }
        return accountPreferences.getAccountName();
    }

    /**
     * Maps both failure cases of getAccountId (signed out, or a stored id of -1 or lower) to -1.
     * For example, a stored id of 0 returns 0, and a stored id of -1 returns -1 through the
     * exception.
     */
    public static long getAccountIdOrDefault(Context context) {
        try {
            return getAccountId(context);
        } catch (NoAuthAccountFoundException e) {
            return -1;
        }
    }

    public static long getAccountId(Context context) throws NoAuthAccountFoundException {
        return getAccountId(new AccountPreferences(context));
    }

    /**
     * A session that is not signed out but has an id of -1 or lower is also treated as having no
     * account.
     */
    public static long getAccountId(AccountPreferences accountPreferences) throws NoAuthAccountFoundException {
        if (accountPreferences.isSignedOut()) {
            throw new NoAuthAccountFoundException();
        }
        long l = accountPreferences.getAccountId();
        if (l > -1) {
            return l;
        }
        throw new NoAuthAccountFoundException();
    }

    /**
     * Whether the account may change its e-mail address and its password, and whether both are
     * locked because the change needs a Google token (an account signed in with Google).
     */
    public static boolean[] getAccountPermissions(Context context) throws NoAuthAccountFoundException {
        AccountPreferences accountPreferences = new AccountPreferences(context);
        if (accountPreferences.isSignedOut()) {
            throw new NoAuthAccountFoundException();
        }
        // Positions are fixed: 0 is the e-mail change, 1 is the password change and 2 is the
        // Google token flag, and callers read them by index.
        return new boolean[]{accountPreferences.canChangeEmail(), accountPreferences.canChangePassword(), accountPreferences.shouldSendGoogleToken()};
    }

    /**
     * Unlike the readers, this never throws; it only negates isSignedOut.
     */
    public static boolean hasAuthAccount(Context context) {
        return !new AccountPreferences(context).isSignedOut();
    }

    /**
     * Returns false and leaves every local value untouched when the device registration fails. It
     * returns true only after every step below has run.
     */
    public static boolean logout(Context context) {
        try {
            // The push token is registered with null credentials. When the device has no push
            // token, registerDevice returns true at once, so logout continues.
            if (DeviceUtils.registerDevice(context, null, null)) {
                PepperPreferences appPreferences = new PepperPreferences(context);
                // This uses the shared database instance, so the application must have opened it.
                // Otherwise a NullPointerException is caught below and logout reports false.
                NotificationHelper notificationHelper = new NotificationHelper(NotificationManagerCompat.from(context), PepperApplication2.sharedDatabase.notificationDao(), new NotificationSettingsApplier(new BitmapLoader(Glide.with(context))), new UtilityHolder(), new BadgeMarker(), new PendingIntentPreferences(context));
                // The shown notifications are cancelled while their rows still exist, so that step
                // must come before the database is cleared.
                notificationHelper.cancelNotifications(notificationHelper.notificationRepository.findAll());
                // Cleared after the notifications are cancelled, because the cancellation reads
                // the rows that this call removes.
                PepperApplication2.sharedDatabase.clearAll();
                SyncPreferencesCleaner.clearSyncPreferences(appPreferences);
                // ShortcutManager exists from API level 25, so older devices skip the shortcut
                // cleanup.
                if (Build.VERSION.SDK_INT >= 25) {
                    CoroutineUtilsKt.removeUserShortcuts(context.getSystemService(ShortcutManager.class));
                }
                // Setting both crash keys to null drops the user's id and name from later crash
                // reports.
                AppUtils.setCrashKeyString("APP PARAM", "userId", null);
                AppUtils.setCrashKeyString("APP PARAM", "username", null);
                // The device and its push settings are synced again for the changed account, as
                // after a log-in.
                DeviceSyncScheduler.enqueue(context);
                // The account keys are removed last. If any earlier step throws, the catch returns
                // false with the credentials still stored, so hasAuthAccount keeps reporting an
                // account.
                AccountPreferences accountPreferences = new AccountPreferences(context);
                // Only builds the caller description; nothing is logged.
                new StringBuilder("logout() called from ").append(new Exception().getStackTrace()[1].toString());
                AccountPreferences.AccountEditor accountEditor = accountPreferences.newEditor();
                accountEditor.editor.remove("name");
                accountEditor.editor.remove("access_token");
                accountEditor.editor.remove("access_token_secret");
                accountEditor.editor.remove("account_can_access_inbox");
                accountEditor.editor.remove("account_can_change_email");
                accountEditor.editor.remove("account_can_change_password");
                accountEditor.editor.remove("can_message");
                accountEditor.editor.remove("account_description");
                accountEditor.editor.remove("account_image");
                accountEditor.editor.remove("should_send_google_token_when_updating_email_or_password");
                accountEditor.editor.remove("account_title");
                accountEditor.editor.remove("has_profile_user_type_banner");
                accountEditor.editor.remove("user_email");
                accountEditor.editor.remove("user_id");
                accountEditor.editor.remove("account_preferences");
                // The removals take effect only through save(); before that call, the editor holds
                // them but the stored values are unchanged.
                accountEditor.save();
                return true;
            }
            return false;
        } catch (Exception e) {
            AppUtils.reportError(e);
            return false;
        }
    }

    /**
     * Writes every account field in one chained editor and commits it with save() before the
     * session state is cleared. This method does not register the device itself.
     */
    public static void saveAccount(Context context, long accountId, String name, String email, boolean canAccessInbox, String description, String image, String title, String userPreferences, String accessToken, String accessTokenSecret, boolean canChangeEmail, boolean canChangePassword, boolean canMessage, boolean shouldSendGoogleToken, boolean hasProfileUserTypeBanner) {
        new AccountPreferences(context).newEditor().setAccountId(accountId).setName(name).setEmail(email).setCanAccessInbox(canAccessInbox).setDescription(description).setImage(image).setTitle(title).setUserPreferences(userPreferences).setAccessToken(accessToken).setAccessTokenSecret(accessTokenSecret)
                .setCanChangeEmail(canChangeEmail).setCanChangePassword(canChangePassword).setCanMessage(canMessage).setShouldSendGoogleToken(shouldSendGoogleToken).setHasProfileUserTypeBanner(hasProfileUserTypeBanner).save();
        // The session state (sync dates, unread counters, configuration tokens) is cleared after
        // the new credentials are written, so nothing from a previous session carries over to
        // this account.
        SyncPreferencesCleaner.clearSyncPreferences(new PepperPreferences(context));
        if (Build.VERSION.SDK_INT >= 25) {
            // The shortcuts are rebuilt for the new account id, only on API level 25 and above.
            CoroutineUtilsKt.updateShortcuts(context.getSystemService(ShortcutManager.class), context, accountId);
        }
        AppUtils.setCrashKeyString("APP PARAM", "userId", String.valueOf(accountId));
        AppUtils.setCrashKeyString("APP PARAM", "username", name);
        // The device and its push settings are synced again for the new account.
        DeviceSyncScheduler.enqueue(context);
    }

    /**
     * With registerDeviceFirst set, the account is saved only if registration succeeds; otherwise
     * the method returns false and writes nothing. Without the flag, the account is always saved
     * and the method returns true; a failed registration is only scheduled for retry.
     */
    public static boolean updateAccount(Context context, boolean registerDeviceFirst, long accountId, String name, String email, boolean canAccessInbox, String description, String image, String title, String userPreferences, String accessToken, String accessTokenSecret, boolean canChangeEmail, boolean canChangePassword, boolean canMessage, boolean shouldSendGoogleToken, boolean hasProfileUserTypeBanner) {
        if (registerDeviceFirst) {
            if (DeviceUtils.registerDevice(context, accessToken, accessTokenSecret)) {
                saveAccount(context, accountId, name, email, canAccessInbox, description, image, title, userPreferences, accessToken, accessTokenSecret, canChangeEmail, canChangePassword, canMessage, shouldSendGoogleToken, hasProfileUserTypeBanner);
                return true;
            }
            return false;
        }
        // Registration runs before saveAccount in both branches, so it uses the given tokens
        // rather than stored ones.
        boolean deviceNotRegistered = !DeviceUtils.registerDevice(context, accessToken, accessTokenSecret);
        saveAccount(context, accountId, name, email, canAccessInbox, description, image, title, userPreferences, accessToken, accessTokenSecret, canChangeEmail, canChangePassword, canMessage, shouldSendGoogleToken, hasProfileUserTypeBanner);
        // A failed registration is retried by the service.
        if (deviceNotRegistered) {
            PostDeviceService.schedule(context);
        }
        return true;
    }

    /**
     * The signal every account reader throws when no account is signed in, or when the stored
     * account id is -1 or lower.
     */
    public static class NoAuthAccountFoundException extends Exception {
        public NoAuthAccountFoundException() {
            super("Anonymous account found.");
        }
    }
}
