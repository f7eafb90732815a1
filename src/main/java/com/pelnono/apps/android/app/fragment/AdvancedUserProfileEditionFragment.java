/*
 * Lets the logged-in user change their profile picture and description, and sends the changes
 * through a task loader when the validate menu item is pressed. At creation it reads the stored
 * account info (image URL at index 1, description at index 3). On a fresh start it also runs a
 * get-user loader, and when that finishes it rereads the info and redraws the views. An
 * ImagePickerHelper holds any picked image path or URI. Picking an image previews it and enables
 * validate. Otherwise validate is enabled only when the text differs from savedDescription, or, in
 * the menu-prepare callback, when an image is pending. On a successful update the description is
 * read back from the account and shown.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskFragment;
import com.pelnono.apps.android.app.fragment.dialog.ImageUrlDialogFragment;
import com.pelnono.apps.android.app.fragment.dialog.SelectImageDialogFragment;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import j.m.d.p_2;
import j.m.d.v_2;

import k.b.a.o.p.c.l_2;
import lib.app.client.common.tasks.loader.base.LoaderResult;
import lib.app.client.common.tasks.loader.impl.GetUserTaskLoader;
import lib.app.client.common.tasks.loader.impl.UpdateUserTaskLoader;
import lib.app.client.common.tools.account.AccountHelper;
import lib.app.client.common.ui.image.picker.ImagePickerHelper;
import lib.app.client.common.utils.ErrorUtils;
import lib.app.client.common.utils.UiUtils;
import app.badge.CoroutineUtilsKt;
import lib.app.tracking.screen.ScreenTracker;
import androidx.loader.app.LoaderManager;

public class AdvancedUserProfileEditionFragment extends BundleAsyncTaskFragment implements View.OnClickListener, ImagePickerHelper.Host {
    public ImageView profileImageView;
    public EditText descriptionEditText;
    /**
     * Null until the menu is inflated, and never set while the empty view is shown, so every use
     * checks it for null first.
     */
    public MenuItem validateMenuItem;

    /**
     * Loaded from the account info and drawn by refreshViews; a newly picked image is held by
     * imagePicker, not here.
     */
    public String imageUrl;
    /**
     * Last description known to be stored for the account; the field's text is compared against it
     * to enable or skip validation.
     */
    public String savedDescription;

    /**
     * -1 means no account; loadAccountInfo then calls y().finish().
     */
    public long userId = -1L;

    /**
     * Keeps the preference fragment from being added a second time when the view is rebuilt while
     * this instance lives.
     */
    private boolean preferenceFragmentAdded;

    public ImagePickerHelper<AdvancedUserProfileEditionFragment> imagePicker;
    /**
     * Built in b(Bundle) and passed through a_5 in every chain that targets profileImageView.
     */
    public k.b.a.s.g imageOptions;

    @Override
    public ScreenTracker.Params getScreenTrackingParams() {
        ScreenTracker.Params params = new ScreenTracker.Params();
        params.put("screen_name", "settings_profile");
        return params;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advanced_user_profile_edition, container, false);
        Context context = a();

        ImageView changeImageView = view.findViewById(R.id.edit_user_profile_change_image);
        changeImageView.setOnClickListener(this);
        changeImageView.setImageDrawable(CoroutineUtilsKt.getDrawable(context, R.drawable.ic_camera_white_16dp));

        profileImageView = view.findViewById(R.id.edit_user_profile_image);

        descriptionEditText = view.findViewById(R.id.edit_user_description);
        AccountHelper.setupTextInput((TextInputEditText) descriptionEditText);
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (validateMenuItem != null) {
                    // Enabled when the text is non-empty and differs from savedDescription, or
                    // when savedDescription is non-empty and differs from the text. Example: saved
                    // "hi" with text "" enables it, because clearing counts as a change. Saved
                    // null with text "" leaves it disabled.
                    String description = descriptionEditText != null ? descriptionEditText.getText().toString() : null;
                    validateMenuItem.setEnabled(
                            !TextUtils.isEmpty(description) && !description.equals(savedDescription)
                                    || !TextUtils.isEmpty(savedDescription) && !savedDescription.equals(description)
                    );
                }
            }
        });

        profileImageView.requestFocus();
        profileImageView.setOnClickListener(this);

        // Both views were found just above, so refreshViews sets the picture and the text from
        // imageUrl and savedDescription.
        refreshViews();

        // Adds the preference fragment into the container inside this layout. It is added once; the
        // fragment manager restores it when the view is created again.
        if (savedInstanceState == null && !preferenceFragmentAdded) {
            p_2 supportFragmentManager = A();
            v_2 fragmentTransaction = new j.m.d.a(supportFragmentManager);
            fragmentTransaction.a(R.id.edit_user_profile_preference_fragment, new EditUserProfilePreferenceFragment(), "EditUserProfilePreferenceFragment", 1);
            fragmentTransaction.a();
            preferenceFragmentAdded = true;
        }

        return view;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Context context = a();

        // If this stays -1, the loadAccountInfo call below ends the screen.
        userId = AccountHelper.getUserId(context);

        loadAccountInfo();
        this.a(true);

        // The same placeholder drawable is passed to both c and b.
        imageOptions = k.b.a.s.g.b(UiUtils.createImageTransformation(context)).a(l_2.d)
                .c(R.drawable.placeholder_user_image_96dp)
                .b(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public void a(Bundle inState) {
        super.a(inState);
        imagePicker = new ImagePickerHelper<>(this, inState);

        /* Starting loader */
        if (inState == null) {
            Bundle userArgs = new Bundle(1);
            userArgs.putBoolean("arg:logged_in_user", true);
            LoaderManager.getInstance(this).initLoader(R.id.loader_get_user, userArgs, loaderCallbacks);
        }
    }

    /**
     * True only while content is shown and the field holds non-empty text different from
     * savedDescription, so clearing the description does not count here.
     */
    public boolean isDescriptionChanged() {
        String description = descriptionEditText != null ? descriptionEditText.getText().toString() : null;

        return !isEmptyViewShown() && !TextUtils.isEmpty(description) && !description.equals(savedDescription);
    }

    /**
     * An account lookup failure forces userId to -1. A userId already at -1 from b(Bundle) also
     * leads to finish.
     */
    public final void loadAccountInfo() {
        try {
            String[] infos = AccountHelper.getAccountInfo(a());
            imageUrl = infos[1];
            savedDescription = infos[3];
        } catch (AccountUtils.NoAuthAccountFoundException e) {
            userId = -1L;
        }

        if (userId == -1L) {
            y().finish();
        }
    }

    public final void refreshViews() {
        // Each view is checked for null, so a call made before the view exists, for example from a
        // loader callback, changes nothing.
        if (profileImageView != null) {
            k.b.a.c.b(a()).a(this).a(imageUrl)
                    .a_5(imageOptions)
                    .a(profileImageView);
        }
        if (descriptionEditText != null) {
            descriptionEditText.setText(savedDescription);
            // Puts the cursor after the last character; a null or empty description gives position
            // 0.
            descriptionEditText.setSelection(TextUtils.isEmpty(savedDescription) ? 0 : savedDescription.length());
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // The picture and the camera badge open the same select-image dialog.
        if (v.getId() == R.id.edit_user_profile_image || v.getId() == R.id.edit_user_profile_change_image) {
            imagePicker.showSelectImageDialog(R.array.select_image_dialog_items);
        }
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Every result goes to the image picker, which holds whatever image was chosen.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // While the empty view is shown no menu is inflated, and validateMenuItem stays null.
        if (!isEmptyViewShown()) {
            inflater.inflate(R.menu.fragment_content_editor, menu);
            validateMenuItem = menu.findItem(R.id.menu_validate);
            Context context = a();
            Drawable validateIcon = CoroutineUtilsKt.getDrawable(context, R.drawable.ic_validate_white_24dp);
            if (validateIcon != null) {
                UiUtils.tintDrawable(validateIcon, j.i.f.a.b(context, R.color.bg_validation_icon), true);
            }
            validateMenuItem.setIcon(validateIcon);
        }
    }

    @Override
    public void a(Menu menu) {
        // Like the text watcher, but this also enables validate when the picker holds an image URI
        // or path. Example: saved "hi", text "hi" and a picked image gives enabled; with nothing
        // picked it gives disabled.
        if (validateMenuItem != null) {
            String description = descriptionEditText != null ? descriptionEditText.getText().toString() : null;
            boolean enabled = false;

            if (description != null && description.length() > 0 && !description.equals(savedDescription)) {
                enabled = true;
            } else if (savedDescription != null && !savedDescription.equals(description)) {
                enabled = true;
            }

            enabled = enabled || imagePicker.hasImageUri() || imagePicker.hasImagePath();

            validateMenuItem.setEnabled(enabled);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean b(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_validate:
                CoroutineUtilsKt.hideKeyboard(y());

                // Nothing is sent when the raw text equals savedDescription and no image is
                // pending, yet the press still returns true.
                if (descriptionEditText.getText().toString().equals(savedDescription) && !imagePicker.hasImageUri() && !imagePicker.hasImagePath()) {
                    break;
                }

                // The loading view stays until onTaskLoaderFinished calls showContent for the
                // update loader.
                emptyView.setType(EmptyView.Type.LOADING);
                hideContent();

                LoaderManager loaderManager = LoaderManager.getInstance(this);
                Bundle args = new Bundle(3);
                args.putInt("arg:action", 41107);
                // The trimmed text is sent even though the unchanged check above compares the
                // untrimmed text.
                args.putString("arg:description", descriptionEditText.getText().toString().trim());

                // A path wins when both are set, so at most one image argument goes to the loader.
                if (imagePicker.hasImagePath()) {
                    args.putString("arg:image_path", imagePicker.imagePath);

                } else if (imagePicker.hasImageUri()) {
                    args.putParcelable("arg:image_uri", imagePicker.imageUri);
                }

                loaderManager.initLoader(R.id.loader_post_user_update, args, loaderCallbacks);

                break;
            default:
                return false;
        }

        // An item was pressed, handled it.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LoaderResult createTaskLoader(int id, Bundle args) {
        // Maps the two loader ids this screen starts to their task loaders; any other id is left
        // to the superclass.
        LoaderResult taskFragment;
        switch (id) {
            case R.id.loader_post_user_update:
                taskFragment = new UpdateUserTaskLoader(a(), args);
                break;
            case R.id.loader_get_user:
                taskFragment = new GetUserTaskLoader(a(), args);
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
            case R.id.loader_get_user:
                // The task result itself is not read: the account info is reread and both views
                // are redrawn from it.
                loadAccountInfo();
                refreshViews();
                break;

            case R.id.loader_post_user_update:
                UpdateUserTaskLoader updateTaskFragment = (UpdateUserTaskLoader) result;
                showContent();

                // Only result code 1 counts as success; any other code is shown as an error
                // together with resultData.
                if (resultCode != 1) {
                    ErrorUtils.showError(y(), resultCode, resultData, P());

                } else {
                    try {
                        // savedDescription is taken from the account info rather than from the
                        // field, so it matches what is stored. Setting the text reruns the
                        // watcher, which then finds no difference and disables validate.
                        String userDescription = AccountHelper.getAccountInfo(a())[3];
                        savedDescription = userDescription;
                        descriptionEditText.setText(userDescription);
                        descriptionEditText.setSelection(savedDescription != null ? savedDescription.length() : 0);

                        // Pop-up success
                        CoroutineUtilsKt.showSnackbar(y(), -1, R.string.snackbar_user_profile_edition_saved);

                    } catch (AccountUtils.NoAuthAccountFoundException e) {
                        // If the account is gone after the update, the screen ends.
                        y().finish();
                    }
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
        // Nothing is held for these two loaders, so a reset needs no cleanup.
        switch (id) {
            case R.id.loader_get_user:
            case R.id.loader_post_user_update:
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
        // The picker itself listens for URL dialog results and reports back through the
        // onImage*Selected methods below.
        return imagePicker;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getLoaderIds(int previousCount) {
        // Appends this screen's two ids after previousCount slots. For example, previousCount 3
        // gives an array of length 5 with the ids at indexes 3 and 4.
        int[] taskIds = new int[previousCount + 2];
        taskIds[previousCount] = R.id.loader_post_user_update;
        taskIds[previousCount + 1] = R.id.loader_get_user;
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
    public void onImageUrlSelected(String imageUrl) {
        // Previews the chosen image and enables validate at once, without comparing it to the
        // stored image.
        k.b.a.c.b(a()).a(this).a(imageUrl)
                .a_5(imageOptions)
                .a(profileImageView);
        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onImagePathSelected(String imagePath) {
        // Same preview-and-enable step for a local file path.
        k.b.a.c.b(a()).a(this).a(imagePath)
                .a_5(imageOptions)
                .a(profileImageView);
        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onImageUriSelected(Uri imageUri) {
        // Same preview-and-enable step for a content URI.
        k.b.a.c.b(a()).a(this).a(imageUri)
                .a_5(imageOptions)
                .a(profileImageView);
        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }
}
