/*
 * Shows one private-message conversation as a reversed RecyclerView of messages from a local
 * cursor, with a composer for writing, sending and resending messages. Lifecycle callbacks set up
 * the smiley-aware rich text editor, read arguments or saved state, and start loaders. Network
 * work runs as BaseTask loaders built in createLoader and answered in the task onLoadFinished,
 * while the local message cursor comes through the Cursor loader callbacks. Both paths share
 * conversationId, username, recipientId, formId, the permission flags and postingMessage, which
 * are filled from arguments, server results or the first cursor row and kept across recreation
 * through onSaveInstanceState. Action mode handles a selected message, and a context menu handles
 * unsent buffered ones.
 */
package app.ui.fragment2;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.preisjaeger.R;

import app.util.ContentHelper;
import app.component.AvatarProvider;
import androidx.core.content.ContextCompat;
import app.exploration.model.JsonPayload;
import app.di.factory.AppUtils;
import app.richtext.PlaceholderSmileyProvider;
import app.richtext.SmileyProvider;
import app.task.action.ConversationCreateTask;
import app.task.action.ConversationLoadTask;
import app.task.action.ConversationTask;
import app.task.action.MessageConversationTask;
import app.task.action.UserBadgesTask;
import app.task.base.BaseTask;
import app.loader.BufferReadTask;
import app.action.ConversationMessagesLoader;
import app.action.SmileyLoader;
import app.messaging.adapter.MessageListAdapter;
import app.pinned.holders.MessageHolder;
import app.pinned.holders.MessageTimeHolder;
import app.pinned.holders.TextViewHolder;
import app.thread.menu.ContextMenuBottomSheet;
import app.android.client.core.application.Refreshable;
import app.content.editor.MultiLoaderRecyclerFragment;
import app.post.thread.delegate.EmojiToggleClickListener;
import app.post.thread.delegate.EmojiToggleLongClickListener;
import app.post.thread.delegate.RichTextEditorController;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import app.deals.model.ExplorationProvider;
import app.deals.model.Priceable;
import app.ui.menu.ContextMenuInfoImpl;
import app.ui.confirm.ConfirmationDialogFragment.ConfirmationDialogListener;
import app.popover.AutoDismissPopover;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Serves as the adapter's item listener, the ActionMode callback for message selection, and the
 * confirmation listener for deleting the conversation; getPrice reports the conversation id.
 */
public class ConversationFragment extends MultiLoaderRecyclerFragment<RecyclerView, MessageListAdapter> implements MessageListAdapter.ItemActionListener, Priceable, Refreshable, ActionMode.Callback, ConfirmationDialogListener, ExplorationProvider {

    /**
     * Loader ids are resource ids. Every id except LOADER_QUERY_MESSAGES is also listed by
     * createLoaderIds and runs through loaderCallbacks; LOADER_QUERY_MESSAGES is a Cursor loader
     * started with this fragment as its callbacks.
     */
    private static final int LOADER_GET_USER = R.id.loader_get_user;
    private static final int LOADER_QUERY_MESSAGES = R.id.loader_query_messages;
    private static final int LOADER_QUERY_SMILEYS = R.id.loader_query_smileys;
    private static final int LOADER_QUERY_SMILEYS_EDITOR = R.id.loader_query_smileys_editor;
    private static final int LOADER_GET_MESSAGES_LATEST = R.id.loader_get_messages_latest;
    private static final int LOADER_GET_MESSAGES_PREVIOUS = R.id.loader_get_messages_previous;
    private static final int LOADER_POST_MESSAGE = R.id.loader_post_message;
    private static final int LOADER_POST_MESSAGE_AGAIN = R.id.loader_post_message_again;
    private static final int LOADER_DELETE_BUFFER_MESSAGE = R.id.loader_delete_buffer_message;
    private static final int LOADER_DELETE_CONVERSATION = R.id.loader_delete_conversation;
    /**
     * Request code matched in onActivityResult; only a RESULT_OK answer with it re-reads
     * permissions and starts loading.
     */
    private static final int REQUEST_LOGIN = 49749;
    /**
     * Created in onCreate, gets its views in onViewCreated and drops them in onDestroyView, so
     * between those calls its view fields are null.
     */
    public RichTextEditorController<ConversationFragment> richContentDelegate;

    /**
     * Stays true until the first message cursor arrives, which then triggers a single network
     * refresh; it is saved in state so a recreated fragment does not repeat that refresh.
     */
    public boolean doFirstRequest = true;
    /**
     * Permission flags are filled from AppUtils on first creation, re-read after login, and
     * overwritten by the LOADER_GET_USER result.
     */
    public boolean userLoggedIn;
    public boolean canAccessInbox;
    public boolean canSendMessages;
    /**
     * -1 means the conversation is not known yet; until it is set, loaders are keyed by username
     * instead. It can come from arguments, a server result or the first cursor row.
     */
    public long conversationId = -1L;
    /**
     * Read from arguments and passed to the latest-messages task as "arg:insert_conversation".
     */
    public boolean insertConversation = false;
    public String username;
    public ActionMode actionMode;
    /**
     * True from the moment a post is started in submitMessage until the post task finishes or is
     * reset; while true, refreshComposerState disables both the input and the send button.
     */
    public boolean postingMessage = false;
    public EditText messageInput;
    public ImageButton sendButton;
    /**
     * Its enabled state records whether replying is allowed (set from the cursor loader's
     * canReply) and is read by refreshComposerState; its visibility follows the empty view type.
     */
    public View postMessageContainer;
    /**
     * Sent with every post and resend. A new one is made only after result codes 1, 2 or 4, so
     * after any other result the next attempt carries the same id.
     */
    public String formId;
    /**
     * -1 until known; taken from arguments, from "arg:recipient_id" in a latest-messages result,
     * or from the "messages_recipient" column of the first cursor row.
     */
    public long recipientId = -1L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the fields are set so the base class is ready before the loaders started
        // later in onActivityCreated.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        // The same view id is passed as both the edit text and the secondary view; the smileys
        // container id is resolved later when views exist.
        richContentDelegate = new RichTextEditorController<>(this, R.id.text, R.id.text, R.id.smileys_container);
        // Placeholder provider used until LOADER_QUERY_SMILEYS_EDITOR delivers the real editor
        // set.
        PlaceholderSmileyProvider placeholderSmileyProvider = new PlaceholderSmileyProvider();
        richContentDelegate.smileyProvider = placeholderSmileyProvider;
        SmileysContainerView smileysContainer = richContentDelegate.smileysContainer;
        // The container may not be bound yet at this point; the check skips it, and onViewCreated
        // hands the provider to whatever container it binds.
        if (smileysContainer != null) {
            smileysContainer.setSmileyManager(placeholderSmileyProvider);
            richContentDelegate.smileysContainer.invalidate();
        }

