/*
 * Switch preference whose row is neither focusable nor clickable; only a click on the left-part
 * view is reported, and it passes the preference key to PartSelectedListener.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.preisjaeger.R;

import androidx.preference.PreferenceViewHolder;

public class TwoPartSwitchPreference extends FixedSwitchPreferenceCompat {
    public PartSelectedListener partSelectedListener;

    public TwoPartSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.style.Preference_TwoPartSwitchPreference);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Disabled on the row so a tap is not handled as a row click; the left part gets its own
        // click listener below.
        holder.itemView.setFocusable(false);
        holder.itemView.setClickable(false);

        holder.findViewById(R.id.two_part_switch_preference_left_part)
                .setOnClickListener(view1 -> {
                    PartSelectedListener listener = partSelectedListener;

                    if (listener != null) {
                        // The listener field is read at click time, so a listener set after
                        // binding still receives clicks.
                        listener.onPartSelected(TwoPartSwitchPreference.this.getKey());
                    }
                });
    }

    public interface PartSelectedListener {
        void onPartSelected(String key);
    }
}
