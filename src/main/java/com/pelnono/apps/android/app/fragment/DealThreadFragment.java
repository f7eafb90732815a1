/*
 * Shows one deal or voucher thread and handles the user's actions on it: voting, saving or
 * unsaving, opening the visit link, the merchant or the groups screen, and copying a voucher code.
 * Vote and save requests run as LoaderManager request loaders under fixed ids. Their results come
 * back through handleLoadFinished, which either logs an analytics event or sends the error to auth
 * handling, recoverable-type handling or the generic request error handler. When the comments
 * cursor arrives, onCommentsLoaded copies the visit link, saved flag, icon and local flag into the
 * hosting DealThreadActivity and loads its header image. The saved field it sets decides whether
 * the save button and menu act as save or unsave, and an AdapterObserver shows or hides the
 * activity's bottom bar as the adapter gains or loses items.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.deals.android.data.loader.base.RequestLoader;
import com.app.deals.android.data.loader.request.ThreadSaveLoader;
import com.app.deals.android.data.loader.request.ThreadVoteLoader;
import com.app.deals.android.data.prefs.AppPreferences;
import com.app.deals.android.model.display.DisplaySettings;
import com.app.deals.android.ui.adapter.DealThreadAdapter;
import com.app.deals.android.ui.adapter.ThreadAdapter;
import com.app.deals.android.ui.adapter.base.CursorRecyclerAdapter;
import com.app.deals.android.ui.adapter.holder.DealViewHolder;
import com.app.deals.android.ui.adapter.holder.GroupsViewHolder;
import com.app.deals.android.ui.adapter.holder.SaveButtonViewHolder;
import com.app.deals.android.util.Analytics;
import com.app.deals.android.util.ErrorHandler;
import com.app.deals.android.util.ProviderUris;
import com.app.deals.android.util.UiUtils;
import app.badge.CoroutineUtilsKt;
import com.app.deals.android.util.image.target.ThreadImageTarget;
import com.app.onboarding.OnboardingPopover;
import com.app.tracking.event.TrackingEvent;
import com.bumptech.glide.Glide;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

/**
 * Implements the adapter's listener, so clicks on the vote, save, merchant, visit, groups and
 * voucher views inside thread rows are delivered to this fragment.
 */
