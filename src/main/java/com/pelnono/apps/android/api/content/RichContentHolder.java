/*
 * Keeps a piece of text together with its rich-text spans and one pair of start and end arrays
 * whose entries are grouped by span kind in a fixed order: separator, quote, bullet, user mention,
 * URL, image, external image, bold, italic, strikethrough, headline, smiley, emoji. fromCursor
 * parses a stored tag string and fromSpannable reads an edited Spannable; both fill the arrays in
 * that order, so the n-th range of a group belongs to the n-th span of that kind. applyToTextView
 * walks the same order to put spans back on a TextView. toHtml copies the ranges into lists, adds
 * list ranges, clips, merges and splits them so tags nest, then writes markup while shifting the
 * remaining ranges after every insertion. writeToParcel and the Parcel constructor move the holder
 * field by field in one matching order.
 */
package com.pelnono.apps.android.api.content;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.apps.android.api.object.PepperImage;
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
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan;
import com.preisjaeger.R;

import app.richtext.MarkupHelper;
import app.richtext.SmileyProvider;
import app.richtext.SpanRange;
import app.di.factory.AppUtils;
import app.ui.span.TextAppender;
import app.ui.span.FontMetricsImageSpan;
import app.ui.span.PrimaryImageSpan;
import app.ui.span.SecondaryImageSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds text together with its rich text spans and converts it to HTML.
 */
public class RichContentHolder extends RichContentParcelable {

    /**
     * Each span array is one group of the range arrays, and its length is that group's size;
     * applyToTextView treats a null array as an empty group.
     */
    public final  PepperSeparatorSpan[] separatorSpans;
    public final  PepperQuoteSpan[] quoteSpans;
    public final  PepperBulletSpan[] bulletSpans;
    public final  PepperUserMentionSpan[] userMentionSpans;
    public final  PepperHeadlineSpan[] headlineSpans;
    public final  PepperURLSpan[] urlSpans;
    public final  PepperImageLocationSpan[] imageSpans;
    public final  ExternalUrlImageLocationSpan[] externalUrlImageSpans;
    public final  PepperBoldSpan[] boldSpans;
    public final  PepperItalicSpan[] italicSpans;
    public final  PepperStrikethroughSpan[] strikethroughSpans;
    /**
     * One resource id per smiley range, taken from PrimaryImageSpan in fromSpannable or parsed
     * from "ec" records in fromCursor; this group follows the headline group.
     */
    public final int[] smileyIds;
    /**
     * One id per emoji range, taken from SecondaryImageSpan in fromSpannable or parsed from "eq"
     * records in fromCursor; this is the last group in the range arrays.
     */
    public final      int[]           emojiIds;
    /**
     * Start offsets of every span range, grouped by kind in the order separator, quote, bullet,
     * user mention, URL, image, external image, bold, italic, strikethrough, headline, smiley,
     * emoji, which differs from the field order above; null when fromSpannable found no spans at
     * all.
     */
    public final  int[] spanStarts;
    /**
     * End offsets matching spanStarts entry for entry, with the same grouping; an entry at index i
     * closes the range opened at spanStarts[i].
     */
    public final  int[] spanEnds;
    /**
     * Plain text that all offsets index into; toHtml works on a StringBuilder copy and leaves this
     * string as it is.
     */
    public final  String           text;
    public Drawable       drawable;
    /**
     * Empty after the main constructor and filled only by toHtml, from the url field of each image
     * span; writeToParcel carries it along.
     */
    public final ArrayList<String> imageUrls;

    /**
     * Stores the given arrays as they are, without copying, so the caller must supply ranges
     * already grouped in the kind order described at spanStarts; imageUrls starts empty.
     */
    public RichContentHolder(RichContentKey key,
                              String text,
                              PepperSeparatorSpan[] separatorSpans,
                              PepperQuoteSpan[] quoteSpans,
                              PepperBulletSpan[] bulletSpans,
                              PepperUserMentionSpan[] userMentionSpans,
                              PepperURLSpan[] urlSpans,
                              PepperImageLocationSpan[] imageSpans,
                              ExternalUrlImageLocationSpan[] externalUrlImageSpans,
                              PepperBoldSpan[] boldSpans,
                              PepperItalicSpan[] italicSpans,
                              PepperStrikethroughSpan[] strikethroughSpans,
                              PepperHeadlineSpan[] headlineSpans,
                              int[] smileyIds,
                              int[] emojiIds,
                              int[] spanStarts,
                              int[] spanEnds) {
        super(key);
        this.text = text;
        this.separatorSpans = separatorSpans;
        this.quoteSpans = quoteSpans;
        this.bulletSpans = bulletSpans;
        this.userMentionSpans = userMentionSpans;
        this.urlSpans = urlSpans;
        this.imageSpans = imageSpans;
        this.externalUrlImageSpans = externalUrlImageSpans;
        this.boldSpans = boldSpans;
        this.italicSpans = italicSpans;
        this.strikethroughSpans = strikethroughSpans;
        this.headlineSpans = headlineSpans;
        this.smileyIds = smileyIds;
        this.emojiIds = emojiIds;
        this.spanStarts = spanStarts;
        this.spanEnds = spanEnds;
        this.imageUrls = new ArrayList<>();
    }

    /**
     * Adds group sizes to get the index where a later group begins in the range lists; toHtml
     * calls these again after every step that changes a count, because adding or removing a range
     * moves the start of every later group.
     */
    public static int sumCounts(int i1, int i2, int i3, int i4) {
        return i1 + i2 + i3 + i4;
    }

    public static int sumCounts(int i1, int i2, int i3, int i4, int i5) {
        return i1 + i2 + i3 + i4 + i5;
    }

    public static int sumCounts(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        return i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8;
    }

    public static int sumCounts(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        return i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9;
    }

    public static int sumCounts(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9,
                                 int i10) {
        return i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9 + i10;
    }

    public static int sumCounts(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9,
                                 int i10, int i11, int i12) {
        return i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9 + i10 + i11 + i12;
    }

    public static int sumCounts(int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9,
                                 int i10, int i11, int i13, int i12) {
        return i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9 + i10 + i11 + i13 + i12;
    }

