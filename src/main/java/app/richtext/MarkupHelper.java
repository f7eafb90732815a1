/*
 * Static helpers that turn markup text into styled Android text. The string-level methods work on
 * a StringBuilder. They find token pairs, insert newlines, and replace or delete tokens. They also
 * blank consumed markup one character at a time with zero-width spaces, so the builder's length
 * and any offsets recorded earlier do not move. Where a replacement does change length,
 * replaceWithOffsets and replaceWithRanges shift the recorded offsets through shiftOffsets and
 * shiftRanges. The span-level methods then work on a Spannable or Editable: they place smiley and
 * image spans, add bold coloured headers to quote spans, test span coverage and remove empty
 * spans, while loadSpanImages starts an image load for each inline image span in a TextView.
 */
package app.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;

import com.pelnono.apps.android.text.style.AppBoldSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.preisjaeger.R;

import app.image.request.ImageRequestBuilder;
import app.image.request.ImageRequestManager;
import app.di.factory.AppUtils;
import app.ui.span.AbstractTextSpan;
import app.ui.span.FontMetricsImageSpan;
import app.ui.span.InlineImageProvider;
import app.ui.span.PrimaryImageSpan;
import app.ui.span.ResourceImageSpan;
import app.util.ContentHelper;

import java.util.ArrayList;

public abstract class MarkupHelper {

    public static final String MENTION_PREFIX = String.valueOf('@');
    public static final String QUOTE_PREFIX = String.valueOf('>');
    /**
     * Markup is blanked with this single char instead of being deleted, so a blanked builder keeps
     * its length and offsets computed earlier still point at the same text.
     */
    public static final String ZERO_WIDTH_SPACE = String.valueOf('\u200B');
    public static final String SPACE = String.valueOf(' ');
    public static final String NEWLINE = String.valueOf('\n');

    /**
     * If no '>' follows start, indexOf gives -1, so end is 0 and nothing is blanked. Each
     * character is swapped one for one, which leaves the length unchanged.
     */
    public static void blankToQuotePrefix(StringBuilder sb, int start) {
        // Blank everything from start up to and including the next '>'
        int end = sb.indexOf(QUOTE_PREFIX, start) + QUOTE_PREFIX.length();
        int p = start;

        while (p < end) {
            sb.replace(p, p + 1, ZERO_WIDTH_SPACE);
            p++;
        }
    }

