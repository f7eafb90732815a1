/*
 * Hosts the top-level settings list, built by appending five preference XML files, and places a
 * profile header in front of it through ProfileHeaderAdapter. The account state (userId,
 * accountEmail, accountName) is reloaded from AccountUtils in onCreate, in onResume and after a
 * successful return from request 49749; a userId of -1 marks the logged-out state.
 * updateAccountPreferences copies that state into the adapter and redraws row 0. It does nothing
 * until onCreateAdapter has created the adapter, and onCreateAdapter applies the logged-in state
 * itself. The header calls back here to open profile editing or log-in.
 */
package app.settings;

import com.pelnono.apps.android.tools.AccountUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.ProfileHeaderAdapter;
import app.ui.loader.EmptyViewFragment;
import app.util.ContentHelper;

public class SettingsFragment extends EmptyViewFragment
    implements ProfileHeaderAdapter.HeaderActionListener {
  /**
   * Created in onCreateAdapter; it is null before that, which updateAccountPreferences tolerates.
   */
  public ProfileHeaderAdapter preferenceAdapter;

  /**
   * -1 means no logged-in account; it is overwritten from AccountUtils in onCreate and onResume.
   */
  public long userId = -1L;
  public String accountName;
  public String accountEmail;

  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    return ContentHelper.createFieldBuilder("screen_name", "settings");
  }

  @Override public JsonPayload getSecondaryDefinition() {
    return getPrimaryDefinition().build();
  }

  @Override
  public void onCreatePreferences(Bundle bundle, String s) {
    // Each file is appended to the same hierarchy in this order, which sets the order of the
    // sections on screen.
    addPreferencesFromResource(R.xml.preferences_application);
    addPreferencesFromResource(R.xml.preferences_android_notifications);
    addPreferencesFromResource(R.xml.preferences_pepper_notifications);
    addPreferencesFromResource(R.xml.preferences_cache);
    addPreferencesFromResource(R.xml.preferences_about);

    Context context = getContext();
    PreferenceScreen androidNotifications =
        (PreferenceScreen) findPreference(getString(R.string.preferences_android_notifications_key));

    PreferenceScreen pepperNotifications =
        (PreferenceScreen) findPreference(getString(R.string.preferences_pepper_notifications_key));

    // Both screen icons are tinted the same way; a null drawable is passed to setIcon untinted.
    Drawable icon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_pepper_activities_24dp);
    if (icon != null) {
      CoroutineUtilsKt.tintDrawable(context, icon, R.color.preference_screen_icon, true);
    }
    androidNotifications.setIcon(icon);

    icon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_flame_24dp);
    if (icon != null) {
      CoroutineUtilsKt.tintDrawable(context, icon, R.color.preference_screen_icon, true);
    }
    pepperNotifications.setIcon(icon);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Context context = getContext();
    userId = AppUtils.getUserIdOrDefault(context);
    try {
      // Index 0 is read as the e-mail and index 1 as the name; with no authenticated account,
      // userId is forced to -1 whatever getUserIdOrDefault returned.
      String[] accountDetails = AccountUtils.getAccountDetails(context);
      accountEmail = accountDetails[0];
      accountName = accountDetails[1];
    } catch (AccountUtils.NoAuthAccountFoundException e) {
      userId = -1L;
    }

    updateAccountPreferences();
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings");

    // Re-read on every resume, so logging in or out on another screen shows up in the header.
    try {
      Context context = getContext();
      String[] accountDetails = AccountUtils.getAccountDetails(context);
      userId = AppUtils.getUserIdOrDefault(context);
      accountEmail = accountDetails[0];
      accountName = accountDetails[1];

    } catch (AccountUtils.NoAuthAccountFoundException e) {
      userId = -1L;
    }

    updateAccountPreferences();
  }

  public void updateAccountPreferences() {
    if (preferenceAdapter != null) {
      // Row 0 is the header, and notifyItemChanged(0) redraws only that row.
      if (userId != -1L) {
        preferenceAdapter.userName = accountEmail;
        preferenceAdapter.userImageUrl = accountName;
        preferenceAdapter.loggedIn = true;
        preferenceAdapter.notifyItemChanged(0);

      } else {
        preferenceAdapter.loggedIn = false;
        preferenceAdapter.userName = null;
        preferenceAdapter.userImageUrl = null;
        preferenceAdapter.notifyItemChanged(0);
      }
    }
  }

  /**
   * Called when the "Edit" button is clicked. This takes the user to the "edit user
   * profile" screen.
   */
  @Override
  public void onEditProfileClick() {
    AdvancedUserProfileEditionActivity.start(getContext(), userId);
  }

  /**
   * Takes the user to the log-in screen.
   */
  @Override
  public void onLogInClick() {
    MssuActivity.startFromFragment(this, getSecondaryDefinition());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    updateAccountPreferences();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request 49749 with RESULT_OK (-1) refreshes the account; any other result keeps the
    // current header state.
    if (49749 == requestCode && -1 == resultCode) {
      try {
        Context context = getContext();
        String[] accountDetails = AccountUtils.getAccountDetails(context);
        userId = AppUtils.getUserIdOrDefault(context);
        accountEmail = accountDetails[0];
        accountName = accountDetails[1];
      } catch (AccountUtils.NoAuthAccountFoundException e) {
        userId = -1L;
      }
      updateAccountPreferences();
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.activity_title_settings);
  }

  /**
   * Wraps the standard preference adapter so the header row comes before the preferences; onCreate
   * has already loaded the account, so the logged-in state is applied here directly.
   */
  @Override public RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
    preferenceAdapter =
        new ProfileHeaderAdapter(getContext(), new PreferenceGroupAdapter(preferenceScreen), this);

    if (userId != -1L) {
      preferenceAdapter.userName = accountEmail;
      preferenceAdapter.userImageUrl = accountName;
      preferenceAdapter.loggedIn = true;
      preferenceAdapter.notifyItemChanged(0);
    }
    return preferenceAdapter;
  }

  @Override public boolean isGridLayout() {
    return true;
  }
}
