/*
 * Hosts a rich-text editor for writing, editing, drafting or quoting content, and hands the text
 * handling to a RichContentEditor presenter built in onCreate. The arguments choose an action
 * mode. The smileys task loader always starts in onActivityCreated. When it finishes on a first
 * creation, the content for that mode is applied at once or, for quote and draft, fetched by a
 * second cursor loader keyed by a RichContentKey. For quotes the fetched content is rebuilt into
 * one quote span plus its smileys before it reaches the editor. The validate menu item is enabled
 * only while the trimmed text is non-empty, and it passes the presenter's holder to
 * setRichContent.
 */
package app.content.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.SmileysContainerView;

import app.cache.ContentCursorLoader;
import app.task.base.BaseTask;
import app.action.SmileyLoader;
import app.provider.uri.ContentUris;
import app.richtext.MarkupHelper;
import app.richtext.PlaceholderSmileyProvider;
import dialog.HyperlinkDialogFragment;
import dialog.ImagePickerDialogFragment;
import dialog.ImageUrlDialogFragment;
import app.post.thread.delegate.RichContentEditor;
import app.post.thread.delegate.UserMentionController;
import app.badge.CoroutineUtilsKt;
import com.preisjaeger.R;

public abstract class BaseContentEditorFragment extends LoaderContentFragment
        implements LoaderManager.LoaderCallbacks, RichContentEditor.RichContentHost,
        HyperlinkDialogFragment.HyperlinkListener, UserMentionController.MentionHost {

    /**
     * Action codes stored under ARG_ACTION. readArguments checks which extra arguments each one
     * requires, and the smileys callback uses the code to decide how the initial content is
     * obtained.
     */
    protected static final int ACTION_START = 0;
    protected static final int ACTION_EDIT = 1;
    protected static final int ACTION_QUOTE = 2;
    protected static final int ACTION_DRAFT = 3;
    protected static final int ACTION_TITLE = 4;

    /**
     * ARG_RICH_CONTENT_STRING carries the quoted author's name for ACTION_QUOTE.
     * ARG_RICH_CONTENT_KEY is also the key under which the rich content cursor loader finds its
     * RichContentKey.
     */
    protected static final String ARG_ACTION = "arg:action";
    protected static final String ARG_RICH_CONTENT_STRING = "arg:rich_content_string";
    protected static final String ARG_RICH_CONTENT_KEY = "arg:rich_content_key";
    protected static final String ARG_RICH_CONTENT_HOLDER = "arg:rich_content_holder";

    /**
     * Arguments for a blank editor (ACTION_START). count is the number of entries the caller will
     * add, and one slot is added for the action. A Bundle capacity is only a sizing hint, so a
     * wrong count loses no entries.
     */
    public static Bundle createArgs(int count) {
        Bundle args = new Bundle(count + 1);
        args.putInt(ARG_ACTION, ACTION_START);
        return args;
    }

    /**
     * Arguments for opening a stored draft (ACTION_DRAFT). readArguments stores the key, and the
     * rich content cursor loader later uses it to find the row with the matching object id and
     * type.
     */
    public static Bundle createRichContentArgs(int count, RichContentKey richContentKey) {
        Bundle args = new Bundle(count + 2);
        args.putInt(ARG_ACTION, ACTION_DRAFT);
        args.putParcelable(ARG_RICH_CONTENT_KEY, richContentKey);
        return args;
    }

    /**
     * Quotes the stored content with this key, by the given author (ACTION_QUOTE); two extra slots
     * as in createRichContentArgs, plus the author.
     */
    public static Bundle createQuoteArgs(int count, RichContentKey richContentKey, String username) {
        Bundle args = new Bundle(count + 3);
        args.putInt(ARG_ACTION, ACTION_QUOTE);
        args.putParcelable(ARG_RICH_CONTENT_KEY, richContentKey);
        args.putString(ARG_RICH_CONTENT_STRING, username);
        return args;
    }

    /**
     * Filled by readArguments: the key for ACTION_DRAFT and ACTION_QUOTE, the holder for
     * ACTION_EDIT and ACTION_TITLE, and the author name only for ACTION_QUOTE. For an unknown code
     * readArguments reads no extra argument.
     */
    public RichContentKey richContentKey;
    public RichContentHolder richContentHolder;
    public String quoteUsername;
    public int actionMode;

    /**
     * Created in onCreate and kept for the fragment's life. Its view references are cleared in
     * onDestroyView and bound again by its own onViewCreated.
     */
    public RichContentEditor<BaseContentEditorFragment> editorPresenter;

    /**
     * Bound in onViewCreated from R.id.text_editor. The text watcher, the validate item and the
     * focus and keyboard calls all read it.
     */
    public EditText editText;

    /**
     * No empty-state type is shown in either slot; onLoaderStarted only switches the empty view to
     * LOADING.
     */
    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    /**
     * Leaves indexes 0 to countCursors - 1 for cursor loaders and puts the smileys loader last.
     * With countCursors 2 the array is [0, 0, loader_query_smileys], and the first two slots stay
     * 0 here.
     */
    @Override
    public int[] createLoaderIds(int countCursors) {
        int[] loaderIds = new int[countCursors + 1];
        loaderIds[countCursors] = R.id.loader_query_smileys;
        return loaderIds;
    }

    /**
     * Any loader start switches the empty view to its loading state and refreshes the display
     * through refresh2.
     */
    @Override
    public void onLoaderStarted(int id) {
        emptyView.setType(EmptyView.Type.LOADING);
        refresh2();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the rich content query goes through this cursor callback; the smiley query is a
        // task created in createLoader, so any other id here is a programming error.
        if (id != R.id.loader_query_rich_content) {
            throw new IllegalArgumentException("Unknown loader id: " + id);
        }

        // The key comes from the loader arguments. The smileys callback always sets them when this
        // loader does not exist yet, which is the only case in which onCreateLoader runs. The
        // selection args bind object id, then object type.
        RichContentKey richContentKey = args.getParcelable(ARG_RICH_CONTENT_KEY);
        String[] selectionArgs = new String[]{
                String.valueOf(richContentKey.objectId),
                String.valueOf(richContentKey.objectType)
        };

        // Rows whose object id and type both match the key come back to onLoadFinished(Loader,
        // Object).
        return new ContentCursorLoader(getContext(), ContentUris.richContentUri,
                new String[]{
                        "rich_content_object_id",
                        "rich_content_object_type",
                        "rich_content_content",
                        "rich_content_tags_info",
                },
                "rich_content_object_id = ? AND rich_content_object_type = ?",
                selectionArgs,
                "rich_content_object_type, rich_content_object_id");
    }

    /**
     * True only when onCreate ran with no saved state. The smileys callback applies the initial
     * content for the action only then, so a recreated fragment keeps the text its presenter
     * restored.
     */
    public boolean isFirstCreate;

    /**
     * Draft and title modes; getEditorText returns null for both.
     */
    public boolean isDraftOrTitleAction() {
        return actionMode == ACTION_TITLE || actionMode == ACTION_DRAFT;
    }

    /**
     * The layout id and hint go to the presenter in onCreate, and the icon id is tinted for the
     * validate menu item.
     */
    public abstract int getEditorLayoutId();

    public abstract String getEditorHint();

    public abstract int getValidateIconResId();

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getImageSelectionDelegate() {
        return editorPresenter.imagePickerDelegate;
    }

    /**
     * The arguments are read before the presenter is built, so actionMode and the content fields
     * are set before any later callback. readArguments throws IllegalArgumentException when a key
     * the action needs is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstCreate = savedInstanceState == null;
        readArguments(getArguments());
        setHasOptionsMenu(true);

        // The presenter gets the layout, the ids of the views it looks up, and the hint.
        editorPresenter = new RichContentEditor<>(this,
                getEditorLayoutId(),
                R.id.text_editor,
                R.id.text_formatter,
                R.id.smileys_container,
                R.id.user_mention_suggestions_container,
                R.id.user_mention_suggestions,
                R.id.user_mention_empty_textview,
                -1,
                getEditorHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter binds its views before the editor field is looked up here.
        editorPresenter.onViewCreated(view, savedInstanceState);

        editText = (EditText) view.findViewById(R.id.text_editor);
        // Keeps the validate item enabled only while the trimmed text has length above zero, so
        // text of only spaces, such as "   ", leaves it disabled.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The menu may not exist yet when the text first changes, hence the null check.
                if (validateMenuItem != null) {
                    validateMenuItem.setEnabled(TextUtils.getTrimmedLength(editText.getText()) > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is restored before any loader starts, so the presenter already holds its saved
        // content when the smileys result arrives.
        editorPresenter.restoreState(savedInstanceState);

        refresh2();

        LoaderManager loaderManager = LoaderManager.getInstance(this);

        int id = R.id.loader_query_smileys;
        Loader loader = loaderManager.getLoader(id);
        Bundle args = null;
        // Arguments are built only when no smileys loader exists; initLoader reuses an existing
        // loader and ignores new arguments.
        if (loader == null) {
            // Load sizes we need, only once
            args = new Bundle(2);
            args.putStringArray("arg:sizes", new String[]{"__smiley_18dp", "__smiley_24dp"});
            args.putBoolean("arg:only_available_in_editor", true);
        }

        // Smileys results go to the task callbacks (loaderCallbacks), handled by createLoader and
        // onLoadFinished(int, BaseTask, int, Bundle), not to this class's cursor callbacks.
        loaderManager.initLoader(id, args, loaderCallbacks);
    }

    /**
     * True while the LoaderManager holds a loader with the smileys id, which onActivityCreated
     * registers.
     */
    public boolean hasSmileysLoader() {
        return LoaderManager.getInstance(this).getLoader(R.id.loader_query_smileys) != null;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return LoaderManager.getInstance(this);
    }

    @Override
    public void onImageCleared() {
        // Nothing to do
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isEmptyStateVisible() {
        // False until the empty view is bound. The result controls the validate item's visibility
        // and the saved empty-view flag.
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the image picker delegate show a dialog it left pending, now that the fragment is
        // resumed.
        editorPresenter.imagePickerDelegate.showPendingDialog();
    }

    @Override
    public void onDestroy() {
        // Drops queued mention-changed messages so the mention controller's handler does not run
        // them after the fragment is destroyed.
        Handler handler = editorPresenter.mentionController.handler;
        if (handler != null) {
            handler.removeMessages(R.id.handler_mention_changed);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The presenter outlives the view. It is removed as a layout listener and its view
        // references are cleared so it no longer points into the destroyed view hierarchy.
        RichContentEditor<BaseContentEditorFragment> editor = editorPresenter;
        View view = editor.host.getView();
        if (view != null) {
            view.removeOnLayoutChangeListener(editor);
        }
        editor.panelView = null;
        editor.mentionController.suggestionList = null;
        editor.smileysContainer = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The empty-view flag is saved beside the presenter state, which restoreState reads back
        // in onActivityCreated.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
        editorPresenter.saveState(outState);
    }

    @Override
    public ImagePickerDialogFragment.ImagePickerListener getImagePickerDelegate() {
        return editorPresenter.imagePickerDelegate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the image picker delegate.
        editorPresenter.imagePickerDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageUriSelected(Uri imageUri) {
        editorPresenter.onImageUriSelected(imageUri);
    }

    @Override
    public void onImageUrlSelected(String externalUrl) {
        editorPresenter.onImageUrlSelected(externalUrl);
    }

    public abstract boolean isEditorCollapsed();

    public String getEditorText() {
        // Returns null in draft or title mode and whenever the smileys loader is registered;
        // otherwise returns the text with leading and trailing whitespace removed.
        if (isDraftOrTitleAction() || hasSmileysLoader()) {
            return null;
        }

        return editText.getText().toString().trim();
    }

    public void readArguments(Bundle args) {
        // Each mode checks its required keys with containsKey before reading them and throws
        // IllegalArgumentException when one is missing. A key that is present but holds null is
        // still accepted.
        actionMode = args.getInt(ARG_ACTION);
        switch (actionMode) {
            case ACTION_TITLE:
                if (!args.containsKey(ARG_RICH_CONTENT_HOLDER)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_HOLDER must be set.");
                }
                richContentHolder = args.getParcelable(ARG_RICH_CONTENT_HOLDER);
                break;

            case ACTION_DRAFT:
                if (!args.containsKey(ARG_RICH_CONTENT_KEY)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_KEY must be set.");
                }
                richContentKey = args.getParcelable(ARG_RICH_CONTENT_KEY);
                break;

            case ACTION_QUOTE:
                if (!args.containsKey(ARG_RICH_CONTENT_KEY)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_KEY must be set.");
                }
                if (!args.containsKey(ARG_RICH_CONTENT_STRING)) {
                    throw new IllegalArgumentException("ARG_QUOTE_USERNAME must be set.");
                }
                richContentKey = args.getParcelable(ARG_RICH_CONTENT_KEY);
                quoteUsername = args.getString(ARG_RICH_CONTENT_STRING);
                break;

            case ACTION_EDIT:
                if (!args.containsKey(ARG_RICH_CONTENT_HOLDER)) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_HOLDER must be set.");
                }
                richContentHolder = args.getParcelable(ARG_RICH_CONTENT_HOLDER);
                break;

            // Unknown codes fall through to the ACTION_START branch and read nothing.
            default:
            case ACTION_START:
                // Do nothing
                break;
        }
    }

    /**
     * Receives the holder the presenter builds when validate is pressed.
     */
    public abstract void setRichContent(RichContentHolder richContentHolder);

    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why both text checks
     * test it.
     */
    public MenuItem validateMenuItem;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_content_editor, menu);

        validateMenuItem = menu.findItem(R.id.menu_validate);

        Context context = getContext();
        // The icon is tinted only when it loads. setIcon still runs with null, and the item then
        // shows no icon.
        Drawable validateIcon = CoroutineUtilsKt.loadDrawable(context, getValidateIconResId());
        if (validateIcon != null) {
            CoroutineUtilsKt.tintDrawable(context, validateIcon, R.color.bg_validation_icon, true);
        }
        validateMenuItem.setIcon(validateIcon);
        // Hidden while the empty view is showing. showContent invalidates the menu, so this is
        // evaluated again once content appears.
        validateMenuItem.setVisible(!isEmptyStateVisible());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Same rule as the text watcher, with an extra guard for a menu prepared before
        // onViewCreated binds editText.
        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(editText != null
                    && TextUtils.getTrimmedLength(editText.getText()) > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_validate:
                // The keyboard is hidden first. If the presenter returns no holder, nothing
                // reaches setRichContent and the item still counts as handled.
                CoroutineUtilsKt.hideKeyboard(getActivity());

                RichContentHolder holder = editorPresenter.getRichContentHolder();
                if (holder != null) {
                    setRichContent(holder);
                }
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor c = (Cursor) data;
        switch (loader.getId()) {
            case R.id.loader_query_rich_content:
                // A null or empty cursor applies nothing, but the loader is still destroyed and
                // the editor still shown below.
                if (c != null && c.getCount() > 0) {
                    RichContentHolder holder = RichContentHolder.fromCursor(getContext(), c);
                    // Only quotes are rebuilt; drafts go to the presenter as stored.
                    boolean isQuote = actionMode == ACTION_QUOTE;
                    if (isQuote) {
                        RichContentKey quoteKey = holder.key;
                        final Context context = getContext();
                        final String firstPostUsername = quoteUsername;

                        Resources res = context.getResources();
                        // Size and color of the stripe drawn by the new quote span.
                        int gapWidth = res.getDimensionPixelSize(R.dimen.content_quote_span_gap_width);
                        int stripeWidth = res.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width);
                        int color = ContextCompat.getColor(context, R.color.content_quote_span);

                        // Copy the text, put a single quote span over the whole content and
                        // recompute the span offsets
                        StringBuilder contentBuilder = new StringBuilder(holder.text);

                        // Without both offset arrays, the range blanking and marker stripping
                        // below are skipped.
                        boolean hasOffsets = holder.spanStarts != null & holder.spanEnds != null;
                        if (hasOffsets) {
                            if (holder.quoteSpans != null) {
                                int separatorCount = holder.separatorSpans != null ? holder.separatorSpans.length : 0;
                                int quoteCount = holder.quoteSpans.length;
                                if (holder.externalUrlImageSpans != null) {
                                    int externalImageCount = holder.externalUrlImageSpans.length;
                                }
                                // In the shared start and end arrays the quote offsets come right
                                // after the separator offsets. That is why separatorCount is
                                // passed as the base index here, and 0 in the separator call
                                // below.
                                MarkupHelper.blankRanges(contentBuilder, holder.quoteSpans,
                                        holder.spanStarts, holder.spanEnds,
                                        separatorCount);
                            }
                            if (holder.separatorSpans != null) {
                                MarkupHelper.blankRanges(contentBuilder, holder.separatorSpans,
                                        holder.spanStarts, holder.spanEnds, 0);
                            }

                            int zeroWidthStart;
                            // Strip every marker from the text
                            while ((zeroWidthStart = contentBuilder.indexOf(MarkupHelper.ZERO_WIDTH_SPACE)) > -1) {
                                // Each removal shortens the text by the marker length, so the
                                // offsets past that position are shifted at once, and the next
                                // indexOf searches the shortened text. The span-count sum tells
                                // shiftOffsets where the smiley offsets begin, and
                                // smileyIds.length tells it how many follow, so the smiley offsets
                                // move with the span offsets.
                                contentBuilder.delete(zeroWidthStart, zeroWidthStart + MarkupHelper.ZERO_WIDTH_SPACE.length());

                                // Update all offsets based on this position
                                MarkupHelper.shiftOffsets(
                                        holder.spanStarts,
                                        holder.spanEnds,
                                        zeroWidthStart,
                                        -MarkupHelper.ZERO_WIDTH_SPACE.length(),
                                        RichContentHolder.sumCounts(
                                                holder.separatorSpans != null ? holder.separatorSpans.length : 0,
                                                holder.quoteSpans != null ? holder.quoteSpans.length : 0,
                                                0,
                                                holder.bulletSpans != null ? holder.bulletSpans.length : 0,
                                                holder.userMentionSpans != null ? holder.userMentionSpans.length : 0,
                                                holder.urlSpans != null ? holder.urlSpans.length : 0,
                                                holder.imageSpans != null ? holder.imageSpans.length : 0,
                                                holder.externalUrlImageSpans != null ? holder.externalUrlImageSpans.length : 0,
                                                holder.boldSpans != null ? holder.boldSpans.length : 0,
                                                holder.italicSpans != null ? holder.italicSpans.length : 0,
                                                holder.strikethroughSpans != null ? holder.strikethroughSpans.length : 0,
                                                holder.headlineSpans != null ? holder.headlineSpans.length : 0),
                                        holder.smileyIds.length);
                            }
                        }
                        // The new span is tied to the quoted object's id and carries the author
                        // name read from the arguments.
                        PepperQuoteSpan firstPostQuoteSpan = new PepperQuoteSpan(
                                quoteKey.objectId,
                                firstPostUsername,
                                color,
                                gapWidth,
                                stripeWidth);

                        // Position of the smiley offsets in the original offset arrays
                        int firstContentStart = RichContentHolder.sumCounts(
                                holder.separatorSpans == null
                                        ? 0
                                        : holder.separatorSpans.length,
                                holder.quoteSpans == null ? 0 : holder.quoteSpans.length,
                                0,
                                holder.bulletSpans == null ? 0 : holder.bulletSpans.length,
                                holder.userMentionSpans == null ? 0 : holder.userMentionSpans.length,
                                holder.urlSpans == null ? 0 : holder.urlSpans.length,
                                holder.imageSpans == null ? 0 : holder.imageSpans.length,
                                holder.externalUrlImageSpans == null
                                        ? 0
                                        : holder.externalUrlImageSpans.length,
                                holder.boldSpans == null ? 0 : holder.boldSpans.length,
                                holder.italicSpans == null ? 0 : holder.italicSpans.length,
                                holder.strikethroughSpans == null ? 0 : holder.strikethroughSpans.length,
                                holder.headlineSpans == null ? 0 : holder.headlineSpans.length);

                        // Quote span counts
                        int firstPostQuoteSpanCount = 1;
                        // joinCount counts the spans placed before the smileys in the new layout,
                        // here the one quote span in the quote slot. The loop copies smiley
                        // offsets from firstContentStart in the old arrays to joinCount onward in
                        // the new ones. For example, with one separator, two quotes, one bold span
                        // and two smileys, old indexes 4 and 5 land at new indexes 1 and 2, after
                        // the quote span at 0.
                        int joinCount = RichContentHolder.sumCounts(
                                0,
                                firstPostQuoteSpanCount, // Quote span counts
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0,
                                0);

                        // The quote span covers the whole text
                        int[] mentionStarts = new int[holder.smileyIds.length + 1];
                        int[] mentionEnds = new int[holder.smileyIds.length + 1];
                        mentionStarts[0] = 0;
                        // The end is the stripped text length, taken before the trailing newlines
                        // are appended.
                        mentionEnds[0] = contentBuilder.length();

                        for (int i = joinCount; i < holder.smileyIds.length + joinCount; i++) {
                            mentionStarts[i] = holder.spanStarts[firstContentStart];
                            mentionEnds[i] = holder.spanEnds[firstContentStart];
                            firstContentStart++;
                        }

                        // New holder with only the quote span and the smileys
                        contentBuilder.append("\n\n");
                        // The newlines are appended after the quote end was fixed, so they lie
                        // outside the quote span and leave room to type below it. The rebuilt
                        // holder gets a fresh key, the one quote span and the original smileys;
                        // all other span types are dropped.
                        holder = new RichContentHolder(new RichContentKey(),
                                contentBuilder.toString(),
                                null,
                                new PepperQuoteSpan[]{firstPostQuoteSpan},
                                null, null, null, null, null, null, null, null, null, null,
                                holder.smileyIds,
                                mentionStarts,
                                mentionEnds);
                    }
                    // Quoted or not, the presenter receives the holder to display.
                    editorPresenter.applyContent(holder);
                }

                // Make sure this loader gets called only once
                LoaderManager.getInstance(this).destroyLoader(R.id.loader_query_rich_content);

                // Focus and the keyboard are requested even when no row was found, and showContent
                // also refreshes the menu.
                editText.requestFocus();
                CoroutineUtilsKt.showKeyboard(editText);

                showContent();
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Nothing keeps the cursor beyond onLoadFinished, so a reset needs no cleanup; unknown ids
        // throw.
        switch (loader.getId()) {
            case R.id.loader_query_rich_content:
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onHyperlinkAdded(String title, String link, int cursorPosition, int errorMessageResId) {
        // The hyperlink, image URI, image URL and saved-file callbacks all forward to the
        // presenter, which edits the text.
        editorPresenter.insertHyperlink(title, link, cursorPosition, errorMessageResId);
    }

    @Override
    public void onImageFileSaved(String savedImagePath) {
        editorPresenter.onImageFileSaved(savedImagePath);
    }

    @Override
    public void showContent() {
        super.showContent();

        // Invalidating the menu makes onCreateOptionsMenu run again, so the validate item's
        // visibility follows the now hidden empty view.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_smileys:
                // Built with the sizes and editor-only flag that onActivityCreated put in the
                // arguments.
                return new SmileyLoader(getContext(), args);

            default:
                super.createLoader(id, args);
                throw null;
        }
    }

    @Override
    public void onLoadFinished(int id, BaseTask task, int what, Bundle args) {
        switch (id) {
            case R.id.loader_query_smileys:
                SmileyLoader smileyLoader = (SmileyLoader) task;
                // A what of 0 installs a new PlaceholderSmileyProvider on the presenter and, if
                // its container view is still bound, on that container. A what of 1 installs the
                // loaded result through setSmileyProvider. Any other value changes no provider,
                // but the content steps below still run.
                switch (what) {
                    case 0:
                        RichContentEditor<BaseContentEditorFragment> editor = editorPresenter;
                        PlaceholderSmileyProvider placeholderProvider = new PlaceholderSmileyProvider();
                        editor.smileyProvider = placeholderProvider;
                        SmileysContainerView smileysContainer = editor.smileysContainer;
                        if (smileysContainer != null) {
                            smileysContainer.setSmileyManager(placeholderProvider);
                        }
                        break;

                    case 1:
                        editorPresenter.setSmileyProvider(smileyLoader.result);
                        break;
                }

                // Only a first creation applies initial content. Edit and title show the holder
                // from the arguments, start shows an empty editor, and quote and draft wait for
                // the rich content loader, whose onLoadFinished shows the editor.
                if (isFirstCreate) {
                    switch (actionMode) {
                        case ACTION_EDIT:
                            showContent();
                            editorPresenter.applyContent(richContentHolder);
                            editText.requestFocus();
                            CoroutineUtilsKt.showKeyboard(editText);
                            break;

                        case ACTION_START:
                            showContent();
                            editText.requestFocus();
                            CoroutineUtilsKt.showKeyboard(editText);
                            break;

                        case ACTION_QUOTE:
                        case ACTION_DRAFT:
                            LoaderManager loaderManager = LoaderManager.getInstance(this);
                            Bundle loaderArgs = null;
                            Loader loader = loaderManager.getLoader(R.id.loader_query_rich_content);
                            if (loader == null) {
                                // Arguments are only needed when the loader does not exist yet
                                loaderArgs = new Bundle(1);
                                loaderArgs.putParcelable(ARG_RICH_CONTENT_KEY, richContentKey);
                            }

                            // The cursor loader reports to this fragment's own cursor callbacks,
                            // unlike the smileys loader.
                            loaderManager.initLoader(R.id.loader_query_rich_content, loaderArgs,
                                    BaseContentEditorFragment.this);
                            break;

                        case ACTION_TITLE:
                            showContent();
                            editorPresenter.applyContent(richContentHolder);
                            editText.requestFocus();
                            CoroutineUtilsKt.showKeyboard(editText);
                            break;

                        default:
                            break;
                    }
                } else {
                    // After recreation the presenter has already restored the text, so the editor
                    // is only shown and focused, and not at all when the editor is collapsed.
                    if (!isEditorCollapsed()) {
                        showContent();
                        editText.requestFocus();
                        CoroutineUtilsKt.showKeyboard(editText);
                    }
                }
                break;

            default:
                super.onLoadFinished(id, task, what, args);
                throw null;
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask task) {
        switch (id) {
            case R.id.loader_query_smileys:
                // A smileys reset needs no cleanup here.
                break;

            default:
                super.onLoaderReset(id, task);
                throw null;
        }
    }
}
