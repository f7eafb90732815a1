/*
 * Forwards a click to the owner's listener as onRateNo, passing the RequestFeelingsHolder taken
 * from the clicked view's tag; any other tag makes the cast throw.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.RequestFeelingsHolder;

public class HeaderActionClickListener implements View.OnClickListener {

  public final RevealAnimationListener owner;

  public HeaderActionClickListener(RevealAnimationListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    this.owner.listener.onRateNo(view, (RequestFeelingsHolder) view.getTag());
  }
}
