/*
 * Generic bottom sheet that shows a title and a body taken from one row of a content provider. The
 * factory stores the URI, a two-column projection (title, then content), the selection and its
 * arguments. onCreate copies these into fields and starts the content loader. The first returned
 * row fills titleView from column 0 and contentView from column 1.
 */
package app.thread.menu;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.preisjaeger.R;

import app.cache.ContentCursorLoader;
import app.di.factory.AppUtils;
import app.thread.menu.base.ContentWithTitleBottomSheet;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class SimpleContentWithTitleBottomSheet extends ContentWithTitleBottomSheet {

    private static final String TAG = "SimpleContentW/TitleBS";

    private static final String ARG_QUERY_URI = "com.preisjaegerarg:query_uri";
    private static final String ARG_QUERY_PROJECTION = "com.preisjaegerarg:query_projection";
    private static final String ARG_QUERY_SELECTION = "com.preisjaegerarg:query_selection";
    private static final String ARG_QUERY_SELECTION_ARGS = "com.preisjaegerarg:query_selection_args";

    /**
     * Copies of the query arguments, filled in onCreate.
     */
    public String[] projection;
    public Uri contentUri;
    public String selection;
    public String[] selectionArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Without arguments no loader starts, and the sheet stays blank.
        if (args != null) {
            projection = args.getStringArray(ARG_QUERY_PROJECTION);
            contentUri = args.getParcelable(ARG_QUERY_URI);
            selection = args.getString(ARG_QUERY_SELECTION);
            selectionArgs = args.getStringArray(ARG_QUERY_SELECTION_ARGS);

            final LoaderManager loaderManager = LoaderManager.getInstance(this);

            final Loader loader = (Loader) loaderManager.getLoader(R.id.loader_query_rich_content);
            final Bundle args2;
            if (loader == null) {
                args2 = new Bundle(4);
                args2.putParcelable(ARG_QUERY_URI, contentUri);
                args2.putStringArray(ARG_QUERY_PROJECTION, projection);
                args2.putString(ARG_QUERY_SELECTION, selection);
                args2.putStringArray(ARG_QUERY_SELECTION_ARGS, selectionArgs);
            } else {
                args2 = null;
            }

            // initLoader creates loader_query_content with args2 only if it does not exist yet.
            // Loaders deliver results only once the fragment is started, after the views exist.
            LoaderManager.getInstance(this).initLoader(R.id.loader_query_content, args2, this);
        }
    }

    public static SimpleContentWithTitleBottomSheet newInstance(FragmentManager fragmentManager, Uri contentUri,
                                                                String titleColumn, String contentColumn,
                                                                String selection, String[] selectionArgs) {
        // Returns null after reporting, because showing after state is saved would throw.
        if (fragmentManager.isStateSaved()) {
            AppUtils.reportError(new FragmentManagerStateSavedException());
            return null;
        }

        final SimpleContentWithTitleBottomSheet fragment = new SimpleContentWithTitleBottomSheet();

        final Bundle args = new Bundle(4);

        args.putParcelable(ARG_QUERY_URI, contentUri);
        // The projection order fixes the column indices. For example, titleColumn "name" and
        // contentColumn "body" put name at index 0, which goes to the title, and body at index 1,
        // which goes to the content.
        args.putStringArray(ARG_QUERY_PROJECTION, new String[]{titleColumn, contentColumn});
        args.putString(ARG_QUERY_SELECTION, selection);
        args.putStringArray(ARG_QUERY_SELECTION_ARGS, selectionArgs);

        fragment.setArguments(args);

        fragment.show(fragmentManager, TAG);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's own getLayoutInflater instead of the inflater parameter.
        return getLayoutInflater().inflate(R.layout.content_with_title_bottom_sheet, container, false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_content:
                return new ContentCursorLoader(getContext(),
                        (Uri) args.getParcelable(ARG_QUERY_URI),
                        args.getStringArray(ARG_QUERY_PROJECTION),
                        args.getString(ARG_QUERY_SELECTION),
                        args.getStringArray(ARG_QUERY_SELECTION_ARGS),
                        null);
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final int id = loader.getId();

        switch (id) {
            case R.id.loader_query_content:
                final ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;

                // Only the first row is used; an empty or null cursor leaves both views unchanged.
                if (data != null && data.moveToFirst()) {
                    titleView.setText(data.getString(0));
                    contentView.setText(data.getString(1));
                }

                break;
            default:
                super.onLoadFinished(loader, data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        final int id = loader.getId();

        switch (id) {
            case R.id.loader_query_content:
                // Nothing to release, because the values were copied into the views as strings.
                break;
            default:
                super.onLoaderReset(loader);
                break;
        }
    }
}
