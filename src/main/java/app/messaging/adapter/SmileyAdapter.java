/*
 * Lists every smiley name the provider returns for the __smiley_24dp key, one row per name. Each
 * row's drawable is fetched from the same provider at bind time, and click handling runs through
 * an ItemActionHost built from the listener.
 */
package app.messaging.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.richtext.SmileyProvider;
import app.deals.threads.adapters.ItemActionHost;
import app.pinned.holders.SmileyViewHolder;

public class SmileyAdapter extends RecyclerView.Adapter {

    public String[] smileyNames;
    public SmileyProvider smileyLoader;
    public final ItemActionHost clickHandler;

    public SmileyAdapter(@NonNull SmileyProvider smileyLoader, Listener listener) {
        this.smileyLoader = smileyLoader;
        // The names are read once here. getItemCount reports this array's length, so each position
        // indexes straight into it.
        this.smileyNames = smileyLoader.getSmileyNames("__smiley_24dp");
        clickHandler = new ItemActionHost(listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SmileyViewHolder smileyHolder = (SmileyViewHolder) holder;
        // The drawable is requested with the holder view's own context and the same key that was
        // used to list the names.
        clickHandler.setSmiley(smileyHolder, smileyNames[position],
                smileyLoader.getSmileyDrawable(smileyHolder.itemView.getContext(), smileyNames[position], "__smiley_24dp"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders come from the click host, so its listeners are attached when the holder is
        // created.
        return clickHandler.createHolderWithListeners(parent);
    }

    @Override
    public int getItemCount() {
        return smileyNames.length;
    }

    public interface Listener extends ItemActionHost.ItemActionListener {
    }
}
