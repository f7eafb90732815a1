/*
 * Lets the user pick a message recipient by typing a user name. Every text change re-runs a local
 * query over stored users, and texts of three or more characters also schedule a delayed server
 * search. The server search is debounced through a Handler message and skipped for texts already
 * in searchHistory, which is kept across recreation together with the logged-in user name. Local
 * results reach UserSuggestionAdapter through the Cursor LoaderCallbacks, while the server search
 * runs as a BaseTask loader whose result is used here only to show an error snackbar for some
 * codes. Tapping a suggested user opens a conversation with them and closes the host activity.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.cache.ContentCursorLoader;
import app.messaging.adapter.UserSuggestionAdapter;
import app.pinned.holders.TextViewHolder;
import app.pinned.holders.UserViewHolder;
import app.ui.divider.ItemDivider;
import app.provider.uri.ContentUris;
import app.task.action.UserSearchTask;
import app.task.base.BaseTask;
import app.content.editor.MultiLoaderRecyclerFragment;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.exploration.model.JsonPayload;
import app.component.AvatarProvider;
import app.util.ContentHelper;

import java.util.ArrayList;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * A fragment used to choose a recipient for a new message.
 */
public class ChooseMessageRecipientFragment
		extends MultiLoaderRecyclerFragment<RecyclerView, UserSuggestionAdapter>
		implements LoaderManager.LoaderCallbacks<Cursor>,
				UserSuggestionAdapter.SuggestionListener, Handler.Callback {

	/**
	 * Created in onCreate with this fragment as callback, so queued R.id.handler_recipient_changed
	 * messages arrive in handleMessage.
	 */
	public Handler handler;
	public String                 loggedInUserName;
	public TextView               recipientInput;

	/**
	 * Texts already queued for a server search; saved in onSaveInstanceState and restored in
	 * onCreate so a recreated fragment does not queue them again.
	 */
	public ArrayList<String> searchHistory;

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops a still-pending server search so handleMessage cannot restart a loader after the
		// fragment is destroyed.
		handler.removeMessages(R.id.handler_recipient_changed);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			this.searchHistory = savedInstanceState.getStringArrayList("state:search_history");
		} else {
			this.searchHistory = new ArrayList<>();
		}
		this.handler = new Handler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_choose_message_recipient, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		this.recipientInput = view.findViewById(R.id.recipient_username);
		this.recipientInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Trimmed so surrounding spaces neither change the local query nor count toward
				// the three-character limit; typed " ab " becomes "ab", which runs the local query
				// but queues no server search.
				final String inputText = s.toString().trim();
				// Runs on every change, including the change to empty, which clears the list
				// instead of querying.
				searchUsers(ChooseMessageRecipientFragment.this, inputText);
				if (inputText.length() >= 3) {
					queueSearch(inputText);
				}
			}
		});

		this.recipientInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
			{
				// Any editor action only hides the keyboard, and returning true marks the action
				// as consumed.
				CoroutineUtilsKt.hideKeyboard(ChooseMessageRecipientFragment.this);
				return true;
			}
		});
	}

	/**
	 * Schedules a delayed server search for the given text, unless it was searched already.
	 */
	public void queueSearch(final String inputText) {
		// The text is recorded as soon as it is queued, so if a newer text replaces it within the
		// delay, its server search is dropped and it is never queued again.
		if (!TextUtils.isEmpty(inputText) && !this.searchHistory.contains(inputText)) {
			Message msg = Message.obtain();
			msg.what = R.id.handler_recipient_changed;
			msg.obj = inputText;
			final int DELAY_MILLIS = 500;
			// Removing the pending message first keeps only the latest text: typing "abc" then
			// "abcd" within 500 ms sends one search, for "abcd".
			this.handler.removeMessages(R.id.handler_recipient_changed);
			this.handler.sendMessageDelayed(msg, DELAY_MILLIS);
			this.searchHistory.add(inputText);
		}
	}

	/**
	 * Static but acting on the given fragment: a non-empty text restarts the local suggestions
	 * loader, which onCreateLoader turns into a LIKE query, while an empty text clears the adapter
	 * and shows the waiting-for-input state without querying.
	 */
	public static void searchUsers(ChooseMessageRecipientFragment receiver, String inputText)
	{
		if (!TextUtils.isEmpty(inputText)) {
			final Bundle args = new Bundle(1);
			args.putString("arg:username", inputText);
			// restartLoader rather than initLoader, so each new text replaces the running query
			// instead of reusing the previous results.
			LoaderManager.getInstance(receiver)
					.restartLoader(R.id.loader_query_user_suggestions, args, receiver);
		} else {
			((UserSuggestionAdapter) receiver.adapter).swapCursor(null);
			receiver.emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("state:logged_in_user_name", this.loggedInUserName);
		outState.putStringArrayList("state:search_history", this.searchHistory);
	}

	@Override
	public JsonPayload.Builder getPrimaryDefinition()
	{
		return ContentHelper.createFieldBuilder("screen_name", "private_message_recipient");
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Other message codes are ignored but still reported as handled.
		if (msg.what != R.id.handler_recipient_changed) {
			return true;
		}
		final String inputText = (String) msg.obj;
		final Bundle args = new Bundle(4);
		args.putString("arg:query", inputText);
		args.putBoolean("arg:username_must_start_with_query", true);
		args.putInt("arg:page", 1);
		args.putInt("arg:limit", 10);
		// Passes the inherited loaderCallbacks, not this fragment, because this id's loader is the
		// UserSearchTask built in createLoader rather than a Cursor loader from onCreateLoader.
		LoaderManager.getInstance(this)
				.restartLoader(R.id.loader_get_search_results, args, loaderCallbacks);
		return true;
	}

	@Override
	public BaseTask createLoader(int id, Bundle args)
	{
		switch (id) {
			case R.id.loader_get_search_results:
				// Receives the query, prefix flag, page 1 and limit 10 bundled by handleMessage.
				return new UserSearchTask(getContext(), args);
			default:
				return super.createLoader(id, args);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		final Context context = getContext();
		// The adapter starts without a cursor; rows appear only once onLoadFinished swaps one in.
		setAdapter(this.adapter = new UserSuggestionAdapter(context,
				null,
				this,
				AvatarProvider.from(this),
				0));
		this.recyclerView.addItemDecoration(new ItemDivider(context, false));
		this.emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);
		// Only a fresh start asks AccountUtils; with no account, loggedInUserName stays null, and
		// a restore takes the saved value instead.
		if (savedInstanceState == null) {
			try {
				this.loggedInUserName = AccountUtils.getAccountName(context);
			} catch (AccountUtils.NoAuthAccountFoundException e) {
				// no logged-in account: keep the user name unset
			}
		} else {
			this.loggedInUserName = savedInstanceState.getString("state:logged_in_user_name");
		}
		// Queues the text already in the field, for example after recreation; unlike the text
		// watcher this applies no three-character minimum, and an empty or already searched text
		// queues nothing.
		queueSearch(this.recipientInput.getText().toString());
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		switch (loader.getId()) {
			case R.id.loader_query_user_suggestions: {
				((UserSuggestionAdapter) adapter).swapCursor(data);
				// A null or empty cursor switches to the no-suggestions state; a non-empty one
				// leaves the empty view's type as it was.
				if (data == null || data.getCount() == 0) {
					emptyView.setType(EmptyView.Type.EMPTY_USER_SUGGESTIONS);
				}
				break;
			}
			default:
				super.onLoadFinished(loader, data);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		switch (loader.getId()) {
			case R.id.loader_query_user_suggestions:
				((UserSuggestionAdapter) adapter).swapCursor(null);
				break;
			default:
				super.onLoaderReset(loader);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		switch (id) {
			case R.id.loader_query_user_suggestions: {
				final String username = args.getString("arg:username");
				final String[] projection = {"users_id", "users_username", "users_has_profile_user_type_banner",
						"users_icon_list_url", "users_user_type_icon_url"};
				// Placeholders bind in order: the messageable flag 1, the text wrapped in % so it
				// matches anywhere in the name, and the logged-in user's name, which is left out
				// of the suggestions.
				final String[] selectionArgs = {"1", "%" + username + "%",
						loggedInUserName != null ? loggedInUserName : ""};
				return new ContentCursorLoader(getContext(),
						ContentUris.usersUri,
						projection,
						"users_messageable = ? AND users_username LIKE ? AND users_username != ?",
						selectionArgs,
						"users_username COLLATE NOCASE ASC");
			}
			default:
				return super.onCreateLoader(id, args);
		}
	}

	@Override
	public void onLoadFinished(int id, BaseTask loader, int result, Bundle args)
	{
		switch (id) {
			case R.id.loader_get_search_results: {
				// Only these result codes show an error snackbar; any other result of the server
				// search is ignored here.
				if (result == 5 || result == 6 || result == 10 || result == 12) {
					ErrorDisplay.showErrorSnackbar(getActivity(), result, args, getSecondaryDefinition());
				}
				break;
			}
			default:
				super.onLoadFinished(id, loader, result, args);
		}
	}

	@Override
	public void onLoaderReset(int id, BaseTask loader)
	{
		switch (id) {
			case R.id.loader_get_search_results:
				break;
			default:
				super.onLoaderReset(id, loader);
		}
	}

	@Override
	public int[] createLoaderIds(int lastLoaderId)
	{
		// One slot longer than lastLoaderId, with the search task id in the new last slot; the
		// other slots keep Java's default 0 here.
		int[] array = new int[lastLoaderId + 1];
		array[lastLoaderId] = R.id.loader_get_search_results;
		return array;
	}

	@Override
	public void onRowClick(View view, TextViewHolder holder) {}

	@Override
	public void onRecyclerViewCreated(RecyclerView recyclerView) {}

	@Override
	public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {}

	@Override
	public EmptyView.Type getSecondaryType()
	{
		return EmptyView.Type.EMPTY_USER_SUGGESTIONS;
	}

	@Override
	public void onUserClick(View view, UserViewHolder holder)
	{
		final Activity host = getActivity();
		// The host is finished right after starting the conversation, so going back does not
		// return to this chooser.
		ConversationActivity.start(host, holder.username, holder.userId);
		host.finish();
	}

}
