/*
 * Shared base for merchant thread lists. It turns merchantId, eventId, orderBy and threadTypeId
 * into request, list, query and tracking arguments. It reacts to item clicks by opening, voting
 * on, saving or showing a menu for a thread. Votes go through a DealThreadVoteDelegate, and ten
 * loader ids reserved in newLoaderIds are mapped to VoteLoader; onLoaderFinished and onLoaderReset
 * switch on the same ten ids. merchantId and eventId are written to saved state in d, while
 * orderBy and threadTypeId are reread from the arguments in b on each creation.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.bottomsheet.ThreadContextMenuBottomSheet;
import com.preisjaeger.R;

import lib.app.client.android.data.loader.base.ResultLoader;
import lib.app.client.android.data.loader.threads.MerchantThreadsLoader;
import lib.app.client.android.data.loader.threads.VoteLoader;
import lib.app.client.android.screen.threads.save.SaveThreadDelegate;
import lib.app.client.android.ui.adapter.BaseThreadsAdapter;
import lib.app.client.android.ui.adapter.ThreadsAdapter;
import lib.app.client.android.ui.adapter.item.DealItem;
import lib.app.client.android.ui.adapter.item.SavableThreadItem;
import lib.app.client.android.ui.adapter.item.ThreadItem;
import lib.app.client.android.util.AppUtils;
import lib.app.client.android.util.ErrorHandler;
import lib.app.client.android.util.ThreadTracking;
import lib.app.client.android.util.ThreadsQuery;
import lib.app.tracking.params.TrackingParams;
import lib.common.lists.threads.keys.ids.format.ListIds;
import androidx.loader.app.LoaderManager;

public abstract class MerchantThreadsFragmentBase extends ThreadsFragment
    implements ThreadsAdapter.Listener {

  /**
   * -1 means no merchant or event. MerchantThreadsFragment starts no query while merchantId stays
   * -1, and buildTrackingParams leaves event_id out at -1.
   */
  public long merchantId = -1;
  public long eventId = -1;

  /**
   * Holds 1 until b reads arg:thread_type_id, whose fallback is also 1.
   */
  public long threadTypeId = 1;

  public int orderBy = 0;

  /**
   * Created lazily by voteOnThread or restored from saved state in b; it stays null until one of
   * those happens.
   */
  public DealThreadVoteDelegate voteDelegate;

  @Override
  public PepperGroup getGroup() {
    return null;
  }

  @Override
  public long getGroupId() {
    return -1;
  }

  /**
   * screen_name and merchant_id are always put. thread_type_id is added only when positive, and
   * event_id only when above -1. For example, threadTypeId 0 with eventId -1 yields just the first
   * two entries.
   */
  @Override
  public TrackingParams.Builder buildTrackingParams() {
    TrackingParams.Builder builder = new TrackingParams.Builder();
    builder.put("screen_name", "merchant");
    builder.put("merchant_id", merchantId);

    if (threadTypeId > 0) {
      builder.put("thread_type_id", threadTypeId);
    }

    if (eventId > -1) {
      builder.put("event_id", eventId);
    }

    return builder;
  }

  /**
   * Each of the ten vote ids produces a VoteLoader from the given args; every other id goes to the
   * superclass.
   */
  @Override
  public ResultLoader createLoader(int loaderId, Bundle args) {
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
        return new VoteLoader(a(), args);
      default:
        return super.createLoader(loaderId, args);
    }
  }

  /**
   * super.b runs first. Order and type always come from the arguments, not from saved state, while
   * the vote delegate is restored only when state exists.
   */
  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);

    Bundle arguments = this.k_3;
    this.orderBy = arguments.getInt("arg:order_by", 0);
    this.threadTypeId = arguments.getLong("arg:thread_type_id", 1);

    if (savedInstanceState != null) {
      this.voteDelegate = savedInstanceState.getParcelable(
          "state:deal_thread_vote_delegate");
    }
  }

  @Override
  public void onLoaderFinished(
      int loaderId, ResultLoader loader, int errorCode, Bundle extras) {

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
        onVoteLoaderFinished((VoteLoader) loader, errorCode, extras);
        break;
      default:
        super.onLoaderFinished(loaderId, loader, errorCode, extras);
    }
  }

  private void onVoteLoaderFinished(
      VoteLoader loader, int errorCode, Bundle extras) {

    // The thread id goes to pendingVotes.b before errorCode is examined, so that call is reached
    // on every outcome. -1 is used when the extras lack the id.
    long threadId = extras.getLong("arg:thread_id", -1);
    this.voteDelegate.pendingVotes.b(threadId);

    switch (errorCode) {
      case 1:
      case 2:
      case 4:
      case 24576:
        // Codes 1, 2, 4 and 24576 record the vote. A missing arg:vote defaults to hot, so the flag
        // passed to trackVote is true unless a different vote string is present.
        long threadTypeId =
            extras.getLong("arg:thread_type_id", 0L);

        String vote = extras.getString("arg:vote", "hot");

        ThreadTracking.trackVote(
            g0(),
            this,
            threadId,
            threadTypeId,
            "hot".equals(vote));

        break;
      // 61510 is handled with the fragment's own tracking params, and 20480 to 20484 are dropped
      // silently. Every other code first adds action=thread_voting to the params.
      case 61510:
        ErrorHandler.handleError(
            y(),
            errorCode,
            extras,
            getTrackingParams());

        break;
      case 20480:
      case 20481:
      case 20482:
      case 20483:
      case 20484:
        break;
      default:
        TrackingParams.Builder builder = buildTrackingParams();
        builder.put("action", "thread_voting");
        TrackingParams params = builder.build();
        ErrorHandler.handleError(
            f0(),
            errorCode,
            extras,
            params);
    }
  }

  /**
   * Only the merchant loader switches the empty view to LOADING before a restart; other ids do
   * nothing.
   */
  @Override
  public void prepareLoaderRestart(int loaderId) {
    if (loaderId == R.id.loader_get_merchant) {
      emptyView.setType(EmptyView.Type.LOADING);
    }
  }

  /**
   * The capacity is only the initial Bundle size, and five keys are always put;
   * numPreviousUrlParts 2 gives 7 slots. No URL part keys are added here.
   */
  @Override
  public Bundle createPartialRequestArgs(int numPreviousUrlParts) {
    int capacity = 4 + numPreviousUrlParts + 1;
    Bundle arguments = new Bundle(capacity);

    arguments.putInt("arg:order_by", this.orderBy);
    arguments.putLong("arg:thread_type_id", this.threadTypeId);
    arguments.putLong("arg:merchant_id", this.merchantId);
    arguments.putLong("arg:event_id", this.eventId);
    arguments.putBoolean("arg:with_mascotcard", true);

    return arguments;
  }

  @Override
  public int getOrderBy() {
    return this.orderBy;
  }

  /**
   * Puts the same five keys as createPartialRequestArgs, with arg:with_mascotcard always true.
   */
  @Override
  public Bundle createRequestArgs(int extraCapacity) {
    int capacity = 4 + extraCapacity + 1;

    Bundle arguments = new Bundle(capacity);
    arguments.putInt("arg:order_by", this.orderBy);
    arguments.putLong("arg:thread_type_id", this.threadTypeId);
    arguments.putLong("arg:merchant_id", this.merchantId);
    arguments.putLong("arg:event_id", this.eventId);
    arguments.putBoolean("arg:with_mascotcard", true);
    return arguments;
  }

  /**
   * Only records the click, and only when the URI is non-empty and AppUtils.canOpenUri accepts the
   * parsed URI.
   */
  @Override
  public void onVisitUriClick(View view, DealItem deal) {
    String visitUri = deal.visitUri;
    if (!TextUtils.isEmpty(visitUri)) {
      Context context = a();
      boolean canOpenUri = AppUtils.canOpenUri(context, AppUtils.parseUri(
          context, visitUri));
      if (canOpenUri) {
        ThreadTracking.trackClick(
            context, "visit_uri", this, deal);
      }
    }
  }

  /**
   * The saved ids are what MerchantThreadsFragment compares against on restore. The delegate key
   * is written only when a delegate exists, so otherwise b gets null from getParcelable.
   */
  @Override
  public void d(Bundle outState) {
    super.d(outState);

    outState.putLong("state:merchant_id", this.merchantId);
    outState.putLong("state:event_id", this.eventId);

    if (this.voteDelegate != null) {
      outState.putParcelable("state:deal_thread_vote_delegate", this.voteDelegate);
    }
  }

  /**
   * Starts with no cursor. The pinned subclass casts this.adapter back to ThreadsAdapter to add
   * its own sub-adapter.
   */
  @Override
  public BaseThreadsAdapter createAdapter() {
    Context context = a();
    return new ThreadsAdapter(
        context, null, this, k.b.a.c.b(context).a(this));
  }

  /**
   * Projection for the main threads cursor. It includes thread_lists_order and union_type, and the
   * pinned subclass's projection aliases threads_submitted to the same thread_lists_order name.
   */
  @Override
  public String[] getThreadsColumns() {
    return new String[]{"threads_id", "threads_title", "merchants_name", "threads_type", "threads_type_group_id",
        "threads_expired", "threads_temperature_rating", "threads_temperature_level", "threads_is_hot",
        "threads_saved", "threads_saved_at", "threads_submitted", "threads_updated", "threads_icon_list_url",
        "threads_is_nsfw", "threads_price", "threads_price_off", "threads_percentage_off",
        "threads_next_best_price", "threads_price_discount", "threads_is_shipping_free",
        "threads_is_free_shipping_voucher", "threads_shipping_price", "threads_show_bumped_status",
        "threads_comment_count", "threads_visit_uri", "threads_deal_uri", "threads_local", "threads_can_vote",
        "threads_previous_vote", "users_id", "users_username", "users_icon_list_url", "users_flags",
        "users_user_type_icon_url", "users_has_profile_user_type_banner", "threads_start_date",
        "threads_expiration_date", "threads_is_trending", "threads_is_super_hot", "threads_tracking_pixel_url",
        "thread_lists_order", "union_type", "merchants_url_name", "threads_display_price_as_free",
        "threads_display_update_pending", "threads_status"};
  }

  @Override
  public EmptyView.Type getEmptyViewType() {
    return EmptyView.Type.EMPTY_MERCHANT_THREADS;
  }

  /**
   * Reserves ten slots after the caller's: super gets count + 10, and indices count to count + 9
   * receive the vote ids. That leaves indices 0 to count - 1 for subclasses, which is where the
   * pinned subclass puts its hide id.
   */
  @Override
  public int[] newLoaderIds(int count) {
    int[] loaderIds = super.newLoaderIds(count + 10);
    int i = count;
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
    return loaderIds;
  }

  @Override
  public long getThreadTypeId() {
    return this.threadTypeId;
  }

  /**
   * Reads from the args bundle, not from the fields, and passes -1 in the two slots between thread
   * type and merchant. generateListId fills the same two positions with -1. A missing thread type
   * falls back to 0 here, not 1.
   */
  @Override
  public ThreadsQuery createQueryConfig(Bundle args) {
    return AppUtils.createThreadsQuery(
        a(),
        this.stringBuilder,
        args.getInt("arg:order_by", 0),
        args.getLong("arg:thread_type_id", 0),
        -1,
        -1,
        args.getLong("arg:merchant_id", -1),
        args.getLong("arg:event_id", -1));
  }

  @Override
  public ResultLoader createThreadsLoader(Bundle args) {
    return new MerchantThreadsLoader(a(), args);
  }

  /**
   * taskId only enlarges the initial capacity. The four keys match createRequestArgs without
   * arg:with_mascotcard.
   */
  @Override
  public Bundle createListArgs(int taskId) {
    int capacity = 4 + taskId;
    Bundle args = new Bundle(capacity);

    args.putLong("arg:merchant_id", this.merchantId);
    args.putLong("arg:event_id", this.eventId);
    args.putInt("arg:order_by", this.orderBy);
    args.putLong("arg:thread_type_id", this.threadTypeId);

    return args;
  }

  /**
   * For the vote ids, the delegate is told which loader id was released; all other ids go to the
   * superclass.
   */
  @Override
  public void onLoaderReset(
      int loaderId, ResultLoader loader) {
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
        this.voteDelegate.releaseLoader(loaderId);
        break;
      default:
        super.onLoaderReset(loaderId, loader);
    }
  }

  @Override
  public long getMerchantId() {
    return this.merchantId;
  }

  /**
   * Tracks the open before starting DealThreadActivity, passing false as the final argument.
   */
  @Override
  public void onThreadClick(View view, ThreadItem thread) {
    ThreadTracking.trackThreadOpened(
        g0(), this, thread);
    DealThreadActivity.start(
        y(),
        getTrackingParams(),
        thread.id,
        thread.unionType,
        false);
  }

  /**
   * Same start call as onThreadClick, except the final argument is true and the tracking label is
   * jump_last_comment.
   */
  @Override
  public void onCommentsClick(
      View view, ThreadItem thread) {
    ThreadTracking.trackClick(
        a(), "jump_last_comment", this, thread);
    DealThreadActivity.start(
        y(),
        getTrackingParams(),
        thread.id,
        thread.unionType,
        true);
  }

  /**
   * Creates the delegate on first use, then hands it this fragment's LoaderManager,
   * loaderCallbacks and the current tracking params.
   */
  public final void voteOnThread(long threadId, long threadType, int voteUp) {
    if (this.voteDelegate == null) {
      this.voteDelegate = new DealThreadVoteDelegate();
    }
    this.voteDelegate.vote(
        LoaderManager.getInstance(this),
        this.loaderCallbacks,
        threadId,
        threadType,
        voteUp,
        getTrackingParams());
  }

  /**
   * onDealClick and onVoteClick both route through voteOnThread and differ only in the third
   * argument, 1 versus 2.
   */
  @Override
  public void onDealClick(View view, DealItem deal) {
    voteOnThread(deal.id, deal.unionType, 1);
  }

  @Override
  public void onVoteClick(View view, DealItem deal) {
    voteOnThread(deal.id, deal.unionType, 2);
  }

  /**
   * Creates the save delegate on first use. It passes the negated saved flag, so a saved thread
   * requests false and an unsaved one requests true, with action=thread_saving in the params.
   */
  @Override
  public void onSaveClick(View view, SavableThreadItem thread) {
    if (this.savableThreadDelegate == null) {
      this.savableThreadDelegate = new SaveThreadDelegate<>(this);
    }
    TrackingParams.Builder builder = buildTrackingParams();
    builder.put("action", "thread_saving");
    TrackingParams params = builder.build();

    this.savableThreadDelegate
        .save(
            thread.id,
            thread.unionType,
            !thread.saved,
            params);
  }

  @Override
  public void onContextMenu(ThreadItem thread) {
    ThreadContextMenuBottomSheet.show(A(), getTrackingParams(), thread);
  }

  @Override
  public EmptyView.Type getEmptyStateType() {
    return EmptyView.Type.EMPTY_MERCHANT_THREADS;
  }

  /**
   * Uses the same positional order as createQueryConfig: order, type, two -1 slots, merchant, then
   * event. It writes through the shared stringBuilder.
   */
  @Override
  public String generateListId() {
    return ListIds.build(
        this.stringBuilder,
        this.orderBy,
        this.threadTypeId,
        -1,
        -1,
        this.merchantId,
        this.eventId);
  }
}
