/*
 * Shows a feedback thread. It supplies the parent ExpectedThreadTypeFragment with a
 * FeedbackThreadViewAdapter, the column projection for the thread query, the
 * fragment_feedback_thread menu, an edit action and a tracking payload. Edits open
 * PostFeedbackThreadActivity for the inherited threadId, and the same id goes into the tracking
 * payload.
 */
package app.ui.fragment2;

import android.view.Menu;
import android.view.MenuInflater;

import app.component.AvatarProvider;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.AbstractFeedAdapter;
import app.messaging.adapter.FeedbackThreadViewAdapter;
import app.richtext.PlaceholderSmileyProvider;
import app.util.ContentHelper;

import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.preisjaeger.R;

public class FeedbackThreadFragment extends ExpectedThreadTypeFragment implements FeedbackThreadViewAdapter.Listener {
    @Override
    public AbstractFeedAdapter createAdapter() {
        // requireContext() throws IllegalStateException when the fragment is not attached, so this
        // must run while it is. The second constructor argument is null, and this fragment is
        // passed as the adapter's listener.
        return new FeedbackThreadViewAdapter(requireContext(), null, this, AvatarProvider.from(this), new PlaceholderSmileyProvider());
    }

    @Override
    public String[] getProjection() {
        // A new array is built on each call. It spans columns for threads, rich content, thread
        // metadata, the author with badges and user type banners, destinations, exploration, top
        // display and criteria.
        return new String[]{"threads_id", "threads_title", "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info", "threads_submitted", "threads_deal_uri", "threads_editable", "threads_updated", "threads_type", "threads_comment_count", "threads_status", "threads_expired", "threads_event_count", "threads_origin", "threads_show_bumped_status", "threads_tracking_pixel_url", "threads_display_update_pending", "threads_has_suggestion_cards", "threads_has_suggested_keywords", "thread_metadata_subscribable", "thread_metadata_subscribed", "thread_metadata_top_comment_count", "thread_metadata_additional_info_count", "thread_metadata_update_count", "thread_metadata_can_add_info", "thread_metadata_can_add_update", "thread_metadata_is_locked", "thread_metadata_can_report_spam", "thread_metadata_can_report_duplicate", "thread_metadata_can_report_other", "thread_metadata_can_report_expired", "thread_metadata_can_report_unexpired", "thread_metadata_reported_spam", "thread_metadata_reported_duplicate", "thread_metadata_reported_other", "thread_metadata_reported_expired", "thread_metadata_reported_unexpired", "thread_metadata_can_toggle_expiry", "users_id", "users_username", "users_has_profile_user_type_banner", "users_icon_list_url", "users_followable", "users_followed", "users_user_type_icon_url", "users_flags", "badges_uri_large_small", "user_type_banners_banner_display_type", "user_type_banners_icon_url", "user_type_banners_caption", "user_type_banners_tag", "user_type_banners_title", "user_type_banners_description", "user_type_banners_button_1_text", "user_type_banners_destination_1", "destinations_canonical_url", "destinations_destination_type", "destinations_tab", "destinations_section", "destinations_field_type", "destinations_field_name", "destinations_group_id", "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query", "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id", "destinations_additional_info_id", "destinations_update_id", "destinations_user_id", "destinations_username", "destinations_hash_code", "destinations_url", "destinations_mascotcard_campaign_id", "destinations_mascotcard_campaign_url", "destinations_recipient", "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body", "exploration_definition_section", "top_display_title", "top_display_image_url", "top_display_template", "criteria_query", "criteria_tab", "criteria_group_id", "criteria_merchant_id", "criteria_event_id", "criteria_user_id"};
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the feedback menu into the given menu without calling super.
        menuInflater.inflate(R.menu.fragment_feedback_thread, menu);
    }

    @Override
    public void editThread() {
        // requireActivity() throws if the fragment is detached. The id passed is the one the
        // parent fragment holds.
        PostFeedbackThreadActivity.start(requireActivity(), this.threadId);
    }

    @Override
    public JsonPayload.Builder createTrackingPayload() {
        // The payload pairs screen_name "feedback" with thread_id boxed as a Long. For example,
        // thread 42 yields screen_name=feedback and thread_id=42.
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "feedback");
        builder.put("thread_id", Long.valueOf(this.threadId));
        return builder;
    }
}
