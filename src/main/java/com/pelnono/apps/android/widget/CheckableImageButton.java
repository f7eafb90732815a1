/*
 * Keeps one boolean as the source of truth. setChecked and toggle both go through one guarded
 * setter, which asks the view to rebuild its drawable state. onCreateDrawableState then adds
 * state_checked on top of the inherited states, so a selector drawable can show the checked look.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button that holds a checked state and shows it through its drawable state.
 */
public class CheckableImageButton extends AppCompatImageButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public boolean checked;

    public CheckableImageButton(Context context) {
        super(context);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values return early, so repeated calls do not rebuild the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (checked) {
            // One extra slot is requested so mergeDrawableStates has room to append state_checked
            // to the inherited array.
            return mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), CHECKED_STATE_SET);
        }
        return super.onCreateDrawableState(extraSpace);
    }
}
