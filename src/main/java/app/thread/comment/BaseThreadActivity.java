package app.thread.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;

import app.activity.base.CommentLoaderActivity;
import app.destinations.ThreadType;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;

/**
 * Base of the screens that show one thread (deal, discussion or feedback) in a fragment: reads the
 * thread id and type from the starting intent and holds the state of the comment form.
 */
public abstract class BaseThreadActivity extends CommentLoaderActivity implements ThreadCommentsHost {

    /**
     * -1 when the starting intent carries no thread.
     */
    public long threadId = -1L;
    /**
     * -1 when the intent carries no type; both ids are read again in every onCreate.
     */
    public long threadTypeId = -1L;
    public Fragment threadFragment;

    public CommentForm commentForm;
    public EditText commentInput;
    /**
     * Sent with a comment so that a repeated submission is recognised; renewed after each post.
     */
    public String requestId = AppUtils.newRequestId();
    /**
     * While true, submitting stays disabled; updateSubmitState must run after this changes.
     */
    public boolean isPosting;

    public static void launchThread(Activity activity, JsonPayload ocularContext, long threadId, long threadTypeId) {
        launchThread(activity, ocularContext, threadId, threadTypeId, false);
    }

    /**
     * Opens the screen of the thread's type: discussions and feedback have their own, every other
     * type opens the deal screen.
     */
    public static void launchThread(Activity activity, JsonPayload ocularContext, long threadId, long threadTypeId,
                                    boolean goToBottom) {
        Intent intent;
        // Types are compared by id, so an unknown type or -1 falls through to the deal screen.
        if (threadTypeId == ThreadType.DISCUSSION.id) {
            intent = DiscussionThreadActivity.createThreadIntent(activity, ocularContext, true, threadId, -1L, -1L,
                    goToBottom, false);
        } else if (threadTypeId == ThreadType.FEEDBACK.id) {
            intent = FeedbackThreadActivity.createIntent(activity, ocularContext, true, threadId, -1L, goToBottom, false);
        } else {
            // The deal screen opens with comment id -1 and without moderation.
            intent = new Intent(activity, DealThreadActivity.class);
            intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
            intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
            intent.putExtra("com.preisjaeger.extra:comment_id", -1L);
            intent.putExtra("com.preisjaeger.extra:go_to_bottom", goToBottom);
            intent.putExtra("com.preisjaeger.extra:moderation", false);
            intent.putExtra("com.preisjaeger.extra:ocular_context", ocularContext);
            // SINGLE_TOP reuses a deal screen already on top of the stack instead of starting
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    public abstract String getScreenName();

    public abstract JsonPayload.Builder getPrimaryDefinition();

    /**
     * Built again from a new primary builder on each call.
     */
    public JsonPayload getSecondaryDefinition() {
        return getPrimaryDefinition().build();
    }

    public JsonPayload.Builder createTrackingPayload() {
        return getPrimaryDefinition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the intent on every creation, so subclasses find the ids after recreation too.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            threadId = extras.getLong("com.preisjaeger.extra:thread_id", -1L);
            threadTypeId = extras.getLong("com.preisjaeger.extra:thread_type_id", -1L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so returning to the screen counts again.
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, getScreenName(), null);
    }

    /**
     * Shows or hides the thread's title in the action bar.
     */
    @Override
    public void setTitleEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(enabled);
        }
    }

    /**
     * Submitting is possible while no comment is being posted and the input holds text.
     */
    public void updateSubmitState() {
        if (commentForm != null) {
            // length() counts every character, so text of only spaces also enables submitting.
            commentForm.setSubmitEnabled(!isPosting && commentInput != null && commentInput.length() > 0);
        }
    }

    /**
     * The comment form under the thread, open (state 1) or collapsed (state 2).
     */
    public static class CommentForm {

        public final View formView;
        public final View submitView;
        /**
         * Starts collapsed; only 2 hides the form, any other value shows it.
         */
        public int state = 2;

        public CommentForm(View formView, View submitView) {
            this.formView = formView;
            this.submitView = submitView;
        }

        public void setState(int state) {
            this.state = state;
            // Any state other than 2 makes the form visible.
            formView.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        }

        /**
         * Only an open form is collapsed after a post.
         */
        public boolean shouldCollapse(int resultCode) {
            return state != 2;
        }

        public void setSubmitEnabled(boolean enabled) {
            submitView.setEnabled(enabled);
        }
    }
}
