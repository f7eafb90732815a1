/*
 * Forwards a view click to the delegate's listener as a reply click, along with the
 * CommentViewHolder that the view must carry as its tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

public class ActionClickListener2 implements View.OnClickListener {
    public final CommentRowFactory delegate;
    
    public ActionClickListener2(CommentRowFactory delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void onClick(View v) {
        delegate.listener.onReplyClick(v, (CommentViewHolder) v.getTag());
    }
}
