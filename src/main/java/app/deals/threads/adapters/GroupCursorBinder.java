/*
 * Abstract binder that fills a group row from a Cursor. Subclasses create the GroupViewHolder,
 * bindRow copies the row's values into the holder and its views, and bindExtras lets a subclass
 * add more after the common fields are set. The group image request options, with the group
 * placeholder for loading and errors, are built once and reused for every row.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.pinned.holders.GroupViewHolder;
import app.util.ContentHelper;

public abstract class GroupCursorBinder<VH extends GroupViewHolder> {

    public final ImageRequestManager imageLoader;
    public final RequestOptions groupImageOptions;

    public GroupCursorBinder(ImageRequestManager imageLoader) {
        this.imageLoader = imageLoader;
        this.groupImageOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_group_image_40dp)
                .error(R.drawable.placeholder_group_image_40dp);
    }

    public abstract VH createViewHolder(ViewGroup container);

    public final void bindRow(Cursor cursor, VH holder, int position) {
        // If the cursor cannot move to the position, nothing is bound and bindExtras is not
        // called, so the holder keeps whatever it showed before.
        if (cursor.moveToPosition(position)) {
            final Context ctx = holder.itemView.getContext();
            holder.groupId = cursor.getLong(cursor.getColumnIndex("groups_id"));
            holder.groupSlug = cursor.getString(cursor.getColumnIndex("groups_title"));
            // Each flag is true only when its column holds exactly 1; 0 or any other value gives
            // false.
            holder.isSubscribed = (1 == cursor.getInt(cursor.getColumnIndex("groups_default")));
            holder.isPrivate = (1 == cursor.getInt(cursor.getColumnIndex("groups_section_deals")));
            holder.isFavorite = (1 == cursor.getInt(cursor.getColumnIndex("groups_section_discussions")));
            holder.groupName.setText(holder.groupSlug);

            final int threadCount = cursor.getInt(cursor.getColumnIndex("groups_thread_count"));
            // isFavorite picks the plural resource. The count is passed both as the quantity and
            // as the format argument, so a count of 1 picks the singular form and fills in 1.
            if (holder.isFavorite) {
                holder.groupThreadCount.setText(ctx.getResources()
                        .getQuantityString(R.plurals.group_discussion_thread_count,
                                threadCount, threadCount));
            } else {
                holder.groupThreadCount.setText(ctx.getResources()
                        .getQuantityString(R.plurals.group_deal_thread_count,
                                threadCount, threadCount));
            }

            ContentHelper.readEntity(cursor, "groupsicon_list_url", imageLoader)
                    .apply(groupImageOptions)
                    .into(holder.groupImage);

            bindExtras(ctx, cursor, holder, position);
        }
    }

    /**
     * Override in sub-classes.
     */
    public void bindExtras(Context ctx, Cursor cursor, VH holder, int position) {
    }
}
