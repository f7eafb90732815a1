/*
 * Shows a profile editing screen where the user changes a round profile picture and a description.
 * On first creation, onActivityCreated starts a cursor query for the user id taken from the
 * arguments, and the cursor's onLoadFinished fills the image and text, or closes the activity when
 * no row matches. The ImagePickerDelegate is created in onActivityCreated and keeps the chosen
 * path, URL or URI across state saves; each picker callback draws that image with Glide. The
 * validate menu item sends the description and any picked image through an AccountActionTask,
 * whose result either closes the screen or shows an error.
 */
package app.ui.fragment2;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.content.editor.LoaderContentFragment;
import dialog.ImagePickerDialogFragment;
import dialog.ImageUrlDialogFragment;
import app.cache.ContentCursorLoader;
import app.exploration.model.JsonPayload;
import app.post.thread.delegate.ImagePickerDelegate;
import app.provider.uri.ContentUris;
import app.task.action.AccountActionTask;
import app.task.base.BaseTask;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


/**
 * Provides a way for users to modify their profile.
 */

public class EditUserProfileFragment extends LoaderContentFragment implements LoaderManager.LoaderCallbacks,
    ImagePickerDelegate.ImagePickerHost {

    /**
     * Built in onCreate: a circle crop that shows the user placeholder while loading and on error,
     * shared by all three Glide callbacks.
     */
    public RequestOptions imageRequestOptions;

    /**
     * Stays -1 until onCreate reads "arg:user_id"; onCreate throws if the fragment has no
     * arguments bundle, since it calls getLong on it.
     */
    public long userId = -1;

    public ForegroundImageView profileImageView;

    public EditText descriptionEditText;

    /**
     * Null until onActivityCreated, so onResume, onSaveInstanceState and the result callbacks all
     * depend on that method having run first.
     */
    public ImagePickerDelegate<EditUserProfileFragment> imagePicker;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return new JsonPayload.Builder();
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        // Only the loader_query_user loader is registered with this callback, and its
        // ContentCursorLoader delivers a Cursor, so the cast holds for the one accepted id.
        final Cursor cursor = (Cursor) data;
        switch (loader.getId()) {
            case R.id.loader_query_user:
                // No matching row for the id closes the screen instead of showing an empty form.
                if (cursor.moveToFirst()) {
                    final String url = cursor.getString(cursor.getColumnIndex("users_icon_detail_url"));
                    // The server URL is stored in the delegate so it survives a state save and is
                    // redrawn from there by onActivityCreated after recreation.
                    imagePicker.imageUrl = url;
                    onImageUrlSelected(url);
                    descriptionEditText.setText(cursor.getString(cursor.getColumnIndex("users_description")));
                    // The content replaces the loading view only after both fields are filled.
                    showContent();
                } else {
                    getActivity().finish();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        userId = args.getLong("arg:user_id", -1);

        // Without this the options menu holding the validate item would not be created.
        setHasOptionsMenu(true);

        imageRequestOptions = RequestOptions.circleCropTransform()
            .error(R.drawable.placeholder_user_image_96dp)
            .placeholder(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // imagePicker is created in onActivityCreated, so this assumes that method has already
        // run. A dialog waiting for the storage permission is shown once the screen is back.
        imagePicker.showPendingDialog();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The picker's state is written here and read back by the ImagePickerDelegate constructor
        // in onActivityCreated.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
        imagePicker.saveState(outState);
    }

    @Override
    public int[] createLoaderIds(final int count) {
        // One slot is added past count for the post loader; with count 2 the array has length 3
        // and ids[2] holds loader_post_user.
        final int[] ids = new int[count + 1];
        ids[count] = R.id.loader_post_user;
        return ids;
    }

    @Override
    public ImagePickerDialogFragment.ImagePickerListener getImagePickerDelegate() {
        // The same delegate serves both as picker listener and as image URL listener.
        return imagePicker;
    }

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getImageSelectionDelegate() {
        return imagePicker;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_validate:
                // The keyboard is hidden and the loading view shown before the request starts.
                CoroutineUtilsKt.hideKeyboard(getActivity());
                emptyView.setType(EmptyView.Type.LOADING);
                refresh2();
                final LoaderManager loaderManager = LoaderManager.getInstance(this);
                final Bundle args = new Bundle();
                // Action code handed to AccountActionTask together with the fields below.
                args.putInt("arg:action", 40962);
                args.putString("arg:description", descriptionEditText.getText().toString().trim());
                // A saved file path wins over a content URI; when neither is set, for example when
                // only the server URL is known, no image entry is sent.
                if (imagePicker.hasImagePath()) {
                    args.putString("arg:image_path", imagePicker.imagePath);
                } else if (imagePicker.hasImageUri()) {
                    args.putParcelable("arg:image_uri", imagePicker.imageUri);
                }
                // Uses the inherited loaderCallbacks, not this; this fragment's own cursor
                // callbacks accept only loader_query_user. As with any initLoader call, an
                // existing loader with this id is reused rather than rebuilt with the new args.
                loaderManager.initLoader(R.id.loader_post_user, args, loaderCallbacks);
                return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_user_profile_edition, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole image row, not just the picture, opens the picker dialog.
        final View imageRow = view.findViewById(R.id.user_profile_image_row);
        profileImageView = view.findViewById(R.id.user_profile_image);
        descriptionEditText = view.findViewById(R.id.user_description);
        imageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                imagePicker.pickImage(R.array.select_image_dialog_items);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate restores its image from the saved bundle; the checks below redraw it in the
        // order path, then URL, then URI.
        imagePicker = new ImagePickerDelegate<>(this, savedInstanceState);
        if (imagePicker.hasImagePath()) {
            onImageFileSaved(imagePicker.imagePath);
        } else if (imagePicker.hasImageUrl()) {
            onImageUrlSelected(imagePicker.imageUrl);
        } else if (imagePicker.hasImageUri()) {
            onImageUriSelected(imagePicker.imageUri);
        }
        // After recreation the profile query is not restarted here, so the restored picker image
        // stays on screen.
        if (savedInstanceState == null) {
            emptyView.setType(EmptyView.Type.LOADING);
            refresh2();
            final Bundle args = new Bundle(1);
            args.putLong("arg:user_id", userId);
            LoaderManager.getInstance(this).initLoader(R.id.loader_query_user, args, this);
        }
    }

    @Override
    public BaseTask createLoader(final int id, @NonNull final Bundle args) {
        switch (id) {
            case R.id.loader_post_user:
                // Built from the bundle assembled in onOptionsItemSelected.
                return new AccountActionTask(getContext(), args);
        }

        return super.createLoader(id, args);
    }

    @Override
    public void onImageFileSaved(final String path) {
        Glide.with(this).load(path).apply(imageRequestOptions).into(profileImageView);
    }

    @Override
    public void onImageUrlSelected(final String url) {
        Glide.with(this).load(url).apply(imageRequestOptions).into(profileImageView);
    }

    @Override
    public void onImageUriSelected(final Uri uri) {
        Glide.with(this).load(uri).apply(imageRequestOptions).into(profileImageView);
    }

    /**
     * Leaves the current picture as it is.
     */
    @Override
    public void onImageCleared() {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_edit_user_profile, menu);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        // The cursor values were already copied into the views, so a reset needs no cleanup.
        switch (loader.getId()) {
            case R.id.loader_query_user:
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_query_user:
                // This local shadows the field and comes from the loader args set in
                // onActivityCreated.
                final long userId = args.getLong("arg:user_id", -1);
                final String[] projection = {"users_id", "users_description", "users_icon_detail_url"};
                // The id is bound through the ? placeholder instead of being concatenated into the
                // selection.
                final String selection = "users_id = ?";
                final String[] selectionArgs = {String.valueOf(userId)};
                return new ContentCursorLoader(getContext(), ContentUris.usersUri, projection, selection, selectionArgs, null);
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public void onLoadFinished(final int id, @NonNull final BaseTask loader, final int result, @NonNull final Bundle args) {
        switch (id) {
            case R.id.loader_post_user:
                final AccountActionTask accountTask = (AccountActionTask) loader;
                switch (result) {
                    // Results 1 and 4 close the screen; every other result keeps it open with an
                    // error snackbar.
                    case 1:
                    case 4:
                        getActivity().finish();
                        break;
                    case 40961:
                        // For 40961 the picked image is cleared before falling into the error path
                        // below.
                        imagePicker.clearImage();
                        // falls through
                    default:
                        showContent();
                        ErrorDisplay.showErrorSnackbar(getActivity(), result, args, getSecondaryDefinition());
                        break;
                }
                break;
            default:
                super.onLoadFinished(id, loader, result, args);
                break;
        }
    }

    @Override
    public void onLoaderReset(final int id, @NonNull final BaseTask loader) {
        switch (id) {
            case R.id.loader_post_user:
                break;
            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        // Only the grant results go to the delegate, which can then show its pending dialog in
        // onResume.
        imagePicker.onRequestPermissionsResult(requestCode, grantResults);
    }
}
