/*
 * Binds suggestion rows whose layout holds a preview section. It inflates the layout given by
 * getLayoutId, asks holderFactory to build the preview holder from that view, and wraps both in a
 * GenericHolder. Binding runs the superclass row binding first and then lets holderFactory bind
 * the preview from the same cursor and position.
 */
package app.deals.threads.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.pinned.holders.BaseHolder;
import app.pinned.holders.GenericHolder;
import app.pinned.holders.PreviewHolder;
import app.ui.feed.rows.base.SuggestionRowBinder;
import app.ui.feed.rows.base.ThreadPreviewBinder;

public abstract class LayoutRowAdapter<PVHM extends ThreadPreviewBinder<PVH>, PVH extends PreviewHolder>
        extends SuggestionRowBinder {

    public final PVHM holderFactory;

    public LayoutRowAdapter(ThreadListenerHost activityListener, PVHM holderFactory, int startPadding, int endPadding) {
        super(activityListener, startPadding, endPadding);
        this.holderFactory = holderFactory;
    }

    public void bindRow(GenericHolder<PVH> vh, Cursor c, int position) {
        super.bindRow(vh, c, position);
        // The preview is bound with the row view's own context.
        holderFactory.bindHolder(vh.itemView.getContext(), vh.previewHolder, c, position);
    }

    @Override
    public BaseHolder inflateHolder(ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // view, so the caller stays in charge of attaching it.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new GenericHolder<>(v, holderFactory.createHolder(v));
    }

    public abstract int getLayoutId();
}
