/*
 * Checkable image button whose drawable is tinted, at construction, from a colour state list in
 * its styled attributes.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.preisjaeger.R;

public class TintedCheckableImageButton extends CheckableImageButton {

    public ColorStateList tintList;

    public TintedCheckableImageButton(Context context) {
        // Reads no attributes, so tintList stays null and the drawable is not tinted.
        super(context);
    }

    public TintedCheckableImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintedCheckableImageButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TintedCheckableImageButton, defStyleAttr, 0);

        try {
            // Reads index 0, the styleable's first attribute; the typed array is recycled even if
            // tinting throws.
            tintList = typedArray.getColorStateList(0);
            getDrawable().setTintList(tintList);
        } finally {
            typedArray.recycle();
        }
    }
}
