/*
 * Binds one badge row per cursor record and chooses one of three row states: earned, in progress
 * or locked. For each bind it moves the cursor to the position, sets the badge name and then the
 * earned date, the progress or the locked state, and finally asks BadgeImageLoader to load the
 * badge image. The formatter and StringBuilder in badgeBinder are built once in the constructor
 * and reused by every bind instead of being allocated per row.
 */
package app.messaging.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.badge.BadgeImageLoader;
import app.component.AvatarProvider;
import app.deals.threads.adapters.ResourceHolder;
import app.pinned.holders.BadgeViewHolder;
import ui.suggestion.adapter.CursorRecyclerAdapter;
import time.format.builder.FormatterBuilder;
import time.format.style.DateFormatter;

public class BadgesAdapter extends CursorRecyclerAdapter {

    /**
     * Holds the absolute date formatter and one StringBuilder, both shared by every row this
     * adapter binds.
     */
    public final ResourceHolder badgeBinder;

    public BadgesAdapter(Resources resources, Cursor cursor) {
        super(cursor);
        FormatterBuilder.AbsoluteBuilder formatterBuilder = new FormatterBuilder.AbsoluteBuilder(resources);
        // The date strategy is assigned before build() so that the formatter stored in badgeBinder
        // is created with it.
        formatterBuilder.dateStrategy = new DateFormatter(true, false, false);
        badgeBinder = new ResourceHolder(formatterBuilder.build(), new StringBuilder());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new BadgeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_badges, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BadgeViewHolder badgeHolder = (BadgeViewHolder) holder;
        // If the cursor cannot reach the position, nothing is set and the recycled holder keeps
        // the content it last showed.
        if (cursor.moveToPosition(position)) {
            Context context = badgeHolder.itemView.getContext();
            long badgeId = cursor.getLong(cursor.getColumnIndex("badges_id"));
            badgeHolder.nameView.setText(cursor.getString(cursor.getColumnIndex("badges_name")));
            long earnedAt = cursor.getLong(cursor.getColumnIndex("users_badges_earned"));
            // Only an exact zero means not earned; any other timestamp, even a negative one, takes
            // the earned branch.
            boolean earned = earnedAt != 0L;
            if (earned) {
                // The formatter writes the date into the shared builder, and the next line reads
                // the text back out of it.
                badgeBinder.timeFormatter.format(badgeBinder.textBuilder, earnedAt);
                badgeHolder.earnedDateView.setText(badgeBinder.textBuilder.toString());
                // Each branch sets the visibility of all four state views, because a recycled
                // holder may still show the views of a different state.
                badgeHolder.earnedDateView.setVisibility(View.VISIBLE);
                badgeHolder.progressBar.setVisibility(View.GONE);
                badgeHolder.progressTextView.setVisibility(View.GONE);
                badgeHolder.lockedView.setVisibility(View.GONE);
                badgeHolder.descriptionView.setText(cursor.getString(cursor.getColumnIndex("badges_description")));
            } else {
                badgeHolder.earnedDateView.setVisibility(View.GONE);
                int neededProgress = cursor.getInt(cursor.getColumnIndex("users_badges_needed_progress"));
                // Only a positive needed value reaches the division below; zero or a negative
                // value goes to the locked layout and never divides.
                if (neededProgress > 0) {
                    int currentProgress = cursor.getInt(cursor.getColumnIndex("users_badges_current_progress"));
                    // Float division is scaled and then truncated by the int cast: 3 of 8 gives
                    // 0.375 * 100 = 37.5, passed as 37. Progress beyond the needed value gives a
                    // number above 100.
                    badgeHolder.progressBar.setProgress((int) ((float) currentProgress / neededProgress * 100.0F));
                    badgeHolder.progressBar.setVisibility(View.VISIBLE);
                    // The builder may still hold an earlier row's formatted date or progress text,
                    // so it is cleared before appending.
                    badgeBinder.textBuilder.setLength(0);
                    badgeHolder.progressTextView.setText(badgeBinder.textBuilder.append(currentProgress).append("/").append(neededProgress).toString());
                    badgeHolder.progressTextView.setVisibility(View.VISIBLE);
                    badgeHolder.lockedView.setVisibility(View.GONE);
                    badgeHolder.descriptionView.setText(cursor.getString(cursor.getColumnIndex("badges_description")));
                } else {
                    badgeHolder.progressBar.setVisibility(View.GONE);
                    badgeHolder.progressTextView.setVisibility(View.GONE);
                    // show the locked description if there is one, the normal one otherwise
                    int columnIndex = cursor.getColumnIndex("badges_locked_description");
                    if (!cursor.isNull(columnIndex)) {
                        badgeHolder.lockedView.setVisibility(View.VISIBLE);
                    } else {
                        badgeHolder.lockedView.setVisibility(View.GONE);
                        columnIndex = cursor.getColumnIndex("badges_description");
                    }
                    // columnIndex is the locked description when that column is non-null, and the
                    // normal description otherwise.
                    badgeHolder.descriptionView.setText(cursor.getString(columnIndex));
                }
            }
            // The cursor is still on this row here, and the earned flag is passed along with it.
            BadgeImageLoader.loadBadgeImage(AvatarProvider.with(context), badgeHolder.imageView, badgeId, earned, cursor);
        }
    }
}
