/*
 * Post form for a discussion thread, adding a main-group picker to the base new-thread form. The
 * group delegate is created in onActivityCreated, from the fragment argument on a fresh start or
 * from the saved id after recreation. onSaveInstanceState stores the selected group id, and
 * bindThread fills in the group of a loaded thread. The form only validates when the base checks
 * and the group delegate both succeed.
 */
package app.ui.fragment2;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.badge.UriSqlMapper;
import app.exploration.model.JsonPayload;
import app.post.thread.delegate.MainGroupDelegate;
import com.preisjaeger.R;

public class DiscussionPostFragment extends NewThreadFragment implements MainGroupDelegate.MainGroupHost {

    public MainGroupDelegate<DiscussionPostFragment> groupHeader;

    /**
     * Adds the main group id and title to the thread and rich content columns; bindThread reads
     * both group columns.
     */
    private static final String[] PROJECTION = {
            "threads_id",
            "threads_title",
            "_main_group_id",
            "groups_title",
            "rich_content_object_id",
            "rich_content_object_type",
            "rich_content_content",
            "rich_content_tags_info",
    };

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "discussion_post");
        return builder;
    }

    @Override
    public String[] getProjection() {
        return PROJECTION;
    }

    @Override
    public Uri getContentUri() {
        return UriSqlMapper.THREAD_METADATA_BANNERS_URI;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_discussion_thread, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (savedInstanceState == null) {
            // -1 stands for no group when the arguments or the key are absent.
            long groupId = arguments != null ? arguments.getLong("arg:group", -1L) : -1L;
            groupHeader = new MainGroupDelegate<>(this, groupId);
        } else {
            groupHeader = new MainGroupDelegate<>(this, savedInstanceState.getLong("arg:group_id", -1L));
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the delegate's reference to the view being destroyed.
        groupHeader.setGroupView(null);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("arg:group_id", groupHeader.getSelectedGroupId());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean validateForm(Bundle args) {
        // Because && short-circuits, the group delegate's saveState only runs when the base
        // validation has passed.
        return super.validateForm(args) && groupHeader.saveState(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both the group delegate and the image picker, and the superclass is
        // not called.
        groupHeader.onActivityResult(requestCode, resultCode, data);
        threadHelper.imagePickerDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindThread(Cursor data) {
        super.bindThread(data);
        // These columns come from PROJECTION, so the column lookups find them.
        long groupId = data.getLong(data.getColumnIndex("_main_group_id"));
        String groupName = data.getString(data.getColumnIndex("groups_title"));
        groupHeader.setSelectedGroup(groupId, groupName);
    }
}
