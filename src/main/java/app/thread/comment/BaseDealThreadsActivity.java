/*
 * Shows one group: onCreate takes the group from the intent extras, adds or restores the
 * thread-list fragment, and starts a loader that queries the group's row by id. The loaded row
 * goes to bindCursor, and the header reads its columns through the key methods here, with the left
 * and right counts taken from the subclass's primary and secondary count columns.
 */
package app.thread.comment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.request.RequestOptions;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.preisjaeger.R;

import app.activity.base.HeaderActivity;
import app.cache.ContentCursorLoader;
import app.ui.fragment2.PepperGroupFragment;
import app.provider.uri.ContentUris;

/**
 * Screen of one group's threads: a header filled from the group's row (title, description and
 * two counts) above the tabs of the group's thread lists.
 */
public abstract class BaseDealThreadsActivity extends HeaderActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    public PepperGroup mGroup;
    public long mGroupId = -1L;
    public PepperGroupFragment threadListsFragment;

    /**
     * Opens the deals of the group.
     */
    public static void start(Activity activity, PepperGroup group) {
        GroupDealsActivity.start(activity, group);
    }

    public abstract PepperGroupFragment createThreadListsFragment(PepperGroup group, int tab);

    public abstract String getFragmentTag();

    /**
     * The tab to show first, read from the starting intent's extras.
     */
    public abstract int getSelectedTab(Bundle args);

    public abstract String getPrimaryCountKey();

    public abstract int getPrimaryCountPlurals();

    public abstract int getPrimaryCountIcon();

    public abstract String getSecondaryCountKey();

    public abstract int getSecondaryCountPlurals();

    public abstract int getSecondaryCountIcon();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mGroup = extras.getParcelable("com.preisjaeger.extra:group");
        }
        // Without a group there is nothing to show.
        if (mGroup == null) {
            finish();
            return;
        }
        mGroupId = mGroup.id;
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // by tag rather than added a second time; getFragmentTag must give the same tag in both
        // cases.
        if (savedInstanceState == null) {
            // extras cannot be null here, because a missing bundle means no group and the screen
            // has already finished.
            threadListsFragment = createThreadListsFragment(mGroup, getSelectedTab(extras));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, threadListsFragment, getFragmentTag())
                    .commit();
        } else {
            threadListsFragment = (PepperGroupFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        }
        // Sized for its one entry, the group id that onCreateLoader reads back.
        Bundle args = new Bundle(1);
        args.putLong("arg:group_id", mGroupId);
        // initLoader reuses an existing loader with this id after recreation, so the query is not
        // restarted and its last cursor is delivered again.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_groups, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection must hold every column the header reads: the title for bindExtras, and
        // the image, subtitle, description and both count columns named by the key methods below.
        String[] projection = {"groups_id", "groups_title", "groups_description_without_line_breaks",
                "groupsicon_detail_url", "groups_pepper_url", getPrimaryCountKey(), getSecondaryCountKey()};
        return new ContentCursorLoader(getBaseContext(), ContentUris.groupsUri, projection,
                "groups_id = ?", new String[] {String.valueOf(args.getLong("arg:group_id", -1L))}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves the header as it was, and only the first row is ever bound.
        if (cursor != null && cursor.moveToFirst()) {
            bindCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void bindExtras(Cursor cursor) {
        // getColumnIndex gives -1 for a column outside the projection, and getString would then
        // fail.
        String title = cursor.getString(cursor.getColumnIndex("groups_title"));
        this.titleView.setText(title);
    }

    @Override
    public void refresh() {
        // Before onCreate sets the fragment, or after a restore found none under the tag, a
        // refresh does nothing.
        if (threadListsFragment != null) {
            threadListsFragment.refreshSelectedFragment();
        }
    }

    @Override
    public int getHeaderBackgroundRes() {
        return 0;
    }

    @Override
    public int getHeaderImageRes() {
        return R.drawable.placeholder_group_image_40dp;
    }

    @Override
    public RequestOptions createRequestOptions() {
        // The group placeholder is shown both while the image loads and when loading fails.
        return new RequestOptions().placeholder(getHeaderImageRes()).error(getHeaderImageRes());
    }

    @Override
    public String getImageUrlKey() {
        return "groupsicon_detail_url";
    }

    @Override
    public String getSubtitleKey() {
        return "groups_pepper_url";
    }

    @Override
    public String getDescriptionKey() {
        return "groups_description_without_line_breaks";
    }

    /**
     * These keys must name columns that onCreateLoader adds to the projection.
     */
    @Override
    public String getLeftCountKey() {
        return getPrimaryCountKey();
    }

    @Override
    public int getLeftPluralRes() {
        return getPrimaryCountPlurals();
    }

    @Override
    public int getLeftIconRes() {
        return getPrimaryCountIcon();
    }

    @Override
    public String getRightCountKey() {
        return getSecondaryCountKey();
    }

    @Override
    public int getRightPluralRes() {
        return getSecondaryCountPlurals();
    }

    @Override
    public int getRightIconRes() {
        return getSecondaryCountIcon();
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return null;
    }
}
