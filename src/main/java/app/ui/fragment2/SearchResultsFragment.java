/*
 * Shows search results for one query as tabbed pages. newInstance stores the query and a starting
 * tab of 0 in the arguments. onCreate reads the query and closes the activity when the arguments
 * or the query are missing. createPagerAdapter then hands the query and the tab titles to the
 * pager adapter.
 */
package app.ui.fragment2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.content.editor.TabbedPagerFragment;
import pager.SearchResultsPagerAdapter;
import pager.base.FragmentAdapterBase;

import com.preisjaeger.R;

public class SearchResultsFragment extends TabbedPagerFragment {

  public String query;

  /**
   * Returns a new instance of this fragment for the given search query.
   */
  public static SearchResultsFragment newInstance(String query) {
    SearchResultsFragment fragment = new SearchResultsFragment();
    Bundle args = new Bundle(2);
    args.putString("arg:query", query);
    args.putInt("arg:selected_tab", 0);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    viewPager = (ViewPager) view.findViewById(R.id.viewpager);

    setupTabs();

    // The argument tab is applied only on first creation; after a restore it is not reapplied.
    if (savedInstanceState == null) {
      viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments == null) {
      requireActivity().finish();
      return;
    }

    query = arguments.getString("arg:query");
    if (TextUtils.isEmpty(query)) {
      // finish() does not return, so onCreate still completes with the empty query.
      requireActivity().finish();
    }
  }

  @Override
  public FragmentAdapterBase createPagerAdapter() {
    // The query is passed to the adapter. It must already be set by onCreate, which runs before this.
    return new SearchResultsPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.tab_titles_search_results), query);
  }

}
