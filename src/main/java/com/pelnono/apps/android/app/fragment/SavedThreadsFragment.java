/*
 * Shows the saved-threads list, backed by thread-list rows tagged "savedThreads", and adds
 * hot/cold voting and save toggling to the list handling inherited from ThreadsFragment. Row
 * callbacks from SavedThreadsAdapter open threads, open visit links, toggle saving, or start
 * votes. Votes go through DealThreadVoteDelegate, which runs PostVoteLoader instances on ten extra
 * loader ids that newLoaderIds reserves; createLoader, onLoaderFinished and onLoaderReset route
 * those ids away from the parent. The vote delegate is the state these paths share: it is made on
 * the first vote and carried across recreation under "state:deal_thread_vote_delegate".
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.bottomsheet.ThreadContextMenuBottomSheet;
import com.preisjaeger.R;

import app.core.analytics.params.UiParams;
import app.core.client.android.data.loader.base.BaseLoader;
import app.core.client.android.data.loader.thread.PostVoteLoader;
import app.core.client.android.data.loader.thread.SavedThreadsLoader;
import app.core.client.android.ui.delegate.thread.SavableThreadDelegate;
import app.core.client.android.ui.navigation.ThreadNavigator;
import app.core.client.android.util.ErrorHandler;
import app.core.client.android.util.QueryConfig;
import app.core.client.android.util.ThreadTracking;
import app.core.client.android.util.UriUtils;
import app.core.client.android.view.adapter.SavedThreadsAdapter;
import app.core.client.android.view.adapter.ThreadsAdapter;
import app.core.client.android.view.adapter.holder.DealThreadHolder;
import app.core.client.android.view.adapter.holder.SavableThreadHolder;
import app.core.client.android.view.adapter.holder.ThreadHolder;
import app.generated.outline.shared.Outlines;
import androidx.loader.app.LoaderManager;

public class SavedThreadsFragment extends ThreadsFragment implements SavedThreadsAdapter.Listener {
    /**
     * Null until voteOnThread creates it or b(Bundle) restores it. The vote-loader branches of
     * onLoaderFinished and onLoaderReset read it directly.
     */
    public DealThreadVoteDelegate dealThreadVoteDelegate;

    /**
     * The saved list is not tied to a group, so there is no group object here, and getGroupId
     * returns -1 instead of a real id.
     */
    @Override
    public PepperGroup getGroup() {
        return null;
    }

    @Override
    public long getGroupId() {
        return -1;
    }

    @Override
    public UiParams.Builder createUiParams() {
        return Outlines.newUiParamsBuilder("screen_name", "saved_threads");
    }

    @Override
    public long getMerchantId() {
        return 0;
    }

    /**
     * Only request code 49749 is handled, and only RESULT_OK forces a list refresh. Cancelled
     * results and any other request code are ignored.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 49749:
                if (resultCode == Activity.RESULT_OK) {
                    refreshList(true);
                }
                break;
        }
    }

    @Override
    public String generateListId() {
        return "savedThreads";
    }

    @Override
    public boolean isThreadSavable() {
        return true;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Clears the inherited grouping flag, so this list does not use the parent's grouping.
        groupingEnabled = false;

        // If d() stored no delegate because no vote had been made, getParcelable yields null. A
        // fresh delegate is then built on the next vote.
        if (savedInstanceState != null) {
            dealThreadVoteDelegate = savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The query starts only after the parent's setup in super.a has run.
        startQueryThreads();
    }

    @Override
    public void onVisitClick(View itemView, DealThreadHolder threadHolder) {
        // Null or empty visit URIs do nothing. The "visit_uri" action is tracked only when
        // UriUtils.open reports that the resolved URI was opened.
        if (!TextUtils.isEmpty(threadHolder.visitUri)) {
            Context context = a();
            if (UriUtils.open(context, UriUtils.resolve(context, threadHolder.visitUri))) {
                ThreadTracking.trackAction(context, "visit_uri", this, threadHolder);
            }
        }
    }

    @Override
    public void onJumpToLastCommentClick(View itemView, ThreadHolder commentHolder) {
        ThreadTracking.trackAction(a(), "jump_last_comment", this, commentHolder);

        // Same navigation as onThreadClick, except the last argument is true here and false there.
        ThreadNavigator.openThread(y(), getUiParams(), commentHolder.threadId,
                commentHolder.threadTypeId, true);
    }

    @Override
    public void onVoteHotClick(View itemView, DealThreadHolder threadHolder) {
        // Hot votes are sent as 1 and cold votes (onVoteColdClick) as 2.
        voteOnThread(threadHolder.threadId, threadHolder.threadTypeId, 1);
    }

    /**
     * Creates the delegate lazily, then hands it the fragment's LoaderManager and the inherited
     * loaderIdPool. The vote loader therefore runs on one of the ids added in newLoaderIds, and
     * its result comes back through onLoaderFinished.
     */
    public final void voteOnThread(long threadId, long threadTypeId, int vote) {
        if (dealThreadVoteDelegate == null) {
            dealThreadVoteDelegate = new DealThreadVoteDelegate();
        }

        dealThreadVoteDelegate.vote(LoaderManager.getInstance(this), loaderIdPool,
                threadId, threadTypeId, vote, getUiParams());
    }

    @Override
    public void onThreadClick(View itemView, ThreadHolder commentHolder) {
        ThreadTracking.trackOpen(g0(), this, commentHolder);

        ThreadNavigator.openThread(y(), getUiParams(), commentHolder.threadId,
                commentHolder.threadTypeId, false);
    }

    @Override
    public ThreadsAdapter createAdapter() {
        // This fragment is passed as the adapter's listener, so row clicks come back to the
        // on...Click methods below.
        return new SavedThreadsAdapter(a(), null, this, k.b.a.c.b(a()).a(this));
    }

    @Override
    public EmptyView.Type getListEmptyViewType() {
        return EmptyView.Type.EMPTY_SAVED_THREADS;
    }

    /**
     * The three args builders return empty bundles; the count only presizes the bundle's capacity.
     */
    @Override
    public Bundle createListArgs(int threadCount) {
        return new Bundle(threadCount);
    }

    @Override
    public Bundle createPartialRequestArgs(int threadCount) {
        return new Bundle(threadCount);
    }

    @Override
    public Bundle createRequestArgs(int size) {
        return new Bundle(size);
    }

    /**
     * Ignores args. The shared selectionBuilder is reset with setLength(0) so repeated calls don't
     * stack clauses. The result is "thread_lists_list_id = ?" bound to "savedThreads", the same
     * value generateListId returns.
     */
    @Override
    public QueryConfig createQueryConfig(Bundle args) {
        StringBuilder selection = this.selectionBuilder;
        selection.setLength(0);
        StringBuilder builder = selection.append("thread_lists_list_id").append(" = ?");
        String[] selectionArgs = {"savedThreads"};
        return new QueryConfig(builder.toString(), selectionArgs);
    }

    @Override
    public String[] getThreadsColumns() {
        // The projection aliases threads_saved_at to thread_lists_order, so the list order comes
        // from save time, and union_type is set to the constant "1" for every row.
        return new String[]{
                "threads_id AS threads_id",
                "threads_title AS threads_title",
                "merchants_name AS merchants_name",
                "threads_type AS threads_type",
                "threads_type_group_id AS threads_type_group_id",
                "threads_expired AS threads_expired",
                "threads_is_nsfw AS threads_is_nsfw",
                "threads_temperature_rating AS threads_temperature_rating",
                "threads_temperature_level AS threads_temperature_level",
                "threads_is_hot AS threads_is_hot",
                "threads_saved AS threads_saved",
                "threads_saved_at AS threads_saved_at",
                "threads_submitted AS threads_submitted",
                "threads_updated AS threads_updated",
                "threads_icon_list_url AS threads_icon_list_url",
                "threads_price AS threads_price",
                "threads_price_off AS threads_price_off",
                "threads_percentage_off AS threads_percentage_off",
                "threads_is_shipping_free AS threads_is_shipping_free",
                "threads_shipping_price AS threads_shipping_price",
                "threads_show_bumped_status AS threads_show_bumped_status",
                "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
                "threads_next_best_price AS threads_next_best_price",
                "threads_price_discount AS threads_price_discount",
                "threads_comment_count AS threads_comment_count",
                "threads_visit_uri AS threads_visit_uri",
                "threads_deal_uri AS threads_deal_uri",
                "threads_local AS threads_local",
                "threads_can_vote AS threads_can_vote",
                "threads_previous_vote AS threads_previous_vote",
                "threads_start_date AS threads_start_date",
                "threads_expiration_date AS threads_expiration_date",
                "threads_is_trending AS threads_is_trending",
                "threads_is_super_hot AS threads_is_super_hot",
                "threads_display_price_as_free AS threads_display_price_as_free",
                "threads_display_update_pending AS threads_display_update_pending",
                "threads_tracking_pixel_url AS threads_tracking_pixel_url",
                "threads_status AS threads_status",
                "threads_saved_at AS thread_lists_order",
                "users_id AS users_id",
                "users_username AS users_username",
                "users_icon_list_url AS users_icon_list_url",
                "users_flags AS users_flags",
                "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
                "users_user_type_icon_url AS users_user_type_icon_url",
                "\"1\" AS union_type",
        };
    }

    @Override
    public BaseLoader createLoader(int id, Bundle args) {
        // Each of the ten vote ids gets its own PostVoteLoader. Every other id, including the
        // thread-list loaders, is created by the parent.
        switch (id) {
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                return new PostVoteLoader(a(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public int[] newLoaderIds(int maxConcurrentRequests) {
        // Asks the parent for room for ten extra ids and fills the slots from
        // maxConcurrentRequests onward. With maxConcurrentRequests = 4, indexes 4 to 13 get
        // loader_post_vote_0 to _9. This needs the parent's array to have at least
        // maxConcurrentRequests + 10 slots.
        int delta = 10;
        int[] loaderIds = super.newLoaderIds(maxConcurrentRequests + delta);

        int index = maxConcurrentRequests;
        loaderIds[index++] = R.id.loader_post_vote_0;
        loaderIds[index++] = R.id.loader_post_vote_1;
        loaderIds[index++] = R.id.loader_post_vote_2;
        loaderIds[index++] = R.id.loader_post_vote_3;
        loaderIds[index++] = R.id.loader_post_vote_4;
        loaderIds[index++] = R.id.loader_post_vote_5;
        loaderIds[index++] = R.id.loader_post_vote_6;
        loaderIds[index++] = R.id.loader_post_vote_7;
        loaderIds[index++] = R.id.loader_post_vote_8;
        loaderIds[index] = R.id.loader_post_vote_9;

        return loaderIds;
    }

    @Override
    public BaseLoader createThreadsLoader(Bundle args) {
        return new SavedThreadsLoader(a(), args);
    }

    @Override
    public void onLoaderFinished(int id, BaseLoader loader, int resultCode, Bundle args) {
        switch (id) {
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                PostVoteLoader postVoteLoader = (PostVoteLoader) loader;

                // A missing thread id reads as -1.
                long threadId = args.getLong("arg:thread_id", -1L);

                // The thread is removed from the pending votes before the result code is checked,
                // so it stops being pending whether the vote succeeded or failed.
                dealThreadVoteDelegate.pendingVotes.remove(
                        threadId);

                // Codes 1, 2, 4 and 24576 are treated as success and tracked. A missing "arg:vote"
                // counts as "hot", so the tracked flag is true unless the args name another vote.
                switch(resultCode) {
                    case 1:
                    case 2:
                    case 4:
                    case 24576:
                        long threadTypeId = args.getLong("arg:thread_type_id", 0L);
                        String vote = args.getString("arg:vote", "hot");

                        ThreadTracking.trackVote(
                                g0(),
                                this,
                                threadId,
                                threadTypeId,
                                "hot".equals(vote)
                        );

                        break;

                    // These five codes end the vote silently, with no tracking and no error
                    // handling.
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        break;

                    // This code goes to ErrorHandler with the screen's current UiParams.
                    case 61510:
                        ErrorHandler.handleResult(y(), resultCode, args, getUiParams());
                        break;

                    // All other codes are reported with a fresh params builder tagged action
                    // "thread_voting", using f0() as the first argument instead of y().
                    default:
                        UiParams.Builder uiParams = createUiParams();
                        uiParams.put("action", "thread_voting");

                        UiParams params = uiParams.build();

                        ErrorHandler.handleResult(f0(), resultCode, args, params);
                }
                break;
            default:
                super.onLoaderFinished(id, loader, resultCode, args);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseLoader loader) {
        switch (id) {
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9:
                // Reset of a vote loader is forwarded to the delegate; other ids are reset by the
                // parent.
                dealThreadVoteDelegate.onLoaderReset(id);
                break;
            default:
                super.onLoaderReset(id, loader);
        }
    }

    @Override
    public void onVoteColdClick(View itemView, DealThreadHolder threadHolder) {
        voteOnThread(threadHolder.threadId, threadHolder.threadTypeId, 2);
    }

    @Override
    public void onSaveClick(View itemView, SavableThreadHolder threadHolder) {
        // Builds the inherited save delegate on first use.
        if (savableThreadDelegate == null) {
            savableThreadDelegate = new SavableThreadDelegate<>(this, true);
        }

        UiParams.Builder uiParams = createUiParams();
        uiParams.put("action", "thread_saving");

        UiParams params = uiParams.build();

        // Requests the opposite of the row's current state. A holder with saved = true sends false
        // (unsave), and false sends true.
        savableThreadDelegate.setThreadSaved(threadHolder.threadId,
                threadHolder.threadTypeId, !threadHolder.saved,
                params);
    }

    @Override
    public void onShowContextMenu(ThreadHolder comment) {
        ThreadContextMenuBottomSheet.newInstance(
                A(),
                getUiParams(),
                comment
        );
    }

    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_SAVED_THREADS;
    }

    @Override
    public long getUserId() {
        return -1L;
    }

    @Override
    public int getVisitUriHash() {
        return 0;
    }

    /**
     * Writes the vote delegate only when one exists. This pairs with the read in b(Bundle), which
     * then gets null and leaves the field empty.
     */
    @Override
    public void d(Bundle outState) {
        super.d(outState);

        if (dealThreadVoteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", dealThreadVoteDelegate);
        }
    }
}
