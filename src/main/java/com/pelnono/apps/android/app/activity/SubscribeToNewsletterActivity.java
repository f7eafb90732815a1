/*
 * Starts with no extras. On first creation it adds a new NewsletterSubscribeFragment to the
 * content container and keeps a reference in newsletterSubscribeFragment. After recreation the
 * same field is filled by finding the restored fragment by its tag.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.preisjaeger.R;

import app.activity.base.ToolbarActivity;
import app.ui.fragment2.NewsletterSubscribeFragment;

/**
 * Hosts the newsletter subscription form (NewsletterSubscribeFragment), opened from the home
 * screen's newsletter card and from the about settings.
 */
public class SubscribeToNewsletterActivity extends ToolbarActivity {
    /**
     * Null until onCreate runs, and also after recreation if no fragment with the tag was
     * restored.
     */
    public NewsletterSubscribeFragment newsletterSubscribeFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubscribeToNewsletterActivity.class));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // Adding only when there is no saved state avoids a second copy on top of the fragment the
        // system restores.
        if (null == savedInstanceState) {
            newsletterSubscribeFragment = new NewsletterSubscribeFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.content, newsletterSubscribeFragment, "NewsletterSubscribeFragment");
            transaction.commit();
        } else {
            newsletterSubscribeFragment =
                (NewsletterSubscribeFragment) manager.findFragmentByTag("NewsletterSubscribeFragment");
        }
    }
}
