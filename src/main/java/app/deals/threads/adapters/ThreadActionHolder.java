package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ChoiceHolder;

/**
 * Holds the listener for thread action rows so several click handlers can share it.
 */
public class ThreadActionHolder {
   public final ThreadActionListener listener;


   public ThreadActionHolder(ThreadActionListener listener) {
      this.listener = listener;
   }

   /**
    * Separate callbacks for short and long presses on a choice row.
    */
   public interface ThreadActionListener {
      void onItemClick(View view, ChoiceHolder holder);
      void onItemLongClick(View view, ChoiceHolder holder);
   }
}
