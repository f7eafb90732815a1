/*
 * Shows one rich-content record in a bottom sheet, looked up by object id and object type through
 * a cursor loader and rendered into the inherited content view. onCreate makes the image getter.
 * onActivityCreated reads the key from the arguments, sets up the Glide request manager and an
 * empty span buffer, and then starts two loaders: the rich-content query and a smiley query.
 * onLoadFinished passes the first row, together with the request manager, buffer and image getter,
 * to RichContentRenderer. Any other loader id goes to the superclass.
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.widget.bottomsheet.base.BundleAsyncTaskCursorBottomSheet;
import com.preisjaeger.R;

import lib.shared.app.core.data.richcontent.DefaultRichContentImageGetter;
import lib.shared.app.core.data.richcontent.RichContentImageGetter;
import lib.shared.app.core.data.richcontent.RichContentRenderer;
import lib.shared.app.core.loader.ContentCursorLoader;
import lib.shared.app.core.provider.ContentContract;

public abstract class RichContentBottomSheet extends BundleAsyncTaskCursorBottomSheet {

    /**
     * Read from the arguments in onActivityCreated. It must be set before initRichContentLoader
     * runs, because that method copies it into the loader arguments.
     */
    public RichContentKey contentKey;

    /**
     * Made once in onCreate and handed to every render call, so images in the rendered content are
     * resolved through this one getter.
     */
    public RichContentImageGetter imageGetter;

    public RequestManager requestManager;

    /**
     * Output buffer for RichContentRenderer. A new empty one is made each time onActivityCreated
     * runs.
     */
    public SpannableStringBuilder spannedContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageGetter = new DefaultRichContentImageGetter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Resources resources = getResources();
        // Only in landscape does the sheet get left and right margins from dimension resources. In
        // portrait its layout params are left as they are.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View view = getDialog().findViewById(R.id.design_bottom_sheet);
            // The cast works because the sheet container in the dialog is a child of a
            // CoordinatorLayout. Changed params only take effect once they are set back on the
            // view.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(resources.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_left), 0,
                    resources.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_right), 0);
            view.setLayoutParams(params);
        }

        // These three steps must come before initRichContentLoader, since the loader arguments and
        // the later render both use the key, request manager and buffer.
        contentKey = getArguments().getParcelable("arg:rich_content_key");
        requestManager = Glide.b(getContext()).a(this);
        spannedContent = new SpannableStringBuilder();
        initRichContentLoader();

        LoaderManager lm = LoaderManager.getInstance(this);
        Bundle args = null;
        // Arguments are only needed when no loader with this id exists yet. If one survives,
        // initLoader reuses it and ignores the arguments, so null is passed.
        if (lm.getLoader(R.id.loader_query_smileys) == null) {
            args = new Bundle(1);
            args.putStringArray("arg:sizes", new String[]{"__smiley_16dp"});
        }
        // The smiley results go to the inherited loaderCallbacks object, not to this sheet's own
        // callbacks. Only the "__smiley_16dp" size is asked for.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_smileys, args, loaderCallbacks);
    }

    /**
     * Starts the rich-content query, or reconnects to a running one, with this sheet as the
     * callbacks. contentKey must already be set.
     */
    public void initRichContentLoader() {
        LoaderManager lm = LoaderManager.getInstance(this);
        Bundle args = null;
        if (lm.getLoader(R.id.loader_query_rich_content) == null) {
            args = new Bundle(1);
            args.putParcelable("arg:rich_content_key", contentKey);
        }
        lm.initLoader(R.id.loader_query_rich_content, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_rich_content) {
            RichContentKey richContentKey = args.getParcelable("arg:rich_content_key");
            // Matches rows whose object id and object type both equal the key, with both passed as
            // strings. For example, objectId 42 and objectType 1 give selection arguments {"42",
            // "1"}.
            return new ContentCursorLoader(getContext(), ContentContract.RICH_CONTENT_URI,
                    new String[]{
                            "rich_content_object_id",
                            "rich_content_object_type",
                            "rich_content_content",
                            "rich_content_tags_info"
                    },
                    "rich_content_object_id = ? AND rich_content_object_type = ?",
                    new String[]{
                            String.valueOf(richContentKey.objectId),
                            String.valueOf(richContentKey.objectType)
                    },
                    null);
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == R.id.loader_query_rich_content) {
            ContentCursorLoader richContentLoader = (ContentCursorLoader) loader;
            // Only the first row is rendered. A null or empty cursor leaves the content view
            // unchanged.
            if (data != null && data.moveToFirst()) {
                RichContentRenderer.render(contentView, requestManager, spannedContent, data, imageGetter,
                        LinkMovementMethod.getInstance());
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == R.id.loader_query_rich_content) {
            // Clears the rendered text when the loader's cursor is released.
            contentView.setText(null);
        } else {
            super.onLoaderReset(loader);
        }
    }
}
