/*
 * Contract for a preview binder: createHolder wraps an existing view in a preview holder, and
 * bindHolder fills that holder from a cursor row. PreviewCardBinder calls createHolder once per
 * row view and bindHolder on every bind.
 */
package app.ui.feed.rows.base;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadPreviewBase;

public abstract class ViewHolderBinder<VH extends ThreadPreviewBase> {

    public final ImageRequestManager imageLoader;

    public ViewHolderBinder(ImageRequestManager imageLoader, StringBuilder builder) {
        this.imageLoader = imageLoader;
    }

    public abstract VH createHolder(View view);

    public abstract void bindHolder(Context context, VH holder, Cursor cursor, int position);
}
