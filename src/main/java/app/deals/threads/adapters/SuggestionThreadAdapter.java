/*
 * Column-layout variant of a discussion-feedback thread preview. It reuses a
 * DiscussionFeedbackPreview passed in by the caller and only names its layout.
 */
package app.deals.threads.adapters;

import com.preisjaeger.R;

import app.pinned.holders.PreviewFeedbackHolder;

public class SuggestionThreadAdapter extends LayoutRowAdapter<DiscussionFeedbackPreview, PreviewFeedbackHolder> {

   public SuggestionThreadAdapter(ThreadListenerHost listenerHost, DiscussionFeedbackPreview binder, int spanSize, int postBottomPadding) {
      super(listenerHost, binder, spanSize, postBottomPadding);
   }

   @Override
   public int getLayoutId() {
      return R.layout.col_suggestion_discussion_feedback_thread;
   }
}
