package app.ui.fragment2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pelnono.presentation.lorlaza.LorlazaFragment;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.content.editor.TabbedPagerFragment;
import app.util.ContentHelper;
import pager.base.FragmentAdapterBase;

/**
 * Pager of the notifications screen, one tab per entry in tab_titles_inbox: the user's activities,
 * the keyword alert feed, the lorlaza newsletter and the conversations, in the order of the tab
 * numbers the notifications and shortcuts open (0 to 3).
 */
public class InboxTabsFragment extends TabbedPagerFragment {

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so members are set before the base attaches.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override
    public FragmentAdapterBase createPagerAdapter() {
        return new InboxPagerAdapter(getChildFragmentManager(), getResources()
            .getStringArray(R.array.tab_titles_inbox));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupTabs();
        // The initial tab is applied only on first creation. After recreation the pager restores
        // the page it was on.
        if (savedInstanceState == null && getArguments() != null) {
            // A missing arg:selected_tab opens tab 0.
            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
        }
    }

    /**
     * The four inbox pages by position.
     */
    public static class InboxPagerAdapter extends FragmentAdapterBase {
        public InboxPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions must stay in step with tab_titles_inbox and the tab numbers that callers
            // pass; any other position throws.
            switch (position) {
                case 0:
                    return new PepperActivitiesFragment();
                case 1:
                    return new FeedDealThreadsFragment();
                case 2:
                    return new LorlazaFragment();
                case 3:
                    return new InboxConversationsFragment();
                default:
                    throw new IllegalArgumentException(
                            ContentHelper.buildWithInt("Unknown item, position = ", position));
            }
        }
    }
}
