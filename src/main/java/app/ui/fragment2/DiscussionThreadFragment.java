/*
 * Adds a save toggle and a group link to the thread screen of its parent class. bindComments
 * copies threads_saved from the thread cursor into saved on every bind, and onSaveClick starts the
 * save loader with the opposite value. The save loader has an id slot of its own in getLoaderIds.
 * createLoader, handleLoadFinished and handleLoaderReset act on that id and pass every other id to
 * the parent. Results of the save loader are logged to analytics or shown as errors, with a
 * tracking payload built from the thread id.
 */
package app.ui.fragment2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.ErrorDisplay;
import app.component.AvatarProvider;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.AbstractFeedAdapter;
import app.messaging.adapter.DiscussionThreadViewAdapter;
import app.pinned.holders.SaveForLaterViewHolder;
import app.pinned.holders.ThreadGroupCountViewHolder;
import app.richtext.PlaceholderSmileyProvider;
import app.task.action.SaveThreadStateAction;
import app.task.base.BaseTask;
import app.util.ContentHelper;

/**
 * Thread screen for discussion threads: the thread with its groups and its save button, then the
 * comments.
 */
public class DiscussionThreadFragment extends ExpectedThreadTypeFragment implements DiscussionThreadViewAdapter.Listener {

    /**
     * Whether the loaded thread is saved (threads_saved is 1); decides what the save button does.
     */
    public boolean saved = false;

    /**
     * The fragment is the adapter's listener, so the save and group rows call back into
     * onSaveClick and onGroupClick. The adapter starts with no cursor.
     */
    @Override
    public AbstractFeedAdapter createAdapter() {
        return new DiscussionThreadViewAdapter(requireContext(), null, this, AvatarProvider.from(this), new PlaceholderSmileyProvider());
    }

    /**
     * threads_saved must stay in this projection: bindComments looks the column up by name, and a
     * missing column gives index -1, which getInt cannot read.
     */
    @Override
    public String[] getProjection() {
        // The feedback thread's columns plus the saved flag and the group count that the
        // discussion row binds.
        return new String[]{"threads_id", "threads_title", "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info", "threads_submitted", "threads_deal_uri", "threads_editable", "threads_updated", "threads_type", "threads_comment_count", "threads_status", "threads_expired", "threads_event_count", "threads_origin", "threads_show_bumped_status", "threads_tracking_pixel_url", "threads_display_update_pending", "threads_has_suggestion_cards", "threads_has_suggested_keywords", "threads_saved", "threads_group_count", "thread_metadata_subscribable", "thread_metadata_subscribed", "thread_metadata_top_comment_count", "thread_metadata_additional_info_count", "thread_metadata_update_count", "thread_metadata_can_add_info", "thread_metadata_can_add_update", "thread_metadata_is_locked", "thread_metadata_can_report_spam", "thread_metadata_can_report_duplicate", "thread_metadata_can_report_other", "thread_metadata_can_report_expired", "thread_metadata_can_report_unexpired", "thread_metadata_reported_spam", "thread_metadata_reported_duplicate", "thread_metadata_reported_other", "thread_metadata_reported_expired", "thread_metadata_reported_unexpired", "thread_metadata_can_toggle_expiry", "users_id", "users_username", "users_has_profile_user_type_banner", "users_icon_list_url", "users_followable", "users_followed", "users_user_type_icon_url", "users_flags", "badges_uri_large_small", "user_type_banners_banner_display_type", "user_type_banners_icon_url", "user_type_banners_caption", "user_type_banners_tag", "user_type_banners_title", "user_type_banners_description", "user_type_banners_button_1_text", "user_type_banners_destination_1", "destinations_canonical_url", "destinations_destination_type", "destinations_tab", "destinations_section", "destinations_field_type", "destinations_field_name", "destinations_group_id", "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query", "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id", "destinations_additional_info_id", "destinations_update_id", "destinations_user_id", "destinations_username", "destinations_hash_code", "destinations_url", "destinations_mascotcard_campaign_id", "destinations_mascotcard_campaign_url", "destinations_recipient", "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body", "exploration_definition_section", "top_display_title", "top_display_image_url", "top_display_template", "criteria_query", "criteria_tab", "criteria_group_id", "criteria_merchant_id", "criteria_event_id", "criteria_user_id"};
    }

