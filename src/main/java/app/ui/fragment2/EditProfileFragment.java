/*
 * Runs the profile edit screen, which shows the signed-in user's avatar and description, lets the
 * user type a new description or pick a new image, and submits both through a background loader.
 * onCreate reads the stored account details into avatarUrl and originalDescription. onCreateView
 * binds them to the views through showProfile. onActivityCreated creates the image picker delegate
 * and, on a fresh start, a loader that refetches the user. The validate menu item starts the
 * update loader, whose result either refreshes the saved description or shows an error.
 */
package app.ui.fragment2;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import app.content.editor.LoaderContentFragment;
import app.post.thread.delegate.ImagePickerDelegate;
import dialog.ImagePickerDialogFragment;
import dialog.ImageUrlDialogFragment;
import app.task.action.ProfileUpdateTask;
import app.task.action.UserBadgesTask;
import app.task.base.BaseTask;
import com.pelnono.apps.android.tools.AccountUtils;
import app.di.factory.AppUtils;
import com.pelnono.apps.android.tools.AccountUtils.NoAuthAccountFoundException;
import app.badge.ErrorDisplay;
import app.badge.CoroutineUtilsKt;
import com.pelnono.apps.android.widget.EmptyView;
import app.exploration.model.JsonPayload;
import com.preisjaeger.R;
import app.util.ContentHelper;

