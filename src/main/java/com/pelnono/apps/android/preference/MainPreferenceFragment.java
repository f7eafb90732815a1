/*
 * Builds the top-level settings list by inflating five preference XML resources into one screen,
 * then tints the icons of the two notification entries. It supplies its own SettingsAdapter,
 * passing itself as the adapter's listener for edit-profile and sign-in clicks, and keeps the
 * adapter's signed-in state, name and email in step with the current account. An accountId of -1
 * means no account. The account is re-read in b(Bundle), in c0 and after a successful sign-in
 * result, and each time updateAccountInfo copies it to the adapter once the adapter exists.
 */
package com.pelnono.apps.android.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.tracking.TrackingBuilders;
import app.core.base.android.tools.common.CommonUtils;
import app.core.base.android.ui.adapter.SettingsAdapter;
import app.core.base.android.util.Analytics;
import app.core.base.android.util.DrawableUtils;
import app.core.tracking.screen.TrackingScreen;

import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity;
import com.pelnono.apps.android.preference.base.PreferenceFragment;
import com.pelnono.apps.android.tools.AccountUtils$NoAuthAccountFoundException;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

public class MainPreferenceFragment extends PreferenceFragment implements SettingsAdapter.Listener {

    public SettingsAdapter preferenceAdapter;
    /**
     * -1 marks "no account"; it is set whenever reading the account throws.
     */
    public long accountId = -1L;
    public String accountName;
    public String accountEmail;

    @Override public TrackingScreen.Builder getTracker() {
        return TrackingBuilders.create("screen_name", "settings");
    }

    @Override public TrackingScreen getTrackingScreen() {
        return getTracker().build();
    }

    @Override public void a(Bundle savedInstanceState, String rootKey) {
        g(R.xml.preferences_application);
        g(R.xml.preferences_android_notifications);
        g(R.xml.preferences_pepper_notifications);
        g(R.xml.preferences_cache);
        g(R.xml.preferences_about);

        /* Notifications */
        final PreferenceScreen androidNotificationsPref = (PreferenceScreen) a(d(R.string.preferences_android_notifications_key));
        final PreferenceScreen pepperNotificationsPref = (PreferenceScreen) a(d(R.string.preferences_pepper_notifications_key));
        final Context context = a();

        Drawable drawable = DrawableUtils.getDrawable(context, R.drawable.ic_pepper_activities_24dp);
        // A null drawable is passed on untinted.
        if (drawable != null) {
            DrawableUtils.tint(context, drawable,
                R.color.preference_screen_icon, true);
        }
        androidNotificationsPref.a(drawable);

        drawable = DrawableUtils.getDrawable(context, R.drawable.ic_flame_24dp);
        if (drawable != null) {
            DrawableUtils.tint(context, drawable,
                R.color.preference_screen_icon, true);
        }
        pepperNotificationsPref.a(drawable);
    }

    @Override public void a(final Bundle savedInstanceState) {
        J = true;
        y().setTitle(R.string.activity_title_settings);
    }

    @Override public void b(Bundle outState) {
        super.b(outState);

        final Context context = a();
        this.accountId = CommonUtils.getAccountId(context);
        // When no auth account is found, the id drops to -1 while name and email keep their
        // earlier values; updateAccountInfo ignores them in that case.
        try {
            final String[] accountNames = CommonUtils.getAccountNames(context);
            accountName = accountNames[0];
            accountEmail = accountNames[1];
        } catch (AccountUtils$NoAuthAccountFoundException e) {
            this.accountId = -1L;
        }
        updateAccountInfo();
    }

    @Override public void c0() {
        J = true;
        Analytics.trackScreen(f0(), "settings");

        try {
            final Context context = a();
            // Names are read before the id here, so when the lookup throws the id is not refreshed
            // and is set to -1 instead.
            final String[] accountNames = CommonUtils.getAccountNames(context);
            this.accountId = CommonUtils.getAccountId(context);
            accountName = accountNames[0];
            accountEmail = accountNames[1];
        } catch (AccountUtils$NoAuthAccountFoundException e) {
            this.accountId = -1L;
        }
        updateAccountInfo();
    }

    /**
     * Does nothing until b(PreferenceScreen) has created the adapter; a(View, Bundle) calls this
     * again once the view exists, so state read earlier still reaches the list.
     */
    public void updateAccountInfo() {
        final SettingsAdapter adapter = this.preferenceAdapter;
        if (adapter != null) {
            if (accountId != -1L) {
                adapter.accountName = accountName;
                adapter.accountEmail = accountEmail;
                adapter.signedIn = true;
                adapter.d(0);
            } else {
                adapter.signedIn = false;
                adapter.accountName = null;
                adapter.accountEmail = null;
                adapter.d(0);
            }
        }
    }

    @Override public void onEditProfileClick() {
        AdvancedUserProfileEditionActivity.start(a(), accountId);
    }

    @Override public void onSignInClick() {
        MssuActivity.start(this, getTrackingScreen());
    }

    @Override public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        updateAccountInfo();
    }

    /**
     * Other request codes and results that are not RESULT_OK leave the account state untouched.
     */
    @Override public void a(int requestCode, int resultCode, Intent data) {
        // Result of the sign-in screen
        if (requestCode == 49749
            && resultCode == Activity.RESULT_OK) {

            try {
                final Context context = a();
                final String[] accountNames = CommonUtils.getAccountNames(context);
                this.accountId = CommonUtils.getAccountId(context);
                accountName = accountNames[0];
                accountEmail = accountNames[1];
            } catch (AccountUtils$NoAuthAccountFoundException e) {
                this.accountId = -1L;
            }
            updateAccountInfo();
        }
    }

    @Override public boolean isDividerEnabled() {
        return true;
    }

    /**
     * Copies the account into the new adapter only when an id is known; otherwise the adapter
     * keeps the state it was constructed with.
     */
    @Override public RecyclerView.e b(PreferenceScreen screen) {
        preferenceAdapter = new SettingsAdapter(a(), new j.w.d(screen), this);
        if (accountId != -1L) {
            preferenceAdapter.accountName = accountName;
            preferenceAdapter.accountEmail = accountEmail;
            preferenceAdapter.signedIn = true;
            preferenceAdapter.d(0);
        }
        return preferenceAdapter;
    }
}
