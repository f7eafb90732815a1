package app.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.preisjaeger.R;

import app.content.editor.TabbedPagerFragment;
import pager.ThreadPagerAdapter;
import app.core.client.android.ui.pager.adapter.FragmentAdapterBase;

public class MerchantThreadsFragment2 extends TabbedPagerFragment {

	public long eventId = -1L,
	            merchantId = -1L;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		this.viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		setupTabs();
		if (savedInstanceState == null) {
			// The selected tab from the arguments is applied only on first creation, so a restored
			// pager keeps the page it was on.
			this.viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
		}
	}

	@Override
	public void b(Bundle state)
	{
		super.b(state);
		// Arguments seed the ids on first creation; after that the saved state wins, and -1 marks
		// an absent id.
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
	public void d(Bundle outState)
	{
		outState.putLong("state:merchant_id", this.merchantId);
		outState.putLong("state:event_id", this.eventId);
	}

	@Override
	public boolean isTabsEnabled()
	{
		// Tabs stay off until a merchant id of zero or more is known.
		return super.isTabsEnabled() && this.merchantId > -1;
	}

	@Override
	public FragmentAdapterBase createPagerAdapter()
	{
		return new ThreadPagerAdapter(z(),
				this.H().getStringArray(R.array.tab_titles_merchant_threads),
				this.merchantId,
				this.eventId);
	}

}
