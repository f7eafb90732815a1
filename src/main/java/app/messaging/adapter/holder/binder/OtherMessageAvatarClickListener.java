package app.messaging.adapter.holder.binder;

import android.view.View;

import app.deals.threads.adapters.ImageLoadingHelper;
import app.pinned.holders.MessageHolder;

/**
 * Sends a tap on the avatar of another user's message to the owner's listener. The view's tag must
 * be the row's MessageHolder.
 */
public class OtherMessageAvatarClickListener implements View.OnClickListener {
    public final ImageLoadingHelper owner;

    public OtherMessageAvatarClickListener(ImageLoadingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onAvatarClick((MessageHolder) v.getTag());
    }
}
