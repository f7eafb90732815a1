/*
 * Shows a single deal or voucher thread as a list fed by a cursor over thread metadata, and runs
 * vote and save requests as loaders. bindComments copies each bound row's header image, visit URI
 * and saved state onto the host DealThreadActivity. That saved flag then drives the options menu
 * and the save button. Adapter clicks call back into this fragment, which starts vote or save
 * loaders under fixed ids; their results return through handleLoadFinished, which logs analytics
 * events or shows errors. An observer on the adapter tells the activity when to toggle its empty
 * view, and the events query loader is destroyed whenever loaders restart or reset.
 */
package app.ui.fragment2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.preferences.OnboardingPreferences;
import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.badge.UriSqlMapper;
import app.component.AvatarProvider;
import app.exploration.model.JsonPayload;
import app.image.target.PlaceholderImageTarget;
import app.messaging.adapter.AbstractFeedAdapter;
import app.messaging.adapter.EventThreadListAdapter;
import app.pinned.holders.DealThreadViewHolder;
import app.pinned.holders.SaveForLaterViewHolder;
import app.pinned.holders.ThreadGroupCountViewHolder;
import app.popover.DismissablePopover;
import app.richtext.PlaceholderSmileyProvider;
import app.task.action.SaveThreadStateAction;
import app.task.action.ThreadVoteTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;
import ui.suggestion.adapter.BaseCursorAdapter;

/**
 * Acts as the adapter's callback target, so every click on a thread, merchant, code, vote, save or
 * group row arrives at one of the on...Click methods below.
 */
public class DealDiscussionFragment extends BaseCollectionFragment<EventThreadListAdapter> implements EventThreadListAdapter.Callbacks {
    /**
     * Set from the threads_saved column on each bind; read by onCreateOptionsMenu and onSaveClick
     * to choose between saving and unsaving.
     */
    public boolean saved = false;
    /**
     * Resolved visit URI of the last bound row, or null when that row had none; onItemClick opens
     * it.
     */
    public Uri visitUri;
    /**
     * Created lazily on the first setAdapter call and then reused, so it is registered on at most
     * one adapter at a time.
     */
    public EmptyStateObserver emptyObserver;

    /**
     * Base analytics and error context for this screen: screen_name "deal" plus the current thread
     * id. Error paths add an action key to it before building a payload.
     */
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {

        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "deal");
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public AbstractFeedAdapter createAdapter() {
        return new EventThreadListAdapter(
                requireContext(),
                null,
                this,
                AvatarProvider.from(this),
                new PlaceholderSmileyProvider()
        );
    }

