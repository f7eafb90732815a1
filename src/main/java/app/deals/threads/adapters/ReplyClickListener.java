/*
 * Forwards a click to the owner's listener as onHelpYes, passing the RequestFeelingsHolder stored
 * in the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.RequestFeelingsHolder;

public class ReplyClickListener implements View.OnClickListener {

  public final RevealAnimationListener owner;

  public ReplyClickListener(RevealAnimationListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    this.owner.listener.onHelpYes(view, (RequestFeelingsHolder) view.getTag());
  }
}
