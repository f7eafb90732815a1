/*
 * Leading-margin span that draws a filled round bullet before a paragraph and reserves room for
 * the bullet plus a gap. Drawing borrows the shared text Paint and restores its style and color
 * afterwards. The three int settings are parceled in a fixed order.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class PepperBulletSpan implements LeadingMarginSpan, Parcelable {

    public static final Parcelable.Creator<PepperBulletSpan> CREATOR = new Parcelable.Creator<PepperBulletSpan>() {
        public PepperBulletSpan createFromParcel(Parcel in) {
            return new PepperBulletSpan(in);
        }

        public PepperBulletSpan[] newArray(int size) {
            return new PepperBulletSpan[size];
        }
    };

    public final int color;
    public final int gap;
    public final int radius;

    public PepperBulletSpan(int color, int gap, int radius) {
        this.color = color;
        this.gap = gap;
        this.radius = radius;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int direction, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end, boolean first,
                                  Layout layout) {
        // Draws only on the line where the span starts, so wrapped lines keep the indent but get
        // no bullet. The text must be a Spanned, or the cast throws.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = paint.getStyle();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.color);
            // The center sits radius in from x along the writing direction. Vertically it is half
            // the text size above the baseline plus one diameter: e.g. baseline 100, text size 40
            // and radius 4 give y = 100 - 20 + 8 = 88.
            canvas.drawCircle(x + direction * radius, baseline - paint.getTextSize() / 2 + radius * 2, radius, paint);
            paint.setStyle(style);
            paint.setColor(color);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Bullet diameter plus gap, applied to every line because first is ignored: e.g. radius 4
        // and gap 10 reserve 18 pixels.
        return radius * 2 + gap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads them: color, gap, radius.
        dest.writeInt(color);
        dest.writeInt(gap);
        dest.writeInt(radius);
    }

    public PepperBulletSpan(Parcel in) {
        color = in.readInt();
        gap = in.readInt();
        radius = in.readInt();
    }

}
