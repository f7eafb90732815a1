/*
 * Tracks mentions typed into a rich text field. When the caret moves, it opens or closes the
 * host's suggestion panel and drives a user-lookup loader with the typed query. When a space or
 * newline is typed, it turns a name that matches the first suggestion into a
 * PepperUserMentionSpan. onTextChanged only records mentionStart, mentionEnd and mentionSpan and
 * sets replacePending, and afterTextChanged then edits the text, because a TextWatcher must not
 * modify the text from onTextChanged. beforeTextChanged removes any mention span that an edit
 * overlaps. The host must be a UserMentionController, since every use casts it to that type.
 */
package app.ui.mention;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.preisjaeger.R;

import app.richtext.MarkupHelper;
import app.ui.span.SpanMarker;
import app.post.thread.delegate.RichContentEditor;
import app.post.thread.delegate.UserMentionController;
import ui.suggestion.adapter.CursorRecyclerAdapter;
import app.messaging.adapter.UserSuggestionAdapter;
import app.component.AvatarProvider;
import app.ui.divider.MentionDivider;

public class MentionWatcher implements RichContentEditText.SelectionChangeListener, TextWatcher {

    public final RichContentEditText editText;
    public final MentionHost host;
    /**
     * This is set for each typed space or newline that follows a mention. afterTextChanged clears
     * it only when mentionSpan is non-null.
     */
    public boolean replacePending = false;
    /**
     * This stays null unless the typed name matched the first row of the suggestion cursor.
     */
    public PepperUserMentionSpan mentionSpan;
    /**
     * This is the index of the typed space or newline and becomes the exclusive end of the span.
     */
    public int mentionEnd;
    /**
     * This holds the result of findMentionStart for the typed character, where −1 means no mention
     * precedes it.
     */
    public int mentionStart;
    /**
     * This decides whether a found mention opens the panel or just updates it, and whether a caret
     * move away from any mention hides it.
     */
    public boolean panelOpen = false;
    /**
     * This is the last query accepted by updateQuery's change check. Null means no lookup is
     * active.
     */
    public String currentQuery;

    /**
     * Registering for both text changes and selection changes here means the watcher sees every
     * edit made after construction.
     */
    public MentionWatcher(RichContentEditText editText, MentionHost host) {
        this.editText = editText;
        this.host = host;
        editText.addTextChangedListener(this);
        this.editText.selectionChangeListeners.add(this);
    }

