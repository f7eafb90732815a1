/*
 * Creates group rows by inflating row_group into a GroupViewHolder, and leaves binding and clicks
 * to AbstractItemBinder.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.GroupViewHolder;
import app.util.ContentHelper;

public class GroupAdapter extends AbstractItemBinder<GroupAdapter.GroupListener, GroupViewHolder> {

    /**
     * Adds no methods; it only names the item click listener type that this adapter takes.
     */
    public interface GroupListener extends AbstractItemBinder.ItemClickListener {
    }

    public GroupAdapter(Context context, GroupListener listener, ImageRequestManager imageLoader) {
        super(context, listener, imageLoader);
    }

    @Override
    public GroupViewHolder createViewHolder(ViewGroup parent) {
        final View view = ContentHelper.inflateLayout(parent, R.layout.row_group, parent, false);
        return new GroupViewHolder(view);
    }
}
