/*
 * Hosts tabbed pages of threads for one merchant and event, built by ThreadPagerAdapter from the
 * tab titles and the two ids. The ids come from the arguments on a fresh start or from saved state
 * in onCreate. setIds pushes new ids into the adapter and into every page it has already created.
 * Tabs are enabled only when a merchant id is set.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.preisjaeger.R;

import app.content.editor.TabbedPagerFragment;
import pager.ThreadPagerAdapter;
import pager.base.FragmentAdapterBase;

public class MerchantThreadsFragment2 extends TabbedPagerFragment {

	/**
	 * -1 means unset; isTabsEnabled needs merchantId above -1.
	 */
	public long eventId = -1L,
	            merchantId = -1L;

	/**
	 * The merchant's thread tabs, opened on the given tab; the ids are read in onCreate.
	 */
	public static MerchantThreadsFragment2 newInstance(long merchantId, long eventId, int selectedTab)
	{
		MerchantThreadsFragment2 fragment = new MerchantThreadsFragment2();
		Bundle args = new Bundle(3);
		args.putLong("arg:merchant_id", merchantId);
		args.putLong("arg:event_id", eventId);
		args.putInt("arg:selected_tab", selectedTab);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		this.viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		setupTabs();
		// The requested tab is applied only on a fresh start, so a restored pager keeps the page
		// it had.
		if (savedInstanceState == null) {
			this.viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
		}
	}

	@Override
	public void onCreate(Bundle state)
	{
		super.onCreate(state);
		if (state == null) {
			Bundle arguments = getArguments();
			this.merchantId = arguments.getLong("arg:merchant_id", -1);
			this.eventId = arguments.getLong("arg:event_id", -1);
		} else {
			this.merchantId = state.getLong("state:merchant_id", -1);
			this.eventId = state.getLong("state:event_id", -1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putLong("state:merchant_id", this.merchantId);
		outState.putLong("state:event_id", this.eventId);
	}

	/**
	 * Switches the pages to another merchant or event; each page reloads when its ids changed.
	 */
	public void setIds(long merchantId, long eventId)
	{
		this.merchantId = merchantId;
		this.eventId = eventId;
		ThreadPagerAdapter adapter = (ThreadPagerAdapter) this.pagerAdapter;
		if (adapter != null) {
			// Pages created later read the new ids from the adapter.
			adapter.groupId = merchantId;
			adapter.eventId = eventId;
			for (Object page : adapter.fragments) {
				if (page != null) {
					// Each existing page is cast to MerchantEventFragment and given the new ids in
					// place.
					ThreadPagerAdapter.setIds((MerchantEventFragment) page, merchantId, eventId);
				}
			}
		}
	}

	@Override
	public boolean isTabsEnabled()
	{
		return super.isTabsEnabled() && this.merchantId > -1;
	}

	@Override
	public FragmentAdapterBase createPagerAdapter()
	{
		return new ThreadPagerAdapter(getChildFragmentManager(),
				getResources().getStringArray(R.array.tab_titles_merchant_threads),
				this.merchantId,
				this.eventId);
	}

}
