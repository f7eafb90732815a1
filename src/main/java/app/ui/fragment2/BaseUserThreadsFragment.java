/*
 * Lists the threads of one user. The user id comes from a parent UserProfileFragment when nested,
 * and otherwise from the arguments or saved state. When nested and restored, the parent's id is
 * compared with the saved one, and the first request is repeated only if they differ. The thread
 * query starts only once a user id of 0 or more is known. Both empty states show
 * EMPTY_USER_THREADS.
 */
package app.ui.fragment2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.messaging.adapter.BaseThreadListAdapter;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

public abstract class BaseUserThreadsFragment<A extends BaseThreadListAdapter> extends TypedContentFragment<A> {

    /**
     * -1 means no user is known yet. In that case no thread query starts.
     */
    public long userId = -1L;

    @Override
    public long getCount() {
        return -1L;
    }

    @Override
    public long getPrice() {
        // The DealItem price slot carries the user id.
        return userId;
    }

    @Override
    public int getQuantity() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof UserProfileFragment) {
            userId = ((UserProfileFragment) parentFragment).userId;
            if (savedInstanceState != null) {
                // The saved id is read here under "state:user_id", the key onSaveInstanceState
                // writes.
                doFirstRequest = userId != savedInstanceState.getLong("state:user_id", -1L);
                firstRequestFinished = !doFirstRequest;
            }
        } else {
            if (savedInstanceState == null) {
                userId = getArguments().getLong("arg:user_id", -1L);
            } else {
                userId = savedInstanceState.getLong("state:user_id", -1L);
            }
        }

        super.onActivityCreated(savedInstanceState);

        // The check skips the query while userId is still -1.
        if (userId > -1L) {
            initThreadQuery();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:user_id", userId);
    }

    @Override
    public PepperGroup getGroup() {
        return null;
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_USER_THREADS;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_USER_THREADS;
    }
}
