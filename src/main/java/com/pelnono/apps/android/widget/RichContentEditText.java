/*
 * Edit text that accepts keyboard-inserted GIF content, lets listeners intercept the back key
 * before the IME sees it, reports selection ranges in order, and flattens clipboard content to
 * plain text before pasting. When a commit-content listener is set, onCreateInputConnection
 * declares the accepted MIME type on the EditorInfo and wraps the framework connection, so
 * inserted content reaches that listener as a URI. The listener lists are public, callers add to
 * them directly, and they are walked in insertion order.
 */
package com.pelnono.apps.android.widget;

import static android.os.Build.VERSION.SDK_INT;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import java.util.ArrayList;

public class RichContentEditText extends AppCompatEditText {
    /**
     * Checked in insertion order on each back key press; the first listener returning true
     * consumes the event.
     */
    public final ArrayList<KeyPreImeListener> keyPreImeListeners = new ArrayList<>();
    public final ArrayList<SelectionChangeListener> selectionChangeListeners = new ArrayList<>();
    public final ClipboardManager clipboardManager;

    /**
     * Only checked when an input connection is created, so setting it later declares nothing until
     * the keyboard reconnects; the commit callback reads the field again at commit time.
     */
    public RichContentEditText.CommitContentListener commitContentListener;

    public RichContentEditText(Context context) {
        super(context);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public RichContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public RichContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo editorInfo) {
        final InputConnection inputConnection = super.onCreateInputConnection(editorInfo);

        // Without a listener the framework connection is returned unchanged and no content types
        // are declared.
        if (commitContentListener != null) {
            final String[] mimeTypes = new String[] {
                    "image/gif"
            };

            // From API N_MR1 the accepted types go on the EditorInfo field; older keyboards read
            // them from the extras bundle.
            if (SDK_INT >= VERSION_CODES.N_MR1) {
                editorInfo.contentMimeTypes = mimeTypes;
            } else {
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }

                // Written under both the androidx key and the older support-library key, so
                // keyboards built against either compat library find the list.
                editorInfo.extras.putStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
                editorInfo.extras.putStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
            }

            final InputConnectionCompat.OnCommitContentListener commitListener = new InputConnectionCompat.OnCommitContentListener() {
                @Override
                public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
                    // On API 25 and later, when the lowest flag bit is set, read access to the
                    // content URI is requested first; if that throws, returning false tells the
                    // keyboard the content was refused.
                    if (SDK_INT >= 25 && (flags & 1) != 0) {
                        try {
                            inputContentInfo.requestPermission();
                        } catch (Exception e) {
                            return false;
                        }
                    }

                    // Read once into a local so the null check and the call see the same listener.
                    final CommitContentListener listener = commitContentListener;

                    if (listener != null) {
                        listener.onCommitContent(inputContentInfo.getContentUri());
                    }

                    // Returns true even when no listener is set, so the keyboard treats the
                    // content as accepted.
                    return true;
                }
            };

            if (inputConnection == null) {
                throw new IllegalArgumentException("inputConnection must be non-null");
            }

            if (editorInfo == null) {
                throw new IllegalArgumentException("editorInfo must be non-null");
            }

            if (SDK_INT >= VERSION_CODES.N_MR1) {
                return InputConnectionCompat.createWrapper(inputConnection, editorInfo, commitListener);
            }

            // Read back the accepted MIME types from where they were stored above
            String[] contentMimeTypes;

            if (SDK_INT >= VERSION_CODES.N_MR1) {
                contentMimeTypes = editorInfo.contentMimeTypes;
            } else if (editorInfo.extras != null) {
                // The androidx key is tried before the support-library key. A missing bundle or
                // two absent keys give an empty list, and then the unwrapped connection is
                // returned.
                contentMimeTypes = editorInfo.extras.getStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");

                if (contentMimeTypes == null) {
                    contentMimeTypes = editorInfo.extras.getStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                }
            } else {
                contentMimeTypes = null;
            }

            if (contentMimeTypes == null) {
                contentMimeTypes = new String[0];
            }

            return contentMimeTypes.length == 0
                    ? inputConnection
                    : InputConnectionCompat.createWrapper(inputConnection, editorInfo, commitListener);
        }

        return inputConnection;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. Any other key, and a back key that no listener
        // consumes, returns false so normal handling continues.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (keyPreImeListeners != null) {
                    for (final KeyPreImeListener listener : keyPreImeListeners) {
                        if (listener.onBackPressed()) {
                            return true;
                        }
                    }
                }
        }

        return false;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        int start;
        int end;

        // Orders the bounds so start never exceeds end: selStart 8 and selEnd 3 give start 3 and
        // end 8, and listeners receive (8, 3), matching the interface's end-first parameter order.
        if (selEnd > selStart) {
            start = selStart;
            end = selEnd;
        } else {
            start = selEnd;
            end = selStart;
        }

        if (selectionChangeListeners != null) {
            for (final SelectionChangeListener listener : selectionChangeListeners) {
                listener.onSelectionRangeChanged(end, start);
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                final ClipData clipData = clipboardManager.getPrimaryClip();
                ClipData replacementClipData = null;

                if (clipData != null) {
                    final int n = clipData.getItemCount();

                    // Example: a clip holding an HTML item and a URI item becomes a plain-text
                    // clip of two items, each the coerced text of its original. An empty clip
                    // leaves the replacement null, and the clipboard is not touched.
                    for (int i = 0; i < n; i++) {
                        final ClipData.Item item = clipData.getItemAt(i);

                        if (replacementClipData == null) {
                            replacementClipData = ClipData.newPlainText(null, item.coerceToText(getContext()));
                        } else {
                            replacementClipData.addItem(new ClipData.Item(item.coerceToText(getContext())));
                        }
                    }
                }

                // Paste the clipboard content as plain text only
                if (replacementClipData != null) {
                    // This replaces the system clipboard itself, so the plain-text version stays
                    // there after the paste.
                    clipboardManager.setPrimaryClip(replacementClipData);
                }
        }

        // Every menu id, paste included, still goes to the superclass, which performs the actual
        // paste from the rewritten clip.
        return super.onTextContextMenuItem(id);
    }

    public void setOnCommitContentListener(CommitContentListener commitContentListener) {
        this.commitContentListener = commitContentListener;
    }

    public interface CommitContentListener {
        void onCommitContent(Uri contentUri);
    }

    public interface KeyPreImeListener {
        boolean onBackPressed();
    }

    public interface SelectionChangeListener {
        void onSelectionRangeChanged(int end, int start);
    }
}
