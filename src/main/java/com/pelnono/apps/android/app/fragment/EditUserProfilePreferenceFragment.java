/*
 * Builds the edit-profile settings screen. It passes the preferences_edit_profile XML resource to
 * g, then looks up four entries by key: account settings, change email, change password and muted
 * users. Each entry gets an icon and an intent stored in its s field. The email and password
 * entries are passed to c as true only when the account's edit permissions allow it. Screen
 * tracking reports this screen as settings_profile.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;

import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.app.activity.EditUserAccountInfoActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.preference.base.PreferenceFragment;
import com.pelnono.apps.android.tools.AccountUtils$NoAuthAccountFoundException;
import com.preisjaeger.R;

import core.app.main.client.account.auth.AccountHelper;
import core.app.main.client.tools.AppUtils;
import core.app.main.client.tools.EventTracker;
import core.app.tracking.screen.ScreenParams;
import core.common.helper.screen.ScreenBuilders;

public class EditUserProfilePreferenceFragment extends PreferenceFragment {

    @Override
    public ScreenParams.Builder getScreenBuilder() {
        // getScreenParams builds from this same builder, so both report the settings_profile
        // screen name.
        return ScreenBuilders.of("screen_name", "settings_profile");
    }

    @Override
    public ScreenParams getScreenParams() {
        return getScreenBuilder().build();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, then applies the edit_user_profile_background color to
        // c0.
        c0.setBackgroundResource(R.color.edit_user_profile_background);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        g(R.xml.preferences_edit_profile);
        Context context = a();

        // Account settings
        Preference accountSettings = a(
                d(R.string.preferences_edit_profile_account_settings_key));

        // This icon is used as returned, without the null check and tint that the other three
        // icons get.
        final Drawable accountSettingsDrawable =
                AppUtils.getDrawable(context, R.drawable.ic_account_settings_24dp);
        accountSettings.a(accountSettingsDrawable);

        long accountId = AccountHelper.getAccountId(context);
        // When getAccountId returns -1, no intent is assigned, so s keeps whatever value it
        // already had.
        if (accountId != -1) {
            accountSettings.s = EditAccountSettingsActivity.createIntent(
                    context,
                    accountId);
        }

        // Logs open_settings_privacy with no extra parameters each time this callback runs, then
        // returns false.
        accountSettings.k_3 = v -> {
            EventTracker.logEvent(g0(),
                    "open_settings_privacy", (Bundle) null);
            return false;
        };

        // Ability to change the mail address and the password
        boolean canChangeEmail = false;
        boolean canChangePassword = false;
        try {
            // Index 0 and 1 are the base email and password permissions. Index 2 overrides both:
            // {true, true, true} yields false/false, while {true, false, false} yields true/false.
            final boolean[] resultArray = AccountHelper.getEditPermissions(context);
            final boolean canChangeEmailBase = resultArray[0];
            final boolean canChangePasswordBase = resultArray[1];
            final boolean isThreeDotOAuth2Account = resultArray[2];
            canChangeEmail = canChangeEmailBase && !isThreeDotOAuth2Account;
            canChangePassword = canChangePasswordBase && !isThreeDotOAuth2Account;
        } catch (AccountUtils$NoAuthAccountFoundException e) {
            // nothing to do
        }

        // Change email
        Preference editMail = a(
                d(R.string.preferences_edit_profile_change_email_key));

        final Drawable changeEmailDrawable =
                AppUtils.getDrawable(context, R.drawable.ic_envelope_24dp);
        // Tinting is skipped for a null drawable, but the result is still passed to a.
        if (changeEmailDrawable != null) {
            AppUtils.tint(context, changeEmailDrawable,
                    R.color.preference_screen_icon,
                    true);
        }
        editMail.a(changeEmailDrawable);
        // The email and password entries open the same EditUserAccountInfoActivity and differ only
        // in their edit_type value: 57344 here, through createIntent, and 57345 below, set
        // directly as the extra.
        editMail.s = EditUserAccountInfoActivity.createIntent(context,
                57344);
        editMail.c(canChangeEmail);

        // Change password
        Preference editPassword = a(
                d(R.string.preferences_edit_profile_change_password_key));

        final Drawable changePasswordDrawable =
                AppUtils.getDrawable(context, R.drawable.ic_lock_24dp);
        if (changePasswordDrawable != null) {
            AppUtils.tint(context, changePasswordDrawable,
                    R.color.preference_screen_icon,
                    true);
        }
        editPassword.a(changePasswordDrawable);
        editPassword.s = new Intent(context, EditUserAccountInfoActivity.class)
                .putExtra("com.preisjaeger.extra:edit_type",
                        57345);
        editPassword.c(canChangePassword);

        // Muted users
        Preference mutedUsers = a(
                d(R.string.preferences_edit_profile_muted_users_key));

        final Drawable mutedUsersSettingsDrawable =
                AppUtils.getDrawable(context, R.drawable.ic_muted_users_settings_24dp);
        if (mutedUsersSettingsDrawable != null) {
            AppUtils.tint(context, mutedUsersSettingsDrawable,
                    R.color.preference_screen_icon,
                    true);
        }
        mutedUsers.a(mutedUsersSettingsDrawable);
        // The muted-users entry always gets its intent and is not gated by any permission flag.
        mutedUsers.s = MutedUsersActivity.createIntent(context);
    }

    @Override
    public boolean isDividerEnabled() {
        return true;
    }

}
