/*
 * Shows a dialog with title and URL fields, prefilled from a bundle, and passes a non-empty URL
 * and a display text back to a listener along with a stored insert range. The override taking a
 * Bundle casts the fragment held in z to AddHyperlinkListener. The other lifecycle override fills
 * the range, URL and title fields from the bundle in k_3. The dialog builder relies on both: it
 * prefills from those fields, and its OK handler calls the listener without a null check.
 */
package com.pelnono.apps.android.app.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import com.preisjaeger.R;

import j.b.k.f;

import app.shared.ui.text.TextFields;

public class AddHyperlinkDialogFragment extends AppCompatDialogFragment {

    /**
     * Range handed back unchanged with the hyperlink; it stays 0 to 0 when the bundle lacks the
     * keys.
     */
    public int insertStart = 0;

    public int insertEnd = 0;

    public String url;

    public String title;

    /**
     * Set by the cast below; a host that does not implement the interface makes that override
     * throw instead.
     */
    public AddHyperlinkListener listener;

    // region Lifecycle

    @Override
    public void a(Bundle savedInstanceState) {

        super.a(savedInstanceState);

        final Fragment parent = z;

        // Verify that the host implements the callback interface.
        try {

            // Instantiate the listener, so we can send events to the host.
            listener = (AddHyperlinkListener) parent;

        } catch (ClassCastException exception) {

            // The host does not implement the expected interface, so throw an exception.
            throw new ClassCastException(parent.toString() + " must implement AddImageDialogListener.");

        }
    }


    @Override
    public void b(@Nullable Bundle savedInstanceState) {

        super.b(savedInstanceState);

        // The bundle is used without a null check, so it must be present when this runs.
        final Bundle bundle = k_3;

        insertStart = bundle.getInt("arg:insert_start", 0);

        insertEnd = bundle.getInt("arg:insert_end", 0);

        // Both stay null when their keys are missing, and they are later written into the fields
        // as they are.
        url = bundle.getString("arg:url");

        title = bundle.getString("arg:title");
    }


    /**
     * Creates a new {@link Dialog} in which the user enters the URL and the title of a hyperlink.
     *
     * @return the dialog to display.
     */
    @Override
    @NonNull
    public Dialog h(@Nullable final Bundle savedInstanceState) {

        Activity activity = y();
        f.a builder = new f.a(activity);

        final LayoutInflater layoutInflater = activity.getLayoutInflater();

        @SuppressLint("InflateParams")
        View view = layoutInflater.inflate(R.layout.dialog_add_hyperlink, null);

        final EditText titleField = (EditText) view.findViewById(R.id.title);
        final EditText urlField = (EditText) view.findViewById(R.id.url);

        titleField.setText(title);
        // Focus goes to the title with the cursor after its prefilled text, so typing continues
        // it.
        titleField.requestFocus();
        titleField.setSelection(titleField.getText().length());

        urlField.setText(url);

        // Use the custom layout as the dialog content.
        AlertController.b params = builder.a;
        params.u = view;
        params.t = 0;
        params.v = false;

        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String url = TextFields.textOf(urlField);
                final String title = TextFields.textOf(titleField);
                // Nothing is inserted for an empty URL. An empty title falls back to the URL, so
                // URL u with a blank title calls insertHyperlink(u, u, insertStart, insertEnd).
                if (!TextUtils.isEmpty(url)) {
                    listener.insertHyperlink(url, TextUtils.isEmpty(title) ? url : title, insertStart, insertEnd);
                }
            }
        };

        params = builder.a;
        params.i = params.a.getText(R.string.dialog_button_ok);

        params = builder.a;
        params.j = onClickListener;
        params.k = params.a.getText(R.string.dialog_button_cancel);

        builder.a.l = null;

        return builder.a();
    }

    // endregion

    // region Interface

    public interface AddHyperlinkListener {

        /**
         * From this dialog, url is never empty, and title is never empty because it falls back to
         * url.
         */
        void insertHyperlink(@NonNull final String url, @NonNull final String title, final int start, final int end);

    }

    // endregion

}