    public static String escapeHtml(String s) {
        // '&' is escaped first so the '&' inside the "&lt;" and "&gt;" just produced is not
        // escaped a second time.
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    public static String unescapeHtml(String s) {
        // "&amp;" is undone last, so "&amp;lt;" comes back as the literal text "&lt;" rather than
        // "<".
        return s.replace("&gt;", ">")
                .replace("&lt;", "<")
                .replace("&amp;", "&");
    }

    /**
     * Searches from the beginning again after every replacement, so text that a replacement
     * produces is scanned too; replaceNonRecursive instead resumes past each replacement.
     */
    public static void replaceAll(StringBuilder sb, String token, String replacement) {
        int i;
        while ((i = sb.indexOf(token)) > -1) {
            sb.replace(i, i + token.length(), replacement);
        }
    }

    /**
     * The search resumes at the deletion point, so back-to-back tokens such as "abab" with "ab"
     * are both removed. The first fromIndex of -1 is treated by indexOf as 0.
     */
    public static void deleteAll(StringBuilder sb, String token) {
        int length = token.length();
        if (sb.length() >= length) {
            int index = -1;
            while ((index = sb.indexOf(token, index)) != -1) {
                sb.delete(index, index + token.length());
            }

        }
    }

    /**
     * Strips repeated copies of token from the end, so "x\n\n" with "\n" becomes "x". The loop
     * stops as soon as the last occurrence is not a suffix, so copies inside the text stay.
     */
    public static void deleteTrailing(StringBuilder sb, String token) {
        int tail = token.length();
        if (sb.length() >= tail) {
            int i;
            while ((i = sb.lastIndexOf(token)) > -1) {
                if (sb.substring(i).equals(token)) {
                    sb.delete(sb.length() - tail, sb.length());
                } else {
                    break;
                }
            }
        }
    }

    /**
     * For each occurrence of text, finds the next token after it and puts a newline right after
     * that token, unless one is already there or the token ends the builder. For example, text
     * "<q" and token ">" turn "<q a>b" into "<q a>\nb". If some occurrence has no later token, the
     * whole loop stops.
     */
    public static void insertNewlineBefore(StringBuilder sb, String text, String token) {
        int from = -1;
        int tokenAt;
        int end;
        while ((tokenAt = sb.indexOf(text, from)) > -1) {
            end = tokenAt + text.length();
            // from moves to the end of text, so the next search for text starts after this
            // occurrence.
            end = sb.indexOf(token, from = end);
            if (end < 0) {
                break;
            }
            end += token.length();
            if (end < sb.length()) {
                if (sb.charAt(end) != '\n') {
                    sb.insert(end, NEWLINE);
                }
            }
        }
    }

    /**
     * Puts a newline before every occurrence of text that is not at position 0 and is not already
     * preceded by a newline.
     */
    public static void ensureNewlineBefore(StringBuilder sb, String text) {
        int from = -1;
        int index;
        int offset;
        while ((index = sb.indexOf(text, from)) > -1) {
            if (index > 0) {
                if (sb.charAt(index - 1) != '\n') {
                    sb.insert(index, NEWLINE);
                }
            }

            // Skipping one newline plus the text steps past the occurrence whether or not a
            // newline was inserted in front of it.
            offset = NEWLINE.length() + text.length();
            from = index + offset;
        }
    }

    /**
     * Each search resumes right after the inserted replacement, so a replacement that contains
     * left is not replaced again: "a" to "aa" on "aa" gives "aaaa" and ends.
     */
    public static void replaceNonRecursive(StringBuilder sb, String left, String right) {
        int tokenIndex;
        int offset;
        int from = 0;
        int length = left.length();

        while ((tokenIndex = sb.indexOf(left, from)) > -1) {
            sb.replace(tokenIndex, tokenIndex + length, right);
            offset = tokenIndex + right.length();
            from = offset;
        }
    }

    public static void replaceWithOffsets(StringBuilder sb, int[] starts, int[] ends, String token, String replacement) {
        int index;
        int from = -1;
        int start;

        while ((index = sb.indexOf(token, from)) > -1) {
            sb.replace(index, index + token.length(), replacement);

            // Shift the span offsets
            if (starts != null && ends != null) {
                // Only entries strictly after index move, by the change in length. For example,
                // "&lt;" (4 chars) to "<" (1 char) at index 2 moves a start of 10 to 7, while an
                // offset equal to index stays.
                shiftOffsets(starts, ends, index, replacement.length() - token.length(), 0, starts.length);
            }

            // Resuming past the replacement keeps its own text from being matched again.
            start = index + replacement.length();
            from = start;
        }
    }

    /**
     * Works like replaceWithOffsets but shifts SpanRange objects. ranges must not be null, since
     * shiftRanges iterates it on every match.
     */
    public static void replaceWithRanges(StringBuilder sb, ArrayList<SpanRange> ranges,
                                         String token, String replacement) {
        int index;
        int from = -1;

        while ((index = sb.indexOf(token, from)) > -1) {
            sb.replace(index, index + token.length(), replacement);

            // Shift the range offsets
            shiftRanges(ranges, index, replacement.length() - token.length());

            int start = index + replacement.length();
            from = start;
        }
    }

    /**
     * ranges only supplies the count. Entry i uses starts[offset + i] and ends[offset + i], so
     * both arrays must hold at least offset + ranges.length entries.
     */
    public static void blankRanges(StringBuilder sb, Object[] ranges, int[] starts, int[] ends, int offset) {
        for (int i = 0; i < ranges.length; i++) {
            int k = offset + i;
            int start = starts[k];
            int end = ends[k];
            int p = start;

            // Replace markup characters with zero-width space chars
            while (p < end) {
                sb.replace(p, p + 1, ZERO_WIDTH_SPACE);
                p++;
            }

            // Also blank a newline directly following the range.
            if (end < sb.length()) {
                char c = sb.charAt(end);
                if (c == '\n') {
                    sb.replace(end, end + NEWLINE.length(), ZERO_WIDTH_SPACE);
                }
            }
        }
    }

    /**
     * A limit of -1 keeps trailing empty strings, so "a\nb\n" gives three lines, the last of them
     * empty. end is exclusive, as in substring.
     */
    public static String[] splitLines(String body, int start, int end) {
        String chunk = body.substring(start, end);
        return chunk.split(NEWLINE, -1);
    }

    /**
     * Walks back from index - 1 to the nearest '\n' and returns the position after it, or 0 if
     * there is none; for example, "ab\ncd" with index 4 gives 3. Positions past the end read as
     * '\0' and are skipped.
     */
    public static int startOfLine(String body, int index) {
        int p;
        char c;

        p = index - 1;
        while (p >= 0) {
            c = '\0';
            if (p < body.length()) {
                c = body.charAt(p);
            }

            if (c == '\n') {
                break;
            }
            p--;
        }

        if (p != -1) {
            p++;
        } else {
            p = 0;
        }

        return p;
    }

    /**
     * Returns the index of the first '\n' at or after index, or body.length() when none follows;
     * an index past the end also yields the length.
     */
    public static int indexOfLineEnd(String body, int index) {
        int p;

        p = index;
        while (p < body.length()) {
            if (body.charAt(p) == '\n') {
                break;
            }
            p++;
        }

        if (p >= body.length()) {
            p = body.length();
        }

        return p;
    }

    /**
     * True at a '\n' and at any index at or past the end, where the char defaults to '\0'.
     */
    public static boolean isLineBreakAt(String body, int index) {
        char p = '\0';
        if (index < body.length()) {
            p = body.charAt(index);
        }
        return (p == '\n' || p == '\0');
    }

    /**
     * Searches the whole builder and also blanks the closing token.
     */
    public static SpanRange findSpanRange(StringBuilder sb, String left, String right) {
        return findSpanRangeWithin(sb, left, right, 0, sb.length(), true);
    }

    /**
     * Returns the range from the start of left to the end of its matching right, blanking left
     * and, when doSwallow is set, right with zero-width spaces. Null is returned when left is
     * missing or no right is found before limit.
     */
    public static SpanRange findSpanRangeWithin(StringBuilder sb, String left, String right, int start, int limit, boolean doSwallow) {
        int l = start;
        int r = 0;

        l = sb.indexOf(left, l);
        if (l <= -1) {
            return null;
        }

        r = sb.indexOf(right, l);
        if (r <= -1 || r >= limit) {
            return null;
        }

        int p = l;

        // Skip nested left tokens by moving on to the next right token for each of them
        do {
            // With left "[" and right "]" on "[a[b]c]", l is 0 and r starts at 4. The inner "[" at
            // 2 comes before r, so r moves to 6. No further "[" is found, which gives a range of 0
            // to 7.
            p = sb.indexOf(left, p + 1);
        } while (p > -1 && p < r && ((r = sb.indexOf(right, r + 1)) >= -1));

        // r is -1 when the nesting runs out of right tokens, and then null is returned.
        if (r > 0) {
            if (doSwallow) {
                p = r;
                while (p < r + right.length()) {
                    sb.replace(p, p + 1, ZERO_WIDTH_SPACE);
                    p++;
                }
            }

            p = l;
            while (p < l + left.length()) {
                sb.replace(p, p + 1, ZERO_WIDTH_SPACE);
                p++;
            }

            // end includes the right token even when doSwallow leaves it unblanked.
            SpanRange m = new SpanRange();
            m.start = l;
            m.end = r + right.length();
            return m;
        }

        return null;
    }

    /**
     * Acts only when the text holds exactly one FontMetricsImageSpan; if AppUtils.isBlankText
     * reports the text after it as blank, one space is appended.
     */
    public static void padTrailingSpace(Editable editable) {
        FontMetricsImageSpan[] ranges = editable.getSpans(0, editable.length(), FontMetricsImageSpan.class);
        if (ranges != null && ranges.length == 1) {
            int end = editable.getSpanEnd(ranges[0]);

            CharSequence tail = editable.subSequence(end, editable.length());
            if (AppUtils.isBlankText(tail)) {
                editable.append(' ');
            }
        }
    }

    /**
     * Adds offset to each start and each end strictly greater than value in the slice [order,
     * order + length). Returns order + length, the index just after the slice.
     */
    public static int shiftOffsets(int[] starts, int[] ends, int value, int offset, int order, int length) {
        int limit = length + order;

        while (order < limit) {
            if (value < starts[order]) {
                starts[order] = starts[order] + offset;
            }
            if (value < ends[order]) {
                ends[order] = ends[order] + offset;
            }
            order++;
        }

        return order;
    }

    /**
     * Moves each start and end strictly greater than value by offset; a boundary equal to value
     * stays put.
     */
    public static void shiftRanges(ArrayList<SpanRange> ranges, int value, int offset) {
        for (SpanRange n : ranges) {
            if (n.start > value) {
                n.start += offset;
            }

            if (n.end > value) {
                n.end += offset;
            }
        }
    }

    /**
     * Removes the spans of class tag found in the range whose start equals their end; non-empty
     * spans are left.
     */
    public static void removeEmptySpans(Spannable spannable, int start, int end, Class<?> tag) {
        Object objects[] = spannable.getSpans(start, end, tag);

        if (objects.length > 0) {
            for (Object span : objects) {
                int s = spannable.getSpanStart(span);
                int e = spannable.getSpanEnd(span);

                if ((e - s) == 0) {
                    spannable.removeSpan(span);
                }
            }
        }
    }

    /**
     * Any ImageSpan or AbstractTextSpan that getSpans returns for the range is removed first, so
     * the new image span is the only one there. A negative start or end sets nothing.
     */
    public static void setImageSpan(Spannable spannable, Drawable drawable, int start, int end) {
        ResourceImageSpan imageSpan = new ResourceImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        if (start >= 0 && end >= 0) {
            ImageSpan[] toRemove = spannable.getSpans(start, end, ImageSpan.class);
            for (ImageSpan span : toRemove) {
                spannable.removeSpan(span);
            }

            AbstractTextSpan[] cToRemove = spannable.getSpans(start, end, AbstractTextSpan.class);
            for (AbstractTextSpan span : cToRemove) {
                spannable.removeSpan(span);
            }

            spannable.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Copies the range of imageSpan, which must already be attached to spannable, onto clone.
     */
    public static void applySpanOf(Spannable spannable, AbstractTextSpan clone, InlineImageProvider imageSpan) {
        int start = spannable.getSpanStart(imageSpan);
        int end = spannable.getSpanEnd(imageSpan);
        spannable.setSpan(clone, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * True if some span of class tag covers outerStart to outerEnd. The flags decide whether a
     * shared boundary counts. For a span 2..8 and a range 2..5, isInclusiveStart true gives true,
     * and false gives false because the span must then begin strictly before 2.
     */
    public static boolean hasSpanContaining(Spanned spannable, Class<?> tag, int outerStart, int outerEnd, boolean isInclusiveStart, boolean isInclusiveEnd) {
        Object[] spans = spannable.getSpans(outerStart, outerEnd, tag);
        boolean hasSpan = false;

        for (Object span : spans) {
            boolean spanStartsBefore = isInclusiveStart ?
                    (outerStart >= spannable.getSpanStart(span)) :
                    (outerStart > spannable.getSpanStart(span));

            boolean spanEndsAfter = !(isInclusiveEnd ?
                    (outerEnd > spannable.getSpanEnd(span)) :
                    (outerEnd >= spannable.getSpanEnd(span)));

            hasSpan = (spanStartsBefore & spanEndsAfter);
            if (hasSpan) {
                break;
            }
        }

        return hasSpan;
    }

    /**
     * True if some span of class tag returned for the range reaches into it. isInclusiveStart lets
     * a span ending exactly at outerStart count, and isInclusiveEnd lets a span starting exactly
     * at outerEnd count.
     */
    public static boolean hasSpanTouching(Spanned spannable, Class<?> tag, int outerStart, int outerEnd, boolean isInclusiveStart, boolean isInclusiveEnd) {
        Object[] spans = spannable.getSpans(outerStart, outerEnd, tag);
        boolean hasSpan = false;

        for (Object span : spans) {
            boolean spanStartsBefore = isInclusiveStart ?
                    (outerStart <= spannable.getSpanEnd(span)) :
                    (outerStart < spannable.getSpanEnd(span));

            boolean spanEndsAfter = !(isInclusiveEnd ?
                    (outerEnd < spannable.getSpanStart(span)) :
                    (outerEnd <= spannable.getSpanStart(span)));

            hasSpan = (spanStartsBefore & spanEndsAfter);
            if (hasSpan) {
                break;
            }
        }

        return hasSpan;
    }


    public static int valueIfEqual(int index, int target) {
        return (index != target) ? -1 : index;
    }

    /**
     * Replaces start..end of editable with content wrapped in a PrimaryImageSpan, padded with a
     * space on each side unless editable already has one there. For example, "hi:)" with ":)" at
     * 2..4 becomes "hi :) ", with the span on ":)" alone.
     */
    public static void replaceWithSmiley(Context context, Editable editable,
                                         SmileyProvider provider, SpannableStringBuilder sb,
                                         String content, int start, int end, Paint.FontMetricsInt metrics) {

        boolean prependSpace = true;
        boolean appendSpace = true;

        if (start < end) {
            PrimaryImageSpan[] spans = editable.getSpans(start, end, PrimaryImageSpan.class);

            if (spans != null) {
                int length = spans.length;

                if (length > 0) {
                    // Replace up to the end of the existing smiley spans instead
                    end = 0;
                    for (int i = 0; i < length; i++) {
                        PrimaryImageSpan span = spans[i];
                        int p = editable.getSpanEnd(span);

                        // end becomes the largest end among the removed spans, not the larger of
                        // that value and the old end.
                        if (p > end) {
                            end = p;
                        }

                        editable.removeSpan(span);
                    }
                }
            }
        }

        // At either edge of the text the padding space is always added.
        if (start != 0) {
            prependSpace = !(editable.charAt(start - SPACE.length()) == ' ');
        }

        if (end != editable.length()) {
            appendSpace = !(editable.charAt(end) == ' ');
        }

        String prefix = (prependSpace) ? SPACE : "";
        String suffix = (appendSpace) ? SPACE : "";

        int resourceId = provider.getSmileyResId(context, content, "__smiley_18dp");
        PrimaryImageSpan span;

        // On a resource id of 0 the provider's drawable is used instead.
        if (resourceId == 0) {
            Drawable drawable = provider.getSmileyDrawable(context, content, "__smiley_18dp");
            span = new PrimaryImageSpan(drawable, metrics);
        } else {
            span = new PrimaryImageSpan(context, resourceId, metrics);
        }

        // sb is a scratch builder owned by the caller; clearing it first drops the previous call's
        // text and spans.
        sb.clear();
        sb.append(prefix)
                .append(content)
                .append(suffix)
                .setSpan(
                        span,
                        prefix.length(),
                        prefix.length() + content.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );

        editable.replace(start, end, sb);
    }

    /**
     * Fit a drawable in a box view.
     *
     * @param drawable    The drawable to fit.
     * @param width       Target width.
     * @param height      Target height.
     * @param doConstrain Hide the drawable when it is larger than width/height.
     * @return a drawable with bounds set.
     */
    public static Drawable fitDrawable(Drawable drawable, int width, int height, boolean doConstrain) {
        // mutate() comes before the colour filter, so the change does not reach other drawables
        // that share its state.
        drawable.mutate();

        int innerWidth = drawable.getIntrinsicWidth();
        int innerHeight = drawable.getIntrinsicHeight();

        int inset_x = 0;
        int inset_y = 0;

        // Slack is split evenly with integer division: a 10x10 drawable in an 18x14 box gets
        // insets of 4 and 2 and bounds of 18x14. Odd slack loses a pixel, so 10 in a box of 15
        // gives 14.
        if (innerWidth < width) {
            inset_x = (width - innerWidth) / 2;
        }

        if (innerHeight < height) {
            inset_y = (height - innerHeight) / 2;
        }

        // A CLEAR filter draws nothing, and the box size is kept as the bounds. Otherwise the
        // bounds come from the intrinsic size plus the insets, so an oversized drawable without
        // doConstrain keeps its full size.
        if (doConstrain && (innerWidth > width || innerHeight > height)) {
            drawable.setColorFilter(0, PorterDuff.Mode.CLEAR);
            inset_x = inset_y = 0;
        } else {
            width = innerWidth;
            height = innerHeight;
        }

        if (inset_x > 0 || inset_y > 0) {
            Drawable insertDrawable = new InsetDrawable(drawable, inset_x, inset_y, inset_x, inset_y);
            insertDrawable.setBounds(0, 0, width + (inset_x * 2), height + (inset_y * 2));
            return insertDrawable;
        } else {
            drawable.setBounds(0, 0, width, height);
            return drawable;
        }
    }

    public static String extractAttribute(StringBuilder sb, String attr, int start,
                                          boolean seekQuote, boolean replace) {
        // Reads the value written as attr"value" between start and the next '>'.
        // If replace is set, the markup is blanked up to the '>' (seekQuote) or up to the value's closing quote.

        String value = null;
        int argQuotePosition;
        int valueEndPosition = -1;

        argQuotePosition = sb.indexOf(QUOTE_PREFIX, start);
        if (argQuotePosition > -1) {
            // Only extract the attribute when it appears before the '>'
            int attrTagPosition = sb.indexOf(attr, start);

            // For <q name="bob"> with start 0 and attr name=" the '>' is at 13, the value starts
            // at 9 and the closing quote is at 12, which gives "bob".
            if (attrTagPosition > -1 && attrTagPosition < argQuotePosition) {
                attrTagPosition += attr.length();
                valueEndPosition = sb.indexOf("\"", attrTagPosition);
                if (valueEndPosition > -1) {
                    value = sb.substring(attrTagPosition, valueEndPosition);
                }
            }

            if (replace) {
                int p = start;
                // Without seekQuote and with no value found, valueEndPosition is -1, so the limit
                // is 0 and nothing is blanked.
                int limit = (seekQuote ? argQuotePosition + QUOTE_PREFIX.length() : valueEndPosition + 1);

                while (p < limit) {
                    // Blank the consumed markup
                    sb.replace(p, p + 1, ZERO_WIDTH_SPACE);
                    p++;
                }
            }
        }

        return value;
    }

    /**
     * For every quote span, inserts a header at its start, then re-sets the span from that start
     * so the header falls inside it, bolds the header and colours the whole quote. A name of "-"
     * uses the no-username string; otherwise the header is built from the name with the colon
     * string appended.
     */
    public static void addQuoteHeaders(Context context, Editable editable) {
        String nameColon, name;
        PepperQuoteSpan[] quoteSpans = editable.getSpans(0, editable.length(), PepperQuoteSpan.class);
        int start, end;

        for (PepperQuoteSpan quoteSpan : quoteSpans) {
            name = quoteSpan.text;
            if ("-".equals(name)) {
                nameColon = context.getString(R.string.content_quote_no_username);
            } else {
                nameColon = ContentHelper.startBuilder(name)
                        .append(context.getString(R.string.content_quote_colon))
                        .toString();
            }

            // Offsets are read for each span after the earlier inserts, so spans later in the text
            // are found at their moved positions.
            start = editable.getSpanStart(quoteSpan);
            editable.insert(start, nameColon);
            end = editable.getSpanEnd(quoteSpan);
            editable.removeSpan(quoteSpan);
            editable.setSpan(quoteSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.setSpan(new AppBoldSpan(), start, start + nameColon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.content_quote_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static int findMentionStart(CharSequence body, int end) {
        int length;
        int start = -1;
        char c = 0;
        char p = 0;
        boolean valid = true;

        for (int i = end - 1; i >= 0; i--) {
            length = body.length();

            if (i < length) {
                c = body.charAt(i);
            } else {
                c = 0;
            }

            if (c == ' ' || c == '\n') {
                break;
            } else if (c == '@') {
                start = i;

                valid = true;
                p = 0;

                // A mention must start the text or follow a space or newline
                if (i != 0) {
                    if (i - 1 < length) {
                        p = body.charAt(start - 1);
                    }

                    if (!(p == ' ' || p == '\n')) {
                        valid = false;
                        break;
                    }
                }
                break;
            }
        }

        if (!valid) {
            start = -1;
        }

        return start;
    }

    /**
     * Outside edit mode, text that is not already Spannable is re-set as a SPANNABLE buffer and
     * read back, so spans added to the result reach the text the view shows.
     */
    public static Spannable getSpannable(TextView textView) {
        if (textView.isInEditMode()) {
            return textView.getEditableText();
        }

        CharSequence seq = textView.getText();
        if (seq instanceof Spannable) {
            return (Spannable) seq;
        } else {
            textView.setText(new SpannableStringBuilder(seq), TextView.BufferType.SPANNABLE);
            return (Spannable) textView.getText();
        }
    }

    /**
     * Returns a target width only. When the image is too large, one with a width-to-height ratio
     * equal to or above the max box's gets maxWidth, and a narrower one gets the width that fits
     * maxHeight; for example, 200x400 in 300x300 gives 150. When it is smaller than dest in both
     * sides, it is scaled up the same way against dest. Otherwise the width is kept. Scaled widths
     * are at least 1.
     */
    public static int scaleToFit(int width, int height, int destWidth, int destHeight, int maxWidth, int maxHeight) {
        // Scale to fit within container.
        if (width > maxWidth || height > maxHeight) {
            float ratio = ((float) width) / ((float) height);
            float tratio = ((float) maxWidth) / ((float) maxHeight);

            if (ratio == tratio || ratio > tratio) {
                return maxWidth;
            } else {
                int targx = (int) (width * ((float) maxHeight) / height);
                if (targx < 1) {
                    targx = 1;
                }
                return targx;
            }
        } else {
            if (width < destWidth && height < destHeight) {
                float ratio = ((float) width) / ((float) height);
                float tratio = ((float) destWidth) / ((float) destHeight);

                if (ratio == tratio) {
                    return destWidth;
                } else if (ratio > tratio) {
                    return destWidth;
                } else {
                    int targx = (int) (width * ((float) destHeight) / height);
                    if (targx < 1) {
                        targx = 1;
                    }
                    return targx;
                }
            } else {
                return width;
            }
        }
    }

    /**
     * Loads the model from getText() as a bitmap, with the provider's placeholder, error image and
     * size override, into a target the provider builds for textView.
     */
    public static void loadSpanImage(TextView textView, ImageRequestManager manager, InlineImageProvider imageProvider) {
        ImageRequestBuilder<Bitmap> target = manager.asBitmap().load(imageProvider.getText());

        // The shared defaults (no transformation) are created once and frozen. Each request builds
        // on a copy of them through calls such as placeholder() and override().
        target
                .apply(RequestOptions.noTransformation()
                        .placeholder(imageProvider.getPlaceholderResId())
                        .error(imageProvider.getErrorResId())
                        .override(imageProvider.getWidth(), imageProvider.getHeight())
                )
                .into(imageProvider.createTarget(textView));
    }

    /**
     * getSpannable may first re-set the view's text, so the spans are read from the text the view
     * then holds. Each InlineImageProvider span starts its own load.
     */
    public static void loadSpanImages(TextView textView, ImageRequestManager requestManager) {
        Spannable spannable = getSpannable(textView);
        int length = spannable.length();
        int i;

        InlineImageProvider[] inlineImageProviders = spannable.getSpans(0, length, InlineImageProvider.class);
        if (inlineImageProviders.length > 0) {
            for (i = 0; i < inlineImageProviders.length; i++) {
                InlineImageProvider imageSpan = inlineImageProviders[i];
                loadSpanImage(textView, requestManager, imageSpan);
            }
        }
    }
}
