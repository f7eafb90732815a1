package com.pelnono.apps.android.tools;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.pelnono.apps.android.app.service.PostDeviceService;
import com.pelnono.apps.android.content.preferences.AccountPreferences;
import com.pelnono.apps.android.content.preferences.AppPreferences;
import com.pelnono.apps.android.content.preferences.LocalPreferences;
import com.pelnono.apps.android.room.PepperDatabase;

public final class AccountUtils {
    /**
     * An anonymous account is reported by throwing, never by returning false. Callers must handle
     * the exception.
     */
    public static boolean isAccountVerified(Context context) throws NoAuthAccountFoundException {
        AccountPreferences accountPreferences = new AccountPreferences(context);
        if (accountPreferences.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        }
        return accountPreferences.isAccountVerified();
    }

    public static boolean isEmailVerified(Context context) throws NoAuthAccountFoundException {
        AccountPreferences accountPreferences = new AccountPreferences(context);
        if (accountPreferences.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        }
        return accountPreferences.isEmailVerified();
    }

    public static String[] getAccountDetails(Context context) throws NoAuthAccountFoundException {
        return getAccountDetails(new AccountPreferences(context));
    }

    public static String[] getAccountDetails(AccountPreferences accountPreferences) throws NoAuthAccountFoundException {
        if (accountPreferences.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        }
        // The order of the values is fixed: name, image, title, description, email, canMessage as
        // "true"/"false", user preferences. Callers index into the array by position (the avatar
        // at 1, the description at 3, the e-mail address at 4), so reordering it breaks them.
        return new String[]{accountPreferences.getAccountName(), accountPreferences.getImage(), accountPreferences.getTitle(), accountPreferences.getDescription(), accountPreferences.getEmail(), String.valueOf(accountPreferences.canMessage()), accountPreferences.getUserPreferences()};
    }

    public static String getAccountName(Context context) throws NoAuthAccountFoundException {
        AccountPreferences accountPreferences = new AccountPreferences(context);
        if (accountPreferences.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        }
        return accountPreferences.getAccountName();
    }

