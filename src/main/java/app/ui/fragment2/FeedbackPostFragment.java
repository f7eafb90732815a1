/*
 * Post form for a feedback thread: the base new-thread form with its own layout and analytics
 * screen name. It loads only the thread id, title and rich content columns from the threads rich
 * content URI, with no group columns.
 */
package app.ui.fragment2;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.badge.UriSqlMapper;
import app.exploration.model.JsonPayload;
import com.preisjaeger.R;

public class FeedbackPostFragment extends NewThreadFragment {

    private static final String[] PROJECTION = {
            "threads_id",
            "threads_title",
            "rich_content_object_id",
            "rich_content_object_type",
            "rich_content_content",
            "rich_content_tags_info",
    };

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        // "feedback_post" names this screen in the payload built for analytics and destinations.
        builder.put("screen_name", "feedback_post");
        return builder;
    }

    @Override
    public String[] getProjection() {
        return PROJECTION;
    }

    @Override
    public Uri getContentUri() {
        return UriSqlMapper.THREADS_RICH_CONTENT_URI;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_feedback_thread, container, false);
    }
}
