/*
 * Resolves which merchant and event the list shows before the base setup runs, then starts the
 * thread query once a merchant is known. When z holds a MerchantThreadsViewPagerFragment, the ids
 * come from that pager. Otherwise they come from the arguments on first creation and from saved
 * state afterwards.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class MerchantThreadsFragment extends MerchantThreadsFragmentBase {

  @Override
  public void a(Bundle savedInstanceState) {
    boolean doFirstRequest = false;

    Fragment parent = this.z;
    if (parent instanceof MerchantThreadsViewPagerFragment) {
      MerchantThreadsViewPagerFragment fragment = (MerchantThreadsViewPagerFragment) parent;
      this.merchantId = fragment.merchantId;
      this.eventId = fragment.eventId;

      if (savedInstanceState != null) {
        // On restore inside the pager, a saved id that differs from the pager's forces a new first
        // request. For example, saved merchant 5 against pager merchant 7 gives doFirstRequest
        // true and firstRequestFinished false.
        doFirstRequest |= (this.merchantId != savedInstanceState.getLong("state:merchant_id", -1));
        doFirstRequest |= (this.eventId != savedInstanceState.getLong("state:event_id", -1));
        this.doFirstRequest = doFirstRequest;
        this.firstRequestFinished = !doFirstRequest;
      }
    } else {
      if (savedInstanceState == null) {
        Bundle args = this.k_3;
        this.merchantId = args.getLong("arg:merchant_id", -1);
        this.eventId = args.getLong("arg:event_id", -1);
      } else {
        this.merchantId = savedInstanceState.getLong("state:merchant_id", -1);
        this.eventId = savedInstanceState.getLong("state:event_id", -1);
      }
    }

    super.a(savedInstanceState);

    // -1 is the unset default, so no query starts without a merchant id.
    if (this.merchantId > -1) {
      this.startQueryThreads();
    }
  }
}
