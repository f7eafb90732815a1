/*
 * Turns an HTML fragment into text plus a list of labelled SpanRange records. The constructor
 * loads the smiley texts from the shared database and looks up two resource ids for each one.
 * normalizeHtml rewrites the markup into one canonical form: short tags become long ones, div and
 * p tags are removed, newlines are placed and hr openers are padded. parseTags then labels each
 * tag pair, copies its attributes into the span and records every blockquote range in openIndexes
 * and closeIndexes. parseSmileys reads those ranges to label smileys inside quotes differently,
 * and reset clears the shared buffers between items.
 */
package app.richtext;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.badge.EmptyHolder;
import app.badge.CoroutineUtilsKt;
import app.android.client.core.application.PepperApplication2;
import app.di.factory.AppUtils;
import app.provider.uri.ContentUris;
import app.util.ContentHelper;

import com.pelnono.apps.android.api.exception.RichContentParseException;
import com.pelnono.apps.android.api.exception.UrlEncodingRichContentParseException;
import com.preisjaeger.R;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Holds the smiley tables and reusable buffers for one Context; because the buffers are reused,
 * reset has to run between items.
 */
public class RichTextParser extends MarkupHelper {

    public final String imageDescription;
    public final String separatorDescription;

    /**
     * Index-aligned with smileyResIds and smileyAltResIds: entry i of each comes from the same
     * database row, so all three arrays have the same length.
     */
    public final String[] smileyTexts;
    public final int[] smileyResIds;
    public final int[] smileyAltResIds;

    /**
     * Scratch buffers; the shown code only creates them and empties them in reset.
     */
    public final StringBuilder tagBuilder;
    public final StringBuilder textBuilder;

    public final ArrayList<SpanRange> spans;

    /**
     * Start and end offsets of each blockquote span; parseTags adds them in pairs so both lists
     * keep the same length, and parseSmileys reads them by matching index.
     */
    public final ArrayList<Integer> openIndexes;
    public final ArrayList<Integer> closeIndexes;

    public RichTextParser(final Context context) {
        Resources res = context.getResources();
        imageDescription = res.getString(R.string.image_description);
        separatorDescription = res.getString(R.string.separator_description);

        String[] projection = new String[] {
            "smileys_name",
            "smileys_text",
        };
        String uri = ContentHelper.buildUriString(ContentUris.smileysUri, new EmptyHolder());
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(uri);
        queryBuilder.columns(projection);
        // Reads the name and text of every row in the smileys table with no selection or ordering,
        // so array order follows the cursor.
        Cursor cursor = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);
        String[] smileyNames;
        // A null cursor leaves both arrays empty, so parseSmileys then matches nothing.
        if (cursor != null) {
            smileyTexts = new String[cursor.getCount()];
            smileyNames = new String[cursor.getCount()];
            // With zero rows, moveToFirst returns false and the zero-length arrays are kept as
            // they are.
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("smileys_name");
                int textColumn = cursor.getColumnIndex("smileys_text");
                int i = 0;
                do {
                    smileyTexts[i] = cursor.getString(textColumn);
                    smileyNames[i] = cursor.getString(nameColumn);
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            smileyTexts = new String[]{};
            smileyNames = new String[]{};
        }

        smileyResIds = new int[smileyNames.length];
        smileyAltResIds = new int[smileyNames.length];
        for (int i = 0; i < smileyNames.length; i++) {
            // Two ids are resolved per name with different type arguments; parseSmileys stores the
            // first as the span's icon (attr1) and the second as its label (attr2).
            smileyResIds[i] = CoroutineUtilsKt.getResourceId(res, smileyNames[i], 60694);
            smileyAltResIds[i] = CoroutineUtilsKt.getResourceId(res, smileyNames[i], 60696);
        }

        tagBuilder = new StringBuilder();
        textBuilder = new StringBuilder();
        spans = new ArrayList<>();

        openIndexes = new ArrayList<>();
        closeIndexes = new ArrayList<>();
    }

