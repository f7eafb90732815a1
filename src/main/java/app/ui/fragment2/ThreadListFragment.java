/*
 * Lists the hottest threads over a chosen number of days, optionally limited to one group, using
 * the list machinery of its parent class. The time frame is held twice, as a position into the day
 * label array and as a day count, and both are saved and restored together. setTimeFrame applies a
 * change, updates the header label, clears the adapter and calls refreshThreads, which drops the
 * network loaders and restarts the local query. Choices come from a bottom sheet opened by the
 * header option, or from setGroupAndReload, which picks a time frame from the group before
 * reloading.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.TextWithArgs;
import app.component.AvatarProvider;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.TimeFrameKeywordsAdapter;
import app.pinned.holders.TimeFrameHolder;
import app.task.action.CountersTask;
import app.task.base.BaseTask;
import app.thread.menu.TimeFrameBottomSheet;
import app.util.ContentHelper;
import androidx.loader.app.LoaderManager;

public class ThreadListFragment
        extends ThreadListFragment2<BaseThreadListAdapter>
        implements TimeFrameKeywordsAdapter.TimeFrameAdapterListener,
        TimeFrameBottomSheet.OnTimeFrameSelectedListener {

    /**
     * timeFrameDays and selectedTimeFramePosition are both saved in onSaveInstanceState and restored in onCreate, so they
     * stay in step across recreation.
     */
    public int timeFrameDays = 30;
    /**
     * Index into dayLabels; it must stay inside that array, since createAdapter and
     * setGroupAndReload index it directly.
     */
    public int selectedTimeFramePosition = 3;
    public String[] dayLabels;
    /**
     * Read from resources only on a fresh start; after recreation it keeps its initial 3, and
     * setGroupAndReload uses it for a null or private group.
     */
    public int defaultTimeFramePosition = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This list is shown ungrouped: no page refresh by scroll position.
        trackPosition = false;

        Resources res = getResources();
        // Loaded before any state handling so createAdapter and setGroupAndReload can index it by
        // position.
        dayLabels = res.getStringArray(R.array.hottest_deals_days);

        // A fresh start derives the day count from the default position through CacheKeys; on
        // recreation both values come from saved state, falling back to position 3 and 30 days.
        if (savedInstanceState == null) {
            this.defaultTimeFramePosition = res.getInteger(R.integer.selected_time_frame_position_default);
            this.selectedTimeFramePosition = defaultTimeFramePosition;
            this.timeFrameDays = CacheKeys.timeFrameDays(defaultTimeFramePosition);
        } else {
            this.selectedTimeFramePosition = savedInstanceState.getInt(
                    "state:selected_time_frame_position", 3
            );
            this.timeFrameDays = savedInstanceState.getInt(
                    "state:selected_time_frame", 30
            );
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("state:selected_time_frame_position", selectedTimeFramePosition);
        outState.putInt("state:selected_time_frame", timeFrameDays);
    }

    @Override
    public BaseTask createThreadRequest(Bundle args) {
        return new CountersTask(getContext(), args);
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // Reuses the inherited builder, cleared first so no earlier text ends up in the selection.
        // A group id above -1 gives the selection "thread_groups_group_id = ?" with one argument,
        // so group 12 gives ["12"]; otherwise the selection is empty and the arguments are null,
        // and no group filter applies.
        StringBuilder log = logBuilder;
        long groupId = args.getLong("arg:group_id", -1);

        log.setLength(0);
        final String logString;
        final String[] logArgs;

        if (groupId > -1) {
            log.append("thread_groups_group_id");
            log.append(" = ?");

            logString = log.toString();
            logArgs = new String[] { String.valueOf(groupId) };
        } else {
            logString = log.toString();

            logArgs = null;
        }

        return new TextWithArgs(logString, logArgs);
    }

    @Override
    public Bundle createRequestArgs(int extraCapacity) {
        // Sized for the caller's extra entries plus the two set here; a missing group is sent as
        // -1.
        Bundle args = new Bundle(extraCapacity + 2);
        args.putInt("arg:days", timeFrameDays);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));

        return args;
    }

    @Override
    public String provideListId() {
        // Built from the day count and group id; refreshThreads recomputes it after either
        // changes.
        return CacheKeys.hottestListId(logBuilder, timeFrameDays, PepperGroup.getIdOrMinusOne(group));
    }

    @Override
    public String[] provideColumns() {
        // The last two entries alias the hot date as thread_lists_order and add union_type.
        return new String[] {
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
                "union_type"
        };
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        // Needs dayLabels and selectedTimeFramePosition set, so it must run after onCreate; the
        // current label seeds the header.
        return new TimeFrameKeywordsAdapter(getContext(), null, this,
                AvatarProvider.from(this),
                dayLabels[selectedTimeFramePosition]
        );
    }

    @Override
    public String getSearchQuery() {
        // Hottest first by temperature rating, with newer submissions breaking ties.
        return "threads_temperature_rating DESC, threads_submitted DESC";
    }

    @Override
    public void requestLatestThreads() {
        // Always asks for page 1 with counters; initLoader reuses any loader already under this
        // id, which is why refreshThreads destroys it first.
        Bundle args = new Bundle(4);
        args.putInt("arg:days", timeFrameDays);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        args.putBoolean("arg:include_counters", true);
        args.putInt("arg:page", 1);

        LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_latest, args, loaderCallbacks);
    }

    @Override
    public void requestNewerThreads() {
        Bundle args = new Bundle(4);
        args.putInt("arg:days", timeFrameDays);
        args.putLong("arg:group_id", PepperGroup.getIdOrMinusOne(group));
        args.putBoolean("arg:include_counters", true);
        // Treats 25 items as one page, so the next page is count / 25 + 1: 50 items asks for page
        // 3, and 60 items also asks for page 3 through integer division.
        args.putInt("arg:page", ((TimeFrameKeywordsAdapter) adapter).getItemCount() / 25 + 1);

        LoaderManager.getInstance(this).initLoader(R.id.loader_get_threads_footer, args, loaderCallbacks);

        ((TimeFrameKeywordsAdapter) adapter).setTailType(0);
    }

    @Override
    public void refreshThreads() {
        // Flags are reset before any loader restarts, so the reloaded list is handled as a first
        // request.
        doFirstRequest = true;
        firstRequestFinished = false;

        listId = provideListId();

        Bundle queryArgs = createLoaderArgs(1);
        queryArgs.putString("arg:list_id", listId);

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        // Destroying every network loader makes later initLoader calls build new ones with the
        // current day count and group instead of reusing old arguments; only the local query
        // loader is restarted here.
        loaderManager.destroyLoader(R.id.loader_get_threads_latest);
        loaderManager.destroyLoader(R.id.loader_get_threads_before);
        loaderManager.destroyLoader(R.id.loader_get_threads_after);
        loaderManager.destroyLoader(R.id.loader_get_threads_footer);
        loaderManager.destroyLoader(R.id.loader_get_threads_partial);

        loaderManager.restartLoader(R.id.loader_query_threads, queryArgs, this);
    }

    @Override
    public void onTimeFrameSelected(int id, int timeFrame, @NonNull String label) {
        // The position is stored even when the day count is unchanged, in which case setTimeFrame
        // does nothing else.
        selectedTimeFramePosition = id;

        setTimeFrame(timeFrame, label);
    }

    public void setTimeFrame(int timeFrameDays, @NonNull String timeFrameLabel) {
        // An unchanged day count skips everything, including the refresh. Otherwise, when an
        // adapter exists, the empty view shows loading, row 0 redraws with the new label and the
        // old cursor is dropped before refreshThreads reloads.
        if (this.timeFrameDays != timeFrameDays) {
            this.timeFrameDays = timeFrameDays;

            if (adapter != null) {
                emptyView.setType(EmptyView.Type.LOADING);

                TimeFrameKeywordsAdapter a = (TimeFrameKeywordsAdapter) adapter;
                a.timeFrameHeaderFactory.label = timeFrameLabel;
                a.notifyItemChanged(0);
                ((TimeFrameKeywordsAdapter) adapter).swapCursor((Cursor) null);
            }

            refreshThreads();
        }
    }

    @Override
    public void setGroupAndReload(PepperGroup group, boolean force) {
        // dayLabels is null before onCreate, so an early call only reaches the parent. A null or
        // private group uses the default position, and any other group uses position 0, whose day
        // count comes from CacheKeys.
        if (dayLabels != null) {
            selectedTimeFramePosition =
                    (group == null || group.isPrivate) ? defaultTimeFramePosition : 0;

            int timeFrameDays = CacheKeys.timeFrameDays(selectedTimeFramePosition);

            setTimeFrame(timeFrameDays, dayLabels[selectedTimeFramePosition]);
        }

        super.setGroupAndReload(group, force);
    }

    @Override
    public void onOptionClick(View view, @NonNull TimeFrameHolder holder) {
        // Opens the picker on the current position and registers this fragment to receive
        // onTimeFrameSelected.
        TimeFrameBottomSheet.newInstance(
                getChildFragmentManager(), selectedTimeFramePosition
        ).listener = this;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Optional fields are added only when set: a non-empty order name, a thread type above 0
        // and a non-null group.
        JsonPayload.Builder definition = ContentHelper.createFieldBuilder(
                "screen_name", "main_list"
        );

        final String orderByName = CoroutineUtilsKt.getOrderByName(orderBy);

        if (!TextUtils.isEmpty(orderByName)) {
            definition.put("order_by", orderByName);
        }

        if (threadTypeId > 0) {
            definition.put("thread_type_id", threadTypeId);
        }

        if (group != null) {
            definition.put("group_id", group.id);
        }

        return definition;
    }
}
