/*
 * Binds a badge preview row from a cursor. A badge id above -1 loads the badge image and shows its
 * name and description, while any other id shows an error title.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.preisjaeger.R;

import app.badge.BadgeImageLoader;
import app.pinned.holders.BadgePreviewHolder;
import app.pinned.holders.ThreadPreviewBase;
import app.ui.feed.rows.base.ViewHolderBinder;

public class BadgeBinder extends ViewHolderBinder {

    public BadgeBinder(ImageRequestManager imageLoader, StringBuilder builder) {
        super(imageLoader, builder);
    }

    @Override
    public void bindHolder(Context context, ThreadPreviewBase viewHolder, Cursor cursor, int overflowResId) {
        final BadgePreviewHolder holder = (BadgePreviewHolder) viewHolder;
        long id = cursor.getInt(cursor.getColumnIndex("badges_id"));
        if (id > -1) {
            BadgeImageLoader.loadBadgeImage(imageLoader, holder.image, id, true, cursor);

            final String title = cursor.getString(cursor.getColumnIndex("badges_name"));
            holder.title.setText(title);

            final String descr = cursor.getString(cursor.getColumnIndex("badges_description"));
            holder.description.setText(descr);
        } else {
            holder.title.setText(R.string.content_display_error);
            holder.description.setText(null);
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public ThreadPreviewBase createHolder(View view) {
        return new BadgePreviewHolder(view);
    }

}
