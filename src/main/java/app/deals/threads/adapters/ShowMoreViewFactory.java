package app.deals.threads.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.messaging.adapter.ThreadDetailAdapter;
import app.pinned.holders.ShowMoreViewHolder;

public class ShowMoreViewFactory {
    
    public final ShowMoreListener listener;
    
    public ShowMoreViewFactory(ShowMoreListener listener) {
        this.listener = listener;
    }
    
    public ShowMoreViewHolder createViewHolder(ViewGroup parent, int showMoreCount) {
        // The row is inflated with attachToRoot false so the parent list can attach it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_more, parent, false);
        ShowMoreViewHolder holder = new ShowMoreViewHolder(view);
        holder.showMoreCount = showMoreCount;
        holder.showMoreButton.setTag(holder);
        holder.showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMoreListener listener = ShowMoreViewFactory.this.listener;
                ShowMoreViewHolder tag = (ShowMoreViewHolder) v.getTag();
                // The listener must be a ThreadDetailAdapter, or the cast throws.
                ThreadDetailAdapter adapter = (ThreadDetailAdapter) listener;
                // Toggle the expanded state of the section this row belongs to
                int type = tag.showMoreCount;
                // 21248 toggles the description, 21249 the additional info; any other count does
                // nothing on click.
                if (type != 21248) {
                    if (type == 21249) {
                        // The section flag is flipped in place and the same new value is copied to
                        // the holder, keeping both in sync.
                        tag.expanded = adapter.additionalInfoHelper.expanded ^= true;
                        adapter.updateCounts();
                        // Rows are recounted before the list is told of the change, so it sees the updated row
                        // list.
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    tag.expanded = adapter.descriptionHelper.expanded ^= true;
                    adapter.updateCounts();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        
        return holder;
    }
    
    public interface ShowMoreListener {
    
    }
}
