/*
 * PreferenceCategory that, after the standard binding, sets the left and right padding of the
 * title's parent view to zero while keeping its top and bottom padding.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceCategory;

import androidx.preference.PreferenceViewHolder;

public class PepperPreferenceCategory extends PreferenceCategory {

    public PepperPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PepperPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PepperPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PepperPreferenceCategory(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Looked up through itemView and null-checked, so a layout without a title view is left
        // unchanged.
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.title);
        if (title != null) {
            ViewParent parent = title.getParent();
            // Only a parent that is a View gets its padding changed, and this is redone on each
            // bind.
            if (parent instanceof View) {
                View view = (View) parent;
                // Remove horizontal padding.
                view.setPadding(0, view.getPaddingTop(), 0 , view.getPaddingBottom());
            }
        }
    }
}
