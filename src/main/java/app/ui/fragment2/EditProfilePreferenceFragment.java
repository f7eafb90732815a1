/*
 * Builds the profile settings list shown inside the profile edit screen: account settings, change
 * email, change password and muted users, each given an icon and an intent that opens its
 * activity. The email and password entries are enabled from the account's permission flags.
 * Tapping account settings logs an analytics event before the entry's intent is launched.
 */
package app.ui.fragment2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.app.activity.EditUserAccountInfoActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.tools.AccountUtils.NoAuthAccountFoundException;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.ui.loader.EmptyViewFragment;
import app.exploration.model.JsonPayload;
import com.preisjaeger.R;
import app.util.ContentHelper;

public class EditProfilePreferenceFragment extends EmptyViewFragment {

    @NonNull
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "settings_profile");
    }

    @Nullable
    @Override
    public JsonPayload getSecondaryDefinition() {
        // Built afresh from getPrimaryDefinition on each call, so both describe the same screen.
        return getPrimaryDefinition().build();
    }

    @Override
    public boolean isGridLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);

        view.setBackgroundResource(R.color.edit_user_profile_background);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // The findPreference calls below need these keys in the XML; a missing key returns null
        // and the next call on it throws.
        addPreferencesFromResource(R.xml.preferences_edit_profile);

        Context context = getContext();

        Preference accountSettingsPreference = findPreference(
                getString(R.string.preferences_edit_profile_account_settings_key));
        accountSettingsPreference.setIcon(CoroutineUtilsKt.getDrawable(context,
                R.drawable.ic_account_settings_24dp));

        // Without a user id the entry gets no intent, so tapping it only logs the event.
        long userId = AppUtils.getUserIdOrDefault(context);
        if (userId != -1) {
            accountSettingsPreference.setIntent(EditAccountSettingsActivity.createIntent(
                    context, userId));
        }
        accountSettingsPreference.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        AnalyticsLogger.logEvent(EditProfilePreferenceFragment.this.requireActivity(),
                                "open_settings_privacy",
                                null);
                        // Returning false lets the preference's default click handling start its
                        // intent after logging.
                        return false;
                    }
                });

        boolean canChangeEmail;
        boolean canChangePassword;
        try {
            // Flags are read by position: 0 allows an email change, 1 allows a password change,
            // and 2 locks both. For example, {true, false, false} enables email only, and {true,
            // true, true} disables both. With no account, both are disabled.
            boolean[] permissions = AccountUtils.getAccountPermissions(context);

            final boolean locked = permissions[2];

            canChangeEmail = permissions[0] && !locked;
            canChangePassword = permissions[1] && !locked;
        } catch (NoAuthAccountFoundException e) {
            canChangeEmail = false;
            canChangePassword = false;
        }

        Preference emailPreference = findPreference(getString(
                R.string.preferences_edit_profile_change_email_key));
        {
            // Each icon is tinted only when the drawable loads; a null drawable leaves the entry
            // without an icon.
            Drawable drawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_envelope_24dp);
            if (drawable != null) {
                CoroutineUtilsKt.tintDrawableWithColorRes(context, drawable, R.color.preference_screen_icon, true);
            }
            emailPreference.setIcon(drawable);
        }
        emailPreference.setIntent(EditUserAccountInfoActivity.createIntent(
                context, 57344));
        emailPreference.setEnabled(canChangeEmail);

        Preference passwordPreference = findPreference(getString(
                R.string.preferences_edit_profile_change_password_key));
        {
            Drawable drawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_lock_24dp);
            if (drawable != null) {
                CoroutineUtilsKt.tintDrawableWithColorRes(context, drawable, R.color.preference_screen_icon, true);
            }
            passwordPreference.setIcon(drawable);
        }
        // Built by hand with the extra key rather than through createIntent, but it targets the
        // same activity as the email entry.
        Intent intent = new Intent(context, EditUserAccountInfoActivity.class);
        intent.putExtra("com.preisjaeger.extra:edit_type",
                57345);
        passwordPreference.setIntent(intent);
        passwordPreference.setEnabled(canChangePassword);

        Preference mutedUsersPreference = findPreference(getString(
                R.string.preferences_edit_profile_muted_users_key));
        {
            Drawable drawable = CoroutineUtilsKt.getDrawable(context,
                    R.drawable.ic_muted_users_settings_24dp);
            if (drawable != null) {
                CoroutineUtilsKt.tintDrawableWithColorRes(context, drawable, R.color.preference_screen_icon, true);
            }
            mutedUsersPreference.setIcon(drawable);
        }
        // The muted users entry has no permission gate and is not enabled or disabled here.
        mutedUsersPreference.setIntent(MutedUsersActivity.createIntent(context));
    }
}
