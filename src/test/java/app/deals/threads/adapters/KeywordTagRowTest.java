/*
 * Binds two keyword alert rows into one holder. A row with both alerts on shows two end icons
 * layered in one drawable, and a row with both off shows none. A tap hands the row's hash back
 * through the holder's tagSlug.
 */
package app.deals.threads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.MatrixCursor;
import android.graphics.drawable.LayerDrawable;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pinned.holders.SubscribedKeywordViewHolder;

/**
 * A keyword alert row shows its label with one icon for each alert it has on (temperature, instant
 * e-mail), none when both are off, and reports a tap with its keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordTagRowTest {

    @Test
    public void keywordRowShowsItsLabelAndAnIconPerAlert() {
        Application application = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(application, application.getApplicationInfo().theme);
        List<String> tapped = new ArrayList<>();
        // The listener records holder.tagSlug, which after binding row 0 holds the hash "laptops"
        // rather than the label.
        KeywordTagRow row = new KeywordTagRow((view, holder) -> tapped.add(holder.tagSlug), true);
        MatrixCursor cursor = new MatrixCursor(new String[] {"subscribed_keywords_label", "subscribed_keywords_hash",
                "subscribed_keywords_instant_email", "subscribed_keywords_temperature"});
        // instant_email is 1 and temperature is 100, so both alerts are on.
        cursor.addRow(new Object[] {"Laptops", "laptops", 1, 100});
        // Both values are zero: no alert is on, so there is no icon.
        cursor.addRow(new Object[] {"Phones", "phones", 0, 0});
        SubscribedKeywordViewHolder holder = (SubscribedKeywordViewHolder) row.createViewHolder(new FrameLayout(context));

        row.bindRow(holder, cursor, 0);
        assertEquals("Laptops", holder.tagText.getText().toString());
        // Index 2 of the relative compound drawables is the end slot; its LayerDrawable has one
        // layer per alert, two here.
        assertEquals(2, ((LayerDrawable) holder.tagText.getCompoundDrawablesRelative()[2]).getNumberOfLayers());
        holder.itemView.performClick();
        assertEquals(List.of("laptops"), tapped);

        row.bindRow(holder, cursor, 1);
        assertEquals("Phones", holder.tagText.getText().toString());
        // Rebinding to row 1 sets the end drawable to null instead of leaving row 0's icons.
        assertNull(holder.tagText.getCompoundDrawablesRelative()[2]);
    }
}
