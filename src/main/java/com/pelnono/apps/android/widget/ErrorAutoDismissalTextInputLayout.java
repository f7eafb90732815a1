/*
 * TextInputLayout that dismisses its error after the user types. When a non-empty error is set
 * while none is shown, setError adds one shared TextWatcher to the EditText, and that watcher
 * calls setError(null) after the next text change that leaves the field non-empty.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class ErrorAutoDismissalTextInputLayout extends TextInputLayout {

    public ErrorAutoDismissalTextInputLayout(Context context) {
        super(context);
    }

    public ErrorAutoDismissalTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorAutoDismissalTextInputLayout(Context context,
                                             AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Watcher that resets the error as soon as the user starts typing after an error has been set.
     */
    public TextWatcher errorClearWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears only if the error is enabled and non-empty and the field text is non-empty,
            // so deleting all the text keeps the error visible.
            if (isErrorEnabled() &&
                !TextUtils.isEmpty(getError()) &&
                !TextUtils.isEmpty(s)) {
                setError(null);
            }
        }

    };

    /**
     * Provides the default behavior of clearing an error upon the next input.
     */
    @Override
    public void setError(CharSequence errorText) {
        EditText editText = getEditText();
        // The watcher is added or removed only while no error is currently shown, so replacing one
        // error with another skips this block and does not add the watcher a second time.
        if (editText != null && TextUtils.isEmpty(getError())) {
            if (!TextUtils.isEmpty(errorText)) {
                editText.addTextChangedListener(this.errorClearWatcher);
            } else {
                editText.removeTextChangedListener(this.errorClearWatcher);
            }
        }
        // The super call comes last so that getError() above still returns the previous error.
        super.setError(errorText);
    }
}
