/*
 * Shows feedback thread lists as tabs in a ViewPager. onViewCreated binds the pager and calls
 * updateViewPager, and createAdapter builds a FeedbackThreadListsPagerAdapter whose titles come
 * from a string array resource.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.apps.android.app.fragment.base.AbstractViewPagerFragment;
import com.preisjaeger.R;

import shared.pepper.android.app.ui.pager.FeedbackThreadListsPagerAdapter;
import shared.pepper.android.app.ui.pager.base.TitledPagerAdapter;

public class FeedbackThreadListsViewPagerFragment
        extends AbstractViewPagerFragment {
  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    viewPager = (ViewPager) v.findViewById(R.id.viewpager);

    updateViewPager();

    // arg:selected_tab, default 0, is applied only on a fresh creation, so a restored pager keeps
    // its saved page.
    if (savedInstanceState == null) {
      viewPager.setCurrentItem(k_3.getInt(
          "arg:selected_tab", 0));
    }
  }

  @Override
  public TitledPagerAdapter createAdapter() {
    String[] tabTitles = I()
        .getStringArray(R.array.tab_titles_feedback_threads);
    return new FeedbackThreadListsPagerAdapter(A(), tabTitles);
  }
}