    /**
     * -1 stands in for both an anonymous account and a stored id below zero.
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

    public static long getAccountId(AccountPreferences accountPreferences) throws NoAuthAccountFoundException {
        if (accountPreferences.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        }
        long l = accountPreferences.getAccountId();
        // 0 is accepted as a valid id. Only negative values count as having no account.
        if (l > -1) {
            return l;
        }
        throw new NoAuthAccountFoundException();
    }

    public static boolean hasAuthAccount(Context context) {
        return !new AccountPreferences(context).isAnonymous();
    }

    public static boolean logout(Context context) {
        try {
            // Passing null credentials re-registers the device as logged out. If that server call
            // fails, nothing local is cleared and false is returned, so the user stays signed in.
            if (DeviceUtils.registerDevice(context, null, null)) {
                AppPreferences appPreferences = new AppPreferences(context);
                appPreferences.edit().clearUserState().clearSyncState().clearNotificationState().clearFilterState().clearSessionState().save();
                // This uses the static database instance, so getDatabase must already have run.
                // Otherwise a NullPointerException is caught below and logout reports false.
                NotificationHelper notificationHelper = new NotificationHelper(NotificationManagerCompat.from(context), PepperDatabase.instance.getNotificationDao(), new ImageLoader(new GlideLoader(Glide.b(context))), new NotificationFormatter(), new NotificationActions(), new LocalPreferences(context));
                // The helper refreshes notifications after the notification state is cleared at
                // 271, so that step must come first.
                notificationHelper.update(notificationHelper.notificationManager.a());
                PepperDatabase.instance.getDao5().reset(appPreferences);
                // ShortcutManager exists only from API 25.
                if (Build.VERSION.SDK_INT >= 25) {
                    ShortcutUtils.updateShortcuts(context.getSystemService(ShortcutManager.class));
                }
                Crashlytics.setUserIdentifier(null);
                Crashlytics.setUserName(null);
                // A negative interval means sync is off, and no job is scheduled.
                long syncInterval = new AppPreferences(context).getSyncInterval();
                if (syncInterval > -1) {
                    SyncScheduler.schedule(context, syncInterval);
                }
                AccountPreferences accountPreferences = new AccountPreferences(context);
                // Only builds the caller description; nothing is logged.
                new StringBuilder("logout() called from ").append(new Exception().getStackTrace()[1].toString());
                // The tokens and user_id are removed last. Any step above that throws leaves the
                // credentials in place and returns false.
                AccountPreferences.Editor accountEditor = accountPreferences.edit();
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
                accountEditor.save();
                return true;
            }
            return false;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public static void saveAccount(Context context, long accountId, String name, String email, boolean canAccessInbox, String description, String image, String title, String userPreferences, String accessToken, String accessTokenSecret, boolean canChangeEmail, boolean canChangePassword, boolean canMessage, boolean shouldSendGoogleToken, boolean hasProfileUserTypeBanner) {
        new AccountPreferences(context).edit().setAccountId(accountId).setName(name).setEmail(email).setCanAccessInbox(canAccessInbox).setDescription(description).setImage(image).setTitle(title).setUserPreferences(userPreferences).setAccessToken(accessToken).setAccessTokenSecret(accessTokenSecret)
                .setCanChangeEmail(canChangeEmail).setCanChangePassword(canChangePassword).setCanMessage(canMessage).setShouldSendGoogleToken(shouldSendGoogleToken).setHasProfileUserTypeBanner(hasProfileUserTypeBanner).save();
        // The session state is cleared after the new credentials are written, so nothing from a
        // previous session carries over to this account.
        new AppPreferences(context).edit().clearSessionState().save();
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutUtils.updateShortcuts(context.getSystemService(ShortcutManager.class));
        }
        Crashlytics.setUserIdentifier(String.valueOf(accountId));
        Crashlytics.setUserName(name);
        // Sync is rescheduled only when an interval of 0 or more is stored.
        long syncInterval = new AppPreferences(context).getSyncInterval();
        if (syncInterval > -1) {
            SyncScheduler.schedule(context, syncInterval);
        }
    }

    public static boolean updateAccount(Context context, boolean registerDeviceFirst, long accountId, String name, String email, boolean canAccessInbox, String description, String image, String title, String userPreferences, String accessToken, String accessTokenSecret, boolean canChangeEmail, boolean canChangePassword, boolean canMessage, boolean shouldSendGoogleToken, boolean hasProfileUserTypeBanner) {
        // In strict mode the account is saved only after the device is registered. Otherwise the
        // account is saved regardless and the method always returns true.
        if (registerDeviceFirst) {
            if (DeviceUtils.registerDevice(context, accessToken, accessTokenSecret)) {
                saveAccount(context, accountId, name, email, canAccessInbox, description, image, title, userPreferences, accessToken, accessTokenSecret, canChangeEmail, canChangePassword, canMessage, shouldSendGoogleToken, hasProfileUserTypeBanner);
                return true;
            }
            return false;
        }
        // Registration is attempted before saving, using the new tokens passed in directly rather
        // than stored ones.
        boolean deviceNotRegistered = !DeviceUtils.registerDevice(context, accessToken, accessTokenSecret);
        saveAccount(context, accountId, name, email, canAccessInbox, description, image, title, userPreferences, accessToken, accessTokenSecret, canChangeEmail, canChangePassword, canMessage, shouldSendGoogleToken, hasProfileUserTypeBanner);
        // A failed registration is retried by the service.
        if (deviceNotRegistered) {
            PostDeviceService.schedule(context);
        }
        return true;
    }

    public static class NoAuthAccountFoundException extends Exception {
        public NoAuthAccountFoundException() {
            super("Anonymous account found.");
        }
    }
}
