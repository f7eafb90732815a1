/*
 * Runs a rich-text post editor on a RichContentEditText. Toolbar buttons add or remove inline
 * styles, bullets, separators, links and images as spans, and a selection listener keeps each
 * button's enabled and checked state in line with the spans around the selection. Every text edit
 * passes through EditorTextWatcher, which keeps block placeholders whole, restores line breaks
 * around them and carries bullets onto new lines; code that edits the text itself first sets the
 * watcher's one-shot suppressed flag. Images go in as placeholder blocks tagged with an id from
 * nextImageId, and the upload loader's result later swaps each placeholder for the uploaded image
 * or an error image. applyContent rebuilds saved content, getRichContentHolder reads it back, and
 * onViewCreated must run before the button, smiley and state methods, since it finds the views and
 * creates the image picker delegate.
 */
package app.post.thread.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.api.exception.RichContentException;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.GifPepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.pelnono.apps.android.widget.TintedCheckableImageButton;
import com.preisjaeger.R;

import app.task.action.UploadImageTask;
import app.task.base.BaseTask;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import app.deals.model.ExplorationProvider;
import app.richtext.MarkupHelper;
import app.richtext.SmileyProvider;
import app.di.factory.AppUtils;
import app.error.ErrorHandler;
import app.ui.span.ResourceImageSpan;
import app.ui.span.PlainTextSpan;
import app.ui.span.PositionedTextSpan;
import app.ui.span.SpanMarker;
import app.ui.span.PrimaryImageSpan;
import app.ui.span.SecondaryImageSpan;
import app.ui.span.AbstractTextSpan;
import app.image.request.ImageRequestManager;
import app.component.AvatarProvider;
import dialog.HyperlinkDialogFragment;
import dialog.ImageUrlDialogFragment;
import dialog.ImagePickerDialogFragment;
import androidx.loader.app.LoaderManager;


/**
 * The host is a fragment that also acts as image picker host, mention host and exploration
 * provider. It supplies the loader manager, resources, activity and child fragment manager used
 * throughout. The editor acts as an image picker host itself by handing out imagePickerDelegate
 * for both the picker dialog and the URL dialog.
 */
