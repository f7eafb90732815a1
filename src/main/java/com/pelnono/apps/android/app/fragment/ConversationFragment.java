/*
 * Shows one private-message conversation as a recycler list backed by a local messages cursor,
 * with a text field and send button underneath. On creation it takes the conversation id,
 * username, recipient id and permissions from the arguments or from saved state. Once the activity
 * exists it queries smileys and, depending on login and inbox access, starts the local messages
 * query, looks up the user, or shows a not-logged-in view. The first cursor delivery starts a
 * network load of the latest messages, and scrolling loads older pages. Posting, retrying,
 * deleting and user lookups run as bundle loaders whose status codes arrive in handleLoadFinished,
 * which updates shared fields such as conversationId, recipientId, username, formId and
 * isPostingMessage.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.EmptyView.Type;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.pelnono.apps.android.widget.bottomsheet.ContextMenuBottomSheet;
import com.pelnono.dialog.ConfirmationDialogFragment;
import com.preisjaeger.R;

import lib.core.analytics.tracking.screen.ScreenProperties;
import lib.core.android.app.account.session.SessionUtils;
import lib.core.android.app.content.smiley.DefaultSmileyManager;
import lib.core.android.app.content.smiley.SmileyManager;
import lib.core.android.app.data.loader.base.BundleLoader;
import lib.core.android.app.data.loader.buffer.DeleteBufferMessageLoader;
import lib.core.android.app.data.loader.conversation.DeleteConversationLoader;
import lib.core.android.app.data.loader.conversation.MessagesPageLoader;
import lib.core.android.app.data.loader.conversation.PostMessageAgainLoader;
import lib.core.android.app.data.loader.conversation.PostMessageLoader;
import lib.core.android.app.data.loader.conversation.UserLoader;
import lib.core.android.app.data.loader.query.MessagesLoader;
import lib.core.android.app.data.loader.query.SmileysLoader;
import lib.core.android.app.editor.EditorHost;
import lib.core.android.app.editor.input.text.EditorClickListener;
import lib.core.android.app.editor.input.text.EditorLongClickListener;
import lib.core.android.app.editor.input.text.RichEditorDelegate;
import lib.core.android.app.ui.adapter.ConversationAdapter;
import lib.core.android.app.ui.adapter.holder.ConversationItem;
import lib.core.android.app.ui.adapter.holder.Message;
import lib.core.android.app.ui.adapter.holder.UnsentMessage;
import lib.core.android.app.util.ResultHandler;
import lib.core.android.app.util.UiUtils;
import app.badge.CoroutineUtilsKt;
import lib.core.android.app.util.screen.AnalyticsScreen;
import lib.core.android.app.util.screen.OcularScreen;
import lib.core.android.app.view.menu.RecyclerContextMenuInfo;
import lib.core.popover.Popover;

public class ConversationFragment
        extends BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment<RecyclerView, ConversationAdapter>
        implements ConversationAdapter.Listener, AnalyticsScreen, EditorHost,
        ActionMode.Callback, ConfirmationDialogFragment.ConfirmationDialogListener, OcularScreen {

    /**
     * Saved-state keys; onSaveInstanceState writes each one and onCreate reads it back when a
     * saved bundle is present.
     */
    private static final String KEY_DO_FIRST_REQUEST = "state:do_first_request";
    private static final String KEY_USER_LOGGED_IN = "state:user_logged_in";
    private static final String KEY_CAN_ACCESS_INBOX = "state:can_access_inbox";
    private static final String KEY_CAN_MESSAGE = "state:can_message";
    private static final String KEY_IS_POSTING_MESSAGE = "state:is_posting_message";
    private static final String KEY_RECIPIENT_ID = "state:recipient_id";
    private static final String KEY_CONVERSATION_ID = "state:conversation_id";
    private static final String KEY_USERNAME = "state:username";
    private static final String KEY_INSERT_CONVERSATION = "state:insert_conversation";
    private static final String KEY_FORM_ID = "state:form_id";
    /**
     * Request code matched in onActivityResult; only this code is handled there.
     */
    private static final int REQUEST_CODE_SIGN_IN = 49749;

    public EditText messageInput;
    public ImageButton sendButton;
    public View postMessageContainer;
    public ActionMode actionMode;
    /**
     * Set so that the first messages cursor triggers exactly one network load of the latest
     * messages; the flag is saved, so recreating the fragment does not repeat that load.
     */
    public boolean doFirstRequest = true;
    /**
     * -1 means no conversation id is known yet; queries then fall back to username, and the id is
     * filled in from the cursor or from loader results.
     */
    public long conversationId = -1L;
    public boolean insertConversation = false;
    public boolean userLoggedIn;
    public boolean canAccessInbox;
    public boolean canMessage;
    /**
     * True from the moment a post loader is started until that loader finishes or is reset; while
     * true, updateInputState disables both the input and the send button.
     */
    public boolean isPostingMessage = false;
    /**
     * -1 means unknown; it is filled from the cursor's messages_recipient column or from the
     * recipient_id returned by the latest-messages loader.
     */
    public long recipientId = -1L;
    public String username;
    /**
     * Generated again after certain post results, but restored from saved state rather than
     * regenerated, so a recreated fragment keeps the same id.
     */
    public String formId;

    /**
     * Rich editor manager
     */
    public RichEditorDelegate<ConversationFragment> richEditorDelegate;

    /**
     * Updates the input field and the send button
     */
    public final void updateInputState() {
        // The input is editable only while nothing is being posted and the post container is
        // enabled; onLoadFinished disables that container when the conversation cannot be replied
        // to.
        messageInput.setEnabled(!isPostingMessage && postMessageContainer.isEnabled());
        // The text is trimmed first, so a field holding only spaces still leaves send disabled;
        // for example "  hi " enables it, "   " does not.
        sendButton.setEnabled(!isPostingMessage && !TextUtils.isEmpty(messageInput.getText().toString().trim()));
    }

    @Override
    public int[] getLoaderIds(int loaderCount) {
        // Keeps the first loaderCount slots for the superclass ids and appends this fragment's
        // nine ids after them; with loaderCount 3 the array has length 12 and R.id.loader_get_user
        // sits at index 3.
        int[] loaderIds = new int[loaderCount + 9];
        loaderIds[loaderCount] = R.id.loader_get_user;
        loaderIds[loaderCount + 1] = R.id.loader_query_smileys;
        loaderIds[loaderCount + 2] = R.id.loader_query_smileys_editor;
        loaderIds[loaderCount + 3] = R.id.loader_get_messages_latest;
        loaderIds[loaderCount + 4] = R.id.loader_get_messages_previous;
        loaderIds[loaderCount + 5] = R.id.loader_post_message;
        loaderIds[loaderCount + 6] = R.id.loader_post_message_again;
        loaderIds[loaderCount + 7] = R.id.loader_delete_buffer_message;
        loaderIds[loaderCount + 8] = R.id.loader_delete_conversation;
        return loaderIds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The delegate is built here, but its view references are filled only in onViewCreated and
        // cleared in onDestroyView, so smileysContainer is null at this point on a fresh creation.
        richEditorDelegate = new RichEditorDelegate<>(this,
                R.id.text, R.id.text, R.id.smileys_container);
        DefaultSmileyManager smileyManager = new DefaultSmileyManager();
        richEditorDelegate.smileyManager = smileyManager;
        SmileysContainerView smileysContainer = richEditorDelegate.smileysContainer;
        // Guarded because no view has been bound yet; the default manager is attached again to the
        // container in onViewCreated.
        if (smileysContainer != null) {
            smileysContainer.setSmileyManager(smileyManager);
            richEditorDelegate.smileysContainer.invalidate();
        }
        // A null bundle means a fresh start, so values come from the arguments, which must then be
        // present; otherwise every field is restored from the saved keys.
        if (savedInstanceState == null) {
            conversationId = arguments.getLong("arg:conversation_id", -1L);
            username = arguments.getString("arg:username");
            recipientId = arguments.getLong("arg:recipient_id", -1L);
            // The SessionUtils permission checks throw when no account exists, which is taken to
            // mean not logged in, and both permissions are then cleared.
            try {
                Context context = getContext();
                canAccessInbox = SessionUtils.canAccessInbox(context);
                canMessage = SessionUtils.canMessage(context);
                userLoggedIn = true;
            } catch (AccountUtils.NoAuthAccountFoundException e) {
                userLoggedIn = false;
                canMessage = false;
                canAccessInbox = false;
            }
            insertConversation = arguments.getBoolean("arg:insert_conversation", false);
            // A fresh form id for each new screen; the restore branch reuses the saved one.
            formId = SessionUtils.newFormId();
        } else {
            doFirstRequest = savedInstanceState.getBoolean(KEY_DO_FIRST_REQUEST, doFirstRequest);
            userLoggedIn = savedInstanceState.getBoolean(KEY_USER_LOGGED_IN, userLoggedIn);
            canAccessInbox = savedInstanceState.getBoolean(KEY_CAN_ACCESS_INBOX, canAccessInbox);
            canMessage = savedInstanceState.getBoolean(KEY_CAN_MESSAGE, canMessage);
            isPostingMessage = savedInstanceState.getBoolean(KEY_IS_POSTING_MESSAGE, isPostingMessage);
            username = savedInstanceState.getString(KEY_USERNAME);
            conversationId = savedInstanceState.getLong(KEY_CONVERSATION_ID, -1L);
            recipientId = savedInstanceState.getLong(KEY_RECIPIENT_ID, -1L);
            insertConversation = savedInstanceState.getBoolean(KEY_INSERT_CONVERSATION, false);
            formId = savedInstanceState.getString(KEY_FORM_ID);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the layout listener and drops the delegate's view references before the
        // superclass tears the view down, so the delegate keeps nothing from the destroyed
        // hierarchy.
        RichEditorDelegate<ConversationFragment> delegate = richEditorDelegate;
        View view = delegate.host.getView();
        if (view != null) {
            view.removeOnLayoutChangeListener(delegate);
        }
        delegate.smileysContainerParent = null;
        delegate.contentEditor = null;
        delegate.smileysContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onConfirmed(int type) {
        // Only confirmation type 1 (delete conversation) is expected; any other type throws.
        switch (type) {
            case 1:
                // The loading view stays up until the delete result arrives; handleLoadFinished
                // then closes the activity or shows the list again.
                emptyView.setType(EmptyView.Type.LOADING);
                LoaderManager loaderManager = LoaderManager.getInstance(this);
                Loader loader = loaderManager.getLoader(R.id.loader_delete_conversation);
                // A delete is started only when no loader with this id is registered, so a second
                // confirmation while one is pending does nothing.
                if (loader == null) {
                    Bundle loaderArgs = new Bundle(1);
                    loaderArgs.putLong("arg:conversation_id", conversationId);
                    loaderManager.initLoader(
                            R.id.loader_delete_conversation,
                            loaderArgs,
                            loaderCallbacks
                    );
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid ConfirmationDialogFragment type: " + type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every field needed to rebuild the screen without the arguments is saved, including the
        // in-progress posting flag and the current form id.
        outState.putBoolean(KEY_DO_FIRST_REQUEST, doFirstRequest);
        outState.putBoolean(KEY_USER_LOGGED_IN, userLoggedIn);
        outState.putBoolean(KEY_CAN_ACCESS_INBOX, canAccessInbox);
        outState.putBoolean(KEY_CAN_MESSAGE, canMessage);
        outState.putBoolean(KEY_IS_POSTING_MESSAGE, isPostingMessage);
        outState.putLong(KEY_CONVERSATION_ID, conversationId);
        outState.putLong(KEY_RECIPIENT_ID, recipientId);
        outState.putString(KEY_USERNAME, username);
        outState.putBoolean(KEY_INSERT_CONVERSATION, insertConversation);
        outState.putString(KEY_FORM_ID, formId);
    }

    @Override
    public Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public Type getErrorEmptyType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout whose views (text, submit, post_message_container, insert_smiley,
        // smileys_container) are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RichEditorDelegate<ConversationFragment> delegate = richEditorDelegate;
        if (savedInstanceState != null) {
            RichContentKey richContentKey = (RichContentKey) savedInstanceState.getParcelable("state:rich_content_key");
        }
        // Binds the delegate to this view hierarchy: its editor, smiley container and that
        // container's parent; onDestroyView undoes these bindings.
        delegate.contentEditor = (RichContentEditText) view.findViewById(delegate.contentEditorId);
        view.findViewById(delegate.textViewId);
        delegate.smileysContainer = (SmileysContainerView) view.findViewById(delegate.smileysContainerId);
        // smileysContainer is dereferenced right away, so the layout must contain the
        // smileys_container view.
        delegate.smileysContainerParent = (ViewGroup) delegate.smileysContainer.getParent();
        delegate.contentEditor.setOnCommitContentListener(delegate);
        // Reads a boolean resource, so its value can differ by resource configuration.
        delegate.delegateInPortrait = delegate.host.getActivity().getApplication().getApplicationContext().getResources()
                .getBoolean(R.bool.rich_content_editor_delegate_portrait);
        view.addOnLayoutChangeListener(delegate);
        ImageButton insertImageButton = (ImageButton) view.findViewById(R.id.insert_image);
        delegate.smileyButton = (CheckableImageButton) view.findViewById(R.id.insert_smiley);
        // The smiley button starts disabled; the delegate's own listeners and
        // configureAdditionalInputsState decide when it becomes usable.
        delegate.smileyButton.setEnabled(false);
        delegate.smileyButton.setOnClickListener(new RichEditorDelegate.SmileyButtonClickListener(delegate));
        delegate.contentEditor.setOnClickListener(new EditorClickListener(delegate));
        delegate.contentEditor.setOnLongClickListener(new EditorLongClickListener(delegate));
        delegate.smileysContainer.setOnSmileySelectedListener(delegate);
        delegate.smileysContainer.setSmileyManager(delegate.smileyManager);
        // The watcher is created active and registered on the editor, so edits reach the delegate
        // immediately.
        RichEditorDelegate<ConversationFragment>.EditorTextWatcher textWatcher =
                delegate.new EditorTextWatcher(delegate.host, delegate.contentEditor);
        delegate.textWatcher = textWatcher;
        textWatcher.active = true;
        delegate.contentEditor.addTextChangedListener(textWatcher);
        delegate.configureAdditionalInputsState();
        ((LinearLayoutManager) layoutManager).a(true);
        postMessageContainer = view.findViewById(R.id.post_message_container);
        // Looked up by R.id.text, the same id passed to the delegate's constructor in onCreate.
        messageInput = (EditText) view.findViewById(R.id.text);
        sendButton = (ImageButton) view.findViewById(R.id.submit);
        Context context = getContext();
        // If the drawable cannot be loaded, the button keeps whatever image the layout gave it.
        Drawable sendDrawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_send_24dp);
        if (sendDrawable != null) {
            sendDrawable.setTintList(ContextCompat.getColorStateList(context, R.color.ic_send));
            sendButton.setImageDrawable(sendDrawable);
        }
        // Focusing the text field ends any message selection by finishing the action mode.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dismissActionMode();
                }
            }
        });
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText(null) in createLoader, so the send
                // button follows the field's content.
                updateInputState();
            }
        });
        // Starts disabled because the field is empty; the text watcher enables it once non-blank
        // text is entered.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called before any loader is started, so the delegate is set up before smiley results can
        // reach it.
        richEditorDelegate.onActivityCreated(savedInstanceState);
        Context context = getContext();
        // The adapter starts without a cursor; the messages query supplies one through
        // changeCursor in onLoadFinished.
        adapter = new ConversationAdapter(
                getHostContext(),
                null,
                this,
                k.b.a.c.b(getContext()).a(this),
                new DefaultSmileyManager(),
                ContextCompat.getColor(context, R.color.message_date_time),
                context.getColor(R.color.message_error)
        );
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader loader = loaderManager.getLoader(R.id.loader_query_smileys);
        Bundle loaderArgs = null;
        // Arguments are built only when no loader exists yet; with an existing loader initLoader
        // reuses it and ignores arguments, so null is passed.
        if (loader == null) {
            loaderArgs = new Bundle(1);
            loaderArgs.putStringArray("arg:sizes", new String[]{
                    "__smiley_16dp",
                    "__smiley_18dp",
                    "__smiley_24dp"
            });
        }
        loaderManager.initLoader(
                R.id.loader_query_smileys,
                loaderArgs,
                loaderCallbacks
        );
        // A second smileys query, limited to smileys available in the editor; its result goes to
        // the editor, while the first one goes to the adapter.
        loader = loaderManager.getLoader(R.id.loader_query_smileys_editor);
        loaderArgs = null;
        if (loader == null) {
            loaderArgs = new Bundle(2);
            loaderArgs.putStringArray("arg:sizes", new String[]{
                    "__smiley_16dp",
                    "__smiley_18dp",
                    "__smiley_24dp"
            });
            loaderArgs.putBoolean("arg:only_available_in_editor", true);
        }
        loaderManager.initLoader(
                R.id.loader_query_smileys_editor,
                loaderArgs,
                loaderCallbacks
        );
        setAdapter(adapter);
        // Three outcomes: inbox access starts the local messages query, a logged-in user without
        // inbox access first fetches the user to refresh permissions, and a logged-out user gets
        // the not-logged-in empty view.
        if (userLoggedIn) {
            if (canAccessInbox) {
                initMessagesLoader();
            } else {
                Bundle args = new Bundle(1);
                args.putBoolean("arg:logged_in_user", true);
                loaderManager.initLoader(
                        R.id.loader_get_user,
                        args,
                        loaderCallbacks
                );
            }
        } else {
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }
    }

    @Override
    public void onEmptyViewChanged(EmptyView emptyView, Type type) {
        // The post container is shown only while the empty view is in its EMPTY_NONE state, so
        // error, loading and login views hide the input.
        SessionUtils.headerForEmptyView(this, type);
        postMessageContainer.setVisibility(type == Type.EMPTY_NONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Only destroys the loader; the next initMessagesLoader call then finds no loader and builds a
     * new one with the current arguments, since initLoader would otherwise reuse the old loader
     * and ignore new arguments.
     */
    public final void restartMessagesLoader() {
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_query_messages);
    }

    public final void initMessagesLoader() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader loader = loaderManager.getLoader(R.id.loader_query_messages);
        Bundle loaderArgs = null;
        // A known conversation id is preferred over the username; for example with conversationId
        // 42 the query uses the id, with -1 it matches on username.
        if (loader == null) {
            loaderArgs = new Bundle(1);
            if (conversationId > -1) {
                loaderArgs.putLong("arg:conversation_id", conversationId);
            } else {
                loaderArgs.putString("arg:username", username);
            }
        }
        // The fragment itself receives the cursor callbacks for this loader, unlike the bundle
        // loaders, which report through loaderCallbacks.
        loaderManager.initLoader(
                R.id.loader_query_messages,
                loaderArgs,
                this
        );
    }

    @Override
    public void loadLatestMessages() {
        // Requests the newest page from the network, marking it read and passing the
        // insert_conversation flag from the arguments; if this loader already exists, initLoader
        // reuses it and these arguments are ignored.
        Bundle args = new Bundle(3);
        if (conversationId > -1) {
            args.putLong("arg:conversation_id", conversationId);
        } else {
            args.putString("arg:username", username);
        }
        args.putBoolean("arg:mark_as_read", true);
        args.putBoolean("arg:insert_conversation", insertConversation);
        LoaderManager.getInstance(this).initLoader(
                R.id.loader_get_messages_latest,
                args,
                loaderCallbacks
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_messages:
                MessagesLoader ld = (MessagesLoader) loader;
                // The item count is taken before the cursor is swapped, to find out whether
                // exactly one message was added.
                int previousCount = ((ConversationAdapter) adapter).getItemCount();
                boolean hasCursor = cursor != null;
                if (hasCursor) {
                    // canReply on the loader switches the input between its normal state and a
                    // locked state that clears the text, hides send and smileys, and shows a lock
                    // icon.
                    if (ld.canReply) {
                        richEditorDelegate.smileyButton.setVisibility(View.VISIBLE);
                        postMessageContainer.setEnabled(true);
                        sendButton.setVisibility(View.VISIBLE);
                        messageInput.setHint(R.string.conversation_hint_post_message);
                        messageInput.setHintTextColor(ContextCompat.getColor(getContext(), R.color.conversation_hint_post_message));
                        messageInput.setCompoundDrawables(null, null, null, null);
                    } else {
                        richEditorDelegate.smileyButton.setVisibility(View.GONE);
                        postMessageContainer.setEnabled(false);
                        sendButton.setVisibility(View.GONE);
                        messageInput.setText(null);
                        messageInput.setHint(R.string.conversation_hint_cannot_reply);
                        Context context = getContext();
                        messageInput.setHintTextColor(ContextCompat.getColor(context, R.color.conversation_post_message_disabled));
                        UiUtils.setCompoundDrawables(context, messageInput, R.drawable.ic_lock_24dp, 0, 0, 0);
                    }
                    // When no username is known, the other party's name is taken from the first
                    // row: the recipient if the logged-in user sent it, the sender otherwise; it
                    // also becomes the activity title.
                    if (TextUtils.isEmpty(username) && cursor.moveToFirst()) {
                        if (cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user")) == 1) {
                            username = cursor.getString(cursor.getColumnIndex("users_recipient_username"));
                        } else {
                            username = cursor.getString(cursor.getColumnIndex("users_sender_username"));
                        }
                        getActivity().setTitle(username);
                    }
                }
                ((ConversationAdapter) adapter).changeCursor(cursor);
                // Swapping the cursor can move the list, so the saved position is restored before
                // deciding whether to scroll.
                restorePositionIfNeeded();
                // Scrolls only when the list grew by one item, for example from 10 to 11, as after
                // a single new message; a larger page load keeps the restored position.
                if (previousCount + 1 == ((ConversationAdapter) adapter).getItemCount()) {
                    scrollToBottom(true);
                }
                // Missing ids and names are filled from the first row of a non-empty cursor and
                // never overwrite values already known.
                if (hasCursor) {
                    int count = cursor.getCount();
                    if (count > 0 && conversationId == -1 && cursor.moveToFirst()) {
                        conversationId = cursor.getLong(cursor.getColumnIndex("messages_conversation_id"));
                    }
                    if (count > 0 && TextUtils.isEmpty(username) && cursor.moveToFirst()) {
                        username = cursor.getString(cursor.getColumnIndex("users_recipient_username"));
                    }
                    if (count > 0 && recipientId == -1 && cursor.moveToFirst()) {
                        recipientId = cursor.getLong(cursor.getColumnIndex("messages_recipient"));
                    }
                    // The first delivery triggers the network load once; after that an empty
                    // cursor switches the empty view to EMPTY_NONE, which also shows the input.
                    if (doFirstRequest) {
                        doFirstRequest = false;
                        loadLatestMessages();
                    } else if (count == 0) {
                        emptyView.setType(Type.EMPTY_NONE);
                    }
                }
                // Returns so the superclass handles only the other loaders.
                return;
        }
        super.onLoadFinished(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_messages:
                ((ConversationAdapter) adapter).changeCursor(null);
                return;
        }
        super.onLoaderReset(loader);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                // A successful sign-in recomputes permissions the same way as onCreate; without an
                // account both permissions end up false.
                if (resultCode == Activity.RESULT_OK) {
                    userLoggedIn = true;
                    try {
                        Context context = getContext();
                        canAccessInbox = SessionUtils.canAccessInbox(context);
                        canMessage = SessionUtils.canMessage(context);
                    } catch (AccountUtils.NoAuthAccountFoundException e) {
                        canMessage = false;
                        canAccessInbox = false;
                    }
                    // With inbox access the local query starts behind a loading view; otherwise
                    // the cannot-send view replaces the login prompt.
                    if (canAccessInbox) {
                        emptyView.setType(Type.LOADING);
                        initMessagesLoader();
                    } else {
                        emptyView.setType(Type.CANNOT_SEND_MESSAGES);
                    }
                    // Rebuilds the options menu so it reflects the new login state.
                    getActivity().invalidateOptionsMenu();
                }
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries the id of the unsent message, used below as the buffer id.
        RecyclerContextMenuInfo menuInfo = (RecyclerContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.menu_delete_unsent_message:
                long bufferId = menuInfo.id;
                LoaderManager loaderManager = LoaderManager.getInstance(this);
                Loader loader = loaderManager.getLoader(R.id.loader_delete_buffer_message);
                // Each action starts only when no loader with its id is registered, so repeated
                // taps during a pending request are ignored.
                if (loader == null) {
                    Bundle arguments = new Bundle();
                    arguments.putLong("arg:buffer_id", bufferId);
                    loaderManager.initLoader(
                            R.id.loader_delete_buffer_message,
                            arguments,
                            loaderCallbacks
                    );
                }
                return true;
            case R.id.menu_retry_send_message:
                bufferId = menuInfo.id;
                loaderManager = LoaderManager.getInstance(this);
                loader = loaderManager.getLoader(R.id.loader_post_message_again);
                if (loader == null) {
                    // A retry sends the buffered message again using the current username, form
                    // id, recipient and analytics context.
                    Bundle loaderArgs = new Bundle(5);
                    loaderArgs.putLong("arg:buffer_id", bufferId);
                    loaderArgs.putString("arg:username", username);
                    loaderArgs.putString("arg:form_id", formId);
                    loaderArgs.putLong("arg:recipient_id", recipientId);
                    loaderArgs.putSerializable("arg:ocular_context", getOcularContext());
                    loaderManager.initLoader(
                            R.id.loader_post_message_again,
                            loaderArgs,
                            loaderCallbacks
                    );
                }
                return true;
            default:
                return false;
        }
    }

    private void sendMessage() {
        // Ends any selection before posting, and trims the text before the emptiness check.
        dismissActionMode();
        String content = messageInput.getText().toString().trim();
        // Blank input shows an error on the field and starts no request.
        if (TextUtils.isEmpty(content)) {
            messageInput.setError(getString(R.string.post_textual_content_error_text_empty));
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                CoroutineUtilsKt.hideKeyboard(activity);
            }
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader loader = loaderManager.getLoader(R.id.loader_post_message);
            // Only one post runs at a time; a tap while the post loader is registered does
            // nothing, and isPostingMessage stays unchanged.
            if (loader == null) {
                Bundle loaderArgs = new Bundle(7);
                loaderArgs.putString("arg:form_id", formId);
                loaderArgs.putLong("arg:conversation_id", conversationId);
                loaderArgs.putString("arg:username", username);
                loaderArgs.putString("arg:content", content);
                loaderArgs.putLong("arg:recipient_id", recipientId);
                // The current user id is read from the session when the message is sent.
                loaderArgs.putLong("arg:user_id", SessionUtils.getUserId(getContext()));
                loaderArgs.putSerializable("arg:ocular_context", getOcularContext());
                loaderManager.initLoader(
                        R.id.loader_post_message,
                        loaderArgs,
                        loaderCallbacks
                );
                // Set after initLoader, then the input is locked until handleLoadFinished or
                // handleLoaderReset clears the flag.
                isPostingMessage = true;
                updateInputState();
            }
        }
    }

    /**
     * Dismisses {@link #actionMode}.
     */
    public final void dismissActionMode() {
        // Safe to call without an active mode; onDestroyActionMode clears the field once the mode
        // ends.
        ActionMode mode = actionMode;
        if (mode != null) {
            mode.finish();
        }
    }

    @Override
    public void onLoadingStarted() {
        super.onLoadingStarted();
        // Hides the input while loading unless the empty view is in its EMPTY_NONE state.
        if (emptyView.getType() != Type.EMPTY_NONE) {
            postMessageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecyclerView() {
        super.showRecyclerView();
        // The input becomes visible whenever the list is shown, after the superclass has switched
        // views.
        postMessageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // The oldest messages_sent value in the adapter is the cutoff for the older page; a
        // non-positive value starts no request.
        long oldestMessageSentAt = ((ConversationAdapter) adapter).getOldestValue("messages_sent");
        if (oldestMessageSentAt > 0) {
            Bundle args = new Bundle(3);
            if (conversationId > -1) {
                args.putLong("arg:conversation_id", conversationId);
            } else {
                args.putString("arg:username", username);
            }
            args.putBoolean("arg:mark_as_read", true);
            // The cutoff is passed under arg:after, together with the conversation id or username
            // and mark-as-read.
            args.putLong("arg:after", oldestMessageSentAt);
            // Sets adapter status 0 while the page loads; handleLoadFinished later sets 2 or 1
            // depending on the result status.
            LoaderManager.getInstance(this).initLoader(R.id.loader_get_messages_previous, args, loaderCallbacks);
            ((ConversationAdapter) adapter).setStatus(0);
        }
    }

    @Override
    public void handleLoadFinished(int loaderId, BundleLoader loader, int status, Bundle resultData) {
        switch (loaderId) {
            // A status of 1 stores the refreshed permissions and either starts the messages query
            // or shows the cannot-send view; any other status goes to ResultHandler.
            case R.id.loader_get_user: {
                UserLoader ld = (UserLoader) loader;
                switch (status) {
                    case 1:
                        canAccessInbox = resultData.getBoolean("arg:can_access_inbox", false);
                        canMessage = resultData.getBoolean("arg:can_messages", false);
                        if (canAccessInbox) {
                            initMessagesLoader();
                        } else {
                            emptyView.setType(Type.CANNOT_SEND_MESSAGES);
                        }
                        break;
                    default:
                        ResultHandler.handle(getActivity(), status, resultData, getOcularContext());
                }
                break;
            }
            case R.id.loader_get_messages_latest: {
                MessagesPageLoader ld2 = (MessagesPageLoader) loader;
                switch (status) {
                    case 1:
                        // Statuses 1, 2 and 61478 each take recipient_id from the result when
                        // present.
                        if (resultData.containsKey("arg:recipient_id")) {
                            recipientId = resultData.getLong("arg:recipient_id");
                        }
                        // When the page revealed the conversation id, the messages loader is
                        // destroyed and rebuilt so the local query switches from username to that
                        // id.
                        if (conversationId == -1) {
                            conversationId = resultData.getLong("arg:conversation_id", -1L);
                            if (conversationId > -1) {
                                restartMessagesLoader();
                                initMessagesLoader();
                            }
                        }
                        break;

                    case 2:
                        if (resultData.containsKey("arg:recipient_id")) {
                            recipientId = resultData.getLong("arg:recipient_id");
                        }
                        showRecyclerView();
                        break;

                    case 61478:
                        if (resultData.containsKey("arg:recipient_id")) {
                            recipientId = resultData.getLong("arg:recipient_id");
                        }
                        // Status 61478 shows the list only when the user can message, otherwise
                        // the cannot-send view.
                        if (canMessage) {
                            showRecyclerView();
                        } else {
                            emptyView.setType(Type.CANNOT_SEND_MESSAGES);
                        }
                        break;

                    default:
                        ResultHandler.handle(this, status, resultData, getOcularContext());
                }
                break;
            }
            case R.id.loader_get_messages_previous: {
                MessagesPageLoader ld3 = (MessagesPageLoader) loader;
                // Statuses 1, 2 and 61478 set adapter status 2, status 4 sets 1, and the listed
                // error statuses also set 1 and report through ResultHandler; any other status
                // leaves the adapter unchanged.
                switch (status) {
                    case 1:
                    case 2:
                    case 61478:
                        ((ConversationAdapter) adapter).setStatus(2);
                        break;

                    case 4:
                        ((ConversationAdapter) adapter).setStatus(1);
                        break;

                    case 0:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 61534:
                    case 61535:
                        ((ConversationAdapter) adapter).setStatus(1);
                        ResultHandler.handle(getActivity(), status, resultData, getOcularContext());
                        break;
                }
                break;
            }
            case R.id.loader_delete_conversation: {
                DeleteConversationLoader ld4 = (DeleteConversationLoader) loader;
                switch (status) {
                    // Statuses 1 and 2 return result code 61454 to the caller and close the
                    // activity.
                    case 1:
                    case 2:
                        Activity activity = requireActivity();
                        activity.setResult(61454);
                        activity.finish();
                        return;
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 61534:
                    case 61535:
                        // The listed error statuses show a popover on the activity's content view,
                        // with the result message or a generic one when the message is empty, then
                        // show the list again in place of the loading view.
                        ViewGroup container = (ViewGroup) requireActivity()
                                .findViewById(android.R.id.content);
                        if (container != null) {
                            Context context = requireContext();
                            String message = ResultHandler.getMessage(resultData);
                            if (TextUtils.isEmpty(message)) {
                                message = getString(R.string.snackbar_error_unknown);
                            }
                            Popover popover = new Popover(
                                    LayoutInflater.from(context),
                                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top)
                            );
                            popover.show(
                                    container,
                                    popover.createView(
                                            container,
                                            R.drawable.ic_mascot_oops_48dp,
                                            getString(R.string.popover_error),
                                            message,
                                            ContextCompat.getColor(context, R.color.popover_error),
                                            Gravity.TOP
                                    )
                            );
                        }
                        showRecyclerView();
                        break;
                }
                break;
            }
            case R.id.loader_delete_buffer_message: {
                DeleteBufferMessageLoader ld5 = (DeleteBufferMessageLoader) loader;
                // The posting flag is cleared before the status is looked at, so every result
                // unlocks the input.
                isPostingMessage = false;
                updateInputState();
                switch (status) {
                    case 1:
                        break;
                    default:
                        ResultHandler.handle(getActivity(), status, resultData, getOcularContext());
                }
                break;
            }
            case R.id.loader_post_message: {
                PostMessageLoader ld6 = (PostMessageLoader) loader;
                switch (status) {
                    // On status 1 with no known conversation, the id from the result drives a
                    // rebuilt messages query; a new form id follows.
                    case 1:
                        if (conversationId == -1) {
                            conversationId = resultData.getLong("arg:conversation_id", -1L);
                            restartMessagesLoader();
                            initMessagesLoader();
                        }
                        formId = SessionUtils.newFormId();
                        break;

                    // Statuses 2 and 4 also get a new form id; the explicitly listed statuses are
                    // not passed to ResultHandler; anything else is.
                    case 2:
                    case 4:
                        formId = SessionUtils.newFormId();
                        break;

                    case 61451:
                    case 61455:
                    case 61477:
                    case 61479:
                    case 61480:
                    case 61488:
                    case 61527:
                    case 61534:
                        break;
                    default:
                        ResultHandler.handle(getActivity(), status, resultData, getOcularContext());
                }
                // Runs for every status, so the input never stays locked after a post result.
                isPostingMessage = false;
                updateInputState();
                break;
            }
            case R.id.loader_post_message_again: {
                PostMessageAgainLoader ld7 = (PostMessageAgainLoader) loader;
                // Any status other than 1 is reported through ResultHandler, with a new form id
                // first for statuses 2 and 4; status 1 fills a missing conversation id without
                // rebuilding the messages query, and renews the form id.
                if (status != 1) {
                    if (status == 2 || status == 4) {
                        formId = SessionUtils.newFormId();
                    }
                    ResultHandler.handle(getActivity(), status, resultData, getOcularContext());
                } else {
                    if (conversationId == -1) {
                        conversationId = resultData.getLong("arg:conversation_id", -1L);
                    }
                    formId = SessionUtils.newFormId();
                }
                isPostingMessage = false;
                updateInputState();
                break;
            }
            case R.id.loader_query_smileys: {
                SmileysLoader ld8 = (SmileysLoader) loader;
                // A loaded smiley manager is shared by both adapter binders, and the list is
                // redrawn so existing rows render smileys.
                if (status == 1) {
                    if (adapter != null) {
                        ConversationAdapter conversationAdapter = (ConversationAdapter) adapter;
                        SmileyManager smileyManager = ld8.smileyManager;
                        conversationAdapter.messageBinder.smileyManager = smileyManager;
                        conversationAdapter.unsentMessageBinder.smileyManager = smileyManager;
                        conversationAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case R.id.loader_query_smileys_editor: {
                SmileysLoader ld9 = (SmileysLoader) loader;
                // The loaded manager replaces the default one set in onCreate, and is attached to
                // the container only if a view is currently bound.
                if (status == 1) {
                    RichEditorDelegate<ConversationFragment> delegate = richEditorDelegate;
                    SmileyManager smileyManager = delegate.smileyManager = ld9.smileyManager;
                    SmileysContainerView smileysContainer = delegate.smileysContainer;
                    if (smileysContainer != null) {
                        smileysContainer.setSmileyManager(smileyManager);
                        delegate.smileysContainer.invalidate();
                    }
                }
                break;
            }
            default:
                super.handleLoadFinished(loaderId, loader, status, resultData);
        }
    }

    @Override
    public void handleLoaderReset(int loaderId, BundleLoader loader) {
        // Resetting a post or retry loader clears the posting flag so the input does not stay
        // locked; the other listed ids need no cleanup.
        switch (loaderId) {
            case R.id.loader_get_user:
            case R.id.loader_get_messages_latest:
            case R.id.loader_get_messages_previous:
                break;
            case R.id.loader_post_message:
                PostMessageLoader ld1 = (PostMessageLoader) loader;
                isPostingMessage = false;
                updateInputState();
                break;
            case R.id.loader_post_message_again:
                PostMessageAgainLoader ld2 = (PostMessageAgainLoader) loader;
                isPostingMessage = false;
                updateInputState();
                break;
            case R.id.loader_delete_buffer_message:
                break;
            default:
                super.handleLoaderReset(loaderId, loader);
        }
    }

    @Override
    public BundleLoader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_user:
                return new UserLoader(getContext(), args);

            case R.id.loader_get_messages_latest:
                return new MessagesPageLoader(getContext(), args);

            case R.id.loader_get_messages_previous:
                return new MessagesPageLoader(getContext(), args);

            case R.id.loader_post_message:
                // The input is cleared as the post loader is built; sendMessage has already copied
                // the trimmed content into the arguments.
                if (messageInput != null) {
                    messageInput.setText(null);
                }
                return new PostMessageLoader(getContext(), args);

            case R.id.loader_delete_buffer_message:
                return new DeleteBufferMessageLoader(getContext(), args);

            case R.id.loader_post_message_again:
                return new PostMessageAgainLoader(getContext(), args);

            case R.id.loader_delete_conversation:
                return new DeleteConversationLoader(getContext(), args);

            case R.id.loader_query_smileys:
                return new SmileysLoader(getContext(), args);

            case R.id.loader_query_smileys_editor:
                return new SmileysLoader(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the messages query is built here; every other id goes to the superclass.
        if (id != R.id.loader_query_messages) {
            return super.onCreateLoader(id, args);
        }
        MessagesLoader loader;
        // With a conversation id the query selects that conversation; otherwise the username is
        // bound to all three placeholders, matching sender, recipient or conversation name.
        if (args.containsKey("arg:conversation_id")) {
            loader = new MessagesLoader(getContext(), args.getLong("arg:conversation_id"));
        } else {
            String username = args.getString("arg:username");
            loader = new MessagesLoader(getContext(),
                    "users_sender_username = ? OR users_recipient_username = ? OR messages_conversation_name = ?",
                    new String[]{username, username, username});
        }
        return loader;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The context menu built here is always the unsent-message menu.
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.fragment_conversation_context_menu_unsent_message, menu);
        menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_message_not_sent);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The action mode offers copy, share and information for the selected message.
        mode.getMenuInflater().inflate(R.menu.fragment_conversation_context_menu_message, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // Returns false because the menu does not change after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_copy:
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copying is skipped when no clipboard service is available; otherwise the
                // selected text is copied as plain text and a snackbar confirms it.
                if (clipboard != null) {
                    String content = ((ConversationAdapter) adapter).getSelectedMessageText();
                    ClipData clip = ClipData.newPlainText(null, content);
                    clipboard.setPrimaryClip(clip);
                    CoroutineUtilsKt.showSnackbar(getActivity(), -1, R.string.snackbar_message_copied);
                }
                break;
            case R.id.menu_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, ((ConversationAdapter) adapter).getSelectedMessageText());
                startActivity(shareIntent);
                break;
            // Information reads the selected row three times, each time moving the adapter's
            // cursor to selectedPosition, to get the sender flag, the formatted send time and the
            // sender name.
            case R.id.menu_information:
                ConversationAdapter conversationAdapter = (ConversationAdapter) this.adapter;
                boolean connectedUserIsSender;
                Cursor cursor = conversationAdapter.cursor;
                if (cursor != null && cursor.moveToPosition(conversationAdapter.selectedPosition)) {
                    Cursor selected = conversationAdapter.cursor;
                    connectedUserIsSender =
                            1 == selected.getInt(selected.getColumnIndex("messages_sender_connected_user"));
                } else {
                    // Without a cursor or a valid position the flag stays false, so the
                    // received-message text is used with an empty time and a null sender.
                    connectedUserIsSender = false;
                }
                conversationAdapter = (ConversationAdapter) this.adapter;
                conversationAdapter.stringBuilder.setLength(0);
                cursor = conversationAdapter.cursor;
                if (cursor != null && cursor.moveToPosition(conversationAdapter.selectedPosition)) {
                    Cursor selected = conversationAdapter.cursor;
                    conversationAdapter.dateFormatter.format(
                            selected.getLong(selected.getColumnIndex("messages_sent")),
                            conversationAdapter.stringBuilder);
                }
                String sentAt = conversationAdapter.stringBuilder.toString();
                conversationAdapter = (ConversationAdapter) this.adapter;
                String senderUsername = null;
                cursor = conversationAdapter.cursor;
                if (cursor != null && cursor.moveToPosition(conversationAdapter.selectedPosition)) {
                    Cursor selected = conversationAdapter.cursor;
                    senderUsername = selected.getString(selected.getColumnIndex("users_sender_username"));
                }
                // Sent messages show only the time; received ones show the time and the sender's
                // username.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_text_title_information)
                        .setMessage(connectedUserIsSender
                                ? getString(R.string.dialog_text_message_information_sent, new Object[]{sentAt})
                                : getString(R.string.dialog_text_message_information_receive, new Object[]{sentAt, senderUsername})
                        ).create();
                dialog.show();
                break;
        }
        // The mode is finished after any item, including unrecognised ones.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field lets the next selection start a new action mode; -1 values clear the
        // adapter's selection.
        actionMode = null;
        ((ConversationAdapter) adapter).setSelected(-1L, -1);
    }

    @Override
    public void onMessageSelected(Message message) {
        // Only the first selection starts an action mode; later selections just move the
        // highlighted message.
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        }
        ((ConversationAdapter) adapter).setSelected(message.id, message.d());
    }

    @Override
    public void onUnsentMessageSelected(UnsentMessage message) {
        // Unsent messages use the same action mode as sent ones.
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        }
        ((ConversationAdapter) adapter).setSelected(message.id, message.d());
    }

    @Override
    public void onMessageDismissed(Message message) {
        dismissActionMode();
    }

    @Override
    public void onUnsentMessageDismissed(UnsentMessage message) {
        dismissActionMode();
    }

    @Override
    public void showUnsentMessageMenu(UnsentMessage message) {
        // Ends any selection before showing the bottom sheet with the message's menu info.
        dismissActionMode();
        ContextMenuBottomSheet.showForComment(getFragmentManager(), 0, message.menuInfo);
    }

    @Override
    public void onRecyclerViewScrolled(RecyclerView view, int dx, int dy) {

    }

    @Override
    public void onReachedTop(RecyclerView view) {

    }

    @Override
    public void onItemAttached(View view, ConversationItem item) {

    }

    @Override
    public void onUserClick(View view, Message message) {
        dismissActionMode();
        // Ends any selection, then opens the sender's profile using the message's sender id and
        // username.
        UserProfileActivity.start(getActivity(), message.senderId, message.senderUsername);
    }

    @Override
    public long getConversationId() {
        // Returns -1 while the conversation id is still unknown.
        return conversationId;
    }

    @Override
    public ScreenProperties getAnalyticsScreen() {
        // Reports a fixed screen name for analytics.
        ScreenProperties properties = new ScreenProperties();
        properties.put("screen_name", "private_message_conversation");
        return properties;
    }
}
