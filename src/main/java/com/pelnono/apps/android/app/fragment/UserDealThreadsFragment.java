/*
 * Shows one user's deal threads on the profile screen and reacts to taps on each row by opening
 * the thread, toggling its saved state, showing a context menu or casting a hot or cold vote. The
 * list side supplies arguments that fix the thread type id at 0 and filter by userId, along with a
 * loader factory, a column list and an adapter. Votes go through a lazily created
 * DealThreadVoteDelegate that starts PostVoteLoaders on ten loader ids: newLoaderIds reserves
 * them, createLoader builds them, onLoaderFinished clears the in-progress mark and tracks or
 * reports the result, and onLoaderReset hands the slot back. The delegate is written to saved
 * state in d and read back in b.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.bottomsheet.ThreadContextMenuBottomSheet;
import com.preisjaeger.R;

import shared.app.client.core.network.api.loader.LoaderResult;
import shared.app.client.core.network.api.request.GetThreadsLoader;
import shared.app.client.core.network.api.request.PostVoteLoader;
import shared.app.client.core.ui.thread.save.SavableThreadDelegate;
import shared.app.client.core.util.ErrorHandler;
import shared.app.client.core.util.ThreadHelper;
import shared.app.client.core.util.ThreadListQuery;
import shared.app.client.core.util.ThreadTracking;
import shared.app.client.core.view.adapter.DealThreadsAdapter;
import shared.app.client.core.view.adapter.ThreadsAdapter;
import shared.app.client.core.view.adapter.item.DealThreadItem;
import shared.app.client.core.view.adapter.item.SavableThreadItem;
import shared.app.client.core.view.adapter.item.ThreadItem;
import shared.app.tracking.model.TrackingData;
import androidx.loader.app.LoaderManager;

public class UserDealThreadsFragment extends UserThreadsFragment implements DealThreadsAdapter.Listener {

    /**
     * Stays null until the first voteOnThread call or a restore in b; d writes it only when it is
     * non-null.
     */
    public DealThreadVoteDelegate voteDelegate;

    @Override
    public TrackingData.Builder newTrackingBuilder() {
        // The saving and vote-error paths below add an action entry to this builder instead of
        // using getTrackingData.
        TrackingData.Builder builder = k.a.a.a.a.c("screen_name", "user_profile");
        builder.put("user_id", Long.valueOf(userId));
        return builder;
    }

    @Override
    public void onLoaderFinished(int id, LoaderResult result, int resultCode,
                                 Bundle extraData) {

        // Decide what to do based on the loader id
        switch (id) {

            // Command: Vote on a thread async
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9: {
                PostVoteLoader loader = (PostVoteLoader) result;

                // Command: Get the id of the voted thread
                long threadId = extraData.getLong("arg:thread_id", -1);

                // Command: Mark the vote as no longer in progress
                voteDelegate.votesInProgress.remove(threadId);

                // Decide what to do based on the result of the loader
                switch (resultCode) {

                    // Command: Track the vote
                    case 1:
                    // These four codes count as a completed vote and are only tracked, with no
                    // error shown.
                    case 2:
                    case 4:
                    case 24576:

                        // Command: Get the thread type id
                        long threadTypeId = extraData.getLong("arg:thread_type_id", 0);

                        // Command: Get the vote type
                        String vote = extraData.getString("arg:vote", "hot");

                        // Command: Send analytical data about the vote
                        ThreadTracking.trackVote(g0(), this, threadId, threadTypeId, "hot".equals(vote));

                        break;

                    // This code is reported with y() and the screen's plain tracking data, unlike
                    // the default branch.
                    case 61510:
                        ErrorHandler.handleError(y(), resultCode, extraData, getTrackingData());
                        break;

                    // These five codes end the vote with neither tracking nor error handling.
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        break;

                    // Every other code is reported through f0() with tracking that carries the
                    // action thread_voting.
                    default:

                        // Command: Create a tracking object for the error
                        TrackingData.Builder builder = newTrackingBuilder();
                        builder.put("action", "thread_voting");
                        TrackingData tracking = builder.build();

                        // Command: Handle the error
                        ErrorHandler.handleError(f0(), resultCode, extraData, tracking);
                        break;
                }
                break;
            }

            // Command: call super
            default:
                super.onLoaderFinished(id, result, resultCode, extraData);
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Command: Restore the vote delegate
        if (savedInstanceState != null) {
            // getParcelable returns null when d left the key out, and the next voteOnThread then
            // creates a new delegate.
            voteDelegate =
                    (DealThreadVoteDelegate) savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onVisitDealClicked(View view, DealThreadItem thread) {

        // Decide if the uri should be handled
        Context context;
        // Short-circuit evaluation leaves context unassigned and parseUri uncalled for a null or
        // empty visitUri; the click is tracked only when isHandled returns true.
        if ((!TextUtils.isEmpty(thread.visitUri))
                && ThreadHelper.isHandled(context = a(), ThreadHelper.parseUri(context, thread.visitUri))) {

            // Command: Track order button click
            ThreadTracking.trackThreadAction(context, "visit_uri", this, thread);
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        // Command: Save the vote delegate
        if (voteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    /**
     * Asks the superclass for count + 10 leading slots and fills indexes count through count + 9
     * with the vote loader ids, leaving indexes below count free; e.g. count 0 puts vote_0 to
     * vote_9 at ids[0] to ids[9].
     */
    @Override
    public int[] newLoaderIds(int count) {

        // Command: Start after the loader ids of the super class
        int i = count;

        // Command: Create array to hold the ids
        int[] ids = super.newLoaderIds(count + 10);

        // Command: Provide background voting loaders
        ids[i++] = R.id.loader_post_vote_0;
        ids[i++] = R.id.loader_post_vote_1;
        ids[i++] = R.id.loader_post_vote_2;
        ids[i++] = R.id.loader_post_vote_3;
        ids[i++] = R.id.loader_post_vote_4;
        ids[i++] = R.id.loader_post_vote_5;
        ids[i++] = R.id.loader_post_vote_6;
        ids[i++] = R.id.loader_post_vote_7;
        ids[i++] = R.id.loader_post_vote_8;
        // No increment on the last slot: i ends at count + 9, the final index this method fills.
        ids[i] = R.id.loader_post_vote_9;

        return ids;
    }

    @Override
    public LoaderResult createThreadsLoader(Bundle args) {
        return new GetThreadsLoader(a(), args);
    }

    @Override
    public Bundle createRequestArgs(int orderId) {
        // Order 0 and thread type 0 are fixed, so only userId varies; the partial-request and list
        // bundles below carry the same three values.
        Bundle args = new Bundle(orderId + 3);
        args.putLong("arg:thread_type_id", 0);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public Bundle createPartialRequestArgs(int orderId) {
        Bundle args = new Bundle(orderId + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public Bundle createListArgs(int orderId) {
        Bundle args = new Bundle(orderId + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public long getThreadTypeId() {
        // Same type id 0 as in the argument bundles, generateListId and the createQueryConfig
        // default.
        return 0L;
    }

    @Override
    public String generateListId() {
        return k.e.a.b.d.j.t.a.a(stringBuilder, 0L, userId);
    }

    @Override
    public String[] getThreadsColumns() {
        return new String[]{"threads_id", "threads_title", "merchants_name", "threads_is_shipping_free", "threads_type",
                "threads_type_group_id", "threads_expired", "threads_temperature_rating", "threads_temperature_level",
                "threads_is_hot", "threads_saved", "threads_saved_at", "threads_submitted", "threads_updated",
                "threads_icon_list_url", "threads_is_nsfw", "threads_price", "threads_price_off",
                "threads_percentage_off", "threads_next_best_price", "threads_price_discount",
                "threads_is_shipping_free", "threads_is_free_shipping_voucher", "threads_shipping_price",
                "threads_show_bumped_status", "threads_comment_count", "threads_visit_uri", "threads_deal_uri",
                "threads_local", "threads_can_vote", "threads_previous_vote", "users_id", "users_username",
                "users_icon_list_url", "users_flags", "users_has_profile_user_type_banner", "users_user_type_icon_url",
                "threads_start_date", "threads_expiration_date", "threads_is_trending", "threads_is_super_hot",
                "threads_tracking_pixel_url", "thread_lists_order", "union_type", "threads_display_price_as_free",
                "threads_display_update_pending", "threads_status"};
    }

    @Override
    public ThreadsAdapter createAdapter() {
        DealThreadsAdapter threadsAdapter =
                new DealThreadsAdapter(a(), null, this, k.b.a.c.b(a()).a(this));

        // The header is shown only when the adapter reports it enabled.
        if (!threadsAdapter.headerEnabled) {
            threadsAdapter.header.visible = false;
        }
        return threadsAdapter;
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {

        // Decide what to do based on the loader id
        switch (id) {

            // Command: Vote on a thread async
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
                // Each of the ten vote ids gets a new PostVoteLoader built from the args it was
                // started with.
                return new PostVoteLoader(a(), args);

            // Command: call super
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onLastCommentClicked(View view, ThreadItem thread) {
        ThreadTracking.trackThreadAction(a(), "jump_last_comment", this, thread);
        // Passes true where onThreadClicked passes false, and tracks jump_last_comment instead of
        // a thread opening.
        DealThreadActivity.start(y(), getTrackingData(), thread.id, thread.typeId, true);
    }

    @Override
    public void onVoteHotClicked(View view, DealThreadItem thread) {
        // Vote value 1 is sent for hot here and 2 for cold in onVoteColdClicked.
        voteOnThread(thread.id, thread.typeId, 1);
    }

    @Override
    public void onThreadClicked(View view, ThreadItem thread) {
        ThreadTracking.trackThreadOpened(g0(), this, thread);
        DealThreadActivity.start(y(), getTrackingData(), thread.id, thread.typeId, false);
    }

    @Override
    public ThreadListQuery createQueryConfig(Bundle args) {
        // Missing arguments fall back to order 0, type 0 and user id -1.
        return ThreadHelper.buildListQuery(a(), stringBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 0),
                -1, args.getLong("arg:user_id", -1), -1);
    }

    @Override
    public void onLoaderReset(int loaderId, LoaderResult loaderResult) {

        // Decide what to do based on the loader id
        switch (loaderId) {

            // Command: Reset the vote loader
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9: {
                // Requires voteDelegate to be non-null, as it is once voteOnThread has started a
                // vote.
                voteDelegate.releaseLoader(loaderId);
                break;
            }

            // Command: call super
            default:
                super.onLoaderReset(loaderId, loaderResult);
        }
    }

    /**
     * Start a background vote async for a thread
     *
     * @param threadId     The id of the thread to vote on
     * @param threadTypeId The type id of the thread
     * @param vote         The vote to cast
     */
    public final void voteOnThread(long threadId, long threadTypeId, int vote) {

        // Decide if a new vote delegate is needed
        if (voteDelegate == null) {

            // Command: Create a delegate for the vote
            voteDelegate = new DealThreadVoteDelegate();
        }

        // Command: Start voting
        voteDelegate.vote(LoaderManager.getInstance(this), loaderCallbacks, threadId,
                threadTypeId, vote, getTrackingData());
    }

    @Override
    public void onVoteColdClicked(View view, DealThreadItem thread) {
        voteOnThread(thread.id, thread.typeId, 2);
    }

    /**
     * Sends the inverse of thread.saved, so a saved thread is unsaved and an unsaved one is saved;
     * the delegate is created on the first tap.
     */
    @Override
    public void onSaveThreadClicked(View view, SavableThreadItem thread) {

        // Decide if the thread saving delegate is not ready
        if (savableThreadDelegate == null) {

            // Command: Create the saving delegate
            savableThreadDelegate = new SavableThreadDelegate<>(this);
        }

        // Command: Create a analytical tracking object
        TrackingData.Builder builder = newTrackingBuilder();
        builder.put("action", "thread_saving");
        TrackingData tracking = builder.build();

        // Command: Save the thread async
        savableThreadDelegate.setSaved(thread.id, thread.typeId, !thread.saved, tracking);
    }

    @Override
    public void onThreadMenuRequested(ThreadItem thread) {

        // Command: Show the context menu of the thread
        ThreadContextMenuBottomSheet.newInstance(A(), getTrackingData(), thread);
    }
}
