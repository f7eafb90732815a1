package app.post.thread.delegate;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.apps.android.app.activity.GroupSelectionActivity;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.content.editor.EmptyViewFragment;

/**
 * Holds the TextView from the title which is meant to display the data associated with the selector
 */
public class MainGroupDelegate<T extends EmptyViewFragment & MainGroupDelegate.MainGroupHost> {

	public interface MainGroupHost {

		long getMainGroupId();
	}

	private final T host;

	private TextView groupView;

	private String selectedGroupName;

	private long selectedGroupId;

	public MainGroupDelegate(final T host, long selectedGroupId) {
		this.host = host;
		this.selectedGroupId = selectedGroupId;

		this.groupView = host.getView().findViewById(R.id.post_thread_main_group);
		final Drawable mainGroupIcon = CoroutineUtilsKt.getDrawable(host.requireContext(), R.drawable.ic_groups_24dp);
		groupView.setCompoundDrawablesWithIntrinsicBounds(mainGroupIcon, null, null, null);
		// The click reads the current selectedGroupId, so the picker opens with the latest choice.
		groupView.setOnClickListener(v -> GroupSelectionActivity.start(this.host, this.host.getMainGroupId(), this.selectedGroupId));
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		if(requestCode == 22147 && resultCode == RESULT_OK && data != null) {
			Bundle extras = data.getExtras();
			if(extras != null) {

				// Before the first choice the field may show the error text and colour, so the
				// normal colour is restored.
				if (!hasMainGroup()) {
					groupView.setTextColor(ContextCompat.getColor(host.requireContext(), R.color.post_thread_non_editable_field_text));
				}

				// If the extra is missing, getLong returns 0, which hasMainGroup treats as a valid
				// group.
				selectedGroupId = extras.getLong("com.preisjaeger.extra:selected_main_group_id");
				selectedGroupName = extras.getString("com.preisjaeger.extra:selected_main_group_name");
				groupView.setText(selectedGroupName);
			}
		}
	}

	public boolean hasMainGroup () {
		// Negative ids, such as -1, mean no group has been chosen.
		return selectedGroupId > -1;
	}

	/**
	 * Called from the host which manages the options properties to validate the property availability.
	 *
	 * @return {@code true} if the property is available (if not, an error will have been displayed to the
	 * user)
	 */
	public boolean saveState(final Bundle outState) {
		// The method only writes state when a group is set; otherwise it shows the error on the
		// field and returns false so the caller can stop.
		if(hasMainGroup()) {
			outState.putLong("arg:main_group_id", selectedGroupId);
			return true;

		} else {
			groupView.setText(R.string.post_deal_discussion_thread_error_main_group);
			groupView.setTextColor(ContextCompat.getColor(host.requireContext(), R.color.post_thread_error_text));
			return false;
		}
	}

	public long getSelectedGroupId() {
		return selectedGroupId;
	}

	/**
	 * Shows a group chosen elsewhere (the loaded thread's main group) as the selection.
	 */
	public void setSelectedGroup(long groupId, String groupName) {
		selectedGroupId = groupId;
		selectedGroupName = groupName;
		groupView.setText(groupName);
	}

	/**
	 * The field the selection shows in; the host sets null when its view goes away.
	 */
	public void setGroupView(TextView groupView) {
		this.groupView = groupView;
	}
}
