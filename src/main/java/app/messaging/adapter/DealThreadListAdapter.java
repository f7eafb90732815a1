/*
 * Binds deal-thread list rows from a cursor, choosing once in the constructor between a compact
 * and a full card renderer according to the compact-list preference. Only one of dealThreadBinder
 * and dealThreadPresenter is created and the other stays null, so the create and bind methods both
 * branch on useDealCards to reach the one that exists. Gap and tail rows come from helpers built
 * with deal-thread string resources.
 */
package app.messaging.adapter;

import app.core.client.mobile.util.TimeFormatters;
import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.preferences.DefaultPreferences;
import app.badge.CoroutineUtilsKt;
import ui.suggestion.adapter.GapCursorAdapter;
import ui.suggestion.adapter.TailCursorAdapter;
import app.deals.threads.adapters.CompactDealCardAdapter;
import app.deals.threads.adapters.DealCardBinder;
import app.deals.threads.adapters.CursorViewAdapter;
import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.ThreadGapRow;
import app.pinned.holders.DealThreadViewHolder2;
import app.pinned.holders.ExpiredThreadViewHolder;
import app.pinned.holders.ThreadHeaderBaseHolder;

public class DealThreadListAdapter extends BaseThreadListAdapter {

    /**
     * Non-null only when useDealCards is false.
     */
    public final DealCardBinder dealThreadPresenter;
    /**
     * Non-null only when useDealCards is true.
     */
    public final CompactDealCardAdapter dealThreadBinder;
    /**
     * Set once from the compact-list preference in the constructor. Both item methods branch on
     * it, so changing it afterwards would send calls to the renderer that was left null.
     */
    public boolean useDealCards = false;
    /**
     * Holds the isShowNsfwImages preference value. Whichever card renderer is built receives it as
     * its last argument.
     */
    public boolean isSpecialLayout = false;

    public DealThreadListAdapter(@NonNull Context context,
                                 @Nullable Cursor cursor,
                                 @NonNull Callbacks callbacks,
                                 @NonNull ImageRequestManager imageLoader) {
        super(context.getResources(), cursor, callbacks, imageLoader);
        DefaultPreferences preferences = new DefaultPreferences(context);
        useDealCards = preferences.isCompactThreadListView(context);
        isSpecialLayout = preferences.isShowNsfwImages(context);
        if (useDealCards) {
            // Both the constructor's imageLoader parameter and the inherited this.imageLoader
            // field are passed, along with the inherited textBuilder.
            dealThreadBinder = new CompactDealCardAdapter(context, callbacks, imageLoader,
                    this.imageLoader, textBuilder, false, isSpecialLayout);
            dealThreadPresenter = null;
        } else {
            // The full renderer also gets an expired-time formatter created from the context for
            // this adapter alone.
            dealThreadPresenter = new DealCardBinder(context, callbacks, imageLoader, this.imageLoader,
                    TimeFormatters.createExpiredFormatter(context), textBuilder, false, isSpecialLayout);
            dealThreadBinder = null;
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder from the other branch would fail the narrower cast below: the compact renderer
        // expects DealThreadViewHolder2 and the full one expects ExpiredThreadViewHolder.
        ThreadHeaderBaseHolder baseViewHolder = (ThreadHeaderBaseHolder) holder;
        if (useDealCards)
            dealThreadBinder.bindRow((DealThreadViewHolder2) baseViewHolder, cursor, position);
        else
            dealThreadPresenter.bindRow((ExpiredThreadViewHolder) baseViewHolder, cursor, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // This must follow the same useDealCards branch as bindItemViewHolder so that holder and binder
        // match.
        if (useDealCards)
            return dealThreadBinder.createViewHolder(parent);
        else
            return dealThreadPresenter.createViewHolder(parent);
    }

    @Override
    public @Nullable
    CursorViewAdapter createGapHelper(@NonNull GapCursorAdapter.GapListener listener) {
        // The gap listener is cast to Listener, so it must also implement that interface or a
        // ClassCastException is thrown. The gap row gets the column name thread_lists_order.
        return new ThreadGapRow((Listener) listener, R.string.gap_thread_deals, "thread_lists_order");
    }

    @Override
    public @Nullable
    ListRowConfig createTailHelper(@NonNull TailCursorAdapter.TailListener listener) {
        // The tail row shows the deal-threads end message, and its boolean argument is passed as
        // true.
        return new ListRowConfig(listener, R.string.tail_end_deal_threads, true);
    }

    /**
     * The constructor hands this one object to whichever card renderer it builds, so it has to
     * implement the callback interfaces of both.
     */
    public interface Callbacks extends Listener, DealCardBinder.DealCardActions, CompactDealCardAdapter.CompactDealCallback {
    }
}
