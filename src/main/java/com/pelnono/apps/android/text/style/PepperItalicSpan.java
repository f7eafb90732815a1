package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * Italic text of rich content, as the editor sets it and the content holder stores and restores it.
 */
public class PepperItalicSpan extends StyleSpan {

    public PepperItalicSpan() {
        // Only this class tells content italic from any other italic StyleSpan.
        super(Typeface.ITALIC);
    }
}