public class DealThreadFragment
        extends ThreadFragment
        implements DealThreadAdapter.Listener {

    /////////////////////////////////////////////////////////////////////////////////////////////
    //// MEMBERS                                                                             ////
    //////////////////////////////////////////////////////////////////////////////////////////////

    public AdapterObserver adapterObserver;
    /**
     * Resolved link opened by onVisitClicked and also handed to the activity; null when the
     * cursor's threads_visit_uri value is empty.
     */
    public Uri	visitUri;
    /**
     * True only when the last loaded cursor had threads_saved equal to 1; decides between save and
     * unsave in onSaveClicked and which menu item is visible.
     */
    public boolean saved = false;

    /**
     * Arguments are built only when no loader with this id exists. Otherwise initLoader with null
     * args reattaches the callbacks to the existing loader, which keeps its old arguments, so a
     * request already registered under this id is reused rather than replaced.
     */
    public final void saveThread() {
        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        if (loaderManager.getLoader(R.id.loader_post_saved) == null) {
            final Bundle args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            // True asks for a save; unsaveThread sends false under the same key.
            args.putBoolean("arg:save", true);
            args.putSerializable("arg:ocular_context", getOcularContext());
            loaderManager.initLoader(R.id.loader_post_saved, args, requestLoaderCallbacks);
        }
        else {
            loaderManager.initLoader(R.id.loader_post_saved, null, requestLoaderCallbacks);
        }
    }

    /**
     * Same as saveThread but with arg:save false. Both share one loader id, so only one save or
     * unsave request can be registered at a time.
     */
    public final void unsaveThread() {
        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        if (loaderManager.getLoader(R.id.loader_post_saved) == null) {
            final Bundle args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putBoolean("arg:save", false);
            args.putSerializable("arg:ocular_context", getOcularContext());
            loaderManager.initLoader(R.id.loader_post_saved, args, requestLoaderCallbacks);
        }
        else {
            loaderManager.initLoader(R.id.loader_post_saved, null, requestLoaderCallbacks);
        }
    }

    /**
     * Asks the parent for its ids starting at baseId + 5, then writes this fragment's five entries
     * at indexes baseId through baseId + 4. Example: with baseId 0 the parent call uses base 5,
     * and indexes 0 to 4 here receive the vote, saved, expiry and user follow ids.
     */
    @Override
    public int[] getLoaderIds(final int baseId) {
        final int[] parentLoaderIds = super.getLoaderIds(baseId + 5);
        int id = baseId;
        parentLoaderIds[id++] = R.id.loader_post_vote;
        parentLoaderIds[id++] = R.id.loader_post_saved;
        parentLoaderIds[id++] = R.id.loader_post_thread_expiry;
        parentLoaderIds[id++] = R.id.loader_post_user_follow;
        parentLoaderIds[id] = R.id.loader_post_user_follow;
        return parentLoaderIds;
    }

    @Override
    public void addActionFlag(final int flag) {
        // Bitwise OR only adds bits, so adding a flag twice has no further effect and no flag is
        // cleared here.
        actionFlags |= flag;
    }

    @Override
    public void restartLoaders() {
        // The events query loader is destroyed before the parent restarts, so no earlier events
        // loader is carried into the restart.
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_query_events);
        super.restartLoaders();
    }

    @Override
    public void editThread() {
        PostDealThreadActivity.start(f0(), threadId, threadTypeId);
    }

    @Override
    public void resetLoaders(final boolean destroy) {
        // Same events-loader teardown as restartLoaders; the destroy flag is passed through
        // unchanged to the parent.
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_query_events);
        super.resetLoaders(destroy);
    }

    @Override
    public void Z() {
        // Detaches adapterObserver from the current adapter before the parent's Z runs, so later
        // adapter changes no longer toggle the activity's bottom bar.
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.Z();
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // reconnect to an events query that is still running
        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Reattaches only when a loader with this id already exists; null args mean the existing
        // loader keeps its own arguments and this fragment receives its results.
        if (loaderManager.getLoader(R.id.loader_query_events) != null) {
            loaderManager.initLoader(R.id.loader_query_events, null, this);
        }
    }

    @Override
    public void setAdapter(final CursorRecyclerAdapter adapter) {
        // The cast means any adapter passed here must be a DealThreadAdapter or null.
        final DealThreadAdapter threadAdapter = (DealThreadAdapter) adapter;
        // Created once and reused across adapter swaps; it keeps the result of f0() cast to
        // DealThreadActivity, so that call must return a DealThreadActivity here.
        if (adapterObserver == null) {
            adapterObserver = new AdapterObserver((DealThreadActivity) f0(), this);
        }

        final RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
        // Unregistering from the old adapter first keeps its changes from reaching the shared
        // observer after the swap.
        if (currentAdapter != null) {
            currentAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        if (threadAdapter != null) {
            threadAdapter.registerAdapterDataObserver(adapterObserver);
            // Runs one evaluation right after registering, so the bottom bar state is set without
            // waiting for the first change notification.
            adapterObserver.onChanged();
        }
        super.setAdapter(threadAdapter);
    }

    @Override
    public RequestLoader createLoader(final int id, final Bundle args) {
        // Only vote and save get request loaders here; every other id, including the events and
        // expiry ids, is built by the parent.
        switch (id) {
            case R.id.loader_post_vote:
                return new ThreadVoteLoader(g0(), args);
            case R.id.loader_post_saved:
                return new ThreadSaveLoader(g0(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void handleLoadFinished(final int id, final RequestLoader loader, final int result, final Bundle args) {
        switch (id) {
            case R.id.loader_post_saved: {
                final ThreadSaveLoader saveLoader = (ThreadSaveLoader) loader;
                // In this branch 1 and 4 count as success and only log analytics; any other result
                // is handled as an error below.
                if (result == 1 || result == 4) {
                    // Reads arg:saved from the returned args with a default of true, so a result
                    // without that key logs save_thread.
                    final boolean saved = args.getBoolean("arg:saved", true);
                    if (saved) {
                        Analytics.logScreenEvent(g0(), "save_thread", this);
                    }
                    else {
                        Analytics.logScreenEvent(g0(), "unsave_thread", this);
                    }
                }
                else {
                    switch (result) {
                        case 61509:
                        case 61510:
                            // These two codes destroy all loaders before the auth error handler
                            // runs, so no request is left attached when the auth flow starts.
                            resetLoaders(true);
                            ErrorHandler.handleAuthError(this, result, args, false);
                            break;
                        default:
                            // Any other failure is reported with the screen tracking params plus
                            // action thread_saving.
                            final TrackingEvent.Builder params = getTrackingParams();
                            params.put("action", "thread_saving");
                            final TrackingEvent event = params.build();
                            ErrorHandler.handleRequestError(f0(), result, args, event);
                            break;
                    }
                }
                break;
            }
            case R.id.loader_post_vote: {
                final ThreadVoteLoader voteLoader = (ThreadVoteLoader) loader;
                // Results 1, 2 and 4 skip all error handling and go straight to the analytics log
                // below.
                if (result != 1 && result != 2 && result != 4) {
                    // 24576 bypasses the error switch but still goes through the thread id check.
                    if (result != 24576) {
                        // Destroys all loaders and hands over to auth handling, returning before
                        // analytics. Here 61509 is not grouped with 61510, so it reaches the
                        // default branch.
                        if (result == 61510) {
                            resetLoaders(true);
                            ErrorHandler.handleAuthError(this, result, args, false);
                            return;
                        }
                        switch (result) {
                            case 20480:
                            case 20481:
                            case 20482:
                            case 20483:
                            case 20484:
                                // handleRecoverableError returns false for 20481, 20482 and 20483,
                                // ending here; 20480 and 20484 return true and continue to the
                                // thread id check.
                                if (!handleRecoverableError(result)) {
                                    return;
                                }
                                break;
                            default:
                                // Unlisted codes are reported with action thread_voting and return
                                // without logging a vote event.
                                final TrackingEvent.Builder params = getTrackingParams();
                                params.put("action", "thread_voting");
                                final TrackingEvent event = params.build();
                                ErrorHandler.handleRequestError(f0(), result, args, event);
                                return;
                        }
                    }

                    if (args.containsKey("arg:thread_id")) {
                        final long threadId = args.getLong("arg:thread_id");
                        // When the request's thread id differs from the one shown, setThread
                        // switches to it while keeping the current type id.
                        if (this.threadId != threadId) {
                            setThread(threadId, threadTypeId, -1L, false);
                        }
                    }
                }

                // Logs vote_up when arg:vote reads as hot and vote_down otherwise; reached on
                // success and after errors that let the flow continue.
                final String voteType = args.getString("arg:vote", "hot");
                Analytics.logScreenEvent(g0(), "hot".equals(voteType) ? "vote_up" : "vote_down", this);
                break;
            }
            default:
                super.handleLoadFinished(id, loader, result, args);
                break;
        }
    }

    @Override
    public void handleLoaderReset(final int id, final RequestLoader loader) {
        // The vote and save ids need no reset work here; all other ids go to the parent.
        switch (id) {
            case R.id.loader_post_vote:
                break;
            case R.id.loader_post_saved:
                break;
            default:
                super.handleLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public boolean handleRecoverableError(final int result) {
        // Returns true only for 20480 and 20484, letting the vote flow continue. Every other code
        // sets an empty-view type and resets loaders without destroying them, then returns false.
        // Example: 20482 sets EXPECTED_THREAD_TYPE_FEEDBACK, and 20483 falls to
        // EXPECTED_THREAD_TYPE_UNKNOWN.
        switch (result) {
            case 20480:
            case 20484:
                return true;
            case 20481:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION);
                resetLoaders(false);
                return false;
            case 20482:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK);
                resetLoaders(false);
                return false;
            default:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_UNKNOWN);
                resetLoaders(false);
                return false;
        }
    }

    @Override
    public String[] getThreadProjection() {
        // Columns requested for the thread details query: thread fields, rich content, metadata,
        // country, merchant, user, badge, banner, destination, exploration, top display and
        // criteria fields.
        return new String[] {
                "threads_id",
                "threads_title",
                "threads_temperature_rating",
                "threads_temperature_level",
                "threads_icon_detail_url",
                "threads_visit_uri",
                "threads_deal_uri",
                "threads_local",
                "threads_expired",
                "threads_previous_vote",
                "threads_can_vote",
                "threads_editable",
                "threads_price",
                "threads_price_discount",
                "threads_next_best_price",
                "threads_shipping_price",
                "threads_is_shipping_free",
                "threads_is_free_shipping_voucher",
                "threads_price_off",
                "threads_percentage_off",
                "threads_code",
                "threads_submitted",
                "threads_start_date",
                "threads_expiration_date",
                "threads_show_bumped_status",
                "threads_origin",
                "threads_hot_date",
                "threads_updated",
                "threads_type",
                "threads_type_group_id",
                "threads_comment_count",
                "threads_status",
                "threads_saved",
                "threads_saved_at",
                "threads_clearance",
                "threads_event_count",
                "threads_group_count",
                "threads_is_super_hot",
                "threads_is_trending",
                "threads_tracking_pixel_url",
                "threads_display_price_as_free",
                "threads_display_update_pending",
                "threads_has_suggestion_cards",
                "threads_has_suggested_keywords",
                "rich_content_object_id",
                "rich_content_object_type",
                "rich_content_content",
                "rich_content_tags_info",
                "thread_metadata_subscribable",
                "thread_metadata_subscribed",
                "thread_metadata_top_comment_count",
                "thread_metadata_additional_info_count",
                "thread_metadata_update_count",
                "thread_metadata_can_add_info",
                "thread_metadata_can_add_update",
                "thread_metadata_is_locked",
                "thread_metadata_can_report_spam",
                "thread_metadata_can_report_duplicate",
                "thread_metadata_can_report_other",
                "thread_metadata_can_report_expired",
                "thread_metadata_can_report_unexpired",
                "thread_metadata_reported_spam",
                "thread_metadata_reported_duplicate",
                "thread_metadata_reported_other",
                "thread_metadata_reported_expired",
                "thread_metadata_reported_unexpired",
                "thread_metadata_can_toggle_expiry",
                "thread_metadata_dispatched_from",
                "thread_metadata_location_display",
                "countries_name",
                "merchants_id",
                "merchants_name",
                "merchants_url_name",
                "merchants_icon_list_uri",
                "users_id",
                "users_username",
                "users_icon_list_url",
                "users_has_profile_user_type_banner",
                "users_followable",
                "users_followed",
                "users_user_type_icon_url",
                "users_flags",
                "badges_uri_large_small",
                "user_type_banners_banner_display_type",
                "user_type_banners_icon_url",
                "user_type_banners_caption",
                "user_type_banners_tag",
                "user_type_banners_title",
                "user_type_banners_description",
                "user_type_banners_button_1_text",
                "user_type_banners_destination_1",
                "destinations_canonical_url",
                "destinations_destination_type",
                "destinations_tab",
                "destinations_section",
                "destinations_field_type",
                "destinations_field_name",
                "destinations_group_id",
                "destinations_group_name",
                "destinations_merchant_id",
                "destinations_event_id",
                "destinations_query",
                "destinations_thread_id",
                "destinations_thread_type_id",
                "destinations_comment_id",
                "destinations_additional_info_id",
                "destinations_update_id",
                "destinations_user_id",
                "destinations_username",
                "destinations_hash_code",
                "destinations_url",
                "destinations_mascotcard_campaign_id",
                "destinations_mascotcard_campaign_url",
                "destinations_recipient",
                "destinations_subject",
                "destinations_body",
                "destinations_append_debug_info_to_body",
                "exploration_definition_section",
                "top_display_title",
                "top_display_image_url",
                "top_display_template",
                "criteria_query",
                "criteria_tab",
                "criteria_group_id",
                "criteria_merchant_id",
                "criteria_event_id",
                "criteria_user_id" };
    }

    @Override
    public Uri getThreadUri() {
        // Adds a group_by query parameter set to threads_id to the thread details URI.
        return ProviderUris.THREAD_DETAILS_URI.buildUpon()
                .appendQueryParameter("group_by", "threads_id").build();
    }

    @Override
    public ThreadAdapter createAdapter() {
        // The adapter starts with a null cursor, this fragment as its listener and a default
        // DisplaySettings.
        return new DealThreadAdapter(g0(), null, this, Glide.b(a()).a(this), new DisplaySettings());
    }

    @Override
    public TrackingEvent.Builder getTrackingParams() {
        // Built fresh on every call, so callers can add keys such as action without affecting
        // other events.
        final TrackingEvent.Builder analyticsParams = new TrackingEvent.Builder();
        analyticsParams.put("screen_name", "deal");
        analyticsParams.put("thread_id", Long.valueOf(threadId));
        return analyticsParams;
    }

    @Override
    public void onVoteColdClicked(final View source,
            final DealViewHolder thread) {
        // Cold clicks post vote value 2; onVoteHotClicked posts 1.
        postVote(2);
    }

    @Override
    public void onVoteHotClicked(final View source,
            final DealViewHolder thread) {
        postVote(1);
    }

    /**
     * Uses the same reuse rule as saveThread: a vote loader that is still registered is reattached
     * with its old arguments, so a second click while it exists does not send the new vote value.
     */
    public final void postVote(final int vote) {
        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        if (loaderManager.getLoader(R.id.loader_post_vote) == null) {
            final Bundle args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putInt("arg:vote", vote);
            args.putSerializable("arg:ocular_context", getOcularContext());
            loaderManager.initLoader(R.id.loader_post_vote, args, requestLoaderCallbacks);
        }
        else {
            loaderManager.initLoader(R.id.loader_post_vote, null, requestLoaderCallbacks);
        }
    }

    @Override
    public void onMerchantClicked(final View source,
            final DealViewHolder thread) {
        final Context context = g0();
        // The merchant id comes from the clicked row's holder, not from the fragment's own state.
        final long merchantId = thread.merchantId;
        final Bundle params = new Bundle(4);
        Analytics.putMerchantId(params, merchantId);
        Analytics.putScreenContext(params, getScreenName(), getScreenSection());
        Analytics.logEvent(context, "open_merchant", params);
        // Merchant type 1 maps to the value 0 and any other type to 1.
        MerchantActivity.start(f0(), thread.merchantId, thread.merchantType == 1L ? 0 : 1);
    }

    @Override
    public void onVisitClicked(final View source,
            final DealViewHolder thread) {
        // visit_uri is logged only when UiUtils.openUri returns true.
        if (UiUtils.openUri(g0(), visitUri)) {
            Analytics.logScreenEvent(g0(), "visit_uri", this);
        }
    }

    @Override
    public void onSaveClicked(final View source,
            final SaveButtonViewHolder thread) {
        // The saved field is changed only in onCommentsLoaded, so a second click before the next
        // cursor load repeats the same action.
        if (saved) {
            unsaveThread();
        }
        else {
            saveThread();
        }
    }

    @Override
    public void onGroupsClicked(final View source,
            final GroupsViewHolder groups) {
        // Passes the holder's groups together with the fragment's thread type id.
        ThreadGroupsActivity.start(f0(), groups.groups, threadTypeId);
    }

    @Override
    public void onCommentsLoaded(final Cursor cursor) {
        final DealThreadActivity activity = (DealThreadActivity) y();
        // When the result of y() is null, nothing in this method runs.
        if (activity != null) {
            // Type 1 gives the deal title and any other type the voucher title, while the
            // placeholder below checks for type 2. Example: type 3 gets the voucher title but the
            // deal placeholder.
            if (this.threadTypeId == 1L) {
                activity.setTitle(R.string.activity_title_deal_thread_deal);
            }
            else {
                activity.setTitle(R.string.activity_title_deal_thread_voucher);
            }

            String visitUri = cursor.getString(cursor.getColumnIndex("threads_visit_uri"));
            // Only non-empty values are resolved; an empty or null value leaves this.visitUri null
            // after the next step.
            if (!TextUtils.isEmpty(visitUri)) {
                visitUri = UiUtils.resolveVisitUrl(g0(), visitUri);
            }
            this.visitUri = TextUtils.isEmpty(visitUri) ? null : Uri.parse(visitUri);
            // Any value other than 1, including 0, counts as not saved.
            saved = 1 == cursor.getInt(cursor.getColumnIndex("threads_saved"));

            final long threadTypeId = this.threadTypeId;
            final long typeGroupId = cursor.getLong(cursor.getColumnIndex("threads_type_group_id"));
            final String iconUrl = cursor.getString(cursor.getColumnIndex("threads_icon_detail_url"));
            // Expiry comes from the fragment's threadExpired field, not from this cursor.
            final boolean expired = threadExpired;
            final boolean local = 1 == cursor.getInt(cursor.getColumnIndex("threads_local"));

            activity.iconUrl = iconUrl;
            activity.visitUri = this.visitUri;
            activity.local = local;
            // The placeholder background stays visible behind the image and shows alone when no
            // icon loads.
            activity.imageView.setBackgroundResource(threadTypeId == 2L ? R.drawable.ic_placeholder_voucher_min196dp
                    : R.drawable.ic_placeholder_deal_min196dp);
            // Clears the image when there is no icon URL, so an icon from an earlier load does not
            // remain.
            if (TextUtils.isEmpty(activity.iconUrl)) {
                activity.imageView.setImageDrawable(null);
            }
            else if (expired) {
                // Expired threads load the icon with the activity's expiredRequestOptions applied;
                // otherwise the icon loads with default options.
                Glide.with(activity).load(iconUrl).a_5(activity.expiredRequestOptions)
                        .into(new ThreadImageTarget(threadTypeId, typeGroupId, activity.imageView));
            }
            else {
                Glide.with(activity).load(iconUrl)
                        .into(new ThreadImageTarget(threadTypeId, typeGroupId, activity.imageView));
            }

            if (expired) {
                // A new AppPreferences is created and stored on the activity on each expired load.
                activity.preferences = new AppPreferences(activity);
                // This method only reads the flag; with the false default the popover shows when
                // the key has never been written.
                if (!activity.preferences.sharedPreferences
                        .getBoolean("has_already_shown_expired_but_not_dead_onboarding", false)) {
                    // Shows the popover inside the activity's coordinator layout; the button click
                    // is forwarded to the activity's onOnboardingButtonClick.
                    new OnboardingPopover(activity.getLayoutInflater(), null, null)
                            .show((ViewGroup) activity.findViewById(R.id.coordinator_layout),
                                    R.drawable.ic_zombie_48dp,
                                    R.string.onboarding_expired_but_not_dead_title,
                                    R.string.onboarding_expired_but_not_dead_description,
                                    j.i.f.a.a(activity.getBaseContext(),
                                            R.color.expired_but_not_dead_popover_card_background),
                                    R.string.onboarding_expired_but_not_dead_button,
                                    view -> activity.onOnboardingButtonClick((View) view), 80);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu,
            final MenuInflater inflater) {
        // The menu is inflated only when F() returns false.
        if (!F()) {
            inflater.inflate(R.menu.fragment_deal_discussion_thread, menu);

            // Signed-in users see exactly one of save or remove, chosen by saved; signed-out users
            // see neither.
            if (signedIn) {
                if (saved) {
                    menu.findItem(R.id.menu_save_for_later).setVisible(false);
                    menu.findItem(R.id.menu_remove_from_list).setVisible(true);
                }
                else {
                    menu.findItem(R.id.menu_save_for_later).setVisible(true);
                    menu.findItem(R.id.menu_remove_from_list).setVisible(false);
                }
            }
            else {
                menu.findItem(R.id.menu_save_for_later).setVisible(false);
                menu.findItem(R.id.menu_remove_from_list).setVisible(false);
            }
        }
    }

    @Override
    public boolean b(final MenuItem item) {
        // Save and remove consume the click by returning true; other items go to the parent's b.
        switch (item.getItemId()) {
            case R.id.menu_save_for_later:
                saveThread();
                return true;
            case R.id.menu_remove_from_list:
                unsaveThread();
                return true;
            default:
                return super.b(item);
        }
    }

    @Override
    public void onVoucherCodeClicked(final View view,
            final DealViewHolder thread) {
        final ClipboardManager clipboardManager = (ClipboardManager) g0().getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is available the method returns silently and no snackbar
        // appears.
        if (clipboardManager == null) {
            return;
        }
        // Copies the text currently shown in the holder's voucher code view, labelled with the
        // clipboard_voucher string.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.clipboard_voucher), thread.voucherCodeView.getText()));
        CoroutineUtilsKt.showSnackbar(f0(), -1, R.string.snackbar_voucher_to_clipboard);
    }

    /**
     * Shows the activity's bottom bar when the adapter has items and hides it when it is empty.
     * emptyShown records whether the bar was last made visible, so setBottomBarVisibility is
     * called only on transitions.
     */
    public static class AdapterObserver extends RecyclerView.AdapterDataObserver {

        public final DealThreadActivity activity;
        public final DealThreadFragment fragment;
        public boolean emptyShown = false;

        /**
         * Holds the activity and fragment for as long as the observer stays registered.
         */
        public AdapterObserver(final DealThreadActivity activity,
                DealThreadFragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        public void onChanged() {
            // Reads the adapter from the fragment's RecyclerView rather than from the
            // notification. Only full-change notifications reach this, since the base class's
            // range methods are empty.
            final RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
            // Example: a count going from 0 to 3 shows the bar and sets the flag; 3 to 5 makes no
            // call; dropping to 0 hides it and clears the flag.
            if (adapter != null && adapter.getItemCount() > 0) {
                if (!emptyShown) {
                    activity.setBottomBarVisibility(View.VISIBLE);
                    emptyShown = true;
                }
            }
            else if (emptyShown) {
                activity.setBottomBarVisibility(View.GONE);
                emptyShown = false;
            }
        }
    }
}
