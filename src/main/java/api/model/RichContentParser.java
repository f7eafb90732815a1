/*
 * Turns a comment's raw markup into a RichContentEntity, holding plain text and a serialized span
 * list, then appends a ThreadNote built from it to the bundle's roles list. parseAndStore drives
 * the process: parseContent runs the shared RichTextParser through tag parsing, entity unescaping,
 * smiley parsing and zero-width-space removal. On failure a note marked "error", holding the raw
 * source, is stored instead and the error is reported. Callers set commentId and threadId before
 * parsing, since they label the entity and any exception, and reset clears them.
 */
package api.model;

import android.text.TextUtils;

import app.richtext.MarkupHelper;
import app.richtext.RichTextParser;
import app.di.factory.AppUtils;
import app.data.entity.ThreadNote;

import com.pelnono.apps.android.api.content.RichContentEntity;
import com.pelnono.apps.android.api.exception.RichContentParseException;

import java.util.ArrayList;

public class RichContentParser {

    public final Bundle2 owner;
    public final int kind;
    public final RichTextParser parser;
    public ThreadNote currentItem;
    public RichContentEntity entity;

    public long commentId = -1;
    public long threadId = -1;

    public RichContentParser(Bundle2 output, RichTextParser parser, int objectType) {
        this.owner = output;
        this.currentItem = new ThreadNote();
        this.parser = parser;
        this.entity = new RichContentEntity();
        this.kind = objectType;
    }

    public void appendItem() {
        Bundle2 output = owner;
        ThreadNote item = currentItem;
        if (output.roles == null) {
            output.roles = new ArrayList<>();
        }
        output.roles.add(item);
    }

    public void parseAndStore(String contentSrc) {
        try {
            parseContent(contentSrc);
            // Empty source leaves entity null, so no note is appended.
            if (this.entity != null) {
                currentItem = new ThreadNote();
                currentItem.id = this.entity.key.objectId;
                currentItem.priority = this.entity.key.objectType;
                currentItem.body = this.entity.tagsInfo;
                currentItem.title = this.entity.content;
                appendItem();
            }
        } catch (RichContentParseException e) {
            // When parseContent throws, this.entity keeps its previous value, so the fallback note
            // is built only from the ids, the kind and the raw text.
            currentItem = new ThreadNote();
            currentItem.id = this.commentId;
            currentItem.priority = this.kind;
            currentItem.body = "error";
            currentItem.title = contentSrc;
            AppUtils.reportError(e);
            appendItem();
        }
    }

    public void validate(String posterName) {
        parser.validate(posterName);
    }

    /**
     * Any Throwable, runtime errors included, is wrapped with the kind, thread id and comment id.
     */
    public void parseContent(String contentSrc) throws RichContentParseException {
        RichContentEntity entity = null;
        try {
            if (!TextUtils.isEmpty(contentSrc)) {
                entity = new RichContentEntity();
                entity.content = contentSrc;
                // The RichTextParser buffers are reused across comments, so they are cleared
                // before each parse to keep text and spans from leaking between comments.
                parser.textBuilder.setLength(0);
                parser.tagBuilder.setLength(0);
                parser.spans.clear();
                parser.openIndexes.clear();
                parser.closeIndexes.clear();
                parser.textBuilder.append(entity.content);
                parser.normalizeHtml(parser.textBuilder);
                parser.parseTags(parser.textBuilder, parser.spans, parser.openIndexes, parser.closeIndexes,
                        this.kind, this.threadId, this.commentId);
                // Entities are unescaped after tag parsing so decoded "<" and ">" are not taken
                // for tags; "&amp;" goes last so "&amp;gt;" becomes "&gt;" rather than ">".
                MarkupHelper.replaceWithRanges(parser.textBuilder, parser.spans, "&gt;", ">");
                MarkupHelper.replaceWithRanges(parser.textBuilder, parser.spans, "&lt;", "<");
                MarkupHelper.replaceWithRanges(parser.textBuilder, parser.spans, "&amp;", "&");
                parser.parseSmileys(parser.textBuilder, parser.spans, parser.openIndexes, parser.closeIndexes);

                // remove every zero-width space and move the spans behind it back
                StringBuilder text = parser.textBuilder;
                int length = MarkupHelper.ZERO_WIDTH_SPACE.length();
                // Each pass deletes one occurrence, so searching again from the start ends once
                // none remain.
                while (true) {
                    int index = text.indexOf(MarkupHelper.ZERO_WIDTH_SPACE);
                    if (index <= -1) {
                        break;
                    }
                    MarkupHelper.shiftRanges(parser.spans, index, -MarkupHelper.ZERO_WIDTH_SPACE.length());
                    text.delete(index, index + length);
                }

                // the spans are written one after another, separated by "<<"
                StringBuilder spanText = parser.tagBuilder;
                int size = parser.spans.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        parser.spans.get(i).appendTo(spanText);
                        spanText.append("<<");
                    }
                    // The trailing separator is cut off: two spans A and B give "A<<B<<", which
                    // becomes "A<<B".
                    if (spanText.length() > 0) {
                        spanText.setLength(spanText.length() - 2);
                    }
                } else {
                    // "empty" is written when there are no spans, so tagsInfo is never an empty
                    // string after a successful parse.
                    spanText.append("empty");
                }
                entity.key.objectId = this.commentId;
                entity.key.objectType = this.kind;
                entity.content = parser.textBuilder.toString();
                entity.tagsInfo = parser.tagBuilder.toString();
            }
        } catch (Throwable e) {
            throw new RichContentParseException(e, this.kind, this.threadId, this.commentId);
        }
        // This is reached only when parsing succeeded, and it sets entity to null for empty
        // source.
        this.entity = entity;
    }

    /**
     * This clears the ids that label the next parse, along with the RichTextParser state.
     */
    public void reset() {
        commentId = -1;
        threadId = -1;
        parser.reset();
    }

}
