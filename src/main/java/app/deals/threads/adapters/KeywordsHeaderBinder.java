/*
 * Inflates the keywords header row layout and wraps it in a HeaderViewHolder; the class is
 * abstract yet declares no abstract members itself.
 */
package app.deals.threads.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.HeaderViewHolder;
import app.util.ContentHelper;

public abstract class KeywordsHeaderBinder {

    public HeaderViewHolder createHeaderHolder(ViewGroup parent) {
        View view = ContentHelper.inflateLayout(parent, R.layout.row_keywords_header, parent, false);
        return new HeaderViewHolder(view);
    }
}
