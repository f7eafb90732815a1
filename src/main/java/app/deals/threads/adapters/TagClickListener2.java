package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.GroupPickedHolder;

/**
 * Forwards a click to the binding's action listener; the view's tag must be a GroupPickedHolder.
 */
public class TagClickListener2 implements View.OnClickListener {

    public final ActionBinding binding;

    public TagClickListener2(ActionBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        binding.listener.onAction(v, (GroupPickedHolder) v.getTag());
    }

}