public class EditProfileFragment extends LoaderContentFragment implements
        View.OnClickListener,
        ImagePickerDelegate.ImagePickerHost {

    /**
     * Passed unchanged to showSnackbar as its second argument when a save succeeds.
     */
    private static final int PRECISION = -1;

    public ImageView profileImageView;
    public EditText descriptionEditText;

    public RequestOptions imageOptions;

    public MenuItem validateMenuItem;

    public ImagePickerDelegate<EditProfileFragment> imagePresenter;

    /**
     * Description last read from the stored account, and may be null. Every enable check and
     * hasUnsavedChanges compare the trimmed field text against it.
     */
    public String originalDescription;

    public String avatarUrl;
    /**
     * Account id, or -1 when there is no account. loadAccountInfo finishes the activity in that
     * case.
     */
    public long userId = -1;

    @NonNull
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "settings_profile");
    }

    @NonNull
    @Override
    public int[] createLoaderIds(int offset) {
        // Appends this fragment's two loader ids after the first offset slots. For example, offset
        // 3 gives a length-5 array with the update id at index 3 and the get-user id at index 4,
        // while slots 0 to 2 stay 0 here.
        int[] loaderIds = new int[offset + 2];
        loaderIds[offset] = R.id.loader_post_user_update;
        loaderIds[offset + 1] = R.id.loader_get_user;
        return loaderIds;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle state) {
        View view = inflater.inflate(
                R.layout.fragment_advanced_user_profile_edition,
                container,
                false);

        Context context = getContext();

        ImageView cameraView = view.findViewById(R.id.edit_user_profile_change_image);
        cameraView.setOnClickListener(this);
        cameraView.setImageDrawable(CoroutineUtilsKt.getDrawable(context,
                R.drawable.ic_camera_white_16dp));

        profileImageView = view.findViewById(R.id.edit_user_profile_image);
        descriptionEditText = view.findViewById(
                R.id.edit_user_description);
        // The cast requires the layout to declare this view as a TextInputEditText, otherwise a
        // ClassCastException is thrown.
        AppUtils.fixMeizuHint((TextInputEditText) descriptionEditText);

        descriptionEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (validateMenuItem != null) {
                            String description = descriptionEditText != null ?
                                    ContentHelper.getTrimmedText(descriptionEditText) :
                                    null;
                            // Because && binds tighter than ||, this enables the item when the
                            // trimmed text is non-empty and differs from the original, or when the
                            // original is non-empty and differs from the text. Example: with
                            // original "Hi", the text "Hi  " trims to "Hi", both halves are false,
                            // and the item is disabled. Clearing the text to "" makes the second
                            // half true. Picked images are not considered here.
                            validateMenuItem.setEnabled(
                                    !TextUtils.isEmpty(description)
                                            && !description.equals(originalDescription)
                                            || !TextUtils.isEmpty(originalDescription)
                                            && !originalDescription.equals(description));
                        }
                    }
                });

        profileImageView.requestFocus();
        profileImageView.setOnClickListener(this);

        // Fills the views from the fields loaded in onCreate, which the fragment lifecycle runs
        // before onCreateView.
        showProfile();

        FragmentManager fragmentManager = getChildFragmentManager();
        // The tag check keeps a restored child fragment from being added a second time after
        // recreation.
        if (fragmentManager.findFragmentByTag("EditUserProfilePreferenceFragment") == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment fragment = new EditProfilePreferenceFragment();
            fragmentTransaction.add(
                    R.id.edit_user_profile_preference_fragment,
                    fragment,
                    "EditUserProfilePreferenceFragment");

            fragmentTransaction.commit();
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        Context context = getContext();

        // Must run before loadAccountInfo, which may reset it to -1 and finish the activity.
        userId = AccountUtils.getAccountIdOrDefault(context);
        loadAccountInfo();

        setHasOptionsMenu(true);

        // Shared by every Glide load in this fragment; the same placeholder shows while loading
        // and on error.
        imageOptions = RequestOptions
                .bitmapTransform(CoroutineUtilsKt.avatarTransformation(context))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(R.drawable.placeholder_user_image_96dp)
                .error(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {
        // Forwards picker results to the delegate, which is created only in onActivityCreated.
        imagePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle state) {
        super.onActivityCreated(state);

        imagePresenter = new ImagePickerDelegate<>(this, state);

        // The user refetch runs only on a fresh start; after a restore, the fields come from the
        // account read in onCreate.
        if (state == null) {
            Bundle args = new Bundle(1);
            args.putBoolean("arg:logged_in_user", true);

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            loaderManager.initLoader(
                    R.id.loader_get_user,
                    args,
                    loaderCallbacks);
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle arg) {
        // Maps each loader id to its task, and ids not handled here fall through to the
        // superclass.
        if (id == R.id.loader_get_user) {
            return new UserBadgesTask(getContext(), arg);
        } else if (id == R.id.loader_post_user_update) {
            return new ProfileUpdateTask(getContext(), arg);
        }

        return super.createLoader(id, arg);
    }

    @Override
    public void onCreateOptionsMenu(
            @NonNull Menu menu,
            @NonNull MenuInflater inflater) {
        // While the empty state shows, no menu is inflated and validateMenuItem is not assigned
        // here.
        if (!isEmptyStateVisible()) {
            inflater.inflate(R.menu.fragment_content_editor, menu);

            validateMenuItem = menu.findItem(R.id.menu_validate);

            Context context = getContext();
            Drawable drawable = CoroutineUtilsKt.getDrawable(context,
                    R.drawable.ic_validate_white_24dp);
            // getDrawable may return null, in which case tinting is skipped and a null icon is
            // set.
            if (drawable != null) {
                CoroutineUtilsKt.tintDrawable(context, drawable,
                        R.color.bg_validation_icon,
                        true);
            }
            validateMenuItem.setIcon(drawable);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        if (validateMenuItem != null) {
            String description = descriptionEditText != null ?
                    ContentHelper.getTrimmedText(descriptionEditText) :
                    null;
            // Unlike the text watcher, this check also enables the item while the delegate holds a
            // picked image path or URI. It dereferences imagePresenter, so it needs
            // onActivityCreated to have run.
            validateMenuItem.setEnabled(
                    description != null
                            && description.length() > 0
                            && !description.equals(originalDescription)
                            || originalDescription != null && !originalDescription.equals(description)
                            || imagePresenter.hasImageUri()
                            || imagePresenter.hasImagePath());
        }
    }

    /**
     * Reads the stored account details, taking index 1 as avatarUrl and index 3 as
     * originalDescription. With no account it sets userId to -1, and either that or an id of -1
     * from onCreate finishes the host activity.
     */
    public final void loadAccountInfo() {
        try {
            String[] details = AccountUtils.getAccountDetails(getContext());

            avatarUrl = details[1];
            originalDescription = details[3];
        } catch (NoAuthAccountFoundException e) {
            userId = -1;
        }

        if (userId == -1) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoaderReset(
            int loaderId,
            @Nullable BaseTask loader) {
        if (loaderId == R.id.loader_post_user_update
                || loaderId == R.id.loader_get_user) {
            // Nothing to do
        } else {
            super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public void onLoadFinished(
            int loaderId,
            @Nullable BaseTask loader,
            int status,
            @Nullable Bundle result) {
        // A finished user refetch rereads the account details and redraws the profile.
        if (loaderId == R.id.loader_get_user) {
            loadAccountInfo();
            showProfile();
        } else if (loaderId == R.id.loader_post_user_update) {
            ProfileUpdateTask updateLoader = (ProfileUpdateTask) loader;

            // Leaves the loading state set in onOptionsItemSelected, whatever the outcome.
            showContent();

            // Any status other than 1 is treated as a failure and shown as a snackbar built from
            // the result bundle.
            if (status != 1) {
                ErrorDisplay.showErrorSnackbar(
                        getActivity(),
                        status,
                        result,
                        getSecondaryDefinition());
            } else {
                try {
                    // On success, the description is reread from the stored account rather than
                    // taken from the request. It is then written back with the cursor at its end,
                    // and a null description gives cursor 0.
                    String[] details = AccountUtils.getAccountDetails(getContext());
                    originalDescription = details[3];
                    descriptionEditText.setText(originalDescription);
                    int length = 0;
                    if (originalDescription != null) {
                        length = originalDescription.length();
                    }
                    descriptionEditText.setSelection(length);

                    CoroutineUtilsKt.showSnackbar(getActivity(),
                            PRECISION, R.string.snackbar_user_profile_edition_saved);
                } catch (NoAuthAccountFoundException e) {
                    // If the account can no longer be found, the screen closes instead of showing
                    // the saved message.
                    getActivity().finish();
                }
            }
        } else {
            super.onLoadFinished(loaderId, loader, status, result);
        }
    }

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getImageSelectionDelegate() {
        return imagePresenter;
    }

    public final void showProfile() {
        // Each view is touched only if onCreateView has bound it, so this can also run from
        // onLoadFinished. An empty or null description puts the cursor at 0, otherwise at the end
        // of the text.
        if (profileImageView != null) {
            Glide.with(this)
                    .load(avatarUrl)
                    .apply(imageOptions)
                    .into(profileImageView);
        }
        if (descriptionEditText != null) {
            descriptionEditText.setText(originalDescription);
            descriptionEditText.setSelection(
                    TextUtils.isEmpty(originalDescription) ? 0 : originalDescription.length());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_validate) {
            CoroutineUtilsKt.hideKeyboard(getActivity());

            String description = ContentHelper.getTrimmedText(descriptionEditText);
            // The save proceeds only when the trimmed text differs from originalDescription or an
            // image is pending; otherwise the tap is consumed with no request. A null
            // originalDescription counts as different, even for empty text.
            if (!description.equals(originalDescription)
                    || imagePresenter.hasImageUri()
                    || imagePresenter.hasImagePath()) {
                // Shows loading until onLoadFinished calls showContent.
                emptyView.setType(EmptyView.Type.LOADING);

                refresh2();

                LoaderManager loaderManager = LoaderManager.getInstance(this);
                Bundle bundle = new Bundle(3);
                bundle.putInt(
                        "arg:action",
                        41107);
                bundle.putString("arg:description", descriptionEditText.getText().toString()
                        .trim());

                // A file path takes precedence over a URI if both are held, so at most one image
                // key is sent.
                if (imagePresenter.hasImagePath()) {
                    bundle.putString("arg:image_path", imagePresenter.imagePath);
                } else if (imagePresenter.hasImageUri()) {
                    bundle.putParcelable("arg:image_uri", imagePresenter.imageUri);
                }
                loaderManager.initLoader(
                        R.id.loader_post_user_update,
                        bundle,
                        loaderCallbacks);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The avatar and the camera badge both open the same picker.
        if (view.getId() == R.id.edit_user_profile_image
                || view.getId() == R.id.edit_user_profile_change_image) {
            imagePresenter.pickImage(R.array.select_image_dialog_items);
        }
    }

    @Override
    public ImagePickerDialogFragment.ImagePickerListener getImagePickerDelegate() {
        return imagePresenter;
    }

    @Override
    public void onImageUrlSelected(String url) {
        // Shows the chosen image right away; it is sent only when the user validates.
        Glide.with(this)
                .load(url)
                .apply(imageOptions)
                .into(profileImageView);

        // Any picked image enables saving directly, bypassing the text checks.
        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onImageCleared() {
        // Nothing to do
    }

    @Override
    public void onImageUriSelected(Uri uri) {
        Glide.with(this)
                .load(uri)
                .apply(imageOptions)
                .into(profileImageView);

        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onImageFileSaved(String path) {
        Glide.with(this)
                .load(path)
                .apply(imageOptions)
                .into(profileImageView);

        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    public boolean hasUnsavedChanges() {
        String description = descriptionEditText != null ?
                ContentHelper.getTrimmedText(descriptionEditText) :
                null;
        // Only the description counts here. A picked but unsaved image, or text cleared to empty,
        // returns false, as does any state while the empty view shows.
        return !isEmptyStateVisible()
                && !TextUtils.isEmpty(description)
                && !description.equals(originalDescription);
    }
}
