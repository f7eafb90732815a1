/*
 * Binds event cards from a Cursor through one EventCardBinder, which both creates the holders and
 * fills them from the cursor at the given position. The constructor builds a countdown
 * TimeFormatter with list-style countdown strings and reads a boolean resource for tablet logo
 * images before creating the binder. The class is abstract; OffsetEventDelegate, for one, supplies
 * its own pinned positions.
 */
package app.delegates;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.pinned.threads.base.CursorThreadAdapter;
import app.pinned.holders.EventHolder;
import app.deals.threads.adapters.EventCardBinder;
import time.format.TimeFormatter;
import time.format.builder.FormatterBuilder.CountdownBuilder;
import time.format.style.ListCountdownStrings;
import app.image.request.ImageRequestManager;

public abstract class EventDelegate extends CursorThreadAdapter {

    public interface Listener extends EventCardBinder.EventClickListener {

    }

    public final EventCardBinder helper;

    public EventDelegate(
        Context context,
        Cursor cursor,
        Listener listener,
        ImageRequestManager imageRequestManager
    ) {
        super(cursor);

        final Resources resources = context.getResources();
        final CountdownBuilder builder = new CountdownBuilder(resources);
        // Set before build() runs, so the strategy is already in place when the formatter is
        // built.
        builder.countdownStrategy = new ListCountdownStrings();
        final TimeFormatter timeFormatter = builder.build();
        final boolean userTabletLogoImages = context.getResources().getBoolean(R.bool.event_use_tablet_logo_images);
        // All settings are fixed here at construction; changing the resource or strategy later has
        // no effect on this binder.
        this.helper = new EventCardBinder(timeFormatter, listener, imageRequestManager, true, userTabletLogoImages);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final EventHolder holder = (EventHolder) viewHolder;
        // The shared cursor and the adapter position are passed on unchanged; reading the row is
        // left to the binder.
        helper.bindViewHolder(holder, cursor, position);
    }

    @Override public int getItemCount() {
        return 0;
    }

    @Override public int getItemViewType(int position) {
        return R.id.view_type_delegate_event_item;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return helper.createViewHolder(parent);
    }

    @Override public boolean isPinnedViewType(int viewType) {
        return viewType == R.id.view_type_delegate_event_item;
    }

}
