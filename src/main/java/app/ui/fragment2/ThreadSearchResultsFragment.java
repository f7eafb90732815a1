/*
 * Runs a thread search screen that shows the matching threads plus an optional banner section and
 * a pinned-threads section, and handles voting, saving, sharing and banner actions on those rows.
 * onActivityCreated adds the pinned adapter as a section of the main list adapter and starts the
 * banner query. startLoader clears the pinned rows and restarts the pinned query each time a
 * search runs. Cursor loaders for banners and pinned rows are served by onCreateLoader and
 * onLoadFinished, while vote and banner-hide work runs as BaseTask loaders through createLoader
 * and handleLoadFinished. The vote and save delegates are created on first use and carried across
 * recreation in the saved-state bundle, which onCreate reads before onActivityCreated uses them.
 */
package app.ui.fragment2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.preisjaeger.R;

import app.action.ListBannerHideTask;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.delegates.BannerListAdapter;
import app.delegates.PinnedThreadsAdapter;
import app.deals.threads.adapters.BannerHolderManager;
import app.destinations.DestinationRecord;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.pinned.threads.base.CursorThreadAdapter;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.task.action.ThreadVoteTask;
import app.task.base.BaseTask;
import app.thread.comment.BaseThreadActivity;
import app.ui.menu.GroupMenuInfo;
import app.util.ContentHelper;
import ui.suggestion.adapter.TailCursorAdapter;

/**
 * Subclasses supply the search URI, the list id, the columns and how to open a thread; this class
 * adds the pinned and banner sections and the row actions on top of BaseSearchFragment.
 */
public abstract class ThreadSearchResultsFragment<A extends BaseThreadListAdapter> extends BaseSearchFragment<A> implements PinnedThreadsAdapter.PinnedThreadsListener, BannerHolderManager.BannerActionListener {
    /**
     * Replaced with an empty builder in every onCreate, including after recreation.
     */
    public StringBuilder stringBuilder;
    /**
     * Built in onActivityCreated, so it is null before then; startLoader checks for null, but the
     * pinned loader callbacks expect it to exist.
     */
    public PinnedThreadsAdapter threadAdapter;
    /**
     * Null whenever no banners are shown: it is built on the first non-empty banner cursor and set
     * back to null when a later cursor is empty.
     */
    public BannerListAdapter listBannerAdapter;
    /**
     * Either restored from saved state in onCreate or created on the first save or remove menu
     * action.
     */
    public SavedThreadLoaderCallbacks savedThreadDelegate;
    /**
     * Saved whole as a Parcelable; created on the first vote. Its votes map is keyed by thread id.
     */
    public DealThreadVoteDelegate dealThreadVoteDelegate;

    /**
     * Called here only from onOverflowClick, after the row's visit URI has been found to be
     * supported.
     */
    public abstract void openThread(ThreadItem threadItem);

    public abstract Uri getSearchUri();

    /**
     * Receives the search-args bundle; the returned id limits both the banner rows and the pinned
     * rows to this list.
     */
    public abstract String getListId(Bundle bundle);

