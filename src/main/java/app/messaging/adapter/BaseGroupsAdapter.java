package app.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.deals.threads.adapters.ListRowConfig;
import app.deals.threads.adapters.UserRowAdapter;
import app.image.request.ImageRequestManager;
import app.pinned.holders.UserCardViewHolder;
import ui.suggestion.adapter.TailCursorAdapter;

/**
 * Base of the user lists' adapters: one user row per cursor row, bound by the row binder that the
 * subclass creates, and the tail row after them.
 */
public abstract class BaseGroupsAdapter extends TailCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * Shared by the rows of the binder to build the user type text.
     */
    public final SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
    public final UserRowAdapter binder;

    public BaseGroupsAdapter(Context context, Cursor cursor, UserRowAdapter.UserRowClickCallback listener,
                             ImageRequestManager imageRequestManager) {
        super(cursor, listener);
        // This runs inside the constructor, so a subclass's createBinder runs before the
        // subclass's own fields are set and must rely only on its arguments.
        binder = createBinder(context, listener, imageRequestManager);
    }

    public abstract UserRowAdapter createBinder(Context context, UserRowAdapter.UserRowClickCallback listener,
                                                ImageRequestManager imageRequestManager);

    @Override
    public ListRowConfig createTailHelper(TailListener listener) {
        // The tail row after the users shows the end-of-users text.
        return new ListRowConfig(listener, R.string.tail_end_users, true);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return binder.createViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int cursorPosition) {
        // Every item holder comes from the binder. The cast needs the binder to create
        // UserCardViewHolder, or binding fails with ClassCastException.
        bindCardViewHolder((UserCardViewHolder) holder, cursorPosition);
    }

    public void bindCardViewHolder(UserCardViewHolder holder, int cursorPosition) {
        binder.bindView(cursor, holder, cursorPosition);
    }
}
