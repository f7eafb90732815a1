/*
 * Connects a RichContentEditText to a mention suggestion panel. bindViews must run before
 * restoreState, which uses the bound edit text, list and empty view, and which creates the
 * MentionWatcher and the Handler. A R.id.handler_mention_changed message starts or restarts a
 * UserSearchTask loader whose result only changes the empty-view text. A separate cursor query of
 * local users fills the adapter through userQueryCallbacks. Picking a user replaces the typed
 * mention with a span-tagged mention and closes the panel; hideMentionList, also reached from back
 * presses and the overlay, stops the local query and shows the container's panel again.
 */
package app.post.thread.delegate;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.ContentCursorLoader;
import app.messaging.adapter.UserSuggestionAdapter;
import app.pinned.holders.TextViewHolder;
import app.pinned.holders.UserViewHolder;
import app.provider.uri.ContentUris;
import app.richtext.MarkupHelper;
import app.task.action.UserSearchTask;
import app.task.base.BaseTask;
import app.ui.mention.MentionWatcher;

import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.preisjaeger.R;


import java.util.ArrayList;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class UserMentionController
        extends LoaderManagerDelegate
        implements MentionWatcher.MentionHost,
                   UserSuggestionAdapter.SuggestionListener,
                   RichContentEditText.KeyPreImeListener,
                   Handler.Callback
{

    /**
     * Supplies the context and the loader manager used for every loader and string lookup here.
     */
    public final MentionHost host;

    /**
     * May be null; when set, hideMentionList casts it to RichContentEditor, so any other
     * implementation fails there with a ClassCastException.
     */
    public final MentionContainer container;

    /**
     * These view ids are resolved in bindViews against the view passed there.
     */
    public final int editTextId;

    public final int panelId;

    public final int listId;

    public final int emptyViewId;

    /**
     * This id may name no view; overlay is null-checked wherever it is used.
     */
    public final int overlayId;

    public RichContentEditText editText;

    public View mentionPanel;

    public RecyclerView suggestionList;

    public TextView emptyView;

    public View overlay;

    public MentionWatcher mentionHelper;

    /**
     * Every username sent in a R.id.handler_mention_changed message is appended here; on restore
     * the list comes from the "state:old_search" key.
     */
    public ArrayList<String> oldSearches;

    public Handler handler;

    /**
     * Must be set before the local user query delivers, because onUserQueryFinished and
     * onUserQueryReset call it without a null check.
     */
    public UserSuggestionAdapter adapter;

    /**
     * Switches between the list and the empty view by item count; an empty or missing adapter
     * shows the empty view, whose text the loaders set.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (adapter != null && adapter.getItemCount() > 0) {
                suggestionList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                suggestionList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    public UserMentionController(MentionHost host, int editTextId, int panelId, int listId, int emptyViewId, int overlayId, MentionContainer container) {
        this.host = host;
        this.editTextId = editTextId;
        this.panelId = panelId;
        this.listId = listId;
        this.emptyViewId = emptyViewId;
        this.overlayId = overlayId;
        this.container = container;
    }

    /**
     * findViewById returns null for ids absent from the tree; only the overlay may be missing,
     * since the other views are used without null checks.
     */
    public void bindViews(View view) {
        editText = view.findViewById(editTextId);
        mentionPanel = view.findViewById(panelId);
        suggestionList = view.findViewById(listId);
        overlay = view.findViewById(overlayId);
        emptyView = view.findViewById(emptyViewId);
    }

    @Override
    public int[] getLoaderIds(int arraySize) {
        // Adds one slot at the end; for example arraySize 2 gives length 3, with
        // R.id.loader_get_user at index 2.
        int[] loaderIds = new int[arraySize + 1];
        loaderIds[arraySize] = R.id.loader_get_user;
        return loaderIds;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // With no item animator, swapping cursors redraws rows without change animations.
        suggestionList.setItemAnimator(null);

        editText.keyPreImeListeners.add(this);

        mentionHelper = new MentionWatcher(editText, this);

        if (overlay != null) {
            overlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The overlay consumes every touch; lifting the finger closes the mention list.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        hideMentionList();

                        return true;
                    } else {
                        return true;
                    }
                }
            });
        }

        // Keeps touches on the empty view from reaching the views below it.
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        if (savedInstanceState == null) {
            oldSearches = new ArrayList<>();
        } else {
            oldSearches = savedInstanceState.getStringArrayList("state:old_search");
        }

        // Handler(Callback) with no looper binds to the calling thread's looper and routes each
        // message to handleMessage.
        handler = new Handler(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the panel is showing, which closes it; otherwise false lets
        // the caller handle it.
        if (mentionPanel.getVisibility() == View.VISIBLE) {
            hideMentionList();

            return true;
        }

        return false;
    }

    public void hideMentionList() {
        // Only the local cursor query is destroyed; the R.id.loader_get_user loader is left
        // running.
        getLoaderManager().destroyLoader(R.id.loader_query_user);

        mentionPanel.setVisibility(View.GONE);

        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }

        if (container != null) {
            ((RichContentEditor) container).panelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only R.id.handler_mention_changed is acted on, yet true is returned for every message,
        // which marks it as handled.
        switch (msg.what) {
            case R.id.handler_mention_changed:
                String username = (String) msg.obj;
                oldSearches.add(username);
                // This loading text stays until onLoaderFinished replaces it, which it does for
                // result codes other than 1.
                emptyView.setText(host.getContext().getString(R.string.empty_mention_loading));

                Bundle args = new Bundle(6);
                args.putString("arg:query", username);
                args.putBoolean("arg:username_must_start_with_query", true);
                args.putInt("arg:page", 1);
                args.putBoolean("arg:get_badges", false);
                args.putBoolean("arg:sort_by_username", true);
                args.putBoolean("arg:insert_in_list", false);

                LoaderManager loaderManager = host.getLoaderManager();

                // On an existing id, initLoader would keep the old loader and ignore these
                // arguments, so restartLoader is used to search for the new username.
                if (loaderManager.getLoader(R.id.loader_get_user) == null) {
                    loaderManager.initLoader(R.id.loader_get_user, args, loaderCallbacks);
                } else {
                    loaderManager.restartLoader(R.id.loader_get_user, args, loaderCallbacks);
                }

                break;
        }

        return true;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return host.getLoaderManager();
    }

    @Override
    public BaseTask onCreateLoader(int loaderID, Bundle bundle) {
        switch (loaderID) {
            case R.id.loader_get_user:
                return new UserSearchTask(host.getContext(), bundle);
            default:
                return super.onCreateLoader(loaderID, bundle);
        }

    }

    @Override
    public void onLoaderFinished(int loaderID, BaseTask response, int resultCode, Bundle data) {
        switch (loaderID) {
            case R.id.loader_get_user:
                // This result only sets the empty-view text: code 1 leaves it, 2 sets the plain
                // empty message, and any other code sets the error message.
                switch (resultCode) {
                    case 1:
                        break;

                    case 2:
                        emptyView.setText(host.getContext().getString(R.string.empty_mention));

                        break;

                    default:
                        emptyView.setText(host.getContext().getString(R.string.empty_mention_error));
                }

                break;
            default:
                super.onLoaderFinished(loaderID, response, resultCode, data);
        }
    }

    @Override
    public void onLoaderReset(int loaderID, BaseTask request) {
        switch (loaderID) {
            // Nothing from this loader is held, so a reset needs no cleanup.
            case R.id.loader_get_user:
                break;
            default:
                super.onLoaderReset(loaderID, request);
        }
    }

    /**
     * The local user query of the suggestion list (started by MentionWatcher on these callbacks).
     */
    public final LoaderManager.LoaderCallbacks<Cursor> userQueryCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return createUserQueryLoader(id, args);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            onUserQueryFinished(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            onUserQueryReset(loader);
        }
    };

    public Loader<Cursor> createUserQueryLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_user:
                String username = args.getString("arg:username");

                String[] projection = new String[] {
                        "users_id",
                        "users_username",
                        "users_has_profile_user_type_banner",
                        "users_icon_list_url",
                        "users_user_type_icon_url"
                };
                // Prefix match: a username of "ann" becomes "ann%", which matches names starting
                // with ann, ordered with NOCASE collation ascending.
                String[] selectionArgs = new String[] {username + "%"};

                return new ContentCursorLoader(host.getContext(), ContentUris.usersUri, projection, "users_username LIKE ?", selectionArgs, "users_username COLLATE NOCASE ASC");

            default:
                // Only R.id.loader_query_user is served through these callbacks; any other id
                // throws.
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    public void onUserQueryFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        switch (loader.getId()) {
            case R.id.loader_query_user:
                // The adapter takes the new cursor; a null or empty result gets the no-match text
                // on the empty view.
                adapter.swapCursor(cursor);

                if (cursor == null || cursor.getCount() == 0) {
                    emptyView.setText(host.getContext().getString(R.string.empty_mention));
                }

                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    public void onUserQueryReset(Loader loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user:
                // Drops the adapter's cursor on reset, since the loader's data must not be used
                // after this point.
                adapter.swapCursor((Cursor) null);

                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onRowClick(View view, TextViewHolder cursorAdapter) {
    }

    @Override
    public void onUserClick(View view, UserViewHolder cursorAdapter) {
        MentionWatcher mentionHelper = this.mentionHelper;
        long userId = cursorAdapter.userId;
        String username = cursorAdapter.username;

        // Replace the typed mention query in front of the cursor with the chosen user.
        int cursorPosition = MarkupHelper.valueIfEqual(mentionHelper.editText.getSelectionStart(), mentionHelper.editText.getSelectionEnd());

        if (cursorPosition > -1) {
            Editable text = mentionHelper.editText.getText();
            int mentionStart = MarkupHelper.findMentionStart(text, cursorPosition);

            if (mentionStart > -1) {
                String mention = MarkupHelper.MENTION_PREFIX + username;
                // A trailing space follows the mention, so typing continues outside it.
                text.replace(mentionStart, cursorPosition, mention + " ");
                // The span covers the prefix and the name but not the space; with mentionStart 3
                // and a 6-character mention the span is [3, 9) and the space sits at 9.
                int mentionEnd = mention.length() + mentionStart;
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                text.setSpan(new PepperUserMentionSpan(userId), mentionStart, mentionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The list closes after any user click, even when no mention was replaced.
        hideMentionList();
    }

    /**
     * The owner of the loaders; its LoaderManager backs both the remote search and the local
     * query.
     */
    public interface MentionHost {
        Context getContext();

        LoaderManager getLoaderManager();
    }

    /**
     * Has no members; hideMentionList requires the instance to be a RichContentEditor.
     */
    public interface MentionContainer {
    }

}