    /**
     * Runs over the normalized buffer one tag kind at a time and appends a labelled span for each
     * match to spans; the blockquote ranges it adds to openIndexes and closeIndexes are what
     * parseSmileys needs, so the same lists should be passed to both.
     */
    public final void parseTags(StringBuilder source, ArrayList<SpanRange> spans, ArrayList<Integer> openIndexes, ArrayList<Integer> closeIndexes, int messageId, long foreignId, long siteId) {
        // <strong> --> <b>
        while (true) {
            // Each pass takes the next strong pair; the loop ends once findSpanRange returns null.
            // The em, del and h1 loops below work the same way.
            SpanRange strong = findSpanRange(source, "<strong>", "</strong>");
            if (strong == null) {
                break;
            }
            strong.label = "b";
            spans.add(strong);
        }
        // <em> --> <i>
        while (true) {
            SpanRange em = findSpanRange(source, "<em>", "</em>");
            if (em == null) {
                break;
            }
            em.label = "i";
            spans.add(em);
        }
        // <del> --> <s>
        while (true) {
            SpanRange del = findSpanRange(source, "<del>", "</del>");
            if (del == null) {
                break;
            }
            del.label = "s";
            spans.add(del);
        }
        // <h1>
        while (true) {
            SpanRange h1 = findSpanRange(source, "<h1>", "</h1>");
            if (h1 == null) {
                break;
            }
            h1.label = "h";
            spans.add(h1);
        }
        // <blockquote>
        while (true) {
            // The opening tag is matched without its closing bracket so that the attributes inside
            // it can still be read.
            SpanRange block = findSpanRange(source, "<blockquote", "</blockquote>");
            if (block == null) {
                break;
            }
            block.label = "q";
            // Attributes are read starting at block.start, before blankToQuotePrefix masks the
            // opening tag.
            String commentId = extractAttribute(source, "comment-id=\"", block.start, false, true);
            String user = extractAttribute(source, "x-data-username=\"", block.start, false, true);
            // A quote without comment-id gets attr1 "-1", so attr1 is never empty on a q span;
            // attr2 is left unset when no username is given.
            if (TextUtils.isEmpty(commentId)) {
                block.attr1 = String.valueOf(-1L);
            } else {
                block.attr1 = commentId;
            }
            if (!TextUtils.isEmpty(user)) {
                block.attr2 = user;
            }
            spans.add(block);
            blankToQuotePrefix(source, block.start);
            // Recorded so that parseSmileys can tell which smileys lie inside a quote.
            openIndexes.add(block.start);
            closeIndexes.add(block.end);
        }
        // <a> --> <l>
        while (true) {
            SpanRange a = findSpanRange(source, "<a", "</a>");
            if (a == null) {
                break;
            }
            String userIdStr = extractAttribute(source, "data-mention-user-id=\"", a.start, false, false);
            // -1 means no mention. An id that fails to parse, or parses to -1 or lower, leaves the
            // anchor a plain link. Example: data-mention-user-id="42" gives a um span with attr1
            // "42".
            long userId = -1;
            if (!TextUtils.isEmpty(userIdStr)) {
                try {
                    userId = Long.valueOf(userIdStr);
                } catch (NumberFormatException e) {
                    // not a mention, handled as a plain link
                }
            }
            // A mention span is added even when href is missing; only attr2 is left unset then.
            if (userId > -1) {
                a.label = "um";
                a.attr1 = userIdStr;
                String url = extractAttribute(source, "href=\"", a.start, false, false);
                if (!TextUtils.isEmpty(url)) {
                    try {
                        url = unescapeHtml(url);
                        a.attr2 = URLEncoder.encode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        AppUtils.reportError(new UrlEncodingRichContentParseException(e, messageId, foreignId, siteId, url));
                    }
                }
                spans.add(a);
            } else {
                // A plain link gets a span only when href is present and encodes; otherwise its
                // range is masked below with no span.
                a.label = "l";
                String aUrl = extractAttribute(source, "href=\"", a.start, false, false);
                if (!TextUtils.isEmpty(aUrl)) {
                    try {
                        aUrl = unescapeHtml(aUrl);
                        Uri uri = Uri.parse(aUrl);
                        if ("www.deals.example".equals(uri.getHost())) {
                            aUrl = uri.buildUpon()
                                    .appendQueryParameter("android_app", "new_activity")
                                    .build()
                                    .toString();
                        }
                        // The unescaped URL is percent-encoded so that it fits into one attribute
                        // field.
                        a.attr1 = URLEncoder.encode(aUrl, "UTF-8");
                        spans.add(a);
                    } catch (UnsupportedEncodingException e) {
                        AppUtils.reportError(new UrlEncodingRichContentParseException(e, messageId, foreignId, siteId, aUrl));
                    }
                }
            }
            // Runs on every branch, skipped links included, so the opening tag is masked before
            // the next search.
            blankToQuotePrefix(source, a.start);
        }
        // <img>
        while (true) {
            // An image tag ends at QUOTE_PREFIX rather than at a closing tag, and the search
            // covers the whole buffer.
            SpanRange img = findSpanRangeWithin(source, "<img", QUOTE_PREFIX, 0, source.length(), false);
            if (img == null) {
                break;
            }
            String src = extractAttribute(source, "src=\"", img.start, false, false);
            // An img without src is masked and reported but gets no span; continue then looks for
            // the next image.
            if (TextUtils.isEmpty(src)) {
                blankToQuotePrefix(source, img.start);
                AppUtils.reportError(new RichContentParseException("parseRichContent() <img> src attribute is not set.", messageId, foreignId, siteId));
                continue;
            }
            try {
                img.attr1 = URLEncoder.encode(src, "UTF-8");
                img.label = "pi";
                // Size is kept only when data-width and data-height are both present; one alone is
                // ignored.
                String dataWidth = extractAttribute(source, "data-width=\"", img.start, false, false);
                String dataHeight = extractAttribute(source, "data-height=\"", img.start, false, false);
                if (!TextUtils.isEmpty(dataHeight) && !TextUtils.isEmpty(dataWidth)) {
                    img.attr2 = dataWidth;
                    img.attr3 = dataHeight;
                }
                // attr4 holds the full-size target: the high-res URL if given, else the animated
                // URL (which also changes the label to pg), else the same src already in attr1.
                String dataHighResUrl = extractAttribute(source, "data-high-res-url=\"", img.start, false, false);
                if (!TextUtils.isEmpty(dataHighResUrl)) {
                    img.attr4 = URLEncoder.encode(dataHighResUrl, "UTF-8");
                } else {
                    String dataAnimatedUrl = extractAttribute(source, "data-animated-url=\"", img.start, false, false);
                    if (!TextUtils.isEmpty(dataAnimatedUrl)) {
                        img.label = "pg";
                        img.attr4 = URLEncoder.encode(dataAnimatedUrl, "UTF-8");
                    } else {
                        img.attr4 = img.attr1;
                    }
                }
                String dataImageId = extractAttribute(source, "data-image=\"", img.start, false, false);
                if (!TextUtils.isEmpty(dataImageId)) {
                    img.attr5 = dataImageId;
                }
                String dataAlignment = extractAttribute(source, "data-alignment=\"", img.start, false, false);
                if (!TextUtils.isEmpty(dataAlignment)) {
                    img.attr6 = dataAlignment;
                }
                spans.add(img);
            } catch (UnsupportedEncodingException e) {
                AppUtils.reportError(new UrlEncodingRichContentParseException(e, messageId, foreignId, siteId, src));
            }
            blankToQuotePrefix(source, img.start);
            // Writes imageDescription over the same number of characters from the tag start, so
            // the buffer length and the offsets in earlier spans stay the same.
            source.replace(img.start, img.start + imageDescription.length(), imageDescription);
        }
        // Lists are handled first: each ul is searched for li pairs, and hr tags are handled only
        // once no ul is left.
        ulLi:
        while (true) {
            // <ul>
            SpanRange ul = findSpanRange(source, "<ul>", "</ul>");
            if (ul != null) {
                // li pairs are searched only between this list's start and end offsets.
                int iterStart = ul.start;
                int iterEnd = ul.end;
                while (true) {
                    // <li>
                    SpanRange li = findSpanRangeWithin(source, "<li>", "</li>", iterStart, iterEnd, true);
                    if (li == null) {
                        // When the list has no more items, the outer loop restarts and looks for
                        // the next ul.
                        continue ulLi;
                    }
                    li.label = "li";
                    spans.add(li);
                }
            }
            // <hr>
            while (true) {
                SpanRange hr = findSpanRange(source, "<hr", "/>");
                if (hr == null) {
                    break;
                }
                hr.label = "hr";
                spans.add(hr);
                final int hrStart = hr.start;
                // Overwrites the padded "<hr" opener that normalizeHtml produced with the
                // description, keeping the length; spaces left inside the tag then become
                // ZERO_WIDTH_SPACE.
                source.replace(hrStart, hrStart + separatorDescription.length(), separatorDescription);
                for (int i = hrStart + separatorDescription.length(); i < hr.end; i++) {
                    if (source.charAt(i) == ' ') {
                        source.replace(i, i + SPACE.length(), ZERO_WIDTH_SPACE);
                    }
                }
            }
            // Reached only when no ul remains and every hr has been handled.
            break;
        }
    }

