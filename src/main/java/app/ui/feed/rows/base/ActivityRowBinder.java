/*
 * Adds two binding steps for activity rows on top of BaseActivityAdapter: it replaces the default
 * icon with one loaded from the activities_icon URL, and offers bindCreatedTime, which
 * PreviewCardBinder calls from bindContent, to format activities_created into the date view.
 */
package app.ui.feed.rows.base;

import android.content.Context;
import android.database.Cursor;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.pinned.holders.DateThreadViewHolder;
import time.format.TimeFormatter;

public abstract class ActivityRowBinder<VH extends DateThreadViewHolder> extends BaseActivityAdapter<VH> {

    public final TimeFormatter dateFormatter;
    public final RequestOptions iconOptions;

    public ActivityRowBinder(Context context, ActivityItemListener itemListener, ImageRequestManager imageLoader,
                             TimeFormatter dateFormatter, StringBuilder builder) {
        super(context, itemListener, imageLoader, builder);
        this.dateFormatter = dateFormatter;
        // Placeholder and error use the same drawable, so a row whose icon fails to load still
        // shows the default activity icon.
        this.iconOptions = new RequestOptions().placeholder(R.drawable.placeholder_pepper_activity_icon_24dp).error(R.drawable.placeholder_pepper_activity_icon_24dp);
    }

    @Override
    public void bindIcon(VH holder, Cursor cursor) {
        // This cast always holds, because VH is bounded by DateThreadViewHolder.
        DateThreadViewHolder dateHolder = (DateThreadViewHolder) holder;
        String iconUrl = cursor.getString(cursor.getColumnIndex("activities_icon"));
        imageLoader.load(iconUrl)
                .apply(iconOptions)
                .into(dateHolder.topLeftIcon);
    }

    public void bindCreatedTime(DateThreadViewHolder holder, Cursor cursor) {
        long createdAt = cursor.getLong(cursor.getColumnIndex("activities_created"));
        // builder is the StringBuilder passed to the constructor and held by BaseActivityAdapter;
        // the formatted text is copied into the view at once.
        dateFormatter.format(builder, createdAt);
        holder.date.setText(builder.toString());
    }

    public interface ActivityItemListener extends ActivityListener {}
}
