/*
 * Lists the threads posted by one user on a profile screen. It loads them with UserPostSyncTask
 * and shows them through a DealThreadListAdapter, with this fragment supplying the adapter
 * callbacks. Thread type and order are fixed at 0 in every argument bundle, while the inherited
 * userId filters the query and keys the cached list. Votes run as ThreadVoteTask loaders in ten
 * reserved ids, loader_post_vote_0 to loader_post_vote_9, through a DealThreadVoteDelegate that is
 * created on the first vote and kept in the instance state. Saving a thread uses a
 * SavedThreadLoaderCallbacks created on first use. The overflow, thread and more actions log
 * analytics and then open a link, the thread screen or a context sheet.
 */
package app.ui.fragment2;

import app.cache.CacheKeys;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.TextWithArgs;
import app.component.AvatarProvider;
import app.util.ContentHelper;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.DealThreadListAdapter;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.task.action.ThreadVoteTask;
import app.task.action.UserPostSyncTask;
import app.task.base.BaseTask;
import app.thread.menu.ThreadContextMenuSheet;
import androidx.loader.app.LoaderManager;

public class UserProfileThreadsFragment extends TypedBaseListFragment<BaseThreadListAdapter> implements DealThreadListAdapter.Callbacks {
    /**
     * Null until the first vote or a restore in onCreate. Vote loaders are started only through
     * vote(), which creates it first, so the vote branches of handleLoadFinished and
     * handleLoaderReset expect it to be set.
     */
    public DealThreadVoteDelegate voteDelegate;


    @Override
    public void handleLoadFinished(int loaderId, @NonNull BaseTask loader, int status, Bundle args) {

        // All ten vote loader ids share one handler. Any other id goes to the base class.
        switch (loaderId) {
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
                ThreadVoteTask voteTask = (ThreadVoteTask) loader;
                long threadId = args.getLong("arg:thread_id", -1);
                // The thread's entry is removed from the delegate on every outcome, including the
                // error statuses that return early below.
                voteDelegate.votes.remove(threadId);
                switch (status) {
                    case 61510:
                        ErrorDisplay.showErrorSnackbar(getActivity(), status, args, getSecondaryDefinition());
                        break;
                    case 24576:
                    case 1:
                    case 2:
                    case 4:
                        // A missing vote argument defaults to "hot" and is logged as an upvote.
                        // For example, "cold" logs false.
                        long threadType = args.getLong("arg:thread_type_id", 0);
                        String vote = args.getString("arg:vote", "hot");
                        AnalyticsLogger.logVote(requireContext(), this, threadId, threadType,
                                "hot".equals(vote));
                        break;


                    // errors
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        // These statuses return quietly, with no snackbar and no analytics.
                        return;

                    default:
                        // Any other status shows a snackbar whose payload is the screen definition
                        // plus action=thread_voting.
                        JsonPayload.Builder builder = getPrimaryDefinition();
                        builder.put("action", "thread_voting");
                        JsonPayload payload = builder.build();
                        ErrorDisplay.showErrorSnackbar(requireActivity(), status, args,
                                payload);
                        return;
                }

                break;
            default:
                super.handleLoadFinished(loaderId, loader, status, args);
                break;
        }
    }

