/*
 * Frame layout that shows a grid of smileys once showSmileys is called, hides the empty view, and
 * reports taps to SmileySelectedListener with the tapped holder's code. onFinishInflate finds the
 * list and the empty view and registers a pre-draw hook, which sets the grid's column count from
 * the first non-zero list width. Set the provider before calling showSmileys, because the adapter
 * is built from whatever provider is stored at that moment.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.richtext.SmileyProvider;
import app.messaging.adapter.SmileyAdapter;
import app.pinned.holders.SmileyViewHolder;

public class SmileysContainerView extends FrameLayout
        implements ViewTreeObserver.OnPreDrawListener,
        SmileyAdapter.Listener {
    public SmileyProvider smileyManager;
    public SmileyAdapter smileysAdapter;

    public RecyclerView smileysList;
    public TextView emptyView;

    public SmileysContainerView.SmileySelectedListener smileySelectedListener;

    public SmileysContainerView(Context context) {
        super(context);
    }

    public SmileysContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmileysContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemAction(final View view, final SmileyViewHolder holder) {
        if (smileySelectedListener != null) {
            smileySelectedListener.onSmileySelected(holder.smileyCode);
        }
    }

    @Override
    public boolean onPreDraw() {
        final int width = smileysList.getWidth();

        // A zero width means layout has not happened yet; returning true lets this frame draw, and
        // the hook runs again on the next one.
        if (width > 0) {
            // Removed after the first measured width, so later width changes keep the original
            // column count.
            smileysList.getViewTreeObserver().removeOnPreDrawListener(this);
            // Columns are the width minus the padding on both sides, divided by one item's width,
            // with a minimum of one. Example: 1080 px wide, 16 px padding and 48 px items give
            // 1048 / 48 = 21 columns.
            smileysList.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, ((width - 2 * getResources().getDimensionPixelSize(R.dimen.smileys_list_padding)) / getResources().getDimensionPixelSize(R.dimen.smileys_item_width)))));
        }

        return true;
    }

    public void setOnSmileySelectedListener(final SmileySelectedListener listener) {
        smileySelectedListener = listener;
    }

    /**
     * Also updates an adapter that already exists; before showSmileys the manager is only stored.
     * A null manager with an adapter present throws on getSmileyNames.
     */
    public void setSmileyManager(final SmileyProvider manager) {
        smileyManager = manager;

        if (smileysAdapter != null) {
            smileysAdapter.smileyLoader = manager;
            smileysAdapter.smileyNames = manager.getSmileyNames("__smiley_24dp");
            smileysAdapter.notifyDataSetChanged();
        }
    }

    public void showSmileys() {
        // Each call creates a new adapter and replaces any earlier one on the list.
        smileysAdapter = new SmileyAdapter(smileyManager, this);
        smileysList.setAdapter(smileysAdapter);
        smileysList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.smileysList = findViewById(R.id.smileys_list);
        this.emptyView = findViewById(R.id.smileys_empty);

        smileysList.getViewTreeObserver().addOnPreDrawListener(this);
        smileysList.setHasFixedSize(true);
    }

    public interface SmileySelectedListener {
        void onSmileySelected(String shortcode);
    }
}