    public abstract String[] getColumns();

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Base analytics payload for this screen; callers add their own "action" or
        // "destination_source" key before building.
        JsonPayload.Builder createFieldBuilder = ContentHelper.createFieldBuilder("screen_name", "search_results_old");
        createFieldBuilder.put("search_filter", this.query);
        return createFieldBuilder;
    }

    @Override
    public void onOverflowClick(View view, ThreadItem threadItem) {
        // A row is opened only when its visit URI is non-empty and parses to a URI that
        // isUriSupported accepts; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(threadItem.visitUri)) {
            Context context = getContext();
            if (CoroutineUtilsKt.isUriSupported(context, CoroutineUtilsKt.parseUri(context, threadItem.visitUri))) {
                openThread(threadItem);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.stringBuilder = new StringBuilder();
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu, which show the
        // filter icon, would not be called.
        setHasOptionsMenu(true);
        // Each delegate is restored on its own, when its key is present.
        if (bundle != null && bundle.containsKey("state:savable_thread_save_delegate_state")) {
            this.savedThreadDelegate = new SavedThreadLoaderCallbacks(this, bundle.getBundle("state:savable_thread_save_delegate_state"));
        }
        if (bundle != null && bundle.containsKey("state:deal_thread_vote_delegate")) {
            // The key must match the one written in onSaveInstanceState, or the in-flight vote
            // state is lost on recreation.
            this.dealThreadVoteDelegate = bundle.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Each delegate is written only when it exists, which is why onCreate checks for each key
        // before restoring.
        SavedThreadLoaderCallbacks savedThreadLoaderCallbacks = this.savedThreadDelegate;
        if (savedThreadLoaderCallbacks != null) {
            bundle.putBundle("state:savable_thread_save_delegate_state", savedThreadLoaderCallbacks.saveState());
        }
        DealThreadVoteDelegate dealThreadVoteDelegate2 = this.dealThreadVoteDelegate;
        if (dealThreadVoteDelegate2 != null) {
            bundle.putParcelable("state:deal_thread_vote_delegate", dealThreadVoteDelegate2);
        }
    }

    @Override
    public int[] getLoaderIds(int i) {
        // vote and banner loaders take the slots from i on, the search loaders follow them
        int i1 = i + 11;
        // The array has i + 13 slots. With i = 0: slots 0–9 hold the ten vote loaders, slot 10 the
        // banner-hide loader, and slots 11 and 12 the two search-result loaders. Any slots below i
        // are left at 0 by this method.
        int[] iArr = new int[(i1 + 2)];
        iArr[i1] = R.id.loader_get_search_results;
        iArr[i1 + 1] = R.id.loader_get_search_results_before;
        int i2 = i + 1;
        iArr[i] = R.id.loader_post_vote_0;
        int i3 = i2 + 1;
        iArr[i2] = R.id.loader_post_vote_1;
        int i4 = i3 + 1;
        iArr[i3] = R.id.loader_post_vote_2;
        int i5 = i4 + 1;
        iArr[i4] = R.id.loader_post_vote_3;
        int i6 = i5 + 1;
        iArr[i5] = R.id.loader_post_vote_4;
        int i7 = i6 + 1;
        iArr[i6] = R.id.loader_post_vote_5;
        int i8 = i7 + 1;
        iArr[i7] = R.id.loader_post_vote_6;
        int i9 = i8 + 1;
        iArr[i8] = R.id.loader_post_vote_7;
        int i10 = i9 + 1;
        iArr[i9] = R.id.loader_post_vote_8;
        iArr[i10] = R.id.loader_post_vote_9;
        // The banner-hide id lands at i + 10, right before the search loaders at i + 11.
        iArr[i10 + 1] = R.id.loader_hide_list_banner;
        return iArr;
    }

    @Override
    public Bundle buildRefreshArgs() {
        // Carries the same filters as buildSearchArgs plus page 1, so a refresh always starts from
        // the first page. The group goes in as the id from getIdOrMinusOne.
        Bundle bundle = new Bundle(9);
        bundle.putString("arg:query", this.query);
        bundle.putInt("arg:order_by", this.orderBy);
        bundle.putLong("arg:thread_type_id", this.threadTypeId);
        bundle.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(this.group));
        bundle.putLong("arg:merchant_id", this.merchantId);
        bundle.putBoolean("arg:show_expired", this.showExpired);
        bundle.putBoolean("arg:show_local", this.showLocal);
        bundle.putBoolean("arg:show_clearance", this.showClearance);
        bundle.putInt("arg:page", 1);
        return bundle;
    }

    @Override
    public Bundle buildSearchArgs() {
        // Besides starting the banner loader, this is rebuilt inside onCreateLoader from the
        // current fields. The queries therefore read the fields as they are at creation time, not
        // the bundle that was passed in.
        Bundle bundle = new Bundle(8);
        bundle.putInt("arg:order_by", this.orderBy);
        bundle.putLong("arg:thread_type_id", this.threadTypeId);
        bundle.putString("arg:query", this.query);
        bundle.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(this.group));
        bundle.putLong("arg:merchant_id", this.merchantId);
        bundle.putBoolean("arg:show_expired", this.showExpired);
        bundle.putBoolean("arg:show_local", this.showLocal);
        bundle.putBoolean("arg:show_clearance", this.showClearance);
        return bundle;
    }

    @Override
    public void startLoader() {
        CursorThreadAdapter cursorThreadAdapter = this.threadAdapter;
        if (cursorThreadAdapter != null) {
            // Emptying the pinned rows first keeps the previous query's pinned threads from
            // showing while the new loaders run.
            cursorThreadAdapter.swapCursor(null);
        }
        ((BaseThreadListAdapter) this.adapter).notifyDataSetChanged();
        super.startLoader();
        // The pinned loader is restarted with the refresh args, but onCreateLoader builds its
        // query from the current fields instead.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_search_pinned_results, buildRefreshArgs(), this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        SavedThreadLoaderCallbacks actionLoaderDelegate = this.savedThreadDelegate;
        if (actionLoaderDelegate != null) {
            // Lets the save delegate restore itself once the activity exists; the delegate was
            // built from its own saved bundle in onCreate.
            actionLoaderDelegate.restoreState(bundle);
        }
        // Starts with no cursor, and the empty header stays visible until the pinned query
        // delivers rows.
        PinnedThreadsAdapter pinnedThreadsAdapter = new PinnedThreadsAdapter(getContext(), null, this, AvatarProvider.from(this), false, false);
        this.threadAdapter = pinnedThreadsAdapter;
        pinnedThreadsAdapter.showEmptyHeader = true;
        ((BaseThreadListAdapter) this.adapter).addSection(pinnedThreadsAdapter);
        // The banner query starts once here. Its answer arrives in onLoadFinished, which adds or
        // removes the banner section.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_query_list_banners, buildSearchArgs(), this);
    }

    @Override
    public BaseTask createLoader(int i, Bundle bundle) {
        // The hide id maps to ListBannerHideTask and any of the ten vote ids maps to
        // ThreadVoteTask. All other ids go to the superclass.
        if (i == R.id.loader_hide_list_banner) {
            return new ListBannerHideTask(requireContext(), bundle);
        } else if (i == R.id.loader_post_vote_0 || i == R.id.loader_post_vote_1 || i == R.id.loader_post_vote_2 || i == R.id.loader_post_vote_3 || i == R.id.loader_post_vote_4 || i == R.id.loader_post_vote_5 || i == R.id.loader_post_vote_6 || i == R.id.loader_post_vote_7 || i == R.id.loader_post_vote_8 || i == R.id.loader_post_vote_9) {
            return new ThreadVoteTask(getContext(), bundle);
        } else {
            return super.createLoader(i, bundle);
        }
    }

    @Override
    public void onPlusClick(View view, ThreadItem threadItem) {
        // 1 is the vote value for plus; onMinusClick passes 2.
        vote(threadItem.threadId, threadItem.rank, 1);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Handles only request 51049 with RESULT_OK (-1), and only while a query is set. Extras
        // that are missing fall back to order 0, type 0, merchant -1, and true for the three show
        // flags.
        if (i == 51049 && i2 == -1 && !TextUtils.isEmpty(this.query)) {
            Bundle extras = intent.getExtras();
            int i3 = extras.getInt("com.preisjaeger.extra:order_by", 0);
            long j3 = extras.getLong("com.preisjaeger.extra:type_thread_id", 0);
            PepperGroup pepperGroup = (PepperGroup) extras.getParcelable("com.preisjaeger.extra:group");
            long j4 = extras.getLong("com.preisjaeger.extra:merchant_id", -1);
            String string = extras.getString("com.preisjaeger.extra:merchant_name");
            boolean z = extras.getBoolean("com.preisjaeger.extra:show_expired", true);
            boolean z2 = extras.getBoolean("com.preisjaeger.extra:show_local", true);
            boolean z3 = extras.getBoolean("com.preisjaeger.extra:show_clearance", true);
            String str = this.query;
            // If any filter read from the result differs from the current one, all the fields are
            // replaced and a new search starts. If none differ, the current results are refreshed
            // in place instead.
            if (!TextUtils.equals(str, this.query) || this.orderBy != i3 || this.threadTypeId != j3 || !PepperGroup.areEqual(this.group, pepperGroup) || this.merchantId != j4 || this.showExpired != z || this.showLocal != z2 || this.showClearance != z3) {
                this.query = str;
                this.orderBy = i3;
                this.threadTypeId = j3;
                this.group = pepperGroup;
                this.merchantId = j4;
                this.merchantName = string;
                this.showExpired = z;
                this.showLocal = z2;
                this.showClearance = z3;
                ((TailCursorAdapter) this.adapter).swapCursor(null);
                getActivity().setTitle(this.query);
                startLoader();
                this.firstRequestDone = true;
                // Recomputed so that onPrepareOptionsMenu picks the active or inactive filter
                // icon.
                this.filtered = isFiltered();
                return;
            }
            refreshContent(true);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        if (id == R.id.loader_query_list_banners) {
            ContentCursorLoader contentCursorLoader = (ContentCursorLoader) loader;
            BannerListAdapter bannerListAdapter = this.listBannerAdapter;
            if (bannerListAdapter == null) {
                // A banner section is added only for a non-empty cursor, so an empty first result
                // leaves the list with no banner section at all.
                if (cursor != null && cursor.getCount() > 0) {
                    BannerListAdapter bannerListAdapter2 = new BannerListAdapter(cursor, new BannerHolderManager(LayoutInflater.from(requireContext()), AvatarProvider.from(this), getResources().getBoolean(R.bool.list_banner_use_tablet_images), this));
                    this.listBannerAdapter = bannerListAdapter2;
                    ((BaseThreadListAdapter) this.adapter).addSection(bannerListAdapter2);
                    ((BaseThreadListAdapter) this.adapter).notifyDataSetChanged();
                }
            } else {
                // The cursor field is assigned directly, and the list redraw below picks up the
                // new rows.
                if (cursor != bannerListAdapter.cursor) {
                    bannerListAdapter.cursor = cursor;
                }
                // An empty result removes the section and clears the field, so the next non-empty
                // cursor builds a fresh adapter through the first branch.
                if (cursor == null || cursor.getCount() == 0) {
                    ((BaseThreadListAdapter) this.adapter).removeSection(this.listBannerAdapter);
                    this.listBannerAdapter = null;
                }
                ((BaseThreadListAdapter) this.adapter).notifyDataSetChanged();
            }
        } else if (id != R.id.loader_query_search_pinned_results) {
            super.onLoadFinished(loader, cursor);
        } else {
            // A non-empty pinned cursor is attached. An empty or null one clears the rows, and the
            // empty header is shown again.
            if (cursor != null && cursor.getCount() > 0) {
                CursorThreadAdapter cursorThreadAdapter = this.threadAdapter;
                if (cursor != cursorThreadAdapter.cursor) {
                    cursorThreadAdapter.cursor = cursor;
                }
            } else {
                this.threadAdapter.swapCursor(null);
            }
            ((BaseThreadListAdapter) this.adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        // Resetting the pinned loader detaches its cursor. A banner reset is deliberately handled
        // by neither this class nor the superclass, and every other id goes to the superclass.
        if (id == R.id.loader_query_search_pinned_results) {
            this.threadAdapter.swapCursor(null);
        } else if (id != R.id.loader_query_list_banners) {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_threads_search_results, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.menu_filter_results);
        if (findItem != null) {
            // The icon reflects the filtered flag that onActivityResult sets after the filter
            // screen returns.
            findItem.setIcon(CoroutineUtilsKt.getDrawableCompat(getContext(), this.filtered ? R.drawable.ic_filter_active_24dp : R.drawable.ic_filter_inactive_24dp));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The "thread_saving" payload is built for every item, but only the save and remove
        // branches use it.
        JsonPayload.Builder primaryDefinition = getPrimaryDefinition();
        primaryDefinition.put("action", "thread_saving");
        JsonPayload build = primaryDefinition.build();
        int itemId = menuItem.getItemId();
        // Go-to-last-comment opens the thread with the last flag true. Remove and save both toggle
        // the saved state, share starts a share sheet, and any other item is left to other
        // handlers by returning false.
        if (itemId != R.id.menu_go_to_last_comment) {
            if (itemId != R.id.menu_remove_from_list) {
                if (itemId != R.id.menu_save_for_later) {
                    if (itemId != R.id.menu_share) {
                        return false;
                    }
                    // The menu info is expected to be a GroupMenuInfo that carries share and
                    // thread data for the long-pressed row.
                    GroupMenuInfo groupMenuInfo = (GroupMenuInfo) menuItem.getMenuInfo();
                    // Sharing is skipped when the title or the link is empty, but the item
                    // still counts as handled.
                    if (!(TextUtils.isEmpty(groupMenuInfo.shareTitle) || TextUtils.isEmpty(groupMenuInfo.shareUrl))) {
                        CoroutineUtilsKt.shareThread(requireActivity(), requireContext(), groupMenuInfo.shareTitle, groupMenuInfo.shareUrl, groupMenuInfo.itemId, groupMenuInfo.threadId, getSecondaryDefinition());
                    }
                    return true;
                }
                GroupMenuInfo groupMenuInfo2 = (GroupMenuInfo) menuItem.getMenuInfo();
                if (this.savedThreadDelegate == null) {
                    this.savedThreadDelegate = new SavedThreadLoaderCallbacks(this);
                }
                // The new saved state is the negation of the row's locked flag, and the
                // thread_saving payload goes with it for analytics.
                this.savedThreadDelegate.updateSavedState(groupMenuInfo2.itemId, groupMenuInfo2.threadId, !groupMenuInfo2.locked, build);
                return true;
            }
            GroupMenuInfo groupMenuInfo3 = (GroupMenuInfo) menuItem.getMenuInfo();
            // Created on first use so that the menu action works even if no saved state existed.
            if (this.savedThreadDelegate == null) {
                this.savedThreadDelegate = new SavedThreadLoaderCallbacks(this);
            }
            this.savedThreadDelegate.updateSavedState(groupMenuInfo3.itemId, groupMenuInfo3.threadId, !groupMenuInfo3.locked, build);
            return true;
        }
        GroupMenuInfo groupMenuInfo4 = (GroupMenuInfo) menuItem.getMenuInfo();
        // The true flag here differs from the false passed by onThreadSelect and onCommentClick,
        // which open the thread normally.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), groupMenuInfo4.itemId, groupMenuInfo4.threadId, true);
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        if (i == R.id.loader_query_list_banners) {
            Bundle buildSearchArgs = buildSearchArgs();
            String listId = getListId(buildSearchArgs);
            // Bundle.getString returns the default when the stored value is null, so a missing
            // query matches rows saved under "NO_SEARCH_QUERY".
            String string = buildSearchArgs.getString("arg:query", "NO_SEARCH_QUERY");
            // The clock is read once, when the loader is created, and the same value is used for
            // both the start-time and stop-time checks.
            String valueOf = String.valueOf(System.currentTimeMillis());
            // A row is shown when its query and list id match, its hidden flag is not "1" or is
            // null, and its start time is before now and its stop time after now, each bound also
            // passing when null. For example, with now = 1000, a banner with start 900 and stop
            // null is shown, while one with start 1200 is not. Rows come back ordered by
            // list_banners_position.
            return new ContentCursorLoader(requireContext(), UriSqlMapper.LIST_BANNERS_URI, new String[]{"list_banners_position", "list_banners_analytics_identifier", "list_banners_can_be_hidden", "banners_hash", "banners_destination_hash", "banners_display_type", "banners_background_image_smartphone_url", "banners_background_image_tablet_url", "banners_foreground_image_smartphone_url", "banners_foreground_image_tablet_url", "banners_icon_url", "banners_background_color", "banners_title", "banners_title_color", "banners_countdown_date", "destinations_canonical_url", "destinations_destination_type", "destinations_tab", "destinations_section", "destinations_field_type", "destinations_field_name", "destinations_group_id", "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query", "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id", "destinations_additional_info_id", "destinations_update_id", "destinations_user_id", "destinations_username", "destinations_hash_code", "destinations_url", "destinations_mascotcard_campaign_id", "destinations_mascotcard_campaign_url", "destinations_recipient", "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body", "exploration_definition_section", "top_display_title", "top_display_image_url", "top_display_template", "criteria_query", "criteria_tab", "criteria_group_id", "criteria_merchant_id", "criteria_event_id", "criteria_user_id"}, "list_banners_query = ? AND list_banners_list_id = ? AND (list_banners_metadata_hidden != ? OR list_banners_metadata_hidden IS NULL)  AND (list_banners_start_time < ? OR list_banners_start_time IS NULL)  AND (list_banners_stop_time > ? OR list_banners_stop_time IS NULL)", new String[]{string, listId, "1", valueOf, valueOf}, "list_banners_position");
        } else if (i != R.id.loader_query_search_pinned_results) {
            return super.onCreateLoader(i, bundle);
        } else {
            Bundle buildSearchArgs2 = buildSearchArgs();
            String listId2 = getListId(buildSearchArgs2);
            // Uses the same NO_SEARCH_QUERY fallback as the banner query, so both sections are
            // keyed the same way.
            String string2 = buildSearchArgs2.getString("arg:query", "NO_SEARCH_QUERY");
            // The submitted time is aliased as thread_lists_order for the thread row adapter. Only
            // the pinned rows for this query and list are returned, ordered by pinned position.
            return new ContentCursorLoader(getContext(), UriSqlMapper.PINNED_THREADS_URI, new String[]{"threads_id", "threads_title", "merchants_name", "threads_type", "threads_type_group_id", "threads_local", "threads_expired", "threads_temperature_rating", "threads_temperature_level", "threads_is_hot", "threads_saved", "threads_saved_at", "threads_submitted", "threads_updated", "threads_icon_list_url", "threads_is_nsfw", "threads_price", "threads_price_off", "threads_percentage_off", "threads_is_shipping_free", "threads_is_free_shipping_voucher", "threads_shipping_price", "threads_show_bumped_status", "threads_next_best_price", "threads_price_discount", "threads_comment_count", "threads_visit_uri", "threads_deal_uri", "threads_can_vote", "threads_previous_vote", "threads_tracking_pixel_url", "threads_submitted AS thread_lists_order", "threads_start_date", "threads_expiration_date", "threads_is_trending", "threads_is_super_hot", "threads_display_price_as_free", "threads_display_update_pending", "threads_status", "pinned_threads_title", "pinned_threads_position", "pinned_threads_metadata_hidden", "users_id", "users_username", "users_has_profile_user_type_banner", "users_user_type_icon_url", "users_icon_list_url", "users_flags"}, "pinned_threads_query = ? AND pinned_threads_list_id = ?", new String[]{string2, listId2}, "pinned_threads_position");
        }
    }

    @Override
    public void handleLoadFinished(int i, BaseTask baseTask, int i2, Bundle bundle) {
        if (i == R.id.loader_hide_list_banner) {
            // The finished hide loader is destroyed so that the next dismiss, which uses the same
            // id with initLoader, starts a new task instead of reusing this one.
            LoaderManager.getInstance(this).destroyLoader(baseTask.getId());
        } else if (i == R.id.loader_post_vote_0 || i == R.id.loader_post_vote_1 || i == R.id.loader_post_vote_2 || i == R.id.loader_post_vote_3 || i == R.id.loader_post_vote_4 || i == R.id.loader_post_vote_5 || i == R.id.loader_post_vote_6 || i == R.id.loader_post_vote_7 || i == R.id.loader_post_vote_8 || i == R.id.loader_post_vote_9) {
            ThreadVoteTask threadVoteTask = (ThreadVoteTask) baseTask;
            long j = bundle.getLong("arg:thread_id", -1);
            // The thread id is removed from the in-flight votes whatever the result code, so the
            // row can be voted on again.
            this.dealThreadVoteDelegate.votes.remove(j);
            // For codes 1, 2, 4 or 24576 the vote is logged. It counts as "hot" when arg:vote is
            // "hot" or missing.
            if (i2 == 1 || i2 == 2 || i2 == 4 || i2 == 24576) {
                AnalyticsLogger.logVote(requireContext(), this, j, bundle.getLong("arg:thread_type_id", 0), "hot".equals(bundle.getString("arg:vote", "hot")));
            } else if (i2 == 61510) {
                // Code 61510 shows an error with the secondary definition, and codes 20480–20484
                // show nothing. Any other code shows an error with a thread_voting payload.
                ErrorDisplay.showErrorSnackbar(getActivity(), i2, bundle, getSecondaryDefinition());
            } else if (!(i2 == 20480 || i2 == 20481 || i2 == 20482 || i2 == 20483 || i2 == 20484)) {
                JsonPayload.Builder primaryDefinition = getPrimaryDefinition();
                primaryDefinition.put("action", "thread_voting");
                ErrorDisplay.showErrorSnackbar(requireActivity(), i2, bundle, primaryDefinition.build());
            }
        } else {
            super.handleLoadFinished(i, baseTask, i2, bundle);
        }
    }

    @Override
    public void handleLoaderReset(int i, BaseTask baseTask) {
        // A reset of the hide loader needs no cleanup here and is also not passed to the
        // superclass.
        if (i == R.id.loader_hide_list_banner) {
            return;
        }
        if (i == R.id.loader_post_vote_0 || i == R.id.loader_post_vote_1 || i == R.id.loader_post_vote_2 || i == R.id.loader_post_vote_3 || i == R.id.loader_post_vote_4 || i == R.id.loader_post_vote_5 || i == R.id.loader_post_vote_6 || i == R.id.loader_post_vote_7 || i == R.id.loader_post_vote_8 || i == R.id.loader_post_vote_9) {
            // The delegate is given the loader id, not a thread id, to clear the vote tied to that
            // loader slot.
            this.dealThreadVoteDelegate.removeVote(i);
        } else {
            super.handleLoaderReset(i, baseTask);
        }
    }

    public final void vote(long j, long j2, int i) {
        // Created on first use; the delegate restored in onCreate is reused when present.
        if (this.dealThreadVoteDelegate == null) {
            this.dealThreadVoteDelegate = new DealThreadVoteDelegate();
        }
        // Passes the loader manager and this fragment's loaderCallbacks; createLoader turns the
        // vote loader ids into ThreadVoteTask instances.
        this.dealThreadVoteDelegate.voteOnThread(LoaderManager.getInstance(this), this.loaderCallbacks, j, j2, i, getSecondaryDefinition());
    }

    @Override
    public void onMinusClick(View view, ThreadItem threadItem) {
        // 2 is the vote value for minus; onPlusClick passes 1.
        vote(threadItem.threadId, threadItem.rank, 2);
    }

    @Override
    public void onBannerAction(DestinationRecord destinationRecord, String str, String str2) {
        Context requireContext = requireContext();
        Bundle bundle = new Bundle();
        // The listing parameters and the banner hash and event name are logged before the
        // destination opens.
        AnalyticsLogger.putListingParams(bundle, this);
        bundle.putString("banner_hash", str);
        bundle.putString("banner_event_name", str2);
        AnalyticsLogger.logEvent(requireContext, "banner_list_open", bundle);
        Context requireContext2 = requireContext();
        JsonPayload.Builder primaryDefinition = getPrimaryDefinition();
        primaryDefinition.put("destination_source", "banner_list");
        // Every field of the destination record is passed through, and the payload is tagged with
        // destination_source "banner_list".
        AppUtils.openDestination(requireContext2, primaryDefinition.build(), false, true, destinationRecord.canonicalUrl, destinationRecord.destinationType, destinationRecord.tab, destinationRecord.section, destinationRecord.fieldType, destinationRecord.fieldName, destinationRecord.groupId, destinationRecord.groupName, destinationRecord.merchantId, destinationRecord.eventId, destinationRecord.query, destinationRecord.threadId, destinationRecord.commentId, destinationRecord.additionalInfoId, destinationRecord.updateId, destinationRecord.userId, destinationRecord.username, destinationRecord.threadType, destinationRecord.hashCode, destinationRecord.url, destinationRecord.mascotcardCampaignId, destinationRecord.mascotcardCampaignUrl, destinationRecord.recipient, destinationRecord.subject, destinationRecord.body, destinationRecord.appendDebugInfoToBody, destinationRecord.explorationDefinition);
    }

    @Override
    public void onBannerDismiss(String str, String str2) {
        Context requireContext = requireContext();
        Bundle bundle = new Bundle();
        AnalyticsLogger.putListingParams(bundle, this);
        bundle.putString("banner_hash", str);
        bundle.putString("banner_event_name", str2);
        AnalyticsLogger.logEvent(requireContext, "banner_list_remove", bundle);
        // The hide task receives the banner hash and the current time as the hide time.
        Bundle bundle2 = new Bundle(2);
        bundle2.putString("arg:list_banner_hash", str);
        bundle2.putLong("arg:list_banner_hide_time", System.currentTimeMillis());
        // Uses a fixed id with initLoader, so a new hide task starts only after handleLoadFinished
        // has destroyed the previous hide loader.
        LoaderManager.getInstance(this).initLoader(R.id.loader_hide_list_banner, bundle2, this.loaderCallbacks);
    }

    /**
     * Hiding rows is not supported on this screen; the callback does nothing.
     */
    @Override
    public final void onHideClick(View view, ThreadHeaderBaseHolder threadHeaderBaseHolder) {
    }

    /**
     * A selected result opens like a clicked one.
     */
    @Override
    public void onThreadSelect(View view, ThreadHeaderBaseHolder holder) {
        // Passes the holder's thread id and rank with the last flag false, unlike the
        // go-to-last-comment menu item.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    /**
     * The comment count of a result opens its thread.
     */
    public void onCommentClick(View view, ThreadHeaderBaseHolder holder) {
        // The open is logged before the thread activity is launched.
        AnalyticsLogger.logOpenDeal(getContext(), this, holder);
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    public void onCommentCountClick(View view, ThreadHeaderBaseHolder holder) {
        // Routes through onCommentClick so that a comment-count tap is logged and opens the thread
        // the same way.
        onCommentClick(view, holder);
    }
}