    /**
     * Cuts the ranges of the compared group at the edges of the reference group's ranges so that
     * their HTML tags can nest. A compared range crossing one edge is split into the part inside
     * and the part outside the reference range; a blank part is dropped and the range shrinks to
     * the other one, otherwise the entry keeps the outside part and the inside part is added as a
     * new range after the group. Returns the new size of the compared group.
     */
    public static int splitOverlappingRanges(StringBuilder builder, List<Integer> starts, List<Integer> ends,
                                              int start, int count, int startCompare, int countCompare) {
        int addCount = 0;

        // Every reference range is compared with every compared range, so the work grows with the
        // product of the two group sizes.
        for (int i = start; i < start + count; i++) {
            int spanStart = starts.get(i);
            int spanEnd = ends.get(i);

            for (int j = startCompare; j < startCompare + countCompare; j++) {
                int extraSpanStart = starts.get(j);
                int extraSpanEnd = ends.get(j);
                boolean intersects = false;
                int insideStart = 0;
                int insideEnd = 0;
                int outsideStart = 0;
                int outsideEnd = 0;
                // Compared range starts inside the reference range and ends past its end. Example:
                // reference [0,10) and compared [5,15) give inside [5,10) and outside [10,15).
                if (spanStart <= extraSpanStart && extraSpanStart < spanEnd && extraSpanEnd > spanEnd) {
                    intersects = true;
                    insideStart = extraSpanStart;
                    insideEnd = spanEnd;
                    outsideStart = spanEnd;
                    outsideEnd = extraSpanEnd;

                } else if (extraSpanStart < spanStart && spanStart < extraSpanEnd && extraSpanEnd <= spanEnd) {
                    // Compared range starts before the reference range and ends inside it.
                    // Example: reference [5,15) and compared [2,8) give inside [5,8) and outside
                    // [2,5).
                    intersects = true;
                    insideStart = spanStart;
                    insideEnd = extraSpanEnd;
                    outsideStart = extraSpanStart;
                    outsideEnd = spanStart;
                }

                // Ranges fully inside, fully around or apart from the reference range match
                // neither test and stay as they are, since their tags already nest or do not meet.
                if (intersects) {
                    String subString1 = builder.substring(outsideStart, outsideEnd);
                    // TextUtils.isGraphic is false for an empty or whitespace-only string, so such
                    // a part gets no tag pair of its own; the outside part is checked first, so
                    // when both parts are blank the range keeps the inside part.
                    if (!TextUtils.isGraphic(subString1)) {
                        starts.set(j, insideStart);
                        ends.set(j, insideEnd);
                        continue;
                    }

                    String subString2 = builder.substring(insideStart, insideEnd);
                    if (!TextUtils.isGraphic(subString2)) {
                        starts.set(j, outsideStart);
                        ends.set(j, outsideEnd);
                        continue;
                    }

                    // Both parts hold visible text: the existing entry takes the outside part here
                    // and the inside part becomes a new entry below.
                    starts.set(j, outsideStart);
                    ends.set(j, outsideEnd);

                    // insert the inner part at the end of the compared ranges
                    starts.add(startCompare + countCompare, insideStart);
                    ends.add(startCompare + countCompare, insideEnd);
                    // The new entry sits at startCompare + countCompare, ahead of any later group;
                    // the j loop still stops at the original countCompare, so entries added in
                    // this call are not checked again in it.
                    addCount++;
                }
            }
        }
        // Callers store this as the group's new size so that sumCounts finds where the following
        // groups now begin.
        return countCompare + addCount;
    }

    /**
     * Joins ranges of one group that overlap or touch, so a single tag pair covers them; the
     * earlier entry takes the union and the later one is removed. Returns the reduced group size.
     * Example: [0,2], [5,8], [1,6]: the pass for [0,2] merges [1,6] into [0,6], the repeat of that
     * index then merges [5,8], leaving [0,8] and a count of 1.
     */
    public static int mergeOverlappingRanges(List<Integer> starts, List<Integer> ends, int start, int count) {
        for (int i = start; i < start + count - 1; i++) {
            boolean removed = false;
            for (int j = i + 1; j < start + count; j++) {
                // if range intersects
                int span1Start = starts.get(i);
                int span1End = ends.get(i);
                int span2Start = starts.get(j);
                int span2End = ends.get(j);

                // Touching ranges pass this test too: [0,5] and [5,8] meet both conditions and
                // become [0,8].
                if (span1Start <= span2End && span1End >= span2Start) {
                    starts.set(i, Math.min(span2Start, span1Start)); // take lowest start index
                    ends.set(i, Math.max(span2End, span1End)); // take highest end index
                    // Removing shifts every later entry left by one, so j-- looks again at the
                    // entry now in this slot and count-- keeps the group bound in step.
                    starts.remove(j);
                    ends.remove(j);
                    j--;
                    count--;
                    removed = true;
                }
            }

            // repeat if necessary
            if (removed) {
                // The widened range may now reach ranges the inner loop already passed, so the
                // same index runs again; every merge lowers count, so the repeats come to an end.
                i--;
            }
        }
        return count;
    }

    /**
     * Removes ranges from the tracking lists that start at or after a given limit and clips ranges
     * that end after the given limit. Returns the remaining number of ranges.
     */
    public static int clipRangesToLength(List<Integer> starts, List<Integer> ends, int start, int count, int limit) {
        for (int i = start; i < start + count; i++) {
            int spanStart = starts.get(i);
            int spanEnd = ends.get(i);

            if (spanStart >= limit) {
                // Removing shifts the later entries left, so i-- revisits this index and count--
                // shrinks the group. Example with limit 10: [11,14) is removed here.
                starts.remove(i);
                ends.remove(i);
                i--;
                count--;

            } else if (spanEnd > limit) {
                // A range starting before the limit but ending after it keeps its start and is cut
                // at the limit, so [3,12) becomes [3,10).
                ends.set(i, limit);
            }
        }
        return count;
    }

    /**
     * Applies the stored rich text spans to a TextView.
     */
    public void applyToTextView(TextView textView, SmileyProvider smileyProvider) {
        // The text is set first so that the offsets in spanStarts and spanEnds index into the text
        // whose spannable is fetched next.
        textView.setText(this.text);

        Spannable spannable = MarkupHelper.getSpannable(textView);

        int offset = 0;
        // Separator, quote, bullet and user mention ranges come first in the arrays and are only
        // skipped here.
        offset += separatorSpans != null ? separatorSpans.length : 0;
        offset += quoteSpans != null ? quoteSpans.length : 0;
        offset += bulletSpans != null ? bulletSpans.length : 0;
        offset += userMentionSpans != null ? userMentionSpans.length : 0;

        // URL spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right at either edge does not join
        // the link; applySpans returns the index just past the URL group.
        offset = applySpans(spannable, urlSpans, spanStarts, spanEnds, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, offset);

        // Image and external image ranges are passed over the same way as the first four groups,
        // keeping offset aligned with the bold group.
        offset += imageSpans != null ? imageSpans.length : 0;
        offset += externalUrlImageSpans != null ? externalUrlImageSpans.length : 0;

        // Bold, italic, strikethrough and headline use SPAN_EXCLUSIVE_INCLUSIVE, so text typed at
        // the end of such a range takes on its style while text typed at its start does not.
        offset = applySpans(spannable, boldSpans, spanStarts, spanEnds, Spannable.SPAN_EXCLUSIVE_INCLUSIVE, offset);
        offset = applySpans(spannable, italicSpans, spanStarts, spanEnds, Spannable.SPAN_EXCLUSIVE_INCLUSIVE, offset);
        offset = applySpans(spannable, strikethroughSpans, spanStarts, spanEnds, Spannable.SPAN_EXCLUSIVE_INCLUSIVE, offset);
        offset = applySpans(spannable, headlineSpans, spanStarts, spanEnds, Spannable.SPAN_EXCLUSIVE_INCLUSIVE, offset);

        // Smileys follow the headline group and are sized with the TextView's own font metrics;
        // the emoji ranges after them get no span in this method.
        applySmileys(textView.getContext(), smileyProvider, spannable, smileyIds, spanStarts, spanEnds, offset, textView.getPaint().getFontMetricsInt());
    }

