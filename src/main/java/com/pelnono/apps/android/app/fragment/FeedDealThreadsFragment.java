/*
 * Shows the deal threads stored under the list id "feedDealThreads" and lets the user vote on,
 * save, open and comment on them through the DealThreadListAdapter callbacks this fragment
 * implements. onActivityCreated starts the thread query and a loader that decides whether to show
 * a keywords popover. That loader is destroyed on its first result, and each time the popover is
 * shown, its display time and count are written to shared preferences. Hot and cold votes go
 * through startVote to a lazily created DealThreadVoteDelegate that is handed this fragment's
 * LoaderManager. Vote loader results are handled in handleLoadFinished, keyed by ten vote loader
 * ids. The delegate is parceled in onSaveInstanceState and restored in onCreate so its state
 * survives recreation.
 */
package com.pelnono.apps.android.app.fragment;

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

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.KeywordsActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.bottomsheet.ThreadContextMenuBottomSheet;
import com.pelnono.presentation.mssu.MssuActivity;
import com.preisjaeger.R;

import shared.pepper.android.app.data.loader.base.BaseLoader;
import shared.pepper.android.app.data.loader.threads.KeywordsPopoverConditionsLoader;
import shared.pepper.android.app.data.loader.threads.PostVoteLoader;
import shared.pepper.android.app.data.loader.threads.ThreadListLoader;
import shared.pepper.android.app.ui.host.FeedHost;
import shared.pepper.android.app.ui.navigation.ThreadNavigator;
import shared.pepper.android.app.ui.threads.saving.SavableThreadDelegate;
import shared.pepper.android.app.util.ApiErrorHandler;
import shared.pepper.android.app.util.QuerySelection;
import shared.pepper.android.app.util.ThreadEventTracker;
import shared.pepper.android.app.util.UriHandler;
import shared.pepper.android.app.view.adapter.DealThreadListAdapter;
import shared.pepper.android.app.view.adapter.ThreadListAdapter;
import shared.pepper.android.app.view.adapter.display.DealThreadDisplay;
import shared.pepper.android.app.view.adapter.display.SavableThreadDisplay;
import shared.pepper.android.app.view.adapter.display.ThreadDisplay;
import shared.pepper.popover.PopOverToast;
import shared.pepper.tracking.feedback.Feedback;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedDealThreadsFragment extends ThreadsFragment implements DealThreadListAdapter.Callbacks {

  /**
   * Set in onViewCreated and used as the anchor view for the keywords popover, so it is null until
   * the view exists.
   */
  public ViewGroup swipeContainer;

  /**
   * Null until the first vote or a restore from saved state. handleLoadFinished and
   * handleLoaderReset dereference it for vote loader ids, so it must be set before any vote loader
   * reports back; startVote ensures this by creating it before starting a vote.
   */
  public DealThreadVoteDelegate dealThreadVoteDelegate;

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // Returns true for the edit-keywords item even when no activity is attached, so the selection
    // is consumed either way; any other item returns false.
    if (menuItem.getItemId() == R.id.menu_edit_keywords) {
      Activity activity = y();
      if (activity != null) {
        Intent intent = KeywordsActivity.createIntent(activity);
        activity.startActivity(intent);
      }
      return true;

    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    groupingEnabled = false;
    a(true);

    // A restored delegate takes the place of the lazy creation in startVote; on a fresh start the
    // field stays null until the first vote.
    if (savedInstanceState != null) {
      dealThreadVoteDelegate = savedInstanceState.getParcelable(STATE_DEAL_THREAD_VOTE_DELEGATE);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    swipeContainer = (ViewGroup) view.findViewById(R.id.swipe_container);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Skipped when no vote has been made; onCreate then finds no key and leaves the field null,
    // just as on a fresh start.
    if (dealThreadVoteDelegate != null) {
      outState.putParcelable(STATE_DEAL_THREAD_VOTE_DELEGATE, dealThreadVoteDelegate);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.fragment_feed_deal_threads, menu);
  }

  @Override
  public int[] getLoaderIds(int size) {
    // Asks the base class for an array sized for size plus the eleven extra ids, then writes the
    // ten vote loader ids and the popover loader id into positions size through size + 10. For
    // example, with size 3, index starts at 4: vote_0 goes to slot 3 through index - 1, vote_1 to
    // slot 4, and so on up to vote_9 at slot 12, which leaves index at 13 for the popover id.
    int[] loaderIds = super.getLoaderIds(size + NUMBER_OF_LOADER_IDS_VOTING);
    int index = size+1;
    loaderIds[index-1] = R.id.loader_post_vote_0;
    loaderIds[index++] = R.id.loader_post_vote_1;
    loaderIds[index++] = R.id.loader_post_vote_2;
    loaderIds[index++] = R.id.loader_post_vote_3;
    loaderIds[index++] = R.id.loader_post_vote_4;
    loaderIds[index++] = R.id.loader_post_vote_5;
    loaderIds[index++] = R.id.loader_post_vote_6;
    loaderIds[index++] = R.id.loader_post_vote_7;
    loaderIds[index++] = R.id.loader_post_vote_8;
    loaderIds[index++] = R.id.loader_post_vote_9;

    // index is size + 10 here, the last of the eleven slots, so this write must not increment it.
    loaderIds[index] = R.id.loader_save_your_keywords_popover_display_conditions_fulfillment;

    return loaderIds;
  }

  @Override
  public void handleLoadFinished(int loaderId, BaseLoader loader, int requestCode, Bundle data) {
    switch(loaderId) {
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

        PostVoteLoader voteLoader = (PostVoteLoader) loader;
        // The thread id comes from the loader's args under arg:thread_id, with -1 when the key is
        // absent.
        long threadId = data.getLong("arg:thread_id", -1);
        // Removed from votingThreads before the outcome is checked, so the thread is cleared on
        // both success and failure.
        dealThreadVoteDelegate.votingThreads.remove(threadId);

        // These four request codes count as a completed vote; every other code falls to the error
        // branch below.
        boolean successful =
            requestCode == 1 ||
            requestCode == 2 ||
            requestCode == 4 ||
            requestCode == 24576;

        if (successful) {
          // A missing arg:vote defaults to "hot", and any value other than "hot" is tracked as a
          // cold vote.
          long threadTypeId = data.getLong("arg:thread_type_id", 0);
          String vote = data.getString("arg:vote", "hot");
          boolean hot = "hot".equals(vote);
          ThreadEventTracker.trackVote(g0(), this, threadId, threadTypeId, hot);

        } else {
          // Code 61510 goes to ApiErrorHandler with the fragment's general feedback, and codes
          // 20480 to 20484 are dropped. Any other code is reported with the screen feedback tagged
          // with action thread_voting.
          switch(requestCode) {
            case 61510:
              ApiErrorHandler.handle(y(), requestCode, data, getFeedback());
              break;
            // These result codes need no handling here.
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
              break;
            default:
              Feedback.Builder builder = getDisplayFeedback();
              builder.put("action", "thread_voting");
              Feedback feedback = builder.build();
              ApiErrorHandler.handle(f0(), requestCode, data, feedback);
          }
        }
        break;

      case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
        // Because the loader is destroyed after its first result, a later initLoader call for this
        // id, as in onActivityCreated, creates a new loader and re-evaluates the conditions
        // instead of redelivering this result.
        LoaderManager.getInstance(this).destroyLoader(loaderId);
        // The popover appears only when the result bundle exists and carries res:show_pop_up set
        // to true.
        if (data != null && data.getBoolean("res:show_pop_up", false)) {
          PopOverToast popOverToast = new PopOverToast(D(), null, null);
          // Anchored to swipeContainer at the bottom. Its button starts MssuActivity with feedback
          // naming screen keyword_alerts_results and action onboarding_toast.
          popOverToast.show(
              swipeContainer,
              R.drawable.ic_warning_48dp,
              R.string.onboarding_save_your_keywords_title,
              R.string.onboarding_save_your_keywords_description,
              ContextCompat.getColor(g0(), R.color.save_your_keywords_popover_card_background),
              R.string.onboarding_save_your_keywords_button,
              view -> {
                try {
                  JSONObject jsonObject = new JSONObject();

                  jsonObject.put("screen_name","keyword_alerts_results");
                  jsonObject.put("action", "onboarding_toast");
                  Feedback feedback = new Feedback(jsonObject.toString(), null);
                  MssuActivity.start(f0(), feedback);
                } catch (JSONException e) {
                  // The lambda cannot throw the checked JSONException, so it is rethrown
                  // unchecked. The throw keyword only tells the compiler that the block ends,
                  // since sneakyThrow never returns.
                  throw sneakyThrow(e);
                }
              },
              Gravity.BOTTOM);

          // Mode 0 is Context.MODE_PRIVATE. The time and count are written only after show is
          // called, so they count displays rather than checks.
          SharedPreferences onBoardingPreferences = g0().getSharedPreferences("onboarding_preferences", 0);
          long currentTime = System.currentTimeMillis();
          SharedPreferences.Editor editor =  onBoardingPreferences.edit();
          editor.putLong("date_keyword_pop_up_last_shown", currentTime);
          editor.apply();
          // The count is read after the first apply, which updates the in-memory preferences at
          // once, and is written back incremented. A stored 2 becomes 3, and a missing value
          // counts as 0, so the first display stores 1.
          int numberOfTimesShown = onBoardingPreferences.getInt("number_of_times_keyword_pop_up_shown", 0);
          SharedPreferences.Editor intEditor = onBoardingPreferences.edit();
          intEditor.putInt("number_of_times_keyword_pop_up_shown", numberOfTimesShown + 1);
          intEditor.apply();
        }
        break;

      default:
        super.handleLoadFinished(loaderId, loader, requestCode, data);
    }

  }

  @Override
  public void handleLoaderReset(int loaderId, BaseLoader loader) {
    // Vote loader resets are forwarded to the delegate with their specific id. The popover loader
    // reset, which destroyLoader in handleLoadFinished triggers, needs no action.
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
        dealThreadVoteDelegate.onVoteLoaderReset(loaderId);
        break;
      case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
        break;
      default:
        super.handleLoaderReset(loaderId, loader);
    }
  }

  @Override
  public Bundle createRequestArgs(int size) {
    // Each of these three methods returns an empty Bundle with an initial capacity of size; no
    // keys are preset.
    return new Bundle(size);
  }

  @Override
  public Bundle createPartialRequestArgs(int size) {
    return new Bundle(size);
  }

  @Override
  public Bundle createListArgs(int size) {
    return new Bundle(size);
  }

  @Override
  public BaseLoader createLoader(int id, Bundle args) {
    // Vote ids produce a PostVoteLoader and the popover id a KeywordsPopoverConditionsLoader, each
    // given the args passed when the loader was started; the popover loader gets null args from
    // onActivityCreated. Every other id is left to the base class.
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

      case R.id.loader_save_your_keywords_popover_display_conditions_fulfillment:
          return new KeywordsPopoverConditionsLoader(g0(), args);
    }
    return super.createLoader(id, args);
  }

  @Override
  public BaseLoader createThreadsLoader(Bundle args) {
    return new ThreadListLoader(a(), args);
  }

  @Override
  public ThreadListAdapter createAdapter() {
    // Passes this fragment as the row callbacks; Glide.with(this) ties image requests to the
    // fragment's lifecycle.
    return new DealThreadListAdapter(a(), null, this, Glide.with(this));
  }

  @Override
  public String[] getThreadsColumns() {
    // Each column is selected under its own name. The last entry is a constant rather than a table
    // column, giving every row a union_type of "1".
    return new String[] {
        "threads_id AS threads_id",
        "threads_title AS threads_title",
        "merchants_name AS merchants_name",
        "threads_type AS threads_type",
        "threads_type_group_id AS threads_type_group_id",
        "threads_expired AS threads_expired",
        "threads_temperature_rating AS threads_temperature_rating",
        "threads_temperature_level AS threads_temperature_level",
        "threads_is_hot AS threads_is_hot",
        "threads_saved AS threads_saved",
        "threads_saved_at AS threads_saved_at",
        "threads_submitted AS threads_submitted",
        "threads_updated AS threads_updated",
        "threads_icon_list_url AS threads_icon_list_url",
        "threads_is_nsfw AS  threads_is_nsfw",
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
        "thread_lists_order AS thread_lists_order",
        "users_id AS users_id",
        "users_username AS users_username",
        "users_icon_list_url AS users_icon_list_url",
        "users_flags AS users_flags",
        "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
        "users_user_type_icon_url AS users_user_type_icon_url",
        "\"1\" AS union_type"
    };
  }

  @Override
  public PepperGroup getPepperGroup() {
    // These methods return neutral values: group is null, event id and section are 0, and user and
    // merchant ids are -1.
    return null;
  }

  @Override
  public long getEventId() {
    return 0;
  }

  @Override
  public String generateListId() {
    // Must equal the selection argument in createQueryConfig, which keeps rows whose
    // thread_lists_list_id is "feedDealThreads".
    return "feedDealThreads";
  }

  @Override
  public int getSection() {
    return 0;
  }

  @Override
  public long getUserId() {
    return -1;
  }

  @Override
  public long getMerchantId() {
    return -1;
  }

  @Override
  public EmptyView.Type getListEmptyViewType() {
    return EmptyView.Type.EMPTY_FEED_DEAL_THREADS;
  }

  @Override
  public QuerySelection createQueryConfig(Bundle args) {
    // The shared stringBuilder field is reused, so it is cleared first to drop text left by
    // earlier calls.
    StringBuilder where = stringBuilder;
    where.setLength(0);
    where.append("thread_lists_list_id");
    where.append(" = ?");

    return new QuerySelection(where.toString(),
        new String[] {"feedDealThreads" });
  }

  @Override
  public EmptyView.Type getEmptyViewType() {
    return EmptyView.Type.EMPTY_FEED_DEAL_THREADS;
  }

  @Override
  public Feedback.Builder getDisplayFeedback() {
    // Base feedback for this screen. onSaveClicked and the voting error branch add an action key
    // on top of it.
    Feedback.Builder feedback = new Feedback.Builder();
    feedback.put("screen_name", "keyword_alerts_results");
    return feedback;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The order is: start the thread query, then the popover loader with null args, then notify
    // the host. The cast requires the result of f0() to implement FeedHost; otherwise it throws
    // ClassCastException.
    startQueryThreads();

    LoaderManager.getInstance(this).initLoader(R.id.loader_save_your_keywords_popover_display_conditions_fulfillment, null, loaderCallbacks);

    ((FeedHost) f0()).onFeedShown();
  }

  @Override
  public void onVisitClicked(View view, DealThreadDisplay threadDisplay) {
    // Nothing happens for an empty or null visit URI, and the visit is tracked only when
    // UriHandler.open reports success.
    if (!TextUtils.isEmpty(threadDisplay.visitUri)) {
      Context context = a();
      if (UriHandler.open(context, UriHandler.resolve(context, threadDisplay.visitUri))) {
        ThreadEventTracker.trackThreadAction(context, "visit_uri", this, threadDisplay);
      }
    }
  }

  @Override
  public void onLastCommentClicked(View view, ThreadDisplay threadDisplay) {
    ThreadEventTracker.trackThreadAction(a(), "jump_last_comment", this, threadDisplay);

    // This is the same navigation as onCommentsClicked except that the last argument is true, and
    // it is tracked as jump_last_comment.
    ThreadNavigator.openThreadComments(
        y(), getFeedback(), threadDisplay.threadId, threadDisplay.threadTypeId, true
    );
  }

  @Override
  public void onCommentsClicked(View view, ThreadDisplay threadDisplay) {
    ThreadEventTracker.trackOpenComments(g0(), this, threadDisplay);

    ThreadNavigator.openThreadComments(y(), getFeedback(), threadDisplay.threadId, threadDisplay.threadTypeId, false);
  }

  @Override
  public void onHotVoteClicked(View view, DealThreadDisplay threadDisplay) {
    // Hot votes pass 1 to startVote and cold votes pass 2.
    startVote(threadDisplay.threadId, threadDisplay.threadTypeId, 1);
  }

  @Override
  public void onColdVoteClicked(View view, DealThreadDisplay threadDisplay) {
    startVote(threadDisplay.threadId, threadDisplay.threadTypeId, 2);
  }

  @Override
  public void onSaveClicked(View view, SavableThreadDisplay threadDisplay) {
    if (savableThreadDelegate == null) {
      savableThreadDelegate = new SavableThreadDelegate<>(this, false);
    }

    Feedback.Builder builder = getDisplayFeedback();
    builder.put("action", "thread_saving");
    Feedback feedback = builder.build();

    // Passing !saved toggles the state: a saved thread is unsaved and an unsaved one is saved.
    savableThreadDelegate.saveThread(
            threadDisplay.threadId, threadDisplay.threadTypeId,
            !threadDisplay.saved, feedback);
  }

  @Override
  public void onContextMenuRequested(ThreadDisplay threadDisplay) {
    ThreadContextMenuBottomSheet.show(A(), getFeedback(), threadDisplay);
  }

  public final void startVote(long threadId, long threadTypeId, int vote) {
    // Creating the delegate here means it exists before any vote loader it starts can report back,
    // which handleLoadFinished relies on. It receives this fragment's LoaderManager and the same
    // loaderCallbacks used for the popover loader.
    if (dealThreadVoteDelegate == null) {
      dealThreadVoteDelegate = new DealThreadVoteDelegate();
    }

    dealThreadVoteDelegate.vote(LoaderManager.getInstance(this), loaderCallbacks,
            threadId, threadTypeId, vote, getFeedback());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch(requestCode) {
      case REQUEST_EDIT_KEYWORDS:
        // The list is refreshed only when this request code returns RESULT_OK; other results and
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
          refreshList(true);
        }
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original exception is thrown unchanged. The RuntimeException
    // return type exists only so callers can write throw sneakyThrow(e).
    throw (T) thrown;
  }

  private static final String STATE_DEAL_THREAD_VOTE_DELEGATE =
      "state:deal_thread_vote_delegate";

  /**
   * Ten vote loader ids plus one popover loader id, matching the eleven slots filled in
   * getLoaderIds.
   */
  private static final int NUMBER_OF_LOADER_IDS_VOTING = 11;
  private static final int REQUEST_EDIT_KEYWORDS = 49749;
}
