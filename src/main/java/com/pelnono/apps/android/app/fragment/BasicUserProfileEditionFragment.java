/*
 * Edits the description and picture of the user whose id is read from the arg:user_id entry of
 * k_3. On a fresh start it shows a loading view and queries the users content URI for that id with
 * a cursor loader. The first row fills the description and picture; with no row, the screen
 * finishes. An ImagePickerHelper keeps the picked image across recreation, replays it into the
 * preview on creation, and receives activity and permission results. The validate item posts the
 * trimmed description and any picked path or URI through a PostUserTaskLoader. Codes 1 and 4
 * finish the screen; other codes show an error.
 */
package com.pelnono.apps.android.app.fragment;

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

import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskFragment;
import com.pelnono.apps.android.app.fragment.dialog.ImageUrlDialogFragment;
import com.pelnono.apps.android.app.fragment.dialog.SelectImageDialogFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.ForegroundImageView;
import com.preisjaeger.R;


import lib.app.client.common.database.SimpleCursorLoader;
import lib.app.client.common.provider.ContentContract;
import lib.app.client.common.tasks.loader.base.LoaderResult;
import lib.app.client.common.tasks.loader.impl.PostUserTaskLoader;
import lib.app.client.common.ui.image.picker.ImagePickerHelper;
import lib.app.client.common.utils.ErrorUtils;
import app.badge.CoroutineUtilsKt;
import lib.app.tracking.screen.ScreenTracker;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Acts as the LoaderCallbacks for the cursor query itself, while the post request goes through
 * loaderCallbacks and createTaskLoader.
 */
public class BasicUserProfileEditionFragment extends BundleAsyncTaskFragment implements LoaderManager.LoaderCallbacks, ImagePickerHelper.Host {

    public ForegroundImageView profileImage;
    public EditText descriptionEditText;

    /**
     * Stays -1 when the argument is missing, and the query is then run with "-1".
     */
    public long userId = -1L;

    public ImagePickerHelper<BasicUserProfileEditionFragment> imagePicker;
    public k.b.a.s.g imageOptions;

