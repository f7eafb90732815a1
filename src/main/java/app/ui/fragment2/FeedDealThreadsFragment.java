/*
 * Shows a list of deal threads stored locally under the list id "feedDealThreads", refreshed
 * through RangeTask, with a menu entry that opens the keyword editor. Row callbacks from
 * ThreadListAdapter route votes to a DealThreadVoteDelegate, which runs ThreadVoteTask loaders
 * under ten vote loader ids. When a vote loader finishes, handleLoadFinished drops the pending
 * vote and then either logs it or shows an error snackbar. After the activity is created, a
 * KeywordPopupTask loader decides whether to show a popover, and showing it records a timestamp
 * and a show count in shared preferences. The vote delegate survives recreation through the saved
 * instance state bundle.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;

import app.component.AvatarProvider;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.KeywordsActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import app.post.thread.delegate.SavedThreadLoaderCallbacks;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.TextWithArgs;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.BaseThreadListAdapter;
import app.messaging.adapter.ThreadListAdapter;
import app.pinned.holders.ExpandableViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadItem;
import app.popover.DismissablePopover;
import app.task.action.KeywordPopupTask;
import app.task.action.RangeTask;
import app.task.action.ThreadVoteTask;
import app.task.base.BaseTask;
import app.thread.comment.BaseThreadActivity;
import app.thread.menu.ThreadContextMenuSheet;
import app.ui.callbacks.ThreadActionListener;
import app.util.ContentHelper;

import org.json.JSONObject;

/**
 * Fills the hooks of TypedContentFragment with this feed's columns, query, loaders and empty-state
 * type, and acts as the row listener for its adapter, since createAdapter passes this.
 */
public class FeedDealThreadsFragment extends TypedContentFragment<BaseThreadListAdapter> implements ThreadListAdapter.ThreadListListener {

    /**
     * Bundle key under which onSaveInstanceState stores the vote delegate and onCreate reads it
     * back.
     */
    private final static String STATE_DEAL_THREAD_VOTE_DELEGATE = "state:deal_thread_vote_delegate";

    /**
     * Tracks votes in flight; voteOnThread creates it on first use unless onCreate restored it, so
     * it is null until one of those runs.
     */
    public DealThreadVoteDelegate dealThreadVoteDelegate;
    /**
     * Anchor view for the keyword popover, looked up in onViewCreated.
     */
    public ViewGroup swipeContainer;

    @Override
    public int[] getLoaderIds(int n) {
        // The superclass gets n + 11 so the array has room for this class's eleven ids, which go
        // at indices n to n + 10; with n = 0 they fill indices 0 through 10.
        final int[] loaderIds = super.getLoaderIds(n + 11);
        int i = n;

        loaderIds[i++] = R.id.loader_post_vote_0;
        loaderIds[i++] = R.id.loader_post_vote_1;
        loaderIds[i++] = R.id.loader_post_vote_2;
        loaderIds[i++] = R.id.loader_post_vote_3;
        loaderIds[i++] = R.id.loader_post_vote_4;
        loaderIds[i++] = R.id.loader_post_vote_5;
        loaderIds[i++] = R.id.loader_post_vote_6;
        loaderIds[i++] = R.id.loader_post_vote_7;
        loaderIds[i++] = R.id.loader_post_vote_8;
        loaderIds[i++] = R.id.loader_post_vote_9;
        // The eleventh id runs KeywordPopupTask, whose result decides whether the
        // save-your-keywords popover appears.
        loaderIds[i++] = R.id.loader_save_your_keywords_popover_display_conditions_fulfillment;
        return loaderIds;

    }

    @Override
    public Bundle createLoaderArgs(int n) {
        // The int is only the bundle's initial capacity; the bundle starts empty.
        return new Bundle(n);
    }

    @Override
    public BaseThreadListAdapter createAdapter() {
        return new ThreadListAdapter(getContext(), null, this, AvatarProvider.from(this));
    }

