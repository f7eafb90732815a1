/*
 * Replacement span that draws a horizontal rule in place of its text and writes itself back as an
 * hr tag. Its geometry is measured lazily: draw fixes lineWidth from the first canvas, and getSize
 * records a vertical offset from the text size. Both values are parceled, so a restored span
 * reuses them.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ReplacementSpan;

import app.richtext.MarkupHelper;
import app.ui.span.SpanMarker;
import app.ui.span.TextAppender;

public class PepperSeparatorSpan extends ReplacementSpan implements SpanMarker, TextAppender, Parcelable {

    public static final Parcelable.Creator<PepperSeparatorSpan> CREATOR = new Parcelable.Creator<PepperSeparatorSpan>() {

        public PepperSeparatorSpan createFromParcel(Parcel in) {
            return new PepperSeparatorSpan(in);
        }

        public PepperSeparatorSpan[] newArray(int size) {
            return new PepperSeparatorSpan[size];
        }
    };

    public int color;

    /**
     * -1 means not yet measured; getSize overwrites this on each call.
     */
    public float baselineOffset = -1;

    /**
     * -1 means not yet measured; draw sets it on first use and keeps it afterwards.
     */
    public float lineWidth = -1;

    public PepperSeparatorSpan(int color) {
        this.color = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        baselineOffset = paint.getTextSize() / 2;
        // Until draw has run, lineWidth is still -1, so this returns Math.round(-1f), which is -1.
        return Math.round(lineWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (lineWidth == -1) {
            // Set once from the first canvas: e.g. width 1080 with text size 40 gives 1000. Later
            // draws on other canvases keep that value.
            lineWidth = canvas.getWidth() - paint.getTextSize() * 2;
        }
        paint.setColor(color);
        float offset = bottom - baselineOffset;
        // lineWidth serves as the end x coordinate rather than a length. The line sits half a text
        // size above the line bottom: e.g. bottom 200 and text size 40 give y = 180.
        canvas.drawLine(x, offset, lineWidth, offset, paint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeFloat(baselineOffset);
        dest.writeFloat(lineWidth);
    }

    public PepperSeparatorSpan(Parcel in) {
        color = in.readInt();
        baselineOffset = in.readFloat();
        lineWidth = in.readFloat();
    }

    @Override
    public void appendTo(StringBuilder out) {
        // Clears the builder, so afterwards it holds only the hr tag.
        out.setLength(0);
        out.append("<hr");
        out.append(MarkupHelper.SPACE);
        out.append("/>");
    }

}
