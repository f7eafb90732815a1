/*
 * Shows a list of tutorial cards and turns each card's action into navigation. onActivityCreated
 * creates a TutorialAdapter with this fragment as its listener, so every card callback below lands
 * here. Most callbacks log an analytics event and open the settings screen, some with focus;
 * others open search, notifications or the user's profile. The profile button first checks the
 * stored credentials and user id, and opens MssuActivity instead when either is missing.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.badge.AnalyticsLogger;
import app.messaging.adapter.TutorialAdapter;
import app.pinned.holders.CardHolderOne;
import app.pinned.holders.CardHolderThree;
import app.pinned.holders.CardSimpleHolder;
import app.pinned.holders.CardSubHolder;
import app.pinned.holders.CardHolderStyleB;
import app.pinned.holders.ErrorViewHolder;
import app.pinned.holders.LoadingViewHolder;
import app.pinned.holders.CardHolderStyleA;
import app.exploration.model.JsonPayload;

import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;
import com.preisjaeger.R;

import app.content.editor.LinearListFragment;

import org.json.JSONObject;

public class WhatsNewFragment extends LinearListFragment<RecyclerView, TutorialAdapter>
  implements TutorialAdapter.Listener {

  @Override
  public JsonPayload.Builder getPrimaryDefinition() {
    JsonPayload.Builder builder = new JsonPayload.Builder();
    builder.put("screen_name", "whatsnew");
    return builder;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_recyclerview, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The adapter is created once the activity exists and receives this fragment as its card
    // listener.
    adapter = new TutorialAdapter(getContext(), this);
    setAdapter(adapter);

    showRecyclerView();
  }

  /**
   * No extra setup or scroll handling is needed for this list.
   */
  @Override
  public void onRecyclerViewCreated(RecyclerView recyclerView) {

  }

  @Override
  public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {

  }

  @Override
  public void onCardAction(View view, CardHolderStyleB cardHolder) {
    Context context = requireContext();
    AnalyticsLogger.logOpenNotificationSettings(context);
    AnalyticsLogger.logEvent(context, "whatsnew_customize", null);
    PreferenceActivity.start(getActivity());
  }

  @Override
  public void onCardClick(View view, ErrorViewHolder viewHolder) {
    Context context = requireContext();
    AnalyticsLogger.logOpenAppSettings(context);
    AnalyticsLogger.logEvent(context, "whatsnew_customize", null);
    // startWithFocus gets true only from the night-mode card; the customize and compact-view cards
    // pass false.
    PreferenceActivity.startWithFocus(getActivity(), false);
  }

  @Override
  public void onCardAction(View view, CardHolderStyleA cardHolder) {
    Context context = requireContext();
    AnalyticsLogger.logOpenNotificationSettings(context);
    AnalyticsLogger.logEvent(context, "whatsnew_superhot", null);
    PreferenceActivity.start(getActivity());
  }

  @Override
  public void onCardAction(View view, CardHolderThree holder) {
    Context context = requireContext();
    AnalyticsLogger.logOpenAppSettings(context);
    AnalyticsLogger.logEvent(context, "whatsnew_nightmode", null);
    PreferenceActivity.startWithFocus(getActivity(), true);
  }

  @Override
  public void onActionClick(View view, LoadingViewHolder viewHolder) {
    Context context = requireContext();
    AnalyticsLogger.logOpenAppSettings(context);
    AnalyticsLogger.logEvent(context, "whatsnew_compactview", null);
    PreferenceActivity.startWithFocus(getActivity(), false);
  }

  @Override
  public void onButtonClick(View view, CardSubHolder viewHolder) {
    // The outer catch exists because JSONObject.put declares the checked JSONException, which is
    // then rethrown unchecked through sneakyThrow.
    try {
      Context context = getContext();
      // With no context attached, the click does nothing.
      if (context != null) {
        try {
          SharedPreferences prefs = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);

          // Both the token and the secret must be non-empty; if either is missing, the user is
          // treated as not signed in.
          boolean missingCredentials = TextUtils.isEmpty(prefs.getString("access_token", null)) || TextUtils.isEmpty(prefs.getString("access_token_secret", null));
          new Exception().getStackTrace()[1].toString();
          if (missingCredentials) {
            throw new AccountUtils.NoAuthAccountFoundException();
          }

          long userId = prefs.getLong("user_id", -1);
          // -1 is the default when no user id is stored, so any value at or below it is handled
          // like missing credentials.
          if (userId <= -1) {
            throw new AccountUtils.NoAuthAccountFoundException();
          } else {
            UserProfileActivity.startWithBanner(getActivity(), userId, prefs.getBoolean("has_profile_user_type_banner", false));
          }
        } catch (AccountUtils.NoAuthAccountFoundException e) {
          // Both failure cases land here and open MssuActivity with this screen's name as its
          // definition.
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("screen_name", "whatsnew");

          JsonPayload jsonPayload = new JsonPayload(jsonObject.toString());
          MssuActivity.startFromActivity(getActivity(), jsonPayload);
        }
      }
    } catch (Throwable tr) {
      // Rethrows checked exceptions unchanged
      throw sneakyThrow(tr);
    }
  }

  @Override
  public void onSearchTutorialClick(View view, CardHolderOne viewHolder) {
    AnalyticsLogger.logEvent(getContext(), "whatsnew_search", null);
    SearchActivity.Companion.start(getActivity(), null);
  }

  @Override
  public void onCardClick(View view, CardSimpleHolder viewHolder) {
    AnalyticsLogger.logEvent(getContext(), "whatsnew_newalerts", null);
    Activity activity = getActivity();
    activity.startActivity(PepperNotificationsActivity.createIntent(activity, 1));
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