    /**
     * Builds HTML from a copy of the text: it escapes the text, copies the ranges into lists, adds
     * one list range per bullet, clips, merges and splits ranges so tags nest, then inserts tags
     * group by group in the fixed order, moving all later ranges after each insertion. As a side
     * effect it refills imageUrls.
     */
    public String toHtml() {
        // html is edited in place by every step below; tmpBuilder is a scratch buffer reused to
        // build one tag or rendered span at a time.
        StringBuilder html = new StringBuilder(text);
        StringBuilder tmpBuilder = new StringBuilder();
        // These locals refer to the holder's own arrays, not copies, so whatever
        // replaceWithOffsets changes in them stays in the holder.
        int[] spanStarts = this.spanStarts;
        int[] spanEnds = this.spanEnds;

        // The ampersand is escaped first. Doing it later would turn the ampersand of the &gt; and
        // &lt; entities into &amp; a second time. The replacement keeps the range arrays in step
        // with the longer text.
        MarkupHelper.replaceWithOffsets(html, spanStarts, spanEnds, "&", "&amp;");
        MarkupHelper.replaceWithOffsets(html, spanStarts, spanEnds, ">", "&gt;");
        MarkupHelper.replaceWithOffsets(html, spanStarts, spanEnds, "<", "&lt;");

        // The steps below insert and remove ranges in the middle of these lists, which fixed-size
        // arrays could not take.
        LinkedList<Integer> rangeStarts = new LinkedList<>();
        LinkedList<Integer> rangeEnds = new LinkedList<>();

        // Counts every group, emoji included, so that all entries of spanStarts and spanEnds are
        // copied into the lists.
        final int totalCount = separatorSpans.length + quoteSpans.length + bulletSpans.length + userMentionSpans.length
                + urlSpans.length + imageSpans.length + externalUrlImageSpans.length + boldSpans.length
                + italicSpans.length + strikethroughSpans.length + headlineSpans.length + smileyIds.length
                + emojiIds.length;

        // initialize range arrays
        for (int i = 0; i < totalCount; i++) {
            // Entry i of each list starts as entry i of the arrays, so the lists begin in the same
            // grouped order.
            rangeStarts.add(spanStarts[i]);
            rangeEnds.add(spanEnds[i]);
        }

        // -- PROCESS RANGES --

        // get partial span counts
        int countSep = separatorSpans.length;
        // From here on these local counts, not the span arrays' lengths, give the group sizes,
        // since later steps add, merge and remove ranges.
        int countQuote = quoteSpans.length;
        int countBullet = bulletSpans.length;
        int countUserMention = userMentionSpans.length;
        int countUrl = urlSpans.length;
        int countImage = imageSpans.length;
        int countExternalUrlImage = externalUrlImageSpans.length;
        int countBold = boldSpans.length;
        int countItalic = italicSpans.length;
        int countStrike = strikethroughSpans.length;
        int countHeadline = headlineSpans.length;
        int countSmiley = smileyIds.length;
        int countEmoji = emojiIds.length;

        // Insert a list range in front of the bullet ranges for each bullet range; its end is
        // moved one character further where the text allows it.
        final int indexBulletBegin = countSep + countQuote; // beginning of bullet spans in list
        int indexBulletEnd = indexBulletBegin + countBullet;
        int length = html.length();
        int countList = 0;
        int insertIndex = indexBulletBegin;
        // Each insertion at insertIndex pushes the remaining bullet ranges one place right, so
        // stepping by 2 reaches the next original bullet and indexBulletEnd grows to match.
        // Example with two bullets at 2 and 3: i=2 reads the first and inserts a list range at 2,
        // moving the bullets to 3 and 4; i=4 reads the second and inserts at 3; the loop ends at 6
        // with list ranges at 2 and 3 and bullets at 4 and 5.
        for (int i = indexBulletBegin; i < indexBulletEnd; i += 2) {
            int start = rangeStarts.get(i);
            int end = rangeEnds.get(i);

            int correctedEnd = end + 1;

            // The end moves only when end + 1 is still below the escaped text's length: a bullet
            // [4,9) in a 20-character text gives a list range [4,10), while a bullet ending at 19
            // keeps its end.
            if (correctedEnd < length) {
                end = correctedEnd;
            }

            // List ranges go in front of the bullet group, forming a new group between quotes and
            // bullets whose size is countList.
            rangeStarts.add(insertIndex, start);
            rangeEnds.add(insertIndex, end);
            countList++;
            insertIndex++;
            indexBulletEnd++;
        }

        // adjust text ranges if they end after their valid length
        int rangeCount = sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage);
        // Only the bold, italic and strikethrough groups are clipped; each clip starts where
        // sumCounts places the group after the previous clip's new count, and length is the
        // escaped text's length from before any tag is added.
        countBold = clipRangesToLength(rangeStarts, rangeEnds, rangeCount, boldSpans.length, length);

