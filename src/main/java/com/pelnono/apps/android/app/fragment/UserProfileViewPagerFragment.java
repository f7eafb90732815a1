/*
 * Hosts the user profile tabs in a ViewPager and keeps one user id for them. The id is read from
 * "arg:user_id" in k_3 on first creation or from "state:user_id" when restored, and it is saved
 * back under that state key. setUserId pushes a new id into the UserProfilePagerAdapter and into
 * each page it has already created, current page first. The pager is only shown once the id is
 * above -1, and refreshCurrentPage skips UserStatisticsFragment pages.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelnono.apps.android.app.fragment.base.AbstractViewPagerFragment;
import com.pelnono.apps.android.app.fragment.base.EmptyViewFragment;
import com.preisjaeger.R;

import shared.core.android.common.screen.pager.UserProfilePagerAdapter;
import shared.core.android.common.screen.pager.base.TabPagerAdapter;

public class UserProfileViewPagerFragment extends AbstractViewPagerFragment
{
    public long userId = -1L;

    @Override
    public void onViewCreated(View pView, Bundle pSavedInstanceState)
    {
        viewPager = (ViewPager) pView.findViewById(R.id.viewpager);
        // The adapter is set before a tab is chosen; "arg:selected_tab" (default 0) is only
        // applied on first creation, so it does not override a restored pager.
        updateViewPager();

        if (pSavedInstanceState == null)
        {
            viewPager.setCurrentItem(k_3.getInt("arg:selected_tab", 0));
        }
    }

    @Override
    public void b(Bundle pBundle)
    {
        super.b(pBundle);

        if (pBundle == null)
        {
            userId = k_3.getLong("arg:user_id", -1L);
        }
        else
        {
            userId = pBundle.getLong("state:user_id", -1L);
        }
    }

    public void setUserId(long pUserId)
    {
        // A repeated id does nothing, so pages are not updated again for the same user.
        if (userId != pUserId)
        {
            userId = pUserId;

            updateViewPager();

            // For -1, or before an adapter exists, pages are left untouched; createAdapter will
            // pass the current userId.
            if (pUserId > -1L && pagerAdapter != null)
            {
                UserProfilePagerAdapter lAdapter = (UserProfilePagerAdapter) pagerAdapter;

                if (lAdapter.userId != pUserId)
                {
                    lAdapter.userId = pUserId;

                    // the current page first, then every other page already created
                    Fragment lCurrent = lAdapter.currentFragment;

                    if (lCurrent != null)
                    {
                        lAdapter.applyUserId((EmptyViewFragment) lCurrent, pUserId);
                    }

                    for (EmptyViewFragment lFragment : lAdapter.fragments)
                    {
                        // Skips empty slots and the current page, which was updated above.
                        if (lFragment != null && lFragment != lAdapter.currentFragment)
                        {
                            lAdapter.applyUserId(lFragment, pUserId);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void d(Bundle pBundle)
    {
        pBundle.putLong("state:user_id", userId);
    }

    @Override
    public TabPagerAdapter createAdapter()
    {
        pagerAdapter = new UserProfilePagerAdapter(A(), I()
            .getStringArray(R.array.tab_titles_user_profile), userId);

        return pagerAdapter;
    }

    @Override
    public void refreshCurrentPage()
    {
        // Without an adapter lFragment is null, which is not a UserStatisticsFragment, so
        // refreshFragment receives null.
        EmptyViewFragment lFragment = (EmptyViewFragment) (pagerAdapter != null ? pagerAdapter.currentFragment : null);

        if (!(lFragment instanceof UserStatisticsFragment))
        {
            super.refreshFragment(lFragment);
        }
    }

    @Override
    public boolean shouldShowPager()
    {
        return super.shouldShowPager() && userId > -1L;
    }
}
