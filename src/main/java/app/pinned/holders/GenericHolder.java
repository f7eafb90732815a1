/*
 * BaseHolder that wraps a preview holder, so callers get its concrete type PVH back without a
 * cast.
 */
package app.pinned.holders;

import android.view.View;

public class GenericHolder<PVH extends PreviewHolder> extends BaseHolder {
    public final PVH previewHolder;

    public GenericHolder(View itemView, PVH previewHolder) {
        super(itemView);

        this.previewHolder = previewHolder;
    }
}
