/*
 * Drives a rich-text editor with a smiley panel for a fragment host and registers an image-upload
 * loader. The layout listener infers keyboard show and hide from moves of the bottom edge.
 * Together with ToggleClickListener it decides when the panel is attached to or removed from
 * smileysParent. The inner watcher splits each edit over its callbacks: beforeTextChanged records
 * what was removed, onTextChanged records what was inserted, and afterTextChanged uses both to
 * adjust separators, URL spans and bullet spans. Edits the watcher makes itself are fenced by
 * suppressChanges. The public view fields are assigned outside the constructor and must be bound
 * before the panel methods run.
 */
package app.post.thread.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.api.exception.RichContentException;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.di.factory.AppUtils;
import app.richtext.MarkupHelper;
import app.richtext.SmileyProvider;
import app.task.action.UploadImageTask;
import app.task.base.BaseTask;
import app.ui.span.PrimaryImageSpan;
import app.ui.span.SpanMarker;

public class RichTextEditorController<F extends Fragment> extends LoaderManagerDelegate implements View.OnLayoutChangeListener,
		SmileysContainerView.SmileySelectedListener, RichContentEditText.CommitContentListener {

	public final F host;

	public final int editTextId;

	public final int secondaryViewId;

	public final int smileysContainerId;

	public SmileysContainerView smileysContainer;
	public CheckableImageButton toggleButton;
	public RichContentEditText editText;
	/**
	 * Created on the first smiley selection and reused for every later one, passed to MarkupHelper
	 * with each replacement.
	 */
	public SpannableStringBuilder pendingText;
	public SmileyTextWatcher textWatcher;
	public SmileyProvider smileyProvider;
	public ViewGroup smileysParent;
	/**
	 * Set when the layout last shrank and cleared when it grew by at least keyboardHeight;
	 * ToggleClickListener uses it to choose between hiding the keyboard first and showing the
	 * panel directly.
	 */
	public boolean keyboardWasShown = false;
	/**
	 * Stays -1 until a height is measured, and is raised only in delegatePortrait mode, so without
	 * that mode every upward move of the bottom edge counts as the keyboard closing.
	 */
	public int keyboardHeight = -1;
	public boolean delegatePortrait;

	/**
	 * Stores only the host and ids; the view, watcher and provider fields stay null until the
	 * caller assigns them.
	 */
	public RichTextEditorController(final F fragment, final int editTextId, final int secondaryViewId, final int smileysContainerId) {
		this.host = fragment;
		this.editTextId = editTextId;
		this.secondaryViewId = secondaryViewId;
		this.smileysContainerId = smileysContainerId;
	}

	@Override
	public int[] getLoaderIds(int count) {
		// Allocates one slot past count and puts the image loader id at index count; for count 2
		// the array has length 3 and indices 0 and 1 stay 0 here.
		final int[] loaderIds = new int[count + 1];
		loaderIds[count] = R.id.loader_post_image;
		return loaderIds;
	}

	@Override
	public BaseTask onCreateLoader(int id, Bundle args) {
		switch (id) {
			case R.id.loader_post_image:
				// Each image loader gets a new UploadImageTask built from the loader args;
				// requireContext throws when the fragment is not attached.
				return new UploadImageTask(host.requireContext(), args);
			default:
				return super.onCreateLoader(id, args);
		}
	}

	@Override
	public void onLoaderFinished(int id, BaseTask loader, int result, Bundle args) {
		switch (id) {
			case R.id.loader_post_image:
				// Completion and reset of the image loader need no handling here; every other id
				// goes to the superclass.
				break;
			default:
				super.onLoaderFinished(id, loader, result, args);
		}
	}

	@Override
	public void onLoaderReset(int id, BaseTask loader) {
		switch (id) {
			case R.id.loader_post_image:
				break;
			default:
				super.onLoaderReset(id, loader);
		}
	}

	@Override
	public LoaderManager getLoaderManager() {
		// Loaders are scoped to the host fragment, so they follow its lifecycle.
		return LoaderManager.getInstance(host);
	}

	@Override
	public void onCommitContent(Uri contentUri) {
	}

	@Override
	public void onSmileySelected(final String text) {
		// Gathers the selection bounds, current text and the editor's font metrics and hands them
		// to MarkupHelper.replaceWithSmiley together with the provider and the reused builder.
		final Context context = editText.getContext();
		final int selectionStart = editText.getSelectionStart();
		final int selectionEnd = editText.getSelectionEnd();
		final Editable originalText = editText.getText();
		final Paint.FontMetricsInt metrics = editText.getPaint().getFontMetricsInt();
		if (pendingText == null) {
			pendingText = new SpannableStringBuilder();
		}
		MarkupHelper.replaceWithSmiley(context, originalText, smileyProvider, pendingText, text, selectionStart, selectionEnd, metrics);
	}

	public void hideSmileys() {
		// Acts only while the panel is attached and visible; the list loses its adapter and gives
		// way to the empty view before the panel is detached.
		if (isSmileysShown()) {
			smileysContainer.smileysList.setAdapter(null);
			smileysContainer.smileysList.setVisibility(View.GONE);
			smileysContainer.emptyView.setVisibility(View.VISIBLE);
			smileysParent.removeView(smileysContainer);
		}
	}

	public final boolean isSmileysShown() {
		// Shown means both attached to a parent and VISIBLE; a detached panel counts as hidden
		// whatever its visibility.
		return smileysContainer.getParent() != null && smileysContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Once the editor and its watcher are bound, the smiley toggle becomes usable and shows whether
	 * the panel is open.
	 */
	public void updateToggleButton() {
		toggleButton.setChecked(isSmileysShown());
		toggleButton.setEnabled(true);
	}

	public void showSmileys() {
		// Skips when already shown, so a second call does not add the panel to smileysParent
		// again.
		if (!isSmileysShown()) {
			smileysContainer.showSmileys();
			smileysParent.addView(smileysContainer);
			editText.requestFocus();
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// An unchanged bottom edge is no keyboard change, so diff is nonzero below.
		if (bottom == oldBottom) {
			return;
		}
		final int diff = bottom - oldBottom;
		// Growth of at least keyboardHeight reads as the keyboard closing: with keyboardHeight
		// 800, a diff of 800 takes this branch, while a diff of 300 matches neither branch and is
		// ignored.
		if (diff >= keyboardHeight) {
			// keyboard hidden - check smiley status
			toggleButton.setEnabled(true);
			// Re-enables the toggle that ToggleClickListener disabled while hiding the keyboard,
			// and opens the panel if the toggle asks for it.
			keyboardWasShown = false;
			if (toggleButton.checked) {
				showSmileys();
			}
		} else if (diff < 0) {
			if (delegatePortrait) {
				// Example: the bottom edge moving from 1800 to 1000 gives a diff of -800, so the
				// panel height becomes 800 when 800 is larger than the stored height. The height
				// only grows, and only while delegatePortrait is set.
				final int measuredHeight = -diff;
				if (measuredHeight > keyboardHeight) {
					// keep panel size
					keyboardHeight = measuredHeight;
					ViewGroup.LayoutParams layoutParams = smileysContainer.getLayoutParams();
					// Writes the new height into the panel's existing layout params and sets them
					// again so the change takes effect.
					layoutParams.height = keyboardHeight;
					smileysContainer.setLayoutParams(layoutParams);
				}
			}
			// keyboard shown - hide smiley
			toggleButton.setEnabled(true);
			// Any shrink counts as the keyboard opening, and an unchecked toggle means the panel
			// gives way to it.
			keyboardWasShown = true;
			if (!toggleButton.checked) {
				hideSmileys();
			}
		}
	}

	/**
	 * Holds per-edit state that lasts from beforeTextChanged to afterTextChanged of one edit and
	 * is overwritten at the start of the next unsuppressed edit.
	 */
	public class SmileyTextWatcher implements TextWatcher {

		public final RichContentEditText editText;

		public int editStart = 0;
		public boolean bulletPending = false;

		public Editable insertedText = null;
		public boolean bulletAtStart = false;
		public Editable removedText = null;
		public SpanMarker[] spanGroups;
		public PepperBulletSpan[] bulletSpans;
		public PrimaryImageSpan[] richSpans;

		/**
		 * Set just before the watcher edits the text itself; while true, the before and on
		 * callbacks record nothing and the next afterTextChanged only clears it.
		 */
		public boolean suppressChanges = false;

		public SmileyTextWatcher(final Fragment fragment, final RichContentEditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable text) {
			// Any exception is caught and reported with the edit position and whether text was
			// added or removed, so it does not propagate out of the callback.
			try {
				if (!suppressChanges) {
					if (!TextUtils.isEmpty(removedText)) {
						boolean isSpanEditingComplete = false;
						if (spanGroups != null && spanGroups.length > 0) {
							// A SpanMarker group that lost part of its text is removed whole:
							// deleting one character from a group at 4–12 leaves 4–11, and those 7
							// characters are then replaced by nothing.
							for (final SpanMarker spanGroup : spanGroups) {
								final int start = text.getSpanStart(spanGroup);
								final int end = text.getSpanEnd(spanGroup);
								if (start > -1 && end > -1) {
									suppressChanges = true;
									text.replace(start, end, "");
									isSpanEditingComplete = true;
								}
							}
						}
						// The deletion point gets a separator check only when no group was
						// removed.
						if (!isSpanEditingComplete) {
							insertSeparatorAfter(text);
						}
						// Image spans touched by the deletion are likewise removed along with
						// their remaining text.
						if (richSpans != null && richSpans.length > 0) {
							for (final PrimaryImageSpan primarySpan : richSpans) {
								final int start = text.getSpanStart(primarySpan);
								final int end = text.getSpanEnd(primarySpan);
								if (start > -1 && end > -1) {
									suppressChanges = true;
									text.replace(start, end, "");
								}
							}
						}
					} else if (!TextUtils.isEmpty(insertedText)) {
						// Runs only when nothing was removed: separators are checked first, then
						// URL spans are cut at inserted line breaks.
						insertSeparatorIfNeeded(text);
						extendUrlSpans(text);
					}
					// Bullet spans are reworked after either path, and also when nothing was
					// removed or inserted.
					applyBulletSpans(text);
				} else {
					// The callback raised by the watcher's own edit only clears the flag, so the
					// next user edit is processed again.
					suppressChanges = false;
				}
			} catch (Exception e) {
				final RichContentException error = new RichContentException(e);
				error.setStart(editStart);
				error.sequenceAdded = !TextUtils.isEmpty(insertedText);
				error.sequenceDeleted = !TextUtils.isEmpty(removedText);
				AppUtils.reportError(error);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			// Resets the per-edit state; bulletPending starts true, so a pure insertion keeps
			// bullet rebuilding enabled.
			if (!suppressChanges) {
				editStart = 0;
				insertedText = null;
				removedText = null;
				spanGroups = null;
				bulletSpans = null;
				bulletAtStart = false;
				bulletPending = true;
				if (count > 0) {
					// store removed text and its spans for afterTextChanged
					removedText = (Editable) ((Editable) text).subSequence(start, start + count);
					spanGroups = ((Editable) text).getSpans(start, start + count, SpanMarker.class);
					richSpans = ((Editable) text).getSpans(start, start + count, PrimaryImageSpan.class);
					// When the removed text starts with a zero-width space, the bullet spans
					// touching the end of the removed range are kept, and bulletAtStart records
					// whether there are any.
					if (text.charAt(start) == '\u200B') {
						bulletSpans = ((Editable) text).getSpans(start + count, start + count, PepperBulletSpan.class);
						bulletAtStart = bulletSpans.length > 0;
					} else {
						// check whether a bullet span starts at the edit position
						PepperBulletSpan[] bulletsAtLineStart = ((Editable) text).getSpans(start, start, PepperBulletSpan.class);
						bulletPending = bulletsAtLineStart != null && bulletsAtLineStart.length > 0;
					}
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			if (!suppressChanges) {
				editStart = start;
				if (count > 0) {
					insertedText = (Editable) text.subSequence(start, start + count);
					// A leading newline collects the bullet spans touching the end of the
					// insertion.
					if (text.charAt(start) == '\n') {
						bulletSpans = ((Editable) text).getSpans(start + count, start + count, PepperBulletSpan.class);
						bulletAtStart = bulletSpans.length > 0 && (editStart == 0 || text.charAt(editStart - MarkupHelper.ZERO_WIDTH_SPACE.length()) == '\u200B');       // line break inserted at beginning — we need to delete it afterwards
					}
				} else {
					// An empty builder stands for a pure deletion, so insertedText is never null
					// after an unsuppressed edit and later length() calls need no check.
					insertedText = new SpannableStringBuilder();
				}
			}
		}

		public final void extendUrlSpans(Editable editable) {
			// Only an insertion containing a line break changes URL spans; lineEnd is the offset
			// of the first inserted newline.
			if (insertedText.toString().contains("\n")) {
				final int lineEnd = editStart + insertedText.toString().indexOf("\n");
				PepperURLSpan[] urlSpans = editable.getSpans(editStart, editStart + insertedText.length(), PepperURLSpan.class);
				for (PepperURLSpan span : urlSpans) {
					int spanStart = editable.getSpanStart(span);
					int spanEnd = editable.getSpanEnd(span);
					// Example: with a URL span at 10–30 and "ab", a newline and "cd" inserted at
					// 15, lineEnd is 17 and the span is set to 10–17.
					if (spanStart <= editStart && editStart + insertedText.length() <= spanEnd) {
						// end the url span at the inserted line break
						editable.removeSpan(span);
						editable.setSpan(span, spanStart, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}

		public final void insertSeparatorIfNeeded(Editable editable) {
			// A SpanMarker touching the end of the insertion gets a NEWLINE before it unless the
			// inserted text already ends with one; the cursor returns to the insertion end, in
			// front of that separator.
			if (!AppUtils.endsWithNewline(this.insertedText) && editable.getSpans(editStart + insertedText.length(), editStart + insertedText.length(), SpanMarker.class).length > 0) {
				editable.insert(editStart + insertedText.length(), MarkupHelper.NEWLINE);
				editText.setSelection(editStart + insertedText.length());
			}
			// The check at the insertion start runs second, because inserting at the later offset
			// first leaves editStart valid; an edit at offset 0 is skipped.
			if (editStart > 0 && (insertedText == null ? false : insertedText.charAt(0) == '\n') == false && editable.getSpans(editStart, editStart, SpanMarker.class).length > 0) {
				editable.insert(editStart, MarkupHelper.NEWLINE);
			}
		}

		public final void insertSeparatorAfter(Editable editable) {
			// After a deletion, a SpanMarker at editStart that now follows other text directly is
			// split off by a NEWLINE under suppressChanges, with the cursor at editStart, in front
			// of it.
			if (editStart > 0 && editStart < editable.length() && editable.charAt(editStart) != '\n' && editable.getSpans(editStart, editStart, SpanMarker.class).length > 0) {
				suppressChanges = true;
				editable.insert(editStart, MarkupHelper.NEWLINE);
				editText.setSelection(editStart);
			}
		}

		public final void applyBulletSpans(Editable editable) {
			// copy bullet/quote span if inserting new line inside the span
			PepperBulletSpan[] bulletSpans = editable.getSpans(editStart, editStart + insertedText.length(), PepperBulletSpan.class);
			if (bulletSpans.length > 0) {
				if (this.bulletAtStart) {
					// a line break was added at the beginning
					toMatch(this.bulletSpans, 0, 0);
					if (insertedText.length() > 0) {
						// there is a line break inserted
						editStart -= 0;
						// delete line break after processing
						suppressChanges = true;
						// Removes NEWLINE.length characters at editStart under suppressChanges, so
						// the removal is not processed again.
						editable.replace(editStart, editStart + MarkupHelper.NEWLINE.length(), "");
					}
				} else {
					// a line break was added in-line or at the end
					for (PepperBulletSpan span : bulletSpans) {
						// Bullet spans over the range are dropped and, when bulletPending holds,
						// rebuilt one per line, so a line break splits one bullet into two.
						editable.removeSpan(span);
					}
					if (bulletPending) {
						String[] lines = MarkupHelper.splitLines(editable.toString(), editStart, editStart + insertedText.length());
						int start = editStart;
						for (String line : lines) {
							// With a one-character NEWLINE and lines "a" and "bc" starting at 5,
							// the ranges are 5–6 and then 7–9, before setBulletSpan widens each to
							// its full line.
							final int end = start + line.length();
							setBulletSpan(toMatch(bulletSpans, start, end), start, end, editable);
							start += line.length() + MarkupHelper.NEWLINE.length();
						}
					}
				}
			}
		}

		private void setBulletSpan(PepperBulletSpan matchedSpan, int start, int end, Editable editable) {
			// the span covers the whole line around the end position
			boolean isEndBoundary = MarkupHelper.isLineBreakAt(editable.toString(), end);
			// An empty first line stays 0–0, an end of 0 on a non-empty first line runs to that
			// line's end, an end on a line break keeps end and moves start to the line start, and
			// otherwise both move to the line bounds.
			if (end == 0 && isEndBoundary) {
				start = 0;
				end = 0;
			} else if (end == 0) {
				start = 0;
				end = MarkupHelper.indexOfLineEnd(editable.toString(), end);
			} else if (isEndBoundary) {
				start = MarkupHelper.startOfLine(editable.toString(), end);
			} else {
				start = MarkupHelper.startOfLine(editable.toString(), end);
				end = MarkupHelper.indexOfLineEnd(editable.toString(), end);
			}

			// Each bullet line must begin with a zero-width space; if it is missing, one is
			// inserted under suppressChanges and end moves by its length so the span still covers
			// the line.
			if (!(start < editable.length() && editable.charAt(start) == '\u200B')) {
				textWatcher.suppressChanges = true;
				editable.insert(start, MarkupHelper.ZERO_WIDTH_SPACE);
				end += MarkupHelper.ZERO_WIDTH_SPACE.length();
			}

			final Resources resources = host.getResources();
			final int gapWidth = resources.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
			final int radius = resources.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
			final int color = ContextCompat.getColor(host.requireContext(), R.color.content_quote_span);
			// Each call attaches a new span, styled from the quote color and list dimensions.
			editable.setSpan(new PepperBulletSpan(
							color,
							gapWidth,
							radius),
					start,
					end,
					Spanned.SPAN_POINT_POINT);
		}

		private PepperBulletSpan toMatch(PepperBulletSpan[] spans, int start, int end) {
			// Returns the last span of the array, or null when it is empty.
			PepperBulletSpan lastMatch = null;
			for (final PepperBulletSpan span : spans) {
				lastMatch = span;
			}
			return lastMatch;
		}
	}

	public static abstract class EditorClickListener implements View.OnClickListener {

		public final RichTextEditorController controller;

		public EditorClickListener(final RichTextEditorController controller) {
			this.controller = controller;
		}

	}

	public static class ToggleClickListener extends EditorClickListener {

		public ToggleClickListener(final RichTextEditorController controller) {
			super(controller);
		}

		@Override
		public void onClick(final View v) {
			// The clicked view must be Checkable, and its state is flipped before the new state is
			// read.
			final Checkable smileyToggle = (Checkable) v;
			smileyToggle.toggle();
			if (smileyToggle.isChecked()) {
				// With the keyboard up, the toggle is disabled and the keyboard hidden;
				// onLayoutChange then re-enables it and opens the panel once the layout grows.
				if (controller.keyboardWasShown) {
					// smileys are shown once the keyboard has been hidden
					controller.toggleButton.setEnabled(false);
					CoroutineUtilsKt.hideKeyboard(controller.host);
				} else {
					controller.showSmileys();
				}
			} else {
				// Unchecking disables the toggle until the keyboard's layout shrink re-enables it;
				// in delegatePortrait mode that shrink also hides the panel.
				controller.toggleButton.setEnabled(false);
				CoroutineUtilsKt.showKeyboard(controller.editText);
				if (!controller.delegatePortrait) {
					controller.hideSmileys();
				}
			}
		}

	}

}