public class RichContentEditor<F extends Fragment & RichContentEditor.RichContentHost & ImagePickerDelegate.ImagePickerHost & UserMentionController.MentionHost & ExplorationProvider>
        extends LoaderManagerDelegate
        implements View.OnLayoutChangeListener,
                   SmileysContainerView.SmileySelectedListener, RichContentEditText.SelectionChangeListener,
                   ImagePickerDelegate.ImagePickerHost, UserMentionController.MentionContainer,
                   RichContentEditText.CommitContentListener {

    /**
     * A single fixed loader id serves all image uploads, so at most one upload loader exists at a
     * time; while one exists, the three image entry points show a toast instead of starting
     * another.
     */
    private static final int LOADER_POST_IMAGE = R.id.loader_post_image;

    public final F host;

    /**
     * Created in the constructor with the same edit text id. Its views are bound in onViewCreated,
     * and saveState writes its oldSearches list.
     */
    public final UserMentionController mentionController;

    /**
     * Resource ids of the views that onViewCreated looks up; the view for panelId is only stored
     * in panelView.
     */
    public final int editTextId;
    public final int panelId;
    public final int smileysViewId;
    /**
     * Passed to every upload task under FILTER_TYPE.
     */
    public final String filterType;

    /**
     * With the value 3, onViewCreated disables and hides the list and separator buttons; any other
     * value wires up their listeners instead.
     */
    public int mode;

    /**
     * Id given to the next image placeholder and to its upload arguments, so the finished upload
     * can find its PositionedTextSpan by position. It grows by one for each upload that starts,
     * and it is saved and restored so ids stay distinct after the fragment is recreated.
     */
    public int nextImageId = 0;

    /**
     * Taken from the holder in applyContent, restored in onViewCreated, saved in saveState and
     * passed to RichContentHolder.fromSpannable.
     */
    public RichContentKey richContentKey;
    /**
     * Created in onViewCreated; the span helpers below set its suppressed flag just before they
     * edit the text themselves.
     */
    public EditorTextWatcher textWatcher;

    /**
     * Stays null until onViewCreated runs; getRichContentHolder, applyContent and
     * onSelectionRangeChanged check for that.
     */
    public RichContentEditText editText;
    public View panelView;
    public SmileysContainerView smileysContainer;
    public CheckableImageButton smileyButton;

    /**
     * Color for new separator spans, read in restoreState.
     */
    public int separatorColor;

    /**
     * Created on the first smiley selection and then reused by MarkupHelper.replaceWithSmiley for
     * every later one.
     */
    public SpannableStringBuilder smileyBuilder;

    public ImageButton insertImageButton;
    /**
     * A one-shot flag. It is set just before this class moves the selection itself, so the
     * resulting onSelectionRangeChanged call is skipped once and does not adjust the selection again.
     */
    public boolean skipSelectionChange = false;
    public TintedCheckableImageButton hyperlinkButton;
    /**
     * Found in onViewCreated. Their enabled and checked states are driven by
     * onSelectionRangeChanged and by the toggle listeners.
     */
    public TintedCheckableImageButton boldButton, italicButton, strikethroughButton, insertListButton;
    public ImageButton insertSeparatorButton;

    /**
     * The original parent of the smileys container, captured in onViewCreated before hideSmileys
     * detaches it, so showSmileys can add it back.
     */
    public LinearLayout container;
    /**
     * Read from a resource bool. In portrait the smileys panel takes the measured keyboard height
     * and is left in place while the keyboard comes back.
     */
    public boolean portrait;
    /**
     * keyboardShown records what onLayoutChange last inferred. keyboardHeight stays -1 until
     * onLayoutChange measures a layout shrink in portrait, and after that it can only grow.
     */
    public boolean keyboardShown = false;
    public int keyboardHeight = -1;
    /**
     * Placeholder texts for separator and image blocks, loaded in restoreState and passed to
     * replaceWithBlock.
     */
    public String separatorDescription;
    /**
     * Set through setSmileyProvider; onViewCreated hands it to the smileys container.
     */
    public SmileyProvider smileyProvider;
    public String imageDescription;
    /**
     * Pixel bounds handed to the uploaded image spans, read from dimension resources in
     * restoreState.
     */
    public int spanMaxWidth;
    public int spanMaxHeight;
    public int spanMinWidth;
    public int spanMinHeight;

    /**
     * Created in onViewCreated from the saved state, and returned by both
     * getImageSelectionDelegate and getImagePickerDelegate.
     */
    public ImagePickerDelegate<F> imagePickerDelegate;

    /**
     * Only stores its arguments and builds the mention controller; no views are looked up here.
     * emptyListView, overlay, panel and mentionSuggestionsView are used by the mention controller
     * alone.
     */
    public RichContentEditor(
            F host,
            int mode,
            int editTextId,
            int panelId,
            int smileysViewId,
            int emptyListView,
            int overlay,
            int panel,
            int mentionSuggestionsView,
            String filterType
    ) {
        this.host = host;
        this.mode = mode;
        this.editTextId = editTextId;
        this.panelId = panelId;
        this.smileysViewId = smileysViewId;
        this.filterType = filterType;

        this.mentionController = new UserMentionController(host,
                                                           this.editTextId,
                                                           emptyListView,
                                                           overlay,
                                                           panel,
                                                           mentionSuggestionsView,
                                                           this);
    }

    /**
     * Writes the picker state, the mention controller's old searches, the next image id and the
     * content key, and also unchecks the smiley button. It needs onViewCreated to have run,
     * because it uses imagePickerDelegate and smileyButton.
     */
    public void saveState(Bundle outState) {
        imagePickerDelegate.saveState(outState);
        outState.putStringArrayList(Key.OLD_SEARCH, mentionController.oldSearches);
        outState.putInt(Key.POST_IMAGE_ID, nextImageId);
        outState.putParcelable(Key.RICH_CONTENT_KEY, richContentKey);
        smileyButton.setChecked(false);
    }

    /**
     * Does nothing when the container is already detached. Before detaching it, the method drops
     * the list adapter, hides the list and shows the empty view.
     */
    public void hideSmileys() {
        if (smileysContainer.getParent() != null) {
            smileysContainer.smileysList.setAdapter(null);
            smileysContainer.smileysList.setVisibility(View.GONE);
            smileysContainer.emptyView.setVisibility(View.VISIBLE);
            container.removeView(smileysContainer);
        }
    }

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getImageSelectionDelegate() {
        return imagePickerDelegate;
    }

    /**
     * The returned array has length + 1 slots, and the last slot holds the upload loader id.
     */
    @Override
    public int[] getLoaderIds(int length) {
        int[] result = new int[length + 1];
        result[length] = LOADER_POST_IMAGE;
        return result;
    }

    /**
     * Returns null when there is no edit text or its text is empty. It also returns null, after
     * telling the user an image is still being validated, while any AbstractTextSpan remains in
     * the text. Otherwise the holder is built from the live spannable and the current content key.
     */
    public RichContentHolder getRichContentHolder() {
        Spannable spannable = editText != null ? editText.getText() : null;
        if (TextUtils.isEmpty(spannable)) {
            return null;
        }

        // no content while an image is still being validated
        AbstractTextSpan[] spans = spannable.getSpans(0, spannable.length(), AbstractTextSpan.class);

        if (spans.length > 0) {
            CoroutineUtilsKt.showMessage(host.getActivity(), -1, R.string.content_editor_validating_image_error);
            return null;
        }

        return RichContentHolder.fromSpannable(richContentKey, spannable);
    }

    /**
     * Adds the container back to the parent captured in onViewCreated, and only when it is
     * detached, so repeated calls add it just once.
     */
    public void showSmileys() {
        if (smileysContainer.getParent() == null) {
            smileysContainer.showSmileys();
            container.addView(smileysContainer);
        }
    }

    @Override
    public ImagePickerDialogFragment.ImagePickerListener getImagePickerDelegate() {
        return imagePickerDelegate;
    }

    /**
     * Infers the keyboard state from the change of the bottom edge. Example in portrait: with
     * keyboardHeight at -1, a shrink of 800 px gives diff -800, which stores 800 and marks the
     * keyboard shown. A later growth of 800 gives diff 800 >= 800 and marks it hidden, while a
     * growth of 300 matches neither branch and changes nothing. Both handled branches enable the
     * smiley button again, undoing the disable that SmileyClickListener applies while it waits for
     * the keyboard.
     */
    @Override
    public void onLayoutChange(View view,
                               int left,
                               int top,
                               int right,
                               int bottom,
                               int oldLeft,
                               int oldTop,
                               int oldRight,
                               int oldBottom) {
        // a change of the layout height tells whether the keyboard was shown or hidden
        if (bottom != oldBottom) {
            int diff = bottom - oldBottom;
            // Using the stored height as the threshold means only a growth at least as large as
            // the measured keyboard counts as the keyboard closing; while the height is still -1,
            // any growth counts.
            if (diff >= keyboardHeight) {
                // layout grew, the keyboard is hidden now
                smileyButton.setEnabled(true);
                keyboardShown = false;
                if (smileyButton.isChecked()) {
                    // A checked button here means smileys were asked for while the keyboard was
                    // up, and now there is room to show them.
                    showSmileys();
                }
            } else if (diff < 0) {
                // layout shrank, the keyboard is shown now
                // in portrait the smileys take the height of the keyboard
                if (portrait && -diff > keyboardHeight) {
                    // only grow the stored keyboard height
                    keyboardHeight = -diff;
                    // The panel is resized to the new keyboard height, so swapping keyboard and
                    // smileys keeps the height of the layout.
                    smileysContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight));
                }
                smileyButton.setEnabled(true);
                keyboardShown = true;
                // The smileys give way to the keyboard unless the button is still checked.
                if (!smileyButton.isChecked()) {
                    hideSmileys();
                }
            }

        }

    }

    /**
     * Must be called once the fragment view exists. It finds every view, creates the image picker
     * delegate, registers for selection, commit-content and layout callbacks, wires the buttons
     * and attaches the text watcher. It ends with hideSmileys, so the editor always starts with
     * the smileys panel detached.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only the content key is restored here; the image id counter is restored in
            // restoreState.
            this.richContentKey = savedInstanceState.getParcelable(Key.RICH_CONTENT_KEY);
        }

        this.mentionController.bindViews(view);

        editText = view.findViewById(editTextId);
        panelView = view.findViewById(panelId);

        smileysContainer = view.findViewById(smileysViewId);
        // Must be read before the hideSmileys call at the end of this method, which removes the
        // container from this parent.
        container = (LinearLayout) smileysContainer.getParent();

        imagePickerDelegate = new ImagePickerDelegate<>(host, savedInstanceState);

        editText.selectionChangeListeners.add(this);
        editText.setOnCommitContentListener(this);
        Resources resources = host.getActivity().getApplication().getApplicationContext().getResources();
        // Read from a resource bool.
        portrait = resources.getBoolean(R.bool.rich_content_editor_delegate_portrait);
        view.addOnLayoutChangeListener(this);

        // init editor buttons
        boldButton = view.findViewById(R.id.bold);
        italicButton = view.findViewById(R.id.italic);
        strikethroughButton = view.findViewById(R.id.strikethrough);
        insertImageButton = view.findViewById(R.id.insert_image);
        hyperlinkButton = view.findViewById(R.id.insert_hyperlink);
        insertListButton = view.findViewById(R.id.insert_list);
        insertSeparatorButton = view.findViewById(R.id.insert_separator);
        smileyButton = view.findViewById(R.id.insert_smiley);

        // The style listeners read editor.editText in their constructors, so they must be created
        // after editText has been found above.
        boldButton.setOnClickListener(new BoldToggleListener(this));
        italicButton.setOnClickListener(new ItalicToggleListener(this));
        strikethroughButton.setOnClickListener(new StrikethroughToggleListener(this));
        hyperlinkButton.setOnClickListener(new HyperlinkClickListener(this));
        if (mode == 3) {
            insertListButton.setEnabled(false);
            insertListButton.setVisibility(View.GONE);
            insertSeparatorButton.setEnabled(false);
            insertSeparatorButton.setVisibility(View.GONE);
        } else {
            insertListButton.setOnClickListener(new BulletToggleListener(this));
            insertSeparatorButton.setOnClickListener(new SeparatorClickListener(this));
        }
        smileyButton.setOnClickListener(new SmileyClickListener(this));
        insertImageButton.setOnClickListener(new ImageClickListener(this));
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if the smiley container is shown, we have to hide it on a click into our edit text field
                // in portrait mode only the button is reset
                if (smileyButton.isChecked()) {
                    smileyButton.setChecked(false);
                    // In portrait the panel stays for now. Once the keyboard's layout shrink
                    // arrives, onLayoutChange removes it, because the button is no longer checked.
                    if (!portrait) {
                        hideSmileys();
                    }
                }
            }
        });
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // if the smiley container is shown, we have to hide it on a long click into our edit text field
                if (smileyButton.isChecked()) {
                    smileyButton.setChecked(false);
                    if (!portrait) {
                        hideSmileys();
                    }
                }
                return false; // forward long click to default handling
            }
        });

        // init smileys view
        smileysContainer.setOnSmileySelectedListener(this);
        smileysContainer.setSmileyManager(smileyProvider);

        // Marked suppressed before it is attached, so the first change cycle it receives is
        // skipped and only clears the flag.
        textWatcher = new EditorTextWatcher(host, editText);
        textWatcher.suppressed = true;
        editText.addTextChangedListener(textWatcher);

        hideSmileys();
    }

    /**
     * The args bundle built by the image entry points goes straight to the upload task; any other
     * loader id falls through to the base delegate.
     */
    @Override
    public BaseTask onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_POST_IMAGE:
                return new UploadImageTask(host.requireContext(), args);
        }
        return super.onCreateLoader(id, args);
    }

    /**
     * Reads the selection and the edit text's font metrics at the moment of selection.
     * MarkupHelper then replaces any selected range with the smiley, and the metrics are passed on
     * for sizing the smiley span.
     */
    @Override
    public void onSmileySelected(String symbolString) {
        // when a smiley is selected we replace the symbol with its representation

        Context context = editText.getContext();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable editable = editText.getText();
        Paint.FontMetricsInt metrics = editText.getPaint().getFontMetricsInt();
        if (smileyBuilder == null) {
            smileyBuilder = new SpannableStringBuilder();
        }

        // replaces the current selection with the smiley
        MarkupHelper.replaceWithSmiley(context,
                                       editable,
                                       smileyProvider,
                                       smileyBuilder,
                                       symbolString,
                                       start,
                                       end,
                                       metrics);
    }

    /**
     * SPAN_INCLUSIVE_INCLUSIVE takes text inserted at either edge into the span, so a zero-length
     * span at the cursor grows with typed text; applyBold and applyItalic use the same flag.
     */
    public final void applyStrikethrough(Spannable editable, int start, int end) {
        editable.setSpan(new PepperStrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public LoaderManager getLoaderManager() {
        if (host == null) throw null;
        return LoaderManager.getInstance(host);
    }

    /**
     * Applies one visibility value to every toolbar button and to the smileys container; the edit
     * text itself is left alone.
     */
    public void setControlsVisibility(int visibility) {
        boldButton.setVisibility(visibility);
        italicButton.setVisibility(visibility);
        strikethroughButton.setVisibility(visibility);
        insertImageButton.setVisibility(visibility);
        hyperlinkButton.setVisibility(visibility);
        insertListButton.setVisibility(visibility);
        insertSeparatorButton.setVisibility(visibility);
        smileyButton.setVisibility(visibility);
        smileysContainer.setVisibility(visibility);
    }

    /**
     * Starts an upload only when no upload loader exists, passing the current nextImageId, the
     * filter type and the uri. When the upload starts, a placeholder block tagged with the same id
     * is inserted at the selection and the counter moves on, so no later upload reuses the id.
     * Otherwise the method only shows a toast and inserts nothing.
     */
    @Override
    public void onImageUriSelected(Uri uri) {

        int id = nextImageId;
        boolean loaderStarted = false;
        LoaderManager loaderManager = getLoaderManager();
        if (loaderManager.getLoader(LOADER_POST_IMAGE) == null) {
            Bundle args = new Bundle(3);
            args.putInt(Key.IMAGE_ID, id);
            args.putString(Key.FILTER_TYPE, this.filterType);
            args.putParcelable(Key.IMAGE_URI, uri);
            loaderManager.initLoader(LOADER_POST_IMAGE, args, loaderCallbacks);
            loaderStarted = true;
        }

        if (loaderStarted) {
            insertImage(nextImageId, uri.toString());
            nextImageId++;
        } else {
            Toast.makeText(host.requireContext(), host.getString(R.string.toast_picture_is_currently_uploaded), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Follows the same steps as onImageUriSelected, but sends the source as IMAGE_URL and uses the
     * url string as the placeholder's location.
     */
    @Override
    public void onImageUrlSelected(String url) {

        int id = nextImageId;
        boolean loaderStarted = false;
        LoaderManager loaderManager = getLoaderManager();
        if (loaderManager.getLoader(LOADER_POST_IMAGE) == null) {
            Bundle args = new Bundle(3);
            args.putInt(Key.IMAGE_ID, id);
            args.putString(Key.FILTER_TYPE, this.filterType);
            args.putString(Key.IMAGE_URL, url);
            loaderManager.initLoader(LOADER_POST_IMAGE, args, loaderCallbacks);
            loaderStarted = true;
        }
        if (loaderStarted) {
            insertImage(nextImageId, url);
            nextImageId++;
        } else {
            Toast.makeText(host.requireContext(), host.getString(R.string.toast_picture_is_currently_uploaded), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onImageCleared() {

    }

    /**
     * Restores the mention controller and the image id counter, then loads the descriptions, the
     * separator color and the image size bounds from resources, with or without saved state. Those
     * fields keep their defaults until this runs, so it has to come before any image or separator
     * is inserted.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        mentionController.restoreState(savedInstanceState);
        // get saved images
        if (savedInstanceState != null) {
            // Without saved state the counter keeps its current value, which is 0 on a new editor.
            nextImageId = savedInstanceState.getInt(Key.POST_IMAGE_ID);
        }

        Resources resources = host.getResources();

        this.imageDescription = resources.getString(R.string.image_description);
        this.separatorDescription = resources.getString(R.string.separator_description);
        this.separatorColor = ContextCompat.getColor(host.requireContext(), R.color.content_separator_span);
        this.spanMaxWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
        this.spanMaxHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
        this.spanMinWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
        this.spanMinHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);
    }

    /**
     * Matches the upload result to its placeholder by comparing the IMAGE_ID in args with each
     * PositionedTextSpan's position. Any status other than 1 shows an error snackbar; if args also
     * carry a non-empty IMAGE_LOCATION, the placeholder's tag is swapped for an error image plus a
     * PlainTextSpan that keeps the location. Status 1 swaps the tag for an image location span
     * only when the uploaded image, its path, its caption and the location are all present and
     * non-empty; otherwise the placeholder stays.
     */
    @Override
    public void onLoaderFinished(int id, BaseTask task, int result, Bundle args) {
        switch (id) {
            case LOADER_POST_IMAGE:
                UploadImageTask uploadTask = (UploadImageTask) task;
                int status = task.getStatus();
                if (status != 1) {
                    ErrorDisplay.showErrorSnackbar(host.getActivity(),
                                                       status,
                                                       args,
                                                       ((ExplorationProvider) host).getSecondaryDefinition());
                    Editable ed = editText.getEditableText();
                    PositionedTextSpan[] textSpans = ed.getSpans(0, editText.length(), PositionedTextSpan.class);

                    int imageId = args.getInt(Key.IMAGE_ID);
                    String imageLocation = args.getString(Key.IMAGE_LOCATION);

                    if (!TextUtils.isEmpty(imageLocation)) {
                        for (PositionedTextSpan positioned : textSpans) {
                            if (imageId == positioned.position) {
                                // replace the current PositionedTextSpan with an error image
                                // and keep the image location as plain text span

                                int start = ed.getSpanStart(positioned);
                                int end = ed.getSpanEnd(positioned);
                                ed.removeSpan(positioned);
                                // The error image and the plain text span both take the removed
                                // tag's range, so the block keeps its place and length in the
                                // text.
                                ed.setSpan(new ResourceImageSpan(host.requireContext(),
                                                                 R.drawable.ic_placeholder_image_error_48dp), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ed.setSpan(new PlainTextSpan(imageLocation), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                } else {
                    Editable ed = editText.getEditableText();
                    PositionedTextSpan[] textSpans = ed.getSpans(0, editText.length(), PositionedTextSpan.class);

                    int imageId = args.getInt(Key.IMAGE_ID);
                    String imageLocation = args.getString(Key.IMAGE_LOCATION);
                    PepperUploadedImage uploadedImage = args.getParcelable(Key.UPLOADED_IMAGE);
                    if (uploadedImage != null && !TextUtils.isEmpty(uploadedImage.image.path) &&
                        !TextUtils.isEmpty(uploadedImage.caption) && !TextUtils.isEmpty(imageLocation)) {
                        for (PositionedTextSpan positioned : textSpans) {
                            if (imageId == positioned.position) {
                                // replace the current PositionedTextSpan with a PepperImageLocationSpan
                                // of the uploaded image and load its image

                                int start = ed.getSpanStart(positioned);
                                int end = ed.getSpanEnd(positioned);
                                ed.removeSpan(positioned);

                                PepperImageLocationSpan replaceSpan;
                                // An animated image gets the GIF span and any other image gets the
                                // static one; both take the minimum and maximum bounds read in
                                // restoreState.
                                if (uploadedImage.image.animated) {
                                    replaceSpan = new GifPepperImageLocationSpan(uploadedImage.image,
                                                                                 uploadedImage.caption,
                                                                                 spanMinWidth,
                                                                                 spanMinHeight,
                                                                                 spanMaxWidth,
                                                                                 spanMaxHeight);
                                } else {
                                    replaceSpan = new StaticPepperImageLocationSpan(uploadedImage.image,
                                                                                    uploadedImage.caption,
                                                                                    spanMinWidth,
                                                                                    spanMinHeight,
                                                                                    spanMaxWidth,
                                                                                    spanMaxHeight);
                                }

                                ed.setSpan(replaceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The span is placed first, and its image is then loaded through
                                // the host's image request manager.
                                MarkupHelper.loadSpanImage(editText, AvatarProvider.from(host), replaceSpan);
                            }
                        }
                    }
                }
                break;
            default:
                super.onLoaderFinished(id, task, result, args);

        }
    }

    /**
     * There is nothing to release for the upload loader; other ids go to the base delegate.
     */
    @Override
    public void onLoaderReset(int id, BaseTask task) {
        switch (id) {
            case LOADER_POST_IMAGE:
                break;
            default:
                super.onLoaderReset(id, task);
        }
    }

    public final void applyBold(Spannable editable, int start, int end) {
        editable.setSpan(new PepperBoldSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Picks the bullet's range from where the cursor sits. At 0 on a line break, the span starts
     * and ends at 0; at 0 otherwise, it runs to the line end; on a line break elsewhere, it runs
     * from the line start to the cursor; anywhere else, it covers the whole line. A zero-width
     * space is placed first in the line unless one is already there, and the end moves by its
     * length. The returned end is what BulletToggleListener.toggleRange uses to step to the next
     * line.
     */
    public final int applyBullet(Editable editable, int selectionPos) {
        String editableAsString = editable.toString();

        // the bullet spans from the start to the end of the line
        boolean newLine = MarkupHelper.isLineBreakAt(editableAsString, selectionPos);
        int insertedStart = 0;
        int selectionEnd = 0;
        if (selectionPos == 0 && newLine) {
            insertedStart = 0;
            selectionEnd = 0;
        } else if (selectionPos == 0) {
            insertedStart = selectionPos;
            selectionEnd = MarkupHelper.indexOfLineEnd(editableAsString, selectionPos);
        } else if (newLine) {
            insertedStart = MarkupHelper.startOfLine(editableAsString, selectionPos);
            selectionEnd = selectionPos;
        } else {
            insertedStart = MarkupHelper.startOfLine(editableAsString, selectionPos);
            selectionEnd = MarkupHelper.indexOfLineEnd(editableAsString, selectionPos);
        }
        // every bullet line starts with a zero width space
        if (insertedStart >= editable.length() || editable.charAt(insertedStart) != '\u200b') {
            // The insert is hidden from the text watcher, so it is not handled as typed text.
            textWatcher.suppressed = true;
            editable.insert(insertedStart, MarkupHelper.ZERO_WIDTH_SPACE);
            selectionEnd += MarkupHelper.ZERO_WIDTH_SPACE.length();
        }
        Resources resources = host.getResources();
        int gapWidth = resources.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
        int radius = resources.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
        int color = ContextCompat.getColor(host.requireContext(), R.color.content_quote_span);
        editable.setSpan(new PepperBulletSpan(
                                 color,
                                 gapWidth,
                                 radius),
                         insertedStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return selectionEnd;
    }

    public final void applyItalic(Editable editable, int start, int end) {
        editable.setSpan(new PepperItalicSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * True for any flag other than SPAN_EXCLUSIVE_INCLUSIVE, the form onSelectionRangeChanged
     * gives inline spans that touch the cursor.
     */
    public final boolean isNotExclusiveInclusive(Spannable editable, CharacterStyle span) {
        int flags = editable.getSpanFlags(span);
        return flags != Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
    }

    /**
     * Widens start and end to cover every given span, removes those spans and lays one bold span
     * over the union. Example: spans 2..4 and 6..9 with a range of 3..7 become one span 2..9. The
     * italic and strikethrough versions below work the same way.
     */
    public final void mergeBoldSpans(Editable editable, PepperBoldSpan spans[], int start, int end) {
        for (PepperBoldSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // use outer indices
            start = Math.min(start, spanStart);
            end = Math.max(end, spanEnd);
            editable.removeSpan(span);
        }
        applyBold(editable, start, end);
    }

    public final void mergeItalicSpans(Editable editable, PepperItalicSpan spans[], int start, int end) {
        for (PepperItalicSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // use outer indices
            start = Math.min(start, spanStart);
            end = Math.max(end, spanEnd);
            editable.removeSpan(span);
        }
        applyItalic(editable, start, end);
    }

    public final void mergeStrikethroughSpans(Editable editable,
                                         PepperStrikethroughSpan spans[],
                                         int start,
                                         int end) {
        for (PepperStrikethroughSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // use outer indices
            start = Math.min(start, spanStart);
            end = Math.max(end, spanEnd);
            editable.removeSpan(span);
        }
        applyStrikethrough(editable, start, end);
    }

    /**
     * Content committed from the keyboard takes the same upload path as a picked image uri,
     * including the one-upload-at-a-time rule.
     */
    @Override
    public void onCommitContent(Uri uri) {
        onImageUriSelected(uri);
    }

    /**
     * Replaces insertStart..insertEnd with the title and puts a URL span exactly over the inserted
     * title. When insertStart equals insertEnd nothing is deleted, and the title is inserted at
     * that position. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the title out
     * of the link.
     */
    public void insertHyperlink(String url, String title, int insertStart, int insertEnd) {
        Editable editable = editText.getText();

        if (insertStart < insertEnd) {
            editable.delete(insertStart, insertEnd);
        }

        editable.insert(insertStart, title);
        editable.setSpan(new PepperURLSpan(url), insertStart, insertStart + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.hyperlinkButton.setChecked(false);
    }

    /**
     * Runs on every selection change and works in four steps: it moves the selection past bullet
     * zero-width spaces, recasts the inline spans at a cursor, updates the toolbar's enabled and
     * checked states, and widens the selection to whole block markers. Any exception is reported
     * with the selection bounds instead of being thrown out of the callback.
     */
    @Override
    public void onSelectionRangeChanged(int selStart, int selEnd) {
        int start = selStart;
        int end = selEnd;
        try {

            if (editText == null) {
                return;
            }

            if (this.skipSelectionChange) {
                skipSelectionChange = false;
                return;
            }

            Editable editable = editText.getText();

            boolean rangeSelected = selStart != selEnd;

            // A backward selection is put in order, so start is not above end in the steps below.
            if (rangeSelected && selStart > selEnd) {
                start = selEnd;
                end = selStart;
            }

            // if inserted span chars are used (bullet span), the selection must be adapted
            // if begin or end of selection is a bullet span char, we have to adapt (incrementing one each)
            boolean changeSelection = false;
            // Example: a cursor at 5 where character 5 is a bullet's zero-width space becomes
            // 6..6, so the cursor does not sit in front of that space. Setting the selection fires
            // this method again with the new bounds, and that call runs the remaining steps.
            if (end != editable.length()) {
                char c = editable.charAt(end);
                if (c == '\u200b') {
                    end++;
                    changeSelection = true;
                }
            }
            if (start != editable.length()) {
                char c = editable.charAt(start);
                if (c == '\u200b') {
                    start++;
                    if (start > end) {
                        end++;
                    }
                    changeSelection = true;
                }
            }
            if (changeSelection) {
                editText.setSelection(start, end);
                return;
            }

            // Clears, across the whole text, the inline spans that MarkupHelper.removeEmptySpans
            // treats as empty, before the cursor checks below.
            MarkupHelper.removeEmptySpans(editable, 0, editable.length(), PepperBoldSpan.class);
            MarkupHelper.removeEmptySpans(editable, 0, editable.length(), PepperItalicSpan.class);
            MarkupHelper.removeEmptySpans(editable, 0, editable.length(), PepperStrikethroughSpan.class);

            // cursor selection (no range) at end of a bold or italic segment - inclusive
            if (start == end) {
                PepperBoldSpan[] boldSpans = editable.getSpans(start, end, PepperBoldSpan.class);
                for (PepperBoldSpan baseSpan : boldSpans) {
                    if (isNotExclusiveInclusive(editable, baseSpan)) {
                        int spanStart = editable.getSpanStart(baseSpan);
                        int spanEnd = editable.getSpanEnd(baseSpan);
                        editable.removeSpan(baseSpan);
                        editable.setSpan(new PepperBoldSpan(),
                                         spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

                PepperItalicSpan[] italicSpans = editable.getSpans(start, end, PepperItalicSpan.class);
                for (PepperItalicSpan baseSpan : italicSpans) {
                    if (isNotExclusiveInclusive(editable, baseSpan)) {
                        int spanStart = editable.getSpanStart(baseSpan);
                        int spanEnd = editable.getSpanEnd(baseSpan);
                        editable.removeSpan(baseSpan);
                        editable.setSpan(new PepperItalicSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

                PepperStrikethroughSpan[] strikethroughSpans = editable.getSpans(start,
                                                                                 end,
                                                                                 PepperStrikethroughSpan.class);
                for (PepperStrikethroughSpan baseSpan : strikethroughSpans) {
                    if (isNotExclusiveInclusive(editable, baseSpan)) {
                        int spanStart = editable.getSpanStart(baseSpan);
                        int spanEnd = editable.getSpanEnd(baseSpan);
                        editable.removeSpan(baseSpan);
                        editable.setSpan(new PepperStrikethroughSpan(),
                                         spanStart,
                                         spanEnd,
                                         Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }

            // disable the style buttons within a quote span, the list button also at separators
            // and the separator button within lists
            boldButton.setEnabled(!MarkupHelper.hasSpanTouching(editable, PepperQuoteSpan.class, start, end, true, true));
            italicButton.setEnabled(!MarkupHelper.hasSpanTouching(editable, PepperQuoteSpan.class, start, end, true, true));
            strikethroughButton.setEnabled(!MarkupHelper.hasSpanTouching(editable,
                                                                             PepperQuoteSpan.class,
                                                                             start,
                                                                             end,
                                                                             true,
                                                                             true));
            hyperlinkButton.setEnabled(!MarkupHelper.hasSpanTouching(editable,
                                                                         PepperQuoteSpan.class,
                                                                         start,
                                                                         end,
                                                                         true,
                                                                         true));
            this.insertListButton.setEnabled(!MarkupHelper.hasSpanTouching(editable,
                                                                               PepperQuoteSpan.class,
                                                                               start,
                                                                               end,
                                                                               true,
                                                                               true) && !MarkupHelper.hasSpanTouching(
                    editable,
                    PepperSeparatorSpan.class,
                    start,
                    end,
                    true,
                    true));
            insertSeparatorButton.setEnabled(!MarkupHelper.hasSpanTouching(editable,
                                                                               PepperBulletSpan.class, start, end, true, true));

            // The checked states come from spans that contain the selection, with the lookup flags
            // chosen by whether a range or a cursor is selected.
            boldButton.setChecked(MarkupHelper.hasSpanContaining(editable,
                                                                     PepperBoldSpan.class, start, end, rangeSelected, true));
            italicButton.setChecked(MarkupHelper.hasSpanContaining(editable,
                                                                       PepperItalicSpan.class,
                                                                       start,
                                                                       end,
                                                                       rangeSelected,
                                                                       true));
            strikethroughButton.setChecked(MarkupHelper.hasSpanContaining(editable,
                                               StrikethroughSpan.class,
                                               start,
                                               end,
                                               rangeSelected,
                                               true));
            hyperlinkButton.setChecked(MarkupHelper.hasSpanContaining(editable,
                                                                          PepperURLSpan.class,
                                                                          start,
                                                                          end,
                                                                          rangeSelected,
                                                                          rangeSelected));

            // For a cursor, the list button is checked when a bullet span contains it. For a
            // range, every line from splitLines must contain one, and startLine advances by each
            // line's length plus the newline length. Example: selecting lines "ab" and "cd" from 0
            // checks 0..2 and then, with a one-character newline, 3..5; a single line without a
            // bullet unchecks the button.
            boolean isList = false;
            if (start == end) {
                isList = MarkupHelper.hasSpanContaining(editable,
                                                            PepperBulletSpan.class,
                                                            start,
                                                            end,
                                                            true,
                                                            true);
            } else {
                String[] split = MarkupHelper.splitLines(editable.toString(), start, end);
                int size = split.length;
                if (size > 0) {
                    int startLine = start;
                    boolean allLines = true;
                    for (int i = 0; i < size; i++) {
                        allLines &= MarkupHelper.hasSpanContaining(editable,
                                                                       PepperBulletSpan.class,
                                                                       startLine,
                                                                       startLine + split[i].length(),
                                                                       true,
                                                                       true);
                        startLine += split[i].length() + MarkupHelper.NEWLINE.length();
                    }
                    isList = allLines;
                }
            }
            this.insertListButton.setChecked(isList);

            // extend the selection to whole span markers it cuts into

            int newSelStart = start;
            int newSelEnd = end;

            SpanMarker[] markersAtStart =
                    editable.getSpans(start, start, SpanMarker.class);

            if (markersAtStart != null && markersAtStart.length > 0) {
                for (SpanMarker spanMarker : markersAtStart) {
                    int spanMarkerStart = editable.getSpanStart(spanMarker);
                    int spanMarkerEnd = editable.getSpanEnd(spanMarker);
                    if (spanMarkerStart < newSelStart && newSelStart < spanMarkerEnd) {
                        newSelStart = spanMarkerStart;
                    }
                }
            }

            SpanMarker[] markersAtEnd =
                    editable.getSpans(end, end, SpanMarker.class);

            if (markersAtEnd != null && markersAtEnd.length > 0) {
                for (SpanMarker spanMarker : markersAtEnd) {
                    int spanMarkerStart = editable.getSpanStart(spanMarker);
                    int spanMarkerEnd = editable.getSpanEnd(spanMarker);
                    if (spanMarkerStart < newSelEnd && newSelEnd < spanMarkerEnd) {
                        newSelEnd = spanMarkerEnd;
                    }
                }
            }

            if (newSelStart != start || newSelEnd != end) {
                // must not trigger selection change again
                skipSelectionChange = true;
                editText.setSelection(newSelStart, newSelEnd);
            }
        } catch (Exception e) {
            RichContentException exception = new RichContentException(e);
            exception.setStart(start);
            AppUtils.setCrashKeyInt("APP PARAM", "end", end);
            AppUtils.reportException((ErrorHandler) exception);
        }
    }

    /**
     * Deletes the zero-width space at the span start, if one is there, with the watcher
     * suppressed, then removes the span. It returns how many characters were deleted, so a caller
     * holding later positions can shift them back; EditorTextWatcher.handleBullets adds these
     * values up.
     */
    public final int removeBulletSpan(Editable editable, PepperBulletSpan span) {
        int length = 0;
        int spanStart = editable.getSpanStart(span);
        if (spanStart < editable.length() && editable.charAt(spanStart) == '\u200b') {
            textWatcher.suppressed = true;
            editable.replace(spanStart, spanStart + MarkupHelper.ZERO_WIDTH_SPACE.length(), "");
            length = MarkupHelper.ZERO_WIDTH_SPACE.length();
        }

        editable.removeSpan(span);
        return length;
    }

    /**
     * Puts the placeholder over start..end, tags it with markerSpan and makes sure the block sits
     * on its own line. Example: text "abc" with selection 1..2 and placeholder P becomes "a",
     * newline, P, newline, "c", with the marker over P. No break is added before a block at
     * position 0, after a newline or after a bullet's zero-width space, and one is always added
     * after a block that ends the text. Only the replace is hidden from the watcher; the two
     * inserts after it go through it.
     */
    public final void replaceWithBlock(Editable editable, SpanMarker markerSpan, String placeholder, int start, int end) {
        // insert place holder and mark span for later picking during text changed event
        textWatcher.suppressed = true;
        editable.replace(start, end, placeholder);
        int newEnd = start + placeholder.length();
        editable.setSpan(markerSpan, start, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String prefix = "";
        if (start > 0) {
            Editable ed = editText.getText();
            if (ed.charAt(start - 1) != '\n' && editText.getText().charAt(start - 1) != '\u200b') {
                prefix = MarkupHelper.NEWLINE;
            }
        }

        String suffix = "";
        if (newEnd < editText.length()) {
            if (editable.charAt(newEnd) != '\n') {
                suffix = MarkupHelper.NEWLINE;
            }
        } else {
            // newEnd >= editText.length()
            suffix = MarkupHelper.NEWLINE;
        }

        // The suffix is inserted first, because inserting the prefix at start first would shift
        // newEnd by the prefix length and put the suffix in the wrong place.
        editable.insert(newEnd, suffix);
        editable.insert(start, prefix);
    }

    /**
     * Builds a SpannableStringBuilder from the holder's text, sets all its spans, adds the
     * bullets' zero-width spaces and the quote headers, then replaces the edit text's content and
     * puts the cursor at the end. While editText is null it does nothing, and does not even take
     * the holder's key.
     */
    public void applyContent(RichContentHolder richContentHolder) {
        EditText editText = this.editText;
        if (editText != null) {
            this.richContentKey = richContentHolder.key;
            SmileyProvider smileyProvider = this.smileyProvider;
            ImageRequestManager requestManager = AvatarProvider.from(host);
            String text = richContentHolder.text;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Context context = editText.getContext();
            Paint.FontMetricsInt fontMetricsInt = editText.getPaint().getFontMetricsInt();
            int[] spanStarts = richContentHolder.spanStarts;
            int[] spanEnds = richContentHolder.spanEnds;

            // each applied span takes the next entry of the start and end positions
            int index = RichContentHolder.applySpans(builder, richContentHolder.quoteSpans, spanStarts, spanEnds, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, 0);
            // index walks spanStarts and spanEnds through every category in this fixed order, so
            // the order of these calls and loops decides which positions each category reads. A
            // category with a different number of entries shifts the positions of every category
            // after it.
            index = RichContentHolder.applySpans(builder, richContentHolder.separatorSpans, spanStarts, spanEnds, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, index);
            index = RichContentHolder.applySpans(builder, richContentHolder.bulletSpans, spanStarts, spanEnds, Spanned.SPAN_INCLUSIVE_INCLUSIVE, index);
            index = RichContentHolder.applySpans(builder, richContentHolder.urlSpans, spanStarts, spanEnds, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, index);
            index = RichContentHolder.applySpans(builder, richContentHolder.userMentionSpans, spanStarts, spanEnds, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, index);

            PepperImageLocationSpan[] imageSpans = richContentHolder.imageSpans;
            if (imageSpans != null) {
                for (PepperImageLocationSpan span : imageSpans) {
                    // Image location spans take their range directly, with no extra drawable.
                    builder.setSpan(span, spanStarts[index], spanEnds[index], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }
            }

            ExternalUrlImageLocationSpan[] externalImageSpans = richContentHolder.externalUrlImageSpans;
            if (externalImageSpans != null) {
                for (ExternalUrlImageLocationSpan span : externalImageSpans) {
                    builder.setSpan(span, spanStarts[index], spanEnds[index], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // external images are shown with a shared placeholder
                    Drawable drawable = richContentHolder.drawable;
                    // The placeholder drawable is created once, fitted to the maximum image
                    // height, and stored on the holder, so every external image of this holder
                    // shares it.
                    if (drawable == null) {
                        int dimensionPixelSize = context.getResources()
                                .getDimensionPixelSize(R.dimen.content_image_span_max_height);
                        drawable = MarkupHelper.fitDrawable(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_no_shelter_48dp),
                                                               0, dimensionPixelSize, false);
                        richContentHolder.drawable = drawable;
                    }
                    builder.setSpan(new ResourceImageSpan(drawable, 1), spanStarts[index], spanEnds[index], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }
            }

            // Inline styles get EXCLUSIVE_INCLUSIVE, the same flag onSelectionRangeChanged gives
            // them at a cursor.
            index = RichContentHolder.applySpans(builder, richContentHolder.boldSpans, spanStarts, spanEnds, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, index);
            index = RichContentHolder.applySpans(builder, richContentHolder.italicSpans, spanStarts, spanEnds, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, index);
            index = RichContentHolder.applySpans(builder, richContentHolder.strikethroughSpans, spanStarts, spanEnds, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, index);

            PepperHeadlineSpan[] headlineSpans = richContentHolder.headlineSpans;
            if (headlineSpans != null) {
                for (PepperHeadlineSpan span : headlineSpans) {
                    // Each headline also gets an AbsoluteSizeSpan over the same range, sized from
                    // the editor's headline dimension.
                    builder.setSpan(span, spanStarts[index], spanEnds[index], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int dimensionPixelSize = context.getResources()
                            .getDimensionPixelSize(R.dimen.content_headline_span_size_editor);
                    builder.setSpan(new AbsoluteSizeSpan(dimensionPixelSize), spanStarts[index], spanEnds[index], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index++;
                }
            }

            // applySmileys returns the index after its own entries, and the emoji loop below
            // continues from there.
            index = RichContentHolder.applySmileys(context, smileyProvider, builder, richContentHolder.smileyIds,
                                                       spanStarts, spanEnds, index, fontMetricsInt);

            // smileys given as text are replaced by their images
            int[] localSmileys = richContentHolder.emojiIds;
            String content = builder.toString();
            if (localSmileys != null && localSmileys.length > 0) {
                // The emoji entries are the next localSmileys.length positions. Each symbol is
                // read from the builder's text at its range; when the provider has no resource id
                // for it (0), the provider's drawable is used instead.
                int last = localSmileys.length + index;
                for (; index < last; index++) {
                    String symbol = content.substring(spanStarts[index], spanEnds[index]);
                    int resId = smileyProvider.getSmileyResId(context, symbol, "__smiley_18dp");
                    SecondaryImageSpan smileySpan;
                    if (resId != 0) {
                        smileySpan = new SecondaryImageSpan(context, resId, fontMetricsInt);
                    } else {
                        Drawable drawable = smileyProvider.getSmileyDrawable(context, symbol, "__smiley_18dp");
                        smileySpan = new SecondaryImageSpan(drawable, fontMetricsInt);
                    }
                    builder.setSpan(smileySpan, spanStarts[index], spanEnds[index], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            MarkupHelper.padTrailingSpace(builder);
            // every bullet line starts with a zero width space
            PepperBulletSpan[] bulletSpans = builder.getSpans(0, builder.length(), PepperBulletSpan.class);
            // Bullets were applied as SPAN_INCLUSIVE_INCLUSIVE, so inserting at a span's start
            // puts the zero-width space inside the span, the same layout applyBullet produces.
            // Each start is read again at insert time, so earlier inserts are accounted for.
            for (PepperBulletSpan span : bulletSpans) {
                builder.insert(builder.getSpanStart(span), MarkupHelper.ZERO_WIDTH_SPACE);
            }
            MarkupHelper.addQuoteHeaders(context, builder);
            editText.setText(builder, TextView.BufferType.EDITABLE);
            MarkupHelper.loadSpanImages(editText, requestManager);

            // The cursor is placed after the last character.
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Can be called before the views exist; onViewCreated passes the stored provider to the
     * container later.
     */
    public void setSmileyProvider(SmileyProvider smileyProvider) {
        this.smileyProvider = smileyProvider;
        if (smileysContainer != null) {
            smileysContainer.setSmileyManager(smileyProvider);
        }
    }

    /**
     * Clicks each checked inline style button first, which runs that style's toggle listener on
     * the current selection. The selection is then replaced by the image description as a block
     * tagged with a PositionedTextSpan that holds position and imageLocation, and a placeholder
     * image is laid over the tag's range.
     */
    public void insertImage(int position, String imageLocation) {
        // disable all inline styles
        if (boldButton.isChecked()) {
            boldButton.performClick();
        }
        if (italicButton.isChecked()) {
            italicButton.performClick();
        }
        if (strikethroughButton.isChecked()) {
            strikethroughButton.performClick();
        }

        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        PositionedTextSpan positionedTextSpan = new PositionedTextSpan(position, imageLocation);
        this.replaceWithBlock(editText.getEditableText(), positionedTextSpan,
                              this.imageDescription, // placeholder to be replaced once the image is uploaded
                              selectionStart,
                              selectionEnd);

        // The bounds are read back from the tag, because replaceWithBlock may have inserted a line
        // break before start.
        int start = editText.getEditableText().getSpanStart(positionedTextSpan);
        int end = editText.getEditableText().getSpanEnd(positionedTextSpan);
        editText.getEditableText().setSpan(new ResourceImageSpan(host.requireContext(), R.drawable.ic_placeholder_image_48dp), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Follows the same steps as onImageUriSelected, with the saved file's path sent as IMAGE_PATH
     * and used as the placeholder's location.
     */
    @Override
    public void onImageFileSaved(String fileName) {
        int id = nextImageId;
        boolean loaderStarted = false;
        LoaderManager loaderManager = getLoaderManager();
        if (loaderManager.getLoader(LOADER_POST_IMAGE) == null) {
            Bundle args = new Bundle(3);
            args.putInt(Key.IMAGE_ID, id);
            args.putString(Key.FILTER_TYPE, this.filterType);
            args.putString(Key.IMAGE_PATH, fileName);
            loaderManager.initLoader(LOADER_POST_IMAGE, args, loaderCallbacks);
            loaderStarted = true;
        }
        if (loaderStarted) {
            insertImage(nextImageId, fileName);
            nextImageId++;
        } else {
            Toast.makeText(host.requireContext(), host.getString(R.string.toast_picture_is_currently_uploaded), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Opens the image picker through imagePickerDelegate, using the item list that includes a URL
     * option.
     */
    public static class ImageClickListener extends EditorClickListener {
        public ImageClickListener(RichContentEditor editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            editor.imagePickerDelegate.pickImage(R.array.select_image_dialog_items_with_url_option);
        }
    }

    public static class StrikethroughToggleListener extends StyleToggleListener {
        public final RichContentEditor editor;

        public StrikethroughToggleListener(RichContentEditor editor) {
            super(editor.editText);
            this.editor = editor;
        }

        /**
         * With no span at the cursor, a zero-length span is set so the next typed text takes the
         * style, and true is returned. With one span and the cursor at its end, the span is
         * recreated as EXCLUSIVE_EXCLUSIVE over the same range, which keeps the styled text but
         * leaves new text plain. With the cursor elsewhere in the span, or with several spans, the
         * spans are removed entirely; those cases return false.
         */
        @Override
        public boolean toggleAt(int position) {
            Editable editable = editor.editText.getText();
            PepperStrikethroughSpan[] spans = editable.getSpans(position,
                                                                position,
                                                                PepperStrikethroughSpan.class);
            if (spans == null || spans.length == 0) {
                editor.applyStrikethrough(editable, position, position);
                return true;
            } else if (spans.length == 1) {
                PepperStrikethroughSpan strikethroughSpan = spans[0];
                if (position == editable.getSpanEnd(strikethroughSpan)) {
                    int spanStart = editable.getSpanStart(strikethroughSpan);
                    int spanEnd = editable.getSpanEnd(strikethroughSpan);
                    editable.removeSpan(strikethroughSpan);
                    editable.setSpan(new PepperStrikethroughSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    editable.removeSpan(strikethroughSpan);
                }
            } else {
                for (PepperStrikethroughSpan strikethroughSpan : spans) {
                    editable.removeSpan(strikethroughSpan);
                }
            }
            return false;
        }

        /**
         * Searches one character beyond each edge, so a span ending at start or starting at end
         * counts as touching. A single span that contains the whole range is split, and false is
         * returned: span 2..10 with range 4..6 leaves 2..4 and 6..10. A single span that only
         * overlaps or touches, or several spans, are merged with the range: span 0..3 with range
         * 3..6 becomes 0..6. Returning true checks the button.
         */
        @Override
        public boolean toggleRange(int start, int end) {
            Editable editable = editor.editText.getText();
            PepperStrikethroughSpan[] spans = editable.getSpans(start - 1,
                                                                end + 1,
                                                                PepperStrikethroughSpan.class);
            if (spans == null || spans.length == 0) {
                editor.applyStrikethrough(editable, start, end);
                return true;
            } else if (spans.length == 1) {
                PepperStrikethroughSpan span = spans[0];
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if (spanStart <= start && end <= spanEnd) {
                    // remove, then keep the strikethrough parts before and behind this range

                    editable.removeSpan(span);

                    if (spanStart < start) {
                        editor.applyStrikethrough(editable, spanStart, start);
                    }

                    if (end < spanEnd) {
                        editor.applyStrikethrough(editable, end, spanEnd);
                    }
                    return false;
                } else {
                    // the span crosses the range, merge it with the range
                    editor.mergeStrikethroughSpans(editable, spans, start, end);
                }
            } else {
                // multiple overlapping, enclosing or inside spans are to be merged together
                editor.mergeStrikethroughSpans(editable, spans, start, end);
            }
            return true;
        }
    }

    /**
     * Toggles the button first and then acts on its new state. Checking it while the keyboard is
     * up disables the button and hides the keyboard; onLayoutChange shows the smileys and enables
     * the button again once the layout grows. Unchecking disables the button until the keyboard's
     * layout change arrives, then shows the keyboard. In landscape the smileys are removed at
     * once; in portrait onLayoutChange removes them when the layout shrinks.
     */
    public static class SmileyClickListener extends EditorClickListener {
        public SmileyClickListener(RichContentEditor editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            Checkable smileyButton = (Checkable) v;
            smileyButton.toggle();
            if (smileyButton.isChecked()) {
                if (editor.keyboardShown) {
                    // the smileys are shown once the keyboard is hidden
                    editor.smileyButton.setEnabled(false);
                    CoroutineUtilsKt.hideKeyboard(editor.host);
                } else {
                    editor.showSmileys();
                }
            } else {
                editor.smileyButton.setEnabled(false);
                CoroutineUtilsKt.showKeyboard(editor.editText);
                if (!editor.portrait) {
                    editor.hideSmileys();
                }
            }
        }
    }

    public static class BulletToggleListener extends StyleToggleListener {
        public final RichContentEditor editor;

        public BulletToggleListener(RichContentEditor editor) {
            super(editor.editText);
            this.editor = editor;
        }

        /**
         * Adds a bullet to the cursor's line when no bullet span touches the cursor. Otherwise it
         * removes every touching bullet along with its zero-width space. It returns true only when
         * a bullet was added.
         */
        @Override
        public boolean toggleAt(int position) {
            Editable editable = editor.editText.getEditableText();
            PepperBulletSpan[] spans = editable.getSpans(position, position, PepperBulletSpan.class);
            boolean add = spans == null || spans.length <= 0;
            if (add) {
                editor.applyBullet(editable, position);
            } else {
                for (PepperBulletSpan span : spans) {
                    editor.removeBulletSpan(editable, span);
                }
            }
            // A bulleted line disables the separator button, matching the rule in
            // onSelectionRangeChanged.
            editor.insertSeparatorButton.setEnabled(!add);
            return add;
        }

        /**
         * Walks the lines from splitLines and bullets each line that has no bullet span.
         * currentPos follows the text as applyBullet inserts zero-width spaces, continuing from
         * the end it returns plus the newline length. Only when every line already had a bullet
         * are all bullet spans within start..end removed; start and end are still valid then,
         * because nothing was inserted. Returns true when any line was bulleted, and the separator
         * button stays enabled only in the removal case.
         */
        @Override
        public boolean toggleRange(int start, int end) {
            // this implementation is per line, in contrast to bold, italic or strikethrough

            boolean removeAll = true;
            Editable editable = editor.editText.getEditableText();
            int currentPos = start;
            String[] split = MarkupHelper.splitLines(editable.toString(), start, end);
            for (String line : split) {
                PepperBulletSpan[] spans =
                        editable.getSpans(currentPos, currentPos + line.length(), PepperBulletSpan.class);

                int lineEnd = currentPos + line.length();
                if (spans == null || spans.length == 0) {
                    // no bullet span within this line, we have to add
                    removeAll = false;
                    // we have to update end boundary
                    lineEnd = editor.applyBullet(editable, lineEnd);
                }

                currentPos = lineEnd + MarkupHelper.NEWLINE.length();
            }

            if (removeAll) {
                // remove all inside spans
                PepperBulletSpan[] spans = editable.getSpans(start, end, PepperBulletSpan.class);

                if (spans != null && spans.length > 0) {
                    for (PepperBulletSpan span : spans) {
                        editor.removeBulletSpan(editable, span);
                    }
                }
            }
            editor.insertSeparatorButton.setEnabled(removeAll);

            return !removeAll;
        }

    }

    /**
     * Applies the same rules as StrikethroughToggleListener to italic spans, using applyItalic and
     * mergeItalicSpans.
     */
    public static class ItalicToggleListener extends StyleToggleListener {
        public final RichContentEditor editor;

        public ItalicToggleListener(RichContentEditor editor) {
            super(editor.editText);
            this.editor = editor;
        }

        @Override
        public boolean toggleAt(int position) {
            Editable editable = editor.editText.getText();
            PepperItalicSpan[] spans = editable.getSpans(position, position, PepperItalicSpan.class);
            if (spans == null || spans.length == 0) {
                editor.applyItalic(editable, position, position);
                return true;
            } else if (spans.length == 1) {
                PepperItalicSpan italicSpan = spans[0];
                if (position == editable.getSpanEnd(italicSpan)) {
                    int spanStart = editable.getSpanStart(italicSpan);
                    int spanEnd = editable.getSpanEnd(italicSpan);
                    editable.removeSpan(italicSpan);
                    editable.setSpan(new PepperItalicSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    editable.removeSpan(italicSpan);
                }
            } else {
                for (PepperItalicSpan italicSpan : spans) {
                    editable.removeSpan(italicSpan);
                }
            }
            return false;
        }

        @Override
        public boolean toggleRange(int start, int end) {
            Editable editable = editor.editText.getText();
            PepperItalicSpan[] spans = editable.getSpans(start - 1, end + 1, PepperItalicSpan.class);
            if (spans == null || spans.length == 0) {
                editor.applyItalic(editable, start, end);
                return true;
            } else if (spans.length == 1) {
                PepperItalicSpan span = spans[0];
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if (spanStart <= start && end <= spanEnd) {
                    // remove, then keep the italic parts before and behind this range

                    editable.removeSpan(span);

                    if (spanStart < start) {
                        editor.applyItalic(editable, spanStart, start);
                    }

                    if (end < spanEnd) {
                        editor.applyItalic(editable, end, spanEnd);
                    }
                    return false;
                } else {
                    // the span crosses the range, merge it with the range
                    editor.mergeItalicSpans(editable, spans, start, end);
                }
            } else {
                // multiple overlapping, enclosing or inside spans are to be merged together
                editor.mergeItalicSpans(editable, spans, start, end);
            }
            return true;
        }
    }

    /**
     * Replaces the selection with the separator description as a block tagged by a new separator
     * span in the stored color; replaceWithBlock adds the line breaks around it.
     */
    public static class SeparatorClickListener extends EditorClickListener {
        public SeparatorClickListener(RichContentEditor editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            int selectionStart = editor.editText.getSelectionStart();
            int selectionEnd = editor.editText.getSelectionEnd();
            PepperSeparatorSpan separatorSpan = new PepperSeparatorSpan(editor.separatorColor);
            editor.replaceWithBlock(editor.editText.getEditableText(), separatorSpan,
                                    editor.separatorDescription,
                                    selectionStart,
                                    selectionEnd);
        }
    }

    /**
     * Closes the smileys panel, then opens the hyperlink dialog with the selection bounds, the url
     * and the title. onSelectionRangeChanged checks the button when the selection lies in a link.
     * In that case the bounds widen to the first URL span found, and its url and text fill the
     * dialog. Otherwise url stays null and the title is the selected text, which is empty for a
     * cursor.
     */
    public static class HyperlinkClickListener extends EditorClickListener {
        public HyperlinkClickListener(RichContentEditor editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            Checkable hyperlinkButton = (Checkable) v;
            if (editor.smileyButton.isChecked()) {
                editor.smileyButton.setChecked(false);
                editor.hideSmileys();
            }

            int selectionStart = editor.editText.getSelectionStart();
            int selectionEnd = editor.editText.getSelectionEnd();
            Editable ed = editor.editText.getText();
            String title = ed.subSequence(selectionStart, selectionEnd).toString();
            String url = null;

            // if the selection is within a hyperlink, the existing hyperlink is edited
            if (hyperlinkButton.isChecked()) {
                PepperURLSpan[] urlSpans = ed.getSpans(selectionStart, selectionEnd, PepperURLSpan.class);

                if (urlSpans != null && urlSpans.length > 0) {
                    selectionStart = ed.getSpanStart(urlSpans[0]);
                    selectionEnd = ed.getSpanEnd(urlSpans[0]);
                    url = urlSpans[0].getURL();
                    title = ed.subSequence(selectionStart, selectionEnd).toString();
                }
            }

            // open dialog for hyperlink input
            Fragment frag = editor.host;
            HyperlinkDialogFragment df = new HyperlinkDialogFragment();
            Bundle args = new Bundle(4);
            args.putInt(Key.INSERT_START, selectionStart);
            args.putInt(Key.INSERT_END, selectionEnd);
            args.putString(Key.URL, url);
            args.putString(Key.TITLE, title);
            df.setArguments(args);
            df.show(frag.getChildFragmentManager(), "AddHyperlinkDialogFragment");
        }
    }

    /**
     * Applies the same rules as StrikethroughToggleListener to bold spans, using applyBold and
     * mergeBoldSpans.
     */
    public static class BoldToggleListener extends StyleToggleListener {
        public final RichContentEditor editor;

        public BoldToggleListener(RichContentEditor editor) {
            super(editor.editText);
            this.editor = editor;
        }

        @Override
        public boolean toggleAt(int position) {
            Editable editable = editor.editText.getText();
            PepperBoldSpan[] spans = editable.getSpans(position, position, PepperBoldSpan.class);
            if (spans == null || spans.length == 0) {
                editor.applyBold(editable, position, position);
                return true;
            } else if (spans.length == 1) {
                PepperBoldSpan boldSpan = spans[0];
                if (position == editable.getSpanEnd(boldSpan)) {
                    int spanStart = editable.getSpanStart(boldSpan);
                    int spanEnd = editable.getSpanEnd(boldSpan);
                    editable.removeSpan(boldSpan);
                    editable.setSpan(new PepperBoldSpan(), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    editable.removeSpan(boldSpan);
                }
            } else {
                for (PepperBoldSpan boldSpan : spans) {
                    editable.removeSpan(boldSpan);
                }
            }
            return false;
        }

        @Override
        public boolean toggleRange(int start, int end) {
            Editable editable = editor.editText.getText();
            PepperBoldSpan[] spans = editable.getSpans(start - 1, end + 1, PepperBoldSpan.class);
            if (spans == null || spans.length == 0) {
                editor.applyBold(editable, start, end);
                return true;
            } else if (spans.length == 1) {
                PepperBoldSpan span = spans[0];
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if (spanStart <= start && end <= spanEnd) {
                    // remove, then keep the bold parts before and behind this range

                    editable.removeSpan(span);

                    if (spanStart < start) {
                        editor.applyBold(editable, spanStart, start);
                    }

                    if (end < spanEnd) {
                        editor.applyBold(editable, end, spanEnd);
                    }
                    return false;
                } else {
                    // the span crosses the range, merge it with the range
                    editor.mergeBoldSpans(editable, spans, start, end);
                }
            } else {
                // multiple overlapping, enclosing or inside spans are to be merged together
                editor.mergeBoldSpans(editable, spans, start, end);
            }
            return true;
        }
    }

    /**
     * Base class for buttons that need the whole editor rather than only its edit text.
     */
    public static abstract class EditorClickListener implements View.OnClickListener {
        public final RichContentEditor editor;

        public EditorClickListener(RichContentEditor editor) {
            this.editor = editor;
        }
    }

    /**
     * onClick puts a backward selection in order, then calls toggleAt for a cursor or an empty
     * text and toggleRange otherwise, and sets the clicked button's checked state from the result.
     * The edit text is captured at construction, so subclasses must be built after editText is
     * found.
     */
    public static abstract class StyleToggleListener implements View.OnClickListener {
        public final EditText editText;

        public StyleToggleListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            if (start > end) {
                int temp = end;
                end = start;
                start = temp;
            }

            Checkable styleButton = (Checkable) v;

            boolean checked;
            if (this.editText.getText().length() == 0 || start == end) {
                checked = this.toggleAt(start);
            } else {
                checked = this.toggleRange(start, end);
            }

            styleButton.setChecked(checked);
        }

        /**
         * @return true, if a span is active at position
         */
        public abstract boolean toggleAt(int position);

        /**
         * @return true, if a span is active in the range
         */
        public abstract boolean toggleRange(int start, int end);
    }

    /**
     * Records each change in beforeTextChanged and onTextChanged, then repairs the text in
     * afterTextChanged. While suppressed is set, the next change cycle skips all three callbacks,
     * and afterTextChanged clears the flag; code that edits the text sets it just before one edit.
     * As an inner class it calls the editor's applyBullet and removeBulletSpan directly.
     */
    public class EditorTextWatcher implements TextWatcher {

        /**
         * markers and imageSpans are the spans touching the removed text, taken before the
         * deletion happens.
         */
        public SpanMarker[] markers;
        /**
         * Bullet spans found right after a removed zero-width space or an inserted line break;
         * bulletCursor tells handleBullets to remove them.
         */
        public PepperBulletSpan[] bulletSpans;
        public PrimaryImageSpan[] imageSpans;
        public int changeStart = 0;
        public boolean startsInBullet = false;
        /**
         * Set to an empty builder when nothing was inserted, so the length checks in handleBullets
         * and the other helpers still work.
         */
        public Editable insertedText = null;
        public boolean bulletCursor = false;
        public Editable removedText = null;
        public boolean suppressed = false;

        public final RichContentEditText editText;

        public EditorTextWatcher(Fragment host, RichContentEditText _editText) {
            editText = _editText;
        }

        /**
         * After a deletion, each block marker or primary image span touched by the removed text
         * that still has a range is cut out whole. Example: a backspace that removes one character
         * of a separator placeholder also deletes the rest of it. When no marker was cut, a line
         * break is restored if the deletion joined text to a block. After an insertion, missing
         * line breaks around blocks are added and link spans are cut at the inserted line break.
         * Bullets are handled in both cases.
         */
        @Override
        public void afterTextChanged(Editable view) {
            try {
                if (suppressed) {
                    suppressed = false;
                    return;
                }
                if (!TextUtils.isEmpty(removedText)) {
                    boolean spanRemoved = false;

                    if (markers != null && markers.length > 0) {
                        for (SpanMarker spanMarker : markers) {
                            int spanStart = view.getSpanStart(spanMarker);
                            int spanEnd = view.getSpanEnd(spanMarker);

                            if (spanStart > -1 && spanEnd > -1) {

                                // remove complete span from text, with valid span ranges only
                                suppressed = true;
                                // Each cut is suppressed, so it is not recorded as a new change.
                                view.replace(spanStart, spanEnd, "");

                                spanRemoved = true;
                            }
                        }

                    }

                    if (!spanRemoved) {
                        insertBreakAfterMarker(view);
                    }

                    if (imageSpans != null && imageSpans.length > 0) {
                        for (PrimaryImageSpan imageSpan : imageSpans) {
                            int spanStart = view.getSpanStart(imageSpan);
                            int spanEnd = view.getSpanEnd(imageSpan);

                            if (spanStart > -1 && spanEnd > -1) {

                                // remove complete span from text, with valid span ranges only
                                suppressed = true;
                                view.replace(spanStart, spanEnd, "");
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(insertedText)) {
                    // if line breaks around span markers are missing, add them

                    ensureLineBreaks(view);

                    // url spans of inserted text with line breaks end at the first line break

                    extendUrlSpans(view);
                }

                handleBullets(view);

            } catch (Exception e) {
                RichContentException exception = new RichContentException(e);
                exception.setStart(changeStart);
                exception.sequenceAdded = !TextUtils.isEmpty(insertedText);
                exception.sequenceDeleted = !TextUtils.isEmpty(removedText);
                // The report carries the change position and whether text was added or removed.
                AppUtils.reportException((ErrorHandler) exception);
            }
        }

        /**
         * Acts only when a bullet span touches the inserted range, which for a deletion is the
         * empty range at changeStart. With bulletCursor set, the recorded bullet spans are removed
         * with their zero-width spaces; for an insertion, changeStart moves back by the removed
         * length and the typed line break is deleted too. Example: a line break typed right after
         * a bullet's zero-width space leaves that line without a bullet and without the new break.
         * Otherwise the touching bullets are removed, and if the change began in a bullet, the
         * lines are bulleted again.
         */
        public final void handleBullets(Editable view) {
            // handles the backspace or enter key that is pressed at the beginning of a pepper bullet span
            // and continues bullets on inserted lines

            PepperBulletSpan[] inserted = view.getSpans(
                    changeStart,
                    changeStart + insertedText.length(),
                    PepperBulletSpan.class);

            if (inserted.length > 0) {
                // remove the bullet span or add one
                if (bulletCursor) {
                    int bulletCursorStart = 0;
                    for (PepperBulletSpan bulletSpan : this.bulletSpans) {
                        bulletCursorStart += removeBulletSpan(view, bulletSpan);
                    }

                    if (insertedText.length() > 0) {
                        // remove the inserted line break
                        changeStart -= bulletCursorStart;

                        // Deleting the line break is suppressed, so it does not start another
                        // round of bullet handling.
                        suppressed = true;
                        view.replace(changeStart, changeStart + MarkupHelper.NEWLINE.length(), "");
                    }
                } else {
                    for (PepperBulletSpan span : inserted) {
                        view.removeSpan(span);
                    }

                    // startsInBullet keeps its default true when nothing was removed, so an
                    // insertion touching a bullet always re-bullets its lines; for a replacement
                    // it depends on whether a bullet touched the change start.
                    if (startsInBullet) {
                        int selectionPos = changeStart;
                        String editableAsString = view.toString();
                        String[] strings = MarkupHelper.splitLines(editableAsString,
                                                                       changeStart,
                                                                       changeStart + insertedText.length());
                        int insertedStart = changeStart;
                        // The first piece ends on the line where the change began, so that line is
                        // bulleted again together with each following inserted line; insertedStart
                        // steps past each newline.
                        for (String string : strings) {
                            selectionPos = insertedStart + string.length();
                            applyBullet(view, selectionPos);
                            insertedStart = selectionPos + MarkupHelper.NEWLINE.length();
                        }
                    }
                }
            }
        }

        /**
         * Resets the record for the new change. On a deletion it stores the removed text and the
         * markers and image spans touching it. Removing a zero-width space sets bulletCursor when
         * a bullet span sits right after the removed range, as in a backspace at a bullet's start;
         * otherwise startsInBullet tells whether a bullet touches the change start.
         */
        @Override
        public void beforeTextChanged(CharSequence viewS, int start, int count, int after) {
            if (suppressed) {
                return;
            }

            changeStart = 0;
            insertedText = null;
            removedText = null;
            markers = null;
            bulletSpans = null;
            bulletCursor = false;
            startsInBullet = true;

            if (count > 0) {
                Editable view = (Editable) viewS;
                removedText = (Editable) view.subSequence(start, start + count);
                markers = view.getSpans(start, start + count, SpanMarker.class);
                imageSpans = view.getSpans(start, start + count, PrimaryImageSpan.class);
                if (viewS.charAt(start) == '\u200b') {
                    bulletSpans = ((Editable) viewS).getSpans(start + count,
                                                              start + count,
                                                              PepperBulletSpan.class);
                    bulletCursor = bulletSpans.length > 0;
                } else {
                    PepperBulletSpan[] spans = ((Editable) viewS).getSpans(start, start, PepperBulletSpan.class);
                    startsInBullet = spans != null && spans.length > 0;
                }
            }
        }

        // a span marker needs a line break right after it
        public final void insertBreakAfterMarker(Editable view) {
            // Acts only strictly inside the text, when the character at the change is not already
            // a newline and a marker touches that position. The cursor is put back before the new
            // line break.
            if (changeStart > 0 && changeStart < view.length() && view.charAt(changeStart) != '\n') {
                SpanMarker[] spanMarkers = view.getSpans(changeStart, changeStart, SpanMarker.class);
                if (spanMarkers.length > 0) {
                    suppressed = true;
                    view.insert(changeStart, MarkupHelper.NEWLINE);
                    editText.setSelection(changeStart);
                }
            }
        }

        /**
         * The break after the inserted text is handled first, while changeStart plus the inserted
         * length still points at the end of the insertion; inserting at changeStart first would
         * shift that position. The cursor is put before the added break, so typing continues on
         * the inserted text's line.
         */
        public final void ensureLineBreaks(Editable view) {
            // span marker splits the text into two parts, one above, one below
            // if following char is no line break, we have to insert one

            if (!AppUtils.endsWithNewline(insertedText)) {
                SpanMarker[] nextChar =
                        view.getSpans(changeStart + insertedText.length(),
                                      changeStart + insertedText.length(),
                                      SpanMarker.class);
                // insert line break
                if (nextChar.length > 0) {
                    view.insert(changeStart + insertedText.length(), MarkupHelper.NEWLINE);
                    editText.setSelection(changeStart + insertedText.length());
                }
            }

            // if previous char is no line break, we have to insert one

            if (changeStart > 0 && (insertedText == null || insertedText.charAt(0) != '\n')) {
                SpanMarker[] previousChar =
                        view.getSpans(changeStart,
                                      changeStart,
                                      SpanMarker.class);
                // insert line break
                if (previousChar.length > 0) {
                    view.insert(changeStart, MarkupHelper.NEWLINE);
                }
            }
        }

        /**
         * Example: a link over 0..10 and "ab", newline, "cd" pasted at 4 give newEndPosition 6, so
         * the link shrinks to 0..6 and the text after the break is no longer part of it. Only
         * spans that enclose the whole inserted range change, and insertions without a newline
         * return at once.
         */
        public final void extendUrlSpans(Editable editable) {
            // a url span covering inserted text with a newline ends at the first newline

            //we are only interested in insertedText's that have a newline character
            if (!insertedText.toString().contains("\n")) {
                return;
            }
            int newEndPosition = this.changeStart + insertedText.toString().indexOf("\n");
            PepperURLSpan[] urlSpans = editable.getSpans(this.changeStart,
                                                         this.changeStart + insertedText.length(),
                                                         PepperURLSpan.class);
            for (PepperURLSpan urlSpan : urlSpans) {
                int spanStart = editable.getSpanStart(urlSpan);
                int spanEnd = editable.getSpanEnd(urlSpan);
                // span has to enclose the inserted range
                if (spanStart <= changeStart && this.changeStart + insertedText.length() <= spanEnd) {
                    editable.removeSpan(urlSpan);
                    editable.setSpan(urlSpan,
                                     spanStart,
                                     newEndPosition,
                                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }

        /**
         * Records the change start and a copy of the inserted text, or an empty builder when
         * nothing was inserted. An insertion starting with a newline sets bulletCursor when a
         * bullet span begins right after it and the character before it is a zero-width space or
         * the text starts there.
         */
        @Override
        public void onTextChanged(CharSequence view, int start, int before, int count) {
            if (suppressed) {
                return;
            }

            changeStart = start;
            if (count > 0) {
                insertedText = (Editable) view.subSequence(start, start + count);
                if (view.charAt(start) == '\n') {
                    bulletSpans = ((Editable) view).getSpans(start + count,
                                                             start + count,
                                                             PepperBulletSpan.class);
                    bulletCursor = bulletSpans.length > 0
                            && (start == 0 || view.charAt(start - MarkupHelper.ZERO_WIDTH_SPACE.length()) == '\u200b');
                }
            } else {
                insertedText = new SpannableStringBuilder();
            }
        }
    }

    /**
     * Adds nothing to ImagePickerHost; it serves as one of the bounds on the host type.
     */
    public interface RichContentHost extends ImagePickerDelegate.ImagePickerHost {
    }

    /**
     * Keys starting with "state:" are used for saved instance state, and keys starting with "arg:"
     * name entries of loader and dialog argument bundles.
     */
    private static class Key {
        private static final String OLD_SEARCH = "state:old_search";
        private static final String POST_IMAGE_ID = "state:post_image_id";
        private static final String RICH_CONTENT_KEY = "state:rich_content_key";
        public static final String INSERT_START = "arg:insert_start";
        public static final String TITLE = "arg:title";
        public static final String INSERT_END = "arg:insert_end";
        public static final String URL = "arg:url";
        private static final String FILTER_TYPE = "arg:filter_type";
        private static final String IMAGE_ID = "arg:image_id";
        private static final String IMAGE_URI = "arg:image_uri";
        private static final String IMAGE_URL = "arg:image_url";
        private static final String IMAGE_LOCATION = "arg:image_location";
        private static final String IMAGE_PATH = "arg:image_path";
        public static final String UPLOADED_IMAGE = "arg:pepper_uploaded_image";

        private Key() {

        }
    }
}