    /**
     * Empties the buffers and ranges one parse leaves behind.
     */
    public void reset() {
        tagBuilder.setLength(0);
        textBuilder.setLength(0);
        spans.clear();
        openIndexes.clear();
        closeIndexes.clear();
    }

    /**
     * Readies the shared parser for the next item, whose poster is named: nothing of an earlier
     * item (one whose parse failed half-way) may stay in the buffers.
     */
    public void validate(String posterName) {
        reset();
    }

    /**
     * Checks each smiley text in table order and adds an ec span for each whole-token match, or an
     * eq span when the match lies inside a quote range that parseTags recorded.
     */
    public final void parseSmileys(StringBuilder source, ArrayList<SpanRange> spans, ArrayList<Integer> openIndexes, ArrayList<Integer> closeIndexes) {
        for (int i = 0; i < smileyResIds.length; i++) {
            String smiley = smileyTexts[i];
            final int iconId = smileyResIds[i];
            final int labelId = smileyAltResIds[i];
            int smileyPos = -1;
            while (true) {
                // The search restarts one character past the previous hit, so overlapping
                // occurrences are tried too.
                smileyPos = source.indexOf(smiley, smileyPos + 1);
                if (smileyPos <= -1) {
                    break;
                }
                int smileyEnd = smileyPos + smiley.length();
                // Only a whole token is accepted: each side must be the buffer edge, a space, a
                // newline or char 8203. Example: in "a :) b" the smiley matches; in "a:) b" it is
                // skipped.
                if ((smileyPos != 0 && (source.charAt(smileyPos - 1) != ' ' && source.charAt(smileyPos - 1) != '\n' && source.charAt(smileyPos - 1) != 8203))/* No valid separator char in front */
                        || (smileyEnd != source.length() && source.charAt(smileyEnd) != ' ' && source.charAt(smileyEnd) != '\n' && source.charAt(smileyEnd) != 8203)/* No valid separator char after */) {
                    continue;
                }
                SpanRange smileySpan = new SpanRange();
                smileySpan.start = smileyPos;
                smileySpan.end = smileyPos + smiley.length();
                smileySpan.attr1 = String.valueOf(iconId);
                smileySpan.attr2 = String.valueOf(labelId);
                smileySpan.attr3 = smiley;
                smileySpan.label = "ec";
                // Becomes eq when the smiley lies wholly inside any recorded quote, bounds
                // inclusive. Example: quote 10..50 with the smiley at 20..22 gives eq; at 49..51
                // it stays ec.
                for (int j = 0; j < openIndexes.size(); j++) {
                    int openIndex = openIndexes.get(j);
                    int closeIndex = closeIndexes.get(j);
                    if ((openIndex <= smileySpan.start && smileySpan.start <= closeIndex) && (openIndex <= smileySpan.end && smileySpan.end <= closeIndex)) {
                        smileySpan.label = "eq";
                    }
                }
                spans.add(smileySpan);
            }
        }
    }

