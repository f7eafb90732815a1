/*
 * Concrete tag row holder that adds nothing to TagThreadViewHolder.
 */
package app.pinned.holders;

import android.view.View;

public class SubscribedKeywordViewHolder extends TagThreadViewHolder {

    public SubscribedKeywordViewHolder(View itemView) {
        super(itemView);
    }
}
