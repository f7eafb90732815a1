/*
 * Picks and shows a badge image in an ImageView. Known badge ids map to bundled drawables, in an
 * active or inactive variant chosen by the unlocked flag; every other id is loaded through Glide
 * from a URI column of the supplied cursor. The single static method first clears the view, then
 * picks a drawable in an if-else chain, then either sets that drawable as the view's background or
 * starts a Glide request into the view. The shared placeholderOptions supply the blank badge
 * drawable while a remote image loads, when it fails, or when its URI is null.
 */
package app.badge;

import android.database.Cursor;
import android.widget.ImageView;

import com.preisjaeger.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class BadgeImageLoader {

    /**
     * One shared options instance is applied to every remote badge request. It shows the blank
     * badge drawable while loading (placeholder), when loading fails (error), and when the
     * cursor's URI value is null (fallback).
     */
    public static final RequestOptions placeholderOptions = new RequestOptions().error(R.drawable.ic_badge_blank_48dp).placeholder(R.drawable.ic_badge_blank_48dp).fallback(R.drawable.ic_badge_blank_48dp);

    /**
     * The cursor is read only for ids without a bundled drawable, and then only from its current
     * row, so the caller must have moved it to this badge's row before calling.
     */
    public static void loadBadgeImage(RequestManager requestManager, ImageView imageView, long badgeId, boolean unlocked, Cursor badgeCursor) {
        // Both background and image are reset here. A bundled badge is set as the background,
        // while a remote one is loaded as the image, so without this reset a previous call's
        // result could stay visible under or over the new one.
        imageView.setBackground(null);
        imageView.setImageResource(0);

        // Badges without a bundled drawable keep the blank one and are loaded from the cursor's URI
        int drawable = R.drawable.ic_badge_blank_48dp;

        // Ids 1 to 19, 22, 25, 28 and 31 have bundled drawables. For example, id 5 with unlocked
        // true gives the thread count level 2 active drawable, and the same id locked gives its
        // inactive variant. Any other id, such as 20 or 0, leaves drawable at the blank value.
        if (badgeId == 1L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_vote_count_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_vote_count_level_1_48dp;
            }
        } else if (badgeId == 2L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_vote_count_level_2_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_vote_count_level_2_48dp;
            }
        } else if (badgeId == 3L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_vote_count_level_3_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_vote_count_level_3_48dp;
            }
        } else if (badgeId == 4L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_thread_count_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_thread_count_level_1_48dp;
            }
        } else if (badgeId == 5L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_thread_count_level_2_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_thread_count_level_2_48dp;
            }
        } else if (badgeId == 6L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_thread_count_level_3_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_thread_count_level_3_48dp;
            }
        } else if (badgeId == 7L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_comment_count_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_comment_count_level_1_48dp;
            }
        } else if (badgeId == 8L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_comment_count_level_2_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_comment_count_level_2_48dp;
            }
        } else if (badgeId == 9L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_comment_count_level_3_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_comment_count_level_3_48dp;
            }
        } else if (badgeId == 10L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_max_temperature_level_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_max_temperature_level_level_1_48dp;
            }
        } else if (badgeId == 11L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_max_temperature_level_level_2_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_max_temperature_level_level_2_48dp;
            }
        } else if (badgeId == 12L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_max_temperature_level_level_3_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_max_temperature_level_level_3_48dp;
            }
        } else if (badgeId == 13L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_max_comment_count_on_your_thread_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_max_comment_count_on_your_thread_level_1_48dp;
            }
        } else if (badgeId == 14L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_max_comment_count_on_your_thread_level_2_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_max_comment_count_on_your_thread_level_2_48dp;
            }
        } else if (badgeId == 15L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_max_comment_count_on_your_thread_level_3_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_max_comment_count_on_your_thread_level_3_48dp;
            }
        } else if (badgeId == 16L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_likes_received_count_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_likes_received_count_level_1_48dp;
            }
        } else if (badgeId == 17L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_likes_received_count_level_2_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_likes_received_count_level_2_48dp;
            }
        } else if (badgeId == 18L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_likes_received_count_level_3_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_likes_received_count_level_3_48dp;
            }
        } else if (badgeId == 19L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_pioneer_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_pioneer_level_1_48dp;
            }
        } else if (badgeId == 22L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_teachers_pet_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_teachers_pet_level_1_48dp;
            }
        } else if (badgeId == 25L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_heatwave_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_heatwave_level_1_48dp;
            }
        } else if (badgeId == 28L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_vip_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_vip_level_1_48dp;
            }
        } else if (badgeId == 31L) {
            if (unlocked) {
                drawable = R.drawable.ic_badge_nice_guy_level_1_active_48dp;
            } else {
                drawable = R.drawable.ic_badge_nice_guy_level_1_48dp;
            }
        }

        // The branch depends on whether the chain found a mapping. A mapped drawable is set
        // directly as the background, without any Glide request.
        if (drawable != R.drawable.ic_badge_blank_48dp) {
            imageView.setBackgroundResource(drawable);
        } else {
            // The column depends on the unlocked flag: unlocked badges read badges_uri_large_large
            // and locked ones read the greyscale URI column. This mirrors the active/inactive
            // choice made for bundled drawables.
            int colIndex = badgeCursor.getColumnIndex(unlocked ? "badges_uri_large_large" : "badges_image_greyscale_uri_large");

            // getColumnIndex returns -1 when the cursor has no such column; the view then gets the
            // blank drawable as its background instead of a request.
            if (colIndex == -1) {
                imageView.setBackgroundResource(R.drawable.ic_badge_blank_48dp);
            } else {
                // The string from the current row is passed to Glide unchanged; a null value makes
                // Glide show the fallback drawable from placeholderOptions.
                String largeThumbnailUrl = badgeCursor.getString(colIndex);
                // Glide loads asynchronously and sets the result as the view's image, not its
                // background.
                requestManager.load(largeThumbnailUrl).apply(placeholderOptions).into(imageView);
            }
        }
    }

}
