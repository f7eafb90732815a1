package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.request.RequestOptions;
import com.preisjaeger.R;

import app.exploration.model.JsonPayload;
import app.preferences.OnboardingPreferences;
import app.thread.comment.BaseThreadActivity;
import app.thread.image.transform.ColorFilterTransformation;
import app.ui.fragment2.DealDiscussionFragment;
import app.util.ContentHelper;

/**
 * Shows one deal or voucher thread under its header image; closes itself when started without
 * extras or without a valid thread id. DealDiscussionFragment fills the header, the title and the
 * fields below from the loaded thread row.
 */
public class DealThreadActivity extends BaseThreadActivity {

    public ImageView headerImage;
    public String headerImageUrl;
    public Uri visitUri;
    public boolean local;
    /**
     * Dims the header image of an expired thread, like the expired rows of the lists.
     */
    public RequestOptions expiredImageOptions;
    public OnboardingPreferences onboardingPreferences;

    public static void start(Activity activity, JsonPayload ocularContext, long threadId, long threadTypeId,
                             boolean goToBottom) {
        // Always opens in single-top mode with no target comment (-1) and outside moderation.
        activity.startActivity(
            createThreadIntent(activity, ocularContext, true, threadId, threadTypeId, -1L, goToBottom, false));
    }

    /**
     * commentId -1 means no comment to jump to.
     */
    public static Intent createThreadIntent(Context context, JsonPayload ocularContext, boolean singleTop,
                                            long threadId, long threadTypeId, long commentId, boolean goToBottom,
                                            boolean moderation) {
        Intent intent = new Intent(context, DealThreadActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        intent.putExtra("com.preisjaeger.extra:comment_id", commentId);
        intent.putExtra("com.preisjaeger.extra:go_to_bottom", goToBottom);
        intent.putExtra("com.preisjaeger.extra:moderation", moderation);
        intent.putExtra("com.preisjaeger.extra:ocular_context", ocularContext);
        // In single-top mode, an instance already on top gets the intent in onNewIntent instead of
        // a new instance being created.
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_deal_thread;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerImage = (ImageView) findViewById(R.id.deal_thread_header_image);
        // This is built once per creation. It is applied only when the loaded thread is expired.
        expiredImageOptions = new RequestOptions()
            .transform(new ColorFilterTransformation(this, R.color.deal_thread_expired_filter));

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // threadId has already been read by super.onCreate; -1 or below means the intent
            // carried no usable thread, so the activity finishes.
            if (extras != null && threadId > -1L) {
                // -1 means no comment to jump to. It is passed to the fragment as
                // arg:go_to_comment.
                long commentId = extras.getLong("com.preisjaeger.extra:comment_id", -1L);
                boolean goToBottom = extras.getBoolean("com.preisjaeger.extra:go_to_bottom", false);

                DealDiscussionFragment fragment = new DealDiscussionFragment();
                Bundle arguments = new Bundle(4);
                arguments.putLong("arg:thread_id", threadId);
                arguments.putLong("arg:thread_type_id", threadTypeId);
                arguments.putLong("arg:go_to_comment", commentId);
                arguments.putBoolean("arg:go_to_bottom", goToBottom);
                fragment.setArguments(arguments);
                // Kept in threadFragment, which BaseThreadActivity also uses.
                threadFragment = fragment;

                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.content, threadFragment, "DealDiscussionFragment");
                ft.commit();
            } else {
                // The screen closes only on the first creation; a recreated one keeps its restored
                // fragment.
                finish();
            }
        } else {
            // The tag must match the one used in the add above.
            threadFragment = (DealDiscussionFragment) fm.findFragmentByTag("DealDiscussionFragment");
        }
    }

    /**
     * Shows or hides the comment box under the thread; DealDiscussionFragment shows it while the
     * thread has rows.
     */
    public void setEmptyVisibility(int visibility) {
        // visibility is one of the View constants (VISIBLE, INVISIBLE or GONE).
        findViewById(R.id.post_comment_container).setVisibility(visibility);
    }

    /**
     * The expired-but-not-dead popover's button: the explanation is shown once.
     */
    public void onExpiredOnboardingClick(View view) {
        // After this flag is set, the popover is not offered again. apply() writes in the
        // background.
        onboardingPreferences.newEditor().editor
            .putBoolean("has_already_shown_expired_but_not_dead_onboarding", true)
            .apply();
    }

    @Override
    public String getScreenName() {
        return "deal";
    }

    /**
     * Analytics definition of the screen: its name plus the current thread id.
     */
    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        JsonPayload.Builder builder = ContentHelper.createFieldBuilder("screen_name", "deal");
        // Example: for thread 42 the definition is screen_name "deal" with thread_id 42.
        builder.put("thread_id", threadId);
        return builder;
    }
}
