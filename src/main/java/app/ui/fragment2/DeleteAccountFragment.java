/*
 * Shows an account-deletion screen with contact, cancel and delete buttons, and runs the deletion
 * as a loader-backed task. Pressing delete calls refresh2 and starts a NotifyTask under
 * loader_post_delete_account. onLoadFinished then shows the account-deleted empty state on result
 * 1, or brings back the content with an error snackbar on any other result. The same empty state
 * is shown on start when no user id is stored. Whether that empty state is visible decides the
 * screen name used by both getPrimaryDefinition and onResume.
 */
package app.ui.fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.badge.AnalyticsLogger;
import app.badge.CoroutineUtilsKt;
import app.content.editor.LoaderContentFragment;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.task.action.NotifyTask;
import app.task.base.BaseTask;
import androidx.loader.app.LoaderManager;


public class DeleteAccountFragment extends LoaderContentFragment implements View.OnClickListener {

	@Override
	public JsonPayload.Builder getPrimaryDefinition() {
		JsonPayload.Builder primary = new JsonPayload.Builder();
		// The screen name follows the empty state, so the value reported after a deletion reaches
		// the deleted state differs from the one reported before it.
		primary.put("screen_name", isEmptyStateVisible() ? "settings_delete_account3" : "settings_delete_account2");
		return primary;
	}

	public DeleteAccountFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_delete_account, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView title = view.findViewById(R.id.fragment_delete_account_title);
		title.setText(R.string.delete_account_title);
		TextView content1 = view.findViewById(R.id.fragment_delete_account_content_1);
		content1.setText(R.string.delete_account_content_1);
		TextView content2 = view.findViewById(R.id.fragment_delete_account_content_2);
		content2.setText(R.string.delete_account_content_2);

		View contactUs = view.findViewById(R.id.fragment_delete_account_contact_us);
		contactUs.setOnClickListener(this);

		View cancel = view.findViewById(R.id.fragment_delete_account_cancel);
		cancel.setOnClickListener(this);

		Button colorPrimaryAction = (Button) view.findViewById(R.id.fragment_delete_account_delete_primary_action);
		colorPrimaryAction.setOnClickListener(this);
		colorPrimaryAction.setText(R.string.delete_account_delete);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only a fresh creation forces the content view; on recreation this call is skipped.
		if ( savedInstanceState == null ) {
			showContent();
		}

		// A stored user id of -1 sends the screen straight to the deleted state, and its button is
		// handled by the empty_view_button case in onClick.
		if ( AppUtils.getUserIdOrDefault(getContext()) == -1L ) {
			emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
			emptyView.showButton(R.string.empty_button_delete_account, this);
		}
	}

	@Override
	public BaseTask createLoader(int id, Bundle args) {
		switch ( id ) {
			case R.id.loader_post_delete_account: {
				// The args passed here are null, because onClick starts this loader without a
				// bundle.
				return new NotifyTask(getContext(), args);
			}
			default: {
				return super.createLoader(id, args);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if ( isEmptyStateVisible() ) {
			AnalyticsLogger.setCurrentScreen2( requireActivity(),"settings_delete_account3");
		}
		else {
			AnalyticsLogger.setCurrentScreen2( requireActivity(),"settings_delete_account2");
		}
	}

	@Override
	public int[] createLoaderIds(int count) {
		// the last slot holds this fragment's own loader
		int[] loaderIds = new int[count + 1];
		// For count 2 the array has length 3: slots 0 and 1 stay 0 here, and slot 2 holds the
		// delete loader id.
		loaderIds[count] = R.id.loader_post_delete_account;
		return loaderIds;
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
			case R.id.fragment_delete_account_cancel:
				// Cancel only closes the hosting activity and sends no request.
				getActivity().finish();
				break;
			case R.id.fragment_delete_account_contact_us:
				// Builds a send intent addressed to the contact address string, with the app name
				// as subject and a generated body text, and starts it directly without a chooser.
				Intent sendToContactUs = new Intent(Intent.ACTION_SEND);
				sendToContactUs.setType("plain/text");
				sendToContactUs.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.preferences_about_contact_email_address) });
				sendToContactUs.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sendToContactUs.putExtra(Intent.EXTRA_TEXT, CoroutineUtilsKt.getEmailText(getActivity(), getResources()));
				sendToContactUs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(sendToContactUs);
				break;
			case R.id.fragment_delete_account_delete_primary_action: {
				// refresh2 runs before the loader starts, so the screen changes before any result
				// arrives. initLoader reuses a loader that already has this id, so repeated taps
				// do not start a second task.
				refresh2();
				LoaderManager.getInstance(this).initLoader(R.id.loader_post_delete_account, null, loaderCallbacks);
				break;
			}
			case R.id.empty_view_button:
				if ( getActivity() != null ) {
					// The empty-state button leaves the screen through the back action. The null
					// check skips this when the fragment has no activity.
					getActivity().onBackPressed();
				}
				break;
		}
	}

	@Override
	public void onLoadFinished(int id, BaseTask task, int result, Bundle args) {
		switch ( id ) {

			case R.id.loader_post_delete_account: {

				// Result 1 shows the deleted state and reports settings_delete_account3. Any other
				// value goes back to the content and reports settings_delete_account2.
				if ( result == 1 ) {
					refresh2();
					emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
					emptyView.showButton(R.string.empty_button_delete_account, this);

					AnalyticsLogger.setCurrentScreen2( requireActivity(),"settings_delete_account3");
				} else {
					showContent();
					CoroutineUtilsKt.showSnackbar(getActivity(), -1, R.string.snackbar_error_delete_account);
					AnalyticsLogger.setCurrentScreen2( requireActivity(),"settings_delete_account2");
				}

				break;
			}

			default: {
				super.onLoadFinished(id, task, result, args);
			}
		}
	}

	@Override
	public void onLoaderReset(int id, BaseTask task) {
		switch ( id ) {
			case R.id.loader_post_delete_account: {
				// The delete loader has nothing to release; all other ids go to the superclass.
				break;
			}
			default: {
				super.onLoaderReset(id, task);
			}
		}
	}
}
