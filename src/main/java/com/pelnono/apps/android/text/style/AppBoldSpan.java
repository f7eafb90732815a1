package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * Bold text the app sets for display only (a quoted author's name); it is no markup of the content.
 */
public class AppBoldSpan extends StyleSpan {

    public AppBoldSpan() {
        // Same style as PepperBoldSpan; only the class tells them apart.
        super(Typeface.BOLD);
    }
}
