/*
 * Runs a form for posting a thread with a title and a rich-text description. It hands description
 * editing, formatting controls, smileys, user mentions, image picking and hyperlinks to a single
 * RichContentEditor. The editor is created in onCreate, bound to views in onViewCreated, restored
 * in onActivityCreated and saved in onSaveInstanceState; onDestroyView drops its view references.
 * validateForm checks both fields and writes them into the post arguments only when both pass.
 * Post errors and empty states are chosen from the error codes and the thread type.
 */
package app.ui.fragment2;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.richtext.SmileyProvider;
import app.post.thread.delegate.ImagePickerDelegate;
import app.post.thread.delegate.RichContentEditor;
import app.post.thread.delegate.UserMentionController;
import dialog.HyperlinkDialogFragment;
import dialog.ImagePickerDialogFragment;
import dialog.ImageUrlDialogFragment;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import androidx.loader.app.LoaderManager;

public abstract class NewThreadFragment extends ThreadFormFragment implements RichContentEditor.RichContentHost,
        HyperlinkDialogFragment.HyperlinkListener, ImagePickerDelegate.ImagePickerHost, UserMentionController.MentionHost {

    /**
     * The text field for the description of the thread.
     */
    public EditText descriptionInput;

    /**
     * Created in onCreate; the lifecycle and delegate methods here dereference it, so none of them
     * may run before onCreate.
     */
    public RichContentEditor<NewThreadFragment> threadHelper;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the editor is built here; its views are bound later in onViewCreated.
        threadHelper = new RichContentEditor<>(this, 0,
                R.id.thread_description, R.id.text_formatter, R.id.smileys_container, R.id.user_mention_suggestions_container, R.id.user_mention_suggestions,
                R.id.user_mention_empty_textview, R.id.user_mention_suggestions_overlay,
                "threads");
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the restored state lands on views the
        // editor has already bound.
        threadHelper.restoreState(savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        threadHelper.onViewCreated(view, savedInstanceState);

        messageInput = (EditText) view.findViewById(R.id.thread_title);
        descriptionInput = (EditText) view.findViewById(R.id.thread_description);
        // The formatting controls start hidden and then follow the description field's focus: they
        // show while it is focused and hide when focus leaves.
        threadHelper.setControlsVisibility(View.GONE);
        descriptionInput.setOnFocusChangeListener((view1, hasFocus) -> threadHelper.setControlsVisibility(hasFocus ? View.VISIBLE : View.GONE));
    }

    @Override public String[] getSizeKeys() {
        return new String[] { "__smiley_18dp", "__smiley_24dp" };
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        threadHelper.saveState(outState);
    }

    @Override public EmptyView.Type getPrimaryType() {
        // Type id 3 selects the discussion variant, and any other id, for example 5, selects
        // feedback. getSecondaryType applies the same rule.
        return threadTypeId == 3L ? EmptyView.Type.EMPTY_DISCUSSION_THREAD_POSTED
                : EmptyView.Type.EMPTY_FEEDBACK_THREAD_POSTED;
    }

    @Override public EmptyView.Type getSecondaryType() {
        return threadTypeId == 3L ? EmptyView.Type.EMPTY_DISCUSSION_THREAD_POSTED
                : EmptyView.Type.EMPTY_FEEDBACK_THREAD_POSTED;
    }

    @Override public void bindThread(Cursor cursor) {
        // Fills the title from the threads_title column and the description from the same cursor
        // row through RichContentHolder.
        messageInput.setText(cursor.getString(cursor.getColumnIndex("threads_title")));
        threadHelper.applyContent(RichContentHolder.fromCursor(getContext(), cursor));
    }

    @Override public void handlePostError(int errorCode, Bundle args) {
        switch (errorCode) {
            // Codes 40991 and 40964 reuse the title and description messages that validateForm
            // shows; every other code gets the generic snackbar.
            case 40991 :
                CoroutineUtilsKt.showMessage(getActivity(), 0, R.string.post_discussion_feedback_thread_error_title);
                break;
            case 40964 :
                CoroutineUtilsKt.showMessage(getActivity(), 0, R.string.post_discussion_feedback_thread_error_description);
                break;
            default :
                ErrorDisplay.showErrorSnackbar(getActivity(), errorCode, args, getSecondaryDefinition());
        }
    }

    @Override public boolean validateForm(Bundle args) {
        String text = getMessageText();
        RichContentHolder contentHolder = threadHelper.getRichContentHolder();
        boolean isMessageInvalid = TextUtils.isEmpty(text);
        // The description fails when the editor has no holder or when the holder's text is empty.
        boolean isDescriptionInvalid = contentHolder == null || TextUtils.isEmpty(contentHolder.text);
        boolean isValid = !isMessageInvalid && !isDescriptionInvalid;
        // The title is checked first, so when both fields are empty only the title message
        // appears.
        if (isMessageInvalid) {
            CoroutineUtilsKt.showMessage(getActivity(), 0, R.string.post_discussion_feedback_thread_error_title);
        } else if (isDescriptionInvalid) {
            CoroutineUtilsKt.showMessage(getActivity(), 0, R.string.post_discussion_feedback_thread_error_description);
        }
        // Arguments are written only for a valid form, so a failed check leaves args untouched.
        if (isValid) {
            args.putString("arg:title", text);
            args.putParcelable("arg:rich_content_holder", contentHolder);
        }
        return isValid;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the image picker delegate, whatever its request code.
        threadHelper.imagePickerDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onPause() {
        Handler handler = threadHelper.mentionController.handler;
        if (handler != null) {
            // Drops queued mention-change messages so that none of them run while the fragment is
            // paused.
            handler.removeMessages(R.id.handler_mention_changed);
        }
        super.onPause();
    }

    @Override public void onDestroyView() {
        // Detaches the listeners and clears the editor's view references before the views go, so
        // the editor keeps no view after the view is destroyed.
        descriptionInput.setOnFocusChangeListener(null);
        View hostView = threadHelper.host.getView();
        if (hostView != null) {
            hostView.removeOnLayoutChangeListener(threadHelper);
        }
        threadHelper.mentionController.suggestionList = null;
        threadHelper.editText = null;
        threadHelper.mentionController.overlay = null;
        super.onDestroyView();
    }

    @Override public void onResume() {
        super.onResume();
        // Shows any picker dialog the delegate has kept pending, now that the fragment is resumed.
        threadHelper.imagePickerDelegate.showPendingDialog();
    }

    @Override public void setFormListener(SmileyProvider formListener) {
        this.formListener = formListener;
        threadHelper.setSmileyProvider(formListener);
    }

    @Override public boolean isNewThread() {
        // True only when the title text is empty and the description is empty after trimming.
        return TextUtils.isEmpty(getMessageText()) && TextUtils.isEmpty(descriptionInput.getText().toString().trim());
    }

    @Override public LoaderManager getLoaderManager() { return LoaderManager.getInstance(this); }

    public void ensureThreadHelper() {
        // Throws NullPointerException when called before onCreate has created the editor.
        if (threadHelper == null) throw new NullPointerException();
    }

    //multimedia
    @Override public ImagePickerDialogFragment.ImagePickerListener getImagePickerDelegate() { return threadHelper.imagePickerDelegate; }
    @Override public void onImageFileSaved(String imagePath) { threadHelper.onImageFileSaved(imagePath); }
    @Override public void onImageUriSelected(Uri imageUri) { threadHelper.onImageUriSelected(imageUri); }
    @Override public ImageUrlDialogFragment.ImageUrlListener getImageSelectionDelegate() { return threadHelper.imagePickerDelegate; }
    @Override public void onImageUrlSelected(String url) { threadHelper.onImageUrlSelected(url); }
    @Override public void onImageCleared() { threadHelper.onImageCleared(); }

    @Override public void onHyperlinkAdded(String url, String name, int start, int end) {
        threadHelper.insertHyperlink(url, name, start, end); }
}
