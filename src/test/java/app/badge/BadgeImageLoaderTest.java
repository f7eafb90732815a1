/*
 * Calls BadgeImageLoader.loadBadgeImage with a Glide request manager and an empty MatrixCursor. It
 * then uses Robolectric's drawable shadow to read which resource became the view's background.
 * Badge 2 picks its active or plain drawable from the boolean argument. Id 99, which has no
 * drawable of its own, gets the blank badge.
 */
package app.badge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.MatrixCursor;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.preisjaeger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadgeImageLoaderTest {

    @Test
    public void bundledBadgesShowTheirLockedOrUnlockedDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        // The cursor has the large-image column but no rows, so no image URL can be read from it.
        MatrixCursor cursor = new MatrixCursor(new String[]{"badges_uri_large_large"});

        BadgeImageLoader.loadBadgeImage(Glide.with(context), view, 2L, true, cursor);
        assertEquals(R.drawable.ic_badge_vote_count_level_2_active_48dp, shadowOf(view.getBackground()).getCreatedFromResId());

        // The same view is reused, and the second call replaces the background set by the first.
        BadgeImageLoader.loadBadgeImage(Glide.with(context), view, 2L, false, cursor);
        assertEquals(R.drawable.ic_badge_vote_count_level_2_48dp, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anUnknownBadgeWithoutAnImageColumnShowsTheBlankBadge() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        MatrixCursor cursor = new MatrixCursor(new String[]{"badges_uri_large_large"});

        BadgeImageLoader.loadBadgeImage(Glide.with(context), view, 99L, false, cursor);

        assertEquals(R.drawable.ic_badge_blank_48dp, shadowOf(view.getBackground()).getCreatedFromResId());
    }
}