    @Override
    public ScreenTracker.Params getScreenTrackingParams() {
        return new ScreenTracker.Params();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are looked up in a(View, Bundle).
        return inflater.inflate(R.layout.fragment_basic_user_profile_edition, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // The whole image row, not just the picture, opens the select-image dialog.
        View userRow = view.findViewById(R.id.user_profile_image_row);
        this.profileImage = (ForegroundImageView) view.findViewById(R.id.user_profile_image);
        this.descriptionEditText = (EditText) view.findViewById(R.id.user_description);

        userRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.showSelectImageDialog(R.array.select_image_dialog_items);
            }
        });
    }

    @Override
    public void a(Bundle inState) {
        super.a(inState);
        // Replays an image restored from saved state into the preview. A path is checked before a
        // URL, and a URL before a URI.
        imagePicker = new ImagePickerHelper<>(this, inState);
        if (imagePicker.hasImagePath()) {
            onImagePathSelected(imagePicker.imagePath);
        } else if (imagePicker.hasImageUrl()) {
            onImageUrlSelected(imagePicker.imageUrl);
        } else if (imagePicker.hasImageUri()) {
            onImageUriSelected(imagePicker.imageUri);
        }

        // On a fresh start the content stays hidden behind the loading view until onLoadFinished
        // calls showContent.
        if (inState == null) {
            emptyView.setType(EmptyView.Type.LOADING);
            hideContent();
            // Starting loader
            Bundle userArgs = new Bundle(1);
            userArgs.putLong("arg:user_id", userId);
            LoaderManager.getInstance(this).initLoader(R.id.loader_query_user, userArgs, this);
        }
    }

    @Override
    public void c0() {
        // Sets J to true, then lets the picker pause.
        J = true;

        imagePicker.onPause();
    }

    @Override
    public void d(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyViewShown());
        // Saves the picker's pending image, which the ImagePickerHelper constructor in a(Bundle)
        // receives back as inState.
        imagePicker.saveState(outState);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // Defaults to -1 when the key is absent.
        userId = k_3.getLong("arg:user_id", -1L);

        this.a(true);

        // The same placeholder drawable is passed to c and b.
        imageOptions = k.b.a.s.g.n().c(R.drawable.placeholder_user_image_96dp)
                .b(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader;
        switch (id) {
            case R.id.loader_query_user:
                long userId = args.getLong("arg:user_id", -1L);

                String[] projection = { "users_id", "users_description", "users_icon_detail_url" };
                String selection = "users_id = ?";
                String[] selectionArgs = { String.valueOf(userId) };
                String sortOrder = null;

                loader = new SimpleCursorLoader(a(), ContentContract.USERS_URI, projection, selection, selectionArgs, sortOrder);
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        Cursor data = (Cursor) result;
        switch (loader.getId()) {
            case R.id.loader_query_user:
                // Only the first row is read; an empty cursor means no such user, and the screen
                // ends through y().finish().
                if (data.moveToFirst()) {
                    String imagePath = data.getString(data.getColumnIndex("users_icon_detail_url"));
                    // The loaded URL is kept in the picker, which a(Bundle) checks with
                    // hasImageUrl when replaying a restored image.
                    imagePicker.imageUrl = imagePath;
                    this.onImageUrlSelected(imagePath);

                    descriptionEditText.setText(data.getString(data.getColumnIndex("users_description")));

                    showContent();

                } else {
                    y().finish();
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Only the user query is expected; any other id throws, as it does in onCreateLoader.
        switch (loader.getId()) {
            case R.id.loader_query_user:
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_edit_user_profile, menu);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean b(MenuItem item) {
        // Sends on every press without checking whether anything changed; the loading view stays
        // until onTaskLoaderFinished.
        if (item.getItemId() == R.id.menu_validate) {
            CoroutineUtilsKt.hideKeyboard(y());

            emptyView.setType(EmptyView.Type.LOADING);
            hideContent();

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Bundle args = new Bundle();
            args.putInt("arg:action", 40962);
            args.putString("arg:description", descriptionEditText.getText().toString().trim());

            // A path wins over a URI. An image known only by URL adds no image argument, so the
            // loaded picture is not resent.
            if (imagePicker.hasImagePath()) {
                args.putString("arg:image_path", imagePicker.imagePath);

            } else if (imagePicker.hasImageUri()) {
                args.putParcelable("arg:image_uri", imagePicker.imageUri);
            }

            loaderManager.initLoader(R.id.loader_post_user, args, loaderCallbacks);

            return true;
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LoaderResult createTaskLoader(int id, Bundle args) {
        LoaderResult taskFragment;
        switch (id) {
            case R.id.loader_post_user:
                // Only the post loader is created here; the cursor query uses onCreateLoader
                // instead.
                taskFragment = new PostUserTaskLoader(a(), args);
                break;
            default:
                taskFragment = super.createTaskLoader(id, args);
        }
        return taskFragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTaskLoaderFinished(int id, LoaderResult result, int resultCode, Bundle resultData) {
        switch (id) {
            case R.id.loader_post_user:
                PostUserTaskLoader updateTaskFragment = (PostUserTaskLoader) result;

                int result_code = resultCode;
                // Codes 1 and 4 both end the screen. For code 40961 the picker is reset before the
                // error shows, so the pending image is dropped and a second press sends no image.
                if (result_code == 1 || result_code == 4) {
                    y().finish();

                } else {
                    if (result_code == 40961) {
                        imagePicker.reset();
                    }
                    showContent();

                    ErrorUtils.showError(y(), resultCode, resultData, P());
                }
                break;

            default:
                super.onTaskLoaderFinished(id, result, resultCode, resultData);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTaskLoaderReset(int id, LoaderResult result) {
        switch (id) {
            // The post loader holds nothing, so a reset needs no cleanup.
            case R.id.loader_post_user:
                break;

            default:
                super.onTaskLoaderReset(id, result);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onImageCleared() {
        // Do nothing.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ImageUrlDialogFragment.Listener getImageUrlListener() {
        return imagePicker;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getLoaderIds(int previousCount) {
        // Appends the post loader id after previousCount slots. For example, previousCount 2 gives
        // length 3 with the id at index 2.
        int[] taskIds = new int[previousCount + 1];
        taskIds[previousCount] = R.id.loader_post_user;
        return taskIds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SelectImageDialogFragment.Listener getSelectImageListener() {
        return imagePicker;
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageUrlSelected(String imageUrl) {
        // Only updates the preview; unlike the advanced screen, there is no validate state to
        // change.
        k.b.a.c.b(a()).a(this).a(imageUrl)
                .a_5(imageOptions)
                .a(profileImage);
    }

    @Override
    public void onImagePathSelected(String imagePath) {
        k.b.a.c.b(a()).a(this).a(imagePath)
                .a_5(imageOptions)
                .a(profileImage);
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code and grant results reach the picker; the permissions array is not
        // passed on.
        imagePicker.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onImageUriSelected(Uri imageUri) {
        // Same preview step for a content URI.
        k.b.a.c.b(a()).a(this).a(imageUri)
                .a_5(imageOptions)
                .a(profileImage);
    }
}
