package app.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.preisjaeger.R;

import app.content.editor.TabbedPagerFragment;
import app.util.ContentHelper;
import pager.base.FragmentAdapterBase;

/**
 * Pager of the profile screen, one tab per entry in tab_titles_user_profile: the user's statistics,
 * badges and activity (the threads the user posted). It holds the user id, which its tabs read
 * from their parent.
 */
public class UserProfileFragment extends TabbedPagerFragment {

    /**
     * -1 means no user.
     */
    public long userId = -1L;

    /**
     * selectedTab is a pager position, 0 to 2 (see the adapter).
     */
    public static UserProfileFragment newInstance(long userId, int selectedTab) {
        Bundle args = new Bundle(2);
        args.putLong("arg:user_id", userId);
        args.putInt("arg:selected_tab", selectedTab);
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A missing id reads as -1.
            userId = getArguments().getLong("arg:user_id", -1L);
        } else {
            // After recreation the saved id wins over the arguments.
            userId = savedInstanceState.getLong("state:user_id", -1L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:user_id", userId);
    }

    @Override
    public FragmentAdapterBase createPagerAdapter() {
        // The title array sets the tab count. It must match the three positions handled in
        // getItem.
        return new UserProfilePagerAdapter(getChildFragmentManager(), getResources()
            .getStringArray(R.array.tab_titles_user_profile));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupTabs();
        // The initial tab is applied only on first creation. After recreation the pager restores
        // the page it was on.
        if (savedInstanceState == null && getArguments() != null) {
            // A missing tab reads as the first page.
            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
        }
    }

    /**
     * The three profile pages by position.
     */
    public static class UserProfilePagerAdapter extends FragmentAdapterBase {
        public UserProfilePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow the order of tab_titles_user_profile.
            switch (position) {
                case 0:
                    return new UserBadgesFragment2();
                case 1:
                    return new UserBadgesFragment();
                case 2:
                    return new UserProfileThreadsFragment();
                default:
                    // Any other position throws; e.g. 3 gives "Unknown item, position = 3".
                    throw new IllegalArgumentException(
                            ContentHelper.buildWithInt("Unknown item, position = ", position));
            }
        }
    }
}
