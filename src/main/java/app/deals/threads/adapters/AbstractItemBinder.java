/*
 * Base for group-cursor binders that carry a typed click callback. ThreadItemClickListener reads
 * the public callbacks field to forward item clicks together with the tapped holder.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import app.image.request.ImageRequestManager;
import app.pinned.holders.GroupViewHolder;

public abstract class AbstractItemBinder<L extends AbstractItemBinder.ItemClickListener,
        VH extends GroupViewHolder>
        extends GroupCursorBinder<VH> {

    /**
     * Public so that listener classes outside this binder can reach it.
     */
    public final L callbacks;

    public AbstractItemBinder(Context context,
                       L callbacks,
                       ImageRequestManager imageRequestManager) {
        super(imageRequestManager);
        this.callbacks = callbacks;
    }

    public interface ItemClickListener {
        void onItemClick(View v, GroupViewHolder holder);
    }
}