    /**
     * Rewrites raw markup in place into the form parseTags expects; the order of the steps matters
     * because later searches depend on earlier rewrites.
     */
    public void normalizeHtml(StringBuilder source) {
        // Drop newlines, then trim leading and trailing whitespace
        int newlineOffset;
        // Every NEWLINE is deleted first, so line breaks in the result come only from the steps
        // below.
        while ((newlineOffset = source.indexOf(NEWLINE)) > -1) {
            source.delete(newlineOffset, newlineOffset + NEWLINE.length());
        }

        int whitespaceOffset;
        int whitespaceLength = SPACE.length();
        while ((whitespaceOffset = source.indexOf(SPACE)) == 0) {
            source.delete(0, whitespaceLength);
        }
        deleteTrailing(source, SPACE);

        int newlineLength = NEWLINE.length();
        while ((newlineOffset = source.indexOf(NEWLINE)) == 0) {
            source.delete(0, newlineLength);
        }
        deleteTrailing(source, NEWLINE);

        // Normalize tags
        replaceAll(source, "<br />", "<br/>");
        // Short forms are turned into the long ones because parseTags searches only for strong, em
        // and del.
        replaceAll(source, "<b>", "<strong>");
        replaceAll(source, "</b>", "</strong>");
        replaceAll(source, "<i>", "<em>");
        replaceAll(source, "</i>", "</em>");
        replaceAll(source, "<s>", "<del>");
        replaceAll(source, "</s>", "</del>");

        // Strip opening <div ...> tags
        String quotePrefix = QUOTE_PREFIX;
        if (source.length() >= 4) {
            int start = -1;
            // Each opening div is deleted from "<div" through the next QUOTE_PREFIX after it, or
            // only its four characters when none follows; start is not moved because the deletion
            // shifts the rest into place.
            while ((start = source.indexOf("<div", start)) != -1) {
                int end = start + 4;
                int startPrefix = source.indexOf(quotePrefix, end);
                if (startPrefix != -1) {
                    end = startPrefix + quotePrefix.length();
                }
                source.delete(start, end);
            }
        }

        deleteAll(source, "</div>");
        deleteAll(source, "<p>");
        deleteAll(source, "</p>");

        insertNewlineBefore(source, "<blockquote", "</blockquote>");
        insertNewlineBefore(source, "<img", "/>");
        insertNewlineBefore(source, "<li>", "</li>");
        insertNewlineBefore(source, "<ul>", "</ul>");
        insertNewlineBefore(source, "<hr", "/>");
        insertNewlineBefore(source, "<h1>", "</h1>");

        // Drops a newline that sits right before a closing ul or li tag.
        replaceNonRecursive(source, "\n</ul>", "</ul>");
        replaceNonRecursive(source, "\n</li>", "</li>");
        // Walks every blockquote and either pads its closing tag or supplies a missing one.
        int start = -1;
        while (true) {
            start = source.indexOf("<blockquote", start);
            if (start <= -1) {
                break;
            }
            int end = source.indexOf("</blockquote>", start);
            // When the character QUOTE_PREFIX.length() positions before the closing tag is '>', a
            // space is inserted in front of the closing tag.
            if (end > -1 && source.charAt(end - quotePrefix.length()) == '>') {
                source.insert(end, ' ');
                start = end;
            } else if (end == -1) {
                StringBuilder builder = new StringBuilder();
                builder.append(SPACE)
                        .append(QUOTE_PREFIX)
                        .append(SPACE)
                        .append("</blockquote>");
                builder.append(NEWLINE);
                String fullMissingEnd = builder.toString();
                end = source.indexOf("/>", start);
                source.replace(end, end + 2, fullMissingEnd);
                start = end + fullMissingEnd.length();
            } else {
                start = end + "</blockquote>".length();
            }
        }

        // Pads "<hr" with ZERO_WIDTH_SPACE until it is at least as long as separatorDescription,
        // so that parseTags can later overwrite it in place; e.g. a 9-character description with a
        // one-character ZERO_WIDTH_SPACE gets six appended.
        StringBuilder hrReplacementBuilder = new StringBuilder("<hr");
        while (hrReplacementBuilder.length() < separatorDescription.length()) {
            hrReplacementBuilder.append(ZERO_WIDTH_SPACE);
        }
        String hrReplacement = hrReplacementBuilder.toString();
        start = -1;
        while (true) {
            start = source.indexOf("<hr", start);
            if (start <= -1) {
                break;
            }
            // Only the three characters "<hr" are replaced; the rest of the tag stays so that
            // parseTags can still find its "/>".
            source.replace(start, start + 3, hrReplacement);
            start += hrReplacement.length();
        }

        // <br/> becomes a newline only after the insertions above; each block tag then gets a
        // newline in front.
        replaceNonRecursive(source, "<br/>", NEWLINE);
        ensureNewlineBefore(source, "<blockquote");
        ensureNewlineBefore(source, "<img");
        ensureNewlineBefore(source, "<ul>");
        ensureNewlineBefore(source, "<hr");
        ensureNewlineBefore(source, "<h1>");
        // Keeps an image that starts a list item on the item's line by removing the newline placed
        // before <img>.
        replaceNonRecursive(source, "<li>\n<img", "<li><img");
    }
}
