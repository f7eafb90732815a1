/*
 * Hosts a tabbed pager of search results for one query. newInstance stores the query and opens on
 * the first tab. onCreate finishes the activity when the arguments or the query are missing, and
 * createAdapter builds the pager from the tab title array and the query.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelnono.apps.android.app.fragment.base.AbstractViewPagerFragment;
import com.preisjaeger.R;

import lib.client.core.common.widget.pager.SearchResultsPagerAdapter;
import lib.client.core.common.widget.pager.base.BasePagerAdapter;

public class SearchResultsViewPagerFragment extends AbstractViewPagerFragment {

	public static SearchResultsViewPagerFragment newInstance(String query) {
        SearchResultsViewPagerFragment fragment = new SearchResultsViewPagerFragment();
        Bundle args = new Bundle(2);
        args.putString("arg:query", query);
        args.putInt("arg:selected_tab", 0);
        fragment.setArguments(args);
        return fragment;
    }

	public String query;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		updateViewPager();

		// The tab from the arguments is applied only on first creation; after a restore it is not
		// applied again.
		if (savedInstanceState == null) {
			viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Sanity checks.
        final Bundle arguments = getArguments();
        // Returning early leaves query null while the activity finishes.
        if (arguments == null) {
            requireActivity().finish();
            return;
        }

        query = arguments.getString("arg:query");
        // An empty query is treated like a missing one.
        if (TextUtils.isEmpty(query)) {
            requireActivity().finish();
            return;
        }
    }

	@Override
	public BasePagerAdapter createAdapter() {
		return new SearchResultsPagerAdapter(A(), getResources().getStringArray(R.array.tab_titles_search_results), query);
	}

}
