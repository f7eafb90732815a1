/*
 * Handles clicks on the decline button of a choice row, passing the ChoiceHolder from the view's
 * tag to onNoThanksClick on the shared listener.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.ChoiceHolder;

public class ThreadActionClickListener implements View.OnClickListener {
   public final ThreadActionHolder listenerHolder;


   public ThreadActionClickListener(ThreadActionHolder listenerHolder) {
      this.listenerHolder = listenerHolder;
   }

   @Override
   public void onClick(View view) {
      ChoiceHolder holder = (ChoiceHolder)view.getTag();
      // Only the decline callback is called here; onOfCourseClick is never reached through this
      // listener.
      listenerHolder.listener.onNoThanksClick(view, holder);
   }
}