    @Override
    public String[] provideColumns() {
        // Each column is aliased to its own name so the result keeps plain column names; the last
        // entry adds a constant union_type of "1" to every row.
        return new String[]{
                "threads_id AS threads_id", "threads_title AS threads_title",
                "merchants_name AS merchants_name", "threads_type AS threads_type",
                "threads_type_group_id AS threads_type_group_id", "threads_expired AS threads_expired",
                "threads_temperature_rating AS threads_temperature_rating", "threads_temperature_level AS threads_temperature_level",
                "threads_is_hot AS threads_is_hot", "threads_saved AS threads_saved",
                "threads_saved_at AS threads_saved_at", "threads_submitted AS threads_submitted",
                "threads_updated AS threads_updated", "threads_icon_list_url AS threads_icon_list_url",
                "threads_is_nsfw AS  threads_is_nsfw", "threads_price AS threads_price",
                "threads_price_off AS threads_price_off", "threads_percentage_off AS threads_percentage_off",
                "threads_is_shipping_free AS threads_is_shipping_free", "threads_shipping_price AS threads_shipping_price",
                "threads_show_bumped_status AS threads_show_bumped_status", "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
                "threads_next_best_price AS threads_next_best_price", "threads_price_discount AS threads_price_discount",
                "threads_comment_count AS threads_comment_count", "threads_visit_uri AS threads_visit_uri",
                "threads_deal_uri AS threads_deal_uri", "threads_local AS threads_local",
                "threads_can_vote AS threads_can_vote", "threads_previous_vote AS threads_previous_vote",
                "threads_start_date AS threads_start_date", "threads_expiration_date AS threads_expiration_date",
                "threads_is_trending AS threads_is_trending", "threads_is_super_hot AS threads_is_super_hot",
                "threads_display_price_as_free AS threads_display_price_as_free", "threads_display_update_pending AS threads_display_update_pending",
                "threads_tracking_pixel_url AS threads_tracking_pixel_url", "threads_status AS threads_status",
                "thread_lists_order AS thread_lists_order", "users_id AS users_id",
                "users_username AS users_username", "users_icon_list_url AS users_icon_list_url",
                "users_flags AS users_flags", "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
                "users_user_type_icon_url AS users_user_type_icon_url", "\"1\" AS union_type"
        };
    }

    @Override
    public BaseTask createThreadRequest(Bundle args) {
        return new RangeTask(getContext(), args);
    }

    @Override
    public Bundle createPartialArgs(int n) {
        return new Bundle(n);
    }

