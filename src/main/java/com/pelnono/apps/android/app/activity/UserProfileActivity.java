/*
 * Reads the user id from the intent on first creation and from saved state afterwards, and closes
 * at once for an id of -1 or below. Otherwise it adds or finds the profile fragment and starts a
 * cursor loader on the cached user row. Each loaded row is bound into the header. While the
 * inherited refreshPending flag is set, a load also restarts the UserBadgesTask loader, whose
 * result code leaves the screen alone, sets an empty state, or shows a task error. The key and
 * resource getters tell the base HeaderActivity which columns, plurals and icons fill the header.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.preisjaeger.R;

import app.activity.base.HeaderActivity;
import app.badge.CoroutineUtilsKt;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.exploration.model.JsonPayload;
import app.task.action.UserBadgesTask;
import app.task.base.BaseTask;
import app.ui.fragment2.UserProfileFragment;
import app.util.ContentHelper;

/**
 * A user's profile: the header (avatar, name, description, followers and deals) is filled from the
 * cached user row, which a user sync refreshes, over the profile tabs of {@link UserProfileFragment}.
 * The tabs report a user that is not found or deleted through {@link #setEmptyType}.
 */
public class UserProfileActivity extends HeaderActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Set in onCreate, either to a new fragment or to the one restored under the same tag.
     */
    public UserProfileFragment profileFragment;
    /**
     * -1 means no user. The id is saved in instance state, so a recreated screen keeps it without
     * needing the intent.
     */
    public long userId = -1L;
    public String username;
    /**
     * Read from the intent extra and false when absent; among this class's start methods, only
     * startWithBanner sets that extra.
     */
    public boolean hasProfileBanner = false;

    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("com.preisjaeger.extra:user_id", userId);
        return intent;
    }

    public static void start(Context context, long userId) {
        context.startActivity(createIntent(context, userId));
    }

    /**
     * The name, when known, is shown in the toolbar before the user row is loaded.
     */
    public static void start(Context context, long userId, String username) {
        Intent intent = createIntent(context, userId);
        intent.putExtra("com.preisjaeger.extra:username", username);
        context.startActivity(intent);
    }

    public static void startWithBanner(Context context, long userId, boolean hasProfileBanner) {
        Intent intent = createIntent(context, userId);
        intent.putExtra("com.preisjaeger.extra:has_profile_user_type_banner", hasProfileBanner);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (savedInstanceState == null) {
            userId = intent.getLongExtra("com.preisjaeger.extra:user_id", -1L);
        } else {
            // After recreation the id saved by onSaveInstanceState is used instead of the
            // intent's.
            userId = savedInstanceState.getLong("state:user_id", -1L);
        }
        // Without a user there is nothing to show.
        if (userId <= -1L) {
            finish();
            return;
        }
        // The name and the banner flag always come from the intent, even after recreation; neither
        // is kept in instance state.
        username = intent.getStringExtra("com.preisjaeger.extra:username");
        hasProfileBanner = intent.getBooleanExtra("com.preisjaeger.extra:has_profile_user_type_banner", false);
        if (!TextUtils.isEmpty(username)) {
            // An early name is shown only when it is non-empty. bindExtras later replaces it with
            // the name from the loaded row.
            titleView.setText(username);
        }

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // The tab extra defaults to 0. None of this class's start methods set it.
            profileFragment = UserProfileFragment.newInstance(userId, intent.getIntExtra("com.preisjaeger.extra:tab", 0));
            fm.beginTransaction().add(R.id.content, profileFragment, "UserProfileFragment").commit();
        } else {
            profileFragment = (UserProfileFragment) fm.findFragmentByTag("UserProfileFragment");
        }

        Bundle args = new Bundle(1);
        args.putLong("arg:user_id", userId);
        // initLoader reuses an existing loader across recreation instead of querying again. The
        // loader id picks the query in onCreateLoader.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_user, args, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:user_id", userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back to the profile from another screen records it
        // again.
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "user_profile", null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_user) {
            // These are the columns the header getters below name, plus id and username for
            // bindExtras. The users_id filter limits the result to this user's row.
            String[] projection = {"users_id", "users_username", "users_description", "users_pepper_url",
                    "users_icon_detail_url", "user_statistics_follower_count", "user_statistics_deal_count"};
            return new ContentCursorLoader(getBaseContext(), UriSqlMapper.USER_STATISTICS_URI, projection,
                    "users_id = ?", new String[]{String.valueOf(args.getLong("arg:user_id", -1L))}, null);
        }
        // Only the user query id is passed to initLoader here, so any other id means a wiring
        // mistake.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor, meaning no cached row, leaves the header untouched but still lets the
        // refresh below start.
        if (cursor != null && cursor.moveToFirst()) {
            bindCursor(cursor);
        }
        // The first delivered row, cached or not, starts one network refresh of the user.
        if (refreshPending) {
            // The flag is cleared before calling refresh, so later deliveries of the cursor do not
            // start another request.
            refreshPending = false;
            refresh();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public int[] createLoaderIds(int count) {
        // One slot more than count, with the last slot, at index count, holding the user task's
        // loader id.
        int[] loaderIds = new int[count + 1];
        loaderIds[count] = R.id.loader_get_user;
        return loaderIds;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_get_user) {
            // Every id other than the user task goes to the base class.
            return new UserBadgesTask(getBaseContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onLoadFinished(int id, BaseTask task, int resultCode, Bundle result) {
        if (id == R.id.loader_get_user) {
            // Result 1 leaves the screen as it is. 61534 shows the not-found state and 61520 the
            // deleted state. Any other code goes to showTaskError together with the result bundle.
            switch (resultCode) {
                case 1:
                    break;
                case 61534:
                    setEmptyType(EmptyView.Type.USER_NOT_FOUND);
                    break;
                case 61520:
                    setEmptyType(EmptyView.Type.USER_DELETED);
                    break;
                default:
                    showTaskError(resultCode, result);
                    break;
            }
        } else {
            super.onLoadFinished(id, task, resultCode, result);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask task) {
        // A reset of the user task is ignored here; reset of any other id is handled by the base
        // class.
        if (id != R.id.loader_get_user) {
            super.onLoaderReset(id, task);
        }
    }

    @Override
    public void refresh() {
        Bundle args = new Bundle(1);
        args.putLong("arg:user_id", userId);
        // restartLoader, not initLoader, so each call runs the task again with the current user
        // id, even if an earlier run already finished.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_get_user, args, loaderCallbacks);
    }

    @Override
    public void bindExtras(Cursor cursor) {
        username = cursor.getString(cursor.getColumnIndex("users_username"));
        titleView.setText(username);
        // The name goes both to the header's title view and to the activity title.
        setTitle(username);
    }

    @Override
    public RequestOptions createRequestOptions() {
        // The same placeholder drawable is shown while the avatar loads and when loading fails,
        // matching getHeaderImageRes.
        return new RequestOptions().transform(CoroutineUtilsKt.avatarTransformation(getBaseContext()))
                .placeholder(R.drawable.placeholder_user_image_64dp)
                .error(R.drawable.placeholder_user_image_64dp);
    }

    @Override
    public int getHeaderBackgroundRes() {
        return R.color.edit_user_profile_background;
    }

    @Override
    public int getHeaderImageRes() {
        return R.drawable.placeholder_user_image_64dp;
    }

    @Override
    public String getImageUrlKey() {
        // Each column key returned by these getters must be one of the columns projected in
        // onCreateLoader.
        return "users_icon_detail_url";
    }

    @Override
    public String getSubtitleKey() {
        return "users_pepper_url";
    }

    @Override
    public String getDescriptionKey() {
        return "users_description";
    }

    @Override
    public String getLeftCountKey() {
        // The left counter shows followers and the right counter shows deals, each with its own
        // plural resource and icon.
        return "user_statistics_follower_count";
    }

    @Override
    public int getLeftPluralRes() {
        return R.plurals.user_profile_follower_count;
    }

    @Override
    public int getLeftIconRes() {
        return R.drawable.ic_followers_24dp;
    }

    @Override
    public String getRightCountKey() {
        return "user_statistics_deal_count";
    }

    @Override
    public int getRightPluralRes() {
        return R.plurals.user_profile_deal_count;
    }

    @Override
    public int getRightIconRes() {
        return R.drawable.ic_deal_16dp;
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        // Returns null, so this screen supplies no call-to-action layout.
        return null;
    }

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        // Names this screen user_profile, the same screen name onResume reports to Firebase
        // Analytics, and adds the current user id.
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "user_profile");
        builder.put("user_id", userId);
        return builder;
    }

    @Override
    public JsonPayload getSecondaryDefinition() {
        // A new builder is made on each call, so the secondary payload holds the same fields as
        // the primary one at the moment it is built.
        return getPrimaryDefinition().build();
    }
}