        rangeCount = sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold);
        countItalic = clipRangesToLength(rangeStarts, rangeEnds, rangeCount, italicSpans.length, length);

        rangeCount = sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic);
        countStrike = clipRangesToLength(rangeStarts, rangeEnds, rangeCount, strikethroughSpans.length, length);

        // merge intersecting overlapping ranges
        countList = mergeOverlappingRanges(rangeStarts, rangeEnds, indexBulletBegin, countList);
        countBold = mergeOverlappingRanges(rangeStarts, rangeEnds, sumCounts(countSep, countQuote,
                countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage), countBold);
        countItalic = mergeOverlappingRanges(rangeStarts, rangeEnds, sumCounts(countSep, countQuote,
                countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold), countItalic);
        countStrike = mergeOverlappingRanges(rangeStarts, rangeEnds, sumCounts(countSep, countQuote,
                countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic), countStrike);

        // split intersecting ranges
        countBold = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                indexBulletBegin, countList,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage), countBold);
        countItalic = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                indexBulletBegin, countList,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold), countItalic);
        countStrike = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                indexBulletBegin, countList,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic), countStrike);

        // Same three splits with the bullet group as reference, which starts after the countList
        // list ranges.
        countBold = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                indexBulletBegin + countList, countBullet,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage), countBold);
        countItalic = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                indexBulletBegin + countList, countBullet,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold), countItalic);
        countStrike = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                indexBulletBegin + countList, countBullet,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic), countStrike);

        countBold = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet), countUserMention,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage), countBold);
        countItalic = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet), countUserMention,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold), countItalic);
        countStrike = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet), countUserMention,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic), countStrike);

        countBold = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention), countUrl,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage), countBold);
        countItalic = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention), countUrl,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold), countItalic);
        countStrike = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention), countUrl,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic), countStrike);

        // Finally the inline styles are split among themselves: italic and strikethrough against
        // bold, then strikethrough against italic, matching the order their tags are written
        // below.
        countItalic = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage), countBold,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold), countItalic);
        countStrike = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage), countBold,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic), countStrike);
        countStrike = splitOverlappingRanges(html, rangeStarts, rangeEnds,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold), countItalic,
                sumCounts(countSep, countQuote, countList, countBullet, countUserMention, countUrl, countImage, countExternalUrlImage, countBold, countItalic), countStrike);

        // -- APPEND HTML TAGS --

        int offset = 0;
        // offset walks the range lists in group order and every helper returns the index just past
        // the group it handled, so the groups must be handled in exactly this order; an empty
        // group leaves offset unchanged.
        if (countSep > 0) {
            // Separators and quotes replace the text their range covers with the span's own
            // markup.
            offset = applySpanRenderers(separatorSpans, html, tmpBuilder, rangeStarts, rangeEnds, offset);
        }

        if (countQuote > 0) {
            offset = applySpanRenderers(quoteSpans, html, tmpBuilder, rangeStarts, rangeEnds, offset);
        }

        if (countList > 0) {
            // List and bullet tags use the variant that first turns a newline right at the range
            // end into a zero-width mark, so that newline gives no <br/> later.
            offset = insertTagPairsShifting(html, rangeStarts, rangeEnds, "<ul>", "</ul>", offset, countList);
        }

        if (countBullet > 0) {
            offset = insertTagPairsShifting(html, rangeStarts, rangeEnds, "<li>", "</li>", offset, countBullet);
        }

        // Mentions with a userId above -1 become an anchor carrying the user id and, when a
        // display name is present, an href built from it; for other mentions both tags are empty
        // and the shift adds nothing.
        if (countUserMention > 0) {

            PepperUserMentionSpan[] userMentionSpans = this.userMentionSpans;
            int rangeEnd = offset + countUserMention;
            int index = 0;
            while (offset < rangeEnd) {
                int initialLength;
                tmpBuilder.setLength(0);
                if (userMentionSpans[index].userId > -1) {
                    tmpBuilder.append("</a>");
                }
                // initialLength is the closing tag's length, 4 for "</a>" or 0 without an anchor,
                // and is passed as the closing length to shiftRangesWithLengths.
                initialLength = tmpBuilder.length();
                String closingTag = tmpBuilder.toString();

                PepperUserMentionSpan span = userMentionSpans[index];
                tmpBuilder.setLength(0);
                if (span.userId > -1) {
                    tmpBuilder.append("<a");
                    tmpBuilder.append(MarkupHelper.SPACE);
                    if (!TextUtils.isEmpty(span.displayName)) {
                        tmpBuilder.append("href=\"");
                        tmpBuilder.append(AppUtils.getURLSafeString(MarkupHelper.escapeHtml(span.displayName)));
                        tmpBuilder.append("\"");
                        tmpBuilder.append(MarkupHelper.SPACE);
                    }
                    tmpBuilder.append("data-mention-user-id=\"");
                    tmpBuilder.append(span.userId);
                    tmpBuilder.append("\"");
                    tmpBuilder.append(MarkupHelper.QUOTE_PREFIX);
                }
                int initialOpeningTagLength = tmpBuilder.length();
                String openingTag = tmpBuilder.toString();

                // The closing tag goes in first, at the end index, so the start index read from
                // the list still points at the same character when the opening tag is inserted.
                html.insert(rangeEnds.get(offset), closingTag);
                html.insert(rangeStarts.get(offset), openingTag);
                // offset is advanced before the shift because shiftRangesWithLengths compares
                // against the range at offset - 1, the one just wrapped, and moves only entries
                // after it.
                offset++;
                shiftRangesWithLengths(rangeStarts, rangeEnds, offset, initialLength, initialOpeningTagLength);
                index++;
            }
        }

        // Every URL range becomes an anchor whose href is the span's URL, HTML-escaped and passed
        // through AppUtils.getURLSafeString; index counts spans within the group while offset
        // counts entries in the whole list.
        if (countUrl > 0) {

            PepperURLSpan[] urlSpans = this.urlSpans;
            int rangeEnd = offset + countUrl;
            int index = 0;
            while (offset < rangeEnd) {
                int initialLength;
                tmpBuilder.setLength(0);
                tmpBuilder.append("</a>");
                initialLength = tmpBuilder.length();
                String closingTag = tmpBuilder.toString();

                PepperURLSpan span = urlSpans[index];
                tmpBuilder.setLength(0);
                tmpBuilder.append("<a");
                tmpBuilder.append(MarkupHelper.SPACE);
                tmpBuilder.append("href=\"");
                tmpBuilder.append(AppUtils.getURLSafeString(MarkupHelper.escapeHtml(span.getURL())));
                tmpBuilder.append("\"");
                tmpBuilder.append(MarkupHelper.QUOTE_PREFIX);
                int initialOpeningTagLength = tmpBuilder.length();
                String openingTag = tmpBuilder.toString();

                // Same order as for mentions: closing tag, then opening tag, then the shift of the
                // later ranges.
                html.insert(rangeEnds.get(offset), closingTag);
                html.insert(rangeStarts.get(offset), openingTag);
                offset++;
                shiftRangesWithLengths(rangeStarts, rangeEnds, offset, initialLength, initialOpeningTagLength);
                index++;
            }
        }

        if (countImage > 0) {
            // Image and external image spans write their own markup in place of the covered text,
            // just like separators and quotes.
            offset = applySpanRenderers(this.imageSpans, html, tmpBuilder, rangeStarts, rangeEnds, offset);
        }

        if (countExternalUrlImage > 0) {
            offset = applySpanRenderers(externalUrlImageSpans, html, tmpBuilder, rangeStarts, rangeEnds, offset);
        }

        if (countBold > 0) {
            // Bold, italic, strikethrough and headline ranges are wrapped in plain tag pairs, with
            // newlines left as they are.
            offset = insertTagPairs(html, rangeStarts, rangeEnds, "<strong>", "</strong>", offset, countBold);
        }

        if (countItalic > 0) {
            offset = insertTagPairs(html, rangeStarts, rangeEnds, "<em>", "</em>", offset, countItalic);
        }

        if (countStrike > 0) {
            offset = insertTagPairs(html, rangeStarts, rangeEnds, "<del>", "</del>", offset, countStrike);
        }

        if (countHeadline > 0) {
            offset = insertTagPairs(html, rangeStarts, rangeEnds, "<h1>", "</h1>", offset, countHeadline);
        }

        // Each smiley range is padded with MarkupHelper.SPACE on any side not already next to a
        // space character; emoji ranges, which follow, get no markup.
        if (countSmiley > 0) {

            int rangeEnd = offset + countSmiley;
            for (; offset < rangeEnd; offset++) {
                int start = rangeStarts.get(offset);
                int end = rangeEnds.get(offset);
                // The space after the smiley is inserted first so that start still points at the
                // smiley when the space before is added; a smiley at the very end of html gets no
                // space after it.
                boolean added = false;

                // append space after smiley, if necessary
                if (end < html.length() && html.charAt(end) != ' ') {
                    html.insert(end, MarkupHelper.SPACE);
                    added = true;
                }

                // prepend space before smiley, if necessary
                boolean addedSpaceBefore = false;
                // start == 0 is tested first, which both gives a smiley at the very start a space
                // before it and keeps charAt from reading before the beginning.
                if (start == 0 || html.charAt((start) - MarkupHelper.SPACE.length()) != ' ') {
                    html.insert(start, MarkupHelper.SPACE);
                    addedSpaceBefore = true;
                }

                // With spaces on both sides the smiley is wrapped like a tag pair, so the tag-pair
                // shift is used with SPACE.length() for each side; with one space, later positions
                // at or after the smiley's old end move by SPACE.length().
                if (addedSpaceBefore && added) {
                    shiftRangesWithLengths(rangeStarts, rangeEnds, offset + 1, MarkupHelper.SPACE.length(), MarkupHelper.SPACE.length());

                } else if (addedSpaceBefore || added) {
                    shiftRanges(rangeStarts, rangeEnds, offset + 1, MarkupHelper.SPACE.length());
                }
            }
        }

        // populate image attachment array
        this.imageUrls.clear();
        // imageUrls is rebuilt on every call from the url field of each image span, in span order;
        // external image spans add nothing to it.
        for (PepperImageLocationSpan span : this.imageSpans) {
            this.imageUrls.add(span.url);
        }

        // -- LINE BREAK ADJUSTMENTS --

        // add a newline after each list
        String listEnd = new StringBuilder("</ul>")
                .append(MarkupHelper.NEWLINE)
                .toString();

        // This runs before newlines become <br/>, so the newline added after each </ul> is
        // converted too and every list is followed by a line break.
        MarkupHelper.replaceNonRecursive(html, "</ul>", listEnd);

        // convert newlines to line break tags
        MarkupHelper.replaceNonRecursive(html, MarkupHelper.NEWLINE, "<br/>");

        // strip unnecessary characters added earlier
        MarkupHelper.replaceNonRecursive(html, MarkupHelper.ZERO_WIDTH_SPACE, "");

        // By now the zero-width marks set by replaceNewlineWithBreak are stripped, so a newline
        // that directly followed a list item, list, separator, quote or image leaves no <br/>.
        return html.toString();
    }

    /**
     * Moves later positions by increment after the text of the range at offset - 1 was replaced;
     * starts and ends at or after that range's old end move, positions inside it stay. The entry
     * at offset - 1 keeps its old values and serves as the reference. Example: a quote [4,10)
     * replaced by 20 characters gives increment 14, so a later range [12,15) becomes [26,29);
     * increment is negative when the replacement is shorter.
     */
    public final void shiftRanges(List<Integer> starts, List<Integer> ends, int offset, int increment) {
        for (int i = offset; i < starts.size(); i++) {
            if (starts.get(i) >= ends.get(offset - 1)) {
                starts.set(i, starts.get(i) + increment);
            }
            if (ends.get(i) >= ends.get(offset - 1)) {
                ends.set(i, ends.get(i) + increment);
            }
        }
    }

    /**
     * Wraps each range of a group in tagStart and tagEnd, inserting the end tag first so the start
     * index stays valid, and returns the index just past the group.
     */
    public final int insertTagPairs(StringBuilder html, List<Integer> rangeStarts, List<Integer> rangeEnds,
                               String tagStart, String tagEnd, int offset, int spanCount) {
        int rangeEnd = offset + spanCount;
        int closeTagLength = tagEnd.length();
        int openTagLength = tagStart.length();

        while (offset < rangeEnd) {
            int end = rangeEnds.get(offset);
            int start = rangeStarts.get(offset);

            html.insert(end, tagEnd);
            html.insert(start, tagStart);

            offset++;
            // shift affected positions that lay behind this tag pair
            shiftRangesWithLengths(rangeStarts, rangeEnds, offset, closeTagLength, openTagLength);
        }
        return offset;
    }

    /**
     * Updates every range after offset - 1 once that range got an opening tag at its start and a
     * closing tag at its end; the wrapped range keeps its old positions and is what the tests
     * compare against. Starts and ends beyond its end move past both tags, those inside it only
     * past the opening tag.
     */
    public final void shiftRangesWithLengths(List<Integer> rangeStarts, List<Integer> rangeEnds, int offset,
                                        int closeTagLength, int openTagLength) {
        for (int i = offset; i < rangeStarts.size(); i++) {
            // Starts use >= so a later range beginning at the same place nests inside. Example:
            // after <strong> (8 characters) and </strong> (9) wrap [2,5), a later italic [2,5)
            // becomes [10,13), which lies between the two bold tags.
            if (rangeStarts.get(i) >= rangeEnds.get(offset - 1)) {
                rangeStarts.set(i, rangeStarts.get(i) + openTagLength + closeTagLength); // index is behind, shift

            } else if (rangeStarts.get(i) >= rangeStarts.get(offset - 1)) {
                rangeStarts.set(i, rangeStarts.get(i) + openTagLength); // lies inside, shift by opening tag only
            }

            // Ends use > so a later range ending at the same place closes before the outer closing
            // tag; an end equal to the old start is left alone, so a range ending where the
            // wrapped one begins closes before its opening tag.
            if (rangeEnds.get(i) > rangeEnds.get(offset - 1)) {
                rangeEnds.set(i, rangeEnds.get(i) + openTagLength + closeTagLength); // index is behind, shift

            } else if (rangeEnds.get(i) > rangeStarts.get(offset - 1)) {
                rangeEnds.set(i, rangeEnds.get(i) + openTagLength); // lies inside, shift by opening tag only
            }
        }
    }

    /**
     * Same as insertTagPairs except that a newline right at each range end is first replaced by
     * MarkupHelper.ZERO_WIDTH_SPACE, which toHtml strips at the end; used for the list and bullet
     * groups.
     */
    public final int insertTagPairsShifting(StringBuilder html, List<Integer> rangeStarts, List<Integer> rangeEnds,
                                       String tagStart, String tagEnd, int offset, int spanCount) {
        int rangeEnd = offset + spanCount;
        int closeTagLength = tagEnd.length();
        int openTagLength = tagStart.length();

        while (offset < rangeEnd) {
            int end = rangeEnds.get(offset);
            int start = rangeStarts.get(offset);

            this.replaceNewlineWithBreak(html, end);

            html.insert(end, tagEnd);
            html.insert(start, tagStart);

            offset++;

            // shift affected positions that lay behind this tag pair
            shiftRangesWithLengths(rangeStarts, rangeEnds, offset, closeTagLength, openTagLength);
        }
        return offset;
    }

    /**
     * Replaces the covered text of each range in a group with what the matching span appends to
     * tmpBuilder, then shifts later ranges by the length difference; spans match ranges by index.
     * The group size comes from the array's length, and it is only called for separator, quote,
     * image and external image groups, none of which an earlier step resized.
     */
    public final int applySpanRenderers(TextAppender[] spans, StringBuilder html, StringBuilder tmpBuilder,
                                   List<Integer> rangeStarts, List<Integer> rangeEnds, int offset) {

        int rangeEnd = offset + spans.length;
        int index = 0;
        while (offset < rangeEnd) {
            int end = rangeEnds.get(offset);
            int start = rangeStarts.get(offset);

            // The newline check runs before the replace, while end still points just past the
            // covered text.
            this.replaceNewlineWithBreak(html, end);

            tmpBuilder.setLength(0);
            spans[index].appendTo(tmpBuilder);
            // Example: a covered range [4,10) replaced by 20 appended characters gives rangeDiff
            // 14; a shorter replacement gives a negative value.
            int rangeDiff = tmpBuilder.length() - (end - start);
            html.replace(start, end, tmpBuilder.toString());
            offset++;

            // shift affected positions that lay behind this tag pair
            shiftRanges(rangeStarts, rangeEnds, offset, rangeDiff);
            index++;
        }
        return offset;
    }

    /**
     * A '\n' at position is replaced by MarkupHelper.ZERO_WIDTH_SPACE, which toHtml removes at the
     * end, so that newline yields no <br/>; a position at or past the end of html is ignored.
     */
    public final void replaceNewlineWithBreak(StringBuilder html, int position) {
        if (position < html.length() && html.charAt(position) == '\n') {
            html.replace(position, position + MarkupHelper.NEWLINE.length(), MarkupHelper.ZERO_WIDTH_SPACE);
        }
    }

    /**
     * Reads the current row after moveToFirst into a RichContentEntity and parses its tagsInfo:
     * records of nine fields joined by "<<", read by SpanRange.parseFields, whose label picks the
     * span kind. Each range is inserted at the end of its kind's group, so the lists stay grouped
     * whatever order the records come in. If tagsInfo is empty or its field count is not a
     * multiple of nine, the holder gets the text with no spans.
     */
    public static RichContentHolder fromCursor(Context context, Cursor data) {
        data.moveToFirst();

        RichContentEntity entity = new RichContentEntity(data);
        LinkedList<Integer> rangeStarts = new LinkedList<>();
        LinkedList<Integer> rangeEnds = new LinkedList<>();
        List<PepperSeparatorSpan> separatorSpans = new ArrayList<>();
        List<PepperQuoteSpan> quoteSpans = new ArrayList<>();
        List<PepperBulletSpan> bulletSpans = new ArrayList<>();
        List<PepperUserMentionSpan> userMentionSpans = new ArrayList<>();
        List<PepperURLSpan> urlSpans = new ArrayList<>();
        List<PepperImageLocationSpan> imageSpans = new ArrayList<>();
        List<ExternalUrlImageLocationSpan> externalUrlImageSpans = new ArrayList<>();
        List<PepperBoldSpan> boldSpans = new ArrayList<>();
        List<PepperItalicSpan> italicSpans = new ArrayList<>();
        List<PepperStrikethroughSpan> strikethroughSpans = new ArrayList<>();
        List<PepperHeadlineSpan> headlineSpans = new ArrayList<>();
        List<Integer> smileyIds = new ArrayList<>();
        List<Integer> emojiIds = new ArrayList<>();

        if (!TextUtils.isEmpty(entity.tagsInfo)) {
            SpanRange range;
            // String.split drops trailing empty strings, and what remains is what the
            // multiple-of-nine test counts.
            String[] argSplit = entity.tagsInfo.split("<<");
            // A record count that does not divide evenly skips all parsing, so one malformed
            // record drops every span of the content.
            if (argSplit.length % 9 == 0) {
                // Colours and sizes for the spans are read from resources once, before the loop,
                // and shared by all spans of a kind.
                Resources resources = context.getResources();

                // Get span adjustments
                int separatorSpanColor = ContextCompat.getColor(context, R.color.content_separator_span);
                int quoteSpanWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_gap_width);
                int quoteSpanQuoteStripeWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width);
                int quoteSpanColor = context.getColor(R.color.content_quote_span);
                int bulletSpanWidth = resources.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
                int bulletSpanCircleRadius = resources.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
                int bulletSpanColor = context.getColor(R.color.content_quote_span);
                int maxImageSpanWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                int maxImageSpanHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                int minImageSpanWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                int minImageSpanHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);

                // One SpanRange is reused for every record; parseFields overwrites its fields from
                // the nine fields starting at i.
                range = new SpanRange();

                // Parse spans and adjust
                for (int i = 0; i < argSplit.length; i += 9) {
                    range.parseFields(argSplit, i);

                    // c is where this range goes in the lists: the sizes of all groups before this
                    // kind plus the entries this kind already has. Example: records b, hr, b give
                    // c = 0, then 0 (the separator goes in front of the bold), then 2, leaving hr,
                    // b, b.
                    int c = -1;
                    if ("hr".equals(range.label)) {
                        c = separatorSpans.size();
                        separatorSpans.add(new PepperSeparatorSpan(separatorSpanColor));

                    } else if ("q".equals(range.label)) {
                        c = separatorSpans.size();
                        c += quoteSpans.size();
                        long userId = -1;
                        try {
                            userId = Long.parseLong(range.attr1);

                        } catch (NumberFormatException ignored) {
                        } // default to -1 if no number
                        quoteSpans.add(new PepperQuoteSpan(userId, range.attr2, quoteSpanColor, quoteSpanWidth, quoteSpanQuoteStripeWidth));

                    } else if ("li".equals(range.label)) {
                        c = separatorSpans.size() + quoteSpans.size();
                        c += bulletSpans.size();
                        bulletSpans.add(new PepperBulletSpan(bulletSpanColor, bulletSpanWidth, bulletSpanCircleRadius));

                    } else if ("um".equals(range.label)) {
                        try {
                            c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size();
                            c += userMentionSpans.size();
                            // attr1 is read as the user id and attr2, when non-empty, as a
                            // URL-decoded display name; an empty attr2 gives a null name.
                            userMentionSpans.add(new PepperUserMentionSpan(Long.valueOf(range.attr1), !TextUtils.isEmpty(range.attr2) ? URLDecoder.decode(range.attr2, "UTF-8") : null));

                        } catch (UnsupportedEncodingException e) {
                            // The decoding error is reported along with the field at i + 3 of the
                            // record.
                            AppUtils.reportEncodingError(e, argSplit[i + 3]);
                        }
                    } else if ("l".equals(range.label)) {
                        try {
                            c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size();
                            c += urlSpans.size();
                            urlSpans.add(new PepperURLSpan(URLDecoder.decode(range.attr1, "UTF-8")));

                        } catch (UnsupportedEncodingException e) {
                            AppUtils.reportEncodingError(e, argSplit[i + 3]);
                        }
                    } else if ("ei".equals(range.label)) {
                        try {
                            // External images come after the image group, so the image count is
                            // part of c.
                            c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                    + urlSpans.size() + imageSpans.size();
                            c += externalUrlImageSpans.size();
                            externalUrlImageSpans.add(new ExternalUrlImageLocationSpan(URLDecoder.decode(range.attr1, "UTF-8")));

                        } catch (UnsupportedEncodingException e) {
                            AppUtils.reportEncodingError(e, range.attr1);
                        }
                    } else if ("pi".equals(range.label)) {
                        try {
                            int width;
                            int height;
                            try {
                                // Width and height are read straight from the fields at i + 4 and
                                // i + 5; if either is not a number both take the minimum size.
                                width = Integer.valueOf(argSplit[i + 4]);
                                height = Integer.valueOf(argSplit[i + 5]);

                            } catch (NumberFormatException e) {
                                // fall back to the minimum image size
                                width = minImageSpanWidth;
                                height = minImageSpanHeight;
                            }

                            c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                    + urlSpans.size();
                            c += imageSpans.size();
                            // Static images here and GIFs under "pg" share the image group, so
                            // their order within it is the record order; PepperImage gets the
                            // URL-decoded attr1, attr5, attr4, the size, false and attr6.
                            imageSpans.add(new StaticPepperImageLocationSpan(new PepperImage(URLDecoder.decode(range.attr1, "UTF-8"), range.attr5, range.attr4, width, height, false, range.attr6), null, minImageSpanWidth, minImageSpanHeight, maxImageSpanWidth, maxImageSpanHeight));

                        } catch (UnsupportedEncodingException e) {
                            AppUtils.reportEncodingError(e, range.attr1);
                        }
                    } else if ("pg".equals(range.label)) {
                        try {
                            int width;
                            int height;
                            try {
                                width = Integer.valueOf(argSplit[i + 4]);
                                height = Integer.valueOf(argSplit[i + 5]);

                            } catch (NumberFormatException e) {
                                // fall back to the minimum image size
                                width = minImageSpanWidth;
                                height = minImageSpanHeight;
                            }

                            c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                    + urlSpans.size();
                            c += imageSpans.size();
                            // Same as "pi" except that a GifPepperImageLocationSpan is built and
                            // PepperImage gets true instead of false.
                            imageSpans.add(new GifPepperImageLocationSpan(new PepperImage(URLDecoder.decode(range.attr1, "UTF-8"), range.attr5, range.attr4, width, height, true, range.attr6), null, minImageSpanWidth, minImageSpanHeight, maxImageSpanWidth, maxImageSpanHeight));

                        } catch (UnsupportedEncodingException e) {
                            AppUtils.reportEncodingError(e, range.attr1);
                        }
                    } else if ("b".equals(range.label)) {
                        c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                + urlSpans.size() + imageSpans.size() + externalUrlImageSpans.size();
                        c += boldSpans.size();
                        boldSpans.add(new PepperBoldSpan());

                    } else if ("i".equals(range.label)) {
                        c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                + urlSpans.size() + imageSpans.size() + externalUrlImageSpans.size()
                                + boldSpans.size();
                        c += italicSpans.size();
                        italicSpans.add(new PepperItalicSpan());

                    } else if ("s".equals(range.label)) {
                        c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                + urlSpans.size() + imageSpans.size() + externalUrlImageSpans.size()
                                + boldSpans.size() + italicSpans.size();
                        c += strikethroughSpans.size();
                        strikethroughSpans.add(new PepperStrikethroughSpan());

                    } else if ("h".equals(range.label)) {
                        c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                + urlSpans.size() + imageSpans.size() + externalUrlImageSpans.size()
                                + boldSpans.size() + italicSpans.size() + strikethroughSpans.size();
                        c += headlineSpans.size();
                        headlineSpans.add(new PepperHeadlineSpan());

                    } else if ("ec".equals(range.label)) {
                        c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                + urlSpans.size() + imageSpans.size() + externalUrlImageSpans.size()
                                + boldSpans.size() + italicSpans.size() + strikethroughSpans.size() + headlineSpans.size();
                        c += smileyIds.size();
                        // The smiley id is parsed from attr2 with Integer.valueOf, so a
                        // non-numeric value throws NumberFormatException out of this method.
                        smileyIds.add(Integer.valueOf(range.attr2));

                    } else if ("eq".equals(range.label)) {
                        c = separatorSpans.size() + quoteSpans.size() + bulletSpans.size() + userMentionSpans.size()
                                + urlSpans.size() + imageSpans.size() + externalUrlImageSpans.size()
                                + boldSpans.size() + italicSpans.size() + strikethroughSpans.size() + headlineSpans.size()
                                + smileyIds.size();
                        c += emojiIds.size();
                        emojiIds.add(Integer.valueOf(range.attr2));
                    }


                    // Inserting at c pushes every later group one place right, which keeps each
                    // group contiguous and in record order.
                    rangeStarts.add(c, range.start);
                    rangeEnds.add(c, range.end);
                }
            }
        }

        //noinspection UnnecessaryLocalVariable
        RichContentEntity e = entity;

        // The boxed lists are copied into int arrays for the constructor; starts and ends keep the
        // grouped order built above.
        int[] smileyIdArray = new int[smileyIds.size()];
        for (int i = 0; i < smileyIds.size(); i++) {
            smileyIdArray[i] = smileyIds.get(i);
        }

        int[] emojiIdArray = new int[emojiIds.size()];
        for (int i = 0; i < emojiIds.size(); i++) {
            emojiIdArray[i] = emojiIds.get(i);
        }

        int[] starts = new int[rangeStarts.size()];
        int[] ends = new int[rangeEnds.size()];
        for (int i = 0; i < rangeStarts.size(); i++) {
            starts[i] = rangeStarts.get(i);
            ends[i] = rangeEnds.get(i);
        }

        // The holder takes the entity's key and content as its key and text, and each span list
        // becomes an array of its kind.
        return new RichContentHolder(
                e.key, e.content,
                separatorSpans.toArray(new PepperSeparatorSpan[separatorSpans.size()]),
                quoteSpans.toArray(new PepperQuoteSpan[quoteSpans.size()]),
                bulletSpans.toArray(new PepperBulletSpan[bulletSpans.size()]),
                userMentionSpans.toArray(new PepperUserMentionSpan[userMentionSpans.size()]),
                urlSpans.toArray(new PepperURLSpan[urlSpans.size()]),
                imageSpans.toArray(new PepperImageLocationSpan[imageSpans.size()]),
                externalUrlImageSpans.toArray(new ExternalUrlImageLocationSpan[externalUrlImageSpans.size()]),
                boldSpans.toArray(new PepperBoldSpan[boldSpans.size()]),
                italicSpans.toArray(new PepperItalicSpan[italicSpans.size()]),
                strikethroughSpans.toArray(new PepperStrikethroughSpan[strikethroughSpans.size()]),
                headlineSpans.toArray(new PepperHeadlineSpan[headlineSpans.size()]),
                smileyIdArray,
                emojiIdArray,
                starts, ends
        );
    }

    /**
     * Collects every span kind from the whole Spannable and records their positions in the grouped
     * order, each group following the order getSpans returned, so spans and ranges line up by
     * index. Smiley and emoji ids come from the resourceId of their image spans. When no span is
     * found, starts and ends stay null; a null key is replaced by a new RichContentKey.
     */
    public static RichContentHolder fromSpannable(RichContentKey key, Spannable spannable) {
        int length = spannable.length();
        PepperSeparatorSpan[] separatorSpans = spannable.getSpans(0, length, PepperSeparatorSpan.class);
        PepperQuoteSpan[] quoteSpans = spannable.getSpans(0, length, PepperQuoteSpan.class);
        PepperBulletSpan[] bulletSpans = spannable.getSpans(0, length, PepperBulletSpan.class);
        PepperUserMentionSpan[] userMentionSpans = spannable.getSpans(0, length, PepperUserMentionSpan.class);
        PepperURLSpan[] urlSpans = spannable.getSpans(0, length, PepperURLSpan.class);
        PepperImageLocationSpan[] imageSpans = spannable.getSpans(0, length, PepperImageLocationSpan.class);
        ExternalUrlImageLocationSpan[] externalUrlImageSpans = spannable.getSpans(0, length, ExternalUrlImageLocationSpan.class);

        PepperBoldSpan[] boldSpans = spannable.getSpans(0, length, PepperBoldSpan.class);
        PepperItalicSpan[] italicSpans = spannable.getSpans(0, length, PepperItalicSpan.class);
        PepperStrikethroughSpan[] strikeSpans = spannable.getSpans(0, length, PepperStrikethroughSpan.class);
        PepperHeadlineSpan[] headlineSpans = spannable.getSpans(0, length, PepperHeadlineSpan.class);
        PrimaryImageSpan[] smileySpans = spannable.getSpans(0, length, PrimaryImageSpan.class);
        SecondaryImageSpan[] emojiSpans = spannable.getSpans(0, length, SecondaryImageSpan.class);

        int[] smileyIds = new int[smileySpans == null ? 0 : smileySpans.length];
        int[] emojiIds = new int[emojiSpans == null ? 0 : emojiSpans.length];
        // count is the total number of ranges over all thirteen groups, and so the size of starts
        // and ends.
        int count = (separatorSpans == null ? 0 : separatorSpans.length)
                + (quoteSpans == null ? 0 : quoteSpans.length)
                + (bulletSpans == null ? 0 : bulletSpans.length)
                + (userMentionSpans == null ? 0 : userMentionSpans.length)
                + (urlSpans == null ? 0 : urlSpans.length)
                + (imageSpans == null ? 0 : imageSpans.length)
                + (externalUrlImageSpans == null ? 0 : externalUrlImageSpans.length)
                + (boldSpans == null ? 0 : boldSpans.length)
                + (italicSpans == null ? 0 : italicSpans.length)
                + (strikeSpans == null ? 0 : strikeSpans.length)
                + (headlineSpans == null ? 0 : headlineSpans.length)
                + (smileySpans == null ? 0 : smileySpans.length)
                + (emojiSpans == null ? 0 : emojiSpans.length);
        int[] starts = null;
        int[] ends = null;

        if (count > 0) {
            smileyIds = new int[smileySpans == null ? 0 : smileySpans.length];
            emojiIds = new int[emojiSpans == null ? 0 : emojiSpans.length];
            starts = new int[count];
            ends = new int[count];

            // offset is the next free slot; the loops below must run in this order because
            // applyToTextView and toHtml read the groups in it.
            int offset = 0;
            if (separatorSpans != null) {
                for (PepperSeparatorSpan span : separatorSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (quoteSpans != null) {
                for (PepperQuoteSpan span : quoteSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (bulletSpans != null) {
                for (PepperBulletSpan span : bulletSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (userMentionSpans != null) {
                for (PepperUserMentionSpan span : userMentionSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (urlSpans != null) {
                for (PepperURLSpan span : urlSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (imageSpans != null) {
                for (PepperImageLocationSpan span : imageSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (externalUrlImageSpans != null) {
                for (ExternalUrlImageLocationSpan span : externalUrlImageSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (boldSpans != null) {
                for (PepperBoldSpan span : boldSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (italicSpans != null) {
                for (PepperItalicSpan span : italicSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (strikeSpans != null) {
                for (PepperStrikethroughSpan span : strikeSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (headlineSpans != null) {
                for (PepperHeadlineSpan span : headlineSpans) {
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (smileySpans != null) {
                for (int i = 0; i < smileySpans.length; i++) {
                    // A smiley's id goes at its index within the smiley group, while its range
                    // goes at offset in the shared arrays.
                    FontMetricsImageSpan span = smileySpans[i];
                    smileyIds[i] = span.resourceId;
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
            if (emojiSpans != null) {
                for (int i = 0; i < emojiSpans.length; i++) {
                    FontMetricsImageSpan span = emojiSpans[i];
                    emojiIds[i] = span.resourceId;
                    starts[offset] = spannable.getSpanStart(span);
                    ends[offset] = spannable.getSpanEnd(span);
                    offset++;
                }
            }
        }

        // Span arrays are passed as getSpans returned them, and the spannable's characters become
        // the holder's text.
        return new RichContentHolder(
                key != null ? key : new RichContentKey(), spannable.toString(),
                separatorSpans, quoteSpans, bulletSpans, userMentionSpans, urlSpans, imageSpans, externalUrlImageSpans,
                boldSpans, italicSpans, strikeSpans, headlineSpans,
                smileyIds, emojiIds, starts, ends
        );
    }


    /**
     * Android uses this to rebuild a holder from a Parcel through the Parcel constructor, and to
     * make typed arrays of holders.
     */
    public static final Parcelable.Creator<RichContentHolder> CREATOR = new Parcelable.Creator<RichContentHolder>() {
        @Override
        public RichContentHolder createFromParcel(Parcel in) {
            return new RichContentHolder(in);
        }

        @Override
        public RichContentHolder[] newArray(int size) {
            return new RichContentHolder[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the key first and then this class's fields in exactly the order the Parcel
     * constructor reads them, ending with imageUrls; a change to the order on one side needs the
     * same change on the other.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.key, flags);
        out.writeString(this.text);
        out.writeParcelableArray(this.separatorSpans, flags);
        out.writeParcelableArray(this.quoteSpans, flags);
        out.writeParcelableArray(this.bulletSpans, flags);
        out.writeParcelableArray(this.userMentionSpans, flags);
        out.writeParcelableArray(this.urlSpans, flags);
        out.writeParcelableArray(this.imageSpans, flags);
        out.writeParcelableArray(this.externalUrlImageSpans, flags);
        out.writeParcelableArray(this.boldSpans, flags);
        out.writeParcelableArray(this.italicSpans, flags);
        out.writeParcelableArray(this.strikethroughSpans, flags);
        out.writeParcelableArray(this.headlineSpans, flags);
        out.writeIntArray(this.smileyIds);
        out.writeIntArray(this.emojiIds);
        out.writeIntArray(this.spanStarts);
        out.writeIntArray(this.spanEnds);
        out.writeStringList(this.imageUrls);
    }

    /**
     * Reads this class's fields after super(parcel), in the order writeToParcel wrote them after
     * the key.
     */
    public RichContentHolder(Parcel parcel) {
        super(parcel);

        this.text = parcel.readString();

        // Each span array is read with its class's loader; a null array stays null and a non-null
        // one is turned into an array of the span type before it is stored.
        Object[] objArray = parcel.readParcelableArray(PepperSeparatorSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.separatorSpans = (PepperSeparatorSpan[]) objArray;
            } else {
                this.separatorSpans = new PepperSeparatorSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.separatorSpans[i] = (PepperSeparatorSpan) objArray[i];
                }
            }
        } else {
            this.separatorSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperQuoteSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.quoteSpans = (PepperQuoteSpan[]) objArray;
            } else {
                this.quoteSpans = new PepperQuoteSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.quoteSpans[i] = (PepperQuoteSpan) objArray[i];
                }
            }
        } else {
            this.quoteSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperBulletSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.bulletSpans = (PepperBulletSpan[]) objArray;
            } else {
                this.bulletSpans = new PepperBulletSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.bulletSpans[i] = (PepperBulletSpan) objArray[i];
                }
            }
        } else {
            this.bulletSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperUserMentionSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.userMentionSpans = (PepperUserMentionSpan[]) objArray;
            } else {
                this.userMentionSpans = new PepperUserMentionSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.userMentionSpans[i] = (PepperUserMentionSpan) objArray[i];
                }
            }
        } else {
            this.userMentionSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperURLSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.urlSpans = (PepperURLSpan[]) objArray;
            } else {
                this.urlSpans = new PepperURLSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.urlSpans[i] = (PepperURLSpan) objArray[i];
                }
            }
        } else {
            this.urlSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperImageLocationSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.imageSpans = (PepperImageLocationSpan[]) objArray;
            } else {
                this.imageSpans = new PepperImageLocationSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.imageSpans[i] = (PepperImageLocationSpan) objArray[i];
                }
            }
        } else {
            this.imageSpans = null;
        }

        objArray = parcel.readParcelableArray(ExternalUrlImageLocationSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.externalUrlImageSpans = (ExternalUrlImageLocationSpan[]) objArray;
            } else {
                this.externalUrlImageSpans = new ExternalUrlImageLocationSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.externalUrlImageSpans[i] = (ExternalUrlImageLocationSpan) objArray[i];
                }
            }
        } else {
            this.externalUrlImageSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperBoldSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.boldSpans = (PepperBoldSpan[]) objArray;
            } else {
                this.boldSpans = new PepperBoldSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.boldSpans[i] = (PepperBoldSpan) objArray[i];
                }
            }
        } else {
            this.boldSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperItalicSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.italicSpans = (PepperItalicSpan[]) objArray;
            } else {
                this.italicSpans = new PepperItalicSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.italicSpans[i] = (PepperItalicSpan) objArray[i];
                }
            }
        } else {
            this.italicSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperStrikethroughSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.strikethroughSpans = (PepperStrikethroughSpan[]) objArray;
            } else {
                this.strikethroughSpans = new PepperStrikethroughSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.strikethroughSpans[i] = (PepperStrikethroughSpan) objArray[i];
                }
            }
        } else {
            this.strikethroughSpans = null;
        }

        objArray = parcel.readParcelableArray(PepperHeadlineSpan.class.getClassLoader());
        if (objArray != null) {
            if (objArray instanceof PepperBoldSpan[]) {
                this.headlineSpans = (PepperHeadlineSpan[]) objArray;
            } else {
                this.headlineSpans = new PepperHeadlineSpan[objArray.length];
                for (int i = 0; i < objArray.length; i++) {
                    this.headlineSpans[i] = (PepperHeadlineSpan) objArray[i];
                }
            }
        } else {
            this.headlineSpans = null;
        }

        // createIntArray returns null for an array written as null, so null range arrays from
        // fromSpannable come back as null.
        this.smileyIds = parcel.createIntArray();
        this.emojiIds = parcel.createIntArray();
        this.spanStarts = parcel.createIntArray();
        this.spanEnds = parcel.createIntArray();

        // imageUrls holds whatever toHtml last put in it before the holder was written.
        this.imageUrls = parcel.createStringArrayList();
    }

    /**
     * Puts a PrimaryImageSpan on each smiley range from offset on, asking the provider for the
     * text the range covers with "__smiley_18dp" as the third argument; idArray gives only the
     * count, not the ids. A resource id of 0 makes it use the provider's drawable instead. Returns
     * the index past the group, or offset unchanged for a null or empty array.
     */
    public static int applySmileys(Context context, SmileyProvider smileyHandler, Spannable spannable,
                                   int[] idArray, int[] starts, int[] ends, int offset, Paint.FontMetricsInt fontMetrics) {
        String text = spannable.toString();
        if (idArray != null && idArray.length > 0) {
            int rangeEnd = offset + idArray.length;
            while (offset < rangeEnd) {
                String string = text.substring(starts[offset], ends[offset]);
                FontMetricsImageSpan span;
                int resId = smileyHandler.getSmileyResId(context, string, "__smiley_18dp");
                if (resId != 0) {
                    span = new PrimaryImageSpan(context, resId, fontMetrics);
                } else {
                    span = new PrimaryImageSpan(smileyHandler.getSmileyDrawable(context, string, "__smiley_18dp"), fontMetrics);
                }
                // The span covers exactly the smiley's range, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
                // text typed next to it out of the image.
                spannable.setSpan(span, starts[offset], ends[offset], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset++;
            }
        }
        return offset;
    }

    /**
     * Attaches each span in set to the range at the next offset, in array order, and returns
     * offset plus the array's length; a null set leaves offset as it is.
     */
    public static int applySpans(Spannable spannable, Object[] set, int[] startArray, int[] endArray,
                                 int flags, int offset) {
        if (set != null) {
            for (Object span : set) {
                spannable.setSpan(span, startArray[offset], endArray[offset], flags);
                offset++;
            }
        }
        return offset;
    }
}
