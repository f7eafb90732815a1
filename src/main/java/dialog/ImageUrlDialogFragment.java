/*
 * Shows one field for an image URL and, on OK, stores the text on the host's image delegate and
 * notifies the host fragment. The parent fragment must be an ImagePickerHost; its selection
 * delegate becomes listener in onActivityCreated and is cast to ImagePickerDelegate when the
 * button is pressed.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.preisjaeger.R;

import app.post.thread.delegate.ImagePickerDelegate;

/**
 * Dialog fragment with interface to add url for image
 */
public class ImageUrlDialogFragment extends AppCompatDialogFragment {
    public ImageUrlListener listener;
    public EditText urlField;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener = ((ImagePickerDelegate.ImagePickerHost)getParentFragment()).getImageSelectionDelegate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_image_hyperlink, null);
        urlField = (EditText) view.findViewById(R.id.image_url);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The URL is passed as typed, untrimmed and possibly empty; nothing happens if
                // listener was never bound.
                if(listener != null) {
                    String url = urlField.getText().toString();
                    ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                    delegate.imageUrl = url;
                    ((ImagePickerDelegate.ImagePickerHost) delegate.host).onImageUrlSelected(url);
                }
            }
        };

        builder.setPositiveButton(R.string.dialog_button_ok, positiveListener);
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        return builder.create();
    }

    /**
     * Listener for image url selection
     */
    public interface ImageUrlListener {
    }
}
