/*
 * Empty Fragment subclass with only a public no-argument constructor.
 */
package com.pelnono.apps.android.app.fragment;

import androidx.fragment.app.Fragment;

public class MerchantsFragment extends Fragment {

  public MerchantsFragment() {
  }

}
