/*
 * Headline span that renders its text bold through StyleSpan and also implements SpanMarker.
 * Parceling is inherited: the Parcel constructor lets StyleSpan read back the style it wrote, so
 * the creator rebuilds an equivalent bold span.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.StyleSpan;

import app.ui.span.SpanMarker;

public class PepperHeadlineSpan extends StyleSpan implements SpanMarker {

    public static final Parcelable.Creator<PepperHeadlineSpan> CREATOR = new Parcelable.Creator<PepperHeadlineSpan>() {
        public PepperHeadlineSpan createFromParcel(Parcel in) {
            return new PepperHeadlineSpan(in);
        }

        public PepperHeadlineSpan[] newArray(int size) {
            return new PepperHeadlineSpan[size];
        }
    };

    public PepperHeadlineSpan() {
        super(Typeface.BOLD);
    }

    public PepperHeadlineSpan(Parcel src) {
        super(src);
    }

}
