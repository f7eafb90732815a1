/*
 * Builds a DelegatingListAdapter whose delegate map sends EmptyViewItem to one EmptyViewDelegate,
 * submits a full item and a bare one, and binds each position into a fresh holder. The image
 * binder given to the delegate records each image it receives, which shows that every bind passes
 * the item's image to it.
 */
package app.list.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.R;
import app.display.model.ButtonDisplayModel;
import app.display.model.ImageRes;
import app.display.model.StringLiteral;
import app.display.model.StringRes;
import app.list.adapter.delegate.DelegateManagerImpl;
import app.list.adapter.delegate.EmptyViewDelegate;
import app.ui.model.item.EmptyViewItem;
import app.ui.model.item.ModelItem;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

/**
 * A delegating list shows a placeholder row: its title, subtitle and action button come from the
 * item, and what the item leaves out is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderRowTest {

    @Test
    public void placeholderRowShowsWhatItsItemHolds() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> bound = new ArrayList<>();
        // Collects the image from each bind, so two binds should leave the same image twice.
        EmptyViewDelegate delegate = new EmptyViewDelegate((image, view) -> bound.add(image));
        DelegatingListAdapter<ModelItem> adapter = new DelegatingListAdapter.AdapterBuilder<ModelItem>(new ListItemDiffCallback())
                .build(new DelegateManagerImpl<>(Collections.singletonMap(
                        JvmClassMappingKt.getKotlinClass(EmptyViewItem.class), delegate)), true);
        List<String> clicks = new ArrayList<>();
        ImageRes image = new ImageRes(R.drawable.ic_emptyview_embarrassed, null, null);
        adapter.submitList(List.of(
                new EmptyViewItem(image, new StringRes(R.string.empty_title_error), new StringLiteral("Timed out"),
                        new ButtonDisplayModel(new StringRes(R.string.empty_button_retry), () -> {
                            clicks.add("retry");
                            return Unit.INSTANCE;
                        })),
                new EmptyViewItem(image, new StringLiteral("Nothing here"), null, null)));

        FrameLayout parent = new FrameLayout(context);
        EmptyViewDelegate.EmptyViewHolder full = bind(adapter, parent, 0);
        assertEquals(context.getString(R.string.empty_title_error), full.getTitleView().getText().toString());
        assertEquals("Timed out", full.getSubtitleView().getText().toString());
        assertEquals(context.getString(R.string.empty_button_retry), full.getActionButton().getText().toString());
        // Tapping the button runs the callback of the first item's ButtonDisplayModel.
        full.getActionButton().performClick();
        assertEquals(List.of("retry"), clicks);

        EmptyViewDelegate.EmptyViewHolder bare = bind(adapter, parent, 1);
        assertEquals("Nothing here", bare.getTitleView().getText().toString());
        // A null subtitle and a null button leave those views GONE instead of showing empty text.
        assertEquals(View.GONE, bare.getSubtitleView().getVisibility());
        assertEquals(View.GONE, bare.getActionButton().getVisibility());
        assertEquals(List.of(image, image), bound);
    }

    private static EmptyViewDelegate.EmptyViewHolder bind(DelegatingListAdapter<ModelItem> adapter, FrameLayout parent, int position) {
        // Creates the holder from that position's view type, as RecyclerView would, then binds the
        // same position into it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Both items are EmptyViewItem, so each holder must come from EmptyViewDelegate.
        assertTrue(holder instanceof EmptyViewDelegate.EmptyViewHolder);
        return (EmptyViewDelegate.EmptyViewHolder) holder;
    }
}