    @Override
    public int[] getLoaderIds(int startAtId) {
        // One slot is reserved here for the save loader; the parent fills its ids after it.
        int[] ids = super.getLoaderIds(startAtId + 1);
        // For example, startAtId 0 asks the parent for its ids starting at 1, and index 0 is set
        // to the save loader here.
        ids[startAtId] = R.id.loader_post_saved;
        return ids;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        // The save task receives the arguments that onSaveClick built when the loader was first
        // created.
        if (id == R.id.loader_post_saved) {
            return new SaveThreadStateAction(requireContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void handleLoadFinished(int loaderId, BaseTask task, int statusCode, Bundle args) {
        // The early return keeps other loaders' status codes out of the switch below, which only
        // handles save results.
        if (loaderId != R.id.loader_post_saved) {
            super.handleLoadFinished(loaderId, task, statusCode, args);
            return;
        }
        // Status codes 1 and 4 are logged as analytics events. Codes 61509 and 61510 reset the
        // loaders and report the error on the host. Any other code is shown as a snackbar.
        switch (statusCode) {
            case 1:
            case 4:
                // The event name comes from the arg:saved flag of the result bundle. When the key
                // is absent, the default true gives save_thread.
                AnalyticsLogger.logEventWithIds(requireContext(),
                        args.getBoolean("arg:saved", true) ? "save_thread" : "unsave_thread", this);
                break;
            case 61509:
            case 61510:
                // For these two codes the loaders are reset before the error is shown. The error
                // goes through showErrorOnHost rather than a snackbar.
                resetLoaders(true);
                ErrorDisplay.showErrorOnHost(this, statusCode, args, false);
                break;
            default:
                // The payload reads, for example, screen_name discussion, thread_id 42, action
                // thread_saving.
                JsonPayload.Builder payloadBuilder = createTrackingPayload();
                payloadBuilder.put("action", "thread_saving");
                ErrorDisplay.showErrorSnackbar(requireActivity(), statusCode, args, payloadBuilder.build());
                break;
        }
    }

    @Override
    public void handleLoaderReset(int loaderId, BaseTask task) {
        // The save loader holds no cursor, so its reset needs no handling here and is not passed
        // on.
        if (loaderId != R.id.loader_post_saved) {
            super.handleLoaderReset(loaderId, task);
        }
    }

    @Override
    public void bindComments(Cursor cursor) {
        // Only a stored 1 counts as saved; every other value leaves saved false. The flag is
        // refreshed on each bind, so the next save click uses the latest stored state.
        saved = 1 == cursor.getInt(cursor.getColumnIndex("threads_saved"));
        super.bindComments(cursor);
    }

    /**
     * Saves the thread, or unsaves it when it is saved, through the save loader; as on the deal
     * screen, an existing loader keeps its first arguments.
     */
    @Override
    public void onSaveClick(View caller, SaveForLaterViewHolder holder) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Bundle args = null;
        if (loaderManager.getLoader(R.id.loader_post_saved) == null) {
            args = new Bundle(4);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            // The request asks for the opposite of the current state. If saved is true, arg:save
            // is false and the thread is unsaved.
            args.putBoolean("arg:save", !saved);
            // The secondary definition travels with the request as its tracking context.
            args.putSerializable("arg:ocular_context", getSecondaryDefinition());
        }
        loaderManager.initLoader(R.id.loader_post_saved, args, loaderCallbacks);
    }

    @Override
    public void onGroupClick(View caller, ThreadGroupCountViewHolder holder) {
        // Opens the groups screen for the current thread, keyed by its id and type id.
        ThreadGroupsActivity.start(requireActivity(), threadId, threadTypeId);
    }

    @Override
    public JsonPayload.Builder createTrackingPayload() {
        // The builder starts from the screen name and adds the thread id as a Long. It serves both
        // as the error payload here and as this fragment's tracking definition.
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "discussion");
        builder.put("thread_id", Long.valueOf(this.threadId));
        return builder;
    }
}
