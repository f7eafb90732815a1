package app.post.thread.delegate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.deals.model.ExplorationProvider;
import app.di.factory.AppUtils;
import dialog.ImagePickerDialogFragment;
import dialog.ImageUrlDialogFragment;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Delegate which helps with the image picking proccess.
 */
public class ImagePickerDelegate<F extends Fragment & ImagePickerDelegate.ImagePickerHost & ExplorationProvider>
        implements ImagePickerDialogFragment.ImagePickerListener, ImageUrlDialogFragment.ImageUrlListener {

    /**
     * Defines some actions required for the hosting Fragment to know about the imagePicker event.
     */
    public interface ImagePickerHost {

        /**
         * @return which handles the callbacks from the Dialogs the Delegate presents depending on
         * the button id.
         */
        ImagePickerDialogFragment.ImagePickerListener getImagePickerDelegate();

        /**
         * @return which handles the callbacks from the Dialog which allows adding a image through
         * a external URL.
         */
        ImageUrlDialogFragment.ImageUrlListener getImageSelectionDelegate();

        void onImageFileSaved(String imagePath);
        void onImageUriSelected(Uri imageUri);
        void onImageUrlSelected(String imageUrl);
        void onImageCleared();
    }

    public final F host;

    /**
     * Stores the URL if set on the "add image by URL" dialog
     */
    public String imageUrl;

    /**
     * Stores the URI of the image if set on the "select local image" dialog
     */
    public Uri imageUri;

    /**
     * This path is used when a local image is used after it is saved.
     */
    public String imagePath;

    /**
     * Set once the storage permission has been granted, so the dialog is shown in showPendingDialog().
     */
    private boolean pendingDialog = false;
    private int dialogItemChoice;

    /**
     * Without a saved state, dialogItemChoice stays 0 until pickImage stores a choice.
     */
    public ImagePickerDelegate(F host, Bundle savedState) {
        this.host = host;
        if (savedState != null) {
            imagePath = savedState.getString("state:picker_delegate_image_path");
            imageUri = savedState.getParcelable("state:picker_delegate_image_uri");
            imageUrl = savedState.getString("state:picker_delegate_image_url");
            // If the key is missing, the default item array resource is used.
            dialogItemChoice = savedState.getInt("state:dialog_item_choice", R.array.select_image_dialog_items);
        }
    }

    // =============================== State Handling ============================

    public void saveState(final Bundle outState) {
        outState.putString("state:picker_delegate_image_path", imagePath);
        outState.putParcelable("state:picker_delegate_image_uri", imageUri);
        outState.putString("state:picker_delegate_image_url", imageUrl);
        outState.putInt("state:dialog_item_choice", dialogItemChoice);
    }

    // =============================== Public methods ============================

    /**
     * @return true if a URL has already been set manually
     */
    public boolean hasImageUrl() {
        return !TextUtils.isEmpty(this.imageUrl);
    }

    /**
     * @return true if a local image path has been set
     */
    public boolean hasImagePath() {
        return !TextUtils.isEmpty(imagePath);
    }

    // ======================== Events and callbacks =======================

    public void showPendingDialog() {
        if(pendingDialog) {
            pendingDialog = false;
            // The flag is cleared first so the dialog is shown only once for each permission
            // grant.
            showImageDialog(true, dialogItemChoice);
        }
    }

    /**
     * Clear the selected image
     */
    public void clearImage() {
        imageUri = null;
        imageUrl = null;
        imagePath = null;
        host.onImageCleared();
    }

    /**
     * @return {@code true} if the image uri (file) path is not null
     */
    public boolean hasImageUri() {
        return imageUri != null;
    }

    /**
     * Launch an "Add Image Dialog" to get the image url or pick one from the gallery or camera.
     *
     * @param dialogItemChoice     array resource with the items offered by the dialog
     */
    public void pickImage(int dialogItemChoice) {
        boolean hasWriteStoragePermission =
                ContextCompat.checkSelfPermission(host.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        showImageDialog(hasWriteStoragePermission, dialogItemChoice);
    }

    /**
     * Call this method on the hostFragment's onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This is the result from the gallery pick: a picked URI replaces any URL or camera
            // path.
            case 20561: {

                if (resultCode == Activity.RESULT_OK) {
                    imageUri = data.getData();

                    imageUrl = null;
                    imagePath = null;

                    if (imageUri != null) {
                        // Only the read grant from the returned intent is kept, so the URI stays
                        // readable later.
                        final int modeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                        host.getActivity().getContentResolver().takePersistableUriPermission(imageUri, modeFlags);

                        host.onImageUriSelected(imageUri);

                        if (imageUri != null) {
                            imageUri.toString();
                        }
                    }
                }
            } break;

            // This is the camera result: the photo was written to imagePath, which launchCamera
            // set before starting the camera.
            case 24673: {

                if(resultCode == Activity.RESULT_OK) {
                    if(!TextUtils.isEmpty(imagePath)) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The media scanner is told about the new file so it appears in the
                        // gallery.
                        Uri contentUri = Uri.fromFile(new File(imagePath));

                        mediaScanIntent.setData(contentUri);
                        host.getActivity().sendBroadcast(mediaScanIntent);

                        imageUri = null;
                        imageUrl = null;
                        host.onImageFileSaved(imagePath);
                    } else {
                        imagePath = null;
                    }
                } else {
                    // When the camera is cancelled, the path reserved for the photo is dropped.
                    imagePath = null;
                }
            } break;
        }
    }

    /**
     * @param requestCode
     *         an int corresponding to the requestCode passed to the @{link
     *         Fragment.requestPermissions()}. Used to validate the result.
     * @param grantResults
     *         The grant results for the corresponding permissions which is either
     *         PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
     */
    public void onRequestPermissionsResult(int requestCode, final int[] grantResults) {

        switch (requestCode) {
            case 56: {
                // Received permission result for WRITE_EXTERNAL_STORAGE permission.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // WRITE_EXTERNAL_STORAGE permission has been granted, the dialog is shown
                    // later through showPendingDialog()
                    pendingDialog = true;

                } else {
                    CoroutineUtilsKt.showSnackbar(host.getActivity(), 0, R.string.snackbar_permission_denied);
                }
            } break;
        }
    }

    public void showImageDialog(final boolean hasWriteStoragePermission, final int dialogItemChoice) {

        // Without the permission, the requested choice is kept so the dialog can be shown once
        // access is granted.
        if(hasWriteStoragePermission) {
            FragmentManager fragmentManager = host.getChildFragmentManager();
            // If the FragmentManager state is already saved, showing a dialog would fail, so the
            // error is reported and nothing is shown.
            if(fragmentManager.isStateSaved()) {
                // Already saved, don't perform any operations on the FragmentManager stack
                AppUtils.reportError(new FragmentManagerStateSavedException());
                return;
            }

            ImagePickerDialogFragment dialogFrag = new ImagePickerDialogFragment();
            // Supply num input as an argument.
            Bundle args = new Bundle(1);

            args.putInt("arg:dialog_item_choices", dialogItemChoice);
            dialogFrag.setArguments(args);
            dialogFrag.show(fragmentManager, "SelectImageDialogFragment");

        } else {
            // Write storage permission was not granted, requesting permission
            this.dialogItemChoice = dialogItemChoice;

            if(host.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Provide an additional rationale to the user if the permission was not granted
                // and the user would benefit from additional context for the use of the permission.
                // For example if the user has previously denied the permission.

                final int actionRes = android.R.string.ok;

                View.OnClickListener onClickListener = new PermissionRequestClickListener(this);
                // An indefinite snackbar (-2) whose OK button sends the same permission request.
                CoroutineUtilsKt.showActionSnackbar(host.getActivity(), -2, R.string.snackbar_permission_rationale, actionRes, onClickListener);

            } else {
                // Storage permission has not been granted yet. Request it directly.
                host.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 56);
            }
        }
    }

    /**
     * Starts the camera intent, which writes the photo to a new file in the given directory.
     */
    public final void launchCamera(Context context, Intent cameraIntent, File storageDirectory) {
        // Create an image file name
        DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        // The name comes from the local time to the second, for example IMG_20240131_142501.jpg,
        // so two photos taken within the same second map to the same file.
        String timeStamp = format.format(new Date());

        String imageFileName = "IMG_" + timeStamp;
        File photoFile = new File(storageDirectory, imageFileName + ".jpg");

        photoFile.getAbsolutePath();

        // The path is stored before starting the camera so the 24673 result can find the file; it
        // is also saved in the state in case the activity is recreated.
        this.imagePath = photoFile.getAbsolutePath();

        Uri uriForCategory = FileProvider.getUriForFile(context, "com.preisjaeger.fileprovider", photoFile);
        uriForCategory.toString();

        // The FileProvider content URI lets the camera app write to a file it cannot reach
        // directly.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCategory);

        host.startActivityForResult(cameraIntent, 24673);
    }
}
