/*
 * Pairs an option's label with the listener that OptionClickListener calls when that option's view
 * is clicked.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.TimeFrameHolder;

public class ActionHolder {

  public final ActionListener listener;
  public String label;

  public ActionHolder(ActionListener listener, String label) {
    this.listener = listener;
    this.label = label;
  }

  public interface ActionListener {
    void onOptionClick(View view, TimeFrameHolder holder);
  }
}
