/*
 * Shows a dialog with a single image URL field and, on the confirming click, stores the typed text
 * on the image picker helper and notifies that helper's host. The override taking a Bundle asks
 * the host held in z for its ImageUrlListener. The click handler casts that listener to
 * ImagePickerHelper, so the host must hand back a helper, and the helper's fragment must itself be
 * an ImagePickerHelper.Host.
 */
package com.pelnono.apps.android.app.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.preisjaeger.R;

import j.b.k.f;

import app.main.client.features.editor.media.picker.ImagePickerHelper;

public class ImageUrlDialogFragment extends AppCompatDialogFragment {

    // region Members

    public ImageUrlListener listener;

    /**
     * Kept as a field so the click handler reads whatever was typed at click time.
     */
    public EditText urlField;

    // endregion

    // region Constructor

    public ImageUrlDialogFragment() {
        super();
    }

    // endregion

    // region Lifecycle

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // A null result is tolerated; the click handler then does nothing.
        listener = ((ImagePickerHelper.Host) z).getImageUrlListener();
    }


    @Override
    @NonNull
    public Dialog h(@Nullable final Bundle savedInstanceState) {

        final LayoutInflater layoutInflater = y().getLayoutInflater();

        @SuppressLint("InflateParams")
        View view = layoutInflater.inflate(R.layout.dialog_add_image_hyperlink, null);
        urlField = (EditText) view.findViewById(R.id.image_url);

        f.a builder = new f.a(y());
        AlertController.b params = builder.a;
        params.u = view;
        params.t = 0;
        params.v = false;

        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The text is not checked, so an empty field reaches the host as an empty
                    // string.
                    final String url = urlField.getText().toString();
                    final ImagePickerHelper helper = (ImagePickerHelper) listener;
                    // Stored before the host is called, so the host can already read
                    // helper.imageUrl inside onImageUrlEntered.
                    helper.imageUrl = url;
                    ((ImagePickerHelper.Host) helper.fragment).onImageUrlEntered(url);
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

    public interface ImageUrlListener {

    }

    // endregion
}
