/*
 * Collects an email address and starts a task loader with it. The IME action and the submit button
 * both go through submitEmail, which hides the keyboard and trims the input. An empty address
 * shows the error message from getEmailErrorResId. Otherwise it shows loading and starts the
 * loader under getLoaderId, passing the address as its argument.
 */
package app.content.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.widget.EmptyView;

import app.badge.CoroutineUtilsKt;

public abstract class BaseEmailFragment extends LoaderContentFragment {

    /**
     * Never assigned here but used in onViewCreated and submitEmail, so these views must be set
     * before this onViewCreated runs.
     */
    public TextInputLayout emailInputLayout;

    public EditText emailEditText;
    public Button submitButton;

    public abstract int getEmailErrorResId();

    public abstract int getLoaderId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action submits and is reported as consumed.
                BaseEmailFragment.submitEmail(BaseEmailFragment.this);
                return true;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseEmailFragment.submitEmail(BaseEmailFragment.this);
            }
        });
    }

    @Override
    public int[] createLoaderIds(int countCursors) {
        // The loader id from getLoaderId takes the last slot after the cursor slots.
        int[] loaderIds = new int[countCursors + 1];
        loaderIds[countCursors] = getLoaderId();
        return loaderIds;
    }

    @Override
    public void onLoaderStarted(int id) {
        // Only the loader from getLoaderId is expected; any other id throws.
        if (id == getLoaderId()) {
            emptyView.setType(EmptyView.Type.LOADING);
            refresh2();
        } else {
            throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    public static void submitEmail(BaseEmailFragment myFragment) {
        FragmentActivity activity = myFragment.getActivity();
        if (activity != null) {
            CoroutineUtilsKt.hideKeyboard(activity);
        }

        String email = myFragment.emailEditText.getText().toString().trim();
        // Input of only spaces trims to empty and shows the error instead of loading.
        if (TextUtils.isEmpty(email)) {
            myFragment.emailInputLayout.setError(myFragment.getString(myFragment.getEmailErrorResId()));
        } else {
            myFragment.refresh2();

            Bundle args = new Bundle(1);
            args.putString("arg:email_address", email);

            LoaderManager.getInstance(myFragment)
                    .initLoader(myFragment.getLoaderId(), args, myFragment.loaderCallbacks);
        }
    }
}