    /**
     * Column positions are noted inline. bindComments looks columns up by name with
     * getColumnIndex, so every name it reads must stay in this list.
     */
    @Override
    public String[] getProjection() {
        return new String[]{
                "threads_id", //0

                "threads_title", //1
                "threads_temperature_rating", //2

                "threads_temperature_level", //3
                "threads_icon_detail_url", //4

                "threads_visit_uri", //5
                "threads_deal_uri", //6

                "threads_local", //7

                "threads_expired", //8

                "threads_previous_vote", //9
                "threads_can_vote", //10
                "threads_editable",  //11

                "threads_price", //12
                "threads_price_discount", //13
                "threads_next_best_price", //14

                "threads_shipping_price", //15
                "threads_is_shipping_free", //16
                "threads_is_free_shipping_voucher", //17

                "threads_price_off", //18
                "threads_percentage_off", //19

                "threads_code", //20

                "threads_submitted", //21

                "threads_start_date", //22
                "threads_expiration_date", //23
                "threads_show_bumped_status", //24

                "threads_origin", //25
                "threads_hot_date", //26
                "threads_updated", //27
                "threads_type", //28
                "threads_type_group_id", //29
                "threads_comment_count", //30
                "threads_status", //31
                "threads_saved", //32
                "threads_saved_at", //33
                "threads_clearance", //34
                "threads_event_count", //35
                "threads_group_count", //36
                "threads_is_super_hot", //37
                "threads_is_trending", //38
                "threads_tracking_pixel_url", //39
                "threads_display_price_as_free", //40
                "threads_display_update_pending", //41
                "threads_has_suggestion_cards", //42
                "threads_has_suggested_keywords", //43
                "rich_content_object_id", //44
                "rich_content_object_type", //45
                "rich_content_content", //46
                "rich_content_tags_info", //47
                "thread_metadata_subscribable", //48
                "thread_metadata_subscribed", //49
                "thread_metadata_top_comment_count", //50
                "thread_metadata_additional_info_count", //51
                "thread_metadata_update_count", //52
                "thread_metadata_can_add_info", //53
                "thread_metadata_can_add_update", //54
                "thread_metadata_is_locked", //55
                "thread_metadata_can_report_spam", //56
                "thread_metadata_can_report_duplicate", //57
                "thread_metadata_can_report_other", //58
                "thread_metadata_can_report_expired", //59
                "thread_metadata_can_report_unexpired", //60
                "thread_metadata_reported_spam", //61
                "thread_metadata_reported_duplicate", //62
                "thread_metadata_reported_other", //63
                "thread_metadata_reported_expired", //64
                "thread_metadata_reported_unexpired", //65
                "thread_metadata_can_toggle_expiry", //66
                "thread_metadata_dispatched_from", //67
                "thread_metadata_location_display", //68
                "countries_name", //69
                "merchants_id", //70
                "merchants_name", //71
                "merchants_url_name", //72
                "merchants_icon_list_uri", //73
                "users_id", //74
                "users_username", //75
                "users_icon_list_url", //76
                "users_has_profile_user_type_banner", //77
                "users_followable", //78
                "users_followed", //79
                "users_user_type_icon_url", //80
                "users_flags", //81
                "badges_uri_large_small",  //82
                "user_type_banners_banner_display_type", //83
                "user_type_banners_icon_url", //84
                "user_type_banners_caption", //85
                "user_type_banners_tag", //86
                "user_type_banners_title", //87
                "user_type_banners_description", //88
                "user_type_banners_button_1_text", //89
                "user_type_banners_destination_1", //90
                "destinations_canonical_url", //91
                "destinations_destination_type", //92
                "destinations_tab", //93
                "destinations_section", //94
                "destinations_field_type", //95
                "destinations_field_name", //96
                "destinations_group_id", //97
                "destinations_group_name", //98
                "destinations_merchant_id", //99
                "destinations_event_id", //100
                "destinations_query", //101
                "destinations_thread_id", //102
                "destinations_thread_type_id", //103
                "destinations_comment_id", //104
                "destinations_additional_info_id", //105
                "destinations_update_id", //106
                "destinations_user_id", //107
                "destinations_username", //108
                "destinations_hash_code", //109
                "destinations_url", //110
                "destinations_mascotcard_campaign_id", //111
                "destinations_mascotcard_campaign_url", //112
                "destinations_recipient", //113
                "destinations_subject", //114
                "destinations_body", //115
                "destinations_append_debug_info_to_body", //116
                "exploration_definition_section", //117
                "top_display_title", //118
                "top_display_image_url", //119
                "top_display_template", //120
                "criteria_query", //121
                "criteria_tab", //122
                "criteria_group_id", //123

                "criteria_merchant_id", //124
                "criteria_event_id", //125
                "criteria_user_id", //126
        };
    }

    /**
     * Claims five slots for this fragment's own loaders by passing startAtId + 5 to the base class
     * and then writing the five entries from startAtId onward. For example, with startAtId 0 the
     * indices 0 to 4 are written here.
     */
    @Override
    public int[] getLoaderIds(int startAtId) {
        int[] ids = super.getLoaderIds(startAtId + 5);
        int index = startAtId;
        ids[index++] = R.id.loader_post_vote;
        ids[index++] = R.id.loader_post_saved;
        ids[index++] = R.id.loader_post_thread_expiry;
        ids[index++] = R.id.loader_post_user_follow;
        ids[index++] = R.id.loader_post_user_follow;
        return ids;
    }

    /**
     * Queries the full thread metadata URI with a group_by=threads_id query parameter added.
     */
    @Override
    public Uri getThreadUri() {
        return UriSqlMapper.THREAD_METADATA_FULL_URI.buildUpon()
                .appendQueryParameter("group_by", "threads_id")
                .build();
    }

