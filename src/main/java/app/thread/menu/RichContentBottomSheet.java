/*
 * Abstract bottom sheet that loads one stored rich-content row for a key and renders it, with
 * smileys, into contentView. onActivityCreated reads the key and starts two loaders: the content
 * loader on this class's callbacks and the smiley loader on the base class's callbacks. In
 * landscape it also adds side margins to the sheet. Each loader id this class does not handle is
 * passed on to the superclass.
 */
package app.thread.menu;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.preisjaeger.R;

import app.cache.ContentCursorLoader;
import app.component.AvatarProvider;
import app.image.request.ImageRequestManager;
import app.richtext.PlaceholderSmileyProvider;
import app.richtext.RichContentRenderer;
import app.richtext.SmileyProvider;
import app.provider.uri.ContentUris;
import app.thread.menu.base.SmileysLoaderSheet;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class RichContentBottomSheet extends SmileysLoaderSheet {

    /**
     * Argument key for the content key, also written by subclass factories.
     */
    protected static final String ARG_KEY = "arg:rich_content_key";

    public ImageRequestManager requestManager;

    public RichContentKey richContentKey;

    /**
     * Created in onCreate and passed to the renderer for each row.
     */
    public SmileyProvider contentFormatter;

    /**
     * Reused builder handed to the renderer instead of allocating a new one per load.
     */
    public SpannableStringBuilder contentBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.contentFormatter = new PlaceholderSmileyProvider();
    }

    /**
     * richContentKey must be set before this call, because the key is packed into the loader args.
     */
    public void loadRichContent() {
        final LoaderManager loaderManager = LoaderManager.getInstance(this);

        final Loader loader = (Loader) loaderManager.getLoader(R.id.loader_query_rich_content);
        final Bundle args;
        // Args are built only when creating the loader. For an existing loader, initLoader reuses
        // it and never calls onCreateLoader, so null args are fine there.
        if (loader == null) {
            args = new Bundle(1);
            args.putParcelable(ARG_KEY, richContentKey);
        } else {
            args = null;
        }

        loaderManager.initLoader(R.id.loader_query_rich_content, args, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Resources resources = getResources();

        // The side margins apply only in landscape. The cast assumes the sheet's parent is a
        // CoordinatorLayout, as in the material bottom sheet dialog; other params types would
        // throw ClassCastException.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final View layout = getDialog().findViewById(R.id.design_bottom_sheet);

            final CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(
                    resources.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_left),
                    0,
                    resources.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_right),
                    0);
            layout.setLayoutParams(layoutParams);
        }

        final Bundle args = getArguments();

        // Read before loadRichContent, which depends on it.
        richContentKey = args.getParcelable(ARG_KEY);

        this.requestManager = AvatarProvider.from(this);

        this.contentBuilder = new SpannableStringBuilder();

        loadRichContent();

        final LoaderManager loaderManager = LoaderManager.getInstance(this);

        final Bundle args2;
        // Same pattern as loadRichContent: the size list is passed only when the smiley loader is
        // first created.
        if (loaderManager.getLoader(R.id.loader_query_smileys) == null) {
            args2 = new Bundle(1);
            args2.putStringArray("arg:sizes", new String[]{"__smiley_16dp"});
        } else {
            args2 = null;
        }

        LoaderManager.getInstance(this).initLoader(R.id.loader_query_smileys, args2, smileysLoaderCallbacks);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_rich_content: {
                // Selects the row matching both object id and object type, with the numbers passed
                // as strings and no sort order.
                final RichContentKey key = args.getParcelable(ARG_KEY);
                return new ContentCursorLoader(getContext(),
                        ContentUris.richContentUri,
                        new String[]{
                                "rich_content_object_id",
                                "rich_content_object_type",
                                "rich_content_content",
                                "rich_content_tags_info"},
                        "rich_content_object_id = ? AND rich_content_object_type = ?",
                        new String[]{String.valueOf(key.objectId), String.valueOf(key.objectType)},
                        null);
            }
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final int id = loader.getId();

        switch (id) {
            case R.id.loader_query_rich_content: {
                final ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;

                // An empty cursor makes moveToFirst return false, so contentView keeps its current
                // text; only the first row is rendered.
                if (data != null && data.moveToFirst()) {
                    RichContentRenderer.setRichContent(contentView, requestManager,
                            contentBuilder, data, contentFormatter,
                            LinkMovementMethod.getInstance());
                }

                break;
            }
            default: {
                super.onLoadFinished(loader, data);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        final int id = loader.getId();

        switch (id) {
            case R.id.loader_query_rich_content: {
                // Clears the rendered text so it no longer refers to the released cursor's data.
                contentView.setText(null);

                break;
            }
            default: {
                super.onLoaderReset(loader);
                break;
            }
        }
    }
}
