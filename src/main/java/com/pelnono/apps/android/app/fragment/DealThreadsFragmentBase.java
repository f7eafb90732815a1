/*
 * Adds the deal-specific parts shared by deal thread lists: the group field, voting on threads,
 * and handlers for the adapter's deal clicks. A vote click goes through voteThread to a lazily
 * created DealThreadVoteDelegate. The vote requests use ten reserved loader ids, which
 * newLoaderIds appends and createLoader maps to VoteThreadLoader. onLoaderFinished then tracks the
 * vote or passes the result code to RequestErrorHandler, and onLoaderReset releases the id in the
 * delegate. The delegate is saved in d and restored in b, so pending votes are kept across
 * recreation.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.bottomsheet.ThreadContextMenuBottomSheet;

import k.core.analytics.tracking.TrackingInfo;
import k.core.app.main.data.loader.base.LoaderResult;
import k.core.app.main.data.loader.threads.VoteThreadLoader;
import k.core.app.main.shared.navigation.ThreadNavigator;
import k.core.app.main.shared.threads.save.SaveThreadDelegate;
import k.core.app.main.ui.adapter.DealThreadsAdapter;
import k.core.app.main.ui.adapter.ThreadsCursorAdapter;
import k.core.app.main.ui.adapter.item.DealItem;
import k.core.app.main.ui.adapter.item.SavableItem;
import k.core.app.main.ui.adapter.item.ThreadItem;
import k.core.app.main.util.RequestErrorHandler;
import k.core.app.main.util.ThreadTracking;
import k.core.app.main.util.ThreadUtils;
import androidx.loader.app.LoaderManager;

public abstract class DealThreadsFragmentBase<A extends ThreadsCursorAdapter>
        extends ThreadsFragment<A> implements DealThreadsAdapter.Listener {
    /**
     * Null until the first vote or until b restores it; voteThread creates it on demand.
     */
    public DealThreadVoteDelegate voteDelegate;

    /**
     * Null until set; DealThreadsFragment assigns it from arguments, saved state or a pager
     * parent.
     */
    public PepperGroup group = null;

    /**
     * Returns group with which this fragment was configured.
     */
    @Override
    public PepperGroup getGroup() {
        return group;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Runs after super.a, and subclasses call this method only after setting group and thread
        // type, so the query loader sees the final values.
        initQueryLoader();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        if (savedInstanceState != null) {
            // Only present if the delegate existed when d ran, because d writes it only when
            // non-null; otherwise the field stays null.
            voteDelegate = savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onVisitDealClick(final View anchor, DealItem item) {
        // A null or empty visitUri makes the click do nothing.
        if (!TextUtils.isEmpty(item.visitUri)) {
            final Context c = a();
            // The event is tracked only when startActivitySafely reports that the view intent was
            // started.
            if (ThreadUtils.startActivitySafely(c, ThreadUtils.createViewIntent(c, item.visitUri))) {
                ThreadTracking.trackThreadEvent(a(), "visit_uri", this, item);
            }
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);
        if (voteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    @Override
    public int[] newLoaderIds(int availableLoaderId) {
        // Requests an array 10 slots longer, then fills indexes availableLoaderId through
        // availableLoaderId + 9 with the vote ids. For example, 4 fills indexes 4 to 13, so the
        // array from super must be at least that long.
        int[] loaderIds = super.newLoaderIds(availableLoaderId + 10); // for votes

        int i = availableLoaderId;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_0;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_1;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_2;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_3;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_4;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_5;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_6;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_7;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_8;
        loaderIds[i++] = com.preisjaeger.R.id.loader_post_vote_9;
        return loaderIds;
    }

    @Override
    public String[] getThreadsColumns() {
        // The same names appear as aliases in DealThreadsSearchResultsFragment.getProjection,
        // which also produces thread_lists_order and union_type.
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
                "threads_price_discount",
                "threads_price_off",
                "threads_percentage_off",
                "threads_is_shipping_free",
                "threads_shipping_price",
                "threads_show_bumped_status",
                "threads_is_free_shipping_voucher",
                "threads_next_best_price",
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
                "thread_lists_order",
                "union_type",
                "threads_display_price_as_free",
                "threads_display_update_pending",
                "threads_status"
        };
    }

    @Override
    public void onLoaderFinished(int loaderId, LoaderResult loader, int resultCode,
            Bundle extras) {
        // The ten vote ids are handled here; every other id falls through to the superclass.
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
                final VoteThreadLoader voteLoader = (VoteThreadLoader) loader;
                // Falls back to -1 when the extras carry no thread id.
                long threadId = extras.getLong("arg:thread_id", -1);
                // Passes the thread id to the delegate's pendingThreadIds before the result code
                // is checked, so this happens for success and error alike.
                voteDelegate.pendingThreadIds.b(threadId);
                switch (resultCode) {
                    // These four codes record a vote. A missing "arg:vote" counts as "hot", and
                    // any other direction is tracked as not hot.
                    case 1:
                    case 2:
                    case 4:
                    case 24576: {
                        long threadTypeId = extras.getLong("arg:thread_type_id", 0);
                        String direction = extras.getString("arg:vote", "hot");
                        ThreadTracking.trackVote(g0(), this, threadId,
                                threadTypeId, "hot".equals(direction));
                        break;
                    }
                    // these result codes are ignored
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        break;
                    // This code is reported with the fragment's plain tracking info, while the
                    // default branch adds action=thread_voting.
                    case 61510:
                        RequestErrorHandler.handle(y(), resultCode, extras,
                                getTrackingInfo());
                        break;
                    default: {
                        TrackingInfo.Builder builder = newTrackingInfoBuilder();
                        builder.put("action", "thread_voting");
                        TrackingInfo trackingInfo = builder.build();
                        RequestErrorHandler.handle(f0(), resultCode, extras, trackingInfo);
                        break;
                    }
                }
                break;
            default:
                super.onLoaderFinished(loaderId, loader, resultCode, extras);
                break;
        }
    }

    @Override
    public LoaderResult createLoader(int id, Bundle args) {
        switch (id) {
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
                // All ten slots use the same loader class; the thread, type and vote arrive in
                // args.
                return new VoteThreadLoader(a(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onJumpLastCommentClick(View view, ThreadItem item) {
        // Tracks before navigating. The final true opens the thread at its last comment, unlike
        // onCommentClick, which passes false.
        ThreadTracking.trackThreadEvent(a(), "jump_last_comment", this, item);
        ThreadNavigator.openThread(y(), getTrackingInfo(),
                item.id, item.threadTypeId, true);
    }

    @Override
    public void onUpVoteClick(View v, DealItem item) {
        // Vote value 1 is sent for up, and onDownVoteClick sends 2.
        voteThread(item.id, item.threadTypeId, 1);
    }

    @Override
    public void onCommentClick(View v, ThreadItem item) {
        ThreadTracking.trackCommentClick(a(), this, item);
        ThreadNavigator.openThread(y(), getTrackingInfo(),
                item.id, item.threadTypeId, false);
    }

    @Override
    public long getSelectedMerchantId() {
        return -1;
    }

    @Override
    public long getSelectedThreadId() {
        return -1;
    }

    @Override
    public void onLoaderReset(int loaderId, LoaderResult loader) {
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
                // Returns the slot to the delegate so a later vote can reuse this loader id.
                voteDelegate.releaseLoader(loaderId);
                break;
            default:
                super.onLoaderReset(loaderId, loader);
                break;
        }
    }

    public final void voteThread(long threadId, long threadTypeId, int vote) {
        // Created lazily here, so the first vote also works when no saved delegate was restored.
        if (voteDelegate == null) {
            voteDelegate = new DealThreadVoteDelegate();
        }
        // The vote loaders are started through this fragment's LoaderManager, so createLoader,
        // onLoaderFinished and onLoaderReset see their ids.
        voteDelegate.vote(LoaderManager.getInstance(this), loaderCallbacks, threadId, threadTypeId, vote,
                getTrackingInfo());
    }

    @Override
    public void onDownVoteClick(View v, DealItem item) {
        voteThread(item.id, item.threadTypeId, 2);
    }

    @Override
    public void onSaveClick(View v, SavableItem item) {
        // The save delegate is created on the first save click and reused afterwards.
        if (savableThreadDelegate == null) {
            savableThreadDelegate = new SaveThreadDelegate<>(this);
        }
        TrackingInfo.Builder builder = newTrackingInfoBuilder();
        builder.put("action", "thread_saving");
        TrackingInfo trackingInfo = builder.build();
        // Asks for the opposite of the item's current saved flag, so one click toggles the saved
        // state.
        savableThreadDelegate.setSaved(item.id, item.threadTypeId, !item.saved, trackingInfo);
    }

    @Override
    public void onContextMenu(final ThreadItem thread) {
        ThreadContextMenuBottomSheet.show(A(), getTrackingInfo(), thread);
    }
}