    /**
     * Only the vote and save ids get their own tasks here. Any other id, including the expiry and
     * follow ids listed in getLoaderIds, goes to the base class.
     */
    @Override
    public BaseTask createLoader(int id, Bundle args) {

        BaseTask task;
        switch (id) {
            case R.id.loader_post_vote:
                task = new ThreadVoteTask(requireContext(), args);
                break;
            case R.id.loader_post_saved:
                task = new SaveThreadStateAction(requireContext(), args);
                break;
            default:
                task = super.createLoader(id, args);
        }
        return task;
    }

    /**
     * Returns true only for 20480 and 20484, which the vote result handler then treats like a
     * changed thread. Every other status sets a thread-type hint on the empty view, resets loaders
     * with isFinishedLoading false, and returns false. For example, 20481 shows the discussion
     * hint and 20482 shows the feedback hint.
     */
    @Override
    public boolean handleErrorStatus(int status) {
        switch (status) {
            case 20480:
            case 20484:
                return true;
            case 20481:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION);
                resetLoaders(false);
                return false;
            case 20482:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK);
                resetLoaders(false);
                return false;
            default:
                emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_UNKNOWN);
                resetLoaders(false);
                return false;
        }
    }

    @Override
    public void handleLoadFinished(int loaderId, BaseTask task, int statusCode, Bundle args) {

        switch (loaderId) {
            case R.id.loader_post_vote:
                ThreadVoteTask voteTask = (ThreadVoteTask) task;
                switch (statusCode) {
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:

                        // A false result means handleErrorStatus has already updated the empty
                        // view and reset loaders, so nothing else runs for that status.
                        if (!handleErrorStatus(statusCode)) {
                            break;
                        }
                        // handled statuses continue like a changed thread
                    case 24576:
                        // If the result reports a thread id other than the current one, the
                        // fragment switches to it and keeps the current type id. There is no break
                        // after this block, so the vote is still logged below.
                        if (args.containsKey("arg:thread_id")) {
                            long parsedThreadId = args.getLong("arg:thread_id");
                            if (threadId != parsedThreadId) {
                                setThread(parsedThreadId, threadTypeId, -1, false);
                            }
                        }
                    case 1:
                    case 2:
                    case 4:
                        // The vote is read as a string that defaults to "hot". "hot" is logged as
                        // vote_up and any other string as vote_down.
                        String vote = args.getString("arg:vote", "hot");
                        if ("hot".equals(vote)) {
                            AnalyticsLogger.logEventWithIds(requireContext(), "vote_up", this);
                        } else {
                            AnalyticsLogger.logEventWithIds(requireContext(), "vote_down", this);
                        }
                        break;

                    // 61510 resets loaders with isFinishedLoading true and shows the error on the
                    // host fragment instead of a snackbar.
                    case 61510:
                        resetLoaders(true);
                        ErrorDisplay.showErrorOnHost(this, statusCode, args, false);
                        break;

                    default:

                        // Every other status shows a snackbar whose payload carries the screen
                        // definition plus action thread_voting, so an error can be told apart from
                        // a saving error.
                        JsonPayload.Builder payloadBuilder = getPrimaryDefinition();
                        payloadBuilder.put("action", "thread_voting");
                        JsonPayload payload = payloadBuilder.build();
                        ErrorDisplay.showErrorSnackbar(requireActivity(), statusCode, args, payload);
                        break;
                }
                break;

            case R.id.loader_post_saved:
                SaveThreadStateAction saveTask = (SaveThreadStateAction) task;
                switch (statusCode) {
                    case 1:
                    case 4:
                        // A result without the arg:saved flag counts as a save, because the
                        // default is true.
                        boolean hasSaved = args.getBoolean("arg:saved", true);
                        if (hasSaved) {
                            AnalyticsLogger.logEventWithIds(requireContext(), "save_thread", this);
                        } else {
                            AnalyticsLogger.logEventWithIds(requireContext(), "unsave_thread", this);
                        }
                        break;

                    // Both 61509 and 61510 reset loaders as finished and show the error on the
                    // host rather than in a snackbar.
                    case 61509:
                    case 61510:
                        resetLoaders(true);
                        ErrorDisplay.showErrorOnHost(this, statusCode, args, false);
                        break;

                    default:

                        // Same snackbar path as voting, but tagged with action thread_saving.
                        JsonPayload.Builder payloadBuilder = getPrimaryDefinition();
                        payloadBuilder.put("action", "thread_saving");
                        JsonPayload payload = payloadBuilder.build();
                        ErrorDisplay.showErrorSnackbar(requireActivity(), statusCode, args, payload);
                        break;
                }
                break;

            default:
                super.handleLoadFinished(loaderId, task, statusCode, args);
                break;
        }
    }

    @Override
    public void handleLoaderReset(int loaderId, BaseTask task) {
        // The vote id falls through to the save case's break, so resetting either loader does
        // nothing here; only other ids reach the base class.
        switch (loaderId) {
            case R.id.loader_post_vote:

            case R.id.loader_post_saved:
                break;
            default:
                super.handleLoaderReset(loaderId, task);
                break;
        }
    }

    @Override
    public void bindComments(Cursor data) {
        // The host must be a DealThreadActivity for this cast to succeed. When the fragment is
        // detached, getActivity returns null and the whole bind is skipped.
        DealThreadActivity activity = (DealThreadActivity) getActivity();
        if (activity != null) {
            // Type id 1 gets the deal title; every other type id, including 2, gets the voucher
            // title.
            if (threadTypeId == 1) {
                activity.setTitle(R.string.activity_title_deal_thread_deal);
            } else {
                activity.setTitle(R.string.activity_title_deal_thread_voucher);
            }
            // A null or empty URI skips resolution and leaves visitUri null. Otherwise the
            // resolved string is parsed, and an empty resolution result also gives null.
            String threadUri = data.getString(data.getColumnIndex("threads_visit_uri"));
            if (!TextUtils.isEmpty(threadUri)) {
                threadUri = CoroutineUtilsKt.resolveUri(requireContext(), threadUri);
            }
            visitUri = TextUtils.isEmpty(threadUri) ? null : Uri.parse(threadUri);
            // Only a stored 1 counts as saved; 0 or any other value reads as not saved.
            saved = 1 == data.getInt(data.getColumnIndex("threads_saved"));
            long typeId = threadTypeId;
            long typeGroupId = data.getLong(data.getColumnIndex("threads_type_group_id"));
            String imageUrl = data.getString(data.getColumnIndex("threads_icon_detail_url"));
            Uri threadVisitUri = visitUri;
            boolean expired = threadExpired;
            boolean local = 1 == data.getInt(data.getColumnIndex("threads_local"));
            activity.headerImageUrl = imageUrl;
            activity.visitUri = threadVisitUri;
            activity.local = local;
            // Type 2 gets the voucher placeholder behind the image and every other type gets the
            // deal placeholder. Either placeholder shows while the image loads or when there is
            // none.
            activity.headerImage.setBackgroundResource(typeId == 2L ? R.drawable.ic_placeholder_voucher_min196dp
                    : R.drawable.ic_placeholder_deal_min196dp);
            // No URL clears the image so only the placeholder background shows. An expired thread
            // loads the image with the activity's expiredImageOptions, and any other thread loads
            // it plainly.
            if (TextUtils.isEmpty(activity.headerImageUrl)) {
                activity.headerImage.setImageDrawable(null);
            } else if (expired) {
                Glide.with(activity).load(imageUrl).apply(activity.expiredImageOptions)
                        .into(new PlaceholderImageTarget(typeId, typeGroupId, activity.headerImage));
            } else {
                Glide.with(activity).load(imageUrl)
                        .into(new PlaceholderImageTarget(typeId, typeGroupId, activity.headerImage));
            }
            // explain once that an expired deal can still be used
            if (expired) {
                // The popover appears on every bind of an expired thread while the stored flag is
                // still false. This method only reads that flag and never writes it.
                activity.onboardingPreferences = new OnboardingPreferences(activity);
                if (!activity.onboardingPreferences.preferences
                        .getBoolean("has_already_shown_expired_but_not_dead_onboarding", false)) {
                    new DismissablePopover(activity.getLayoutInflater(), null, null)
                            .showPopoverWithAction((ViewGroup) activity.findViewById(R.id.coordinator_layout),
                                    R.drawable.ic_zombie_48dp,
                                    R.string.onboarding_expired_but_not_dead_title,
                                    R.string.onboarding_expired_but_not_dead_description,
                                    ContextCompat.getColor(activity.getBaseContext(),
                                            R.color.expired_but_not_dead_popover_card_background),
                                    R.string.onboarding_expired_but_not_dead_button,
                                    clicked -> activity.onExpiredOnboardingClick((View) clicked), 80);
                }
            }
        }
    }

    /**
     * Inflates nothing while the empty state is visible. A logged-in user sees exactly one of save
     * or remove, chosen by saved; a logged-out user sees neither.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isEmptyStateVisible()) {
            return;
        }

        inflater.inflate(R.menu.fragment_deal_discussion_thread, menu);
        if (loggedIn) {
            if (saved) {
                menu.findItem(R.id.menu_save_for_later).setVisible(false);
                menu.findItem(R.id.menu_remove_from_list).setVisible(true);
            } else {
                menu.findItem(R.id.menu_save_for_later).setVisible(true);
                menu.findItem(R.id.menu_remove_from_list).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_save_for_later).setVisible(false);
            menu.findItem(R.id.menu_remove_from_list).setVisible(false);
        }
    }

    /**
     * The save and remove items go to the same save loader with opposite arg:save values. All
     * other items are left to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        switch (item.getItemId()) {
            case R.id.menu_save_for_later:
                saveThread();
                handled = true;
                break;
            case R.id.menu_remove_from_list:
                unsaveThread();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Arguments are built only when no save loader exists yet. If one exists, initLoader reuses it
     * and ignores any passed arguments, so the existing loader's result is delivered again and no
     * new request is built.
     */
    public final void saveThread() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);

        boolean restartLoader = loaderManager.getLoader(R.id.loader_post_saved) != null;
        Bundle args = null;
        if (!restartLoader) {
            args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putBoolean("arg:save", true);
            args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        }
        loaderManager.initLoader(R.id.loader_post_saved, args, loaderCallbacks);
    }

    /**
     * Same flow as saveThread but with arg:save false. Both methods share loader_post_saved, so
     * while that loader is alive whichever call created it decides what a reused loader reports.
     */
    public final void unsaveThread() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);

        boolean restartLoader = loaderManager.getLoader(R.id.loader_post_saved) != null;
        Bundle args = null;
        if (!restartLoader) {
            args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putBoolean("arg:save", false);
            args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        }
        loaderManager.initLoader(R.id.loader_post_saved, args, loaderCallbacks);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only reattaches an events loader that already exists, such as one kept across a
        // configuration change, with this fragment as its callbacks. It never starts a new one
        // here.
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<?> loader = loaderManager.getLoader(R.id.loader_query_events);
        if (loader != null) {
            loaderManager.initLoader(R.id.loader_query_events, null, this);
        }
    }

    @Override
    public void restartLoaders() {
        // The events loader is destroyed before the base restart, so its earlier results are not
        // carried into the restarted set.
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_query_events);
        super.restartLoaders();
    }

    @Override
    public void resetLoaders(boolean isFinishedLoading) {
        // Same as restartLoaders: the events loader is dropped before the base reset runs.
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_query_events);
        super.resetLoaders(isFinishedLoading);
    }

    @Override
    public void setAdapter(EventThreadListAdapter adapter) {
        EventThreadListAdapter threadAdapter = (EventThreadListAdapter) adapter;
        // The observer needs the host activity, so the first call requires an attached
        // DealThreadActivity.
        if (emptyObserver == null) {
            emptyObserver = new EmptyStateObserver((DealThreadActivity) requireActivity(), this);
        }

        // Unregistering from the old adapter before registering on the new one keeps the observer
        // from receiving changes from two adapters.
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }

        if (threadAdapter != null) {
            threadAdapter.registerAdapterDataObserver(emptyObserver);
            // Run once right away so the activity's empty view state is synced at once, without
            // waiting for the next change event.
            emptyObserver.onChanged();
        }
        super.setAdapter(threadAdapter);
    }

    @Override
    public void onDestroyView() {

        // Detaches the observer before the base teardown, so a later adapter change cannot reach
        // the activity through a destroyed view.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void editThread() {
        PostDealThreadActivity.start(requireActivity(), threadId, threadTypeId);
    }

    /**
     * vote is 2 from the minus button and 1 from the plus button. It follows the same reuse rule
     * as saveThread, here through loader_post_vote.
     */
    public final void vote(int vote) {

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        boolean restartLoader = loaderManager.getLoader(R.id.loader_post_vote) != null;
        Bundle args = null;
        if (!restartLoader) {
            args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putInt("arg:vote", vote);
            args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        }

        loaderManager.initLoader(R.id.loader_post_vote, args, loaderCallbacks);
    }

    @Override
    public void onMerchantClick(View caller, DealThreadViewHolder holder) {
        Context context = requireContext();
        // The id comes from the clicked row's holder, not from the fragment's own state.
        long merchantId = holder.merchantId;
        Bundle bundle = new Bundle(4);
        // The merchant_id parameter is sent only for ids of 0 or more. MerchantActivity still gets
        // the raw id, and thread type 1 (deal) opens tab 0 while every other type maps to 1.
        if (merchantId > -1L) {
            bundle.putString("merchant_id", String.valueOf(merchantId));
        }
        // Thread ids are added to the same bundle, so the open_merchant event carries both the
        // merchant id and the thread ids.
        AnalyticsLogger.putThreadParams(bundle, threadId, threadTypeId);
        AnalyticsLogger.logEvent(context, "open_merchant", bundle);
        MerchantActivity.start(requireActivity(), holder.merchantId, holder.dealType == 1 ? 0 : 1);
    }

    @Override
    public void onItemClick(View caller, DealThreadViewHolder holder) {
        // visitUri comes from the last bound row and may be null. The visit_uri event is logged
        // only when openUri reports that it opened something.
        if (CoroutineUtilsKt.openUri(requireContext(), visitUri)) {
            AnalyticsLogger.logEventWithIds(requireContext(), "visit_uri", this);
        }
    }

    @Override
    public void onCodeClick(View caller, DealThreadViewHolder holder) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the tap does nothing, not even a snackbar.
        if (clipboard == null) {
            return;
        }
        // Copies whatever text the holder's voucher code view currently shows, labelled with the
        // clipboard_voucher string.
        ClipData clip = ClipData.newPlainText(getString(R.string.clipboard_voucher), holder.voucherCode.getText());
        clipboard.setPrimaryClip(clip);
        CoroutineUtilsKt.showSnackbar(requireActivity(), -1, R.string.snackbar_voucher_to_clipboard);
    }

    @Override
    public void onMinusClick(View caller, DealThreadViewHolder holder) {
        // 2 is the down vote and matches onPlusClick's 1.
        vote(2);
    }

    @Override
    public void onPlusClick(View caller, DealThreadViewHolder holder) {
        vote(1);
    }

    @Override
    public void onSaveClick(View caller, SaveForLaterViewHolder holder) {
        // Toggles based on saved from the last bind, so a tap before any row has been bound saves
        // the thread.
        if (saved) {
            unsaveThread();
        } else {
            saveThread();
        }
    }

    @Override
    public void onGroupClick(View caller, ThreadGroupCountViewHolder holder) {
        ThreadGroupsActivity.start(requireActivity(), threadId, threadTypeId);
    }

    @Override
    public void addFlags(int flags) {
        // Bitwise OR only adds bits and never clears them. For example, existing flags 0b01 with
        // addFlags(0b10) gives 0b11, and adding 0b01 again leaves it unchanged.
        this.flags = flags | this.flags;
    }

    /**
     * Tells the activity about the adapter's item count crossing between zero and non-zero, and
     * uses emptyShown so each crossing triggers only one call. Only onChanged is overridden, and
     * the range callbacks inherited from AdapterDataObserver do nothing.
     */
    public static class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
        public final DealThreadActivity activity;
        public final DealDiscussionFragment fragment;
        /**
         * Starts false, so the first onChanged with items calls setEmptyVisibility with VISIBLE,
         * and the first onChanged with no items makes no call.
         */
        public boolean emptyShown = false;

        public EmptyStateObserver(DealThreadActivity activity, DealDiscussionFragment fragment) {
            super();

            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
            // A null adapter counts as empty. For example, a count going from 0 to 3 calls VISIBLE
            // once, 3 to 5 makes no call, and 5 to 0 calls GONE once.
            if (adapter == null || adapter.getItemCount() <= 0) {
                if (emptyShown) {
                    activity.setEmptyVisibility(View.GONE);
                    emptyShown = false;
                }
            } else {
                if (!emptyShown) {
                    activity.setEmptyVisibility(View.VISIBLE);
                    emptyShown = true;
                }
            }
        }
    }
}