        // First creation reads from arguments, so the fragment must be created with an arguments
        // bundle; a recreation reads the saved state instead.
        if (savedInstanceState == null) {
            // A missing "arg:conversation_id" leaves -1, which makes every loader fall back to
            // "arg:username".
            conversationId = arguments.getLong("arg:conversation_id", -1L);
            username = arguments.getString("arg:username");
            recipientId = arguments.getLong("arg:recipient_id", -1);

            // check permissions
            // Without an account both flags read false.
            {
                Context context = getContext();
                canAccessInbox = AppUtils.canAccessInbox(context);
                canSendMessages = AppUtils.canSendMessages(context);
                userLoggedIn = AppUtils.isLoggedIn(context);
            }

            // additional data
            insertConversation = arguments.getBoolean("arg:insert_conversation", false);
            // A fresh id per new fragment; recreations restore the old one so a post in progress
            // keeps its id.
            formId = AppUtils.createUniqueId();
        } else {
            // field values
            doFirstRequest = savedInstanceState.getBoolean("state:do_first_request", doFirstRequest);
            userLoggedIn = savedInstanceState.getBoolean("state:user_logged_in", userLoggedIn);
            canAccessInbox = savedInstanceState.getBoolean("state:can_access_inbox", canAccessInbox);
            canSendMessages = savedInstanceState.getBoolean("state:can_message", canSendMessages);
            postingMessage = savedInstanceState.getBoolean("state:is_posting_message", postingMessage);
            // additional data
            username = savedInstanceState.getString("state:username");
            conversationId = savedInstanceState.getLong("state:conversation_id", -1L);
            recipientId = savedInstanceState.getLong("state:recipient_id", -1);
            insertConversation = savedInstanceState.getBoolean("state:insert_conversation", false);
            formId = savedInstanceState.getString("state:form_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the ids looked up in onViewCreated (text, submit,
        // post_message_container, insert_image, insert_smiley and the smileys container); the
        // casts and calls there fail otherwise.
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the delegate's views by hand, in order: edit text, smileys container and its
        // parent, listeners, then the text watcher and toggle state.
        RichTextEditorController<ConversationFragment> delegate = richContentDelegate;
        if (savedInstanceState != null) {
            RichContentKey richContentKey = savedInstanceState.getParcelable("state:rich_content_key");
        }
        delegate.editText = (RichContentEditText) view.findViewById(delegate.editTextId);
        view.findViewById(delegate.secondaryViewId);
        delegate.smileysContainer = (SmileysContainerView) view.findViewById(delegate.smileysContainerId);
        // The parent is taken from the container, so the container id must resolve to a view that
        // has a parent.
        delegate.smileysParent = (ViewGroup) delegate.smileysContainer.getParent();
        delegate.editText.setOnCommitContentListener(delegate);
        // Reads a boolean resource, so the value can differ per resource configuration such as
        // orientation.
        delegate.delegatePortrait = delegate.host.getActivity().getApplication().getApplicationContext().getResources()
                .getBoolean(R.bool.rich_content_editor_delegate_portrait);
        // The root view forwards layout changes to the delegate; onDestroyView removes this
        // listener again.
        view.addOnLayoutChangeListener(delegate);
        ImageButton insertImageButton = (ImageButton) view.findViewById(R.id.insert_image);
        delegate.toggleButton = (CheckableImageButton) view.findViewById(R.id.insert_smiley);
        // Starts disabled; updateToggleButton at the end of this setup decides its real state.
        delegate.toggleButton.setEnabled(false);
        delegate.toggleButton.setOnClickListener(new RichTextEditorController.ToggleClickListener(delegate));
        delegate.editText.setOnClickListener(new EmojiToggleClickListener(delegate));
        delegate.editText.setOnLongClickListener(new EmojiToggleLongClickListener(delegate));
        delegate.smileysContainer.setOnSmileySelectedListener(delegate);
        // Reapplies the delegate's current provider, which may already be the loaded editor set if
        // the view is being recreated.
        delegate.smileysContainer.setSmileyManager(delegate.smileyProvider);
        // The watcher is an inner instance bound to this delegate; suppressChanges is cleared so
        // it reacts to edits right away.
        RichTextEditorController<ConversationFragment>.SmileyTextWatcher textWatcher = delegate.new SmileyTextWatcher(delegate.host, delegate.editText);
        delegate.textWatcher = textWatcher;
        textWatcher.suppressChanges = false;
        delegate.editText.addTextChangedListener(textWatcher);
        delegate.updateToggleButton();

        ((LinearLayoutManager) layoutManager).setReverseLayout(true);

        // messageInput is found by R.id.text, the same id the delegate uses for its edit text, so
        // that view carries both the delegate's watcher and the one added below.
        postMessageContainer = view.findViewById(R.id.post_message_container);
        messageInput = view.findViewById(R.id.text);
        sendButton = view.findViewById(R.id.submit);
        Context context = getContext();
        // If the drawable cannot be loaded, the button keeps whatever image the layout gave it.
        Drawable drawable = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_send_24dp);
        if (drawable != null) {
            drawable.setTintList(ContextCompat.getColorStateList(context, R.color.ic_send));
            sendButton.setImageDrawable(drawable);
        }

        // Focusing the input ends any message selection so the action mode bar does not stay over
        // the keyboard.
        messageInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideActionMode(this);
            }
        });
        // Only afterTextChanged does work: each edit re-evaluates whether the send button may be
        // enabled.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshComposerState();
            }
        });

        // Disabled at start because the input is empty; refreshComposerState enables it once
        // trimmed text exists.
        sendButton.setEnabled(false);
        // The click goes through the static helper, which validates the text and starts the post
        // loader.
        sendButton.setOnClickListener(v -> submitMessage(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restore states
        richContentDelegate.restoreState(savedInstanceState);

        // The adapter starts without a cursor and with placeholder smileys; the smiley and message
        // loaders fill both in later.
        Context context = getContext();
        adapter = new MessageListAdapter(getResources(), null, this, AvatarProvider.from(this), new PlaceholderSmileyProvider(), ContextCompat.getColor(context, R.color.message_date_time), context.getColor(R.color.message_error));

        Bundle loaderCreationArguments = null;

        // start loading smileys
        if (LoaderManager.getInstance(this).getLoader(LOADER_QUERY_SMILEYS) == null) {
            // Arguments are built only when the loader does not exist; for an existing loader
            // initLoader reuses it and ignores the arguments, so passing null there is enough.
            loaderCreationArguments = new Bundle(1);
            loaderCreationArguments.putStringArray("arg:sizes", new String[]{"__smiley_16dp", "__smiley_18dp", "__smiley_24dp"});
        }
        // Requests the three smiley sizes used to render messages; the result goes to the adapter.
        LoaderManager.getInstance(this).initLoader(LOADER_QUERY_SMILEYS, loaderCreationArguments, loaderCallbacks);

        // start loading smileys for editor
        loaderCreationArguments = null;
        // Same sizes, but limited to smileys that the editor offers; the result replaces the
        // delegate's placeholder provider.
        if (LoaderManager.getInstance(this).getLoader(LOADER_QUERY_SMILEYS_EDITOR) == null) {
            loaderCreationArguments = new Bundle(2);
            loaderCreationArguments.putStringArray("arg:sizes", new String[]{"__smiley_16dp", "__smiley_18dp", "__smiley_24dp"});
            loaderCreationArguments.putBoolean("arg:only_available_in_editor", true);
        }
        LoaderManager.getInstance(this).initLoader(LOADER_QUERY_SMILEYS_EDITOR, loaderCreationArguments, loaderCallbacks);

        // The adapter must be set before loaders deliver, because the cursor callbacks call
        // methods on it.
        setAdapter(adapter);

        // Three paths: logged in with inbox access loads messages; logged in without it asks the
        // server again through LOADER_GET_USER; logged out shows the not-logged-in empty view.
        if (userLoggedIn) {
            if (canAccessInbox) {
                initMessagesLoader();
            } else {
                // check permissions
                Bundle arguments = new Bundle(1);
                // The flag asks UserBadgesTask about the logged-in user; its result sets both
                // permission flags.
                arguments.putBoolean("arg:logged_in_user", true);
                LoaderManager.getInstance(this).initLoader(LOADER_GET_USER, arguments, loaderCallbacks);
            }
        } else {
            // No loader is started in this case; onActivityResult starts loading after a
            // successful login.
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the layout listener and clears the delegate's view references, because the
        // delegate lives as long as the fragment while these views do not.
        RichTextEditorController<ConversationFragment> delegate = richContentDelegate;
        // getView can already be null here, so the listener is only removed when a root view
        // exists.
        View hostView = delegate.host.getView();
        if (hostView != null) {
            hostView.removeOnLayoutChangeListener(delegate);
        }
        delegate.smileysParent = null;
        delegate.editText = null;
        delegate.smileysContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a cancelled login leaves the current state unchanged.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            userLoggedIn = true;
            // recheck inbox permissions
            {
                Context context = getContext();
                // Permissions are read again because they depend on the account that just logged
                // in.
                canAccessInbox = AppUtils.canAccessInbox(context);
                canSendMessages = AppUtils.canSendMessages(context);
            }
            // select correct view
            if (canAccessInbox) {
                // LOADING is shown before the cursor loader starts so the empty view does not keep
                // the not-logged-in state.
                emptyView.setType(EmptyView.Type.LOADING);
                initMessagesLoader();
            } else {
                emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
            }
            // Rebuilds the options menu because its items may depend on the new login state.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle arguments) {
        // Called by the base class only for ids it does not hold yet; each id maps to one task
        // type whose result is handled in onLoadFinished below.
        switch (loaderId) {
            // check permissions
            case LOADER_GET_USER:
                return new UserBadgesTask(getContext(), arguments);
            // messages loaders
            case LOADER_GET_MESSAGES_LATEST:
                // Latest and previous pages use the same task class; previous requests differ by
                // their "arg:after" timestamp from onRecyclerViewCreated.
                return new ConversationLoadTask(getContext(), arguments);
            case LOADER_GET_MESSAGES_PREVIOUS:
                return new ConversationLoadTask(getContext(), arguments);
            case LOADER_POST_MESSAGE:
                // The text is cleared once the post task is built; submitMessage has already
                // copied it into "arg:content", so nothing is lost.
                if (messageInput != null) {
                    messageInput.setText(null);
                }
                return new ConversationCreateTask(getContext(), arguments);
            // resend message
            case LOADER_POST_MESSAGE_AGAIN:
                return new MessageConversationTask(getContext(), arguments);
            // smileys loader
            case LOADER_QUERY_SMILEYS:
                return new SmileyLoader(getContext(), arguments);
            case LOADER_QUERY_SMILEYS_EDITOR:
                return new SmileyLoader(getContext(), arguments);
            // delete buffer entry
            case LOADER_DELETE_BUFFER_MESSAGE:
                // Removes an unsent message from the local buffer, keyed by "arg:buffer_id".
                return new BufferReadTask(getContext(), arguments);
            // delete conversation
            case LOADER_DELETE_CONVERSATION:
                return new ConversationTask(getContext(), arguments);
            default:
                // Ids not listed here belong to the base class.
                return super.createLoader(loaderId, arguments);
        }
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask loader, int resultCode, Bundle resultData) {
        switch (loaderId) {
            // Result codes are checked one by one; any code not listed for this loader goes to the
            // fragment's error display.
            case LOADER_GET_MESSAGES_LATEST: {
                ConversationLoadTask t = (ConversationLoadTask) loader;
                switch (resultCode) {
                    case 1: {
                        // Each handled result code takes "arg:recipient_id" when the server sent
                        // it, so a later post can address the recipient by id.
                        if (resultData.containsKey("arg:recipient_id")) {
                            recipientId = resultData.getLong("arg:recipient_id");
                        }

                        // Only a conversation that was unknown takes the id, so an id from
                        // arguments or the cursor is never overwritten here.
                        if (conversationId == -1L) {
                            conversationId = resultData.getLong("arg:conversation_id", -1);

                            if (conversationId > -1L) {
                                // The cursor loader was created with the username selection;
                                // destroying it first makes initMessagesLoader build a new one
                                // keyed by the id, because initLoader alone would keep the old
                                // loader and its arguments.
                                restartMessagesLoader();
                                initMessagesLoader();
                            }
                        }
                        break;
                    }
                    // Code 2 shows the list and composer without changing the conversation id.
                    case 2: {
                        if (resultData.containsKey("arg:recipient_id")) {
                            recipientId = resultData.getLong("arg:recipient_id");
                        }
                        showRecyclerView();
                        break;
                    }
                    case 61478: {
                        if (resultData.containsKey("arg:recipient_id")) {
                            recipientId = resultData.getLong("arg:recipient_id");
                        }
                        // Code 61478 shows the list only when sending is allowed; otherwise the
                        // empty view explains that messages cannot be sent.
                        if (canSendMessages) {
                            showRecyclerView();
                        } else {
                            emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                        }
                        break;
                    }
                    default: {
                        ErrorDisplay.showErrorOnFragment(this, resultCode, resultData, getSecondaryDefinition());
                    }
                }
                break;
            }
            // Sets the tail row type from the result: 2 for codes 1, 2 and 61478, 1 for code 4 and
            // for the listed error codes, which also show a snackbar. Any other code leaves the 0
            // set when the request started.
            case LOADER_GET_MESSAGES_PREVIOUS: {
                ConversationLoadTask t = (ConversationLoadTask) loader;
                switch (resultCode) {
                    case 1:
                    case 2:
                    case 61478: {
                        adapter.setTailType(2);
                        break;
                    }
                    case 4: {
                        adapter.setTailType(1);
                        break;
                    }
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
                        adapter.setTailType(1);
                        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, resultData, getSecondaryDefinition());
                        break;
                }
                break;
            }
            case LOADER_GET_USER: {
                UserBadgesTask t = (UserBadgesTask) loader;
                if (resultCode == 1) {
                    // Both flags default to false when the result lacks them, so a partial answer
                    // denies access.
                    canAccessInbox = resultData.getBoolean("arg:can_access_inbox", false);
                    canSendMessages = resultData.getBoolean("arg:can_messages", false);

                    // try to reload messages
                    if (canAccessInbox) {
                        // Starts the cursor loader only now that inbox access is confirmed.
                        initMessagesLoader();
                    } else {
                        emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                    }
                } else {
                    // On failure the empty view keeps its current type and only a snackbar reports
                    // the error.
                    ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, resultData, getSecondaryDefinition());
                }
                break;
            }
            // Every result code ends the posting state at the bottom of this case, whether the
            // post worked or not.
            case LOADER_POST_MESSAGE: {
                ConversationCreateTask t = (ConversationCreateTask) loader;
                switch (resultCode) {
                    case 1: {
                        // A first message to a new conversation receives its id here; the cursor
                        // loader is then rebuilt on that id as in the latest-messages case.
                        if (conversationId == -1L) {
                            // get conversation id from server
                            conversationId = resultData.getLong("arg:conversation_id", -1L);

                            // replace messages loader
                            restartMessagesLoader();
                            initMessagesLoader();
                        }

                        // set a new id
                        formId = AppUtils.createUniqueId();
                        break;
                    }
                    // Codes 2 and 4 also get a new form id but do not touch the conversation id.
                    case 2:
                    case 4: {
                        // set a new id
                        formId = AppUtils.createUniqueId();
                        break;
                    }
                    // These codes finish without a snackbar and without a new form id.
                    case 61451:
                    case 61455:
                    case 61477:
                    case 61479:
                    case 61480:
                    case 61488:
                    case 61527:
                    case 61534:
                        break;

                    default: {
                        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, resultData, getSecondaryDefinition());
                    }
                }
                // Clears the posting flag before re-evaluating the composer so the input and send
                // button can be enabled again.
                postingMessage = false;
                refreshComposerState();
                break;
            }
            // Resend result: code 1 may set a missing conversation id, but unlike a new post the
            // cursor loader is not rebuilt.
            case LOADER_POST_MESSAGE_AGAIN: {
                MessageConversationTask t = (MessageConversationTask) loader;
                switch (resultCode) {
                    case 1: {
                        if (conversationId == -1L) {
                            // get conversation id from server
                            conversationId = resultData.getLong("arg:conversation_id", -1L);
                        }
                        // set a new id
                        formId = AppUtils.createUniqueId();
                        break;
                    }
                    // Codes 2 and 4 make a new form id and then continue into the default branch.
                    case 2:
                    case 4: {
                        // set a new id
                        formId = AppUtils.createUniqueId();
                    }
                    // fall through: the error is shown as well
                    default: {
                        // Reached by codes 2, 4 and every code not handled above; only code 1
                        // avoids the snackbar.
                        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, resultData, getSecondaryDefinition());
                    }
                }
                // As with a first post, the composer is re-enabled whatever the result.
                postingMessage = false;
                refreshComposerState();
                break;
            }
            case LOADER_DELETE_CONVERSATION: {
                ConversationTask t = (ConversationTask) loader;
                switch (resultCode) {
                    case 1:
                    case 2: {
                        // Codes 1 and 2 close the screen and report result 61454 to the caller.
                        Activity activity = requireActivity();
                        activity.setResult(61454);
                        activity.finish();
                        break;
                    }
                    // The listed error codes show a popover at the top of the activity and then
                    // restore the list; other codes are not handled here.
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
                    case 61535: {
                        // The popover attaches to the activity's content root; if that view cannot
                        // be found, only the list is restored.
                        ViewGroup content = requireActivity().findViewById(android.R.id.content);
                        if (content != null) {
                            Context context = requireContext();

                            String message = ErrorDisplay.getErrorMessage(resultData);
                            // Falls back to a generic message when the result carries no error
                            // text.
                            if (TextUtils.isEmpty(message)) {
                                message = getString(R.string.snackbar_error_unknown);
                            }

                            AutoDismissPopover popover = new AutoDismissPopover(LayoutInflater.from(context), AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top), AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top));
                            View view = popover.createPopoverWithImage(content, R.drawable.ic_mascot_oops_48dp, getString(R.string.popover_error), message, ContextCompat.getColor(context, R.color.popover_error), Gravity.TOP);
                            // Hooks the dismiss handling of the popover to the content root.
                            popover.setupDismissBehavior(content, view);
                        }
                        // Replaces the LOADING state set in onConfirm with the list and composer.
                        showRecyclerView();
                        break;
                    }
                }
                break;
            }
            // The provider goes to two adapter parts, the row state mapper and the image helper,
            // and notifyDataSetChanged redraws rows already bound with placeholders.
            case LOADER_QUERY_SMILEYS: {
                SmileyLoader t = (SmileyLoader) loader;
                if (resultCode == 1) {
                    // The adapter may not exist yet; the result is then not applied to it.
                    if (adapter != null) {
                        MessageListAdapter messageAdapter = adapter;
                        SmileyProvider smileyProvider = t.result;
                        messageAdapter.rowState.mapper = smileyProvider;
                        messageAdapter.imageHelper.session = smileyProvider;
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case LOADER_QUERY_SMILEYS_EDITOR: {
                SmileyLoader t = (SmileyLoader) loader;
                if (resultCode == 1) {
                    // The provider is kept on the delegate even when no container is bound, so
                    // onViewCreated can hand it to a container created later.
                    RichTextEditorController<ConversationFragment> delegate = richContentDelegate;
                    SmileyProvider smileyProvider = delegate.smileyProvider = t.result;
                    SmileysContainerView smileysContainer = delegate.smileysContainer;
                    if (smileysContainer != null) {
                        smileysContainer.setSmileyManager(smileyProvider);
                        delegate.smileysContainer.invalidate();
                    }
                }
                break;
            }
            // Deleting a buffered message also clears the posting flag and re-evaluates the
            // composer; only result code 1 passes without a snackbar.
            case LOADER_DELETE_BUFFER_MESSAGE: {
                BufferReadTask t = (BufferReadTask) loader;
                this.postingMessage = false;
                refreshComposerState();

                if (resultCode != 1) {
                    ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, resultData, getSecondaryDefinition());
                }
                break;
            }
            default:
                super.onLoadFinished(loaderId, loader, resultCode, resultData);
        }
    }

    /**
     * Only the two posting loaders need work on reset: clearing the flag keeps the composer from
     * staying disabled when their result never arrives.
     */
    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            // send messages
            case LOADER_POST_MESSAGE: {
                ConversationCreateTask t = (ConversationCreateTask) loader;
                postingMessage = false;
                refreshComposerState();
                break;
            }
            // send messages
            case LOADER_POST_MESSAGE_AGAIN: {
                MessageConversationTask t = (MessageConversationTask) loader;
                postingMessage = false;
                refreshComposerState();
                break;
            }
            // The other task loaders hold no state here that must be undone on reset.
            case LOADER_GET_MESSAGES_LATEST:
            case LOADER_GET_MESSAGES_PREVIOUS:
            case LOADER_GET_USER:
            case LOADER_QUERY_SMILEYS:
            case LOADER_QUERY_SMILEYS_EDITOR:
            case LOADER_DELETE_BUFFER_MESSAGE:
            case LOADER_DELETE_CONVERSATION:
                break;
            default:
                super.onLoaderReset(loaderId, loader);
        }
    }

    /**
     * Starts the message cursor loader, or reuses it if it already exists. Its key is the
     * conversation id when one is known, otherwise the username.
     */
    public final void initMessagesLoader() {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Bundle arguments;
        if (loaderManager.getLoader(LOADER_QUERY_MESSAGES) == null) {
            // Arguments are only built for a new loader; for an existing one initLoader would
            // ignore them.
            arguments = new Bundle(1);
            if (conversationId > -1L) {
                arguments.putLong("arg:conversation_id", conversationId);
            } else {
                arguments.putString("arg:username", username);
            }
        } else {
            arguments = null;
        }
        // Uses this fragment as the Cursor callbacks, unlike the task loaders, which use
        // loaderCallbacks.
        loaderManager.initLoader(LOADER_QUERY_MESSAGES, arguments, this);
    }

    /**
     * Only destroys the loader; callers follow it with initMessagesLoader so a new loader is
     * created with the current key.
     */
    public final void restartMessagesLoader() {
        LoaderManager.getInstance(this).destroyLoader(LOADER_QUERY_MESSAGES);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only a new LOADER_QUERY_MESSAGES reaches here, and initMessagesLoader always gives it
        // arguments.
        if (id == LOADER_QUERY_MESSAGES) {
            if (args.containsKey("arg:conversation_id")) {
                return new ConversationMessagesLoader(getContext(), args.getLong("arg:conversation_id"));
            } else {
                String name = args.getString("arg:username");
                // Matches the name against sender, recipient and conversation name columns,
                // binding the same value to all three placeholders; for a name N the bind array is
                // {N, N, N}.
                return new ConversationMessagesLoader(getContext(), "users_sender_username = ? OR users_recipient_username = ? OR messages_conversation_name = ?", new String[]{name, name, name});
            }
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Handles each cursor delivery, the first one and every later change.
        if (loader.getId() == LOADER_QUERY_MESSAGES) {
            ConversationMessagesLoader t = (ConversationMessagesLoader) loader;

            // The row count before the swap is kept to detect exactly one new row after it.
            int itemCount = adapter.getCursorRowCount();
            boolean cursorLoaded = cursor != null;

            if (cursorLoaded) {
                // canReply from the loader drives the composer: the container's enabled state set
                // here is what refreshComposerState reads for the input.
                if (t.canReply) {
                    richContentDelegate.toggleButton.setVisibility(View.VISIBLE);
                    postMessageContainer.setEnabled(true);
                    sendButton.setVisibility(View.VISIBLE);
                    messageInput.setHint(R.string.conversation_hint_post_message);
                    messageInput.setHintTextColor(ContextCompat.getColor(getContext(), R.color.conversation_hint_post_message));
                    messageInput.setCompoundDrawables(null, null, null, null);
                } else {
                    // Replying is not allowed: the toggle and send button are hidden, the text is
                    // cleared, and a lock icon with a disabled hint shows instead.
                    richContentDelegate.toggleButton.setVisibility(View.GONE);
                    postMessageContainer.setEnabled(false);
                    sendButton.setVisibility(View.GONE);
                    messageInput.setText(null);
                    messageInput.setHint(R.string.conversation_hint_cannot_reply);
                    Context context = getContext();
                    messageInput.setHintTextColor(ContextCompat.getColor(context, R.color.conversation_post_message_disabled));
                    CoroutineUtilsKt.setCompoundDrawables(context, messageInput, R.drawable.ic_lock_24dp, 0, 0, 0);
                }

                // Without a username, the partner's name comes from the first row: if the
                // connected user sent it the partner is the recipient, otherwise the sender. It
                // also becomes the activity title.
                if (TextUtils.isEmpty(username) && cursor.moveToFirst()) {
                    // get username
                    if (cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user")) == 1) {
                        username = cursor.getString(cursor.getColumnIndex("users_recipient_username"));
                    } else {
                        username = cursor.getString(cursor.getColumnIndex("users_sender_username"));
                    }
                    getActivity().setTitle(username);
                }
            }

            // Swapping before the scroll check lets the new count be compared with the saved one.
            adapter.swapCursor(cursor);
            restoreScrollIfPossible();

            // scroll down only when a new message is posted
            if (itemCount + 1 == adapter.getCursorRowCount()) {
                // Scrolls only when exactly one row was added, for example from 5 to 6 rows; a
                // first load from 0 to 20 rows does not scroll.
                scrollToTop(true);
            }

            if (cursorLoaded) {
                int cursorSize = cursor.getCount();

                // get conversation id
                if (cursorSize > 0 && conversationId == -1L) {
                    // Takes the conversation id from the first row when it was unknown, which is
                    // how a username-keyed screen learns it.
                    if (cursor.moveToFirst()) {
                        conversationId = cursor.getLong(cursor.getColumnIndex("messages_conversation_id"));
                    }
                }

                if (cursorSize > 0 && TextUtils.isEmpty(username)) {
                    if (cursor.moveToFirst()) {
                        // Falls back to the recipient column when no username is known yet.
                        username = cursor.getString(cursor.getColumnIndex("users_recipient_username"));
                    }
                }

                // get recipient id
                if (cursorSize > 0 && recipientId == -1L) {
                    // Fills the recipient id from the first row when no other source has set it.
                    if (cursor.moveToFirst()) {
                        recipientId = cursor.getLong(cursor.getColumnIndex("messages_recipient"));
                    }
                }

                // The first cursor, even an empty one, triggers one network refresh; later empty
                // cursors show EMPTY_NONE instead.
                if (doFirstRequest) {
                    doFirstRequest = false;
                    refresh();
                } else if (cursorSize == 0) {
                    emptyView.setType(EmptyView.Type.EMPTY_NONE);
                }
            }
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // A reset cursor is removed from the adapter so it does not keep using it.
        if (cursorLoader.getId() != LOADER_QUERY_MESSAGES) {
            super.onLoaderReset(cursorLoader);
        } else {
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
        // Reads "messages_sent" from the adapter's last cursor row; with no rows the value is not
        // positive and no older page is requested.
        long earliestSentAt = adapter.getLastColumnLong("messages_sent");
        if (earliestSentAt > 0L) {
            Bundle arguments = new Bundle(3);
            // Keyed like the other message loaders: conversation id if known, otherwise username.
            if (conversationId > -1L) {
                arguments.putLong("arg:conversation_id", conversationId);
            } else {
                arguments.putString("arg:username", username);
            }
            arguments.putBoolean("arg:mark_as_read", true);
            // The timestamp marks where the older page begins; the result's code then sets the
            // tail type.
            arguments.putLong("arg:after", earliestSentAt);
            LoaderManager.getInstance(this).initLoader(LOADER_GET_MESSAGES_PREVIOUS, arguments, loaderCallbacks);
            // Tail type 0 is set while the request runs; the LOADER_GET_MESSAGES_PREVIOUS result
            // replaces it.
            adapter.setTailType(0);
        }
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onReachedTop(RecyclerView recyclerView) {
    }

    @Override
    public int[] createLoaderIds(int originalLength) {
        // Appends nine ids after the base class's; for originalLength 3 the array has 12 slots and
        // this fragment fills indices 3 to 11.
        int[] ids = new int[originalLength + 9];
        ids[originalLength++] = LOADER_GET_USER;
        ids[originalLength++] = LOADER_QUERY_SMILEYS;
        ids[originalLength++] = LOADER_QUERY_SMILEYS_EDITOR;
        // messages loader
        ids[originalLength++] = LOADER_GET_MESSAGES_LATEST;
        ids[originalLength++] = LOADER_GET_MESSAGES_PREVIOUS;
        // posting messages
        ids[originalLength++] = LOADER_POST_MESSAGE;
        ids[originalLength++] = LOADER_POST_MESSAGE_AGAIN;
        ids[originalLength++] = LOADER_DELETE_BUFFER_MESSAGE;
        ids[originalLength++] = LOADER_DELETE_CONVERSATION;
        return ids;
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public long getPrice() {
        // Returns -1 while the conversation is still unknown.
        return conversationId;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Builds a payload whose "screen_name" field is "private_message_conversation".
        return ContentHelper.createFieldBuilder("screen_name", "private_message_conversation");
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // The keys match those read back in onCreate; "state:can_message" holds canSendMessages.
        state.putBoolean("state:do_first_request", doFirstRequest);
        state.putBoolean("state:user_logged_in", userLoggedIn);
        state.putBoolean("state:can_access_inbox", canAccessInbox);
        state.putBoolean("state:can_message", canSendMessages);
        state.putBoolean("state:is_posting_message", postingMessage);
        // additional data
        state.putLong("state:conversation_id", conversationId);
        state.putLong("state:recipient_id", recipientId);
        state.putString("state:username", username);
        state.putBoolean("state:insert_conversation", insertConversation);
        state.putString("state:form_id", formId);
    }

    @Override
    public void refresh() {
        // Same keying as initMessagesLoader, plus the read marker and the insert flag.
        Bundle arguments = new Bundle(3);
        if (conversationId > -1L) {
            arguments.putLong("arg:conversation_id", conversationId);
        } else {
            arguments.putString("arg:username", username);
        }
        arguments.putBoolean("arg:mark_as_read", true);
        arguments.putBoolean("arg:insert_conversation", insertConversation);
        // Uses initLoader, so once a latest-messages loader exists a later call reuses it and its
        // first arguments.
        LoaderManager.getInstance(this).initLoader(LOADER_GET_MESSAGES_LATEST, arguments, loaderCallbacks);
    }

    @Override
    public void refresh2() {
        super.refresh2();
        // After the base refresh, the composer is hidden unless the empty view shows EMPTY_NONE.
        if (emptyView.getType() != EmptyView.Type.EMPTY_NONE) {
            postMessageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecyclerView() {
        super.showRecyclerView();
        // Whenever the list is shown the composer is shown with it.
        postMessageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTypeChanged(EmptyView view, EmptyView.Type type) {
        AppUtils.onEmptyViewTypeChanged(this, type);
        // The composer is visible only for EMPTY_NONE; every other type such as LOADING or an
        // error hides it.
        postMessageContainer.setVisibility(type == EmptyView.Type.EMPTY_NONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemLongClick(MessageHolder view) {
        // A long press only ends any running selection.
        dismissActionMode();
    }

    @Override
    public void onConfirm(int action) {
        // Action 1 is the conversation delete confirmation; any other action throws, so new dialog
        // types must be added here.
        switch (action) {
            case 1: {
                // LOADING stays until the delete result shows the list again or closes the screen.
                emptyView.setType(EmptyView.Type.LOADING);
                // handled in onLoadFinished
                LoaderManager loaderManager = LoaderManager.getInstance(this);
                // A delete already in progress is not started a second time.
                if (loaderManager.getLoader(LOADER_DELETE_CONVERSATION) == null) {
                    Bundle arguments = new Bundle(1);
                    arguments.putLong("arg:conversation_id", conversationId);
                    loaderManager.initLoader(LOADER_DELETE_CONVERSATION, arguments, loaderCallbacks);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Invalid ConfirmationDialogFragment type: " + action);
        }
    }

    @Override
    public void onItemClick(View view, MessageHolder holder) {
        dismissActionMode();
        // Ends selection first, then opens the sender's profile with the holder's sender id and
        // banner flag.
        UserProfileActivity.startWithBanner(getActivity(), holder.senderId, holder.senderHasBanner);
    }

    @Override
    public void onPrimaryAction(MessageTimeHolder view) {
        // Action mode starts once; later taps only move the selection.
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        }

        // The adapter keeps one selected message, given by id and position.
        adapter.setSelection(view.messageId, view.getAdapterPosition());
    }

    @Override
    public void onSecondaryAction(MessageTimeHolder view) {
        dismissActionMode();
    }

    @Override
    public void onTertiaryAction(MessageTimeHolder view) {
        dismissActionMode();
        // Ends selection and opens a bottom sheet for the holder's buffer id.
        ContextMenuBottomSheet.newInstance(getChildFragmentManager(), 0, view.bufferId);
    }

    @Override
    public void onAvatarClick(MessageHolder view) {
        // Same as onPrimaryAction: start action mode if needed, then select this message.
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        }

        adapter.setSelection(view.messageId, view.getAdapterPosition());
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // The selection menu offers share, information and copy, handled in onActionItemClicked.
        inflater.inflate(R.menu.fragment_conversation_context_menu_message, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Every handled item ends the mode afterwards, which clears the selection through
        // onDestroyActionMode.
        switch (item.getItemId()) {
            case R.id.menu_share: {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, adapter.getSelectedText());
                startActivity(sendIntent);
                break;
            }
            case R.id.menu_information: {
                MessageListAdapter messageAdapter = adapter;
                boolean connectedUser = false;
                // If the cursor is missing or cannot move to the selected position, the message
                // counts as received.
                if (messageAdapter.cursor != null && messageAdapter.cursor.moveToPosition(messageAdapter.selectedPosition)) {
                    connectedUser = 1 == messageAdapter.cursor.getInt(messageAdapter.cursor.getColumnIndex("messages_sender_connected_user"));
                }

                // The adapter's shared builder is emptied before formatting the sent time into it,
                // so no earlier text is kept.
                messageAdapter.stringBuilder.setLength(0);
                if (messageAdapter.cursor != null && messageAdapter.cursor.moveToPosition(messageAdapter.selectedPosition)) {
                    ContentHelper.appendLongToBuilder(messageAdapter.cursor, "messages_sent", messageAdapter.absoluteFormatter, messageAdapter.stringBuilder);
                }
                String dateTimeString = messageAdapter.stringBuilder.toString();

                String username = null;
                if (messageAdapter.cursor != null && messageAdapter.cursor.moveToPosition(messageAdapter.selectedPosition)) {
                    username = messageAdapter.cursor.getString(messageAdapter.cursor.getColumnIndex("users_sender_username"));
                }

                // Sent messages show only the time; received ones show the time and the sender's
                // name.
                new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_text_title_information).setMessage(connectedUser ? getString(R.string.dialog_text_message_information_sent, dateTimeString) : getString(R.string.dialog_text_message_information_receive, dateTimeString, username)).create().show();
                break;
            }
            case R.id.menu_copy: {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied and no snackbar appears.
                if (clipboardManager != null) {
                    ClipData data = ClipData.newPlainText(null, adapter.getSelectedText());
                    clipboardManager.setPrimaryClip(data);
                    CoroutineUtilsKt.showSnackbar(getActivity(), -1, R.string.snackbar_message_copied);
                }
                break;
            }
        }
        mode.finish();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu does not change after creation.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field lets the next tap start a new action mode; -1, -1 removes the
        // adapter's selection.
        actionMode = null;
        adapter.setSelection(-1, -1);
    }

    @Override
    public void onRowClick(View view, TextViewHolder holder) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the menu for an unsent message, with retry and delete entries.
        getActivity().getMenuInflater().inflate(R.menu.fragment_conversation_context_menu_unsent_message, menu);
        menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_message_not_sent);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast assumes the menu came from a view using ContextMenuInfoImpl; its itemId is the
        // buffer id of the unsent message.
        ContextMenuInfoImpl menuInfo = (ContextMenuInfoImpl) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.menu_retry_send_message: {
                long bufferId = menuInfo.itemId;
                LoaderManager manager = LoaderManager.getInstance(this);

                // Only one resend runs at a time; a retry while another is in progress is ignored.
                if (manager.getLoader(LOADER_POST_MESSAGE_AGAIN) == null) {
                    Bundle arguments = new Bundle(5);
                    arguments.putLong("arg:buffer_id", bufferId);
                    arguments.putString("arg:username", username);
                    arguments.putString("arg:form_id", formId);
                    arguments.putLong("arg:recipient_id", recipientId);
                    // The secondary definition is passed along with the request as
                    // "arg:ocular_context".
                    arguments.putSerializable("arg:ocular_context", getSecondaryDefinition());
                    manager.initLoader(LOADER_POST_MESSAGE_AGAIN, arguments, loaderCallbacks);
                }
                return true;
            }
            case R.id.menu_delete_unsent_message: {
                long bufferId = menuInfo.itemId;
                LoaderManager manager = LoaderManager.getInstance(this);

                // Only one buffer delete runs at a time; a second request while one is running is
                // ignored.
                if (manager.getLoader(LOADER_DELETE_BUFFER_MESSAGE) == null) {
                    Bundle arguments = new Bundle();
                    arguments.putLong("arg:buffer_id", bufferId);
                    manager.initLoader(LOADER_DELETE_BUFFER_MESSAGE, arguments, loaderCallbacks);
                }
                return true;
            }
            default:
                return false;
        }
    }

    public final void dismissActionMode() {
        if (actionMode != null) {
            // Finishing calls onDestroyActionMode, which clears actionMode and the selection.
            actionMode.finish();
        }
    }

    public static void onMessageFieldChanged(ConversationFragment fragment) {
        fragment.refreshComposerState();
    }

    public final void refreshComposerState() {
        // The input is enabled only when no post is running and replying is allowed; the send
        // button also needs non-blank text. Example: "  hi " trims to "hi" and enables send, while
        // "   " disables it.
        messageInput.setEnabled(!postingMessage && postMessageContainer.isEnabled());
        sendButton.setEnabled(!postingMessage && !TextUtils.isEmpty(messageInput.getText().toString().trim()));
    }

    public static void hideActionMode(ConversationFragment fragment) {
        fragment.dismissActionMode();
    }

    public static void submitMessage(ConversationFragment fragment) {
        fragment.dismissActionMode();
        // Text is trimmed before the empty check, so input with only spaces counts as empty.
        String content = ContentHelper.getTrimmedText(fragment.messageInput);
        if (TextUtils.isEmpty(content)) {
            // Empty input only shows an error on the field; no request is made.
            fragment.messageInput.setError(fragment.getString(R.string.post_textual_content_error_text_empty));
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                CoroutineUtilsKt.hideKeyboard(activity);
            }

            LoaderManager loaderManager = LoaderManager.getInstance(fragment);
            // Nothing happens while a post loader exists; the tap is ignored and the text stays in
            // the field.
            if (loaderManager.getLoader(LOADER_POST_MESSAGE) == null) {
                Bundle arguments = new Bundle(7);
                arguments.putString("arg:form_id", fragment.formId);
                // conversationId may still be -1 for a new conversation; a result code 1 then
                // supplies the id.
                arguments.putLong("arg:conversation_id", fragment.conversationId);
                arguments.putString("arg:username", fragment.username);
                arguments.putString("arg:content", content);
                arguments.putLong("arg:recipient_id", fragment.recipientId);
                arguments.putLong("arg:user_id", AppUtils.getUserIdOrDefault(fragment.getContext()));
                arguments.putSerializable("arg:ocular_context", fragment.getSecondaryDefinition());
                // initLoader calls createLoader for this new id, which clears the input; the
                // field's watcher then runs refreshComposerState while postingMessage is still
                // false.
                loaderManager.initLoader(LOADER_POST_MESSAGE, arguments, fragment.loaderCallbacks);
                // Set after the loader starts; the next call re-evaluates the composer with the
                // flag true and disables input and send until the result arrives.
                fragment.postingMessage = true;
                fragment.refreshComposerState();
            }
        }
    }
}
