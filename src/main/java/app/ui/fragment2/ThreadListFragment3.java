/*
 * Abstract base for fragments that list threads and let the user vote on, save, open or share
 * them. Votes run as ThreadVoteTask loaders on ten fixed loader ids, managed by a
 * DealThreadVoteDelegate that is kept across instance-state saves. Every result passes through
 * handleLoadFinished, which first clears the thread's pending vote and then logs the vote or shows
 * an error. provideColumns fixes the cursor columns that subclasses and their adapters read.
 * Clicks open the thread, jump to its last comment, open its visit link, change its saved state or
 * show a context menu sheet.
 */
package app.ui.fragment2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.DealThreadListAdapter;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.task.action.ThreadVoteTask;
import app.task.base.BaseTask;
import app.thread.comment.BaseThreadActivity;
import app.thread.menu.ThreadContextMenuSheet;

public abstract class ThreadListFragment3<A extends BaseThreadListAdapter> extends TypedContentFragment<A> implements DealThreadListAdapter.Callbacks {
    /**
     * Null until the first vote or until a saved delegate is restored in onCreate. voteThread
     * creates it on demand.
     */
    public DealThreadVoteDelegate voteDelegate;
    public PepperGroup group = null;

    @Override
    public PepperGroup getGroup() {
        return group;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The thread query starts only after the base class has finished its own activity-created
        // setup.
        initThreadQuery();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // This restores the delegate that onSaveInstanceState stored, so pending votes survive
            // recreation. When none was saved the field stays null.
            this.voteDelegate = (DealThreadVoteDelegate) savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onOverflowClick(View view, ThreadItem holder) {
        String visitUrl = holder.visitUri;

        // Rows without a visit link do nothing.
        if (!TextUtils.isEmpty(visitUrl)) {
            Context context = getContext();
            Uri visitUri = CoroutineUtilsKt.toUri(context, visitUrl);

            // The "visit_uri" event is logged only when openUri reports that the link was actually
            // opened.
            if (CoroutineUtilsKt.openUri(context, visitUri)) {
                AnalyticsLogger.logEventWithListing(getContext(), "visit_uri", this, holder);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (voteDelegate != null) {
            // The delegate is stored only when it exists. If no vote was ever made, nothing is
            // saved and onCreate leaves the field null.
            outState.putParcelable("state:deal_thread_vote_delegate", voteDelegate);
        }
    }

    @Override
    public int[] getLoaderIds(int offset) {
        // The super call is given offset + 10, and this method fills positions offset through
        // offset + 9 with the ten vote loader ids. With offset 0, they take indices 0 to 9. The
        // last assignment has no increment because no later slot is written.
        int[] loaderIds = super.getLoaderIds(offset + 10);
        loaderIds[offset++] = R.id.loader_post_vote_0;
        loaderIds[offset++] = R.id.loader_post_vote_1;
        loaderIds[offset++] = R.id.loader_post_vote_2;
        loaderIds[offset++] = R.id.loader_post_vote_3;
        loaderIds[offset++] = R.id.loader_post_vote_4;
        loaderIds[offset++] = R.id.loader_post_vote_5;
        loaderIds[offset++] = R.id.loader_post_vote_6;
        loaderIds[offset++] = R.id.loader_post_vote_7;
        loaderIds[offset++] = R.id.loader_post_vote_8;
        loaderIds[offset] = R.id.loader_post_vote_9;

        return loaderIds;
    }

    @Override
    public String[] provideColumns() {
        // Each name is a column of the thread list query. Adapters read rows by these names, so
        // removing or renaming an entry changes what every subclass's list can show.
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
                "threads_status",
        };
    }

    @Override
    public void handleLoadFinished(int id, BaseTask loader, int status, Bundle data) {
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
            case R.id.loader_post_vote_9: {
                ThreadVoteTask voteTask = (ThreadVoteTask) loader;

                // Get vote thread ID
                long threadId = data.getLong("arg:thread_id", -1);
                // The thread's pending vote is removed before the status is checked, so the entry
                // is cleared for every outcome and the thread can be voted on again.
                voteDelegate.votes.remove(threadId);

                switch (status) {
                    case 1:
                    case 2:
                    case 4:
                    // These statuses count as a completed vote, and only they are sent to
                    // analytics.
                    case 24576: {
                        // Get vote group ID
                        long threadTypeId = data.getLong("arg:thread_type_id", 0);

                        // Get vote
                        String vote = data.getString("arg:vote", "hot");
                        boolean isPositiveVote = "hot".equals(vote);

                        // Track vote
                        AnalyticsLogger.logVote(requireContext(), this, threadId, threadTypeId, isPositiveVote);
                        break;
                    }
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        // These statuses end the vote with no message and no analytics event.
                        break;
                    case 61510: {
                        // This status shows its snackbar with the secondary definition. Every
                        // other failure uses the primary definition labelled "thread_voting".
                        ErrorDisplay.showErrorSnackbar(getActivity(), status, data, getSecondaryDefinition());
                        break;
                    }
                    default: {
                        JsonPayload.Builder builder = getPrimaryDefinition();
                        builder.put("action", "thread_voting");
                        JsonPayload definition = builder.build();

                        ErrorDisplay.showErrorSnackbar(requireActivity(), status, data, definition);
                        break;
                    }
                }
                break;
            }
            default:
                super.handleLoadFinished(id, loader, status, data);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseTask createLoader(int id, Bundle args) {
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
                // Each of the ten vote ids gets its own ThreadVoteTask, so several votes can run
                // at once, each on a different loader.
                return new ThreadVoteTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onThreadAction(View view, ThreadHeaderBaseHolder holder) {
        AnalyticsLogger.logEventWithListing(getContext(), "jump_last_comment", this, holder);
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, true);
    }

    @Override
    public void handleLoaderReset(int id, BaseTask loader) {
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
                // On reset the vote is removed by loader id, whereas handleLoadFinished removes it
                // by thread id from the votes map.
                voteDelegate.removeVote(id);
                break;
            default:
                super.handleLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public void onPlusClick(View view, ThreadItem holder) {
        // Plus sends vote value 1 and minus sends 2, with the holder's rank passed as the
        // threadTypeId argument.
        voteThread(holder.threadId, holder.rank, 1);
    }

    @Override
    public void onMinusClick(View view, ThreadItem holder) {
        voteThread(holder.threadId, holder.rank, 2);
    }

    public final void voteThread(long threadId, long threadTypeId, int vote) {
        // The delegate is created on first use and then reused, so it keeps track of every vote in
        // progress.
        if (voteDelegate == null) {
            voteDelegate = new DealThreadVoteDelegate();
        }

        // The delegate receives this fragment's LoaderManager and the shared loaderCallbacks. That
        // routes each vote result back into handleLoadFinished and handleLoaderReset.
        voteDelegate.voteOnThread(LoaderManager.getInstance(this), loaderCallbacks, threadId, threadTypeId, vote, getSecondaryDefinition());
    }

    @Override
    public void onThreadClick(View view, ThreadHeaderBaseHolder holder) {
        Context context = getContext();
        AnalyticsLogger.logOpenDeal(context, this, holder);
        // This is the same launch as onThreadAction except for the analytics event and the final
        // false argument.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), holder.threadId, holder.rank, false);
    }

    @Override
    public void onSavedClick(View view, ExpandableViewHolder holder) {
        if (saveDelegate == null) {
            // The save callbacks are created on the first save click and then reused.
            saveDelegate = new SavedThreadLoaderCallbacks<>(this);
        }

        JsonPayload.Builder builder = getPrimaryDefinition();
        builder.put("action", "thread_saving");
        JsonPayload definition = builder.build();

        // Inverse saved status
        saveDelegate.updateSavedState(holder.threadId, holder.rank, !holder.isCollapsed, definition);
    }

    @Override
    public void onMoreClick(ThreadHeaderBaseHolder holder) {
        ThreadContextMenuSheet.newInstance(getChildFragmentManager(), getSecondaryDefinition(), holder);
    }

    @Override
    public long getPrice() {
        // This list has no single price, so it returns -1.
        return -1;
    }

    @Override
    public long getCount() {
        // This list has no single count, so it returns -1.
        return -1;
    }
}
