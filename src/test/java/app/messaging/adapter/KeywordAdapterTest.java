/*
 * Checks KeywordAdapter before and after a cursor arrives. Built with a null cursor, it reports
 * placeholder rows; after swapCursor its rows follow the cursor, and each row gets a holder by its
 * view type. The callbacks come from a proxy that answers every call with null, since no tap is
 * made.
 */
package app.messaging.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.MatrixCursor;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pinned.holders.KeywordTagViewHolder;
import app.pinned.holders.PlaceholderViewHolder;
import app.pinned.holders.SubscribedKeywordViewHolder;

/**
 * The keyword list shows ten shimmer placeholders until its rows arrive, then a subscribed keyword
 * as an alert row and any other keyword as a tag (a keyword still being saved shows its progress).
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordAdapterTest {

    @Test
    public void placeholdersUntilLoadedThenSubscribedAndOtherKeywords() {
        Application application = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(application, application.getApplicationInfo().theme);
        KeywordAdapter.Callbacks callbacks = (KeywordAdapter.Callbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {KeywordAdapter.Callbacks.class}, (proxy, method, args) -> null);
        // A null cursor here stands for the state before the rows are loaded.
        KeywordAdapter adapter = new KeywordAdapter(context, null, callbacks);
        FrameLayout parent = new FrameLayout(context);

        // There are ten rows even with no data, all placeholders, and position 9 is the last of
        // them.
        assertEquals(10, adapter.getItemCount());
        assertEquals(R.id.view_type_keyword_placeholder, adapter.getItemViewType(9));
        assertTrue(adapter.createViewHolder(parent, adapter.getItemViewType(0)) instanceof PlaceholderViewHolder);

        // One cursor carries both keyword kinds: subscribed_keywords_* columns for alert rows and
        // keywords_* columns for the others, with the unused set left null or 0.
        MatrixCursor cursor = new MatrixCursor(new String[] {"keyword_lists_order", "subscribed_keywords_label",
                "subscribed_keywords_hash", "subscribed_keywords_instant_email", "subscribed_keywords_temperature",
                "keywords_label", "keywords_hash", "keywords_instant_email", "keywords_temperature",
                "keywords_subscription_type", "keywords_flag"});
        // Row 0 fills only the subscribed columns, so it is bound as an alert row.
        cursor.addRow(new Object[] {1, "Laptops", "laptops", 1, 0, null, null, 0, 0, null, 0});
        // Row 1 fills the keyword columns and has flag 4096; with it, the tag's progress bar is
        // visible.
        cursor.addRow(new Object[] {2, null, null, 0, 0, "Phones", "phones", 0, 0, "keyword", 4096});
        adapter.swapCursor(cursor);
        // The placeholders are gone, and the count now equals the cursor's two rows.
        assertEquals(2, adapter.getItemCount());

        // Creating each holder from its position's view type shows that the two rows get different
        // holder classes.
        RecyclerView.ViewHolder subscribed = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(subscribed, 0);
        assertEquals("Laptops", ((SubscribedKeywordViewHolder) subscribed).tagText.getText().toString());

        RecyclerView.ViewHolder other = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(other, 1);
        KeywordTagViewHolder tag = (KeywordTagViewHolder) other;
        assertEquals("Phones", tag.tagText.getText().toString());
        assertEquals(View.VISIBLE, tag.progressBar.getVisibility());
    }
}