    @Override
    public Bundle createRequestArgs(int n) {
        return new Bundle(n);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        // All ten vote ids build the same ThreadVoteTask; since LoaderManager keeps one loader per
        // id, distinct ids let up to ten votes be in flight at once. Unknown ids fall through to
        // the superclass.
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
                return new ThreadVoteTask(getContext(), args);
            case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
                return new KeywordPopupTask(requireContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void handleLoadFinished(int id, BaseTask loader, int errorCode, Bundle args) {
        switch (id) {
            case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
                // Destroyed before the result is used, so a later initLoader on this id runs the
                // check again instead of handing back the cached result.
                LoaderManager.getInstance(this).destroyLoader(R.id.loader_save_your_keywords_popover_display_conditions_fulfillment);

                // Null args or a missing "res:show_pop_up" key count as false and skip the
                // popover.
                boolean showPopover = args != null && args.getBoolean("res:show_pop_up");
                if (showPopover) {
                    // The action button opens MssuActivity with a JSON payload naming the screen
                    // and the onboarding_toast action; any exception while building it is rethrown
                    // unchecked through sneakyThrow.
                    new DismissablePopover(getLayoutInflater(), null, null)
                            .showPopoverWithAction(swipeContainer, R.drawable.ic_warning_48dp, R.string.onboarding_save_your_keywords_title, R.string.onboarding_save_your_keywords_description, ContextCompat.getColor(requireContext(), R.color.save_your_keywords_popover_card_background), R.string.onboarding_save_your_keywords_button, view -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("screen_name", "keyword_alerts_results");
                            jsonObject.put("action", "onboarding_toast");
                            String json = jsonObject.toString();
                            JsonPayload payload = new JsonPayload(json);
                            MssuActivity.startFromActivity(requireActivity(), payload);
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                     }, Gravity.BOTTOM);

                    // update date pop up last shown
                    SharedPreferences sharedPreferences = requireContext().getSharedPreferences("onboarding_preferences", Context.MODE_PRIVATE);
                    long currentTime = System.currentTimeMillis();

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("date_keyword_pop_up_last_shown", currentTime);
                    editor.apply();

                    // update number of times pop up was shown
                    int numberOfTimesShown = sharedPreferences.getInt("number_of_times_keyword_pop_up_shown", 0);

                    // Increment the number of times shown
                    numberOfTimesShown++;

                    // Save the updated count
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    // A missing count reads as 0, so the first show stores 1, the second 2, and so
                    // on.
                    editor2.putInt("number_of_times_keyword_pop_up_shown", numberOfTimesShown);
                    editor2.apply();
                }

                break;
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

                ThreadVoteTask vt = (ThreadVoteTask) loader;

                // The pending entry is dropped whatever the outcome, so the delegate no longer
                // holds this thread as in flight; a missing id reads as -1L.
                long threadId = args.getLong("arg:thread_id", -1L);
                dealThreadVoteDelegate.votes.remove(threadId);

                // Codes 1, 2, 4 and 24576 are logged as a completed vote. Code 61510 shows a
                // snackbar with the secondary definition. Codes 20480 to 20484 show nothing. Every
                // other code shows a snackbar whose payload carries the thread_voting action.
                switch (errorCode) {
                    case 1:
                    case 2:
                    case 4:
                    case 24576:
                        // the vote went through: log it
                        long threadTypeId = args.getLong("arg:thread_type_id", 0);
                        // A missing vote string defaults to "hot", so the vote is logged as
                        // positive unless args say otherwise.
                        String vote = args.getString("arg:vote", "hot");
                        AnalyticsLogger.logVote(requireContext(), this, threadId, threadTypeId, "hot".equals(vote));
                        break;
                    case 61510:
                        ErrorDisplay.showErrorSnackbar(getActivity(), errorCode, args, getSecondaryDefinition());
                        break;
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        // these results show no error
                        break;
                    default:
                        // Starts from the primary definition and adds the action before building
                        // the payload sent with the snackbar.
                        JsonPayload.Builder definition = getPrimaryDefinition();
                        definition.put("action", "thread_voting");
                        JsonPayload sessionErrorEventsPayload = definition.build();
                        ErrorDisplay.showErrorSnackbar(requireActivity(), errorCode, args, sessionErrorEventsPayload);
                        break;
                }
                break;
            default:
                super.handleLoadFinished(id, loader, errorCode, args);
                break;
        }
    }

    @Override
    public void handleLoaderReset(int id, BaseTask loader) {
        // The popover loader keeps no state here, so its reset does nothing; a vote loader reset
        // asks the delegate to drop the vote tied to that loader id.
        switch (id) {
            case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
                break;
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
                dealThreadVoteDelegate.removeVote(id);
                break;
            default:
                super.handleLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_FEED_DEAL_THREADS;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_FEED_DEAL_THREADS;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Base analytics fields for this screen; callers add an action such as thread_voting or
        // thread_saving before building.
        return ContentHelper.createFieldBuilder("screen_name", "keyword_alerts_results");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the thread query, then the popover check with null args; that result arrives in
        // handleLoadFinished. The host activity must implement ThreadActionListener, or the cast
        // below throws ClassCastException.
        initThreadQuery();

        // display popover to save your key words
        LoaderManager
                .getInstance(this).initLoader(R.id.loader_save_your_keywords_popover_display_conditions_fulfillment, null, loaderCallbacks);

        ((ThreadActionListener) requireActivity()).onActionTriggered();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up after super has handled the view; the keyword popover is shown against it.
        swipeContainer = view.findViewById(R.id.swipe_container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This list is shown ungrouped: no page refresh by scroll position.
        trackPosition = false;
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // Restores the delegate written by onSaveInstanceState; without saved state it stays
            // null until the first vote.
            dealThreadVoteDelegate = savedInstanceState.getParcelable(STATE_DEAL_THREAD_VOTE_DELEGATE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_feed_deal_threads, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit-keywords item is handled; returning false leaves other items to other
        // handlers.
        if (item.getItemId() == R.id.menu_edit_keywords) {
            Activity activity = getActivity();
            // getActivity is null when the fragment is detached; the click still counts as
            // handled.
            if (activity != null) {
                Intent intent = KeywordsActivity.createIntent(activity);
                activity.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written only once a vote has created the delegate or onCreate has restored it.
        if (dealThreadVoteDelegate != null) {
            outState.putParcelable(STATE_DEAL_THREAD_VOTE_DELEGATE, dealThreadVoteDelegate);
        }
    }

    /**
     * getQuantity, getPrice, getCount, getGroup and getMainGroupId return fixed values for this
     * list: quantity 0, price and count -1, group null and main group id 0.
     */
    @Override
    public int getQuantity() {
        return 0;
    }

    @Override
    public long getPrice() {
        return -1;
    }

    @Override
    public long getCount() {
        return -1;
    }

    @Override
    public PepperGroup getGroup() {
        return null;
    }

    @Override
    public long getMainGroupId() {
        return 0;
    }

    @Override
    public String provideListId() {
        // Same id as the query argument in createQueryRequest.
        return "feedDealThreads";
    }

    @Override
    public TextWithArgs createQueryRequest(Bundle args) {
        // Reuses the shared logBuilder after clearing it; args are ignored, so every query selects
        // rows whose thread_lists_list_id is "feedDealThreads".
        logBuilder.setLength(0);
        logBuilder.append("thread_lists_list_id").append(" = ?");
        String[] arguments = {"feedDealThreads"};
        return new TextWithArgs(logBuilder.toString(), arguments);
    }

    @Override
    public void onPlusClick(View view, ThreadItem item) {
        // Plus sends 1 and minus sends 2 as the positive argument; item.rank is passed on as
        // threadTypeId.
        voteOnThread(item.threadId, item.rank, 1);
    }

    @Override
    public void onMinusClick(View view, ThreadItem item) {
        voteOnThread(item.threadId, item.rank, 2);
    }

    public final void voteOnThread(long threadId, long threadTypeId, int positive) {
        if (dealThreadVoteDelegate == null) {
            dealThreadVoteDelegate = new DealThreadVoteDelegate();
        }
        // Handing over this fragment's LoaderManager and loaderCallbacks lets the delegate start
        // vote loaders whose results come back through handleLoadFinished and handleLoaderReset.
        dealThreadVoteDelegate.voteOnThread(LoaderManager.getInstance(this), loaderCallbacks, threadId, threadTypeId, positive, getSecondaryDefinition());
    }

    @Override
    public void onSavedClick(View view, ExpandableViewHolder item) {
        if (saveDelegate == null) {
            // Created on the first save click and reused after that.
            saveDelegate = new SavedThreadLoaderCallbacks<>(this, false);
        }
        JsonPayload.Builder builder = getPrimaryDefinition();
        builder.put("action", "thread_saving");
        JsonPayload payload = builder.build();
        // Asks for the negation of item.isCollapsed as the new saved state, with a payload tagged
        // thread_saving.
        saveDelegate.updateSavedState(item.threadId, item.rank, !item.isCollapsed, payload);
    }

    @Override
    public void onMoreClick(ThreadHeaderBaseHolder holder) {
        ThreadContextMenuSheet.newInstance(getFragmentManager(), getSecondaryDefinition(), holder);
    }

    @Override
    public void onThreadClick(View view, ThreadHeaderBaseHolder item) {
        AnalyticsLogger.logOpenDeal(requireContext(), this, item);
        // false opens the thread normally; onThreadAction passes true after logging
        // jump_last_comment.
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), item.threadId, item.rank, false);
    }

    @Override
    public void onThreadAction(View view, ThreadHeaderBaseHolder item) {
        AnalyticsLogger.logEventWithListing(getContext(), "jump_last_comment", this, item);
        BaseThreadActivity.launchThread(getActivity(), getSecondaryDefinition(), item.threadId, item.rank, true);
    }

    @Override
    public void onOverflowClick(View view, ThreadItem item) {
        // An empty or null visitUri does nothing; the visit is logged only when tryOpen reports
        // that the prepared URI opened.
        if (!TextUtils.isEmpty(item.visitUri)) {
            Context context = getContext();
            if (CoroutineUtilsKt.tryOpen(context, CoroutineUtilsKt.prepareUri(context, item.visitUri))) {
                AnalyticsLogger.logEventWithListing(context, "visit_uri", this, item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only this request code is handled, and only RESULT_OK forces a refresh; other codes
            // and results are ignored.
            case 49749:
                if (resultCode == Activity.RESULT_OK) {
                    refreshContent(true);
                }
                break;
        }
    }

    // rethrows checked exceptions from the click listener unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased at runtime, so the cast to T checks nothing and the original
        // throwable is thrown as it is; the RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
