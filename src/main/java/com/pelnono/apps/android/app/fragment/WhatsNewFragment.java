/*
 * Shows a fixed list of feature cards with no loading step. Each click callback logs an analytics
 * event and opens the matching screen: a preference screen, search, notifications, or the current
 * user's profile. Before opening the profile, the profile card checks the stored login data, and
 * if no account is found it opens MssuActivity with a whatsnew screen context instead.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.LinearLayoutRecyclerViewFragment;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;
import com.preisjaeger.R;

import lib.common.mobile.app.ui.adapter.WhatsNewAdapter;
import lib.common.mobile.app.ui.adapter.holder.CompactViewViewHolder;
import lib.common.mobile.app.ui.adapter.holder.CustomizeSecondaryViewHolder;
import lib.common.mobile.app.ui.adapter.holder.CustomizeViewHolder;
import lib.common.mobile.app.ui.adapter.holder.NewAlertsViewHolder;
import lib.common.mobile.app.ui.adapter.holder.NightModeViewHolder;
import lib.common.mobile.app.ui.adapter.holder.SearchViewHolder;
import lib.common.mobile.app.ui.adapter.holder.SuperHotViewHolder;
import lib.common.mobile.app.ui.adapter.holder.UserProfileViewHolder;
import lib.common.mobile.app.util.Analytics;
import lib.common.tracking.screen.ScreenContext;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsNewFragment
        extends LinearLayoutRecyclerViewFragment<RecyclerView, WhatsNewAdapter>
        implements WhatsNewAdapter.Callbacks {

    @Override
    public ScreenContext.Builder getScreenParams() {
        return k.a.a.a.a.c("screen_name", "whatsnew");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new WhatsNewAdapter(getContext(), this);
        setAdapter(adapter);

        // No loader feeds this list, so it is shown as soon as the adapter is set.
        showRecyclerView();
    }

    @Override
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
        // not needed
    }

    @Override
    public void onRecyclerViewLoadMore(RecyclerView recyclerView) {
        // not needed
    }

    @Override
    public void onCustomizeClick(View view, CustomizeViewHolder viewHolder) {
        Context context = requireContext();
        // Customize and super-hot clicks mark a preference interaction and open the customize
        // screen, while the other preference cards mark a plain interaction and call
        // PreferenceActivity.start.
        Analytics.markPreferenceInteraction(context);
        Analytics.logEvent(context, "whatsnew_customize", (Bundle) null);

        PreferenceActivity.startCustomize(getActivity());
    }

    @Override
    public void onCustomizeSecondaryClick(View view, CustomizeSecondaryViewHolder viewHolder) {
        Context context = requireContext();
        Analytics.markInteraction(context);
        // Logs the same whatsnew_customize event as the primary customize card.
        Analytics.logEvent(context, "whatsnew_customize", (Bundle) null);

        PreferenceActivity.start(getActivity(), false);
    }

    @Override
    public void onSuperHotClick(View view, SuperHotViewHolder viewHolder) {
        Context context = requireContext();
        Analytics.markPreferenceInteraction(context);
        Analytics.logEvent(context, "whatsnew_superhot", (Bundle) null);

        PreferenceActivity.startCustomize(getActivity());
    }

    @Override
    public void onNightModeClick(View view, NightModeViewHolder viewHolder) {
        Context context = requireContext();
        Analytics.markInteraction(context);
        Analytics.logEvent(context, "whatsnew_nightmode", (Bundle) null);

        // Night mode is the only card that passes true to PreferenceActivity.start;
        // customize-secondary and compact view pass false.
        PreferenceActivity.start(getActivity(), true);
    }

    @Override
    public void onCompactViewClick(View view, CompactViewViewHolder viewHolder) {
        Context context = requireContext();
        Analytics.markInteraction(context);
        Analytics.logEvent(context, "whatsnew_compactview", (Bundle) null);

        PreferenceActivity.start(getActivity(), false);
    }

    @Override
    public void onUserProfileClick(View view, UserProfileViewHolder viewHolder) {
        // getContext returns null once the fragment is detached, and the click then does nothing,
        // whereas the preference handlers use requireContext, which throws instead.
        Context context = getContext();
        if (context != null) {
            try {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("account_preferences", 0);
                // An account counts as signed in only when both access_token and
                // access_token_secret are non-empty; a missing key reads as null, which
                // TextUtils.isEmpty treats as empty.
                boolean noAuthAccount = TextUtils.isEmpty(sharedPreferences.getString("access_token", null))
                        || TextUtils.isEmpty(sharedPreferences.getString("access_token_secret", null));
                new Exception().getStackTrace()[1].toString();
                if (noAuthAccount) {
                    throw new AccountUtils.NoAuthAccountFoundException();
                }

                long userId = sharedPreferences.getLong("user_id", -1L);
                // A missing user_id reads as -1, so the stored id must be 0 or more to open the
                // profile.
                if (userId <= -1L) {
                    throw new AccountUtils.NoAuthAccountFoundException();
                }
                boolean hasProfileBanner = sharedPreferences.getBoolean("has_profile_user_type_banner", false);

                UserProfileActivity.start(getActivity(), userId, hasProfileBanner);
            } catch (AccountUtils.NoAuthAccountFoundException e) {
                // Both missing-account cases land here and open MssuActivity with the screen
                // context JSON {"screen_name":"whatsnew"} and a null second argument.
                try {
                    JSONObject focalPoint = new JSONObject();
                    focalPoint.put("screen_name", "whatsnew");
                    String params = focalPoint.toString();
                    MssuActivity.start(getActivity(), new ScreenContext(params, null));
                } catch (JSONException jsonException) {
                    // JSONObject.put declares JSONException, and rethrow lets it escape unchanged
                    // without wrapping it.
                    throw rethrow(jsonException);
                }
            }
        }
    }

    @Override
    public void onSearchClick(View view, SearchViewHolder viewHolder) {
        Analytics.logEvent(getContext(), "whatsnew_search", (Bundle) null);
        SearchActivity.Companion.start(getActivity(), null);
    }

    @Override
    public void onNewAlertsClick(View view, NewAlertsViewHolder viewHolder) {
        Analytics.logEvent(getContext(), "whatsnew_newalerts", (Bundle) null);
        PepperNotificationsActivity.start(getActivity(), 1);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is unchecked after
        // erasure, so the original checked exception is thrown as is; the RuntimeException return
        // type only lets callers write throw rethrow(...) so the compiler sees that branch end.
        throw (T) thrown;
    }
}