    @NonNull
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // The payload names the screen and the user id. Callers such as the vote and save handlers
        // add an "action" field on top of it.
        final JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name",
                "user_profile");

        builder.put("user_id", userId);
        return builder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the delegate only when one was saved. On first creation it stays null until
        // vote().
        if (savedInstanceState != null) {
            voteDelegate = savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onOverflowClick(View v, ThreadItem item) {
        // Only a non-empty visit URI is opened, and the event is logged only when openUri reports
        // that it opened.
        if (!TextUtils.isEmpty(item.visitUri)) {
            Context c = getContext();
            if (CoroutineUtilsKt.openUri(c,
                    CoroutineUtilsKt.toUri(c, item.visitUri))) {
                AnalyticsLogger.logEventWithListing(c, "visit_uri", this, item);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when it exists, which matches the restore in onCreate.
        if (voteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    @Override
    public int[] getLoaderIds(int steps) {
        // Ten extra slots are requested and the vote ids fill slots steps to steps+9. For example,
        // steps 2 puts vote_0 at index 2 and vote_9 at index 11.
        int[] loaderIds = super.getLoaderIds(steps + 10);
        loaderIds[steps++] = R.id.loader_post_vote_0;
        loaderIds[steps++] = R.id.loader_post_vote_1;
        loaderIds[steps++] = R.id.loader_post_vote_2;
        loaderIds[steps++] = R.id.loader_post_vote_3;
        loaderIds[steps++] = R.id.loader_post_vote_4;
        loaderIds[steps++] = R.id.loader_post_vote_5;
        loaderIds[steps++] = R.id.loader_post_vote_6;
        loaderIds[steps++] = R.id.loader_post_vote_7;
        loaderIds[steps++] = R.id.loader_post_vote_8;
        loaderIds[steps] = R.id.loader_post_vote_9;
        return loaderIds;
    }

    @Override
    public BaseTask createThreadRequest(Bundle args) {
        return new UserPostSyncTask(getContext(), args);
    }

    @Override
    public Bundle createRequestArgs(int loaderId) {
        // All three bundles carry type 0, order 0 and the user id. createQueryRequest reads these
        // same keys.
        Bundle args = new Bundle(loaderId + 3);
        args.putLong("arg:thread_type_id", 0);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public Bundle createPartialArgs(int loaderId) {
        Bundle args = new Bundle(loaderId + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public Bundle createLoaderArgs(int loaderId) {
        Bundle args = new Bundle(loaderId + 3);
        args.putInt("arg:order_by", 0);
        args.putLong("arg:thread_type_id", 0);
        args.putLong("arg:user_id", userId);
        return args;
    }

    @Override
    public String provideListId() {
        // Keyed by the fixed type 0 and the user id, the same type the argument bundles use.
        return CacheKeys.userThreadListId(logBuilder, 0L,
                userId);
    }

    @Override
    public String[] provideColumns() {
        return new String[]{
                "threads_id",
                "threads_title",
                "merchants_name",
                "threads_is_shipping_free",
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
                "thread_lists_order",
                "union_type",
                "threads_display_price_as_free",
                "threads_display_update_pending",
                "threads_status"
        };
    }

    @NonNull
    @Override
    public BaseThreadListAdapter createAdapter() {
        // The adapter starts without a cursor, and this fragment receives its callbacks.
        DealThreadListAdapter adapter = new DealThreadListAdapter(getContext(), null, this, AvatarProvider.from(this));
        // The list shows one user's threads, so the card presenter (used without compact cards)
        // does not open the user's profile from the avatar again.
        if (!adapter.useDealCards) {
            adapter.dealThreadPresenter.showSaveAction = false;
        }
        return adapter;
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle args) {
        switch (loaderId) {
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
                // Each of the ten vote ids gets its own ThreadVoteTask, so up to ten vote loaders
                // can exist at the same time.
                return new ThreadVoteTask(getContext(), args);
            default:
                return super.createLoader(loaderId, args);
        }
    }

    @Override
    public long getMainGroupId() {
        return 0;
    }

    @Override
    public void onThreadAction(View v, ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logEventWithListing(getContext(),
                "jump_last_comment", this, holder);
        // The same call as onThreadClick, but with the last flag set to true and logged as
        // jump_last_comment.
        DealThreadActivity.start(getActivity(), getSecondaryDefinition(),
                holder.threadId, holder.rank, true);
    }

    @Override
    public void onPlusClick(View v, ThreadItem holder) {
        // Plus sends vote value 1 and minus sends 2. Both pass the holder's rank as the second
        // argument.
        this.vote(holder.threadId, holder.rank, 1);
    }

    @Override
    public void onThreadClick(View v, ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logOpenDeal(requireContext(), this, holder);
        DealThreadActivity.start(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // The query filters by user id, with the group and the remaining two filters left at -1.
        return CoroutineUtilsKt.createThreadQuery(getContext(), logBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", 0L),
                -1L,
                args.getLong("arg:user_id", -1L),
                -1L,
                -1L);
    }

    public final void vote(long threadId, long threadTypeId, int voteValue) {
        // voteOnThread receives this fragment's LoaderManager and loaderCallbacks, so the vote
        // loaders report back to this fragment.
        if (voteDelegate == null) {
            voteDelegate = new DealThreadVoteDelegate();
        }
        voteDelegate.voteOnThread(LoaderManager.getInstance(this), loaderCallbacks, threadId, threadTypeId, voteValue,
                getSecondaryDefinition());
    }

    @Override
    public void handleLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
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
                // A reset vote loader frees its slot in the delegate by loader id.
                voteDelegate.removeVote(loaderId);
                break;
            default:
                super.handleLoaderReset(loaderId, loader);
                break;
        }
    }

    @Override
    public void onMinusClick(View v, ThreadItem holder) {
        this.vote(holder.threadId, holder.rank,
                2);
    }

    @Override
    public void onSavedClick(View v, ExpandableViewHolder holder) {
        if (saveDelegate == null) {
            // Created on first save and kept in the inherited saveDelegate field for later clicks.
            saveDelegate = new SavedThreadLoaderCallbacks<>(this);
        }
        final JsonPayload.Builder builder = getPrimaryDefinition();

        builder.put("action", "thread_saving");


        JsonPayload payload = builder.build();
        // The negation of holder.isCollapsed is passed as the new saved state, together with the
        // payload tagged action=thread_saving.
        saveDelegate.updateSavedState(holder.threadId, holder.rank,
                !holder.isCollapsed, payload);
    }

    @Override
    public void onMoreClick(ThreadHeaderBaseHolder holder) {
        // The sheet is attached to the child fragment manager, so it belongs to this fragment.
        ThreadContextMenuSheet.newInstance(getChildFragmentManager(), getSecondaryDefinition(), holder);
    }
}
