/*
 * Forwards a click to the owner's listener as onHelpNo.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.RequestFeelingsHolder;

public class BookmarkClickListener implements View.OnClickListener {

  public final RevealAnimationListener owner;

  public BookmarkClickListener(RevealAnimationListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // The clicked view's tag must hold a RequestFeelingsHolder, or this cast throws
    // ClassCastException.
    this.owner.listener.onHelpNo(view, (RequestFeelingsHolder) view.getTag());
  }
}
