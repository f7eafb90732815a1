/*
 * Shows a title and a body taken from the first row of a content query that the caller describes.
 * newInstance packs the URI, a two-column projection (title column first, content column second),
 * the selection and its arguments into the fragment arguments, then shows the sheet. onCreate
 * copies these into fields and into loader arguments, and onCreateLoader rebuilds the query from
 * them. onLoadFinished writes column 0 to the title view and column 1 to the content view, so the
 * order of the projection is what ties columns to views.
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.widget.bottomsheet.base.CursorBottomSheet;
import com.preisjaeger.R;

import lib.shared.app.core.loader.ContentCursorLoader;
import lib.shared.app.core.reporting.error.ErrorReporter;

public class SimpleContentWithTitleBottomSheet extends CursorBottomSheet {

    private static final String TAG = "SimpleContentW/TitleBS";

    public Uri queryUri;

    public String[] queryProjection;

    public String querySelection;

    public String[] querySelectionArgs;

    public static SimpleContentWithTitleBottomSheet newInstance(FragmentManager fm, Uri queryUri, String titleColumnName,
            String contentColumnName, String querySelection, String[] querySelectionArgs) {
        // After state is saved, show() would commit a transaction that throws
        // IllegalStateException. Instead the problem is reported and null is returned, so callers
        // must handle null.
        if (fm.isStateSaved()) {
            ErrorReporter.report(new FragmentManagerStateSavedException());
            return null;
        }

        SimpleContentWithTitleBottomSheet bottomSheet = new SimpleContentWithTitleBottomSheet();
        Bundle args = new Bundle(4);
        args.putParcelable("com.preisjaegerarg:query_uri", queryUri);
        // The order is fixed: index 0 is the title column and index 1 is the content column, as
        // onLoadFinished reads them.
        args.putStringArray("com.preisjaegerarg:query_projection", new String[]{titleColumnName, contentColumnName});
        args.putString("com.preisjaegerarg:query_selection", querySelection);
        args.putStringArray("com.preisjaegerarg:query_selection_args", querySelectionArgs);
        bottomSheet.setArguments(args);
        bottomSheet.show(fm, TAG);
        return bottomSheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments no fields are set and no query is started, so both views stay empty.
        if (arguments != null) {
            queryProjection = arguments.getStringArray("com.preisjaegerarg:query_projection");
            queryUri = arguments.getParcelable("com.preisjaegerarg:query_uri");
            querySelection = arguments.getString("com.preisjaegerarg:query_selection");
            querySelectionArgs = arguments.getStringArray("com.preisjaegerarg:query_selection_args");

            LoaderManager lm = LoaderManager.getInstance(this);
            Bundle args = null;
            if (lm.getLoader(R.id.loader_query_rich_content) == null) {
                args = new Bundle(4);
                args.putParcelable("com.preisjaegerarg:query_uri", queryUri);
                args.putStringArray("com.preisjaegerarg:query_projection", queryProjection);
                args.putString("com.preisjaegerarg:query_selection", querySelection);
                args.putStringArray("com.preisjaegerarg:query_selection_args", querySelectionArgs);
            }
            // Results come back through this sheet's own onCreateLoader and onLoadFinished.
            LoaderManager.getInstance(this).initLoader(R.id.loader_query_content, args, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container attaches the view later.
        return getLayoutInflater().inflate(R.layout.content_with_title_bottom_sheet, container, false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_content) {
            // Reads the arguments back with the same keys that onCreate wrote.
            return new ContentCursorLoader(getContext(), (Uri) args.getParcelable("com.preisjaegerarg:query_uri"),
                    args.getStringArray("com.preisjaegerarg:query_projection"),
                    args.getString("com.preisjaegerarg:query_selection"),
                    args.getStringArray("com.preisjaegerarg:query_selection_args"), null);
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == R.id.loader_query_content) {
            ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
            // A null or empty cursor leaves both text views as they were.
            if (data != null && data.moveToFirst()) {
                titleView.setText(data.getString(0));
                contentView.setText(data.getString(1));
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == R.id.loader_query_content) {

        } else {
            super.onLoaderReset(loader);
        }
    }
}
