/*
 * Lists the current user's saved threads from a local query limited to the savedThreads list, and
 * lets the user vote on, save, open or inspect each one. Row taps arrive through the adapter
 * callbacks. Votes go through a lazily created DealThreadVoteDelegate on ten reserved vote loader
 * ids, and each result is either logged or shown as an error snackbar. The delegate is kept in
 * saved state so its vote bookkeeping outlives recreation. The values the base class asks for
 * (price, group, count, quantity) are fixed, because this list has no group context.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;

import androidx.loader.app.LoaderManager;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.TextWithArgs;
import app.component.AvatarProvider;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.ThreadListAdapter2;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.task.action.ThreadHistoryTask;
import app.task.action.ThreadVoteTask;
import app.task.base.BaseTask;
import app.thread.comment.BaseThreadActivity;
import app.thread.menu.ThreadContextMenuSheet;
import app.util.ContentHelper;

public class SavedThreadsFragment extends TypedContentFragment<BaseThreadListAdapter> implements ThreadListAdapter2.Callbacks {

    /**
     * Null until the first vote creates it or saved state restores it.
     */
    public DealThreadVoteDelegate voteDelegate;

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_SAVED_THREADS;
    }

    @Override
    public String[] provideColumns() {
        // Each column is aliased to its own name. threads_saved_at is also exposed as
        // thread_lists_order, so save time fills the order column, and a constant union_type of 1
        // is added to every row.
        return new String[]{"threads_id AS threads_id", "threads_title AS threads_title",
                "merchants_name AS merchants_name", "threads_type AS threads_type",
                "threads_type_group_id AS threads_type_group_id", "threads_expired AS threads_expired",
                "threads_is_nsfw AS threads_is_nsfw", "threads_temperature_rating AS threads_temperature_rating",
                "threads_temperature_level AS threads_temperature_level", "threads_is_hot AS threads_is_hot",
                "threads_saved AS threads_saved", "threads_saved_at AS threads_saved_at",
                "threads_submitted AS threads_submitted", "threads_updated AS threads_updated",
                "threads_icon_list_url AS threads_icon_list_url", "threads_price AS threads_price",
                "threads_price_off AS threads_price_off", "threads_percentage_off AS threads_percentage_off",
                "threads_is_shipping_free AS threads_is_shipping_free",
                "threads_shipping_price AS threads_shipping_price",
                "threads_show_bumped_status AS threads_show_bumped_status",
                "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
                "threads_next_best_price AS threads_next_best_price",
                "threads_price_discount AS threads_price_discount", "threads_comment_count AS threads_comment_count",
                "threads_visit_uri AS threads_visit_uri", "threads_deal_uri AS threads_deal_uri",
                "threads_local AS threads_local", "threads_can_vote AS threads_can_vote",
                "threads_previous_vote AS threads_previous_vote", "threads_start_date AS threads_start_date",
                "threads_expiration_date AS threads_expiration_date", "threads_is_trending AS threads_is_trending",
                "threads_is_super_hot AS threads_is_super_hot",
                "threads_display_price_as_free AS threads_display_price_as_free",
                "threads_display_update_pending AS threads_display_update_pending",
                "threads_tracking_pixel_url AS threads_tracking_pixel_url", "threads_status AS threads_status",
                "threads_saved_at AS thread_lists_order", "users_id AS users_id", "users_username AS users_username",
                "users_icon_list_url AS users_icon_list_url", "users_flags AS users_flags",
                "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
                "users_user_type_icon_url AS users_user_type_icon_url", "\"1\" AS union_type"};
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Base analytics payload; callers add an action key such as thread_voting or thread_saving
        // before building it.
        return ContentHelper.createFieldBuilder("screen_name", "saved_threads");
    }

    @Override
    public String provideListId() {
        return "savedThreads";
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        // Starts with no cursor, and the fragment itself receives the row callbacks.
        return new ThreadListAdapter2(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_SAVED_THREADS;
    }

    @Override
    public boolean isLoadAllowed() {
        return true;
    }

    @Override
    public int[] getLoaderIds(int maxId) {
        // Asks the parent for an array with ten extra slots, then writes the vote loader ids into
        // indices maxId to maxId+9; with maxId 4 they fill indices 4 through 13. This relies on
        // the parent returning at least maxId+10 entries.
        int[] ids = super.getLoaderIds(maxId + 10);

        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_0;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_1;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_2;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_3;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_4;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_5;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_6;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_7;
        ids[maxId++] = com.preisjaeger.R.id.loader_post_vote_8;
        ids[maxId] = com.preisjaeger.R.id.loader_post_vote_9;

        return ids;
    }

    @Override
    public long getPrice() {
        // These are fixed answers to the base class: price -1, no group, main group 0, count -1
        // and quantity 0, since saved threads carry no group context.
        return -1L;
    }

    @Override
    public PepperGroup getGroup() {
        return null;
    }

    @Override
    public long getMainGroupId() {
        return 0L;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only written once a vote has created the delegate; onCreate reads it back under the same
        // key.
        if (voteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    @Override
    public long getCount() {
        return -1L;
    }

    @Override
    public int getQuantity() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overrides the inherited doFirstRequest flag after the parent's onCreate has run, so the
        // parent's first request is not made; this fragment's own setup continues in
        // onActivityCreated via initThreadQuery.
        doFirstRequest = false;

        if (savedInstanceState != null) {
            voteDelegate = savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onOverflowClick(View view, ThreadItem item) {
        // TextUtils.isEmpty skips both null and empty URIs. The event is logged only when the URI
        // resolves to something that can be opened, and nothing is opened here.
        if (!TextUtils.isEmpty(item.visitUri)) {
            Context context = getContext();

            if (CoroutineUtilsKt.canOpen(context, CoroutineUtilsKt.toUri(context, item.visitUri))) {
                AnalyticsLogger.logEventWithListing(context, "visit_uri", this, item);
            }
        }
    }

    @Override
    public void onPlusClick(View view, ThreadItem item) {
        // Plus sends vote code 1 and minus sends 2; item.rank fills voteThread's threadTypeId
        // parameter.
        voteThread(item.threadId, item.rank, 1);
    }

    @Override
    public void onMinusClick(View view, ThreadItem item) {
        voteThread(item.threadId, item.rank, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after the parent has finished its own activity-created setup.
        initThreadQuery();
    }

    @Override
    public void handleLoadFinished(int refId, BaseTask task, int statusCode, Bundle args) {
        switch (refId) {
            case com.preisjaeger.R.id.loader_post_vote_0:
            case com.preisjaeger.R.id.loader_post_vote_1:
            case com.preisjaeger.R.id.loader_post_vote_2:
            case com.preisjaeger.R.id.loader_post_vote_3:
            case com.preisjaeger.R.id.loader_post_vote_4:
            case com.preisjaeger.R.id.loader_post_vote_5:
            case com.preisjaeger.R.id.loader_post_vote_6:
            case com.preisjaeger.R.id.loader_post_vote_7:
            case com.preisjaeger.R.id.loader_post_vote_8:
            case com.preisjaeger.R.id.loader_post_vote_9:
                ThreadVoteTask voteTask = (ThreadVoteTask) task;
                long threadId = args.getLong("arg:thread_id", -1L);
                // The thread is removed from the delegate's votes map before the status is
                // examined, so every finished vote clears its entry whatever the outcome.
                voteDelegate.votes.remove(threadId);

                switch (statusCode) {
                    case 1:
                    case 2:
                    case 4:
                    case 24576:

                        // For these four codes the vote is logged. arg:vote defaults to "hot", and
                        // only the exact string "hot" is logged as a hot vote.
                        long threadTypeId = args.getLong("arg:thread_type_id", 0L);
                        String vote = args.getString("arg:vote", "hot");
                        AnalyticsLogger.logVote(getContext(), this, threadId, threadTypeId, "hot".equals(vote));
                        break;

                    // Unlike the default branch, this code shows the snackbar with the secondary
                    // definition.
                    case 61510:
                        ErrorDisplay.showErrorSnackbar(getActivity(), statusCode, args, getSecondaryDefinition());
                        break;

                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        // These five codes end silently, with no log and no snackbar.
                        break;

                    default:
                        // Any other code shows a snackbar whose payload is the primary definition
                        // tagged with action thread_voting.
                        JsonPayload.Builder payload = getPrimaryDefinition();
                        payload.put("action", "thread_voting");
                        ErrorDisplay.showErrorSnackbar(getActivity(), statusCode, args, payload.build());
                        break;
                }
                break;

            default:
                // Loaders other than the vote loaders fall back to the base class.
                super.handleLoadFinished(refId, task, statusCode, args);
                break;
        }
    }

    @Override
    public BaseTask createLoader(int refId, @NonNull Bundle args) {
        switch (refId) {
            case com.preisjaeger.R.id.loader_post_vote_0:
            case com.preisjaeger.R.id.loader_post_vote_1:
            case com.preisjaeger.R.id.loader_post_vote_2:
            case com.preisjaeger.R.id.loader_post_vote_3:
            case com.preisjaeger.R.id.loader_post_vote_4:
            case com.preisjaeger.R.id.loader_post_vote_5:
            case com.preisjaeger.R.id.loader_post_vote_6:
            case com.preisjaeger.R.id.loader_post_vote_7:
            case com.preisjaeger.R.id.loader_post_vote_8:
            case com.preisjaeger.R.id.loader_post_vote_9:
                // Each of the ten vote ids builds a ThreadVoteTask from the bundle prepared for
                // that vote.
                return new ThreadVoteTask(getContext(), args);
            default:
                return super.createLoader(refId, args);
        }
    }

    @Override
    public void onThreadAction(View view, ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logEventWithListing(getContext(), "jump_last_comment", this, holder);
        // The trailing true is the only difference in the launch call from onThreadClick, which
        // passes false and logs an open-deal event instead.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, true);
    }

    @Override
    public void onSavedClick(View view, ExpandableViewHolder holder) {
        // Built lazily on first use, then reused for later save clicks.
        if (saveDelegate == null) {
            saveDelegate = new SavedThreadLoaderCallbacks<>(this, true);
        }

        JsonPayload.Builder payload = getPrimaryDefinition();
        payload.put("action", "thread_saving");

        // Passes the inverse of the holder's isCollapsed flag, together with the primary payload
        // tagged thread_saving.
        saveDelegate.updateSavedState(holder.threadId, holder.rank, !holder.isCollapsed, payload.build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and only request code 49749 calls
        // refreshContent(true); other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 49749:
                    refreshContent(true);
                    break;
            }
        }
    }

    @Override
    public void onMoreClick(ThreadHeaderBaseHolder holder) {
        ThreadContextMenuSheet.newInstance(getChildFragmentManager(), getSecondaryDefinition(), holder);
    }

    @Override
    public void onThreadClick(View view, ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logOpenDeal(getContext(), this, holder);
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // Reuses the shared logBuilder, which is cleared first so text from an earlier use cannot
        // leak into the selection.
        StringBuilder selection = logBuilder;
        selection.setLength(0);
        selection.append("thread_lists_list_id").append(" = ?");

        // The bound value matches provideListId, so the query returns only rows of the
        // saved-threads list.
        return new TextWithArgs(selection.toString(), new String[]{"savedThreads"});
    }

    @Override
    public void handleLoaderReset(int loaderId, BaseTask task) {
        switch (loaderId) {
            case com.preisjaeger.R.id.loader_post_vote_0:
            case com.preisjaeger.R.id.loader_post_vote_1:
            case com.preisjaeger.R.id.loader_post_vote_2:
            case com.preisjaeger.R.id.loader_post_vote_3:
            case com.preisjaeger.R.id.loader_post_vote_4:
            case com.preisjaeger.R.id.loader_post_vote_5:
            case com.preisjaeger.R.id.loader_post_vote_6:
            case com.preisjaeger.R.id.loader_post_vote_7:
            case com.preisjaeger.R.id.loader_post_vote_8:
            case com.preisjaeger.R.id.loader_post_vote_9:
                // Releases the delegate's vote entry tied to this loader id.
                voteDelegate.removeVote(loaderId);
                break;
            default:
                super.handleLoaderReset(loaderId, task);
                break;
        }
    }

    public final void voteThread(long threadId, long threadTypeId, int vote) {
        // Created lazily; later votes reuse the same delegate and its votes map.
        if (voteDelegate == null) {
            voteDelegate = new DealThreadVoteDelegate();
        }

        // The vote loader ids the delegate uses are served by createLoader, handleLoadFinished and
        // handleLoaderReset in this class.
        voteDelegate.voteOnThread(LoaderManager.getInstance(this), loaderCallbacks, threadId, threadTypeId, vote, getSecondaryDefinition());
    }

    @Override
    public BaseTask createThreadRequest(Bundle args) {
        // Thread rows come from a ThreadHistoryTask built from the request bundle.
        return new ThreadHistoryTask(getContext(), args);
    }

    @Override
    public Bundle createRequestArgs(int size) {
        // These three bundle factories use size only as the initial capacity, and each returns an
        // empty bundle.
        return new Bundle(size);
    }

    @Override
    public Bundle createPartialArgs(int size) {
        return new Bundle(size);
    }

    @Override
    public Bundle createLoaderArgs(int size) {
        return new Bundle(size);
    }
}
