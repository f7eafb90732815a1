/*
 * Hosts a ViewPager of merchant thread tabs and keeps the merchant and event ids that a child
 * MerchantThreadsFragment copies when this pager is its parent. The ids come from the arguments on
 * first creation and from saved state afterwards. The pager is shown only once a merchant id is
 * set.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.apps.android.app.fragment.base.AbstractViewPagerFragment;
import com.preisjaeger.R;

import lib.app.client.android.screen.pager.MerchantThreadsPagerAdapter;
import lib.app.client.android.screen.pager.base.BasePagerAdapter;

public class MerchantThreadsViewPagerFragment
    extends AbstractViewPagerFragment {

  public long merchantId = -1;
  public long eventId = -1;

  public MerchantThreadsViewPagerFragment() {
  }

  /**
   * updateViewPager runs before setCurrentItem. The tab from arg:selected_tab, defaulting to 0, is
   * applied only when there is no saved state.
   */
  @Override
  public void a(View view, Bundle savedInstanceState) {
    this.viewPager =
        (ViewPager) view.findViewById(R.id.viewpager);
    updateViewPager();

    if (null == savedInstanceState) {
      Bundle args = this.k_3;
      this.viewPager.setCurrentItem(args.getInt("arg:selected_tab", 0));
    }
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);

    if (savedInstanceState == null) {
      Bundle args = this.k_3;
      this.merchantId = args.getLong("arg:merchant_id", -1);
      this.eventId = args.getLong("arg:event_id", -1);
    } else {
      this.merchantId = savedInstanceState.getLong("state:merchant_id", -1);
      this.eventId = savedInstanceState.getLong("state:event_id", -1);
    }
  }

  @Override
  public void d(Bundle outState) {
    outState.putLong("state:merchant_id", this.merchantId);
    outState.putLong("state:event_id", this.eventId);
  }

  /**
   * Tab titles come from R.array.tab_titles_merchant_threads. The ids passed are whatever b set,
   * or -1 when absent.
   */
  @Override
  public BasePagerAdapter createAdapter() {
    return new MerchantThreadsPagerAdapter(
        A(),
        I().getStringArray(R.array.tab_titles_merchant_threads),
        this.merchantId,
        this.eventId);
  }

  /**
   * Requires merchantId above -1 in addition to the superclass check.
   */
  @Override
  public boolean shouldShowPager() {
    return super.shouldShowPager() && this.merchantId > -1;
  }
}
