/*
 * Forwards a click to the owning ActionHolder's listener as onOptionClick, with the
 * TimeFrameHolder stored in the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.TimeFrameHolder;

public class OptionClickListener implements View.OnClickListener {

  public final ActionHolder owner;

  public OptionClickListener(ActionHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    this.owner.listener.onOptionClick(view, (TimeFrameHolder) view.getTag());
  }
}
