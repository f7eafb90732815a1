/*
 * Thread list for one user. It resolves the user id from the enclosing profile pager, the
 * arguments or the saved state before the inherited setup runs, then starts the thread query when
 * an id was found. Group, thread type and merchant are fixed to null, 0 and -1.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import lib.common.mobile.app.ui.adapter.ThreadsAdapter;

public abstract class UserThreadsFragmentBase<A extends ThreadsAdapter>
        extends ThreadsFragment<A> {

    /**
     * -1 means no user has been resolved; onSaveInstanceState saves the value under state:user_id.
     */
    public long userId = -1L;

    @Override
    public long getUserId() {
        return userId;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Fragment parent = getParentFragment();
        if (parent instanceof UserProfileViewPagerFragment) {
            final UserProfileViewPagerFragment profileViewPagerFragment =
                    (UserProfileViewPagerFragment) parent;

            long fragmentUserId = profileViewPagerFragment.userId;
            userId = fragmentUserId;

            if (savedInstanceState != null) {
                // A user other than the saved one needs a new first request
                long userIdFromSavedInstanceState = savedInstanceState.getLong("state:user_id", -1L);
                // Example: a saved id of 42 and a pager id of 42 give doFirstRequest false and
                // firstRequestFinishedOnce true, while a pager id of 7 flips both. A missing saved
                // id reads as -1, so any real id forces a first request.
                doFirstRequest = fragmentUserId != userIdFromSavedInstanceState;
                firstRequestFinishedOnce = !doFirstRequest;
            }
        } else {
            if (savedInstanceState == null) {
                final Bundle arguments = getArguments();
                userId = arguments.getLong("arg:user_id", -1L);
            } else {
                userId = savedInstanceState.getLong("state:user_id", -1L);
            }
        }

        super.onActivityCreated(savedInstanceState);

        // A -1 id, from missing arguments or missing saved state, skips the thread query.
        if (userId > -1L) {
            startQueryThreads();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("state:user_id", userId);
    }

    @Override
    public EmptyView.Type getEmtpyViewType() {
        return EmptyView.Type.EMPTY_USER_THREADS;
    }

    @Override
    public EmptyView.Type getEmptyViewType() {
        return EmptyView.Type.EMPTY_USER_THREADS;
    }

    @Override
    public PepperGroup getGroup() {
        return null;
    }

    @Override
    public int getThreadTypeId() {
        return 0;
    }

    @Override
    public long getMerchantId() {
        return -1L;

    }
}
