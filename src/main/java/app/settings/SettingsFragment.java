package app.settings;

import com.pelnono.apps.android.tools.AccountUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity;
import com.pelnono.apps.android.tools.AccountUtils$NoAuthAccountFoundException;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.DrawableUtils;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.ProfileHeaderAdapter;
import app.ui.loader.EmptyViewFragment;
import app.util.ContentHelper;

public class SettingsFragment extends EmptyViewFragment
    implements ProfileHeaderAdapter.OnHeaderClickListener {
  public ProfileHeaderAdapter preferenceAdapter;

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
  public void a(Bundle bundle, String s) {
    g(R.xml.preferences_application);
    g(R.xml.preferences_android_notifications);
    g(R.xml.preferences_pepper_notifications);
    g(R.xml.preferences_cache);
    g(R.xml.preferences_about);

    Context context = getContext();
    PreferenceScreen androidNotifications =
        (PreferenceScreen) findPreference(getString(R.string.preferences_android_notifications_key));

    PreferenceScreen pepperNotifications =
        (PreferenceScreen) findPreference(getString(R.string.preferences_pepper_notifications_key));

    Drawable icon = DrawableUtils.getDrawable(context, R.drawable.ic_pepper_activities_24dp);
    if (icon != null) {
      DrawableUtils.tintDrawable(context, icon, R.color.preference_screen_icon, true);
    }
    androidNotifications.a(icon);

    icon = DrawableUtils.getDrawable(context, R.drawable.ic_flame_24dp);
    if (icon != null) {
      DrawableUtils.tintDrawable(context, icon, R.color.preference_screen_icon, true);
    }
    pepperNotifications.a(icon);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Context context = getContext();
    userId = AppUtils.getUserIdOrDefault(context);
    try {
      String[] accountDetails = AccountUtils.getAccountDetails(context);
      accountEmail = accountDetails[0];
      accountName = accountDetails[1];
    } catch (AccountUtils$NoAuthAccountFoundException e) {
      userId = -1L;
    }

    updateAccountPreferences();
  }

  @Override
  public void b0() {
    J = true;
    AnalyticsLogger.setCurrentScreen2(requireActivity(), "settings");

    try {
      Context context = getContext();
      String[] accountDetails = AccountUtils.getAccountDetails(context);
      userId = AppUtils.getUserIdOrDefault(context);
      accountEmail = accountDetails[0];
      accountName = accountDetails[1];

    } catch (AccountUtils$NoAuthAccountFoundException e) {
      userId = -1L;
    }

    updateAccountPreferences();
  }

  public void updateAccountPreferences() {
    if (preferenceAdapter != null) {
      if (userId != -1L) {
        preferenceAdapter.memberEmail = accountEmail;
        preferenceAdapter.memberName = accountName;
        preferenceAdapter.showMember = true;
        preferenceAdapter.d(0);

      } else {
        preferenceAdapter.showMember = false;
        preferenceAdapter.memberEmail = null;
        preferenceAdapter.memberName = null;
        preferenceAdapter.d(0);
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
    MssuActivity.start(this, getSecondaryDefinition());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    updateAccountPreferences();
  }

  @Override public void a(int requestCode, int resultCode, Intent data) {
    if (49749 == requestCode && -1 == resultCode) {
      try {
        Context context = getContext();
        String[] accountDetails = AccountUtils.getAccountDetails(context);
        userId = AppUtils.getUserIdOrDefault(context);
        accountEmail = accountDetails[0];
        accountName = accountDetails[1];
      } catch (AccountUtils$NoAuthAccountFoundException e) {
        userId = -1L;
      }
      updateAccountPreferences();
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.activity_title_settings);
  }

  @Override public RecyclerView.e_2 b(PreferenceScreen preferenceScreen) {
    preferenceAdapter =
        new ProfileHeaderAdapter(getContext(), new j.w.i_2(preferenceScreen), this);

    if (userId != -1L) {
      preferenceAdapter.memberEmail = accountEmail;
      preferenceAdapter.memberName = accountName;
      preferenceAdapter.showMember = true;
      preferenceAdapter.d(0);
    }
    return preferenceAdapter;
  }

  @Override public boolean j0() {
    return true;
  }
}
