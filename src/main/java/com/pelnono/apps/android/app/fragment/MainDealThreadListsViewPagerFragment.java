/*
 * Builds the main deal-thread tab pager. It passes tab titles and per-tab order-by values from
 * resources, together with the thread type, group and start tab, to
 * MainDealThreadListsPagerAdapter. newInstance packs these values into the argument bundle, and
 * startTabPosition is read back from it with 2 as the default.
 */
package com.pelnono.apps.android.app.fragment;

import android.content.res.Resources;
import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.preisjaeger.R;

import core.main.android.app.presentation.pager.MainDealThreadListsPagerAdapter;

public class MainDealThreadListsViewPagerFragment extends DealThreadListsViewPagerFragmentBase<DealThreadsFragment, MainDealThreadListsPagerAdapter> {

	public int[] orderByValues;

	public int startTabPosition = 2;

	/**
	 * hotType is stored under arg:selected_tab, beside the user-chosen start tab.
	 */
	public static MainDealThreadListsViewPagerFragment newInstance(final int startTabPosition, final int hotType,
	                                                               final long threadTypeId, final PepperGroup group) {
		final MainDealThreadListsViewPagerFragment f = new MainDealThreadListsViewPagerFragment();

		final Bundle args = new Bundle(4);
		args.putInt("arg:user_defined_start_tab_position", startTabPosition);
		args.putInt("arg:selected_tab", hotType);
		args.putLong("arg:thread_type_id", threadTypeId);
		args.putParcelable("arg:group", group);
		f.g(args);

		return f;
	}

	@Override
	public void b(final Bundle savedInstanceState) {
		super.b(savedInstanceState);

		startTabPosition = k_3.getInt("arg:user_defined_start_tab_position", 2);
	}

	@Override
	public MainDealThreadListsPagerAdapter createAdapter() {
		final Resources res = I();

		// The order-by values are kept in a field and also handed to the adapter.
		orderByValues =
				res.getIntArray(R.array.main_tab_deal_threads_order_by);

		return new MainDealThreadListsPagerAdapter(A(),
				res.getStringArray(R.array.tab_titles_deal_threads),
				orderByValues,
				threadTypeId,
				group,
				startTabPosition);
	}

	@Override
	public void a(final Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	/**
	 * Returns a constant 2 whatever startTabPosition holds. The argument value reaches the pager
	 * only through createAdapter.
	 */
	@Override
	public int getStartTabPosition() {
		return 2;
	}
}
