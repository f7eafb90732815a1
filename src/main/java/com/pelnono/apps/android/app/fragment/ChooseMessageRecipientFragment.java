/*
 * Lets the user pick a private-message recipient by typing a username. Each text change restarts a
 * local cursor query over the users provider for messageable users whose name contains the text,
 * leaving out the logged-in user. For inputs of three or more characters it also posts a Handler
 * message delayed by 500 ms, which restarts a remote user search task. Queries already scheduled
 * are kept in searchHistory so the same text is not searched remotely twice, and that list plus
 * the logged-in name are written to the saved state. Tapping a suggestion opens a conversation
 * with that user and finishes the host activity.
 */
package com.pelnono.apps.android.app.fragment;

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
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment;
import com.pelnono.apps.android.tools.AccountUtils$NoAuthAccountFoundException;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import java.util.ArrayList;

import k.f.b.a.h.a.b.BundleAsyncTask;
import k.f.b.a.h.a.c.SearchUsersTask;
import k.f.b.a.i.b.AuthAccounts;
import k.f.b.a.m.ProviderUris;
import k.f.b.a.o.QueryCursorLoader;
import k.f.b.a.q.KeyboardUtils;
import k.f.b.a.q.TaskErrors;
import k.f.b.a.t.d.UserSuggestionsAdapter;
import k.f.b.a.t.d.k1.SectionItem;
import k.f.b.a.t.d.k1.UserItem;
import k.f.b.a.t.f.ListDividerDecoration;
import k.f.k.f.Tracker;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class ChooseMessageRecipientFragment
        extends BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment<RecyclerView, UserSuggestionsAdapter>
        implements LoaderManager.LoaderCallbacks<Cursor>, UserSuggestionsAdapter.Listener, Handler.Callback {
    // instance state
    public String loggedInUserName;
    /**
     * Its callback is this fragment and it only carries the delayed search message; pending
     * messages are dropped in Y().
     */
    public Handler handler;
    public TextView recipientUsernameView;
    /**
     * Every non-empty query already passed to scheduleSearch; a query found here is never
     * scheduled again.
     */
    public ArrayList<String> searchHistory;

    @Override
    public Tracker.Attributes getTrackingAttributes() {
        return k.a.a.a.a.c("screen_name", "private_message_recipient");
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        if (savedInstanceState != null) {
            // Queries from the previous session count as already searched after a restore.
            searchHistory = savedInstanceState.getStringArrayList("state:search_history");
        } else {
            searchHistory = new ArrayList<>();
        }

        handler = new Handler(this);
    }

    @Override
    public void Y() {
        super.Y();

        // Dropping the pending message stops handleMessage from restarting the search loader after
        // this point.
        handler.removeMessages(R.id.handler_recipient_changed);
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);

        // Saving the name lets the restore branch in a(Bundle) skip the account lookup.
        outState.putString("state:logged_in_user_name", loggedInUserName);
        outState.putStringArrayList("state:search_history", searchHistory);
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_USER_SUGGESTIONS;
    }

    @Override
    public int[] getLoaderIds(int typeId) {
        // The array is sized one past typeId so the search loader id sits at index typeId; e.g.
        // typeId 2 gives {0, 0, search id}.
        int loaderCount = typeId + 1;
        int[] loaders = new int[loaderCount];

        loaders[typeId] = R.id.loader_get_search_results;

        return loaders;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // ignore
    }

    // interface
    @Override
    public void onLoadMore(RecyclerView rv) {
        // ignore
    }

    // view
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_message_recipient, container, false);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);

        recipientUsernameView = (TextView) v.findViewById(R.id.recipient_username);
        recipientUsernameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps surrounding spaces from starting a search or counting toward the
                // length check.
                String username = s.toString().trim();

                // The local query runs on every edit, including clearing the field, which resets
                // the list to the waiting state.
                queryUserSuggestions(username);

                // For example, "ab" only updates local suggestions, while "abc" also schedules a
                // remote search.
                if (username.length() >= 3) {
                    scheduleSearch(username);
                }
            }
        });
        recipientUsernameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action just hides the keyboard; returning true consumes it so no
                // default handling runs.
                KeyboardUtils.hideKeyboard(ChooseMessageRecipientFragment.this);

                // all done
                return true;
            }
        });
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        final Context context = a();
        // The adapter starts with no cursor; rows appear once the suggestions loader delivers one.
        UserSuggestionsAdapter adapter = new UserSuggestionsAdapter(context,
                null,
                this,
                k.b.a.c.b(a()).a(this),
                0);
        this.adapter = adapter;
        setAdapter(adapter);
        recyclerView.a(new ListDividerDecoration(context, false));

        // Until a query returns, the empty view shows the waiting state rather than the no-results
        // one.
        emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);

        // On first creation the name comes from the auth account. If no account exists it stays
        // null and the query below excludes no user.
        if (savedInstanceState == null) {
            try {
                loggedInUserName = AuthAccounts.getUsername(context);
            } catch (AccountUtils$NoAuthAccountFoundException e) {
                // ignore
            }
        } else {
            loggedInUserName = savedInstanceState.getString("state:logged_in_user_name");
        }

        // An empty field schedules nothing, and restored text that is already in searchHistory is
        // skipped as well.
        scheduleSearch(recipientUsernameView.getText().toString());
    }

    // loader
    @Override
    public BundleAsyncTask createLoader(int loaderId, Bundle args) {
        // Only the remote search id is built here; every other id goes to the superclass.
        if (loaderId == R.id.loader_get_search_results) {
            return new SearchUsersTask(a(), args);
        } else {
            return super.createLoader(loaderId, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the local suggestions cursor is handled here; the adapter swaps to the new cursor.
        if (loader.getId() == R.id.loader_query_user_suggestions) {
            UserSuggestionsAdapter adapter = (UserSuggestionsAdapter) this.adapter;

            adapter.changeCursor(data);

            // A null or empty cursor switches to the no-suggestions view; a non-empty one leaves
            // the view type as it was.
            if (data == null || data.getCount() == 0) {
                emptyView.setType(EmptyView.Type.EMPTY_USER_SUGGESTIONS);
            }
        } else {
            super.a(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == R.id.loader_query_user_suggestions) {
            UserSuggestionsAdapter adapter = (UserSuggestionsAdapter) this.adapter;

            // Detaches the adapter from the cursor the loader is about to release.
            adapter.changeCursor((Cursor) null);
        } else {
            super.a(loader);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {
        if (i == R.id.loader_query_user_suggestions) {
            String usernameQuery = args.getString("arg:username");

            String[] projection = new String[] {
                    "users_id",
                    "users_username",
                    "users_has_profile_user_type_banner",
                    "users_icon_list_url",
                    "users_user_type_icon_url"
            };
            // The three placeholders are bound in order: messageable flag, substring pattern,
            // excluded name.
            String selection =
                    "users_messageable = ?"
                    + " AND users_username LIKE ?"
                    + " AND users_username != ?";
            String[] selectionArgs = new String[] {
                    "1",
                    '%' + usernameQuery + '%',
                    loggedInUserName != null ? loggedInUserName : ""
            };

            return new QueryCursorLoader(a(),
                    ProviderUris.USERS,
                    projection,
                    selection,
                    selectionArgs,
                    "users_username COLLATE NOCASE ASC");

        } else {
            return super.a(i, args);
        }
    }

    @Override
    public void handleLoadFinished(int loaderId,
            BundleAsyncTask loader,
            int resultCode,
            Bundle resultData) {
        if (loaderId == R.id.loader_get_search_results) {
            // Only these four result codes show an error on the activity; every other code,
            // success included, is ignored here.
            switch (resultCode) {

                case 5:
                case 6:
                case 10:
                case 12:
                    TaskErrors.showActivityError(y(),
                            resultCode,
                            resultData,
                            P());

                    break;
            }
        } else {
            super.handleLoadFinished(loaderId, loader, resultCode, resultData);
        }
    }

    @Override
    public void handleLoaderReset(int loaderId, BundleAsyncTask loader) {
        if (loaderId == R.id.loader_get_search_results) {
            // intentionally left empty
        } else {
            super.handleLoaderReset(loaderId, loader);
        }
    }

    // user
    @Override
    public void onUserClick(View itemView, UserItem entity) {
        Activity activity = y();

        ConversationActivity.start(activity, entity.username, entity.userId);

        // Finishing takes the picker off the back stack once the conversation is started.
        activity.finish();
    }

    @Override
    public void onSectionClick(View itemView, SectionItem entity) {
        // ignore
    }

    // search
    private void queryUserSuggestions(String usernameQuery) {
        // restartLoader replaces any earlier query, so only results for the latest text reach
        // onLoadFinished.
        if (!TextUtils.isEmpty(usernameQuery)) {
            Bundle args = new Bundle(1);
            args.putString("arg:username", usernameQuery);

            LoaderManager.getInstance(this).restartLoader(R.id.loader_query_user_suggestions,
                    args,
                    this);
        } else {
            // Empty text clears the list and restores the waiting state without running a query.
            UserSuggestionsAdapter adapter = (UserSuggestionsAdapter) this.adapter;
            adapter.changeCursor((Cursor) null);
            emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);
        }
    }

    public void scheduleSearch(String query) {
        if (!TextUtils.isEmpty(query)
                && !searchHistory.contains(query)) {

            Message message = Message.obtain();
            message.what = R.id.handler_recipient_changed;
            message.obj = query;

            // Cancelling first keeps at most one search pending; typing "abc" then "abcd" within
            // 500 ms sends only "abcd".
            handler.removeMessages(R.id.handler_recipient_changed);
            handler.sendMessageDelayed(message, 500L);

            // The query is recorded even if a later call cancels its message before it fires, so
            // typing that same text again schedules nothing.
            searchHistory.add(query);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.handler_recipient_changed) {
            String query = (String) msg.obj;

            // The remote search asks for usernames starting with the query, first page, ten
            // results.
            Bundle args = new Bundle(4);
            args.putString("arg:query", query);
            args.putBoolean("arg:username_must_start_with_query", true);
            args.putInt("arg:page", 1);
            args.putInt("arg:limit", 10);

            // This passes loaderCallbacks instead of this, so the task is built by createLoader
            // and its result reaches handleLoadFinished.
            LoaderManager.getInstance(this).restartLoader(R.id.loader_get_search_results,
                    args,
                    loaderCallbacks);

            return true;
        } else {
            return true;
        }
    }
}
