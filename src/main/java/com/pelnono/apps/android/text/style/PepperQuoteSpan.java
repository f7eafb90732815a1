/*
 * Quote span for a referenced comment. It draws a solid stripe in the line color beside each
 * quoted line, indents the text past the stripe, and writes itself back as a blockquote tag
 * carrying the comment id. The id, text, gap and stripe width are parceled after QuoteSpan's own
 * color.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.style.QuoteSpan;

import app.richtext.MarkupHelper;
import app.ui.span.SpanMarker;
import app.ui.span.TextAppender;

public class PepperQuoteSpan extends QuoteSpan implements SpanMarker, TextAppender {

    public static final Parcelable.Creator<PepperQuoteSpan> CREATOR = new Parcelable.Creator<PepperQuoteSpan>() {
        public PepperQuoteSpan createFromParcel(Parcel in) {
            return new PepperQuoteSpan(in);
        }

        public PepperQuoteSpan[] newArray(int size) {
            return new PepperQuoteSpan[size];
        }
    };

    public final long commentId;
    public final int gap;
    public final int stripeWidth;
    public final String text;

    public PepperQuoteSpan(long commentId, String text, int lineColor, int gap, int stripeWidth) {
        super(lineColor);
        this.commentId = commentId;
        this.text = text;
        this.gap = gap;
        this.stripeWidth = stripeWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Saves the shared paint's style and color and restores them after drawing, so the text
        // drawn next is unaffected.
        Paint.Style style = p.getStyle();
        int color = p.getColor();
        p.setStyle(Paint.Style.FILL);
        p.setColor(getColor());
        // The stripe covers the whole line height and is drawn on every line of the quote,
        // starting at x and extending stripeWidth along dir.
        c.drawRect(x, top, x + dir * stripeWidth, bottom, p);
        p.setStyle(style);
        p.setColor(color);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // E.g. stripe width 4 and gap 12 indent each line by 16.
        return stripeWidth + gap;
    }

    @Override
    public void appendTo(StringBuilder out) {
        // Appends without clearing the builder and writes only the id, not the quoted text: e.g.
        // id 42 gives <blockquote, SPACE, comment-id="42", SPACE, />.
        out.append("<blockquote");
        out.append(MarkupHelper.SPACE);
        out.append("comment-id=\"");
        out.append(commentId);
        out.append("\"");
        out.append(MarkupHelper.SPACE);
        out.append("/>");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // QuoteSpan's data goes first. The Parcel constructor reads super, then id, text, gap and
        // stripe width, in this same order.
        super.writeToParcel(dest, flags);
        dest.writeLong(commentId);
        dest.writeString(text);
        dest.writeInt(gap);
        dest.writeInt(stripeWidth);
    }

    public PepperQuoteSpan(Parcel in) {
        super(in);

        commentId = in.readLong();
        text = in.readString();
        gap = in.readInt();
        stripeWidth = in.readInt();
    }

}
