/*
 * Lists image sources in a single-choice dialog and routes the tapped row to camera capture, the
 * document picker, clearing the image or the image-URL dialog. The parent fragment must be an
 * ImagePickerHost; its delegate becomes the listener and is cast back to ImagePickerDelegate for
 * each action. The nested adapter reads the row labels from a string-array resource named in the
 * arguments and maps positions to action ids. The meaning of the third row depends on which array
 * was used.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.MssuOpenClickListener;
import app.deals.model.ExplorationProvider;
import app.di.factory.AppUtils;
import app.post.thread.delegate.ImagePickerDelegate;

import java.io.File;

public class ImagePickerDialogFragment extends AppCompatDialogFragment
        implements DialogInterface.OnClickListener {
    public ImagePickerAdapter adapter;
    public ImagePickerListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent must implement ImagePickerHost, or this cast throws.
        this.listener = ((ImagePickerDelegate.ImagePickerHost)getParentFragment()).getImagePickerDelegate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without the argument key the default array is used; getArguments() must not be null.
        int itemArrayId = getArguments().getInt(
                "arg:dialog_item_choices", R.array.select_image_dialog_items);

        this.adapter = new ImagePickerAdapter(getActivity().getLayoutInflater(), itemArrayId);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.select_image_dialog_title);
        // -1 preselects no row, and each tap calls onClick below.
        builder.setSingleChoiceItems(this.adapter, -1, this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // The dialog is dismissed on every tap before any action runs, including rows with no
        // known id.
        dialogInterface.dismiss();

        // listener is null until onActivityCreated has run, and adapter is null until
        // onCreateDialog has run.
        if (this.listener == null || this.adapter == null) {
            return;
        }

        // The position becomes an action id; an id of -1 matches no branch, so the tap does
        // nothing further.
        final long itemId = this.adapter.getItemId(index);

        // camera
        if (itemId == ImagePickerAdapter.ITEM_ID_CAMERA) {
            ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
            Context context = delegate.host.getContext();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera is launched only when some activity can handle the capture intent;
            // otherwise the tap is ignored.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // Photos go into an AppPhotos folder under the public Pictures directory; a plain
                // file at that path is deleted and the folder is created before launching.
                File pictureDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "AppPhotos");
                if (pictureDir.exists() && pictureDir.isDirectory()) {
                    delegate.launchCamera(context, intent, pictureDir);
                } else {
                    if (pictureDir.exists() && !pictureDir.isDirectory()) {
                        pictureDir.delete();
                    }
                    pictureDir.mkdir();
                    delegate.launchCamera(context, intent, pictureDir);
                }
            }
        }
        // gallery
        else if (itemId == ImagePickerAdapter.ITEM_ID_GALLERY) {
            ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
            // Opens the document picker for any image type through a chooser; the result returns
            // to the host fragment under request code 20561.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addFlags(64);
            intent.addFlags(1);
            intent.setType("image/*");
            Intent chooser = Intent.createChooser(intent,
                    delegate.host.getString(R.string.image_picker_add_image));
            delegate.host.startActivityForResult(chooser, 20561);
        }
        // clear
        else if (itemId == ImagePickerAdapter.ITEM_ID_CLEAR) {
            ((ImagePickerDelegate)listener).clearImage();
        } else if (itemId == ImagePickerAdapter.ITEM_ID_IMAGE_URL){
            ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
            // Entering an image URL needs a logged-in user; otherwise a snackbar with a log-in
            // action is shown instead of the URL dialog.
            if (AppUtils.isLoggedIn(delegate.host.getContext())) {
                new ImageUrlDialogFragment().show(delegate.host.getChildFragmentManager(), "ImageUrlDialogFragment");
            } else {
                // ask the user to log in first
                FragmentActivity activity = delegate.host.getActivity();
                CoroutineUtilsKt.showSnackbar(activity, 0, R.string.snackbar_authentication_required,
                        R.string.snackbar_action_log_in, -256,
                        new MssuOpenClickListener(activity, ((ExplorationProvider) delegate.host).getSecondaryDefinition()));
            }
        }
    }

    /**
     * Turns a string-array resource into dialog rows inflated from row_select_image_dialog,
     * reusing convertView when the list passes one back.
     */
    public static class ImagePickerAdapter extends BaseAdapter {

        public static final long ITEM_ID_CAMERA = 0;

        public static final long ITEM_ID_GALLERY = 1;

        public static final long ITEM_ID_CLEAR = 2;

        public static final long ITEM_ID_IMAGE_URL = 3;

        public final int itemChoices;

        public final LayoutInflater inflater;

        public final String[] items;

        public ImagePickerAdapter(LayoutInflater inflater, int itemChoices) {
            this.inflater = inflater;
            this.itemChoices = itemChoices;
            this.items = inflater.getContext().getResources().getStringArray(itemChoices);
        }

        @Override
        public int getCount() {
            return this.items.length;
        }

        @Override
        public Object getItem(int position) {
            return this.items[position];
        }

        @Override
        public long getItemId(int position) {
            // Positions 0 and 1 are always camera and gallery. Position 2 means clear for the
            // array with a remove option and image URL for the array with a URL option; for any
            // other array it falls through to -1, as does every position above 2.
            switch (position) {
                case 0: {
                    return ITEM_ID_CAMERA;
                }
                case 1: {
                    return ITEM_ID_GALLERY;
                }
                case 2: {
                    switch (this.itemChoices) {
                        case R.array.select_image_dialog_items_with_remove_option: {
                            return ITEM_ID_CLEAR;
                        }

                        case R.array.select_image_dialog_items_with_url_option: {
                            return ITEM_ID_IMAGE_URL;
                        }

                        default:
                            break;
                    }
                }
            }

            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;

            if (convertView == null) {
                textView = (TextView) this.inflater.inflate(
                        R.layout.row_select_image_dialog, parent, false);
            } else {
                textView = (TextView) convertView;
            }

            textView.setText(this.items[position]);

            return textView;
        }
    }

    /**
     * Has no methods; callers cast the listener to ImagePickerDelegate to reach its actions.
     */
    public interface ImagePickerListener {
    }
}