    @Override
    public void onSelectionRangeChanged(int start, int end) {
        // find the backwards mention starting point from cursor position
        boolean needsHiding = panelOpen;
        // A negative result skips mention handling entirely, so an open panel is then hidden
        // below.
        int p = MarkupHelper.valueIfEqual(start, end);
        if (p > -1) {
            Spannable spannable = editText.getText();
            SpanMarker[] markers = spannable.getSpans(p, p, SpanMarker.class);
            PepperUserMentionSpan[] active = spannable.getSpans(p, p, PepperUserMentionSpan.class);
            // Mention detection runs only when the caret is in neither a SpanMarker nor an
            // existing mention span. Otherwise an open panel is hidden.
            if (markers.length == 0 && active.length == 0) {
                // no markers overlap selection
                int mentionStart = MarkupHelper.findMentionStart(spannable, p);
                if (mentionStart > -1) {
                    // Opening the panel also forces updateQuery, so the loader runs for the new
                    // panel even when the query equals currentQuery.
                    boolean doShow = !panelOpen, doUpdateQuery = doShow;
                    // the selection opened or continues a mention
                    if (doShow) {
                        panelOpen = true;
                        // open the suggestion list, creating its adapter on first use
                        UserMentionController controller = (UserMentionController) host;
                        // The adapter, layout manager and divider are created once and reused on
                        // every later opening.
                        if (controller.adapter == null) {
                            Context context = controller.host.getContext();
                            UserSuggestionAdapter adapter = controller.adapter =
                                    new UserSuggestionAdapter(context, null, controller, AvatarProvider.from(context), 1);
                            adapter.registerAdapterDataObserver(controller.adapterObserver);
                            controller.suggestionList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                            controller.suggestionList.addItemDecoration(new MentionDivider(context));
                            controller.suggestionList.setAdapter(controller.adapter);
                        }
                        controller.mentionPanel.setVisibility(View.VISIBLE);
                        View companionView = controller.overlay;
                        if (companionView != null) {
                            companionView.setVisibility(View.VISIBLE);
                        }
                        UserMentionController.MentionContainer listener = controller.container;
                        if (listener != null) {
                            RichContentEditor editor = (RichContentEditor) listener;
                            editor.panelView.setVisibility(View.GONE);
                            editor.container.requestLayout();
                        }
                    }
                    // Example: with a mention at 10 and the caret at 15, there are 5 characters
                    // minus the prefix length. Fewer than 3 passes null, which shows the start
                    // hint instead of querying.
                    int qStart = p - mentionStart;
                    qStart -= MarkupHelper.MENTION_PREFIX.length();
                    if (qStart >= 3) {
                        // at least 3 characters follow the mention prefix
                        CharSequence cs = spannable.subSequence(mentionStart, p);
                        updateQuery(cs.toString(), doUpdateQuery);
                    } else {
                        updateQuery(null, doUpdateQuery);
                    }
                    // Any mention found at the caret keeps the panel open, even when the query is
                    // too short to search.
                    needsHiding = false;
                }
            }
        }
        // updateQuery(null, false) clears currentQuery and destroys the loader only if a query was
        // active.
        if (needsHiding) {
            updateQuery(null, false);
            panelOpen = false;
            ((UserMentionController) host).hideMentionList();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (replacePending && mentionSpan != null) {
            // replace the typed name with the matched username and attach the span
            replacePending = false;
            s.replace(mentionStart + MarkupHelper.MENTION_PREFIX.length(), mentionEnd, mentionSpan.userTag);
            s.setSpan(mentionSpan, mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // remove user mention spans that the change intersects
        int end = start + count;
        Spannable spannable = (Spannable) s;
        // count is the number of characters about to be replaced, so end is the exclusive end of
        // the affected range.
        PepperUserMentionSpan[] spans = spannable.getSpans(start, end, PepperUserMentionSpan.class);
        for (PepperUserMentionSpan span : spans) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            // The overlap test is strict. Example: for a span 4..9 and an insertion at 9 (start 9,
            // count 0), end is 9 and 9 < 9 is false, so a mention is kept when text is typed right
            // after it.
            if (start < spanEnd && spanStart < end) {
                // the text change intersects this mention span
                spannable.removeSpan(span);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // with a count of 1, the user has probably typed a space
        char cc;
        // Only single-character inserts of a space or newline qualify, so a pasted block ending in
        // a space does not.
        if (count == 1 && ((cc = s.charAt(start)) == ' ' || cc == '\n')) {
            int p = MarkupHelper.valueIfEqual(editText.getSelectionStart(), editText.getSelectionEnd());
            if (p > -1) {
                // we have a valid cursor position
                int i = MarkupHelper.findMentionStart(s, start);
                mentionStart = i;
                if (mentionStart > -1) {
                    // a mention precedes the typed character
                    mentionSpan = null;
                    this.replacePending = true;
                    // the span is applied in afterTextChanged
                    String username = s.subSequence(mentionStart + 1, start).toString();
                    CursorRecyclerAdapter adapter = ((UserMentionController) host).adapter;
                    if (adapter != null) {
                        Cursor cursor = adapter.cursor;
                        // Only the first row is compared, case-insensitively. With no cursor, no
                        // rows or no match, mentionSpan stays null and afterTextChanged changes
                        // nothing.
                        if (cursor != null && cursor.moveToFirst()) {
                            int usernameIdx = cursor.getColumnIndex("users_username");
                            String cursorUsername = cursor.getString(usernameIdx);
                            if (username.toLowerCase().equals(cursorUsername.toLowerCase())) {
                                // present username matches the first suggestion
                                int idIdx = cursor.getColumnIndex("users_id");
                                long userId = cursor.getLong(idIdx);
                                mentionSpan = new PepperUserMentionSpan(userId, null, cursorUsername);
                            }
                        }
                    }
                    mentionEnd = start; // the space/newline character
                }
            }
        }
    }

    public final void updateQuery(String query, boolean force) {
        // force bypasses the comparison. Otherwise two null values count as unchanged, null
        // against a string counts as changed, and equal strings in distinct objects count as
        // unchanged.
        boolean changed = force;
        if (!changed) {
            if (currentQuery != query) {
                changed = currentQuery == null || !currentQuery.equals(query);
            }
        }
        if (changed) {
            currentQuery = query;
            // This drops the first character of the query, which is the character at mentionStart.
            String username = query != null ? query.substring(1) : null;
            UserMentionController controller = (UserMentionController) host;
            if (username != null) {
                LoaderManager loaderManager = controller.getLoaderManager();
                Bundle bundle = new Bundle(3);
                bundle.putString("arg:username", username);
                bundle.putBoolean("arg:sort_by_username", true);
                bundle.putBoolean("arg:insert_in_list", false);
                // initLoader is used the first time. restartLoader is used afterwards because
                // initLoader would keep the existing loader and ignore the new bundle.
                if (loaderManager.getLoader(R.id.loader_query_user) == null) {
                    loaderManager.initLoader(R.id.loader_query_user, bundle, controller.userQueryCallbacks);
                } else {
                    loaderManager.restartLoader(R.id.loader_query_user, bundle, controller.userQueryCallbacks);
                }
                // This debounces the lookup: any pending message is removed and a new one is sent
                // after 500 ms, so only the last username typed within half a second reaches the
                // handler. Empty usernames and ones already in oldSearches skip this step.
                if (!TextUtils.isEmpty(username) && !controller.oldSearches.contains(username)) {
                    Message message = Message.obtain();
                    message.what = R.id.handler_mention_changed;
                    message.obj = username;
                    controller.handler.removeMessages(R.id.handler_mention_changed);
                    controller.handler.sendMessageDelayed(message, 500L);
                }
            } else {
                // A null query shows the start hint and destroys the loader only if one exists.
                controller.emptyView.setText(controller.host.getContext().getString(R.string.empty_mention_start));
                LoaderManager loaderManager = controller.getLoaderManager();
                if (loaderManager.getLoader(R.id.loader_query_user) != null) {
                    loaderManager.destroyLoader(R.id.loader_query_user);
                }
            }
        }
    }

    /**
     * This interface declares nothing. The watcher still casts every host to
     * UserMentionController.
     */
    public interface MentionHost {
    }
}
