package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.PostDealThreadFragment;

/**
 * Form that posts a new deal or voucher, or edits one (a thread id other than -1). The strip above
 * the form picks deal (type 1) or voucher (type 2); the form reports the type it shows through
 * setThreadType.
 */
public class PostDealThreadActivity extends ToolbarActivity {

    public HorizontalScrollView horizontalScrollView;
    public TextView dealTypeView;
    public TextView voucherTypeView;
    public PostDealThreadFragment fragment;

    /**
     * A new thread of the given list type: the form posts a deal (1) or a voucher (2), so a list of
     * every type (0) starts it as a deal, as the thread submission destination does.
     */
    public static void start(Activity activity, long threadTypeId) {
        // Only 2 stays a voucher: 0, 1 and any other id, such as 3, start a deal. The -1 marks a
        // new thread.
        start(activity, -1L, threadTypeId == 2L ? 2L : 1L);
    }

    public static void start(Activity activity, long threadId, long threadTypeId) {
        Intent intent = new Intent(activity, PostDealThreadActivity.class);
        intent.putExtra("com.preisjaeger.extra:thread_id", threadId);
        intent.putExtra("com.preisjaeger.extra:thread_type_id", threadTypeId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_deal_thread;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views must exist in activity_post_deal_thread (see getLayoutResource); a missing
        // id makes the listener calls below throw.
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.post_deal_thread_types);
        dealTypeView = (TextView) findViewById(R.id.post_deal_thread_type_deal);
        voucherTypeView = (TextView) findViewById(R.id.post_deal_thread_type_voucher);
        // The listeners are set before the form exists, so selectThreadType skips the form while
        // the field is null.
        dealTypeView.setOnClickListener(view -> selectThreadType(1L));
        voucherTypeView.setOnClickListener(view -> selectThreadType(2L));

        FragmentManager fm = getSupportFragmentManager();
        // The form is added only on the first creation; after recreation the restored one is found
        // by the tag used in the add.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Bundle arguments = new Bundle(2);
            arguments.putLong("arg:thread_id",
                    extras != null ? extras.getLong("com.preisjaeger.extra:thread_id", -1L) : -1L);
            arguments.putLong("arg:thread_type_id",
                    extras != null ? extras.getLong("com.preisjaeger.extra:thread_type_id", -1L) : -1L);
            fragment = new PostDealThreadFragment();
            fragment.setArguments(arguments);
            fm.beginTransaction().add(R.id.content, fragment, "PostDealThreadFragment").commit();
        } else {
            fragment = (PostDealThreadFragment) fm.findFragmentByTag("PostDealThreadFragment");
        }
    }

    /**
     * The user picked a type in the strip: the form follows it.
     */
    public void selectThreadType(long threadTypeId) {
        // The strip changes first, then the form; setThreadType alone only restyles the strip, for
        // when the form reports its own type.
        setThreadType(threadTypeId);
        if (fragment != null) {
            fragment.setDealType(threadTypeId);
        }
    }

    /**
     * Marks the strip's entry of the type (1 deal, 2 voucher).
     */
    public void setThreadType(long threadTypeId) {
        int textColor = getColor(R.color.search_filters_item_text);
        int selectedColor = getColor(R.color.search_filters_item_selected);
        // Any id other than 1 or 2 leaves both entries unselected in the plain text color.
        dealTypeView.setSelected(threadTypeId == 1L);
        dealTypeView.setTextColor(threadTypeId == 1L ? selectedColor : textColor);
        voucherTypeView.setSelected(threadTypeId == 2L);
        voucherTypeView.setTextColor(threadTypeId == 2L ? selectedColor : textColor);
    }
}
