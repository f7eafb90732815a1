/*
 * SwitchPreferenceCompat whose bound title TextView is set back to multi-line, so long titles wrap
 * instead of staying on a single line.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.SwitchPreferenceCompat;

import androidx.preference.PreferenceViewHolder;

public class FixedSwitchPreferenceCompat extends SwitchPreferenceCompat {

    public FixedSwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixedSwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedSwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedSwitchPreferenceCompat(Context context) {
        super(context);
    }

    /**
     * <p>Reenables wrap of title.</p>
     */
    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Runs after super.onBindViewHolder so it overrides the single-line setting from the base
        // binding. The row layout must contain a TextView with the android.R.id.title id, because
        // the result is cast and used without a null check.
        TextView title = (TextView) holder.findViewById(android.R.id.title);
        title.setSingleLine(false);
    }
}
