/*
 * Lists the hottest deal threads for a chosen time window, optionally narrowed to one group,
 * sorted by temperature and then by submission time. The window is held in two fields: a position
 * into dayNames, and the value sent as "arg:days". b() sets both up from resources or saved state,
 * and d() saves them. Picking a window in the bottom sheet or applying a group goes through
 * setTimeFrame, which updates the adapter header and calls reloadThreads only when the window
 * value changes. reloadThreads drops the request loaders and restarts the query loader with a
 * fresh list id, so later latest and footer loads start from the new arguments.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.bottomsheet.TimeFrameBottomSheet;
import com.preisjaeger.R;

import core.deals.mobile.client.data.loader.base.LoaderResult;
import core.deals.mobile.client.data.loader.requests.HottestThreadsLoader;
import core.deals.mobile.client.ui.adapter.HottestDealsAdapter;
import core.deals.mobile.client.ui.adapter.ThreadsAdapter;
import core.deals.mobile.client.ui.adapter.item.TimeFrameHeader;
import core.deals.mobile.client.util.AppUtils;
import core.deals.mobile.client.util.Selection;
import core.deals.tracking.analytics.Analytics;
import androidx.loader.app.LoaderManager;

public class MainHottestDealThreadsFragment extends DealThreadsFragment implements HottestDealsAdapter.OnTimeFrameClickListener, TimeFrameBottomSheet.TimeFrameSelectionListener {

    /**
     * Index into dayNames used on first creation and for groups that use the default window. On
     * first creation b() replaces the initial 3 with a resource value.
     */
    public int defaultTimeFramePosition = 3;
    /**
     * Day labels indexed by selectedTimeFramePosition. They are filled in b(), and applyGroup
     * skips its window change while this is still null.
     */
    public String[] dayNames;
    /**
     * Value sent as "arg:days" and mixed into the list id. onTimeFrameSelected and applyGroup
     * update it together with selectedTimeFramePosition.
     */
    public int selectedTimeFrame = 30;
    public int selectedTimeFramePosition = 3;

    /**
     * Adds order_by, thread_type_id and group_id only when each carries a value: a non-empty order
     * name, a positive type id and a non-null group.
     */
    @Override
    public Analytics.Params getAnalyticsParams() {
        Analytics.Params analyticsParams = new Analytics.Params();
        analyticsParams.put("screen_name", "main_list");
        String sortOrder = AppUtils.getOrderByName(orderBy);
        if (!TextUtils.isEmpty(sortOrder)) {
            analyticsParams.put("order_by", sortOrder);
        }
        if (threadTypeId > 0) {
            analyticsParams.put("thread_type_id", threadTypeId);
        }
        if (group != null) {
            analyticsParams.put("group_id", group.id);
        }
        return analyticsParams;
    }

    @Override
    public void onTimeFrameClick(View view, TimeFrameHeader viewModel) {
        TimeFrameBottomSheet bottomSheet = TimeFrameBottomSheet.newInstance(A(), selectedTimeFramePosition);
        bottomSheet.selectionListener = this;
    }

    /**
     * Hottest threads come first, and ties go to the newest submission.
     */
    @Override
    public String getThreadsFilter() {
        return "threads_temperature_rating DESC, threads_submitted DESC";
    }

    /**
     * Turns grouping off for this list. On first creation the position comes from a resource
     * integer and the window value is derived from it. On restore both are read back, falling back
     * to 3 and 30, which match the field initial values.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        groupingEnabled = false;

        Resources resources = I();
        dayNames = resources.getStringArray(R.array.hottest_deals_days);

        if (savedInstanceState == null) {
            defaultTimeFramePosition = resources
                    .getInteger(R.integer.selected_time_frame_position_default);

            selectedTimeFramePosition = defaultTimeFramePosition;
            selectedTimeFrame = k.e.a.b.d.j.t.a.a(selectedTimeFramePosition);
        } else {
            selectedTimeFramePosition = savedInstanceState
                    .getInt("state:selected_time_frame_position", 3);
            selectedTimeFrame = savedInstanceState
                    .getInt("state:selected_time_frame", 30);
        }
    }

    /**
     * These keys must match the ones read in b(), or the window falls back to the defaults on
     * restore.
     */
    @Override
    public void d(Bundle outState) {
        super.d(outState);

        outState.putInt("state:selected_time_frame_position", selectedTimeFramePosition);
        outState.putInt("state:selected_time_frame", selectedTimeFrame);
    }

    /**
     * Reuses the shared stringBuilder, so it is cleared first to drop text left by an earlier use
     * such as generateListId. A group id of -1, which is also the value when the key is missing,
     * gives an empty selection with null args. Group 7 gives "thread_groups_group_id = ?" with
     * args {"7"}.
     */
    @Override
    public Selection createQueryConfig(Bundle loaderArgs) {
        StringBuilder stringBuilder = this.stringBuilder;
        long groupId = loaderArgs.getLong("arg:group_id", -1);
        stringBuilder.setLength(0);

        String selection;
        String[] selectionArgs = null;

        if (groupId > -1) {
            stringBuilder.append("thread_groups_group_id");
            stringBuilder.append(" = ?");
            selectionArgs = new String[]{String.valueOf(groupId)};
        }

        selection = stringBuilder.toString();

        return new Selection(selection, selectionArgs);
    }

    @Override
    public LoaderResult createThreadsLoader(Bundle bundle) {
        return new HottestThreadsLoader(a(), bundle);
    }

    /**
     * The Bundle constructor argument only sets an initial capacity; the bundle holds the same two
     * entries whatever the page.
     */
    @Override
    public Bundle createRequestArgs(int page) {
        Bundle args = new Bundle(page + 2);
        args.putInt("arg:days", selectedTimeFrame);
        args.putLong("arg:group_id", PepperGroup.idOf(group));
        return args;
    }

    /**
     * Built from the window value and the group id, so changing either one gives a new list id.
     * reloadThreads calls this before restarting the query.
     */
    @Override
    public String generateListId() {
        return k.e.a.b.d.j.t.a.b(stringBuilder, selectedTimeFrame, PepperGroup.idOf(group));
    }

    /**
     * The final alias exposes threads_hot_date under the column name thread_lists_order.
     */
    @Override
    public String[] getThreadsColumns() {
        return new String[]{
                "threads_id",
                "threads_title",
                "merchants_name",
                "threads_type",
                "threads_type_group_id",
                "threads_expired",
                "threads_temperature_rating",
                "threads_temperature_level",
                "threads_is_hot",
                "threads_saved",
                "threads_saved_at",
                "threads_submitted",
                "threads_updated",
                "threads_icon_list_url",
                "threads_is_nsfw",
                "threads_price",
                "threads_price_off",
                "threads_percentage_off",
                "threads_next_best_price",
                "threads_price_discount",
                "threads_is_shipping_free",
                "threads_is_free_shipping_voucher",
                "threads_shipping_price",
                "threads_show_bumped_status",
                "threads_comment_count",
                "threads_visit_uri",
                "threads_deal_uri",
                "threads_local",
                "threads_can_vote",
                "threads_previous_vote",
                "users_id",
                "users_username",
                "users_icon_list_url",
                "users_flags",
                "users_has_profile_user_type_banner",
                "users_user_type_icon_url",
                "threads_start_date",
                "threads_expiration_date",
                "threads_is_trending",
                "threads_is_super_hot",
                "threads_tracking_pixel_url",
                "threads_display_price_as_free",
                "threads_display_update_pending",
                "threads_status",
                "threads_hot_date AS thread_lists_order",
                "union_type",
        };
    }

    /**
     * Reads dayNames at selectedTimeFramePosition for the header label. This needs b() to have run
     * and the position to lie within the array.
     */
    @Override
    public ThreadsAdapter createAdapter() {
        return new HottestDealsAdapter(
                a(),
                null,
                MainHottestDealThreadsFragment.this,
                k.b.a.c.b(a()).a(MainHottestDealThreadsFragment.this),
                dayNames[selectedTimeFramePosition]);
    }

    /**
     * initLoader reuses a live loader with the same id and its old args. reloadThreads destroys
     * this id, which lets a new window take effect.
     */
    @Override
    public void loadLatestThreads() {
        Bundle args = new Bundle(4);
        args.putInt("arg:days", selectedTimeFrame);
        args.putLong("arg:group_id", PepperGroup.idOf(group));
        args.putBoolean("arg:include_counters", true);
        args.putInt("arg:page", 1);
        LoaderManager.getInstance(this)
                .initLoader(R.id.loader_get_threads_latest, args, loaderCallbacks);
    }

    /**
     * The page is derived from how many threads the adapter already holds. With 50 threads the
     * request asks for page 3, and with 60 also page 3, because the integer division truncates.
     * The footer state is set to 0 after the loader starts.
     */
    @Override
    public void loadFooterThreads() {
        Bundle args = new Bundle(4);
        args.putInt("arg:days", selectedTimeFrame);
        args.putLong("arg:group_id", PepperGroup.idOf(group));
        args.putBoolean("arg:include_counters", true);
        // Pages hold 25 threads each
        args.putInt("arg:page", ((HottestDealsAdapter) adapter).getThreadCount() / 25 + 1);
        LoaderManager.getInstance(this)
                .initLoader(R.id.loader_get_threads_footer, args, loaderCallbacks);
        ((HottestDealsAdapter) adapter).setFooterState(0);
    }

    /**
     * Resetting doFirstRequest and firstRequestFinishedOnce makes the next query result act as a
     * first load. All five request loaders are destroyed so none delivers pages for the old
     * window. The query loader is restarted rather than initialised so it picks up the new list
     * id.
     */
    @Override
    public void reloadThreads() {
        doFirstRequest = true;
        firstRequestFinishedOnce = false;

        listId = generateListId();
        Bundle args = createListArgs(1);
        args.putString("arg:list_id", listId);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.destroyLoader(R.id.loader_get_threads_latest);
        loaderManager.destroyLoader(R.id.loader_get_threads_before);
        loaderManager.destroyLoader(R.id.loader_get_threads_after);
        loaderManager.destroyLoader(R.id.loader_get_threads_footer);
        loaderManager.destroyLoader(R.id.loader_get_threads_partial);
        loaderManager.restartLoader(R.id.loader_query_threads, args, this);
    }

    /**
     * The position is stored before setTimeFrame runs, so it updates even when the chosen value
     * equals the current one and no reload happens.
     */
    @Override
    public void onTimeFrameSelected(int position, int timeFrame, String dayName) {
        selectedTimeFramePosition = position;
        setTimeFrame(timeFrame, dayName);
    }

    /**
     * Does nothing when the value is unchanged. Otherwise, if the adapter exists, it shows the
     * loading state, puts the new day name on the header, redraws the first item and drops the
     * cursor, so the old rows vanish until the reload delivers.
     */
    public void setTimeFrame(int timeFrame, String dayName) {
        if (selectedTimeFrame != timeFrame) {
            selectedTimeFrame = timeFrame;

            if (adapter != null) {
                emptyView.setType(EmptyView.Type.LOADING);

                HottestDealsAdapter hottestDealsAdapter = (HottestDealsAdapter) adapter;
                hottestDealsAdapter.timeFrameHeader.dayName = dayName;
                hottestDealsAdapter.refreshItem(0);
                hottestDealsAdapter.swapCursor((Cursor) null);
            }

            reloadThreads();
        }
    }

    /**
     * Groups with usesDefaultTimeFrame false start at position 0; any other group, including null,
     * gets the default position. The window is updated before super.applyGroup runs.
     */
    @Override
    public void applyGroup(PepperGroup group, boolean clear) {
        if (dayNames != null) {
            selectedTimeFramePosition = group != null && !group.usesDefaultTimeFrame ? 0 : defaultTimeFramePosition;
            setTimeFrame(
                    k.e.a.b.d.j.t.a.a(selectedTimeFramePosition),
                    dayNames[selectedTimeFramePosition]);
        }

        super.applyGroup(group, clear);
    }
}
