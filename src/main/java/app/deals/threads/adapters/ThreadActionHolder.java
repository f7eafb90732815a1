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
    * Separate callbacks for the accept and decline buttons of a choice row.
    */
   public interface ThreadActionListener {
      void onOfCourseClick(View view, ChoiceHolder holder);
      void onNoThanksClick(View view, ChoiceHolder holder);
   }
}
