package com.pelnono.apps.android.app.fragment.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.preisjaeger.R;

import j.b.k.f;

import java.io.File;

import app.main.client.features.account.session.SessionUtils;
import app.main.client.features.common.LogInActionListener;
import app.main.client.features.common.SnackbarHelper;
import app.main.client.features.common.base.NavigationHost;
import app.main.client.features.editor.media.picker.ImagePickerHelper;
import app.main.data.navigation.Navigation;

/**
 * A simple wrapper that opens up a dialog containing multiple options when
 * selecting an image.
 */
public class SelectImageDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    // region Members

    public ImageOptionsAdapter optionsAdapter;

    /**
     * Obtained from the host fragment; assumed to be an ImagePickerHelper in onClick.
     */
    public SelectImageListener listener;

    // endregion

    // region Constructor

    /**
     * Creates a new instance of {@link SelectImageDialogFragment}.
     */
    public SelectImageDialogFragment() {

        super();

    }

    // endregion

    // region Lifecycle

    @Override
    public void a(Bundle savedInstanceState) {

        super.a(savedInstanceState);

        listener = ((ImagePickerHelper.Host) z).getSelectImageListener();

    }

    @Override
    @NonNull
    public Dialog h(@Nullable final Bundle savedInstanceState) {

        // The option list comes from "arg:dialog_item_choices", defaulting to the basic item
        // array; the arguments bundle must not be null.
        optionsAdapter = new ImageOptionsAdapter(y().getLayoutInflater(),
                k_3.getInt("arg:dialog_item_choices", R.array.select_image_dialog_items));

        f.a builder = new f.a(y());
        AlertController.b params = builder.a;
        params.f = params.a.getText(R.string.select_image_dialog_title);

        params = builder.a;
        params.r = optionsAdapter;
        params.s = this;
        // -1 leaves no item preselected; y makes the list single-choice so taps reach onClick.
        params.z = -1;
        params.y = true;

        return builder.a();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss first so the dialog closes even when no action follows.
        dialog.dismiss();

        if (listener == null || optionsAdapter == null) {
            return;
        }

        // Branches on the adapter's stable ID rather than the position, since position 2 means
        // different actions per array.
        final long selectedId = optionsAdapter.getItemId(which);
        if (selectedId == 0) {
            // Take a new photo using the camera application.
            final ImagePickerHelper helper = (ImagePickerHelper) listener;
            final Context context = helper.fragment.a();
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Without a camera app nothing happens.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                final File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "Acme");
                if (directory.exists() && directory.isDirectory()) {
                    helper.launchCamera(context, intent, directory);
                } else {
                    // A plain file may occupy the directory's path.
                    if (directory.exists() && !directory.isDirectory()) {
                        directory.delete();
                    }
                    // mkdir's result is ignored; the camera is launched even if creation fails.
                    directory.mkdir();
                    helper.launchCamera(context, intent, directory);
                }
            }
        } else if (selectedId == 1) {
            // Select a photo through the document picker.
            final ImagePickerHelper helper = (ImagePickerHelper) listener;
            final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            // 64 and 1 are the persistable-URI and read-URI grant flags, so the picked image stays
            // readable later.
            intent.addFlags(64);
            intent.addFlags(1);
            intent.setType("image/*");
            final Intent chooser = Intent.createChooser(intent,
                    helper.fragment.d(R.string.image_picker_add_image));
            // 20561 is the request code the host must match in its activity result.
            helper.fragment.startActivityForResult(chooser, 20561);
        } else if (selectedId == 2) {
            // Remove option.
            ((ImagePickerHelper) listener).removeImage();
        } else if (selectedId == 3) {
            // Enter an image URL, which requires a logged-in user.
            final ImagePickerHelper helper = (ImagePickerHelper) listener;
            if (SessionUtils.isLoggedIn(helper.fragment.a())) {
                new ImageUrlDialogFragment().a(helper.fragment.A(), "ImageUrlDialogFragment");
            } else {
                // Users not logged in get a snackbar offering to log in instead of the URL dialog.
                final j.m.d.c activity = helper.fragment.y();
                final Navigation navigation = ((NavigationHost) helper.fragment).getNavigation();
                SnackbarHelper.show(activity, 0, R.string.snackbar_authentication_required,
                        R.string.snackbar_action_log_in, -256, new LogInActionListener(activity, navigation));
            }
        }
    }

    // endregion

    // region Interface

    public interface SelectImageListener {

    }

    // endregion

    // region Adapter

    /**
     * A simple wrapper around a {@link TextView} that is an item within a {@link AlertDialog}.
     * The variation is due to the ID given from the items.
     */
    public static class ImageOptionsAdapter extends BaseAdapter {

        // region Members

        public final LayoutInflater inflater;

        /**
         * Defines which array resource is used to display items.
         */
        public final int itemsResId;

        /**
         * Contains the stored items.
         */
        public final String[] items;

        // endregion

        // region Constructor

        /**
         * Creates a new instance from the given array defined in {@code itemsResId}.
         *
         * @param layoutInflater is used to access the {@link Context} that itself obtains {@code itemsResId}.
         * @param itemsResId     the resource string array identifier.
         */
        public ImageOptionsAdapter(LayoutInflater layoutInflater, int itemsResId) {
            this.inflater = layoutInflater;
            this.itemsResId = itemsResId;
            this.items = this.inflater.getContext().getResources().getStringArray(this.itemsResId);
        }

        // endregion

        // region Provided Methods

        /**
         * Obtain the {@link BaseAdapter}s items count.
         *
         * @return the count of items.
         */
        @Override
        public int getCount() {
            return items.length;
        }

        /**
         * Obtain the {@link BaseAdapter}s item.
         *
         * @param position is the selected position.
         * @return the selected item.
         */
        @Override
        public Object getItem(int position) {
            return items[position];
        }

        /**
         * Obtain the {@link BaseAdapter}s item ID.
         *
         * @param position is the selected position.
         * @return the selected item ID.
         */
        @Override
        public long getItemId(int position) {
            // Positions 0 and 1 are always camera and picker; position 2 maps to remove (2) or URL
            // (3) depending on the array; anything else returns -1, which onClick ignores.
            switch (position) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    switch (itemsResId) {
                        case R.array.select_image_dialog_items_with_remove_option:
                            return 2;
                        case R.array.select_image_dialog_items_with_url_option:
                            return 3;
                    }
                    break;
            }

            return -1;
        }

        /**
         * Obtain the {@link BaseAdapter}s view.
         *
         * @param position    is the selected position.
         * @param convertView is the view that will be reused if not {@code null}.
         * @param parent      is the parent {@link ViewGroup}.
         * @return the view that can be reused if not {@code null}.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {

                // Row layout must have a TextView as its root.
                textView = (TextView) inflater.inflate(R.layout.row_select_image_dialog, parent, false);

            } else {

                textView = (TextView) convertView;

            }
            textView.setText(items[position]);
            return textView;
        }

        // endregion

    }

    // endregion

}
